package com.symetia.wzfws.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 11 digits, starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为11位手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        // matches() must cover the whole string, so spaces or a country prefix fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Splits a comma-separated list ("1,3,5") into its parts. Returns null for an empty string.
     */
    public static List<String> StringToList(String str) {
        if (isEmpty(str)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        // split drops trailing empty parts: "1,3," gives [1, 3], while ",1" keeps an empty first
        // part. Parts are not trimmed.
        for (String s : str.split(",")) {
            list.add(s);
        }
        return list;
    }

    /**
     * Parses text with the given pattern; null if it does not match.
     */
    public static Date getDateTime(String str, String pattern) {
        // Lenient by default, so month 13 rolls into the next year. Text after the matched date is
        // ignored.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
