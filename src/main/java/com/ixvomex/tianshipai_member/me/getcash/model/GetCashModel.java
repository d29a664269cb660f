/*
 * Holds withdrawal setup data: the bound card number, the bank code and the withdrawal count, all
 * as strings.
 */
package com.ixvomex.tianshipai_member.me.getcash.model;

/**
 * 提现初始化：绑定的银行卡和已用的提现次数
 */
public class GetCashModel {
    private String bankNumber;
    private String bankCode;
    // 已提现次数，3次以内免手续费
    private String count;

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCount() {
        return count;
    }
}
