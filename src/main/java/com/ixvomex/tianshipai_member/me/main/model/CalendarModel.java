/*
 * Holds one month's per-day consume and repay entries, each a day and a money value as strings.
 */
package com.ixvomex.tianshipai_member.me.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历中某个月每天的消费和还款金额
 */
public class CalendarModel {
    private List<Consume> consume;
    private List<Repay> repay;

    // 没有数据时为空列表，不为null
    public List<Consume> getConsume() {
        return consume == null ? new ArrayList<Consume>() : consume;
    }

    /**
     * Like getConsume, a missing list yields a new empty list on each call, so items added to that
     * list are not kept.
     */
    public List<Repay> getRepay() {
        return repay == null ? new ArrayList<Repay>() : repay;
    }

    public static class Consume {
        private String day;
        private String money;

        public String getDay() {
            return day;
        }

        public String getMoney() {
            return money;
        }
    }

    public static class Repay {
        private String day;
        private String money;

        public String getDay() {
            return day;
        }

        public String getMoney() {
            return money;
        }
    }
}
