package com.symetia.wzfws.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳与时间文本的转换。Times are in the device's time zone.
 */
public class DateTimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seconds since the epoch as "yyyy-MM-dd HH:mm:ss".
     */
    public static String format2String(long seconds) {
        return format2String(seconds, DEFAULT_PATTERN);
    }

    /**
     * Seconds since the epoch in the given pattern.
     */
    public static String format2String(long seconds, String pattern) {
        // Seconds to milliseconds: 1,500,000,000 s becomes 1,500,000,000,000 ms.
        return format2String2(seconds * 1000L, pattern);
    }

    /**
     * Milliseconds since the epoch in the given pattern.
     */
    public static String format2String2(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because one instance is not thread-safe and cannot
        // be shared through a static field. Locale.CHINA fixes the digits and names, whatever the
        // device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds held in a double (some beans keep times as double).
     */
    public static String format2String2(double millis, String pattern) {
        // The cast drops the fraction, so 1500000000000.9 ms is formatted as 1500000000000 ms.
        return format2String2((long) millis, pattern);
    }

    /**
     * The current time "yyyy-MM-dd HH:mm:ss" in URL-safe Base64, as the watermark text of the
     * Qiniu image and video operations expects it.
     */
    public static String format3String() {
        String text = format2String2(getCurrenTimeStamp(), DEFAULT_PATTERN);
        try {
            // URL_SAFE writes '-' and '_' instead of '+' and '/'. NO_WRAP leaves out line breaks
            // and the trailing newline.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 当前时间，毫秒
     */
    public static long getCurrenTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 if the text does not parse.
     */
    public static long getTimeStamp(String time) {
        return getDayStamp(time, DEFAULT_PATTERN);
    }

    /**
     * Text in the given pattern to milliseconds; 0 if the text does not parse.
     */
    public static long getDayStamp(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A failed parse gives 0, the same value as the epoch itself.
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd" to the 13-digit millisecond stamp of that day's 00:00.
     */
    public static long getDayStampThirteen(String day) {
        // The midnight is in the device's time zone.
        return getDayStamp(day, "yyyy-MM-dd");
    }
}
