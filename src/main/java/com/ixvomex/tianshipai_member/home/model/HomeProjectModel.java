/*
 * Holds one page of the home project list: a count, the page number and that page's projects. Each
 * Project keeps its ids, name, image address, status code, completion percent, yield, safety
 * index, credit line and minimum investment, all as strings. Callers must therefore parse any
 * numbers themselves, and a status such as "2" is compared as text.
 */
package com.ixvomex.tianshipai_member.home.model;

import java.util.List;

/**
 * 首页项目列表（/project/list 的 data）：总数、当前页、本页项目
 */
public class HomeProjectModel {

    private int count;
    private int pageNo;
    /**
     * Has no default, so it is null unless set.
     */
    private List<Project> list;

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<Project> getList() {
        return list;
    }

    public static class Project {

        private String projId;
        private String projStageId;
        private String projName;
        private String projImg;//图片完整地址
        private String projStatus;//1 敬请期待 2 开放中 3 预热中
        private String completePct;//完成百分比
        private String interest;//收益率
        private String purchaseAbility;//安全指数
        private String creditLine;//授信额度，整数（元）
        private String miniMoney;//起投金额

        public String getProjId() {
            return projId;
        }

        public String getProjStageId() {
            return projStageId;
        }

        public String getProjName() {
            return projName;
        }

        public String getProjImg() {
            return projImg;
        }

        public String getProjStatus() {
            return projStatus;
        }

        public String getCompletePct() {
            return completePct;
        }

        public String getInterest() {
            return interest;
        }

        public String getPurchaseAbility() {
            return purchaseAbility;
        }

        public String getCreditLine() {
            return creditLine;
        }

        public String getMiniMoney() {
            return miniMoney;
        }
    }
}
