/*
 * Draws an ImageView's content as usual and then erases everything outside the largest circle
 * centered in the view. onSizeChanged rebuilds the circle path whenever the size changes. onDraw
 * renders the image into an offscreen layer, draws the inverse-filled path over it with a DST_OUT
 * paint, and restores the layer, so only the circle is composited onto the screen.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的ImageView（头像）：图片按控件内最大的圆裁剪
 */
public class CircularImageView extends ImageView {

    /**
     * Namespace used to look up android:scaleType in the raw AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 圆外的部分用DST_OUT擦掉
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Inverse fill makes the path cover everything outside the circle, which is exactly the
        // area the DST_OUT paint removes.
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
        // 布局里没写scaleType时默认居中裁剪，头像不会变形也不会留白
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaskPath.reset();
        // The radius is half the shorter side, so a 200x120 view gets a circle of radius 60
        // centered at (100, 60), and the left and right strips are erased.
        mMaskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no size or no drawable there is nothing to mask, so the view draws normally and
        // skips the costly layer.
        if (w == 0 || h == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // 先画到单独的图层上，再擦掉圆外的像素
        int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mMaskPath, mMaskPaint);
        // Drawing into the layer limits the erase to this view's own pixels; restoreToCount then
        // composites the masked result back onto the canvas.
        canvas.restoreToCount(saveCount);
    }
}
