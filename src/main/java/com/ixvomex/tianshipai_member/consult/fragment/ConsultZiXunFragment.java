/*
 * Builds the consult tab screen: a top row of three entries and, below it, a ViewPager of consult
 * lists with tabs bound to it. Two entries open web pages, passing a title and an address from
 * HttpUrlContants as intent extras. The third opens a dialog that calls the number shown in it
 * once the call permission is granted. onCreateView inflates the layout into mView before init
 * runs, because every setup step finds its views through mView.
 */
package com.ixvomex.tianshipai_member.consult.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.consult.activity.HelpWebViewActivity;
import com.ixvomex.tianshipai_member.consult.adapter.ConsultPagerAdapter;
import com.ixvomex.tianshipai_member.main.BaseFragment;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;
import com.ixvomex.tianshipai_member.run_time_permission.PermissionHelper;

public class ConsultZiXunFragment extends BaseFragment {
    /**
     * Request code given to PermissionHelper when the call permission is asked for.
     */
    private static final int CALL_PHONE_CODE = 30;
    private TabLayout tabLayout;
    private ViewPager vpZiXun;
    private ConsultPagerAdapter consultPagerAdapter;
    private View mView;
    /**
     * Holds the latest call dialog so its buttons can dismiss it; each showCallPhoneDialog call
     * replaces it.
     */
    private AlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_consultzixun, container, false);
        init();
        return mView;
    }

    private void init() {
        initTopView();
        initViewPager();
        initTabLayout();
    }

    private void initTopView() {
        View llHelpCenter = mView.findViewById(R.id.ll_helpcenter);
        View llSafeBaoZhang = mView.findViewById(R.id.ll_safebaozhang);
        View llAboutWe = mView.findViewById(R.id.ll_about_we);
        llHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help center opens HelpWebViewActivity, while the about-us entry below opens
                // WebViewActivity; both pass the same TITLE and URL extra keys.
                Intent intent = new Intent(mContext, HelpWebViewActivity.class);
                intent.putExtra("TITLE", "帮助中心");
                intent.putExtra("URL", HttpUrlContants.HELP);
                startActivity(intent);
            }
        });
        llSafeBaoZhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry does not navigate; it only opens the call confirmation dialog.
                showCallPhoneDialog();
            }
        });
        llAboutWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("TITLE", "关于我们");
                intent.putExtra("URL", HttpUrlContants.ABOUTWE);
                startActivity(intent);
            }
        });
    }


    private void initViewPager() {
        vpZiXun = mView.findViewById(R.id.vp_consult);
        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        consultPagerAdapter = new ConsultPagerAdapter(getActivity().getSupportFragmentManager(), mContext);
        vpZiXun.setAdapter(consultPagerAdapter);
        vpZiXun.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        tabLayout = mView.findViewById(R.id.tl_consultzixun);
        tabLayout.setupWithViewPager(vpZiXun);
        //tabLayout.setupWithViewPager一定要在vp.setAdapter后调用，不然不起作用
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
    //==========================电话客服==============================

    private void showCallPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so back and taps outside do not close it; only cancel, or confirm once
        // the call starts, dismisses it.
        builder.setCancelable(false);
        View view = View.inflate(getContext(), R.layout.dialog_callphone, null);
        // Final so the confirm listener can read the number, which it takes at click time from
        // whatever text the layout shows.
        final TextView tvPhone = view.findViewById(R.id.tv_phone);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        View tvConfim = view.findViewById(R.id.tv_confim);
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = tvPhone.getText().toString();
                // ACTION_CALL dials immediately without the dialer screen and requires the
                // CALL_PHONE permission; without it the permission is asked for, and the user taps
                // confirm again once it is granted.
                PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                // When the check fails, the dialog stays open and no call is made on this tap.
                if (!permissionHelper.checkPermission(Manifest.permission.CALL_PHONE)) {
                    permissionHelper.permissionsCheck(Manifest.permission.CALL_PHONE, CALL_PHONE_CODE);
                    return;
                }
                // The number text goes after the tel: scheme as it stands, with no cleanup of
                // spaces or symbols.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr));
                startActivity(intent);
                // The dialog is closed only after the call intent has been started.
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // dialog is assigned here, after the listeners that use it were set; they can only fire
        // once it is shown below.
        dialog = builder.create();
        // Zero spacing places the inflated view flush with the dialog edges.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }
}
