/*
 * Converts between epoch millis, "yyyy-MM-dd HH:mm:ss" strings and ISO 8601 strings with a colon
 * in the offset. Output uses the device's default time zone, and parse failures hand back the
 * input.
 */
package com.ixvomex.tianshipai_member.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * 当前时间的ISO8601字符串，如 2017-05-01T10:00:00+08:00
     */
    public static String getISO8601() {
        return getDateToISOString(System.currentTimeMillis());
    }

    /**
     * 毫秒数转ISO8601字符串
     */
    public static String getDateToISOString(long millis) {
        // A new SimpleDateFormat is made on each call, since the class is not thread-safe.
        String str = new SimpleDateFormat(ISO_PATTERN, Locale.US).format(new Date(millis));
        // +0800 -> +08:00
        return str.substring(0, str.length() - 2) + ":" + str.substring(str.length() - 2);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转ISO8601字符串
     */
    public static String getISO8601FromDate(String date) {
        try {
            return getDateToISOString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime());
        } catch (ParseException e) {
            // Unparseable input is returned unchanged.
            return date;
        }
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    /**
     * ISO8601字符串转 yyyy-MM-dd HH:mm:ss
     */
    public static String parseISOStrDateToStr(String iso) {
        return parseISO(iso, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * ISO8601字符串转 yyyy-MM-dd
     */
    public static String parseISOStrDateToStrTwo(String iso) {
        return parseISO(iso, "yyyy-MM-dd");
    }

    private static String parseISO(String iso, String pattern) {
        if (iso == null) {
            return "";
        }
        // 去掉毫秒，时区统一成 +0800 的形式
        String str = iso.trim().replaceAll("\\.\\d+", "").replaceAll("Z$", "+0000")
                .replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        try {
            // Strings longer than 10 characters take the full pattern; for example,
            // "2017-05-01T10:00:00.5+08:00" is normalised to "2017-05-01T10:00:00+0800". A bare
            // "2017-05-01" uses the date-only pattern.
            Date date = str.length() > 10 ? new SimpleDateFormat(ISO_PATTERN, Locale.US).parse(str)
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(str);
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            // On failure the original input is returned, not the normalised string.
            return iso;
        }
    }
}
