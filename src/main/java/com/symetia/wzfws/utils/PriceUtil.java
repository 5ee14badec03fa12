package com.symetia.wzfws.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示
 */
public class PriceUtil {

    /**
     * Money with two decimals, rounded half up: 12.5 gives "12.50". Callers add the unit.
     */
    public static String price(double price) {
        // valueOf goes through Double.toString, so 2.675 rounds to "2.68", not to "2.67" as the
        // binary value would.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
