/*
 * Holds the product detail returned by the product-detail request. Gson fills it from the response
 * JSON in ProductDetailPresenter, and the whole object is then handed to the detail adapters.
 * Every scalar field, including amounts, rates, percentages and times, is kept as a String, so any
 * arithmetic or formatting happens in the code that reads it. Scores sit in the nested
 * ScoresVOBean, and images and addresses sit in string lists. The accessors only read and write
 * fields: nothing is validated or derived.
 */
package com.ixvomex.tianshipai_member.product.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

public class ProductDetailModel extends BaseModel {
    /**
     * Gson matches JSON keys to these field names by default. Renaming any field here leaves it
     * null after parsing unless the response sends a key with the new name.
     */
    private String projId;
    private String projStageId;
    private String name;
    private String code;
    private String desc;
    /**
     * interest, purchaseAbility, creditLine and miniMoney stay as raw strings. A missing key
     * leaves the field null rather than zero, so readers must check for null before parsing a
     * number.
     */
    private String interest;
    private String purchaseAbility;
    private String creditLine;
    private String miniMoney;
    private String completePct;
    private String totalInvestes;
    /**
     * status is kept as the string sent; no set of allowed values is checked here.
     */
    private String status;
    /**
     * openTime is kept unparsed; any date handling happens in the code that reads it.
     */
    private String openTime;
    private String teamInfo;
    private String vipRights;
    private String rewardDesc;
    private String content;
    /**
     * This is null when the response carries no scores object, and getScoresVO then returns null
     * rather than an empty bean.
     */
    private ScoresVOBean scoresVO;
    /**
     * The three lists are null, not empty, when their keys are absent. Getters return the stored
     * list itself, so changes a caller makes to it show through this model.
     */
    private List<String> addresses;
    private List<String> imgList;
    private List<String> appImgs;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    /**
     * Fields are declared between their accessors. Field order in Java has no effect on Gson
     * mapping or on the getters.
     */
    private String merchantCode;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    private String merchantId;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    /**
     * categoryID ends in a capital ID while subCategoryId does not. Each must match its JSON key
     * letter for letter for Gson to fill it.
     */
    private String categoryID;
    private String categoryName;
    private String subCategoryId;
    private String subCategoryName;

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

    public String getInitiatorRecommend() {
        return initiatorRecommend;
    }

    public void setInitiatorRecommend(String initiatorRecommend) {
        this.initiatorRecommend = initiatorRecommend;
    }

    public String getConsumeServiceFee() {
        return consumeServiceFee;
    }

    public void setConsumeServiceFee(String consumeServiceFee) {
        this.consumeServiceFee = consumeServiceFee;
    }

    public String getInterestMngtFee() {
        return interestMngtFee;
    }

    public void setInterestMngtFee(String interestMngtFee) {
        this.interestMngtFee = interestMngtFee;
    }

    /**
     * Fee and period values are stored exactly as sent; no unit, range or number format is
     * enforced here.
     */
    private String lockPeriod;
    private String repayPeriod;
    private String initiatorRecommend;
    private String consumeServiceFee;
    private String interestMngtFee;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    private String merchantName;
    /**
     * projName is separate from name. Each is filled from its own key, and nothing here keeps the
     * two in step.
     */
    private String projName;
    private String serviceFee;
    private String perCapitaCeiling;

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getPerCapitaCeiling() {
        return perCapitaCeiling;
    }

    public void setPerCapitaCeiling(String perCapitaCeiling) {
        this.perCapitaCeiling = perCapitaCeiling;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getAppImgs() {
        return appImgs;
    }

    public void setAppImgs(List<String> appImgs) {
        this.appImgs = appImgs;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getMiniMoney() {
        return miniMoney;
    }

    public void setMiniMoney(String miniMoney) {
        this.miniMoney = miniMoney;
    }

    public String getCompletePct() {
        return completePct;
    }

    public void setCompletePct(String completePct) {
        this.completePct = completePct;
    }

    public String getTotalInvestes() {
        return totalInvestes;
    }

    public void setTotalInvestes(String totalInvestes) {
        this.totalInvestes = totalInvestes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(String teamInfo) {
        this.teamInfo = teamInfo;
    }

    public String getVipRights() {
        return vipRights;
    }

    public void setVipRights(String vipRights) {
        this.vipRights = vipRights;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ScoresVOBean getScoresVO() {
        return scoresVO;
    }

    public void setScoresVO(ScoresVOBean scoresVO) {
        this.scoresVO = scoresVO;
    }


    /**
     * It is static so Gson can create it without an enclosing ProductDetailModel instance. It
     * holds the score strings from the scoresVO object of the response.
     */
    public static class ScoresVOBean {
        private String agreementScore;
        private String angelClass;

        public String getAgreementScore() {
            return agreementScore;
        }

        public void setAgreementScore(String agreementScore) {
            this.agreementScore = agreementScore;
        }

        public String getAngelScore() {
            return angelScore;
        }

        public void setAngelScore(String angelScore) {
            this.angelScore = angelScore;
        }

        public String getConsumeScore() {
            return consumeScore;
        }

        public void setConsumeScore(String consumeScore) {
            this.consumeScore = consumeScore;
        }

        public String getCorporationCreditScore() {
            return corporationCreditScore;
        }

        public void setCorporationCreditScore(String corporationCreditScore) {
            this.corporationCreditScore = corporationCreditScore;
        }

        public String getMerchantCreditScore() {
            return merchantCreditScore;
        }

        public void setMerchantCreditScore(String merchantCreditScore) {
            this.merchantCreditScore = merchantCreditScore;
        }

        /**
         * These score fields, like agreementScore and angelClass above, are filled by key name and
         * default to null when a key is missing.
         */
        private String angelScore;
        private String consumeScore;
        private String corporationCreditScore;
        private String merchantCreditScore;

        public String getAngelClass() {
            return angelClass;
        }

        public void setAngelClass(String angelClass) {
            this.angelClass = angelClass;
        }
    }
}
