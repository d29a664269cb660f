/*
 * Holds the server's record detail response, which ProductRecordDetailPresenter fills with Gson
 * from the callback's data string and hands to the detail activity's setDataToView. The response
 * is split into three nested objects, head, midTable and histogram. Each is a plain holder of
 * String values. Nothing is computed here: every getter returns exactly what Gson stored, and a
 * key missing from the JSON leaves its field null.
 */
package com.ixvomex.tianshipai_member.me.productrecord.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

/**
 * 产品记录的详情页
 */

public class ProductRecordDetailModel extends BaseModel {

    /**
     * These names are also the JSON keys, because the presenter uses a default Gson with no naming
     * policy and no field here carries an annotation. Renaming one of these three fields, or any
     * field in the nested classes, makes its value silently stay null.
     */
    private HistogramBean histogram;
    private MidTableBean midTable;
    private HeadBean head;

    /**
     * Null when the response has no head object, so a caller reading head values must check this
     * holder before calling its getters; the same holds for getHistogram and getMidTable.
     */
    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }


    public HistogramBean getHistogram() {
        return histogram;
    }

    public void setHistogram(HistogramBean histogram) {
        this.histogram = histogram;
    }

    public MidTableBean getMidTable() {
        return midTable;
    }

    public void setMidTable(MidTableBean midTable) {
        this.midTable = midTable;
    }

    /**
     * Groups five amount values as text. Gson's String handling also accepts JSON numbers, so a
     * numeric amount arrives in its text form. Anything that sums or compares these values must
     * parse them first and cope with null or non-numeric text.
     */
    public static class HistogramBean {

        /**
         * Names such as canConsume and refoundInvest must match the server keys letter for letter,
         * spelling included, or Gson will not fill them.
         */
        private String canConsume;
        private String consumedMoney;
        private String purchaseMoney;
        private String refoundInvest;
        private String refoundPrincipal;

        public String getCanConsume() {
            return canConsume;
        }

        public void setCanConsume(String canConsume) {
            this.canConsume = canConsume;
        }

        public String getConsumedMoney() {
            return consumedMoney;
        }

        public void setConsumedMoney(String consumedMoney) {
            this.consumedMoney = consumedMoney;
        }

        public String getPurchaseMoney() {
            return purchaseMoney;
        }

        public void setPurchaseMoney(String purchaseMoney) {
            this.purchaseMoney = purchaseMoney;
        }

        public String getRefoundInvest() {
            return refoundInvest;
        }

        public void setRefoundInvest(String refoundInvest) {
            this.refoundInvest = refoundInvest;
        }

        public String getRefoundPrincipal() {
            return refoundPrincipal;
        }

        public void setRefoundPrincipal(String refoundPrincipal) {
            this.refoundPrincipal = refoundPrincipal;
        }
    }

    /**
     * Holds thirteen values: dates, times, amounts, counts and a status, all kept as raw text. No
     * field is parsed or validated here, so a date or amount in an unexpected format reaches the
     * view unchanged.
     */
    public static class MidTableBean {

        private String dpRatio;
        private String handlingCharge;
        private String investDate;
        private String investMoney;
        private String lastLockTime;
        private String lastPrincipal;
        private String lastRefoundTime;
        private String loanDay;
        private String refoundTimes;
        /**
         * No set of allowed values is enforced here, so any check against known states is a string
         * comparison done by the caller.
         */
        private String status;
        private String transferDate;
        private String transferPrincipal;
        private String priceDifference;

        public String getInvestDate() {
            return investDate;
        }

        public void setInvestDate(String investDate) {
            this.investDate = investDate;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getLastLockTime() {
            return lastLockTime;
        }

        public void setLastLockTime(String lastLockTime) {
            this.lastLockTime = lastLockTime;
        }

        public String getLastPrincipal() {
            return lastPrincipal;
        }

        public void setLastPrincipal(String lastPrincipal) {
            this.lastPrincipal = lastPrincipal;
        }

        public String getLastRefoundTime() {
            return lastRefoundTime;
        }

        public void setLastRefoundTime(String lastRefoundTime) {
            this.lastRefoundTime = lastRefoundTime;
        }

        public String getLoanDay() {
            return loanDay;
        }

        public void setLoanDay(String loanDay) {
            this.loanDay = loanDay;
        }

        public String getRefoundTimes() {
            return refoundTimes;
        }

        public void setRefoundTimes(String refoundTimes) {
            this.refoundTimes = refoundTimes;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandlingCharge() {
            return handlingCharge;
        }

        public void setHandlingCharge(String handlingCharge) {
            this.handlingCharge = handlingCharge;
        }

        public String getPriceDifference() {
            return priceDifference;
        }

        public void setPriceDifference(String priceDifference) {
            this.priceDifference = priceDifference;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(String transferDate) {
            this.transferDate = transferDate;
        }

        public String getTransferPrincipal() {
            return transferPrincipal;
        }

        public void setTransferPrincipal(String transferPrincipal) {
            this.transferPrincipal = transferPrincipal;
        }

        public String getDpRatio() {
            return dpRatio;
        }

        public void setDpRatio(String dpRatio) {
            this.dpRatio = dpRatio;
        }
    }

    /**
     * Holds twelve String values about the project and stage the record belongs to: ids, codes, a
     * name, dates, interest values and appImage.
     */
    public static class HeadBean {

        private String appImage;
        private String billDate;
        private String interest;
        private String lastInterest;
        /**
         * projId, projStageId and projCode are separate keys, and none is derived from another
         * here, so each must be read from its own getter.
         */
        private String projId;
        private String projName;
        private String projStageId;
        private String projStageNumber;
        private String purchaseAbility;
        private String refundDate;
        private String merchantCode;
        private String projCode;

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getLastInterest() {
            return lastInterest;
        }

        public void setLastInterest(String lastInterest) {
            this.lastInterest = lastInterest;
        }

        public String getProjId() {
            return projId;
        }

        public void setProjId(String projId) {
            this.projId = projId;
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

        public String getProjStageNumber() {
            return projStageNumber;
        }

        public void setProjStageNumber(String projStageNumber) {
            this.projStageNumber = projStageNumber;
        }

        public String getPurchaseAbility() {
            return purchaseAbility;
        }

        public void setPurchaseAbility(String purchaseAbility) {
            this.purchaseAbility = purchaseAbility;
        }

        /**
         * The getters for merchantCode, appImage, refundDate and projCode sit after the others but
         * map exactly like them, since member order in the class has no effect on Gson.
         */
        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public String getProjCode() {
            return projCode;
        }

        public void setProjCode(String projCode) {
            this.projCode = projCode;
        }
    }
}
