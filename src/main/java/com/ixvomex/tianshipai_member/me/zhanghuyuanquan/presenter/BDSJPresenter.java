/*
 * Sends a phone number change for the BDSJActivity screen and, on success, copies the new number
 * into the locally held user record. The request is a POST built by HttpHelper. CommonCallBack's
 * onSuccessed handler updates UserManage, persists the record, shows a toast and closes the
 * screen.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.BDSJActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BDSJPresenter extends BasePresenter<BDSJActivity> {
    public BDSJPresenter(BDSJActivity bdsjActivity) {
        super(bdsjActivity);
    }
    public void submit(final String newMobile) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.MODIFY_PHONE_NUM);
        // The body carries only the new number; the same final value is captured for the success
        // handler.
        requestParams.addBodyParameter("newMobile",newMobile);
        x.http().post(requestParams, new CommonCallBack(mMainView){

            @Override
            public void onSuccessed(String result, String data) {
                // The local number is changed only inside the success handler.
                UserManage.getInstance().getUserInfo().setMobile(newMobile);
                // Saving after the setter persists the new number; the reverse order would store
                // the old one.
                UserManage.getInstance().saveUserDataToSandBox(mMainView);
                ToastUtils.showToast(mMainView, "绑定成功");
                mMainView.finish();
            }
        });
    }
}
