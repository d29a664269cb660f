/*
 * The user's bank card, with name, number and code; both classes are Serializable so the whole
 * object can be put into an Intent or Bundle.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.model;

import java.io.Serializable;

/**
 * 我的银行卡：没有绑卡时bankCardVO为null
 */
public class WDYHKModel implements Serializable {
    private BankCardVO bankCardVO;

    public BankCardVO getBankCardVO() {
        return bankCardVO;
    }

    /**
     * Must stay Serializable along with the outer class, or serializing WDYHKModel fails.
     */
    public static class BankCardVO implements Serializable {
        private String bankName;
        private String bankNumber;
        private String bankCode;

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getBankCode() {
            return bankCode;
        }
    }
}
