/*
 * Shows the consumption records for one record id taken from the launching intent's "recordId"
 * extra. onCreate builds the presenter, sets up the toolbar and finds the views, then asks
 * XFJLPresenter for data. The presenter answers through setDataToView, which attaches a fresh
 * XFJLAdapter.
 */
package com.ixvomex.tianshipai_member.me.xiaofeijilu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.adapter.XFJLAdapter;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.model.XFJLModel;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.presenter.XFJLPresenter;

public class XFJLActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private String mRecordId;
    private XFJLPresenter mPresenter;
    private View tvNoData;
    private XFJLAdapter mXfjlAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaofeijilu);
        mRecordId = getIntent().getStringExtra("recordId");
        mPresenter = new XFJLPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        // The views must be found before initView requests data, because the response reaches
        // setDataToView, which uses tvNoData and mRecyclerView.
        initView();

    }

    private void initView() {
        tvNoData = findViewById(R.id.tv_nodata);
        mRecyclerView = findViewById(R.id.recycler_view);
        mPresenter.getData(mRecordId);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("消费记录");

    }

    public void setDataToView(XFJLModel model) {

        // The no-data view is hidden only for a non-empty list; for an empty list it keeps its
        // layout visibility.
        if (model.getList().size() > 0) {
            tvNoData.setVisibility(View.INVISIBLE);
        }
        // Each call builds a new adapter and layout manager, replacing whatever was shown before.
        mXfjlAdapter = new XFJLAdapter(this, model);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mXfjlAdapter);
    }
}
