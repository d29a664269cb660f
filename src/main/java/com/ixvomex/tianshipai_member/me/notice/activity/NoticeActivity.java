/*
 * Shows the notice-message screen: it sets the toolbar title and attaches a NoticeAdapter to a
 * vertical RecyclerView. No request is made here, and the adapter is built with only the activity
 * as its context.
 */
package com.ixvomex.tianshipai_member.me.notice.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.notice.adapter.NoticeAdapter;

public class NoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        init();
    }
    /**
     * Both steps depend on the layout that onCreate sets with setContentView just before this
     * call.
     */
    private void init(){
        initTopBar();
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        NoticeAdapter noticeAdapter=new NoticeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noticeAdapter);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("通知消息");

    }
}
