package com.symetia.wzfws.utils;

/**
 * 证件号码显示
 */
public class IDCardValidate {

    /**
     * The ID number for display, with its middle masked by '*'. A 身份证 (15 or 18 characters)
     * keeps its first 6 (region) and last 4 characters, so the birth date is hidden; another
     * document longer than 4 characters keeps its first 2 and last 2. Shorter numbers are shown
     * as they are; null gives "".
     */
    public static String GetIdCarText(String typeName, String idNo) {
        if (idNo == null) {
            return "";
        }
        int length = idNo.length();
        if ("身份证".equals(typeName) && length >= 15) {
            // An 18-character number keeps 6 characters, then 8 '*', then 4.
            return mask(idNo, 6, 4);
        }
        if (length > 4) {
            // For example, "AB123456" gives "AB****56". A 5-character number gets one '*'.
            return mask(idNo, 2, 2);
        }
        return idNo;
    }

    private static String mask(String text, int head, int tail) {
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        // The loop masks positions head up to length - tail - 1.
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - tail));
        return sb.toString();
    }
}
