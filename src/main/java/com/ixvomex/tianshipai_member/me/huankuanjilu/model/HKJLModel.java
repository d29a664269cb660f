/*
 * Holds the refund entries of one subscription. Each entry has principal, interest, date, total
 * and an overdue flag, all as strings. The list starts empty rather than null.
 */
package com.ixvomex.tianshipai_member.me.huankuanjilu.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔认购的退款（补偿）记录
 */
public class HKJLModel extends BaseModel {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String principal;
        private String interestMoney;
        private String date;
        private String total;
        //"0"为未逾期
        private String isDelay;

        public String getPrincipal() {
            return principal;
        }

        public String getInterestMoney() {
            return interestMoney;
        }

        public String getDate() {
            return date;
        }

        public String getTotal() {
            return total;
        }

        public String getIsDelay() {
            return isDelay;
        }
    }
}
