/*
 * Holds the subscription details returned by the submit request as plain strings.
 * DDTXPresenter.request fills it with Gson and passes it to DDTXActivity.setDatatoView for
 * display. Every field is a String, so amounts, credit figures and periods are kept as the
 * server's text, and any parsing is left to the reader. The accessors only read and write the
 * fields and check nothing.
 */
package com.ixvomex.tianshipai_member.order.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

/**
 * Gson fills the fields by matching JSON keys to these field names, so renaming a field changes
 * which key it reads. A key missing from the response leaves that field null.
 */
public class DDTXModel extends BaseModel {
    private String merchantCode;
    private String appImage;
    private String angelCredit;
    private String balance;
    private String creditLine;
    private String interest;
    private String lastInvestMoney;
    private String lockPeriod;
    private String merchantName;
    private String minMoney;
    private String money;
    private String projCode;
    private String projName;
    private String purchaseAbility;
    private String repayPeriod;

    /**
     * Like every accessor below, this returns the stored value as is, which may be null if the
     * response did not carry the key.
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

    public String getAngelCredit() {
        return angelCredit;
    }

    public void setAngelCredit(String angelCredit) {
        this.angelCredit = angelCredit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getLastInvestMoney() {
        return lastInvestMoney;
    }

    public void setLastInvestMoney(String lastInvestMoney) {
        this.lastInvestMoney = lastInvestMoney;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProjCode() {
        return projCode;
    }

    public void setProjCode(String projCode) {
        this.projCode = projCode;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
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

}
