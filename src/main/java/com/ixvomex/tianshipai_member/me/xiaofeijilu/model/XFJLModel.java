/*
 * Consumption records under one subscription, as a single unpaged list. Each entry carries the
 * consumed and purchase amounts, shop name, date and whether it has been evaluated.
 */
package com.ixvomex.tianshipai_member.me.xiaofeijilu.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔认购的消费记录
 */
public class XFJLModel extends BaseModel {

    /**
     * Empty by default, so an absent list reads as empty rather than null.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String consumedMoney;
        private String purchaseMoney;
        private String shopName;
        private String date;
        private boolean evaluate;

        public String getConsumedMoney() {
            return consumedMoney;
        }

        public String getPurchaseMoney() {
            return purchaseMoney;
        }

        public String getShopName() {
            return shopName;
        }

        public String getDate() {
            return date;
        }

        public boolean isEvaluate() {
            return evaluate;
        }
    }
}
