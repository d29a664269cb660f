/*
 * Reads a project id, a stage id and a score from the launching Intent and shows pages built from
 * them in a ViewPager with matching tabs. CommentPreviewPagerAdapter receives all three values and
 * supplies the pages. The TabLayout takes its tabs from the pager once the adapter is set.
 */
package com.ixvomex.tianshipai_member.commentpreview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.adaper.CommentPreviewPagerAdapter;
import com.ixvomex.tianshipai_member.main.BaseActivity;

/**
 * 评价预览
 */
public class CommentPreviewActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager vpComment;
    public static final String PROJID = "projId";
    public static final String PROJSTATEID = "projStageId";
    public static final String SORCE = "score";
    private String projIdStr;
    private String projStateIdStr;
    private int sorce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_preview);
        init();
    }

    private void init() {
        // initIntent has to run first because initViewPager builds the adapter from the values it
        // reads.
        initIntent();
        initToolBar();
        initView();

    }

    private void initIntent() {
        // Both ids stay null when the caller did not put them.
        projIdStr = getIntent().getStringExtra(CommentPreviewActivity.PROJID);  //String
        projStateIdStr = getIntent().getStringExtra(CommentPreviewActivity.PROJSTATEID);  //String
        // Defaults to 0 when absent.
        sorce = getIntent().getIntExtra(CommentPreviewActivity.SORCE, 0);   //int
    }

    private void initView() {
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        vpComment = findViewById(R.id.vp_comment);
        // Keeps up to two pages on each side of the current one alive, so switching among nearby
        // tabs does not rebuild them.
        vpComment.setOffscreenPageLimit(2);
        CommentPreviewPagerAdapter commentPreviewPagerAdapter = new CommentPreviewPagerAdapter(getSupportFragmentManager(), mContext, projIdStr, projStateIdStr, sorce);
        vpComment.setAdapter(commentPreviewPagerAdapter);

        vpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tl_comment);
        // Must follow initViewPager, since the tabs are created from the pager's adapter.
        tabLayout.setupWithViewPager(vpComment);
        // Fixed mode shows every tab at once, sharing the width, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("消费评价");
    }

}
