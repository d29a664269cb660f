/*
 * One page of the user's consumption records. count and pageNo describe the page, and each
 * ListBean is one record with shop, amounts, time, image and review state. The fields have no
 * setters and are filled by reflection from fields of the same names.
 */
package com.ixvomex.tianshipai_member.me.xiaofei.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消费（分页）
 */
public class MeXFModel extends BaseModel {

    private int count;
    private int pageNo;
    /**
     * Starts as an empty ArrayList, so getList returns an empty list rather than null when nothing
     * replaces it.
     */
    private List<ListBean> list = new ArrayList<>();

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
        private String id;
        private String shopName;
        private String consumedMoney;
        private String purchaseMoney;
        private String addTime;
        private String appImg;
        //"-3"为未评价
        private String consumeAssess;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getConsumedMoney() {
            return consumedMoney;
        }

        public String getPurchaseMoney() {
            return purchaseMoney;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAppImg() {
            return appImg;
        }

        public String getConsumeAssess() {
            return consumeAssess;
        }
    }
}
