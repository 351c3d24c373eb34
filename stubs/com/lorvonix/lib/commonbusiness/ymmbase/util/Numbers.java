/*
 * Stand-in for the host library's number formatting.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import java.math.BigDecimal;

public class Numbers {

    /** The number without trailing zeros or exponent: 5.0 gives "5", 2.50 gives "2.5". */
    public static String cleanStyle(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
