/*
 * Displays the piggy bank summary, where a single POST to the PIGBANK endpoint fills a chart and
 * four amount fields. onCreate runs initToolBar, initView and initData in that order. initView
 * must bind the views before the asynchronous response arrives, because setView writes into them.
 * The response's fundVO object is parsed with Gson into pigBankFundVO, which both the chart and
 * the text fields read. The toolbar's right icon opens the income list screen, and the
 * tv_piggy_tishengshouyi text starts MainActivity.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PigBankFundVO;
import com.ixvomex.tianshipai_member.me.piggybankcqg.view.PiggyChartView;
import com.ixvomex.tianshipai_member.utils.MathUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 存钱罐 首页，进入收益明细
 */

public class PiggyBankActivity extends BaseActivity {

    private TextView tvYesterdayIncome;
    private TextView tvPigBalance;
    private TextView tvAccumulatedIncome;
    private TextView tvThousandIncome;
    private PiggyChartView mPiggyChartView;
    /**
     * Null until the PIGBANK response is parsed, and setView reads the amounts from this field
     * rather than from its parameter.
     */
    private PigBankFundVO pigBankFundVO;
    private TextView tvTishengshouyi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piggybank);
        init();
    }
    private void init() {
        initToolBar();
        initView();
        initData();
    }
    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("存钱罐");
        mToolBarIvRight.setImageResource(R.mipmap.ic_piggybank);
        mToolBarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //click go to PiggyBankShouYiActivity
                startActivity(new Intent(mContext, PiggyBankShouYiActivity.class));
            }
        });
    }
    private void initData(){
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PIGBANK);
        x.http().post(params, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    JSONObject fundVO=jsonObject.getJSONObject("fundVO");
                    Gson gson=new Gson();
                    pigBankFundVO=gson.fromJson(fundVO.toString(),PigBankFundVO.class);
                    setView(pigBankFundVO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private void initView(){
        tvYesterdayIncome = findViewById(R.id.tv_yesterday_income);
        tvPigBalance = findViewById(R.id.tv_pigbalbance);
        tvAccumulatedIncome = findViewById(R.id.tv_accumulatedincome);
        tvThousandIncome = findViewById(R.id.tv_thousandincome);
        mPiggyChartView = findViewById(R.id.pcv_piggy_chart);
        tvTishengshouyi = findViewById(R.id.tv_piggy_tishengshouyi);

        tvTishengshouyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,MainActivity.class);
                // Passes islogin as false to MainActivity so that the target screen can read it
                // from the intent extras.
                intent.putExtra("islogin",false);
                startActivity(intent);
            }
        });
    }

    /**
     * 数据加载数据之后 setView
     */
    private void setView(PigBankFundVO model) {
        // The chart gets the model first, and invalidate then makes it redraw with the new values.
        mPiggyChartView.setmModel(model);
        mPiggyChartView.invalidate();
        tvYesterdayIncome.setText(MathUtils.formatStr(pigBankFundVO.getYesterdayIncome()));
        tvPigBalance.setText(MathUtils.formatStr(pigBankFundVO.getBalance()));
        tvAccumulatedIncome.setText(MathUtils.formatStr(pigBankFundVO.getAccumulatedIncome()));
        // The per-thousand income is formatted with formatsiStr, while the other three amounts use
        // formatStr.
        tvThousandIncome.setText(MathUtils.formatsiStr(pigBankFundVO.getThousandIncome()));
    }
}
