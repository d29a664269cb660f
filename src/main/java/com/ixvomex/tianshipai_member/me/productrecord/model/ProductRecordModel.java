/*
 * Holds one page of the product record list as the server returns it; ProductRecordPresenter fills
 * it with Gson and passes it to its listener. The paging fields and counts are ints, so a missing
 * key reads as 0 rather than null, while list stays null when its key is absent. Each ListBean is
 * one record row with only String fields, and its field names must equal the JSON keys.
 */
package com.ixvomex.tianshipai_member.me.productrecord.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

/**
 * 产品记录的实体类
 */

public class ProductRecordModel extends BaseModel {

    /**
     * pageNo and pageSize are whatever the response reports. The presenter sends its own pageNo
     * and pageSize in the request, and nothing here checks that the two agree.
     */
    private int pageNo;
    private int pageSize;
    /**
     * count, transferedCount and completedCount are taken from the response as given. None is
     * recomputed from list, so they need not equal list.size().
     */
    private int count;
    private int transferedCount;
    private int completedCount;
    /**
     * Null when the key is absent and possibly empty, so code that iterates it needs to handle
     * both cases.
     */
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTransferedCount() {
        return transferedCount;
    }

    public void setTransferedCount(int transferedCount) {
        this.transferedCount = transferedCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record row. recordId identifies the row, and ProductRecordDetailPresenter.getData takes
     * a record id as its recordId request parameter.
     */
    public static class ListBean {

        private String recordId;
        private String projId;
        private String projStageId;
        private String projName;
        private String money;
        private String lockPeriod;
        private String repayPeriod;
        private String interest;
        private String purchaseAbility;
        private String payDate;
        private String billDate;
        /**
         * appImg here and appImage in the detail head are different keys, so the two models cannot
         * share a field name for the image value.
         */
        private String appImg;
        private String status;
        /**
         * The lower-case refundcount, unlike the camel case of its neighbours, is the key Gson
         * matches, so its spelling must stay as it is.
         */
        private String refundcount;

        public String getRefundcount() {
            return refundcount;
        }

        public void setRefundcount(String refundcount) {
            this.refundcount = refundcount;
        }

        public String getProjId() {
            return projId;
        }

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public String getProjStageId() {
            return projStageId;
        }

        public void setProjStageId(String projStageId) {
            this.projStageId = projStageId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getProjName() {
            return projName;
        }

        public void setProjName(String projName) {
            this.projName = projName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getRepayPeriod() {
            return repayPeriod;
        }

        public void setRepayPeriod(String repayPeriod) {
            this.repayPeriod = repayPeriod;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getPurchaseAbility() {
            return purchaseAbility;
        }

        public void setPurchaseAbility(String purchaseAbility) {
            this.purchaseAbility = purchaseAbility;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAppImg() {
            return appImg;
        }

        public void setAppImg(String appImg) {
            this.appImg = appImg;
        }
    }
}
