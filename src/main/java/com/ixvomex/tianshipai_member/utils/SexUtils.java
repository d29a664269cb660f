package com.ixvomex.tianshipai_member.utils;

public class SexUtils {

    /**
     * 根据性别字符串获取type字符串
     *
     * @param sexStr 性别字符串
     * @return 性别type："1"男，"0"女，"2"其他
     */
    public static String getSexTypeFromSexStr(String sexStr) {
        return sexStr.equals("男") ? "1" : (sexStr.equals("女") ? "0" : "2");
    }
}
