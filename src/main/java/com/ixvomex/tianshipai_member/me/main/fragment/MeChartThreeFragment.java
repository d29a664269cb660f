/*
 * Shows a month calendar filled with data from the server. loadData resets the calendar to the
 * current date and requests the current month. When the user moves to another month, the
 * calendar's listener requests that month instead. Each response is parsed into a CalendarModel
 * and pushed into the calendar view.
 */
package com.ixvomex.tianshipai_member.me.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.main.model.CalendarModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.view.calendarView.CalendarView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeChartThreeFragment extends MeChartBaseFragment {
    private View mView;

    private CalendarView mCalendarView;
    private CalendarModel calendarModel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chart3, container,false);
        init();
        return mView;
    }

    @Override
    public void loadData() {
        mCalendarView.setCurrentDate();
        initData(DateUtils.getISO8601());//加载当前月份数据
    }

    private void init() {
        initView();
    }


    /**
     * Handles both the first load and every month change, and the request carries only the month.
     */
    private void initData(String month) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.USERCALENDAR);
        requestParams.addBodyParameter("month", month);
        x.http().post(requestParams, new CommonCallBack(getContext()) {
            @Override
            public void onSuccessed(String result,String data) {
                // Each response replaces the stored model, so the view shows whichever month's
                // reply arrived last.
                calendarModel = new Gson().fromJson(data,CalendarModel.class);
                mCalendarView.setListData(calendarModel);
            }
        });
    }

    private void initView(){
        mCalendarView = mView.findViewById(R.id.me_calendar_view);
        mCalendarView.setOnOtherMonthClickListener(new CalendarView.OnOtherMonthClickListener() {
            @Override
            public void onOtherMonthClick(String currentMonth) {
                // Adds day one at midnight with a +08:00 offset, so a listener value of "YYYY-MM"
                // is sent as "YYYY-MM-01T00:00:00+08:00".
                String newOtherMonth = currentMonth + "-01T00:00:00+08:00";
                initData(newOtherMonth);
            }
        });
    }
}
