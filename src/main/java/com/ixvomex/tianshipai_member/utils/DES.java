/*
 * Passes a string to the xUtils MD5 helper and returns its result.
 */
package com.ixvomex.tianshipai_member.utils;

import org.xutils.common.util.MD5;

public class DES {

    /**
     * 密码的md5，32位小写十六进制
     */
    public static String md5(String str) {
        return MD5.md5(str);
    }
}
