/*
 * Hosts three tabs in one container and switches among them through the bottom navigation bar.
 * selectTab hides every fragment already added, then either adds the chosen tab's fragment on
 * first use or shows it again. Each tab's fragment is therefore created at most once and keeps its
 * state while hidden. Tab 2 needs a logged-in user: when logged out, a tap on it keeps the bar on
 * the current tab and opens the login screen. The islogin extra picks the starting tab, both at
 * creation and for each new intent.
 */
package com.ixvomex.tianshipai_member.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.consult.fragment.ConsultZiXunFragment;
import com.ixvomex.tianshipai_member.home.fragment.HomeFragment;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.me.main.fragment.MyFragment;
import com.ixvomex.tianshipai_member.updateService.UpdatePresenter;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.view.NavBarView;

/**
 * 主界面：底部导航切换首页、资讯、我
 */
public class MainActivity extends BaseActivity {
    private NavBarView mNavBarView;
    // 每个tab的fragment只添加一次，切换时显示或隐藏
    private Fragment[] mFragments = new Fragment[3];
    /**
     * Index of the tab last selected; used to put the bar back when a tap on tab 2 is refused.
     */
    private int mCurrentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mNavBarView = findViewById(R.id.nav_bar);
        mNavBarView.setOnNavbarClickListener(new NavBarView.OnNavbarClickListener() {
            @Override
            public void navbarClick(int position) {
                //我需要登录：未登录时打开登录页，仍选中当前tab
                if (position == 2 && !UserManage.getInstance().isLogin()) {
                    // No switch happens here, so the bar is set back to the tab that is actually
                    // shown.
                    mNavBarView.setTabState(mCurrentFragment);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    selectTab(position);
                }
            }
        });
        selectTabFromIntent(getIntent());
        //自动检查新版本
        new UpdatePresenter(this).loadNewVersion(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent() calls see the newest extras rather than the launching
        // intent.
        setIntent(intent);
        selectTabFromIntent(intent);
    }

    /**
     * islogin为true时显示我，否则显示首页
     */
    private void selectTabFromIntent(Intent intent) {
        // An islogin value of true selects tab 2; false or absent selects tab 0.
        selectTab(intent.getBooleanExtra("islogin", false) ? 2 : 0);
    }

    private void selectTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (mFragments[position] == null) {
            mFragments[position] = createFragment(position);
            transaction.add(R.id.fl_content, mFragments[position]);
        } else {
            transaction.show(mFragments[position]);
        }
        // Commits even after the activity state has been saved, e.g. when a new intent arrives
        // while stopped; in that case the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = position;
        mNavBarView.setTabState(mCurrentFragment);
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ConsultZiXunFragment();
            default:
                // Any position other than 0 or 1 builds the tab 2 fragment.
                return new MyFragment();
        }
    }
}
