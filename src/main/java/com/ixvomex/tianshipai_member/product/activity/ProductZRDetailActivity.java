/*
 * Shows the transfer variant of the project detail in the same layout as ProductDetailActivity.
 * onCreate reads projId and projStageId. The presenter loads the list through requestZRDetailData,
 * and the button always opens DDTXActivity for a result, with no network, login or status checks.
 * The toolbar fades in with scrolling over a header whose height comes from the p_2_height
 * dimension resource. A result of code 99 carrying a SUCCESS "result" extra closes the screen.
 */
package com.ixvomex.tianshipai_member.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.order.activity.DDTXActivity;
import com.ixvomex.tianshipai_member.product.presenter.ProductDetailPresenter;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * Desctiption: 大投转详情Activity
 */
public class ProductZRDetailActivity extends BaseActivity {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private TextView tvSubmit;
    private RecyclerView mRecyclerView;
    /**
     * Sum of all vertical scroll deltas in pixels since the list was set up.
     */
    private int mDy;
    private int mToolBarHeight;
    private int mIvHeaderHeight;
    private static final String TAG = "ProductDetailActivity";

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    private ProductDetailPresenter mPresenter;
    private String mProjId, mProjStageId;

    public ProductDetailPresenter getmPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        if (getIntent() != null) {
            mProjId = getIntent().getStringExtra("projId");
            mProjStageId = getIntent().getStringExtra("projStageId");
        }
        // init runs initView first so that mRecyclerView is assigned before initTopBarHidden adds
        // its scroll listener.
        init();
    }

    private void init() {
        initView();
        initTopBar();
    }

    private void initView() {
        mPresenter = new ProductDetailPresenter(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The RecyclerView is passed so that the presenter can populate it with the transfer
        // detail.
        mPresenter.requestZRDetailData(mRecyclerView, mProjId, mProjStageId);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ProductDetailActivity, the button stays active and skips the network and
                // login checks.
                Intent i = new Intent(mContext, DDTXActivity.class);
                i.putExtra("projId", mProjId);
                i.putExtra("projStageId", mProjStageId);
                startActivityForResult(i, 1);
            }
        });
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("详情");
        // The toolbar starts transparent to match a scroll total of 0.
        mToolBar.setAlpha(0);

        initTopBarHidden();
    }

    private void initTopBarHidden() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDy += dy;
                if (mToolBarHeight == 0) {
                    // getHeight returns 0 until the toolbar has been laid out, and because of the
                    // == 0 test it is read again on each scroll until a real height is seen.
                    mToolBarHeight = mToolBar.getHeight();
                }
                if (mIvHeaderHeight == 0) {
                    // getDimensionPixelSize converts the dimension to whole pixels for the current
                    // screen.
                    mIvHeaderHeight = getResources().getDimensionPixelSize(R.dimen.p_2_height);
                }
                if (mDy == 0) {
                    mToolBar.setAlpha(0);
                } else if (mDy < mIvHeaderHeight && mDy != 0) {
                    // If the header resolves to 300px, a scroll total of 150 gives alpha 0.5, and
                    // 300 or more makes the toolbar opaque.
                    float alpha = (float) mDy / (float) mIvHeaderHeight;
                    mToolBar.setAlpha(alpha);
                } else if (mDy != 0) {
                    mToolBar.setAlpha(1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {
                    // The default of 9 means a missing "result" extra never counts as success, so
                    // the screen stays open.
                    if (data.getIntExtra("result", 9) == SUCCESS) {//认购成功
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }
}
