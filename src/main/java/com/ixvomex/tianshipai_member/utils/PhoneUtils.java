/*
 * Validates 11-digit mobile number strings and masks their middle digits for display.
 */
package com.ixvomex.tianshipai_member.utils;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * 是否是手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so "13800138000" passes while "+8613800138000" or
        // a number with spaces fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }

    /**
     * 隐藏手机号中间四位：138****8000
     */
    public static String encryptPhoneNum(String mobile) {
        // Null and strings shorter than 11 characters come back unchanged.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Longer strings keep everything after the seventh character, so "138001380001" becomes
        // "138****80001".
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
