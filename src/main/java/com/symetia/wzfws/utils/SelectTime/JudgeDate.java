package com.symetia.wzfws.utils.SelectTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

    /**
     * Whether the text starts with a valid date in the given pattern. Text after the date (such as a
     * time behind "yyyy-MM-dd") is allowed.
     */
    public static boolean isDate(String text, String pattern) {
        if (text == null || text.length() == 0) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects out-of-range fields, such as month 13 or February 30,
        // instead of rolling them into a later date.
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
