/*
 * Holds a mobile number and an SMS code and exposes both through getters; it has no setters and no
 * constructor arguments.
 */
package com.ixvomex.tianshipai_member.utils.sms;

/**
 * 发送验证码接口返回的手机号和验证码
 */
public class SMSCode {
    private String mobile;
    private String smsCode;

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
