/*
 * Holds one page of fund detail entries: a count, the page number and the page's entries, each
 * with a time, a changed amount and a trade name as strings.
 */
package com.ixvomex.tianshipai_member.me.moneydetail.model;

import java.util.List;

/**
 * 资金明细，分页
 */
public class MoneyDetailModel {
    private int count;
    private int pageNo;
    /**
     * Has no default, so it is null unless set.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        // 时间(ISO8601)、变动金额、交易类型
        private String addTime;
        private String changeMoney;
        private String tradName;

        public String getAddTime() {
            return addTime;
        }

        public String getChangeMoney() {
            return changeMoney;
        }

        public String getTradName() {
            return tradName;
        }
    }
}
