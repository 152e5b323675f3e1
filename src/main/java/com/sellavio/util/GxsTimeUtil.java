/*
 * Turns millisecond durations and timestamps into display text, and parses date strings back into
 * epoch milliseconds, all in the JVM's default time zone. The duration formatters split a count
 * into hours, minutes and seconds by integer division and remainder, and add a unit label after
 * each part. The relative-date formatters read the clock, find local midnight by formatting the
 * time as a date-only string and parsing it back, then choose a label by comparing against
 * whole-day offsets from that midnight. Methods that read string resources need
 * GetuiApplication.mApplication to be set before they are called. Every method that formats or
 * parses builds its own SimpleDateFormat, so no formatter object is shared between calls.
 */
package com.sellavio.util;

import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GxsTimeUtil {
    public static final String TAG = GxsTimeUtil.class.getSimpleName();
    /**
     * One hour is 3,600,000 ms; oneDayMillis (86,400,000) is the day step the relative-date
     * methods add to local midnight.
     */
    public static long oneHourMillis = 60 * 60 * 1000L;
    public static long oneDayMillis = oneHourMillis * 24;
    /**
     * 365 days, which comes to 31,536,000,000 ms.
     */
    public static long oneYearMillis = oneDayMillis * 365;


    /**
     * With all set, each of hour, minute and second starts as a zero part with a Chinese unit, so
     * a zero part still shows; with all clear, a zero part is left out. zero pads parts to two
     * digits and the millisecond part to three. Example with zero true: 3,723,045 ms gives 1 h
     * ("01"), remainder 123,045 gives 2 min ("02"), remainder 3,045 gives 3 s ("03"), and the
     * leftover 45 ms becomes "045". The millisecond part is always included.
     */
    public static String millisToString(long millis, boolean all, boolean zero) {
        String hour = "";
        String minute = "";
        String second = "";
        String millisecond = "";
        if (all) {
            if (zero) {
                hour = "00小时";
            } else {
                hour = "0小时";
            }
            if (zero) {
                minute = "00分";
            } else {
                minute = "0分";
            }
            if (zero) {
                second = "00秒";
            } else {
                second = "0秒";
            }
        }

        long temp = millis;

        long hourS = 60 * 60 * 1000L;
        long minuteS = 60 * 1000L;
        long secondS = 1000L;

        // Only a count above zero overwrites the starting value, and only then is the resource
        // label added. This is why zero parts keep their literal Chinese units.
        if (temp / hourS > 0) {
            if (zero) {
                // Counts of 10 or more are not cut down, so 100 hours prints as "100".
                if (temp / hourS < 10) {
                    hour = "0" + temp / hourS;
                } else {
                    hour = temp / hourS + "";
                }
            } else {
                hour = temp / hourS + "";
            }
            hour += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.hour);
        }
        // Taking the remainder after each unit keeps the next count in range: minutes and seconds
        // are 0–59, and milliseconds are 0–999.
        temp = temp % hourS;
        if (temp / minuteS > 0) {
            if (zero) {
                if (temp / minuteS < 10) {
                    minute = "0" + temp / minuteS;
                } else {
                    minute = temp / minuteS + "";
                }
            } else {
                minute = temp / minuteS + "";
            }
            minute += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.minute);
        }
        temp = temp % minuteS;
        if (temp / secondS > 0) {
            if (zero) {
                if (temp / secondS < 10) {
                    second = "0" + temp / secondS;
                } else {
                    second = temp / secondS + "";
                }
            } else {
                second = temp / secondS + "";
            }
            second += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.second);
        }
        temp = temp % secondS;
        millisecond = temp + "";
        // Pads the leftover milliseconds to three digits, so 7 becomes "007", 45 becomes "045",
        // and 450 stays as it is.
        if (zero) {
            if (temp < 100 && temp >= 10) {
                millisecond = "0" + temp;
            }
            if (temp < 10) {
                millisecond = "00" + temp;
            }
        }
        millisecond += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.millisecond);

        return hour + minute + second + millisecond;
    }

    public static String millisToStringMiddle(long millis, boolean all, boolean zero) {
        // Uses Chinese literals as the hour, minute and second labels.
        return millisToStringMiddle(millis, all, zero, "小时", "分钟", "秒");
    }

    /**
     * Splits the value the same way millisToString does, but drops milliseconds and takes its
     * labels from the caller, both for the starting zero parts and for computed parts. Any part
     * under one second is lost, so 59,999 ms gives "59" plus secondS. With all clear, any value
     * under 1,000 ms returns an empty string.
     */
    public static String millisToStringMiddle(long millis, boolean all, boolean zero, String hourS, String minuteS, String secondS) {
        String hour = "";
        String minute = "";
        String second = "";
        if (all) {
            if (zero) {
                hour = "00" + hourS;
            } else {
                hour = "0" + hourS;
            }
            if (zero) {
                minute = "00" + minuteS;
            } else {
                minute = "0" + minuteS;
            }
            if (zero) {
                second = "00" + secondS;
            } else {
                second = "0" + secondS;
            }
        }

        long temp = millis;

        long hourSi = 60 * 60 * 1000L;
        long minuteSi = 60 * 1000L;
        long secondSi = 1000L;

        if (temp / hourSi > 0) {
            if (zero) {
                if (temp / hourSi < 10) {
                    hour = "0" + temp / hourSi;
                } else {
                    hour = temp / hourSi + "";
                }
            } else {
                hour = temp / hourSi + "";
            }
            hour += hourS;
        }
        temp = temp % hourSi;
        if (temp / minuteSi > 0) {
            if (zero) {
                if (temp / minuteSi < 10) {
                    minute = "0" + temp / minuteSi;
                } else {
                    minute = temp / minuteSi + "";
                }
            } else {
                minute = temp / minuteSi + "";
            }
            minute += minuteS;
        }
        temp = temp % minuteSi;
        if (temp / secondSi > 0) {
            if (zero) {
                if (temp / secondSi < 10) {
                    second = "0" + temp / secondSi;
                } else {
                    second = temp / secondSi + "";
                }
            } else {
                second = temp / secondSi + "";
            }
            second += secondS;
        }

        return hour + minute + second;
    }

    /**
     * Hours and minutes only; seconds are thrown away. With all clear, any value under 60,000 ms
     * returns an empty string, and millisToLifeString relies on that empty result.
     */
    public static String millisToStringShort(long millis, boolean all, boolean zero) {
        String hour = "";
        String minute = "";
        if (all) {
            if (zero) {
                hour = "00" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.hour);
            } else {
                hour = "0" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.hour);
            }
            if (zero) {
                minute = "00" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.minute);
            } else {
                minute = "0" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.minute);
            }
        }
        long temp = millis;

        long hourS = 60 * 60 * 1000L;
        long minuteS = 60 * 1000L;

        if (temp / hourS > 0) {
            if (zero) {
                if (temp / hourS < 10) {
                    hour = "0" + temp / hourS;
                } else {
                    hour = temp / hourS + "";
                }
            } else {
                hour = temp / hourS + "";
            }
            hour += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.hour);
        }
        temp = temp % hourS;
        if (temp / minuteS > 0) {
            if (zero) {
                if (temp / minuteS < 10) {
                    minute = "0" + temp / minuteS;
                } else {
                    minute = temp / minuteS + "";
                }
            } else {
                minute = temp / minuteS + "";
            }
            minute += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.minute);
        }

        return hour + minute;
    }


    public static String millisToStringDate(long millis) {
        // The default pattern gives a 24-hour clock with seconds.
        return millisToStringDate(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String millisToStringDate(long millis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(millis));
    }

    public static String millisToStringFilename(long millis, String format) {
        // Hyphens, spaces and colons in the formatted text become underscores, so the default
        // pattern yields the shape yyyy_MM_dd_HH_mm_ss.
        return millisToStringDate(millis, format).replaceAll("[- :]", "_");
    }

    public static String millisToStringFilename(long millis) {
        return millisToStringDate(millis, "yyyy-MM-dd HH:mm:ss").replaceAll("[- :]", "_");
    }

    // 1、显示生命形式

    public static String millisToLifeString(long millis) {

        // The order of the checks decides overlapping cases. A time 30 minutes ago matches the
        // past-hour branch first and becomes "30" plus the minute label plus "before", not "today
        // HH:mm".
        String rstr1 = "";
        long kmillis = System.currentTimeMillis();
        // Local midnight of the current day, found by formatting now as a date and parsing that
        // date back.
        long todaylong = string2Millis(millisToStringDate(kmillis, "yyyy-MM-dd"), "yyyy-MM-dd");
        // The gap must be above zero and at most one hour. A future timestamp skips this branch.
        // Exactly 3,600,000 ms gives "1" plus the hour label plus "before".
        if (kmillis - millis <= oneHourMillis && kmillis - millis > 0L) {
            rstr1 = millisToStringShort(kmillis - millis, false, false);
            // A gap under 60,000 ms makes millisToStringShort return "", which is shown as the
            // one-minute label.
            if ("".equals(rstr1)) {
                rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.One_minute);
            } else {
                rstr1 += GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.before);
            }
        } else if (millis >= todaylong && millis <= oneDayMillis + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.today) + millisToStringDate(millis, "HH:mm");
        } else if (millis > todaylong - oneDayMillis && millis < todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.yesterday) + millisToStringDate(millis, "HH:mm");
        } else {
            // Midnight on January 1 of the current year. Later times in the year, including future
            // ones past tomorrow's midnight, get the full numeric date and time. Earlier times get
            // localized year, month and day labels.
            long yearlong = string2Millis(millisToStringDate(kmillis, "yyyy"), "yyyy");
            if (millis > yearlong) {
                rstr1 = millisToStringDate(millis, "yyyy-MM-dd HH:mm:ss");
            } else {
                rstr1 = millisToStringDate(millis, "yyyy" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.year)
                        + "MM" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.month)
                        + "dd" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.day)
                        + " HH:mm");
            }
        }
        return rstr1;
    }

    /**
     * Adds tomorrow and the day after to the checks of millisToLifeString, and has no past-hour
     * branch. Both future windows use strict bounds. So todaylong plus exactly two days is neither
     * tomorrow nor the day after, and falls to the last branch. Todaylong plus exactly one day
     * fails the tomorrow test and shows as today.
     */
    public static String millisToLifeString2(long millis) {

        String rstr1 = "";
        long kmillis = System.currentTimeMillis();
        long todaylong = string2Millis(millisToStringDate(kmillis, "yyyy-MM-dd"), "yyyy-MM-dd");
        if (millis > oneDayMillis + todaylong && millis < (oneDayMillis * 2) + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.tomorrow) + millisToStringDate(millis, "HH:mm");
        } else if (millis > (oneDayMillis * 2) + todaylong && millis < (oneDayMillis * 3) + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.the_day_after_tomorrow) + millisToStringDate(millis, "HH:mm");
        } else if (millis >= todaylong && millis <= oneDayMillis + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.today) + millisToStringDate(millis, "HH:mm");
        } else if (millis > todaylong - oneDayMillis && millis < todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.yesterday) + millisToStringDate(millis, "HH:mm");
        } else {
            long yearlong = string2Millis(millisToStringDate(kmillis, "yyyy"), "yyyy");
            // Within the current year the year is left out and only month and day are shown.
            if (millis > yearlong) {
                rstr1 = millisToStringDate(millis, "MM" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.month)
                        + "dd" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.day)
                        + " HH:mm");
            } else {
                rstr1 = millisToStringDate(millis, "yyyy" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.year)
                        + "MM" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.month)
                        + "dd" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.day)
                        + " HH:mm");
            }
        }
        return rstr1;
    }


    /**
     * Gives only a day label for tomorrow, the day after and yesterday. Only today shows a time,
     * as HH:mm alone. Every other time shows only month and day, with no year, even in other
     * years.
     */
    public static String millisToLifeString3(long millis) {

        String rstr1 = "";
        long kmillis = System.currentTimeMillis();
        long todaylong = string2Millis(millisToStringDate(kmillis, "yyyy-MM-dd"), "yyyy-MM-dd");
        if (millis > oneDayMillis + todaylong && millis < (oneDayMillis * 2) + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.tomorrow);
        } else if (millis > (oneDayMillis * 2) + todaylong && millis < (oneDayMillis * 3) + todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.the_day_after_tomorrow);
        } else if (millis >= todaylong && millis <= oneDayMillis + todaylong) {
            rstr1 = millisToStringDate(millis, "HH:mm");
        } else if (millis > todaylong - oneDayMillis && millis < todaylong) {
            rstr1 = GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.yesterday);
        } else {
            rstr1 = millisToStringDate(millis, "MM" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.month)
                    + "dd" + GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.day));
        }

        return rstr1;
    }

    /**
     * A string that does not parse is swallowed and returns 0, the epoch. A date-only pattern
     * parses to local midnight of that date.
     */
    public static long string2Millis(String dateString, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        long millis = 0L;
        try {
            millis = formatter.parse(dateString).getTime();
        } catch (ParseException e) {
        }
        return millis;
    }

    /**
     * Each string that does not parse becomes 0 on its own. Two equal strings return true, because
     * the test is greater-or-equal.
     */
    public static boolean Comparestring2Millis(String dateString1, String dateString2, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        long millis1 = 0l;
        try {
            millis1 = formatter.parse(dateString1).getTime();
        } catch (ParseException e) {
        }
        long millis2 = 0l;
        try {
            millis2 = formatter.parse(dateString2).getTime();
        } catch (ParseException e) {
        }
        return millis1 >= millis2;
    }

    public static long getTodayStartMillis() {
        return getOneDayStartMillis(System.currentTimeMillis());
    }

    public static long getOneDayStartMillis(long millis) {
        // The round trip through a date-only string truncates any time to local midnight of its
        // own day.
        return string2Millis(millisToStringDate(millis, "yyyy-MM-dd"), "yyyy-MM-dd");
    }


    /**
     * 获取现在的时间
     */
    public static String getnowTime() {
        // 获取现在的时间
        return millisToStringDate(System.currentTimeMillis());
    }

    /**
     * 获取今天的日期
     */
    public static String getnowOneDay() {
        // Truncating to midnight does not change the calendar date, so this is today's date as
        // yyyy-MM-dd.
        return millisToStringDate(getOneDayStartMillis(System.currentTimeMillis()), "yyyy-MM-dd");
    }

    /**
     * 获取昨天的时间
     */
    public static String getYesterday() {
        // 取时间
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so on the first of a month this gives
        // the last day of the month before. The result is also printed to standard output.
        cal.add(Calendar.DATE, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = formatter.format(cal.getTime());
        System.out.println(yesterday);
        return yesterday;
    }

    public static String getnowOnemonth() {
        // 获取当前年月
        return millisToStringDate(getOneDayStartMillis(System.currentTimeMillis()), "yyyy-MM");
    }

    public static String getnowOneyear() {
        // 获取当前年份
        return millisToStringDate(getOneDayStartMillis(System.currentTimeMillis()), "yyyy");
    }

    public static int getnowyear() {
        Calendar date = Calendar.getInstance();
        // Reads the current year from the default-zone calendar.
        return date.get(Calendar.YEAR);
    }

    public static int getnowmonth() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding 1 gives 1–12.
        return (date.get(Calendar.MONTH) + 1);
    }

    public static int getnowDAY_OF_MONTH() {
        Calendar date = Calendar.getInstance();
        // The day of the month, from 1 to 31.
        return date.get(Calendar.DAY_OF_MONTH);
    }

    public static int getnowHour() {
        Calendar date = Calendar.getInstance();
        // A 24-hour value from 0 to 23.
        return date.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取指定天数之前的时间
     */
    public static String get_N_day_beforedate(int beforeDay) {
        // 取时间
        Calendar cal = Calendar.getInstance();
        // The current time of day is kept, and only the date moves back by beforeDay days. A
        // negative argument moves forward. The formatted value is printed to standard output
        // before it is returned.
        cal.add(Calendar.DATE, -beforeDay);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String yesterday = formatter.format(cal.getTime());
        System.out.println(yesterday);
        return yesterday;
    }


    //秒转化为时间格式
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(getTimeZone());
        // The input is in seconds, so it is scaled by 1000. For example, 90 seconds becomes 90,000
        // ms. Since getTimeZone returns the default zone, the output matches millisToStringDate(s
        // * 1000).
        Date date = new Date(s * 1000);
        res = simpleDateFormat.format(date);
        return res;

    }

    // 得到时区
    public static TimeZone getTimeZone() {
        // The default zone is read on every call, so a change to the default takes effect on the
        // next format.
        return TimeZone.getDefault();

    }


}
