/*
 * Loads a project's monthly calendar and its comments for the product detail screen. getData posts
 * the project, stage and month, and stores the parsed year and month. On success it parses the
 * calendar model and passes it to setDataSource, which fills the activity's grid through a single
 * reused adapter. Project and stage ids are kept in static fields shared by all instances, so a
 * later call may pass null to reuse them. requestCommentData posts separately and reports its
 * parsed result only through the listener set with setOnRequestCommentDataFinish.
 */
package com.ixvomex.tianshipai_member.product.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.adapter.ProductDetailCalendarAdapter;
import com.ixvomex.tianshipai_member.product.model.ProductDetailCalendarModel;
import com.ixvomex.tianshipai_member.product.model.ProductDetailCommentModel;
import com.ixvomex.tianshipai_member.view.NoScrollGridView;
import com.ixvomex.tianshipai_member.view.calendarView.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductDetailCalendarPresenter extends BasePresenter<BaseActivity> {
    private static final String TAG = "ProductDetailCalendarPresenter";

    private NoScrollGridView mGridView;
    private ProductDetailCalendarModel mModel;
    private ProductDetailCalendarAdapter mAdapter;

    private List<String> mDataSource = new ArrayList<>();
    /**
     * These are static, so the last non-null ids survive across presenter instances. Both start
     * null and stay null until a call supplies an id.
     */
    private static String mProjId = null;
    private static String mProjStageId = null;
    private int mYear;
    private int mMonth;
    private OnRequestCommentDataFinish onRequestCommentDataFinish;

    public ProductDetailCalendarPresenter(BaseActivity baseView) {
        super(baseView);
    }

    /**
     * 请求数据
     *
     * @param projId     项目id
     * @param projStatId 项目阶段id
     * @param date       年月 2016-02
     */
    public void getData(String projId, String projStatId, String date) {
        final RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PRODUCT_DETAIL_CALENDAR);
        // A null argument reuses the id remembered from an earlier call. A non-null one is sent
        // and also remembered for later calls.
        if (projId == null) {
            requestParams.addBodyParameter("projId", mProjId);
        } else {
            requestParams.addBodyParameter("projId", projId);
            mProjId = projId;
        }
        if (projStatId == null) {
            requestParams.addBodyParameter("projStageId", mProjStageId);
        } else {
            requestParams.addBodyParameter("projStageId", projStatId);
            mProjStageId = projStatId;
        }
        requestParams.addBodyParameter("thisMonth", date);
        // date must have a four-digit year at positions 0-3 and a two-digit month at 5-6; for
        // example, "2016-02" gives mYear 2016 and mMonth 2. A shorter string or non-digits throws
        // here, before the request is posted.
        mYear = Integer.parseInt(date.substring(0, 4));
        mMonth = Integer.parseInt(date.substring(5, 7));
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                Gson gson = new Gson();
                mModel = gson.fromJson(data, ProductDetailCalendarModel.class);
                // 获取当前的日期数字
                List<String> currentMonthDataSource = CalendarUtil.getDatasFromThisMonth(mYear, mMonth);
                // The callback reads mYear and mMonth when the response arrives. If getData has
                // been called again in the meantime, the grid uses the later call's month.
                setDataSource(mMainView, currentMonthDataSource, mModel);
            }
        });
    }

    /**
     * 给gridView设置数据
     *
     * @param context            上下文
     * @param datas              数据
     * @param calendarDetalModel 日历数据
     */
    public void setDataSource(Context context, List<String> datas, ProductDetailCalendarModel
            calendarDetalModel) {
        mGridView = mMainView.findViewById(R.id.grid_view);
        // The first call builds the adapter from datas and attaches it to the grid. Later calls
        // keep that adapter and only swap in the new calendar model.
        if (mAdapter == null) {
            mAdapter = new ProductDetailCalendarAdapter(context, datas, calendarDetalModel);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.setmProductDetailCalendarModel(calendarDetalModel);
            mAdapter.notifyDataSetChanged();
        }
        // Year, month, a selection of -2 and a freshly computed day list are set on every refresh.
        // As a result, the datas argument only matters when the adapter is first constructed.
        mAdapter.setmYear(mYear);
        mAdapter.setmMonth(mMonth);
        mAdapter.setmSelectPosition(-2);
        List<String> nextDateSource = CalendarUtil.getDatasFromThisMonth(mYear, mMonth);
        mAdapter.setmDataSource(nextDateSource);
    }

    public void requestCommentData(String projId, String projStageId) {
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.DETAILCOMMENT);
        params.addBodyParameter("projId", projId);
        params.addBodyParameter("projStageId", projStageId);
        x.http().post(params, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) throws JSONException {
                Gson gson = new Gson();
                ProductDetailCommentModel model = gson.fromJson(data, ProductDetailCommentModel
                        .class);
                // With no listener set, the parsed comment model is dropped, so set the listener
                // before the response can arrive.
                if(onRequestCommentDataFinish != null)
                    onRequestCommentDataFinish.onFinish(model);
            }
        });
    }

    public void setOnRequestCommentDataFinish(OnRequestCommentDataFinish onRequestCommentDataFinish) {
        this.onRequestCommentDataFinish = onRequestCommentDataFinish;
    }

    public interface OnRequestCommentDataFinish{
        void onFinish(ProductDetailCommentModel model);
    }
}
