/*
 * Declares one callback that receives an AlarmMsg and returns an int.
 */
package com.sellavio.common;

public interface INotifyAlarmInfo {
	int NotifyAlarmInfo(AlarmMsg alarmMsg);
}
