/*
 * Lists the refund records of one record. onCreate reads the "recordId" extra and builds an
 * HKJLPresenter bound to this activity, and initView asks the presenter for that record's data.
 * setDataToView takes a loaded HKJLModel and shows it in the RecyclerView.
 */
package com.ixvomex.tianshipai_member.me.huankuanjilu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.huankuanjilu.adapter.HKJLAdapter;
import com.ixvomex.tianshipai_member.me.huankuanjilu.model.HKJLModel;
import com.ixvomex.tianshipai_member.me.huankuanjilu.presenter.HKJLPresenter;

public class HKJLActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * Read from the launching Intent and passed to the presenter as is; it is null if no extra was
     * given.
     */
    private String mRecordId;
    private HKJLPresenter mPresenter;

    private View tvNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        mRecordId = getIntent().getStringExtra("recordId");
        mPresenter = new HKJLPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        tvNoData=findViewById(R.id.tv_nodata);
        mPresenter.getData(mRecordId);
        mRecyclerView = findViewById(R.id.recy_view);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("退款记录");
    }

    public void setDataToView(HKJLModel hkjlModel) {
        // The no-data view is hidden only for a non-empty list; an empty list leaves it as the
        // layout set it.
        if(hkjlModel.getList().size() > 0){
            tvNoData.setVisibility(View.INVISIBLE);
        }
        // Each call builds a new adapter and layout manager, which replace what was shown before.
        HKJLAdapter hkjlAdapter = new HKJLAdapter(HKJLActivity.this, hkjlModel);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(hkjlAdapter);
    }
}
