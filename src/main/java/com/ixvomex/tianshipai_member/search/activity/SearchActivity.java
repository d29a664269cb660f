/*
 * Runs a search screen that switches between three panels in one layout: saved history, live
 * suggestions and paged results. Typing fetches suggestions for the trimmed text. Clearing the box
 * brings back up to six history entries read from the shared cache under "searchhistory". A
 * keyboard search or a suggestion tap puts the term at the front of that comma-joined cache entry
 * and loads page one of results. A history tap loads page one without saving. Scrolling the result
 * list to its end loads the next page. The paging state is kept in the fields mList, homeProject,
 * pageNumber, searchKeyword and isLoading.
 */
package com.ixvomex.tianshipai_member.search.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.search.adapter.HomeSearchAdapter;
import com.ixvomex.tianshipai_member.search.adapter.SearchAdapter;
import com.ixvomex.tianshipai_member.search.adapter.ThinkSearchAdapter;
import com.ixvomex.tianshipai_member.user.SharedCacheUtils;
import com.ixvomex.tianshipai_member.utils.SoftInputMethodUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.view.TextView;
import com.ixvomex.tianshipai_member.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends BaseActivity {

    /**
     * Labels for the clickable tags that initChildViews adds to the flow layout, one tag per
     * entry.
     */
    private String[] mNames = {"美食", "健身", "酒店", "电影", "美容", "休闲娱乐",
            "生活服务"};

    private RecyclerView recyclViewThink;
    private RecyclerView recycViewSearch;
    private LinearLayout llSearchHistory;
    private RecyclerView recyclerView_history;
    private TextView tvClearSearchHistory;
    private XCFlowLayout mFlowLayout;
    private EditText etSearch;
    private LinearLayoutManager layoutManager;
    private HomeProjectModel homeProject;
    private List<HomeProjectModel.Project> mList = new ArrayList<>();
    private List<String> mThinkList = new ArrayList<>();
    private List<String> mHistoryList = new ArrayList<>();
    private HomeSearchAdapter homeSearchAdapter;
    /**
     * True while a load-more request is outstanding; it stops the scroll listener from asking for
     * the same page twice, and setView or the load-more error callback sets it back to false.
     */
    private boolean isLoading = false;
    private int pageNumber = 1;
    private String searchKeyword;//当前搜索的内容，加载更多时用
    private SearchAdapter searchAdapter;
    private ThinkSearchAdapter thinkSearchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        init();
    }

    /**
     * The views must exist before initRecycler runs, because it fills the history list and sets
     * the visibility of the clear button.
     */
    private void init() {
        initToolBar();
        initView();
        initRecycler();
    }

    private void initView() {

        recyclViewThink = findViewById(R.id.recycl_view_think);
        layoutManager = new LinearLayoutManager(mContext);
        recyclViewThink.setLayoutManager(layoutManager);

        recycViewSearch = findViewById(R.id.recyc_view_search);
        // Overwrites the field, so from here on layoutManager belongs to the result list; the
        // scroll listener below reads it to find the last visible row of that list.
        layoutManager = new LinearLayoutManager(mContext);
        //设置Recyclerview的布局方式为垂直布局
        recycViewSearch.setLayoutManager(layoutManager);


        llSearchHistory = findViewById(R.id.ll_search_history);

        recyclerView_history = findViewById(R.id.recycler_view);
        recyclerView_history.setLayoutManager(new LinearLayoutManager(this));

        tvClearSearchHistory = findViewById(R.id.tv_clearsearchhistory);//清除搜索历史
        // Clears both the cached string and the in-memory list, so the history panel empties at
        // once and stays empty after a later initRecycler call.
        tvClearSearchHistory.setOnClickListener(new View.OnClickListener() {//清除搜索历史的点击事件
            @Override
            public void onClick(View v) {
                //清空缓存的搜索历史
                SharedCacheUtils.removeInfo(mContext, "searchhistory");//清除键是searchhistory
                //清空搜索历史数据
                mHistoryList.clear();//清空数组
                //刷新数据
                if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
            }
        });

        recycViewSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checks both when scrolling stops and when a fling is settling, so the next page
                // can start loading before the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = homeSearchAdapter.getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && !isLoading) {
                        // Loads more only while fewer items are held than the server's total. For
                        // example, with a total of 25 and 10 items from page 1, it asks for page 2
                        // (pageNo 1 + 1).
                        if (mList.size() < homeProject.getCount()) {
                            isLoading = true;
                            pageNumber = homeProject.getPageNo() + 1;
                            //请求网络数据，对应更新列表
                            searchLoadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        etSearch = findViewById(R.id.et_search);
        //1、当键盘的搜索按钮被点击时触发
        etSearch.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //控制输入框和相关控件的显示隐藏
                    recyclViewThink.setVisibility(View.INVISIBLE);
                    recycViewSearch.setVisibility(View.VISIBLE);

                    //2、隐藏软键盘
                    SoftInputMethodUtils.hideKeyboard(v);
                    // Text made only of whitespace trims to empty, so it gets the toast instead of
                    // a search.
                    String etSearchStr = etSearch.getText().toString().trim();
                    //判断输入框是否为空,点击了搜索要保存
                    if (!TextUtils.isEmpty(etSearchStr)) {
                        //3、保存搜索历史至缓存
                        //3.1先从缓存取数据,再将本次搜索内容加在最前面存回去
                        String searchhistory = SharedCacheUtils.getString(mContext, "searchhistory");
                        // Puts the new term in front of the old list, so a stored "cake,tea"
                        // becomes "rice,cake,tea" after searching "rice"; a term searched twice is
                        // stored twice.
                        String newSearchHistory = etSearchStr + ",".concat(searchhistory);
                        SharedCacheUtils.putString(mContext, "searchhistory", newSearchHistory);
                        //3.2请求网络，获取搜索结果
                        requestSearchData(etSearchStr);
                    } else
                        showToast("输入内容不能为空");
                    return true;    /* 事件已处理 */
                } else return false;    /* 表示点击事件仍然向下传递 */
            }
        });
        //2、输入框文本变化时，进行实时的模糊搜索(文本清空时显示历史记录)
        etSearch.addTextChangedListener(new TextWatcher() {
            // Runs before every edit, so any change in the box switches the screen back to the
            // suggestion panel until a search is made again.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //隐藏历史记录和搜索结果，显示模糊搜索列表
                llSearchHistory.setVisibility(View.INVISIBLE);
                recycViewSearch.setVisibility(View.INVISIBLE);
                recyclViewThink.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text sends a suggestion request; this includes single characters,
                // and no delay is applied between keystrokes.
                if (s.toString().length() > 0) {//表示输入了字符
                    //发送模糊搜索查询条件
                    requestThinkData();
                } else if (s.toString().length() == 0) {//表示输入框中文本内容清空 包括按键输入和手动清空
                    //设置历史记录列表的显示情况为VISIBLE
                    llSearchHistory.setVisibility(View.VISIBLE);
                    recycViewSearch.setVisibility(View.INVISIBLE);
                    recyclViewThink.setVisibility(View.INVISIBLE);
                    // Rebuilds the history panel from the cache, so searches saved since the
                    // screen opened show up.
                    initRecycler();
                }
            }
        });
    }

    /*
     * 请求模糊查询列表内容
     */
    private void requestThinkData() {
        // Reads the box again rather than using the Editable passed in, so it sends the trimmed
        // text.
        String etSearchStr = etSearch.getText().toString().trim();
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.THINKSEARCH);
        requestParams.addBodyParameter("keyword", etSearchStr);// 搜索内容
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                //Gson解析模糊搜索字符串数据:不能直接解析成List,用TypeToken指定泛型类型
                TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
                };
                List<String> thinkDatas = new Gson().fromJson(data, typeToken.getType());
                //设置模糊搜索界面内容
                setThinkView(thinkDatas);
            }
        });
    }

    // 设置模糊搜索列表数据及点击事件
    private void setThinkView(List<String> thinkDatas) {
        // Replaces the whole list with the latest response; the adapter is created on the first
        // response and only notified after that.
        mThinkList.clear();//清空数组
        mThinkList.addAll(thinkDatas);
        if (thinkSearchAdapter != null) {//更新数据
            thinkSearchAdapter.notifyDataSetChanged();
        } else {
            thinkSearchAdapter = new ThinkSearchAdapter(mContext, mThinkList);
            recyclViewThink.setAdapter(thinkSearchAdapter);
        }
        // The listener is set again on every response; each time it replaces the previous one.
        thinkSearchAdapter.setOnItemClickListener(new ThinkSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                // A suggestion tap saves the term to history the same way a keyboard search does,
                // then runs the same request.
                if (!TextUtils.isEmpty(title)) {
                    //控制输入框和相关控件的显示隐藏
                    recyclViewThink.setVisibility(View.INVISIBLE);
                    recycViewSearch.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    SoftInputMethodUtils.hideKeyboard(etSearch);
                    //将点击的字符串缓存到历史记录
                    String searchhistory = SharedCacheUtils.getString(mContext, "searchhistory");
                    String newSearchHistory = title + ",".concat(searchhistory);
                    SharedCacheUtils.putString(mContext, "searchhistory", newSearchHistory);
                    //请求搜索结果
                    requestSearchData(title);
                }
            }
        });
    }

    //请求网络，获取搜索结果列表
    private void requestSearchData(String etSearchStr) {
        showLoading("请稍后...");
        //新的搜索从第一页开始
        pageNumber = 1;
        searchKeyword = etSearchStr;
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.HOME_ALL);
        requestParams.addBodyParameter("keyword", etSearchStr);// 搜索内容
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                dismissLoading();
                // Clears old results only when page 1 arrives, so a new search replaces the list
                // while load-more pages are appended to it.
                mList.clear();
                setView(data);
            }
        });
    }

    // 请求更多数据
    private void searchLoadMoreData() {
        // The keyword is the term last passed to requestSearchData; a history or suggestion tap
        // leaves the box as it was.
        if (!TextUtils.isEmpty(searchKeyword)) {
            RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                    HttpUrlContants.HOME_ALL);
            requestParams.addBodyParameter("keyword", searchKeyword);// 搜索内容
            requestParams.addParameter("pageNo", pageNumber);
            requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
            x.http().post(requestParams, new CommonCallBack(mContext) {
                @Override
                public void onSuccessed(String result, String data) {
                    setView(data);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Resets the flag on failure so that the next scroll to the bottom can retry
                    // the same page.
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Parses one page, keeps it in homeProject so its count and page number can drive the next
     * load-more, and appends its items to mList.
     */
    private void setView(String data) {
        homeProject = new Gson().fromJson(data, HomeProjectModel.class);
        int count = homeProject.getCount();
        if (isLoading) isLoading = false;
        mList.addAll(homeProject.getList());

        if (homeSearchAdapter != null) {
            // Gives the existing adapter the new server total before refreshing it; the first page
            // instead creates the adapter with that total.
            homeSearchAdapter.setmCount(count);
            homeSearchAdapter.notifyDataSetChanged();
        } else {
            homeSearchAdapter = new HomeSearchAdapter(mContext, mList, count);
            recycViewSearch.setAdapter(homeSearchAdapter);
        }
    }

    @Override
    public void onDestroy() {
        mList.clear();
        super.onDestroy();
    }

    private void initRecycler() {
        // The value 6 is the most history entries shown; if the cached string is empty, nothing
        // below runs and the list keeps its current contents.
        int size = 6;
        //获取缓存的搜索历史
        String searchhistory = SharedCacheUtils.getString(mContext, "searchhistory");
        //判断,添加最多6个元素
        if (!TextUtils.isEmpty(searchhistory)) {
            // Entries come back newest first because each save puts the term at the front.
            String[] split = searchhistory.split(",");
            size = split.length > 6 ? 6 : split.length;
            mHistoryList.clear();//每次修改搜索历史,都要先去清空数组,少了这句话会导致重复覆盖历史记录
            //将split的前size个元素存入历史记录列表
            for (int i = 0; i < size; i++) {
                mHistoryList.add(split[i]);
            }
            if (mHistoryList.size() == 0) tvClearSearchHistory.setVisibility(View.GONE);
            else tvClearSearchHistory.setVisibility(View.VISIBLE);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            } else {
                searchAdapter = new SearchAdapter(this, mHistoryList);
                recyclerView_history.setAdapter(searchAdapter);
            }
            // A history tap only runs the search; unlike the keyboard and suggestion paths, it
            // does not write the term back to the cache.
            searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String content) {
                    if (!TextUtils.isEmpty(content)) {
                        //1、隐藏搜索历史界面
                        recyclViewThink.setVisibility(View.INVISIBLE);
                        llSearchHistory.setVisibility(View.INVISIBLE);
                        //2、显示搜索结果界面并发送搜索请求
                        recycViewSearch.setVisibility(View.VISIBLE);
                        requestSearchData(content);
                    }
                }
            });

        }


    }

    /**
     * Builds one TextView tag per mNames entry in the flow layout; tapping a tag shows its label
     * in a toast.
     */
    private void initChildViews() {
        //代码动态加载标签控件
        mFlowLayout = findViewById(R.id.fl_biaoqian);

        // One params object is shared by all the tags, giving each a left and top margin of
        // R.dimen.m_5 and no right or bottom margin.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.m_5);
        lp.rightMargin = 0;
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.m_5);
        lp.bottomMargin = 0;
        for (int i = 0; i < mNames.length; i++) {
            TextView view = new TextView(this);
            view.setText(mNames[i]);//标签标题
            view.setTextColor(getResources().getColor(R.color.c_3));//标题颜色
            view.setTextSize(12);//字体大小
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dra_biaoqian_shape));
            // Copied into a final local so that each click listener captures its own tag's index.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(mContext, mNames[index]);
                }
            });
            mFlowLayout.addView(view, lp);
        }
    }

    private void initToolBar() {
        loadToolBarView();
        // Sets the title after loadToolBarView, the call just before it in this method.
        mToolBarTitle.setText("搜索");
    }
}
