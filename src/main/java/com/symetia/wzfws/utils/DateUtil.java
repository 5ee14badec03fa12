/*
 * Formats and compares dates for display. It turns server time strings or millisecond timestamps
 * into relative Chinese labels such as minutes ago, yesterday or a weekday, and also parses,
 * reformats and shifts dates and reads calendar fields. Most methods build a fresh
 * SimpleDateFormat and Calendar on each call, mostly with the China locale, and compare the input
 * against the device clock. Input strings are read by fixed character positions in the yyyy-MM-dd
 * HH:mm layout. getTimeDistance, getTimeDistanceByHour, getTimeMonth and get2TimeDistanceByHour
 * catch any exception and then return an empty string. Instance methods are reached through
 * getInstance.
 */
package com.symetia.wzfws.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期转换工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * Shared by every instance method on the singleton; getYear, getMonth and getWeekDay reset it
     * to the current time on each call, so they report the moment of the call.
     */
    private Calendar calendar = GregorianCalendar.getInstance(Locale.CHINA);

    /**
     * Singleton instance, created lazily by getInstance.
     */
    private static DateUtil dateUtil;

    private DateUtil() {
    }

    public static DateUtil getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (dateUtil == null) {
            dateUtil = new DateUtil();
        }
        return dateUtil;
    }

    /**
     * 将服务器上的用数字表示的时间转为中文
     *
     * @return
     */
    public String getTimeDistance(String time) {
        String result = "";
        try {
            Date dt = new Date();
            // Characters 0-9 must hold yyyy-MM-dd; the hour is then read from positions 11-12 and
            // the minute from 14-15, so a shorter string throws and the method returns an empty
            // string.
            String daytime = time.substring(0, 10);
            String nowdaytime = getNowTime("yyyy-MM-dd");
            // Type 5 is Calendar.DATE, so this steps today's date back one day, and Calendar.add
            // carries over months, so the first of a month gives the last day of the previous
            // month.
            String yesterdaytime = dateTimeAddToStr(nowdaytime, 5, -1,
                    "yyyy-MM-dd");
            if (daytime.equals(nowdaytime)) {

                int timehour = Integer.parseInt(time.substring(11, 13));
                int timeMinute = Integer.parseInt(time.substring(14, 16));
                int nowHour = getHour(dt);
                int nowMinute = getMinute(dt);
                // A matching hour and minute gives "just now". Otherwise an hour below 12 picks
                // the morning prefix and any other hour the afternoon prefix, and everything from
                // position 11 on is appended; an input ending in 14:05 becomes the afternoon
                // prefix followed by 14:05.
                if (timehour == nowHour && timeMinute == nowMinute) {
                    result = "刚刚";
                } else {

                    if (timehour < 12) {
                        result = "上午" + time.substring(11);
                    } else {
                        result = "下午" + time.substring(11);
                    }

                }
            } else if (daytime.equals(yesterdaytime)) {
                result = "昨天";
            } else {
                // Any date other than today or yesterday falls back to the bare yyyy-MM-dd part.
                result = daytime;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将服务器上的用数字表示的时间转为 中文
     *
     * @return
     */
    public static String getTimeDistanceByHour(String time) {
        String result = "";
        try {
            Date dt = new Date();

            String daytime = time.substring(0, 10);
            String nowdaytime = getNowTime("yyyy-MM-dd");
            String yesterdaytime = dateTimeAddToStr(nowdaytime, 5, -1,
                    "yyyy-MM-dd");
            // Uses the same fixed positions as getTimeDistance: year 0-3, month 5-6, day 8-9, hour
            // 11-12 and minute 14-15.
            int timeMinute = Integer.parseInt(time.substring(14, 16));
            int timeHour = Integer.parseInt(time.substring(11, 13));
            int timeDay = Integer.parseInt(time.substring(8, 10));
            int timeMonth = Integer.parseInt(time.substring(5, 7));
            int nowMinute = getMinute(dt);
            int nowHour = getHour(dt);
            int nowDay = getDay(dt);
            int nowMonth = getMonth(dt);
            // Only a time in the current year and month gets a relative label; anything else
            // returns the yyyy-MM-dd part of the input.
            if (nowMonth == timeMonth && nowdaytime.substring(0, 4).equals(time.substring(0, 4))) {
                if (nowDay == timeDay) {
                    // In the same hour the label is the minute difference, so now 10:45 against
                    // 10:20 gives 25 minutes ago. On the same day but in another hour, the label
                    // is the plain hour difference, so 10:05 against 09:55 gives 1 hour ago.
                    if (nowHour == timeHour) {
                        int minuteValue = nowMinute - timeMinute;
                        if (minuteValue == 0) {
                            result = "刚刚";
                        } else {
                            result = minuteValue + "分钟前";
                        }
                    } else {
                        result = (nowHour - timeHour) + "小时前";
                    }
                } else {
                    // One day back with the current hour below the input hour is shown in hours,
                    // so now 08 against 20 the day before gives -12 + 24 = 12 hours ago. Otherwise
                    // one day back shows 1 day, two or three days show days, and anything else
                    // shows the date.
                    int dayValue = (nowDay - timeDay);
                    if (dayValue == 1) {
                        int hourValue = (nowHour - timeHour);
                        if (hourValue < 0) {
                            result = (hourValue + 24) + "小时前";
                        } else {
                            result = dayValue + "天前";
                        }
                    } else if (dayValue > 1 && dayValue < 4) {
                        result = dayValue + "天前";
                    } else {
                        result = time.substring(0, 10);
                    }
                }
            } else {
                result = time.substring(0, 10);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将服务器上的月份转为本月
     *
     * @return
     */
    public static String getTimeMonth(String time) {
        // The year must sit in positions 0-3 and the month in 5-6. The now string built from
        // yyyy年MM月 has its digits at those same positions, so both can be sliced alike.
        String result = "";
        try {
            Date dt = new Date();

            String nowdaytime = getNowTime("yyyy年MM月");

            int timeYear = Integer.parseInt(time.substring(0, 4));
            int timeMonth = Integer.parseInt(time.substring(5, 7));
            int timeNowYear = Integer.parseInt(nowdaytime.substring(0, 4));
            int timeNowMonth = Integer.parseInt(nowdaytime.substring(5, 7));
            // The same year and month gives "this month". The same year with another month gives
            // the month number, so 03 parses to 3 and yields 3月. A different year returns the
            // input unchanged.
            if (timeYear == timeNowYear) {
                if (timeMonth == timeNowMonth) {
                    result = "本月";
                } else {
                    result = timeMonth + "月";
                }
            } else {
                result = time;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static int getMonthDays(int month) {
        if (month % 2 == 0) {
            if (month == 2) {
                return 28;
            } else {
                return 30;
            }
        } else {
            return 31;
        }
    }

    public String get2TimeDistanceByHour(long serverTime, String time) {
        String result = "";
        try {
            Date dt = new Date();
            String daytime = time.substring(0, 10);
            // A serverTime of zero or less makes this an empty string; the parse in
            // dateTimeAddToStr then throws, and the method returns an empty string.
            String nowdaytime = getTimeByLongTime("yyyy-MM-dd", serverTime);
            String yesterdaytime = dateTimeAddToStr(nowdaytime, 5, -1,
                    "yyyy-MM-dd");
            // Parses the first 16 characters as yyyy-MM-dd HH:mm and divides the millisecond gap
            // to the device clock by 60000, truncating. Input 10:00 against now 11:30:59 gives 90.
            long minutesAgo = (dt.getTime() - getStrToDate(time.substring(0, 16), "yyyy-MM-dd HH:mm").getTime()) / 60000;
            // Whole hours by integer division, so 90 minutes gives 1.
            int hourValue = (int) (minutesAgo / 60);
            // A gap under one hour is reported in minutes from the full date and time, so 10:50
            // against 10:20 the same day gives 30, and a future time gives a negative count.
            if (hourValue <= 0) {
                int minValue = (int) minutesAgo;
                result = minValue + "分钟前";
            } else if (hourValue > 0 && hourValue < 24) {

                result = hourValue + "小时前";

            } else {
                // Gaps of 24 hours or more become whole days, so 50 hours gives 2 days ago.
                int dayValue = hourValue / 24;
                result = dayValue + "天前";
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 返回当前时间
     *
     * @return
     */
    public static String getNowTime(String pattern) {
        // Formats the device's current time with the given pattern; the label methods use it to
        // get today's date string.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        String time = format.format(date);
        return time;
    }

    /**
     * 默认格式 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public String getNowTimeDefault() {
        // Uses the default locale, unlike most formatters here, which pass the China locale.
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateformat.format(new Date());
    }

    /**
     * 根据long类型的时间戳，返回对应格式的字符串
     * <p>
     * long 时间戳
     *
     * @return
     */
    public String getTimeByLongTime(String pattern, long longTime) {
        // Timestamps of zero or below return an empty string instead of being formatted.
        if (longTime <= 0) {
            return "";
        }
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        String time = format.format(date);
        return time;
    }

    /**
     * 将日期字符串转化为java.util.Date类型
     *
     * @param dateStr
     * @param formate
     * @return
     * @throws Exception
     */
    public Date getStrToDate(String dateStr, String formate) throws Exception {
        // Any failure, a ParseException or otherwise, is rethrown wrapped in a plain Exception, so
        // callers handle a single checked type.
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
                    Locale.CHINA);
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException pe) {
            throw new Exception(pe);
        } catch (Exception ex) {
            throw new Exception(ex);
        }
        return date;
    }

    public String getStrToStr(String dateStr, String formate1, String formate2)
            throws Exception {
        // Parses with formate1 and writes with formate2, so 05/03 read with dd/MM and written with
        // MM月dd日 gives 03月05日. A ParseException reaches the caller unwrapped.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(formate1,
                Locale.CHINA);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(formate2,
                Locale.CHINA);

        Date dt = simpleDateFormat1.parse(dateStr);
        return simpleDateFormat2.format(dt);
    }

    /**
     * 取日期的年
     *
     * @return
     */
    public int getYear() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    public int getYear(Date date) {
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /**
     * 取日期的月
     *
     * @return
     */
    public int getMonth() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar months count from 0, so one is added to give 1-12; getMonth(Date) below does
        // the same.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getMonth(Date date) {
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }


    public static int getDay(Date date) {
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        // Calendar.DATE is the day of the month, 1-31.
        return c.get(Calendar.DATE);
    }

    public static int getHour(Date date) {
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        // HOUR_OF_DAY gives 0-23, which the label methods compare against the hour parsed from the
        // input string.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }

    /**
     * 取日期的日
     *
     * @return
     * @throws Exception
     */
    public int getDay(String dateStr, String formate) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
                Locale.CHINA);
        // A ParseException from this call propagates unwrapped.
        Date date = simpleDateFormat.parse(dateStr);
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.DATE);
    }

    /**
     * 获得指定年月的天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDays(int year, int month) {
        // Sets year and month on a calendar moved to the first day, so the month cannot roll
        // over before the maximum is read.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // month is taken as 1-12 here and converted to Calendar's 0-based month.
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum accounts for leap years, so month 2 of a leap year gives 29.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回一周的第几天;值1-7代表周日至周六
     *
     * @return
     */
    public int getWeekDay() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getWeedDay(Date date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static int getWeedDay(String dateStr, String formate)
            throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
                Locale.CHINA);
        Date date = simpleDateFormat.parse(dateStr);
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据type的不同，返回相应的时间
     *
     * @param dateStr
     * @param type    type为Calendar.DATE,Calendar.WEEK_OF_MONTH,Calendar.MONTH
     * @param amount
     * @return
     * @throws Exception
     */
    public static String dateTimeAddToStr(String dateStr, int type, int amount,
                                          String formate) throws Exception {
        // One formatter both parses and formats, so the result keeps the input's layout. type is a
        // Calendar field constant, and a negative amount moves backwards.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
                Locale.CHINA);
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        try {
            c.setTime(simpleDateFormat.parse(dateStr));
            c.add(type, amount);
            return simpleDateFormat.format(c.getTime());
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    public Object[] dateTimeAddToObj(String dateStr, int type, int amount,
                                     String formate) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
                Locale.CHINA);
        Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
        try {
            c.setTime(simpleDateFormat.parse(dateStr));
            c.add(type, amount);
            // Index 0 holds the shifted date string and index 1 holds its day of the month, boxed
            // as an Integer.
            int day = c.get(Calendar.DATE);
            String s = simpleDateFormat.format(c.getTime());
            return new Object[]{s, day};
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * 将毫秒时间戳，转化为相应的时间显示
     *
     * @param timestamp
     * @return
     */
    public static String displayTime(long timestamp) {
        // Both formatters use the default locale and time zone.
        SimpleDateFormat mh = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long currentSeconds = System.currentTimeMillis();
        String timeStr = null;
        // The day boundary is shifted by the default time zone's offset, so "today" begins at
        // local midnight.
        long currentStart = currentSeconds - (currentSeconds + TimeZone.getDefault().getOffset(currentSeconds)) % (60 * 60 * 24 * 1000);
        long timeGap = (currentStart - timestamp) / 1000;//与当天零点相差的秒数
        // A timestamp after local midnight today gives a negative gap and is labelled today. Up to
        // 24 hours before midnight is yesterday, 24 to 48 hours is the day before, and up to seven
        // days is a weekday; older times show month-day and time. An evening 20:00 the day before
        // is 14400 s before midnight, giving yesterday 20:00.
        if (timeGap < 0) {
            //今天
            timeStr = "今天" + hm.format(timestamp);
        } else if (timeGap > 0 && timeGap <= 60 * 60 * 12) {
            timeStr = "昨天" + hm.format(timestamp);
        } else if (timeGap > 60 * 60 * 12 && timeGap < 60 * 60 * 24) {
            timeStr = "昨天" + hm.format(timestamp);
        } else if (timeGap > 60 * 60 * 24 && timeGap <= 60 * 60 * 36) {
            timeStr = "前天" + hm.format(timestamp);
        } else if (timeGap > 60 * 60 * 36 && timeGap <= 60 * 60 * 48) {
            timeStr = "前天" + hm.format(timestamp);
        } else if (timeGap > 60 * 60 * 48 && timeGap <= 60 * 60 * 24 * 7) { //小于一周内
            try {
                // Formats the timestamp to a date string and reparses it to get DAY_OF_WEEK, which
                // the switch maps from Sunday (1) to Saturday (7) onto the Chinese day character.
                int w = DateUtil.getWeedDay(new SimpleDateFormat("yyyy-MM-dd").format(timestamp), "yyyy-MM-dd");
                String wh = "";
                switch (w) {
                    case 1:
                        wh = "日";
                        break;
                    case 2:
                        wh = "一";
                        break;
                    case 3:
                        wh = "二";
                        break;
                    case 4:
                        wh = "三";
                        break;
                    case 5:
                        wh = "四";
                        break;
                    case 6:
                        wh = "五";
                        break;
                    case 7:
                        wh = "六";
                        break;
                    default:
                        break;
                }
                timeStr = "周" + wh + " " + hm.format(timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeStr = mh.format(timestamp);
        }

        return timeStr;
    }

    public static String displayTime22(long timestamp) {
        // Uses the same bands as displayTime but returns only the day label, without the time.
        // Beyond seven days it returns the short weekday name from pattern E in the default
        // locale.
        SimpleDateFormat mh = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long currentSeconds = System.currentTimeMillis();
        String timeStr = null;
        long currentStart = currentSeconds - (currentSeconds + TimeZone.getDefault().getOffset(currentSeconds)) % (60 * 60 * 24 * 1000);
        long timeGap = (currentStart - timestamp) / 1000;//与当天零点相差的秒数
        if (timeGap < 0) {
            //今天
            timeStr = "今天";
        } else if (timeGap > 0 && timeGap <= 60 * 60 * 12) {
            timeStr = "昨天";
        } else if (timeGap > 60 * 60 * 12 && timeGap < 60 * 60 * 24) {
            timeStr = "昨天";
        } else if (timeGap > 60 * 60 * 24 && timeGap <= 60 * 60 * 36) {
            timeStr = "前天";
        } else if (timeGap > 60 * 60 * 36 && timeGap <= 60 * 60 * 48) {
            timeStr = "前天";
        } else if (timeGap > 60 * 60 * 48 && timeGap <= 60 * 60 * 24 * 7) { //小于一周内
            try {
                int w = DateUtil.getWeedDay(new SimpleDateFormat("yyyy-MM-dd").format(timestamp), "yyyy-MM-dd");
                String wh = "";
                switch (w) {
                    case 1:
                        wh = "日";
                        break;
                    case 2:
                        wh = "一";
                        break;
                    case 3:
                        wh = "二";
                        break;
                    case 4:
                        wh = "三";
                        break;
                    case 5:
                        wh = "四";
                        break;
                    case 6:
                        wh = "五";
                        break;
                    case 7:
                        wh = "六";
                        break;
                    default:
                        break;
                }
                timeStr = "周" + wh;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 EEEE");
            SimpleDateFormat format = new SimpleDateFormat("E");
            timeStr = format.format(timestamp);//周几
        }

        return timeStr;
    }

    /**
     * 判断某个时间超过指定的时间30分一下
     *
     * @param TimeStamp
     * @return
     */
    public static Boolean CounttwoTimeDistance(Long TimeStamp) {
        // Divides the millisecond argument by 1000 before passing it to
        // DateTimeUtil.format2String. A null TimeStamp throws on unboxing.
        String startDate = DateTimeUtil.format2String(TimeStamp / 1000);
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted in GMT+08:00 and both strings are parsed back with this formatter, so
        // the gap is in whole seconds.
        d.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = calendar.getTime();
        String endDate = d.format(date);
        Boolean b = null;
        if (startDate != null && endDate != null) {
            try {
                long diff = d.parse(startDate).getTime() - d.parse(endDate).getTime();// 这样得到的差值是毫秒级别
                // 相隔30分钟以上
                if (diff > 30 * 60 * 1000) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            b = false;
        }
        return b;
    }

    /**
     * 判断某个时间超过指定的时间多少分钟
     *
     * @param TimeStamp
     * @return
     */
    public static String CounttwoDateDistance(String TimeStamp) {
        // A non-numeric TimeStamp throws NumberFormatException here, outside the try block.
        String startDate = DateTimeUtil.format2String(Long.parseLong(TimeStamp));
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        d.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = calendar.getTime();
        String endDate = d.format(date);
        if (startDate != null && endDate != null) {
            try {
                // diff is now minus the given time, in milliseconds. A negative diff returns an
                // empty string and zero returns "just now".
                long diff = d.parse(endDate).getTime() - d.parse(startDate).getTime();// 这样得到的差值是毫秒级别
                if (diff < 0) {
                    return "";
                }
                if (diff == 0) {
                    return"刚刚";
                }

                if (diff < 1000 * 60) {
                   return (diff / 1000 ) + "秒前";
                }

                if (diff < 1000 * 60 * 60) {
                    diff = ((diff / 1000) / 60);
                   return diff + "分钟前";
                }

                // The hour band truncates, so 9,000,000 ms gives 9000000 / 60 / 60 / 1000 = 2
                // hours ago.
                if (diff < 1000 * 60 * 60 * 24) {
                    diff = (((diff / 60) / 60)/1000);
                    return  diff + "小时前";
                }

                if (diff < 1000 * 60 * 60 * 24 * 7) {
                    diff = (((diff / 1000) / 60) /60) / 24;
                 return diff + "天前";
                }

                // Seven to twenty days are shown in whole weeks, so 10 days gives 10 / 7 = 1 week
                // ago. From 21 days on, the formatted start date is returned.
                if (diff < 1000 * 60 * 60 * 24 * 21) {
                    diff = (((diff / 1000) / 60) /60) / 24 / 7;
                  return  diff + "周前";
                }

                // 三周及以上直接返回格式化后的日期
                return startDate;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return null;
    }

    //输入年份和月份，返回那个月的总天数
    public static int getMonthDays(int year, int month) {
        int days;
        // month is 0-based here, as the switch on month + 1 shows, so 1 means February; values
        // outside 0-11 give -1. February has 29 days when the year is divisible by 4 but not by
        // 100, or by 400, so a year divisible by 100 but not 400 gives 28.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 29 : 28;
                break;
            default:
                days = -1;
                break;
        }
        return days;
    }

    //输入年份和月份，返回那个月第一天是 星期几
    @SuppressLint("WrongConstant")
    public static int getFirstDayWeek(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        // month is 0-based, as Calendar expects, which matches getMonthDays(int, int). The fields
        // left at the current time of day do not affect the weekday.
        calendar.set(year, month, 1);
        // Only logs the locale's first day of the week under the DateView tag; the result does not
        // depend on it.
        Log.d("DateView", "DateView:First:" + calendar.getFirstDayOfWeek());
        // Returns 1 for Sunday through 7 for Saturday.
        int f = calendar.get(Calendar.DAY_OF_WEEK);
        return f;
    }
}
