/*
 * Static string helpers that cut or round decimals, parse ints, and mask an ID number. Both
 * parsers log bad input and return 0 instead of throwing.
 */
package com.ixvomex.tianshipai_member.utils;

import android.util.Log;

import java.util.Locale;

public class StringUtils {


    /**
     * 只保留小数点后两位数
     *
     * @return 返回保留两位数的字符串
     */
    public static String getRetainsTwo(String num) {
        if (num.contains(".")) {
            // Truncates rather than rounds. For "3.14159" the end is the index of '.' plus 3,
            // giving "3.14". For "3.1", min caps the end at the length, so it stays "3.1".
            num = num.substring(0, Math.min(num.length(), num.indexOf(".") + 3));
        }
        return num;
    }

    public static int getIntFromString(String str) {
        int areaCode = 0;
        try {
            areaCode = Integer.valueOf(str);

        } catch (NumberFormatException e) {
            Log.d("StringUtils", str);
        }
        return areaCode;
    }

    /**
     * 转换小数点
     */
    public static double getDoubleFromString(String str) {
        double df = 0;
        try {
            // Locale.US keeps a dot separator so the formatted text parses back. For example,
            // "2.34567" becomes "2.346".
            df = Double.valueOf(String.format(Locale.US, "%.3f", Double.valueOf(str)));
        } catch (NumberFormatException e) {
            Log.d("StringUtils", String.valueOf(str));
        }
        return df;
    }

    /**
     * 获取加密的身份证号码
     */
    public static String getStarIdNum(String id) {
        // Keeps the first and last four characters around ten stars. An id shorter than 4
        // characters makes substring throw.
        return id.substring(0, 4) + "**********" + id.substring(id.length() - 4, id.length());
    }
}
