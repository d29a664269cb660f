/*
 * Withdrawal screen. On creation it starts two POST requests: one loads the piggy-bank fund
 * (balance, seven-day annualized yield and income per ten thousand), the other loads withdrawal
 * info (bound card and withdrawals already made). The second reply also sets up the amount field,
 * so the fee and net-amount labels update as the user types. Submitting checks the input against
 * both replies, posts the net amount and fee, and opens SinaChongZhiActivity with the returned
 * HTML. A success result from that screen closes this one with result 202.
 */
package com.ixvomex.tianshipai_member.me.getcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.addmoney.MeChongZhiActivity;
import com.ixvomex.tianshipai_member.me.addmoney.SinaChongZhiActivity;
import com.ixvomex.tianshipai_member.me.getcash.model.GetCashModel;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PigBankFundVO;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.PhoneConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提现界面
 */
public class MeGetCashActivity extends BaseActivity {

    private TextView tvCzBalance;//余额
    private TextView tvSevenIncomeRate;//7日年化收益率
    private TextView tvThousandIncome;//万份收益
    private TextView tvGetCashBankCard;
    /**
     * Shows how many free withdrawals remain: 3 minus the server's count, or 0 once the count
     * reaches 3.
     */
    private TextView tvFreeCount;
    /**
     * Net amount that reaches the card; its text, without the leading ￥, becomes the submitted
     * money.
     */
    private TextView tvRealMoney;
    private EditText etGetcashMoney;//您要提现的金额
    private TextView tvShouXuFei;//收手续费
    private View mTvGetCashComit;


    /**
     * Null until the PIGBANK reply is parsed; while null, commitGetCash skips the balance check.
     */
    private PigBankFundVO pigBankFundVO;

    /**
     * Null until the GETCASH reply arrives; commitGetCash refuses to submit while it is null.
     */
    private GetCashModel getCashModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcash);
        init();
    }

    /**
     * The views must be found before either request starts, because both callbacks write to them.
     */
    private void init() {
        initToolBar();
        initView();
        initData();
        getCash();
    }

    private void initView() {
        mTvGetCashComit = findViewById(R.id.tv_getcashcommit);
        tvCzBalance = findViewById(R.id.tv_gcbalance);
        tvSevenIncomeRate = findViewById(R.id.tv_gcseverincomerete);
        tvThousandIncome = findViewById(R.id.tv_gcthousandincome);
        tvGetCashBankCard = findViewById(R.id.tv_getcashbankcard);
        tvFreeCount = findViewById(R.id.tv_free_count);
        tvRealMoney = findViewById(R.id.tv_realmoney);
        etGetcashMoney = findViewById(R.id.et_getcashmoney);
        tvShouXuFei = findViewById(R.id.tv_shouxufei);
        initListener();
    }

    private void initData() {
        showLoading("请稍后...");
        // Only the "fundVO" object inside the reply's data is mapped; a reply without it leaves
        // pigBankFundVO null and the labels unset.
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PIGBANK);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                // Both replies dismiss the one loading indicator, so it closes when the first of
                // them arrives.
                MeGetCashActivity.this.dismissLoading();
                try {
                    JSONObject dataJson = new JSONObject(data);
                    JSONObject fundVO = dataJson.getJSONObject("fundVO");
                    Gson gson = new Gson();
                    pigBankFundVO = gson.fromJson(fundVO.toString(), PigBankFundVO.class);
                    setView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setView() {
        tvCzBalance.setText(MathUtils.formatStr(pigBankFundVO.getBalance()));
        tvSevenIncomeRate.setText(MathUtils.formatsiStr(pigBankFundVO.getSevenAnnualIncome()));
        tvThousandIncome.setText(MathUtils.formatsiStr(pigBankFundVO.getThousandIncome()));
    }


    private void getCash() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.GETCASH);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                MeGetCashActivity.this.dismissLoading();
                Gson gson = new Gson();
                getCashModel = gson.fromJson(data, GetCashModel.class);
                setViewBankData();
            }
        });
    }

    private void setViewBankData() {
        // With a bound card, shows the bank code and the last four digits, e.g. a number ending in
        // 6789 gives code(尾号:6789).
        tvGetCashBankCard.setText(TextUtils.isEmpty(getCashModel.getBankNumber()) ? "未绑定银行卡" : getCashModel.getBankCode() + "(尾号:" + getCashModel.getBankNumber().substring(getCashModel.getBankNumber().length() - 4, getCashModel.getBankNumber().length()) + ")");

        // Count of withdrawals already made, kept final so the watcher below can read it; with
        // count 1 the label shows 2 free withdrawals and no fee, and from 3 on the fee is ￥2.
        final int realCount = Integer.parseInt(getCashModel.getCount());
        if (realCount < 3) {
            tvFreeCount.setText((3 - realCount) + "");
            tvShouXuFei.setText("￥0.00");
        } else {//需要支付2元
            tvFreeCount.setText("0");
            tvShouXuFei.setText("￥2.00");
        }
        etGetcashMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cleared before every edit because afterTextChanged writes only when the field is
                // non-empty, so emptying the field leaves no stale net amount.
                tvRealMoney.setText("");//实际到账金额
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制.后最多为2位小数
                if (s.toString().contains(".")) {
                    // Digits beyond two after the dot are cut: "12.345" has three after the dot at
                    // index 2, so it becomes subSequence(0, 5) = "12.34"; setText re-enters this
                    // watcher with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etGetcashMoney.setText(s);
                        etGetcashMoney.setSelection(s.length());
                    }
                }
                //第一位为.时候变为0.x
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etGetcashMoney.setText(s);
                    etGetcashMoney.setSelection(2);
                }
                //第一位为0的时候第二位不为.变为一位数
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGetcashMoney.setText(s.subSequence(0, 1));
                        etGetcashMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, so the value includes any rewrite made in
                // onTextChanged.
                String money = etGetcashMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(money)) {
                    if (realCount < 3) {//免费提现
                        tvRealMoney.setText("￥" + money);//实际到账金额
                    } else {//手续费
                        // With the fee, entering 10.5 gives 8.5; entering 1.5 gives -0.5, so the
                        // label shows ￥0, which commitGetCash then rejects.
                        double moneyI = Double.parseDouble(money) - 2;
                        if (moneyI <= 0) {//手续费大于提现金额，实际到账为0
                            tvRealMoney.setText("￥0");//实际到账金额
                        } else {
                            tvRealMoney.setText("￥" + MathUtils.formatStr(String.valueOf(moneyI)));//实际到账金额
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        mTvGetCashComit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitGetCash();
            }
        });
    }

    private void commitGetCash() {
        if (!NetUtil.checkNetWork(mContext)) {
            showToast("网络不给力,请检查网络");
        } else {
            String cashMoneyStr = etGetcashMoney.getText().toString().trim();
            if (TextUtils.isEmpty(cashMoneyStr)) {
                showAlertDialog("请输入提现金额");
            } else {
                // The net label gates the submit: after the ￥ is stripped, a zero result, such as
                // an amount not above the fee, is refused.
                String shijiMondyStr = tvRealMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(shijiMondyStr)) {
                    //去掉￥符号
                    shijiMondyStr = shijiMondyStr.substring(1, shijiMondyStr.length());
                    if (Double.parseDouble(shijiMondyStr) <= 0) {
                        showAlertDialog("请输入正确的提现金额");
                        return;
                    }
                }
                if (pigBankFundVO != null) {
                    // The gross amount entered, not the net, is compared with the fund balance.
                    if (Double.parseDouble(cashMoneyStr) > Double.parseDouble(pigBankFundVO.getBalance())) {
                        showAlertDialog("提现金额不能大于余额");
                        return;
                    }
                }
                if (null == getCashModel) {
                    showAlertDialog("请重新进入该界面");
                } else {
                    // Uses the same threshold of 3 as the fee shown on screen.
                    int charges = 0;//手续费 0/2
                    int realCountInt = Integer.parseInt(getCashModel.getCount());
                    if (realCountInt < 3) {
                        charges = 0;
                    } else {
                        charges = 2;
                    }
                    showLoading("请稍后...");
                    RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.GETCASHPAY);
                    requestParams.addParameter("charges", charges);//手续费 0/2
                    requestParams.addBodyParameter("ip", PhoneConfigUtils.getPhoneIpv4());
                    // money carries the net amount from the label, that is, the entered amount
                    // minus the fee.
                    requestParams.addParameter("money", shijiMondyStr);
                    requestParams.addBodyParameter("returnUrl", "http://www.shop.example/user/account/overview");//返回链接
                    x.http().post(requestParams, new CommonCallBack(mContext) {
                        @Override
                        public void onSuccessed(String result, String data) {
                            try {
                                MeGetCashActivity.this.dismissLoading();
                                JSONObject jsonObject = new JSONObject(data);
                                // The reply's HTML is passed to SinaChongZhiActivity to render,
                                // and its result comes back to onActivityResult under
                                // REQUEST_SINA.
                                String html = jsonObject.optString("html");
                                Intent intent = new Intent(MeGetCashActivity.this.mContext, SinaChongZhiActivity.class);
                                intent.putExtra("html", html);
                                MeGetCashActivity.this.startActivityForResult(intent, MeChongZhiActivity.REQUEST_SINA);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResultCodeNoZero(JSONObject resultObj) {
                            // A non-zero result code shows the server's retMsg in a dialog.
                            String retMsg = resultObj.optString("retMsg");
                            MeGetCashActivity.this.showAlertDialog(retMsg);
                        }
                    });
                }
            }
        }
    }


    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("提现");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success from the HTML screen closes this one and passes 202 to the caller; any
        // other result leaves the form open.
        if (requestCode == MeChongZhiActivity.REQUEST_SINA && resultCode == SinaChongZhiActivity.CHONGZHISUCCESS) {//提现成功
            setResult(202);
            onBackPressed();
        }
    }
}
