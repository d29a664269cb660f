/*
 * Wraps the SMSSDK library to send a verification code to a phone and to check the code the user
 * types. The constructor registers an event handler with SMSSDK straight away, so each instance
 * stays registered until unregisterEventHandler is called. Only submit-verification events are
 * acted on. Their result is handed to CommonUtils.runOnUIThread and reported to the listener as
 * success when it equals SMSSDK.RESULT_COMPLETE, and as failure otherwise.
 */
package com.ixvomex.tianshipai_member.utils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class SMSSDKUtils {

    private OnSMSSDKLinstener onSMSSDKLinstener;
    private EventHandler eventHandler;

    public void setOnSMSSDKLinstener(OnSMSSDKLinstener onSMSSDKLinstener) {
        this.onSMSSDKLinstener = onSMSSDKLinstener;
    }

    public SMSSDKUtils() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Events from getVerificationCode reach this handler too, but they fall through
                // and produce no callback.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    afterSubmit(result, data);
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * 页面销毁时注销回调
     */
    public void unregisterEventHandler() {
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * 发送验证码
     */
    public void sendSmsToUserPhone(String phoneNumber) {
        SMSSDK.getVerificationCode("86", phoneNumber);
    }

    /**
     * 验证验证码
     */
    public void verificationCode(String phoneNum, String smsCode) {
        SMSSDK.submitVerificationCode("86", phoneNum, smsCode);
    }

    /**
     * 验证完验证码之后的回调
     */
    private void afterSubmit(final int result, final Object data) {
        CommonUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the result arrives, so one set after the request still
                // gets it. With no listener set, the result is dropped.
                if (onSMSSDKLinstener != null) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        onSMSSDKLinstener.onSuccess();
                    } else {
                        onSMSSDKLinstener.onFailure();
                    }
                }
            }
        });
    }

    public interface OnSMSSDKLinstener {

        void onSuccess();

        void onFailure();
    }
}
