/*
 * Declares an empty public class with no fields or methods.
 */
package com.sellavio.common;

public class TimeZones {
}
