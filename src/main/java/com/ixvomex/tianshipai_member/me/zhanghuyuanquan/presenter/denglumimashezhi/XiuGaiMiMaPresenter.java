/*
 * Changes the signed-in user's login password through the server for XiuGaiMiMaActivity. modifyPwd
 * builds a POST request for MODIFY_LOGIN_PWD, adds MD5 hashes of the old and new password, and
 * hands the reply to a CommonCallBack bound to the same activity; its success hook shows a toast
 * and closes the screen.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.denglumimashezhi;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi.XiuGaiMiMaActivity;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XiuGaiMiMaPresenter extends BasePresenter<XiuGaiMiMaActivity> {
    public XiuGaiMiMaPresenter(XiuGaiMiMaActivity xiuGaiMiMaActivity) {
        super(xiuGaiMiMaActivity);
    }

    /**
     * Neither password is checked here; whatever the activity passes is hashed and sent.
     */
    public void modifyPwd(String oldPwd, String newPwd) {
        RequestParams param = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.MODIFY_LOGIN_PWD);
        param.addBodyParameter("password", MD5.md5(oldPwd));
        param.addBodyParameter("newPassword", MD5.md5(newPwd));
        x.http().post(param, new CommonCallBack(mMainView) {

            @Override
            public void onSuccessed(String result, String data) {
                ToastUtils.showToast(mMainView,"修改成功");
                mMainView.finish();
            }


        });
    }
}
