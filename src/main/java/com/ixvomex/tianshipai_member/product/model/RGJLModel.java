/*
 * One page of subscription records for a project: count and pageNo come with the page, and each
 * ListBean holds the subscriber's phone number, amount and avatar. It has no setters and is filled
 * by reflection.
 */
package com.ixvomex.tianshipai_member.product.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

/**
 * 项目认购记录，一页
 */
public class RGJLModel extends BaseModel {
    private int count;
    private int pageNo;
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
        /**
         * 认购人手机号
         */
        private String investor;
        /**
         * The amount stays a string; no numeric parsing happens here.
         */
        private String money;
        /**
         * 头像
         */
        private String picture;

        public String getInvestor() {
            return investor;
        }

        public String getMoney() {
            return money;
        }

        public String getPicture() {
            return picture;
        }
    }
}
