/*
 * Inflates the product-detail calendar layout into this FrameLayout and runs its month header.
 * init builds the child views, sets the title to the current year and month, and wires the two
 * arrows. Each arrow steps the month, rolling the year over at either end, and rewrites the title.
 * It then asks the presenter for data from the first day of that month and passes the month as
 * "yyyy-MM" to the other-month listener if one is set.
 */
package com.ixvomex.tianshipai_member.product.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.adapter.ProductDetailCalendarAdapter;
import com.ixvomex.tianshipai_member.product.presenter.ProductDetailCalendarPresenter;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.view.NoScrollGridView;
import com.ixvomex.tianshipai_member.view.TextView;
import com.ixvomex.tianshipai_member.view.calendarView.CalendarUtil;

public class ProductDetailCalendarView extends FrameLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    private View mView;

    /* 隐藏顶部高度  */
    private float mCurrentHideUpHeight = 0;

    /* 隐藏底部高度 */
    private float mCurrentHideDownHeight = 0;

    /* 当前打开 还是 收起 */
    private boolean mCurrentOpenOrShrink;

    private ValueAnimator valueUpAnimator;
    private ValueAnimator valueDownAnimator;

    private View mDownView;

    private LinearLayout mLlContent;
    private NoScrollGridView mGridView;

    /* 年份/月份 */
    private LinearLayout mLlYear;
    /* 周 */
    private LinearLayout mLlWeek;

    /* 当前打开位置 */
    private int mCurrentPosition;

    /* 当前打开多少行 */
    private int mCurrentRowNum;

    /*选择左 右  年样式*/
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvYear;

    private int mCurrentYear;
    private int mCurrentMonth;

    private ProductDetailCalendarAdapter mAdapter;

    private ProductDetailCalendarPresenter mProductDetailCalendarPresenter;

    private OnItemClickListener onItemClickListener;

    /* 点击上月 下月获取该月信息 */
    private OnOtherMonthClickListener onOtherMonthClickListener;

    private boolean isOpen;

    public void setmAdapter(ProductDetailCalendarAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setDownView(View mDownView) {
        this.mDownView = mDownView;
    }

    public ProductDetailCalendarView(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, so this one must not be
     * called on older versions.
     */
    @TargetApi(21)
    public ProductDetailCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The context must be a BaseActivity (the detail screens), or this cast throws
        // ClassCastException when the view is built.
        mActivity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        mProductDetailCalendarPresenter = new ProductDetailCalendarPresenter(mActivity);
        // Inflating with this view as parent but attachToRoot false gives the root layout params
        // from this FrameLayout; addView then adds it as a child exactly once.
        mView = mInflater.inflate(R.layout.layout_product_detail_calendar, this, false);
        addView(mView);
        mGridView = mView.findViewById(R.id.grid_view);
        mLlYear = mView.findViewById(R.id.ll_year);
        mLlWeek = mView.findViewById(R.id.ll_week);
        mLlContent = mView.findViewById(R.id.ll_content);
        mIvLeft = mView.findViewById(R.id.iv_select_year_left);
        mIvRight = mView.findViewById(R.id.iv_select_year_right);
        mTvYear = mView.findViewById(R.id.tv_year);

        // The arrow handlers treat 1 as January and 12 as December, so the month here must be
        // 1-based. The title is the year, 年, the unpadded month, then 月.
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
     * Steps back one month; from January it goes to December of the previous year. The title, the
     * presenter request and the listener callback all use the updated year and month.
     */
    private void onLeftClick() {
        /* 1月的时候，点左 */
        if (mCurrentMonth == 1) {
            mCurrentYear = mCurrentYear - 1;
            mCurrentMonth = 12;
        } else {
            mCurrentMonth = mCurrentMonth - 1;
        }
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");

        // Pads the month to two digits, so 3 becomes "03" while 11 stays as is. This gives the
        // "yyyy-MM-01 00:00:00" text that DateUtils converts to ISO 8601 for the presenter.
        String newMCurrentMonth = String.valueOf(mCurrentMonth);
        if (newMCurrentMonth.length() == 1) {
            newMCurrentMonth = "0" + newMCurrentMonth;
        }
        String dateStr = mCurrentYear + "-" + newMCurrentMonth + "-01 00:00:00";
        mProductDetailCalendarPresenter.getData(null,null, DateUtils.getISO8601FromDate(dateStr));

        /* 点击的当前月份 */
        String currentMonth = mCurrentYear + "-" + newMCurrentMonth;
        // The listener gets "yyyy-MM" with the padded month, after the presenter call returns.
        // With no listener set, only the title change and the data request happen.
        if (null != onOtherMonthClickListener) {
            onOtherMonthClickListener.onOtherMonthClick(currentMonth);
        }
    }

    /**
     * Mirror of onLeftClick: from December it goes to January of the next year. Any change to the
     * formatting below must be made in both handlers, since the presenter and listener receive the
     * same text from each.
     */
    private void onRightClick() {
        /* 12月的时候，点右 */
        if (mCurrentMonth == 12) {
            mCurrentYear = mCurrentYear + 1;
            mCurrentMonth = 1;
        } else {
            mCurrentMonth = mCurrentMonth + 1;
        }
        mTvYear.setText(mCurrentYear + "年" + mCurrentMonth + "月");

        String newMCurrentMonth = String.valueOf(mCurrentMonth);
        if (newMCurrentMonth.length() == 1) {
            newMCurrentMonth = "0" + newMCurrentMonth;
        }
        String dateStr = mCurrentYear + "-" + newMCurrentMonth + "-01 00:00:00";
        mProductDetailCalendarPresenter.getData(null,null, DateUtils.getISO8601FromDate(dateStr));

        /* 点击的当前月份 */
        String currentMonth = mCurrentYear + "-" + newMCurrentMonth;
        if (null != onOtherMonthClickListener) {
            onOtherMonthClickListener.onOtherMonthClick(currentMonth);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnOtherMonthClickListener(OnOtherMonthClickListener onOtherMonthClickListener) {
        this.onOtherMonthClickListener = onOtherMonthClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * month is "yyyy-MM" with a two-digit month, as built by the arrow handlers.
     */
    public interface OnOtherMonthClickListener {
        void onOtherMonthClick(String month);
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

}
