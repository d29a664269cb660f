package com.ixvomex.tianshipai_member.utils.sms;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SMSPresenter {

    private SMSReceiverListener smsReceiverListener;

    /**
     * 发送验证码
     */
    public void sendSmsToUserPhone(final Context context, String phone) {
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST", "http://203.0.113.1:8060/sms/send");
        params.addBodyParameter("mobile", phone);
        x.http().post(params, new CommonCallBack(context) {
            @Override
            public void onSuccessed(String msg, String result) {
                SMSCode smsCode = new Gson().fromJson(result, SMSCode.class);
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
