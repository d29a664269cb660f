/*
 * Static helpers that read the current year, month and formatted time, and build the cell list for
 * one month of a calendar grid. getDatasFromThisMonth pads the days with empty strings before the
 * 1st and after the last day, so the list splits into full Sunday-first rows of seven.
 */
package com.ixvomex.tianshipai_member.view.calendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历工具类：当前年月，以及某个月的日历格子数据
 */
public class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * @return 当前年份，如2017
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 当前月份，1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 按格式返回当前时间，如 getNowTime("dd") 返回 "05"
     *
     * @param pattern SimpleDateFormat的格式
     */
    public static String getNowTime(String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance is shared, since that
        // class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 某个月的日历格子，每行7个，周日开头
     * 月初前和月末后的空格子为""，其余为"1".."31"，总数是7的倍数（4到6行）
     *
     * @param year  年份，与month同为0时表示当前月
     * @param month 月份1-12，与year同为0时表示当前月
     */
    public static List<String> getDatasFromThisMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Only the pair 0, 0 selects the current month; a zero year with a nonzero month is used
        // as given.
        if (year == 0 && month == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
        }
        // clear() drops every field, including time of day, so after set() the calendar holds just
        // the 1st of the requested month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // 1号是星期几：周日为第0列
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<String> datas = new ArrayList<>();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month that starts on a Wednesday
        // gets 4 - 1 = 3 leading blanks.
        for (int i = 0; i < firstColumn; i++) {
            datas.add("");
        }
        for (int day = 1; day <= days; day++) {
            datas.add(String.valueOf(day));
        }
        // 补满最后一行
        while (datas.size() % 7 != 0) {
            datas.add("");
        }
        // A 28-day month that starts on Sunday gives exactly 28 cells, four rows. A 31-day month
        // that starts on Saturday gives 6 + 31 = 37 cells, padded to 42, six rows.
        return datas;
    }
}
