/*
 * Top-up screen. On start it requests the account's fund data and shows the formatted balance, and
 * it keeps the amount field in a money format as the user types. Submitting checks the network and
 * the amount, then posts the top-up request with the device IP, the formatted amount and the
 * return link. The payment web page is then opened with the returned html. When that page reports
 * CHONGZHISUCCESS, this screen sets CHONGZHI_RESULT and closes, so its own caller learns the flow
 * finished.
 */
package com.ixvomex.tianshipai_member.me.addmoney;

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
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PigBankFundVO;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.PhoneConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 充值界面：输入金额，到新浪支付页面付款，回来后返回结果
 */
public class MeChongZhiActivity extends BaseActivity {
    /**
     * Request code for the payment page; only results that carry it are acted on.
     */
    public static final int REQUEST_SINA = 203;
    /**
     * Result code handed back to whatever started this screen; it differs from the payment page's
     * code 201.
     */
    public static final int CHONGZHI_RESULT = 202;//充值流程完成

    private TextView tvCzBalance;//余额
    private EditText etChongZhiMoney;//充值金额
    private View mTvChongZhiCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        loadToolBarView();
        mToolBarTitle.setText("充值");
        tvCzBalance = findViewById(R.id.tv_czbalance);
        etChongZhiMoney = findViewById(R.id.et_chongzhimoney);
        mTvChongZhiCommit = findViewById(R.id.tv_chongzhicommit);
        etChongZhiMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制.后最多为2位小数
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etChongZhiMoney.setText(s);
                    etChongZhiMoney.setSelection(s.length());
                }
                //第一位为.时候变为0.
                if (s.toString().trim().equals(".")) {
                    etChongZhiMoney.setText("0.");
                    etChongZhiMoney.setSelection(2);
                }
                //第一位为0的时候第二位不为.变为一位数
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    etChongZhiMoney.setText(s.subSequence(0, 1));
                    etChongZhiMoney.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvChongZhiCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitChongZhi();
            }
        });
        initData();
    }

    private void initData() {
        showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PIGBANK);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                dismissLoading();
                // The balance is read from the fundVO object inside data and formatted by
                // MathUtils before display.
                JSONObject fundVO = new JSONObject(data).getJSONObject("fundVO");
                PigBankFundVO pigBankFundVO = new Gson().fromJson(fundVO.toString(), PigBankFundVO.class);
                tvCzBalance.setText(MathUtils.formatStr(pigBankFundVO.getBalance()));
            }
        });
    }

    private void commitChongZhi() {
        // Checks run in order: network, empty amount, then an amount above zero. The first failure
        // shows a message and nothing is sent.
        if (!NetUtil.checkNetWork(mContext)) {
            showToast("网络不给力,请检查网络");
            return;
        }
        String money = etChongZhiMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showAlertDialog("请输入充值金额");
            return;
        }
        // E.g. 0 or 0.00 is refused here.
        if (Double.parseDouble(money) <= 0) {
            showAlertDialog("请输入正确的充值金额");
            return;
        }
        showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.ADDMONEY);
        requestParams.addBodyParameter("ip", PhoneConfigUtils.getPhoneIpv4());
        requestParams.addParameter("money", MathUtils.formatStr(money));
        // The payment page watches for this same link; reaching it ends the flow.
        requestParams.addBodyParameter("returnUrl", SinaChongZhiActivity.RETURNURL);//返回链接
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                dismissLoading();
                Intent intent = new Intent(mContext, SinaChongZhiActivity.class);
                // optString yields an empty string when html is absent, so the payment page always
                // gets a value.
                intent.putExtra(SinaChongZhiActivity.HTML, new JSONObject(data).optString("html"));
                startActivityForResult(intent, REQUEST_SINA);
            }

            @Override
            public void onResultCodeNoZero(JSONObject resultObj) {
                // Shows the retMsg text from the result object in a dialog and stays on this
                // screen.
                showAlertDialog(resultObj.optString("retMsg"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the payment page being closed with back, leaves this screen
        // open so the user can try again.
        if (requestCode == REQUEST_SINA && resultCode == SinaChongZhiActivity.CHONGZHISUCCESS) {//充值流程完成
            setResult(CHONGZHI_RESULT);
            finish();
        }
    }
}
