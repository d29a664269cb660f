/*
 * Asks the server to send a verification SMS. It POSTs the phone number as "mobile" to the GETSMS
 * URL through xUtils, parses the success payload with Gson into SMSCode, and passes it to the
 * registered listener. The listener field is read only when the response arrives, so it may be set
 * after the request starts. Failed responses are left to CommonCallBack.
 */
package com.ixvomex.tianshipai_member.utils.sms;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SMSPresenter {

    private SMSReceiverListener smsReceiverListener;

    /**
     * 发送验证码
     */
    public void sendSmsToUserPhone(final Context context, String phone) {
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.GETSMS);
        params.addBodyParameter("mobile", phone);
        x.http().post(params, new CommonCallBack(context) {
            @Override
            public void onSuccessed(String msg, String result) {
                SMSCode smsCode = new Gson().fromJson(result, SMSCode.class);
                // When no listener is set, the parsed code is discarded.
                if (smsReceiverListener != null) {
                    smsReceiverListener.onSMSListener(smsCode);
                }
            }
        });
    }

    public void setSmsReceiverListener(SMSReceiverListener smsReceiverListener) {
        this.smsReceiverListener = smsReceiverListener;
    }

    public interface SMSReceiverListener {
        void onSMSListener(SMSCode smsCode);
    }
}
