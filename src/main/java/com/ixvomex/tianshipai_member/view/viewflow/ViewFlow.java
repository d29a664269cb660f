/*
 * Shows one adapter item at a time and switches it by horizontal drag, fling or an optional timer,
 * keeping a dot indicator and a listener informed. The only child is mCurrentView. showCurrent
 * asks the adapter for the view at mCurrentPosition, reuses the old view as convertView when there
 * is one view type, swaps it into the layout and slides it in from the side given by direction.
 * Position changes through setSelection or moveTo end in notifySwitched, and touches pause the
 * timer from down until up or cancel.
 */
package com.ixvomex.tianshipai_member.view.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 轮播控件：一次显示adapter的一项，左右滑动切换，可以定时自动切到下一项
 * 循环轮播由adapter实现（getCount很大，position取模），本控件只负责 position+1 / position-1
 */
public class ViewFlow extends AdapterView<Adapter> {

    private static final int SNAP_DURATION = 300; // 切换动画时长 ms
    private static final long DEFAULT_TIME_SPAN = 3000; // 默认自动切换间隔 ms

    /**
     * The observer is tied to this adapter and is unregistered from it when setAdapter replaces
     * it.
     */
    private Adapter mAdapter;
    private DataSetObserver mDataSetObserver;
    /**
     * The only child view; null while there is no adapter or the adapter is empty.
     */
    private View mCurrentView;
    /**
     * Index into the adapter, kept within 0..count-1 while count is positive.
     */
    private int mCurrentPosition;
    /**
     * 调用方传入的是图片（真实数据）的个数，循环模式下用它算指示器的圆点数
     */
    private int mSideBuffer;

    private CircleFlowIndicator mIndicator;
    private ViewSwitchListener mViewSwitchListener;

    // 自动轮播
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTimeSpan = DEFAULT_TIME_SPAN;
    /**
     * The timer runs only while all three hold: auto flow was started, the view is attached, and
     * no finger is down.
     */
    private boolean mAutoFlow;
    private boolean mAttached;
    private boolean mTouching;
    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the post fires; if any condition fails, the chain stops until
            // scheduleAutoFlow is called again.
            if (!mAutoFlow || !mAttached || mTouching) {
                return;
            }
            // With one item there is nothing to advance to, but the timer keeps rescheduling, so
            // items added later start moving without a restart.
            if (getItemCount() > 1) {
                moveTo(mCurrentPosition + 1, 1);
            }
            scheduleAutoFlow();
        }
    };

    // 手势
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    /**
     * 切换监听
     */
    public interface ViewSwitchListener {
        /**
         * @param view     当前显示的view
         * @param position 当前的adapter位置（循环模式下是很大的数）
         */
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // The fling threshold is the larger of the system minimum and 400 dp per second; at
        // density 3 that is at least 1200 px/s.
        mMinFlingVelocity = Math.max(configuration.getScaledMinimumFlingVelocity(),
                (int) (400 * getResources().getDisplayMetrics().density));
    }

    /**
     * Refreshes the indicator right away so the dot count follows the new value.
     */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        updateIndicator();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    onDataChanged();
                }

                @Override
                public void onInvalidated() {
                    onDataChanged();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // 换了adapter，旧的view不能复用
        removeAllViewsInLayout();
        mCurrentView = null;
        mCurrentPosition = 0;
        // Shows the first item and calls notifySwitched; with an empty adapter it clears the views
        // instead.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return mCurrentView;
    }

    @Override
    public void setSelection(int position) {
        int count = getItemCount();
        if (count == 0) {
            clearViews();
            return;
        }
        // Out-of-range positions are clamped, not wrapped: setSelection(10) on 4 items shows item
        // 3, with no animation.
        mCurrentPosition = Math.max(0, Math.min(position, count - 1));
        showCurrent(0);
        notifySwitched();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        updateIndicator();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    /**
     * @param timeSpan 自动切换的间隔，毫秒
     */
    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    /**
     * 开始自动轮播（在主线程定时切到下一项，离开窗口时停止，回到窗口时继续）
     */
    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Calling this again only restarts the countdown, since scheduleAutoFlow removes any
        // pending post first.
        scheduleAutoFlow();
    }

    private void scheduleAutoFlow() {
        // Removing first keeps at most one pending run in the queue.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        if (mAutoFlow && mAttached && !mTouching) {
            // A span of zero or below falls back to 3000 ms.
            mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan > 0 ? mTimeSpan : DEFAULT_TIME_SPAN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoFlow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Removes the pending run; mAttached being false also makes any run already in flight
        // return early.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        super.onDetachedFromWindow();
    }

    private int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * 真实的数据个数：循环模式下adapter的count很大，用setmSideBuffer传进来的数量
     */
    private int getRealCount() {
        int count = getItemCount();
        // Example: with an adapter count of 1000 and a side buffer of 5, the indicator shows 5
        // dots; a side buffer of 0, or one at least the count, uses the count itself.
        if (mSideBuffer > 0 && mSideBuffer < count) {
            return mSideBuffer;
        }
        return count;
    }

    /**
     * 切换到position，direction为1表示从右边进来，-1从左边进来，0不做动画
     */
    private void moveTo(int position, int direction) {
        int count = getItemCount();
        if (count == 0) {
            clearViews();
            return;
        }
        // 非循环的adapter到头后回到另一端
        if (position < 0) {
            // From position 0 moving back lands on the last item, and from the last item moving
            // forward lands on 0.
            position = count - 1;
        } else if (position >= count) {
            position = 0;
        }
        // Moving to the position already shown, as with a single item, only animates the current
        // view back to zero offset.
        if (position == mCurrentPosition && mCurrentView != null) {
            snapBack();
            return;
        }
        mCurrentPosition = position;
        showCurrent(direction);
        notifySwitched();
    }

    /**
     * 取出当前位置的view并显示
     */
    private void showCurrent(int direction) {
        View oldView = mCurrentView;
        View convertView = null;
        // The old view is offered for reuse only when there is one view type, because with several
        // types it may not fit the item at the new position.
        if (oldView != null && mAdapter.getViewTypeCount() == 1) {
            convertView = oldView;
        }
        View view = mAdapter.getView(mCurrentPosition, convertView, this);
        // If the adapter hands back the same view rebound to new data, it stays attached;
        // otherwise the old view is removed and the new one added. The InLayout variants skip
        // their own layout request, and the requestLayout below covers it.
        if (view != oldView) {
            if (oldView != null) {
                oldView.animate().cancel();
                removeViewInLayout(oldView);
            }
            if (view != null) {
                LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    // A view without params gets MATCH_PARENT both ways; onMeasure reads
                    // lp.height, so the child must always have params.
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(view, -1, lp, true);
            }
        }
        mCurrentView = view;
        if (view != null) {
            view.animate().cancel();
            // The travel distance is the view's width, so there is no animation before the first
            // layout, when the width is still 0. Direction 1 starts the new view one full width to
            // the right and slides it to 0.
            if (direction != 0 && getWidth() > 0) {
                view.setTranslationX(direction * getWidth());
                view.animate().translationX(0).setDuration(SNAP_DURATION).start();
            } else {
                view.setTranslationX(0);
            }
        }
        requestLayout();
        invalidate();
    }

    private void clearViews() {
        removeAllViewsInLayout();
        mCurrentView = null;
        mCurrentPosition = 0;
        updateIndicator();
        requestLayout();
        invalidate();
    }

    /**
     * adapter数据变化（notifyDataSetChanged）
     */
    private void onDataChanged() {
        int count = getItemCount();
        if (count == 0) {
            clearViews();
            return;
        }
        // Clamps when the data shrinks: position 7 with a new count of 5 becomes 4.
        if (mCurrentPosition >= count) {
            mCurrentPosition = count - 1;
        }
        // Redisplays without animation and updates the indicator, but the switch listener is not
        // called here.
        showCurrent(0);
        updateIndicator();
    }

    private void notifySwitched() {
        updateIndicator();
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(mCurrentView, mCurrentPosition);
        }
    }

    private void updateIndicator() {
        if (mIndicator == null) {
            return;
        }
        int realCount = getRealCount();
        // The active dot is the position modulo the real count: with 5 images and position 12, dot
        // index 2 is active.
        mIndicator.onSwitched(realCount == 0 ? 0 : mCurrentPosition % realCount, realCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int childHeight = 0;
        if (mCurrentView != null) {
            LayoutParams lp = mCurrentView.getLayoutParams();
            // 宽度总是铺满，高度按布局参数
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
            // Child height follows the parent's spec and lp.height by the usual ViewGroup rules,
            // so WRAP_CONTENT lets the item choose its own height.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height);
            mCurrentView.measure(childWidthSpec, childHeightSpec);
            childHeight = mCurrentView.getMeasuredHeight();
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // When the height is not exact, it is the child height plus padding, limited by the
            // parent's spec.
            height = resolveSize(Math.max(childHeight + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mCurrentView != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            // The child is placed at the padding corner; translationX from a drag or animation
            // moves where it draws without a new layout.
            mCurrentView.layout(left, top, left + mCurrentView.getMeasuredWidth(),
                    top + mCurrentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停自动轮播，抬起后重新计时
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            mHandler.removeCallbacks(mAutoFlowRunnable);
        }
        // Dispatches first, so mTouching is cleared only after children and onTouchEvent have seen
        // the up or cancel.
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // Rescheduling starts a full interval counted from the release.
            scheduleAutoFlow();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Watches the gesture from the down event so that a horizontal move over a clickable child
        // is taken over once checkStartDrag sets mDragging; returning true then sends later events
        // to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                obtainVelocityTracker().clear();
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                obtainVelocityTracker().addMovement(ev);
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                releaseVelocityTracker();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getItemCount() == 0) {
            // With no items the touch is not consumed, so the parent can handle it.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                obtainVelocityTracker().clear();
                mVelocityTracker.addMovement(ev);
                // Returning true on down makes the rest of the gesture come here when no child
                // took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                obtainVelocityTracker().addMovement(ev);
                checkStartDrag(ev);
                if (mDragging && mCurrentView != null && getItemCount() > 1) {
                    // The view follows the finger only when there is more than one item; with a
                    // single item a drag shows nothing.
                    mCurrentView.setTranslationX(ev.getX() - mDownX);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    obtainVelocityTracker().addMovement(ev);
                    // Units of 1000 give pixels per second, the same units as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    float dx = ev.getX() - mDownX;
                    // Example: at a width of 1080 px the distance is 360, so a slow 400 px drag to
                    // the left moves on, while a slow 200 px drag snaps back unless its velocity
                    // passes the fling threshold.
                    int distance = getWidth() / 3;
                    // Either distance or fling is enough; a leftward swipe brings the next item in
                    // from the right.
                    if (getItemCount() > 1 && (dx < -distance || velocityX < -mMinFlingVelocity)) {
                        moveTo(mCurrentPosition + 1, 1);
                    } else if (getItemCount() > 1 && (dx > distance || velocityX > mMinFlingVelocity)) {
                        moveTo(mCurrentPosition - 1, -1);
                    } else {
                        snapBack();
                    }
                }
                mDragging = false;
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                mDragging = false;
                releaseVelocityTracker();
                return true;
        }
        return true;
    }

    /**
     * 横向移动超过touchSlop且大于纵向移动时开始拖动，不让外层（RecyclerView等）拦截
     */
    private void checkStartDrag(MotionEvent ev) {
        if (mDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Horizontal movement must be larger than vertical: dx 20 with dy 25 does not start a
        // drag, which leaves vertical scrolling to the parent.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * 拖动距离不够时回到原位
     */
    private void snapBack() {
        // Skips the animation when the view is already at zero offset.
        if (mCurrentView != null && mCurrentView.getTranslationX() != 0) {
            mCurrentView.animate().translationX(0).setDuration(SNAP_DURATION).start();
        }
    }

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Nulling the field after recycle makes the next obtainVelocityTracker take a new
            // tracker instead of reusing the recycled one.
            mVelocityTracker = null;
        }
    }
}
