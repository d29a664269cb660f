/*
 * Shows a single bank card. onCreate reads a WDYHKModel from the launching Intent and binds the
 * four views. It then sets the toolbar title and fills the views through setDataToView(). The card
 * number is drawn with a space after every character, and the bank code picks the background and
 * logo images. Enterprise codes ending in 2B also replace the displayed bank name. Both
 * setDataToView overloads write to the view fields, so they work only after initView has run.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.model.WDYHKModel;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 我的银行卡
 *
 */
public class WDYHKActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvNum;
    private ImageView ivImg;
    private ImageView ivBackImg;
    /**
     * Set from the Intent extra in onCreate or by setDataToView(WDYHKModel). setDataToView() calls
     * getBankCardVO() on it with no null check, so the model and its card must be non-null when
     * the views are filled.
     */
    private WDYHKModel mModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodeyinhangka);

        // The key "model" is the one ZHYAQActivity uses when it starts this screen with the
        // bank-card response it parsed.
        mModel = (WDYHKModel) getIntent().getSerializableExtra("model");
        // Runs after setContentView, because the findViewById calls in initView need the inflated
        // layout.
        init();
    }

    private void init() {
        initTopBar();
        // initView must come before setDataToView, which would otherwise write through null view
        // fields.
        initView();
        //设置数据
        setDataToView();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_bank_name);
        tvNum = findViewById(R.id.tv_bank_num);
        ivImg = findViewById(R.id.iv_bank_logo);
        ivBackImg = findViewById(R.id.iv_bank_bg);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("我的银行卡");
    }

    /**
     * Lets a caller swap in a new model and redraw the card. This is only valid once onCreate has
     * bound the views.
     */
    public void setDataToView(WDYHKModel model) {
        mModel = model;
        setDataToView();
    }

    public void setDataToView() {
        tvName.setText(mModel.getBankCardVO().getBankName());
        //将卡号拆分
        String num = mModel.getBankCardVO().getBankNumber();
        // Spaces out the number by writing each character followed by a space into an array twice
        // as long. For example, "6222" becomes "6 2 2 2 " with a trailing space, and an empty
        // number gives an empty string.
        int length = num.length();
        char[] value = new char[length << 1];
        // j is recomputed after i++, so it always equals 2*i and points at the slot for character
        // i.
        for (int i = 0, j = 0; i < length; i++, j = i << 1) {
            value[j] = num.charAt(i);
            value[j + 1] = ' ';
        }
        tvNum.setText(new String(value));
        //根据类型设置背景颜色和图片
        String code = mModel.getBankCardVO().getBankCode();
        // The constant is compared against the code, so a null or unlisted code matches no branch.
        // In that case the images keep whatever the layout set, and the name from getBankName
        // stays.
        if ("ABC".equals(code)) {
            //中国农业银行
            ivBackImg.setImageResource(R.mipmap.ic_nongyeyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_nongyeyinhang_logo);
        } else if ("ABC2B".equals(code)) {
            //中国农业银行(企业)
            tvName.setText("中国农业银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_nongyeyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_nongyeyinhang_logo);
        } else if ("BCCB".equals(code)) {
            //北京银行
            ivBackImg.setImageResource(R.mipmap.ic_beijingyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_beijingyinhang_logo);
        } else if ("BOC".equals(code)) {
            //中国银行
            ivBackImg.setImageResource(R.mipmap.ic_zhongguoyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zhongguoyinhang_logo);
        } else if ("BOC2B".equals(code)) {
            //中国银行(企业)
            tvName.setText("中国银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_zhongguoyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zhongguoyinhang_logo);
        } else if ("BOS".equals(code)) {
            //上海银行
            ivBackImg.setImageResource(R.mipmap.ic_shanghaiyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_shanghaiyinhang_logo);
        } else if ("CBHB".equals(code)) {
            //渤海银行
            ivBackImg.setImageResource(R.mipmap.ic_bohaiyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_bohaiyinhang_logo);
        } else if ("CCB".equals(code)) {
            //中国建设银行
            ivBackImg.setImageResource(R.mipmap.ic_jiansheyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_jiansheyinhang_logo);
        } else if ("CCB2B".equals(code)) {
            //中国建设银行(企业)
            tvName.setText("中国建设银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_jiansheyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_jiansheyinhang_logo);
        } else if ("CEB".equals(code)) {
            //中国光大银行
            ivBackImg.setImageResource(R.mipmap.ic_guangdayinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_guangdayinhang_logo);
        } else if ("CEB2B".equals(code)) {
            //中国光大银行(企业)
            tvName.setText("中国光大银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_guangdayinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_guangdayinhang_logo);
        } else if ("CIB".equals(code)) {
            //兴业银行
            ivBackImg.setImageResource(R.mipmap.ic_xingyeyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_xingyeyinhang_logo);
        } else if ("CITIC".equals(code)) {
            //中信银行
            ivBackImg.setImageResource(R.mipmap.ic_zhongxinyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zhongxinyinhang_logo);
        } else if ("CMB".equals(code)) {
            //招商银行
            ivBackImg.setImageResource(R.mipmap.ic_zhaoshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zhaoshangyinhang_logo);
        } else if ("CMB2B".equals(code)) {
            //中国招商银行(企业)
            tvName.setText("中国招商银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_zhaoshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zhaoshangyinhang_logo);
        } else if ("CMBC".equals(code)) {
            //中国民生银行
            ivBackImg.setImageResource(R.mipmap.ic_minshengyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_minshengyinhang_logo);
        } else if ("COMM".equals(code)) {
            //交通银行
            ivBackImg.setImageResource(R.mipmap.ic_jiaotongyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_jiaotongyinhang_logo);
        } else if ("COMM2B".equals(code)) {
            //中国交通银行(企业)
            tvName.setText("中国交通银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_jiaotongyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_jiaotongyinhang_logo);
        } else if ("CZB".equals(code)) {
            //浙商银行
            ivBackImg.setImageResource(R.mipmap.ic_zheshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_zheshangyinhang_logo);
        } else if ("EGBANK".equals(code)) {
            //恒丰银行
            ivBackImg.setImageResource(R.mipmap.ic_hengfengyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_hengfengyinhang_logo);
        } else if ("GDB".equals(code)) {
            //广发银行
            ivBackImg.setImageResource(R.mipmap.ic_guangfayinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_guangfayinhang_logo);
        } else if ("HXB".equals(code)) {
            //华夏银行
            ivBackImg.setImageResource(R.mipmap.ic_huaxiayinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_huaxiayinhang_logo);
        } else if ("ICBC".equals(code)) {
            //中国工商银行
            ivBackImg.setImageResource(R.mipmap.ic_gongshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_gongshangyinhang_logo);
        } else if ("ICBC2B".equals(code)) {
            //中国工商银行(企业)
            tvName.setText("中国工商银行（企业）");
            ivBackImg.setImageResource(R.mipmap.ic_gongshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_gongshangyinhang_logo);
        } else if ("PSBC".equals(code)) {
            //中国邮政
            ivBackImg.setImageResource(R.mipmap.ic_youzhengyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_youzhengyinhang_logo);
        } else if ("SHRCB".equals(code)) {
            //上海农商银行
            ivBackImg.setImageResource(R.mipmap.ic_shanghainongshangyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_shanghainongshangyinhang_logo);
        } else if ("SPDB".equals(code)) {
            //上海浦东发展银行
            ivBackImg.setImageResource(R.mipmap.ic_shanghaipudong_bg);
            ivImg.setImageResource(R.mipmap.ic_shanghaipudong_logo);
        } else if ("SZPAB".equals(code)) {
            //平安银行
            ivBackImg.setImageResource(R.mipmap.ic_pinganyinhang_bg);
            ivImg.setImageResource(R.mipmap.ic_pinganyinhang_logo);
        } else if ("UPOP".equals(code)) {
            //中国银联
            ivBackImg.setImageResource(R.mipmap.ic_zhongguoyinlian_bg);
            // This is the last case and there is no else, so any other code changes nothing here.
            ivImg.setImageResource(R.mipmap.ic_zhongguoyinlian_logo);
        }
    }
}
