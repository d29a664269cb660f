/*
 * Sends a new picture value to the user-info endpoint for ZHYAQActivity. On success it parses the
 * response's data part as a UserModel. The picture in that response, not the value sent, is
 * written to the in-memory user and to SharedCacheUtils under "picture", and then the activity
 * reloads through initData.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;
import com.ixvomex.tianshipai_member.user.SharedCacheUtils;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.user.model.UserModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZHYAQPresenter extends BasePresenter<ZHYAQActivity> {
    public ZHYAQPresenter(ZHYAQActivity zhyaqActivity) {
        super(zhyaqActivity);
    }


    public void modifyUserLogo(String picture) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.MODIFY_USERINFO);
        // The picture is sent as a single form field in whatever form the caller passes.
        requestParams.addBodyParameter("picture",picture);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                mMainView.dismissLoading();
                Gson gson = new Gson();
                UserModel userModel = gson.fromJson(data, UserModel.class);

                // Taking the server's returned value keeps the local copy equal to what the server
                // answered.
                UserManage.getInstance().getUserInfo().setPicture(userModel.getPicture());
                SharedCacheUtils.putString(mMainView, "picture", userModel.getPicture());
                // Runs after both updates, so anything initData reads already holds the new
                // picture.
                mMainView.initData();
            }
        });
    }
}
