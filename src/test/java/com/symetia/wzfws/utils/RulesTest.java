/*
 * Pins down the pure helpers behind login, lists and prices: phone-number checks, MD5 hex,
 * conversions between timestamps and formatted text, and two-decimal prices. The whole class runs
 * with UTC as the default time zone so the expected date strings hold on any machine.
 */
package com.symetia.wzfws.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.TimeZone;

/** The rules that login, the lists and the prices rest on. */
public class RulesTest {

    private static TimeZone zone;

    @BeforeClass
    public static void utc() {
        // Saves the machine's zone so restore can put it back for other tests in the same JVM.
        zone = TimeZone.getDefault();
        // Every date assertion in this class is written for UTC; in another zone the formatted
        // strings would shift by the offset.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(StringUtil.isMobileNumber("13800000000"));
        assertTrue(StringUtil.isMobileNumber("19912345678"));
        // Rejected only because its second digit, 2, is below the allowed 3 to 9.
        assertFalse(StringUtil.isMobileNumber("12800000000"));
        assertFalse(StringUtil.isMobileNumber("1380000000"));
        assertFalse(StringUtil.isMobileNumber("138000000001"));
        assertFalse(StringUtil.isMobileNumber("1380000000a"));
        assertFalse(StringUtil.isMobileNumber(""));
        // Null is rejected rather than thrown on.
        assertFalse(StringUtil.isMobileNumber(null));
    }

    @Test
    public void md5IsLowerCaseHexOfTheUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        // Empty input still hashes to a 32-character digest.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("c4ca4238a0b923820dcc509a6f75849b", Md5Util.md5("1"));
        // Non-ASCII text is hashed from its UTF-8 bytes.
        assertEquals("de555530c26c577d14f050aed32d9007", Md5Util.md5("助老员"));
    }

    @Test
    public void dateTimeUtilTakesSecondsOrMillisAsNamed() {
        // format2String takes seconds, format2String2 takes milliseconds; the same instant appears
        // in both, and the 123 ms extra is dropped by the pattern.
        assertEquals("2023-11-14 22:13:20", DateTimeUtil.format2String(1700000000L));
        assertEquals("2023-11-14", DateTimeUtil.format2String(1700000000L, "yyyy-MM-dd"));
        assertEquals("2023-11-14 22:13", DateTimeUtil.format2String2(1700000000123L, "yyyy-MM-dd HH:mm"));
        assertEquals("2023-11-14", DateTimeUtil.format2String2(1700000000123.0, "yyyy-MM-dd"));
        assertEquals(1700000000000L, DateTimeUtil.getTimeStamp("2023-11-14 22:13:20"));
        // The day stamp is 80,000,000 ms (22 h 13 min 20 s) before the full timestamp, which puts
        // it at UTC midnight of the same day.
        assertEquals(1699920000000L, DateTimeUtil.getDayStampThirteen("2023-11-14"));
        // Unparseable text gives 0 rather than an exception.
        assertEquals(0L, DateTimeUtil.getDayStamp("not a date", "yyyy-MM-dd"));
    }

    @Test
    public void pricesHaveTwoDecimalsRoundedHalfUp() {
        assertEquals("12.50", PriceUtil.price(12.5));
        assertEquals("3.00", PriceUtil.price(3));
        // 0.125 is exactly representable in binary, so this is a true tie; rounding half-up gives
        // 0.13, where half-even would give 0.12.
        assertEquals("0.13", PriceUtil.price(0.125));
        assertEquals("0.00", PriceUtil.price(0));
        assertEquals("1234.57", PriceUtil.price(1234.567));
    }
}
