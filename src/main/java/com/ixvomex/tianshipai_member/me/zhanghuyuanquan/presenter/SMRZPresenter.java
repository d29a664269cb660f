/*
 * Posts a real name and an ID card number to the real-name endpoint for SMRZActivity. Both values
 * are captured as finals so that the success handler can copy them into the UserManage user
 * record, persist that record, show a saved toast and close the screen.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SMRZActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SMRZPresenter extends BasePresenter<SMRZActivity> {
    public SMRZPresenter(SMRZActivity smrzActivity) {
        super(smrzActivity);
    }


    public void submit(final String realName, final String idcard) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.SHIMINGRENZHENG);
        requestParams.addBodyParameter("realName", realName);
        // No checks are made on either value here; both go out as form body parameters exactly as
        // given.
        requestParams.addBodyParameter("idcard", idcard);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                UserManage.getInstance().getUserInfo().setIdCard(idcard);
                UserManage.getInstance().getUserInfo().setRealName(realName);
                // Persisting after both setters stores the name and the ID card number together in
                // one save.
                UserManage.getInstance().saveUserDataToSandBox(mMainView);
                ToastUtils.showToast(mMainView, "保存成功");
                mMainView.finish();

            }
        });

    }
}
