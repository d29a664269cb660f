/*
 * Shows the second chart page: a custom chart plus two money totals. Loading goes through
 * MeChartTwoPresenter. initView creates the presenter and registers a listener, and loadData asks
 * it for data. The listener then passes the returned MeChartTwoModel to the chart and to
 * setDataToView.
 */
package com.ixvomex.tianshipai_member.me.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.model.MeChartTwoModel;
import com.ixvomex.tianshipai_member.me.main.presenter.MeChartTwoPresenter;
import com.ixvomex.tianshipai_member.me.main.view.MyChartView;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.view.TextView;

public class MeChartTwoFragment extends MeChartBaseFragment {
    private View mView;
    private MyChartView mChartView;
    private MeChartTwoPresenter mPresenter;
    private TextView tvLeiji;
    private TextView tvLeiji30;
    private MainActivity mActivity;

    /**
     * Android recreates fragments through this constructor, and it leaves mActivity null.
     */
    public MeChartTwoFragment() {
    }

    /**
     * Lint flags fragment constructors that take arguments. This one keeps the activity so that
     * initView can hand it to the presenter.
     */
    @SuppressLint("ValidFragment")
    public MeChartTwoFragment(MainActivity mainActivity) {
        mActivity = mainActivity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chart2, container,false);
        init();
        return mView;
    }

    @Override
    public void loadData() {
        // mPresenter is created in onCreateView, so this must run after the view exists.
        mPresenter.getData();
    }

    private void init() {
        initView();
    }

    private void initView(){
        mChartView = mView.findViewById(R.id.mcv_chart);
        tvLeiji = mView.findViewById(R.id.tv_weixiaofeibuchangjin_leiji);
        tvLeiji30 = mView.findViewById(R.id.tv_weixiaofeibuchangjin_30leiji);
        mPresenter = new MeChartTwoPresenter(mActivity);
        mPresenter.setOnLoadListener(new MeChartTwoPresenter.OnLoadListener() {
            @Override
            public void success(MeChartTwoModel meChartTwoModel) {
                mChartView.setmModel(meChartTwoModel);
                // The model is set before invalidate so that the redraw uses the new data.
                mChartView.invalidate();
                setDataToView(meChartTwoModel);
            }
        });
    }

    //设置数据到界面上
    public void setDataToView(MeChartTwoModel model){
        // getInterestInfoVO() is dereferenced here without a check, so the model must carry it.
        String sumInterestMoney = model.getInterestInfoVO().getSumInterestMoney();
        // TextUtils.isEmpty is true for both null and "", so a missing total shows "￥0.00". Any
        // other value is formatted and prefixed with the yuan sign.
        if(!TextUtils.isEmpty(sumInterestMoney)){
            tvLeiji.setText("￥"+ MathUtils.formatStr(sumInterestMoney));
        }else{
            tvLeiji.setText("￥0.00");
        }

        String sumThirtyInterestMoney = model.getInterestInfoVO().getSumThirtyInterestMoney();
        if(!TextUtils.isEmpty(sumThirtyInterestMoney)){
            tvLeiji30.setText("￥"+ MathUtils.formatStr(sumThirtyInterestMoney));
        }else{
            tvLeiji30.setText("￥0.00");
        }

    }
}
