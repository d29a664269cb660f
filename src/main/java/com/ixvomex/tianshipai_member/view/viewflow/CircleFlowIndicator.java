/*
 * Draws a horizontal row of dots, one per item up to twenty, and paints the current one in the
 * active color. The owner pushes state through onSwitched, which clamps the count, wraps the
 * position into range, asks for a new layout only when the dot count changes, and always redraws.
 * onMeasure sizes the view to fit the dots, and onDraw centers them in the content area.
 */
package com.ixvomex.tianshipai_member.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvomex.tianshipai_member.R;

/**
 * 轮播的圆点指示器：每个真实数据一个小圆点，当前的一个用实心红点
 * 由ViewFlow.setFlowIndicator关联，ViewFlow每次切换时调用onSwitched
 */
public class CircleFlowIndicator extends View {

    private static final int MAX_CIRCLES = 20; // 圆点最多画这么多个

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;  // 圆点半径
    private final float mSpacing; // 圆点之间的间隔
    /**
     * mCount is the number of dots drawn, from 0 to MAX_CIRCLES; mCurrent is the highlighted dot
     * and stays in 0..mCount-1 whenever mCount is positive.
     */
    private int mCount;
    private int mCurrent;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public CircleFlowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the radius is 7 px and the gap between dots is 16 px.
        mRadius = 3.5f * density;
        mSpacing = 8 * density;
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(getResources().getColor(R.color.c_10));
        mInactivePaint.setStyle(Paint.Style.FILL);
        mInactivePaint.setColor(getResources().getColor(R.color.c_8));
    }

    /**
     * ViewFlow切换时调用
     *
     * @param position 当前是第几个（0开始，已经对真实个数取模）
     * @param count    真实数据的个数
     */
    public void onSwitched(int position, int count) {
        // A count above 20 shows 20 dots, and a negative count shows none.
        count = Math.max(0, Math.min(count, MAX_CIRCLES));
        // The double modulo keeps negative positions in range: position -1 with count 5 gives ((-1
        // % 5) + 5) % 5 = 4, and position 23 with a clamped count of 20 gives 3.
        int current = count == 0 ? 0 : ((position % count) + count) % count;
        // Only a new dot count changes the width this view wants, so only then is a layout
        // requested.
        if (count != mCount) {
            mCount = count;
            mCurrent = current;
            requestLayout();
        } else {
            mCurrent = current;
        }
        invalidate();
    }

    private float getCirclesWidth() {
        if (mCount == 0) {
            return 0;
        }
        // For example, 5 dots at density 2 take 5 * 14 + 4 * 16 = 134 px.
        return mCount * 2 * mRadius + (mCount - 1) * mSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ceil keeps a fraction of the last dot from being cut off; resolveSize then applies the
        // parent's limits.
        int desiredWidth = (int) Math.ceil(getCirclesWidth()) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        // 圆点在内容区域内居中
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // x is the center of the first dot. If the content is narrower than the dots, the offset
        // goes negative and the row overflows equally on both sides.
        float x = getPaddingLeft() + (contentWidth - getCirclesWidth()) / 2 + mRadius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
