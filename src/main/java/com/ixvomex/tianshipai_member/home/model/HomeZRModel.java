/*
 * Gson target for one page of the transfer list shown by HomeZRFragment. count is the total across
 * all pages, pageNo is the page returned, and list holds that page's rows as ZRProject objects.
 * The fragment compares its gathered row count with count to decide whether to request pageNo + 1,
 * and it treats pageNo 1 as a reset. Gson fills the private fields by matching their names to JSON
 * keys, so renaming a field silently leaves it at its default.
 */
package com.ixvomex.tianshipai_member.home.model;

import java.util.List;

public class HomeZRModel {  //债权转让

    /**
     * Total number of rows on the server; it is 0 if the key is absent, and the fragment then
     * never asks for more pages.
     */
    private int count;
    /**
     * Page the server says it returned; it is 0 when absent, and only the value 1 makes the
     * fragment clear its list.
     */
    private int pageNo;
    /**
     * Not read by HomeZRFragment, whose requests send HttpUrlContants.PAGESIZE instead.
     */
    private int pageSize;
    /**
     * Rows of this page only; it stays null if the response has no list key, because Gson does not
     * create empty collections for missing keys.
     */
    private List<ZRProject> list;

    public int getCount() {
        return count;
    }

    /**
     * Gson's reflective parsing sets fields directly, not through these setters, so the setters
     * matter only for objects built in code.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ZRProject> getList() {
        return list;
    }

    public void setList(List<ZRProject> list) {
        this.list = list;
    }

    /**
     * One row of the list. It is a non-static inner class, so each instance belongs to an
     * enclosing HomeZRModel. Every value, including amounts, dates and ids, is held as a String,
     * so any arithmetic or ordering needs parsing first.
     */
    public class ZRProject {

        /**
         * Each field is matched by name to a key of the row's JSON object; a key missing from the
         * response leaves its field null.
         */
        private String angelScore;
        private String applyDate;
        private String finishDate;
        private String handlingCharge;
        private String interest;
        private String investRecordId;
        private String investTransferId;
        private String lockPeriod;
        private String money;
        private String priceDifference;
        private String projId;
        private String projImg;
        private String projName;
        private String projStageId;
        private String purchaseAbility;
        private String repayPeriod;
        /**
         * A raw string whose possible values come from the server, not from this class.
         */
        private String status;
        private String surplusMonth;
        private String total;
        private String transferInterest;
        private String transferPrincipal;

        public String getAngelScore() {
            return angelScore;
        }

        public void setAngelScore(String angelScore) {
            this.angelScore = angelScore;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public String getHandlingCharge() {
            return handlingCharge;
        }

        public void setHandlingCharge(String handlingCharge) {
            this.handlingCharge = handlingCharge;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInvestRecordId() {
            return investRecordId;
        }

        public void setInvestRecordId(String investRecordId) {
            this.investRecordId = investRecordId;
        }

        public String getInvestTransferId() {
            return investTransferId;
        }

        public void setInvestTransferId(String investTransferId) {
            this.investTransferId = investTransferId;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPriceDifference() {
            return priceDifference;
        }

        public void setPriceDifference(String priceDifference) {
            this.priceDifference = priceDifference;
        }

        public String getProjId() {
            return projId;
        }

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public String getProjImg() {
            return projImg;
        }

        public void setProjImg(String projImg) {
            this.projImg = projImg;
        }

        public String getProjName() {
            return projName;
        }

        public void setProjName(String projName) {
            this.projName = projName;
        }

        public String getProjStageId() {
            return projStageId;
        }

        public void setProjStageId(String projStageId) {
            this.projStageId = projStageId;
        }

        public String getPurchaseAbility() {
            return purchaseAbility;
        }

        public void setPurchaseAbility(String purchaseAbility) {
            this.purchaseAbility = purchaseAbility;
        }

        public String getRepayPeriod() {
            return repayPeriod;
        }

        public void setRepayPeriod(String repayPeriod) {
            this.repayPeriod = repayPeriod;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSurplusMonth() {
            return surplusMonth;
        }

        public void setSurplusMonth(String surplusMonth) {
            this.surplusMonth = surplusMonth;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTransferInterest() {
            return transferInterest;
        }

        public void setTransferInterest(String transferInterest) {
            this.transferInterest = transferInterest;
        }

        public String getTransferPrincipal() {
            return transferPrincipal;
        }

        public void setTransferPrincipal(String transferPrincipal) {
            this.transferPrincipal = transferPrincipal;
        }
    }
}
