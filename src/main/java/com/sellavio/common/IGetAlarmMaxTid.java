/*
 * Declares one callback, IGetAlarmMaxTid, that returns an alarm tid as a long.
 */
package com.sellavio.common;

public interface IGetAlarmMaxTid {
	long IGetAlarmMaxTid();
}
