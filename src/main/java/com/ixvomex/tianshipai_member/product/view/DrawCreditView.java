/*
 * Draws a credit chart: a grey disc, a white quadrilateral whose four corners sit on the disc's
 * diagonals at distances set by four scores, a dot at each corner, and a leader line from each dot
 * out to a corner of the square around the disc and then sideways to the view's edge, where a name
 * and a fixed percentage are written. The four setters store a score, clear its cached offset and
 * request a redraw. onDraw recomputes any cleared offset, so scores can be set before or after the
 * view is first laid out.
 */
package com.ixvomex.tianshipai_member.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvomex.tianshipai_member.R;

import java.text.NumberFormat;

public class DrawCreditView extends View {
    private Context mContext;
    private Paint mPaint;

    /* 商户信用 */
    private float shanghuxinyong;

    /* 履约行为 */
    private float lvyuexingwei;

    /* 消费体验 */
    private float xiaofeitiyan;

    /* 法人信用 */
    private float farenxinyong;

    /* 商户信用 点偏移量*/
    private float xinyongOffset = -1;

    /* 履约 点偏移量*/
    private float xingweiOffset = -1;

    /* 体验 点偏移量*/
    private float tiyanOffset = -1;

    /* 法人信用 点偏移量*/
    private float xinyong2Offset = -1;

    /* 文字大小 */
    private int mTextSize = getResources().getDimensionPixelSize(R.dimen.f_7);

    /**
     * The score's offset is cached on the next draw. Each setter marks its offset for computing
     * again and asks for a redraw, so a score set after the view has drawn moves its point.
     */
    public void setShanghuxinyong(float shanghuxinyong) {
        this.shanghuxinyong = shanghuxinyong;
        xinyongOffset = -1;
        invalidate();
    }

    public void setLvyuexingwei(float lvyuexingwei) {
        this.lvyuexingwei = lvyuexingwei;
        xingweiOffset = -1;
        invalidate();
    }

    public void setXiaofeitiyan(float xiaofeitiyan) {
        this.xiaofeitiyan = xiaofeitiyan;
        tiyanOffset = -1;
        invalidate();
    }

    public void setFarenxinyong(float farenxinyong) {
        this.farenxinyong = farenxinyong;
        xinyong2Offset = -1;
        invalidate();
    }

    public DrawCreditView(Context context) {
        this(context, null);
    }

    /**
     * Used when inflating from XML; attrs are only passed on to View. mPaint is set up once here
     * and only fills the background disc, in light grey.
     */
    public DrawCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#D3D3D3"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /* 圆的中心点 */
        final float circleX = getWidth() / 2;
        // Integer division: for an odd width such as 301 the centre x is 150, not 150.5.
        final float circleY = getHeight() / 2;
        /* 半径 */
        final float mCircleRadius = getResources().getDimensionPixelSize(R.dimen.credit_circle_radius);
        // The radius is read from the resource on every draw, but the cached offsets are only
        // recomputed when a setter clears them, so they assume the radius stays the same between
        // draws.
        canvas.drawCircle(circleX, circleY, mCircleRadius, mPaint);

        // Paints and paths are built anew on each draw; p strokes the inner quadrilateral in
        // white, 2 px wide.
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        /* 内部四边形 */
        p.setStrokeWidth(2);
        p.setColor(Color.WHITE);


        /* 外部四边形 */
        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(2);
        p2.setColor(Color.parseColor("#676767"));

        /* 文字 */
        Paint p3 = new Paint();
        // p3 fills both the corner dots and all the text, so changing its colour changes both.
        p3.setAntiAlias(true);
        p3.setStyle(Paint.Style.FILL);
        p3.setColor(Color.parseColor("#676767"));
        p3.setTextSize(mTextSize);

        /* 默认格式 */
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(0);


        /* 商户信用点：分值按 850 满分折算到半径，再分到 x、y 两个方向 */
        if (xinyongOffset < 0) {
            // A negative offset means it has not been computed since the score was set. The result
            // is never negative, so it is computed once per score. It equals |score| × r / 850 /
            // √2, which places the point on the diagonal at distance score × r / 850 from the
            // centre. With r = 100, a score of 850 gives an offset of about 70.7 on the circle, 425
            // gives 35.4, and 0 puts the point at the centre.
            xinyongOffset = (float)Math.sqrt(Math.pow((shanghuxinyong * mCircleRadius / 850), 2) / 2);
        }
        /* -xinyongOffset,-xinyongOffset 从左上角点开始*/
        PointF xinyongPointF = new PointF(circleX - xinyongOffset, circleY - xinyongOffset);
        // The point lies on the disc for a score of 850 and outside it for higher scores. At about
        // 1202 (850 × √2) the offset reaches r and the point meets the outer square's corner, so
        // its leader line has zero length.
        path.moveTo(xinyongPointF.x, xinyongPointF.y);

        if (xingweiOffset < 0) {
            xingweiOffset = (float)Math.sqrt(Math.pow((lvyuexingwei * mCircleRadius / 850), 2) / 2);
        }
        // Each later point uses its own offset with the signs for another diagonal: top-right
        // here, then bottom-right, then bottom-left. The path therefore runs clockwise on screen
        // from the top-left.
        PointF xingweiPointF = new PointF(circleX + xingweiOffset, circleY - xingweiOffset);
        path.lineTo(xingweiPointF.x, xingweiPointF.y);

        if (xinyong2Offset < 0) {
            xinyong2Offset = (float)Math.sqrt(Math.pow((farenxinyong * mCircleRadius / 850), 2) / 2);
        }
        PointF xinyong2PointF = new PointF(circleX + xinyong2Offset, circleY + xinyong2Offset);
        path.lineTo(xinyong2PointF.x, xinyong2PointF.y);

        if (tiyanOffset < 0) {
            tiyanOffset = (float)Math.sqrt(Math.pow((xiaofeitiyan * mCircleRadius / 850), 2) / 2);
        }
        PointF tiyanPointF = new PointF(circleX - tiyanOffset, circleY + tiyanOffset);
        path.lineTo(tiyanPointF.x, tiyanPointF.y);

        // Closing joins the bottom-left point back to the top-left one, giving the fourth side.
        path.close();
        canvas.drawPath(path, p);

        /* 画小圆点 */
        canvas.drawCircle(xinyongPointF.x, xinyongPointF.y, 5, p3);
        canvas.drawCircle(xingweiPointF.x, xingweiPointF.y, 5, p3);
        canvas.drawCircle(xinyong2PointF.x, xinyong2PointF.y, 5, p3);
        canvas.drawCircle(tiyanPointF.x, tiyanPointF.y, 5, p3);

        /* 外部四边形的四个角点，从左上角顺时针 */
        PointF xinyongTopLeft = new PointF(circleX - mCircleRadius, circleY - mCircleRadius);
        // Corners of the square of half-side r around the centre; each leader line bends at one of
        // them.
        PointF xingweiTopRight = new PointF(circleX + mCircleRadius, circleY - mCircleRadius);
        PointF xinyong2BottonRight = new PointF(circleX + mCircleRadius, circleY + mCircleRadius);
        PointF tiyanBottonLeft = new PointF(circleX - mCircleRadius, circleY + mCircleRadius);

        /* 画商户信用 */
        PointF xinyongLeft = new PointF(0, xinyongTopLeft.y);

        // Leader for the top-left score: from its dot to the square's top-left corner, then level
        // to x = 0.
        Path bigPath1 = new Path();
        bigPath1.moveTo(xinyongPointF.x, xinyongPointF.y);
        bigPath1.lineTo(xinyongTopLeft.x,xinyongTopLeft.y);
        bigPath1.lineTo(xinyongLeft.x,xinyongLeft.y);
        canvas.drawPath(bigPath1, p2);
        /*------------------------设置商户信用--------------------------------*/
        float hor = xinyongTopLeft.x - xinyongLeft.x;
        //text="商户信用"
        float mText1 = xinyongLeft.x / 2;
        // hor is the gap from the left edge to the square, circleX − r, and the right leaders
        // reuse it so the chart is symmetric. With width 400 and r 100, hor is 100; the left line
        // runs from x 100 to 0 and the right one from 300 to 400. mText1 is 0 / 2, so left-hand
        // text starts at the view's left edge.
        canvas.drawText("商户信用", mText1, xinyongTopLeft.y - 8, p3);
        //text="20%"
        canvas.drawText("20%", mText1 + 20, xinyongTopLeft.y + 30, p3);


        /* 画履约行为 */
        PointF xingweiRight = new PointF(xingweiTopRight.x + hor, xingweiTopRight.y);
        Path bigPath2 = new Path();
        bigPath2.moveTo(xingweiPointF.x, xingweiPointF.y);
        bigPath2.lineTo(xingweiTopRight.x,xingweiTopRight.y);
        bigPath2.lineTo(xingweiRight.x,xingweiRight.y);
        canvas.drawPath(bigPath2, p2);
        /*------------------------履约--------------------------------*/
        float mText2 = xingweiTopRight.x;
        // Right-hand names start at the square's right edge, x = circleX + r. As on the left, the
        // name sits 8 px above the level line and the percentage 30 px below it, 20 px further
        // right. The percentages are fixed text, not derived from any score.
        canvas.drawText("履约行为", mText2, xingweiTopRight.y - 8, p3);
        //text="50%"
        canvas.drawText("50%", mText2 + 20, xingweiTopRight.y + 30, p3);


        /* 画法人信用 */
        PointF xinyong2Right = new PointF(xinyong2BottonRight.x + hor, xinyong2BottonRight.y);
        Path bigPath3 = new Path();
        bigPath3.moveTo(xinyong2PointF.x, xinyong2PointF.y);
        bigPath3.lineTo(xinyong2BottonRight.x, xinyong2BottonRight.y);
        bigPath3.lineTo(xinyong2Right.x,xinyong2Right.y);
        canvas.drawPath(bigPath3, p2);
        /*------------------------法人信用--------------------------------*/
        float mText3 = xinyong2BottonRight.x;
        canvas.drawText("法人信用", mText3, xinyong2BottonRight.y - 8, p3);
        //text="20%"
        canvas.drawText("20%", mText3 + 20, xinyong2BottonRight.y + 30, p3);

        /* 画消费体验*/
        PointF tiyanLeft = new PointF(0, tiyanBottonLeft.y);
        // The bottom-left leader ends at x = 0, like the top-left one.
        Path bigPath4 = new Path();
        bigPath4.moveTo(tiyanPointF.x, tiyanPointF.y);
        bigPath4.lineTo(tiyanBottonLeft.x,tiyanBottonLeft.y);
        bigPath4.lineTo(tiyanLeft.x, tiyanLeft.y);
        canvas.drawPath(bigPath4, p2);
        /*------------------------消费体验--------------------------------*/
        float mText4 = xinyongLeft.x / 2;
        // mText4 repeats the top-left calculation, so both left-hand names share x = 0.
        canvas.drawText("消费体验", mText4, tiyanBottonLeft.y - 8, p3);
        //text="10%"
        canvas.drawText("10%", mText4 + 20, tiyanBottonLeft.y + 30, p3);
    }
}
