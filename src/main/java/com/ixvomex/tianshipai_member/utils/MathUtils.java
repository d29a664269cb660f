/*
 * Rounds number strings half-up to a fixed scale with BigDecimal, falling back to zero at that
 * scale.
 */
package com.ixvomex.tianshipai_member.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /**
     * 金额保留两位小数，不分组，如 "1234.50"；空或不是数字时为 "0.00"
     */
    public static String formatStr(String money) {
        return format(money, 2);
    }

    public static String formatStr(double money) {
        // Goes through String.valueOf, so 0.1 is rounded as "0.1" and gives "0.10".
        return formatStr(String.valueOf(money));
    }

    /**
     * 保留四位小数，用于收益率、万份收益
     */
    public static String formatsiStr(String number) {
        return format(number, 4);
    }

    private static String format(String number, int scale) {
        try {
            // For example, "2.345" gives "2.35", and toPlainString turns "1E+3" into "1000.00".
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO.setScale(scale).toPlainString();
        }
    }
}
