/*
 * Shows the account summary page: a total amount, invested principal, earnings, a spendable
 * amount, the available balance and a pie chart. loadData sends a POST to the account-view
 * endpoint for the logged-in investor. Its callback parses the JSON into an AccountViewModel, and
 * setView writes that model into the views that initView looked up. The views are found in
 * onCreateView, so loadData must run after the view is created.
 */
package com.ixvomex.tianshipai_member.me.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.main.model.AccountViewModel;
import com.ixvomex.tianshipai_member.me.main.view.MyPieChartView;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.view.TextView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeChartOneFragment extends MeChartBaseFragment {
    private View mView;
    private MyPieChartView mPieChartView;
    private TextView tvSumactualcost;//总金额
    private TextView tvSuminvest;//投入本金
    private TextView tvSuminterest;//收益
    private TextView tvKexiaofei;//可消费金额
    private TextView tvKeyongyue;//可用余额
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chart1, container,false);
        initView();
        return mView;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * Holds the latest parsed response. Each successful load replaces it before setView reads it.
     */
    private AccountViewModel accountViewModel;

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initView() {
        tvSumactualcost = mView.findViewById(R.id.tv_sumactualcost);
        tvSuminvest = mView.findViewById(R.id.tv_suminvest);
        tvSuminterest = mView.findViewById(R.id.tv_suminterest);
        mPieChartView = mView.findViewById(R.id.mpcv_pie );
        tvKexiaofei = mView.findViewById(R.id.tv_pie_kexiaofei);
        tvKeyongyue = mView.findViewById(R.id.tv_pie_keyongyue);
    }

    /**
     * Shows a loading dialog that the success callback below dismisses. The request sends the
     * current user's id as investorId.
     */
    private void initData() {
        ((BaseActivity)getActivity()).showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",HttpUrlContants.ACCOUNTVIEW);
        requestParams.addParameter("investorId", UserManage.getInstance().getUserInfo().getId());
        x.http().post(requestParams, new CommonCallBack(getContext()) {
            @Override
            public void onSuccessed(String result, String data) {
                mActivity.dismissLoading();//页面已离开时getActivity()为null
                accountViewModel = new Gson().fromJson(data,AccountViewModel.class);
                setView();

            }
        });
    }

    private void setView() {
        tvSumactualcost.setText(MathUtils.formatStr(accountViewModel.getInvestorSumActualCost()));
        tvSuminvest.setText(MathUtils.formatStr(accountViewModel.getInvestorSumInvest()));
        tvSuminterest.setText(MathUtils.formatStr(accountViewModel.getInvestorInterest()));
        // The spendable amount is invested principal minus actual cost, so "1000" and "250.5" give
        // 749.5. Both strings must parse as numbers, or parseDouble throws.
        double kexfjine = Double.parseDouble(accountViewModel.getInvestorSumInvest()) - Double.parseDouble(accountViewModel.getInvestorSumActualCost());
        tvKexiaofei.setText(MathUtils.formatStr(kexfjine));
        tvKeyongyue.setText(MathUtils.formatStr(accountViewModel.getInvestorSumBalance()));

        // The chart is handed the whole model, and invalidate makes it redraw with the new values.
        mPieChartView.setmModel(accountViewModel);
        mPieChartView.invalidate();
    }
}
