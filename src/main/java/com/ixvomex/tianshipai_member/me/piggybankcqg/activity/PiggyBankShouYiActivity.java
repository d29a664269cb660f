/*
 * Lists piggy bank income records for the last 30 days, paging through the PIGBANKINCOMEDETAIL
 * endpoint as the user scrolls. initData loads page 1 behind a loading dialog. The scroll listener
 * asks for the next page when the last item is visible, no load-more request is in flight, and
 * fewer records are held than the server's total count. Every response goes through setView, which
 * replaces piggyIncomeDetailModel and appends its records to mList. On the first response setView
 * creates the adapter, and after that it only updates the adapter's count.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.adapter.PiggyBankShouYiAdapter;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PiggyIncomeDetailModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 存钱罐 收益列表
 */

public class PiggyBankShouYiActivity extends BaseActivity {
    private RecyclerView recyView;
    private LinearLayoutManager layoutManager;
    private PiggyBankShouYiAdapter piggyBankAdapter;
    /**
     * True while a load-more request is outstanding. The scroll listener sets it, and both setView
     * and loadMoreData's onFinished clear it.
     */
    private boolean isLoading = false;
    /**
     * Collects the records from every page. It is passed to the adapter when the adapter is
     * created and is never cleared.
     */
    private List<PiggyIncomeDetailModel.PiggyBankDetail> mList=new ArrayList<>();
    private PiggyIncomeDetailModel piggyIncomeDetailModel;
    /**
     * The page to request. It starts at 1 and is set to the last response's pageNo plus one before
     * each load-more.
     */
    private int pageNumber=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        init();
    }
    private void init(){
        initView();
        initToolBar();
        initData();
    }
    private void initView() {
        recyView = findViewById(R.id.recy_view);
        //设置RecyclerView布局，这里使用的线性视图
        layoutManager = new LinearLayoutManager(this);
        recyView.setLayoutManager(layoutManager);
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当屏幕停止滚动，加载下一页数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (NetUtil.checkNetWork(mContext)) {

                        // With nothing loaded yet, piggyIncomeDetailModel and the adapter can
                        // still be null, so the method returns before dereferencing them.
                        if(mList.size()==0){
                            return;
                        }
                        // 计算最后的可见的Item的position
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        if (lastVisibleItemPosition == (piggyBankAdapter.getItemCount() - 1)) {
                            if (!isLoading) {
                                // Example: with a count of 45 and 40 records held after page 2,
                                // pageNumber becomes 3. Once all 45 are held, no further request
                                // is made.
                                if (mList.size() < piggyIncomeDetailModel.getCount()) {
                                    isLoading = true;
                                    pageNumber = piggyIncomeDetailModel.getPageNo()+1;
                                    loadMoreData();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("收益");
    }
    private void initData(){
        showLoading("加载中...");
        Date date=new Date();
        long currentTimeL=date.getTime();
        // 30 days in milliseconds is 2,592,000,000, which is beyond int range, hence the L suffix
        // on 3600. endTimeL is the moment 30 days ago and is sent as startDate.
        long monthDayTimeL=3600L*1000*24*30;//前30天
        long endTimeL=currentTimeL-monthDayTimeL;
        String startTimeStr=DateUtils.getDateToISOString(endTimeL);
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PIGBANKINCOMEDETAIL);
        params.addBodyParameter("startDate",startTimeStr);
        params.addBodyParameter("endDate",DateUtils.getISO8601());
        params.addParameter("pageNo",pageNumber);
        params.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(params, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                dismissLoading();
                setView(data);
            }
        });
    }

    /**
     * 加载更多内容
     */
    private void loadMoreData() {
        Date date=new Date();
        long currentTimeL=date.getTime();
        // The window is recomputed for each page, so every page is queried against a range that
        // ends at the time of the request.
        long monthDayTimeL=3600L*1000*24*30;//前30天
        long endTimeL=currentTimeL-monthDayTimeL;
        String startTimeStr=DateUtils.getDateToISOString(endTimeL);
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PIGBANKINCOMEDETAIL);
        params.addBodyParameter("startDate",startTimeStr);
        params.addBodyParameter("endDate",DateUtils.getISO8601());
        params.addParameter("pageNo",pageNumber);
        params.addParameter("pageSize", HttpUrlContants.PAGESIZE);

        x.http().post(params, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                setView(data);
            }

            @Override
            public void onFinished() {
                isLoading = false;//请求失败时也可再次加载
            }
        });
    }


    /**
     * 设置数据显示
     */
    private void  setView(String data){
        Gson gson=new Gson();
        // Each response replaces the model, so getCount and getPageNo in the scroll check always
        // reflect the latest page.
        piggyIncomeDetailModel= gson.fromJson(data,PiggyIncomeDetailModel.class);
        int count=piggyIncomeDetailModel.getCount();
        // Clears the flag as soon as a load-more response is parsed, before onFinished runs.
        if(isLoading){
            isLoading=false;
        }
        // New records are appended after the earlier pages' records, and the total is not checked
        // for duplicates.
        mList.addAll(piggyIncomeDetailModel.getList());
        // The first response creates the adapter. Later responses only pass the new total and
        // refresh the list.
        if(piggyBankAdapter!=null){
            piggyBankAdapter.setmCount(count);
            piggyBankAdapter.notifyDataSetChanged();
        }else{
            piggyBankAdapter=new PiggyBankShouYiAdapter(mContext,mList,count);
            recyView.setAdapter(piggyBankAdapter);
        }
    }

}
