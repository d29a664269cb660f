/*
 * Holds one page of piggy-bank income records: count and pageNo come with the page, and list holds
 * the entries. The fields have no setters, so they are filled by reflection from fields of the
 * same names.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.model;

import java.util.List;

/**
 * 存钱罐收益明细，分页
 */
public class PiggyIncomeDetailModel {
    private int count;
    private int pageNo;
    /**
     * Not initialised here, so it stays null when the source has no list.
     */
    private List<PiggyBankDetail> list;

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<PiggyBankDetail> getList() {
        return list;
    }

    public static class PiggyBankDetail {
        // 收益、日期(ISO8601)
        private String income;
        private String dateTime;

        public String getIncome() {
            return income;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
