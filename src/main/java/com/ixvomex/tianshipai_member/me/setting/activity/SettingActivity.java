/*
 * Builds the settings screen. Two toggles write the Wi-Fi update and push flags into the
 * UserManage singleton and persist it on every change. onResume copies the stored flags back onto
 * the toggles, so they match again after returning from other screens. Rows open the feedback
 * screen, start a version check through UpdatePresenter, or raise confirm dialogs for clearing and
 * for logging out. onCreate must build the views before onResume reads mTogglePush and
 * mToggleWifi.
 */
package com.ixvomex.tianshipai_member.me.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.setting.presenter.SettingPresenter;
import com.ixvomex.tianshipai_member.updateService.UpdatePresenter;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.view.SelectItemView;
import com.zcw.togglebutton.ToggleButton;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    private SettingPresenter mPresenter;

    private TextView mTvLogOut;

    private ToggleButton mToggleWifi;

    private ToggleButton mTogglePush;

    private UpdatePresenter mUpdatePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both presenters are created before init, so the click handlers set up there can already
        // reach mUpdatePresenter.
        mPresenter = new SettingPresenter(this);
        mUpdatePresenter = new UpdatePresenter(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so a flag changed elsewhere is
        // shown here again.
        if (UserManage.getInstance().isPushInfo()) {
            mTogglePush.setToggleOn();
        } else {
            mTogglePush.setToggleOff();
        }
        if (UserManage.getInstance().isWifiUpdate()) {
            mToggleWifi.setToggleOn();
        } else {
            mToggleWifi.setToggleOff();

        }

    }

    private void init() {
        loadToolBarView();
        initTitle();
        initView();
    }

    private void initTitle() {
        mToolBarTitle.setText("设置");
    }

    private void initView() {
        // 账号设置
        SelectItemView accountSettingLl = findViewById(R.id.accountsetting_ll);
        // 意见反馈
        SelectItemView feedBackLl = findViewById(R.id.feedback_ll);
        // 清除缓存
        SelectItemView cleanCacheLl = findViewById(R.id.cleancache_ll);
        accountSettingLl.setOnClickListener(listener);
        feedBackLl.setOnClickListener(listener);
        cleanCacheLl.setOnClickListener(listener);
        mTvLogOut = findViewById(R.id.tv_logout);
        mTvLogOut.setOnClickListener(listener);

        mToggleWifi = findViewById(R.id.toggle_wifi);
        mToggleWifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                UserManage.getInstance().setWifiUpdate(on);
                // Saving right after the setter keeps the stored copy in step with the toggle;
                // without it the change would live only in memory.
                UserManage.getInstance().saveUserDataToSandBox(mContext);
            }
        });

        mTogglePush = findViewById(R.id.toggle_push);
        mTogglePush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                UserManage.getInstance().setPushInfo(on);
                UserManage.getInstance().saveUserDataToSandBox(mContext);
            }
        });

        // 账号设置项实际用于检查新版本，替换上面设置的监听
        findViewById(R.id.accountsetting_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUpdatePresenter.loadNewVersion(true);
            }
        });
    }

    /**
     * One listener serves the clear-cache row, the logout label and the feedback row by switching
     * on the clicked view's id; any other id falls to default and does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.cleancache_ll:
                showAlertDialog(null, "确定清理吗？", "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "取消", null);
                break;
            case R.id.tv_logout:
                // Logout runs only from the confirm button; the cancel button is given no
                // listener.
                showAlertDialog("提示", "确定要退出吗?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLogOutSuccess();
                    }
                }, "取消", null);
                break;
            case R.id.feedback_ll:
                // 意见反馈
                Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Clears the logged-in user through UserManage, then opens MainActivity with islogin set to
     * false; this screen itself is not finished here.
     */
    public void onLogOutSuccess() {
        UserManage.getInstance().logoutUserManage(this);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("islogin", false);
        startActivity(intent);
    }
}
