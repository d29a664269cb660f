/*
 * Shows the details of one product record, identified by the "recordId" string passed in the
 * launching intent. onCreate builds the presenter and reads the id, then binds every view and asks
 * the presenter to load the record. The presenter is handed this activity, and setDataToView is
 * public so that the loaded ProductRecordDetailModel can be written into the views. Two rows open
 * the repayment-record screen and the consumption-record screen, each with the same record id, but
 * only when a network connection is available.
 */
package com.ixvomex.tianshipai_member.me.productrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.huankuanjilu.activity.HKJLActivity;
import com.ixvomex.tianshipai_member.me.productrecord.model.ProductRecordDetailModel;
import com.ixvomex.tianshipai_member.me.productrecord.presenter.ProductRecordDetailPresenter;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.activity.XFJLActivity;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.view.SelectItemView;
import com.ixvomex.tianshipai_member.view.TextView;

public class ProductRecordDetailActivity extends BaseActivity {
    private TextView tvName;
    private TextView tvCode;
    private TextView tvRengoujine;
    private TextView tvWeibuchangxiaofei;
    private TextView tvXiaofeiquanyi;
    private TextView tvBuchangri;
    private TextView tvZhangdanri;
    private TextView tvShengyutuikuanbenjin;
    private TextView tvYichanghuancishu;
    private TextView tvShengyusuodingqi;
    private TextView tvShengyutuikuanqi;
    private TextView tvProCode;
    private TextView tvRengoushijian;
    private ImageView ivImg;
    private ImageView ivStatus;
    /**
     * May be null if the intent carried no "recordId" extra; it is passed unchanged to the
     * presenter and to both child screens.
     */
    private String mRecordId;
    private ProductRecordDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productrecord_detail);
        //M和V之间的连接桥梁
        mPresenter = new ProductRecordDetailPresenter(this);
        mRecordId = getIntent().getStringExtra("recordId");
        init();
    }

    private void init() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("项目详情");
    }

    private void initView() {
        tvName = findViewById(R.id.tv_record_detail_name);
        tvCode = findViewById(R.id.tv_record_detail_code);
        tvRengoujine = findViewById(R.id.tv_record_detail_rengoujine);
        tvWeibuchangxiaofei = findViewById(R.id.tv_record_detail_weixiaofeibuchang);
        tvXiaofeiquanyi = findViewById(R.id.tv_record_detail_xiaofeiquanyi);
        tvBuchangri = findViewById(R.id.tv_record_detail_buchangri);
        tvZhangdanri = findViewById(R.id.tv_record_detail_zhangdanri);
        tvShengyutuikuanbenjin = findViewById(R.id.tv_record_detail_shengyutuikuanbenjin);
        tvYichanghuancishu = findViewById(R.id.tv_record_detail_yichanghuancishu);
        tvShengyusuodingqi = findViewById(R.id.tv_record_detail_shengyusuodingqi);
        tvShengyutuikuanqi = findViewById(R.id.tv_record_detail_shengyutuikuanqi);
        tvProCode = findViewById(R.id.tv_record_detail_pro_code);
        tvRengoushijian = findViewById(R.id.tv_record_detail_rengoushijian);
        ivImg = findViewById(R.id.iv_record_detail_img);
        ivStatus = findViewById(R.id.iv_record_detail_status);

        SelectItemView sivHKrecord = findViewById(R.id.siv_huankuanrecord);
        sivHKrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity before navigating; without a connection the user sees a
                // toast and stays on this screen.
                if (!NetUtil.checkNetWork(mContext)) {
                    Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(mContext,HKJLActivity.class);
                // Uses the same "recordId" key this screen reads, so the child screen receives the
                // id under the name it was given here.
                intent.putExtra("recordId",mRecordId);
                startActivity(intent);
            }
        });
        SelectItemView sivXFrecord = findViewById(R.id.siv_xiaofeirecord);
        sivXFrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.checkNetWork(mContext)) {
                    Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(mContext,XFJLActivity.class);
                intent.putExtra("recordId",mRecordId);
                startActivity(intent);
            }
        });
        // Called only after every view field is assigned, so setDataToView never writes to an
        // unbound view when the data arrives.
        mPresenter.getData(mRecordId);
    }
    //给界面填充数据
    public void setDataToView(ProductRecordDetailModel model) {
        tvName.setText(model.getHead().getProjName());
        tvCode.setText("(项目编号:" + model.getHead().getProjCode() + ")");
        tvRengoujine.setText(model.getMidTable().getInvestMoney());
        tvWeibuchangxiaofei.setText("未消费补偿  " + model.getHead().getInterest() + "%");
        tvXiaofeiquanyi.setText("消费权益  " + model.getHead().getPurchaseAbility() + "%");
        // Keeps only the first ten characters of the formatted date, whereas the subscription time
        // below shows the full string; a formatted result shorter than ten characters would throw
        // StringIndexOutOfBoundsException.
        tvBuchangri.setText("补偿日  " + DateUtils.parseISOStrDateToStr(model.getMidTable().getLoanDay()).substring(0, 10));
        tvZhangdanri.setText("账单日  " + "每月" + model.getHead().getBillDate() + "日");
        // Only the remaining principal passes through MathUtils.formatStr; the subscription amount
        // above is shown exactly as the model returns it.
        tvShengyutuikuanbenjin.setText("剩余退款本金  ￥" + MathUtils.formatStr(model.getMidTable().getLastPrincipal()));
        tvYichanghuancishu.setText("已偿还次数  " + model.getMidTable().getRefoundTimes() + "次");
        tvShengyusuodingqi.setText("剩余锁定期  " + model.getMidTable().getLastLockTime() + "个月");
        tvShengyutuikuanqi.setText("剩余退款期  " + model.getMidTable().getLastRefoundTime() + "个月");
        tvProCode.setText(model.getHead().getMerchantCode());
        tvRengoushijian.setText(DateUtils.parseISOStrDateToStr(model.getMidTable().getInvestDate()));
        ImageLoader imageLoader = ImageLoader.getInstance();
        //url、视图
        imageLoader.displayImage(ImagePathUtils.getLoaderImagePath(model.getHead().getAppImage()),ivImg);
        //根据状态显示印章
        if ("INTERESTING".equals(model.getMidTable().getStatus())) {
            // Each check puts the literal first, so a null status matches no branch instead of
            // throwing; a status outside the listed values leaves ivStatus showing whatever the
            // layout gave it.
            ivStatus.setImageResource(R.mipmap.ic_seal_zhengchang);
        } else if ("NOTINTEREST".equals(model.getMidTable().getStatus()) ||
                "LOAN_LOCK".equals(model.getMidTable().getStatus())) {
            // NOTINTEREST and LOAN_LOCK share the same seal image.
            ivStatus.setImageResource(R.mipmap.ic_seal_weifangkuan);
        } else if ("OVERDUE".equals(model.getMidTable().getStatus())) {
            ivStatus.setImageResource(R.mipmap.ic_seal_yiyuqi);
        } else if ("TRANSFERED".equals(model.getMidTable().getStatus())) {
            ivStatus.setImageResource(R.mipmap.ic_seal_yizhuanrang);
        } else if ("COMPLETED".equals(model.getMidTable().getStatus())) {
            ivStatus.setImageResource(R.mipmap.ic_seal_yihuankuan);
        }

    }
}
