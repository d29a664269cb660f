/*
 * Submits a new nickname to the user-info endpoint for NCActivity and, on success, updates the
 * in-memory user, caches the nickname and closes the screen. It persists through SharedCacheUtils,
 * writing the nickname and an "isEditNickname" flag, rather than through saveUserDataToSandBox.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.NCActivity;
import com.ixvomex.tianshipai_member.user.SharedCacheUtils;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NCPresenter extends BasePresenter<NCActivity> {
    public NCPresenter(NCActivity ncActivity) {
        super(ncActivity);
    }
    public void modifyNickName(final String nickName) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.MODIFY_USERINFO);
        requestParams.addBodyParameter("nickName", nickName);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                // Hides the activity's loading indicator before the local updates and finish.
                mMainView.dismissLoading();
                UserManage.getInstance().getUserInfo().setNickName(nickName);
                SharedCacheUtils.putString(mMainView, "nickName", nickName);
                // Records under "isEditNickname" that the nickname has been changed.
                SharedCacheUtils.putBoolean(mMainView, "isEditNickname", true);
                mMainView.finish();
            }
        });
    }
}
