/*
 * Order form for subscribing an amount to one project stage. The project and stage ids come from
 * the launching intent and go both to DDTXPresenter's first request and to its submit call.
 * setDatatoView fills the screen from a DDTXModel and keeps it in mModel; the submit button needs
 * that stored model for the balance and minimum checks, so a tap before it arrives does nothing. A
 * second link opens the subscription agreement in WebViewActivity with the current amount and the
 * same ids.
 */
package com.ixvomex.tianshipai_member.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.order.model.DDTXModel;
import com.ixvomex.tianshipai_member.order.presenter.DDTXPresenter;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.SoftInputMethodUtils;
import com.ixvomex.tianshipai_member.view.TextView;

public class DDTXActivity extends BaseActivity {
    private ImageView ivDdImage;

    private TextView tvProName;
    private TextView tvCode;
    private TextView tvShopScore;
    private TextView tvBuchang;
    private TextView tvQuanyi;
    private TextView tvHuankuanqixian;
    private TextView tvSuodingqixian;
    private TextView tvShouxinedu;
    private TextView tvShengyuketoujine;
    private TextView tvZuidirengoujine;
    private TextView tvKeyongyue;
    private TextView tvSubmit;
    private EditText etPrice;

    private DDTXModel mModel;
    private String mProjId;
    private String mProjStageId;
    private DDTXPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdantianxie);
        init();
    }

    /**
     * initIntent runs first because initData sends the ids it reads, and initView runs before
     * initData so the views exist when setDatatoView writes to them.
     */
    private void init() {
        initIntent();
        initTopBar();
        initView();
        initData();
    }

    private void initIntent() {
        // getStringExtra gives null for an absent extra, and that null is passed on unchanged.
        mProjId = getIntent().getStringExtra("projId");
        mProjStageId = getIntent().getStringExtra("projStageId");
    }

    private void initView() {
        ivDdImage = findViewById(R.id.iv_ddimage);
        tvProName = findViewById(R.id.tv_xiangmuming);
        tvCode = findViewById(R.id.tv_xiangmubianma);
        tvShopScore = findViewById(R.id.tv_shanghuming_tianshifen);
        tvBuchang = findViewById(R.id.tv_weixiaofeibuchang);
        tvQuanyi = findViewById(R.id.tv_xiaofeiquanyi);
        tvHuankuanqixian = findViewById(R.id.tv_huankuanqixian);
        tvSuodingqixian = findViewById(R.id.tv_suodingqixian);
        tvShouxinedu = findViewById(R.id.tv_shouxinedu);
        tvShengyuketoujine = findViewById(R.id.tv_shengyuketoujine);
        tvZuidirengoujine = findViewById(R.id.tv_zuidirengoujine);
        tvKeyongyue = findViewById(R.id.tv_keyongyue);
        etPrice = findViewById(R.id.et_price);
        tvSubmit = findViewById(R.id.tv_submit);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and each stops at the first failure: network, empty
                // field, missing order data, balance, then minimum.
                if (!NetUtil.checkNetWork(mContext)) {
                    showToast("网络异常，请检查网络");
                    return;
                }
                String money = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showAlertDialog("认购金额不能为空");
                    return;
                }
                double rgMoneyD = Double.parseDouble(money);
                // The balance and minimum come with the order data; until it has arrived there is
                // nothing to check the amount against.
                if (mModel == null) {
                    return;
                }

                // Both comparisons are strict, so an amount equal to the balance or to the minimum
                // passes. Balance is tested first: with balance 50 and minimum 100, entering 80
                // shows the balance message, not the minimum one; with balance 500 and minimum
                // 100, entering 200 goes through.
                if (rgMoneyD > Double.parseDouble(mModel.getBalance())) {
                    showAlertDialog("您的余额不足，请先充值");
                    return;
                }
                if (rgMoneyD < Double.parseDouble(mModel.getMinMoney())) {
                    showAlertDialog("认购金额不能小于起购金额");
                    return;
                }
                SoftInputMethodUtils.hideKeyboard(v);
                // The trimmed text, not the parsed double, is what gets submitted.
                mPresenter.submit(money, mProjId, mProjStageId);
            }
        });
        findViewById(R.id.tv_projuct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money;
                // An empty field is sent to the agreement page as amount 0 rather than as an empty
                // parameter.
                if (etPrice.getText().toString().trim().isEmpty()) {
                    money = "0";
                } else {
                    money = etPrice.getText().toString().trim();
                }
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("TITLE", "天使派消费额度认购协议");
                // The address puts the user's id in the path and appends money, projId and
                // projStageId as query parameters; for example user id 7 with an empty field gives
                // .../subscription-agreement/7?money=0&projId=...&projStageId=...
                intent.putExtra("URL", HttpUrlContants.HTML_BASE_URL + "/mobile/subscription-agreement/" + UserManage.getInstance().getUserInfo().getId()+"?money="+money+"&"+"projId="+mProjId+"&"+"projStageId="+mProjStageId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mPresenter = new DDTXPresenter(this);
        mPresenter.request(null, mProjId, mProjStageId);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("订单填写");
    }

    //将数据显示在界面
    public void setDatatoView(DDTXModel model) {
        // The model is stored before any view is touched so the submit checks can use it; labels
        // wrap raw values in fixed text, e.g. a repay period of 12 shows as 12个月 and a minimum of
        // 100 as ￥100, while the balance is shown bare.
        mModel = model;
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(model.getAppImage()), ivDdImage);//项目图片
        tvProName.setText(model.getProjName());//项目名称
        tvCode.setText("(项目编号：" + model.getProjCode() + ")");//项目编码
        tvShopScore.setText("商户：" + model.getMerchantName());//商户名
        tvBuchang.setText(model.getInterest() + "%");//补偿
        tvQuanyi.setText(model.getPurchaseAbility() + "%");//购买力
        tvHuankuanqixian.setText(model.getRepayPeriod() + "个月");//还款期限
        tvSuodingqixian.setText(model.getLockPeriod() + "个月");//锁定期限
        tvShouxinedu.setText("￥" + model.getCreditLine());//授信额度
        tvShengyuketoujine.setText("￥" + model.getLastInvestMoney());//剩余可投金额
        tvZuidirengoujine.setText("￥" + model.getMinMoney());//最低认购金额
        tvKeyongyue.setText(model.getBalance());//可用余额
    }
}
