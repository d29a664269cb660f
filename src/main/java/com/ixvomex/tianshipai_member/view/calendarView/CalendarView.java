/*
 * Shows a one-month calendar with a header for the year and month, left and right arrows, and a
 * grid of day entries built by CalendarUtil. The year, month and day list are held in this view.
 * The arrows change the month only when NetUtil reports a network; they rebuild the day list in
 * place and report the new month as yyyy-MM to OnOtherMonthClickListener. The grid adapter is
 * created on the first setListData or setmDataSource call and redrawn on later calls. After a
 * month change, the grid is refreshed only through one of those calls.
 */
package com.ixvomex.tianshipai_member.view.calendarView;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.main.adapter.CalendarAdapter;
import com.ixvomex.tianshipai_member.me.main.model.CalendarModel;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.view.NoScrollGridView;
import com.ixvomex.tianshipai_member.view.TextView;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {
    private Context mContext;
    /**
     * init view
     */
    private LayoutInflater mInflater;
    private View mView;
    private View mDownView;
    private NoScrollGridView mGridView;
    private LinearLayout mLlYear;
    private LinearLayout mLlWeek;
    private LinearLayout mLlContent;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvYear;//当前的年月
    /**
     * 以下变量用于存放当前年月
     * 显示模式（上下滑动隐藏）设置
     * 以及dataSource
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private float mCurrentHideUpHeight = 0;
    private float mCurrentHideDownHeight = 0;
    /**
     * Row of mCurrentPosition in the seven-column grid; getUpHideHeight rewrites it on each call.
     */
    private int mCurrentRowNum;

    private int mCurrentPosition;//当前选中position
    private boolean isOpen;//是否处于展开状态 ,true:展开 false:隐藏


    /**
     * 点击事件
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    private OnOtherMonthClickListener onOtherMonthClickListener;

    public interface OnOtherMonthClickListener {
        void onOtherMonthClick(String date);//date格式为yyyy-MM
    }

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setDownView(View mDownView) {
        this.mDownView = mDownView;
    }

    /**
     * 初始化这个CalendarView
     */
    private void init(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflated against this with attachToRoot false, so the XML root's layout_ attributes
        // become its layout params; addView then attaches it once.
        mView = mInflater.inflate(R.layout.layout_calendar, this, false);
        addView(mView);

        mGridView = mView.findViewById(R.id.grid_view);
        mLlYear = mView.findViewById(R.id.ll_year);
        mLlWeek = mView.findViewById(R.id.ll_week);
        mLlContent = mView.findViewById(R.id.ll_content);
        mIvLeft = mView.findViewById(R.id.iv_select_year_left);
        mIvRight = mView.findViewById(R.id.iv_select_year_right);
        mTvYear = mView.findViewById(R.id.tv_year);

        // The header shows the month unpadded, so month 3 reads 3月, while the listener string
        // built in the arrow handlers pads it to 03.
        mCurrentYear = CalendarUtil.getYear();
        mCurrentMonth = CalendarUtil.getMonth();
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");
        mIvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        // mDataSource is declared further down, but field initializers run before the constructor
        // body, so the list already exists here.
        List<String> currentMonthDataSource = CalendarUtil.getDatasFromThisMonth(0, 0);
        mDataSource.clear();
        // The list is refilled in place rather than replaced, because this same list object is
        // later handed to CalendarAdapter.
        mDataSource.addAll(currentMonthDataSource);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置所有的dataSource
     */
    private List<String> mDataSource = new ArrayList<>();

    public void setmDataSource(CalendarModel calendarModel) {

        if (mAdapter == null) {
            // The adapter receives the shared mDataSource list and the year and month current at
            // this first call; later month changes reach it through the setters in the arrow
            // handlers and setCurrentDate.
            mAdapter = new CalendarAdapter(mContext, mDataSource, mCurrentYear, mCurrentMonth, calendarModel);
            mGridView.setAdapter(mAdapter);
        } else {
            // Later calls only swap the model and redraw. This redraw is the only place in this
            // class that refreshes the grid after a month change.
            mAdapter.setCalendarModel(calendarModel);
            mAdapter.notifyDataSetChanged();
        }
        // Runs in both branches, so each call replaces the adapter's previous listener with a new
        // one.
        mAdapter.setOnItemClickListener(new com.ixvomex.tianshipai_member.me.main.adapter.CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onItemClickListener != null) {
                }
            }

            @Override
            public void onSelectPostion(int selectPostion) {

            }
        });
    }

    //	开始上拉下拉动画
    private ValueAnimator valueUpAnimator;
    private ValueAnimator valueDownAnimator;

    /**
     * 上拉获取收起动画高度
     */
    private float getUpHideHeight() {
        // Integer division happens before the float conversion. For example, 35 or 38 entries both
        // give 5 rows, and with mCurrentPosition 16 the row is 2, so the result is 2/5 = 0.4 of
        // the grid height. Fewer than seven entries make rowNum 0, and then the ratio is a float
        // division by zero rather than an exception.
        float rowNum = mDataSource.size() / 7;

        mCurrentRowNum = mCurrentPosition / 7;
        return mGridView.getHeight() * (mCurrentRowNum / rowNum);
    }

    /**
     * 隐藏除了第一行以外的元素高度
     */
    private float getDownHideHeight() {
        float rowNum = mDataSource.size() / 7;
        // The result keeps only the first row visible. For example, 35 entries give 5 rows, so
        // (5-1)/5 = 0.8 of the grid height is hidden.
        return mGridView.getHeight() * ((rowNum - 1) / rowNum);
    }

    private CalendarAdapter mAdapter;
    private boolean mCurrentOpenOrShrink;

    /**
     * 左箭头点击事件：切换到上个月
     */
    private void onLeftClick() {
        // Checked before any state changes, so an offline click leaves the year, month, header and
        // list as they were and only shows the toast.
        if(!NetUtil.checkNetWork(getContext())){
            ToastUtils.showToast(mContext,"网络不给力，请检查网络");
            return;
        }
        // Wraps across the year boundary: month 1 of year Y becomes month 12 of year Y-1.
        if (mCurrentMonth == 1) {
            mCurrentYear--;
            mCurrentMonth = 12;
        } else {
            mCurrentMonth--;
        }
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");
        String newMCurrentMonth = String.valueOf(mCurrentMonth);
        // Pads to two digits, so 3 becomes "03" while 11 stays "11", giving the yyyy-MM form the
        // listener expects.
        if(newMCurrentMonth.length()==1){
            newMCurrentMonth = "0"+newMCurrentMonth;
        }
        // The adapter gets the new year and month before the cells are rebuilt for that month; before
        // the first data there is no adapter yet, and it is built later with this year and month.
        if (mAdapter != null) {
            mAdapter.setmYear(mCurrentYear);
            mAdapter.setmMonth(mCurrentMonth);
            mAdapter.setmSelectPosition(-2);
        }
        // The list now holds the new month's entries, but the grid shows them only after the next
        // setListData call redraws the adapter.
        List<String> preDateSource = CalendarUtil.getDatasFromThisMonth(mCurrentYear, mCurrentMonth);
        mDataSource.clear();
        mDataSource.addAll(preDateSource);
        String currentMonth = mCurrentYear + "-" + newMCurrentMonth;
        if (onOtherMonthClickListener != null) {
            onOtherMonthClickListener.onOtherMonthClick(currentMonth);
        }
    }

    /**
     * 右箭头点击事件：切换到下个月
     */
    private void onRightClick() {
        // Same network guard as onLeftClick: nothing changes while offline.
        if(!NetUtil.checkNetWork(getContext())){
            ToastUtils.showToast(mContext,"网络不给力，请检查网络");
            return;
        }
        // Wraps forward: month 12 of year Y becomes month 1 of year Y+1.
        if (mCurrentMonth == 12) {
            mCurrentYear++;
            mCurrentMonth = 1;
        } else {
            mCurrentMonth++;
        }
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");
        // Updates the adapter's year and month before the list is rebuilt, in the same order as
        // onLeftClick.
        if (mAdapter != null) {
            mAdapter.setmYear(mCurrentYear);
            mAdapter.setmMonth(mCurrentMonth);
            mAdapter.setmSelectPosition(-2);
        }
        List<String> nextDateSource = CalendarUtil.getDatasFromThisMonth(mCurrentYear, mCurrentMonth);
        mDataSource.clear();
        mDataSource.addAll(nextDateSource);

        // Padding runs after the list refill here; the order does not matter, because neither step
        // reads what the other writes.
        String newMCurrentMonth = String.valueOf(mCurrentMonth);
        if(newMCurrentMonth.length()==1){
           newMCurrentMonth = "0"+newMCurrentMonth;
        }
        String currentMonth = mCurrentYear + "-" + newMCurrentMonth;
        if (onOtherMonthClickListener != null) {
            onOtherMonthClickListener.onOtherMonthClick(currentMonth);
        }
    }

    public void setListData(CalendarModel calendarModel) {
        setmDataSource(calendarModel);
    }

    /**
     * Resets the header, the adapter's year and month and the cells to the current month.
     */
    public void setCurrentDate() {
        // Unlike the arrow handlers, this skips the network check and does not call
        // OnOtherMonthClickListener, so nothing here asks for the current month's data; the grid
        // updates on the next setListData.
        mCurrentYear = CalendarUtil.getYear();
        mCurrentMonth = CalendarUtil.getMonth();
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");
        if (mAdapter != null) {
            mAdapter.setmYear(mCurrentYear);
            mAdapter.setmMonth(mCurrentMonth);
            mAdapter.setmSelectPosition(-2);
        }
        List<String> currentMonthDataSource = CalendarUtil.getDatasFromThisMonth(0, 0);
        mDataSource.clear();
        mDataSource.addAll(currentMonthDataSource);
    }

    public void setOnOtherMonthClickListener(OnOtherMonthClickListener onOtherMonthClickListener) {
        this.onOtherMonthClickListener = onOtherMonthClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
