/*
 * Keeps the settings screen as a SettingActivity by casting the BaseActivity it is given; passing
 * any other BaseActivity makes the constructor throw ClassCastException.
 */
package com.ixvomex.tianshipai_member.me.setting.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.setting.activity.SettingActivity;

public class SettingPresenter extends BasePresenter {
    private SettingActivity mActivity;

    public SettingPresenter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = (SettingActivity) mActivity;
    }

    public void onLogout() {
    }
}
