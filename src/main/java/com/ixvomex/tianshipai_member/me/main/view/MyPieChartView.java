/*
 * Draws a pie for the account model: a slightly larger circle behind it forms a rim, a full disc
 * in the balance colour fills the pie, and a wedge sized by the consume balance's share of the two
 * balances is painted on top, starting at 12 o'clock. Nothing is drawn until setmModel has
 * supplied a model, and setmModel does not itself redraw.
 */
package com.ixvomex.tianshipai_member.me.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.main.model.AccountViewModel;
import com.ixvomex.tianshipai_member.utils.MathUtils;

public class MyPieChartView extends View {

    private int outerCircle;
    private int innerCircle;
    private Paint kexiaofeiPaint;
    private Paint yuePaint;
    private Paint outerPaint;
    private PointF circleCenter;
    /**
     * On an Android canvas, 270 degrees points straight up, and arcs sweep clockwise from there.
     */
    private float startAngle = 270;

    private AccountViewModel mModel;

    public MyPieChartView(Context context) {
        super(context);
    }
    public MyPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setmModel(AccountViewModel mModel){
        this.mModel = mModel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModel != null){
            innerCircle = getResources().getDimensionPixelSize(R.dimen.pie_circle);
            // The outer circle is 10px wider in radius than the pie, which leaves a 10px rim
            // showing around it.
            outerCircle = innerCircle + 10;
            RectF OVAL = new RectF(getWidth()/2f - innerCircle, getHeight()/2f - innerCircle,
                    getWidth()/2f + innerCircle, getHeight()/2f + innerCircle);//扇形所在的矩形
            circleCenter = new PointF(getWidth()/2, getHeight()/2);

            kexiaofeiPaint = new Paint();
            kexiaofeiPaint.setColor(getResources().getColor(R.color.pie_chart_kexiaofei));
            kexiaofeiPaint.setAntiAlias(true);

            yuePaint = new Paint();
            yuePaint.setColor(getResources().getColor(R.color.pie_chart_keyongyue));
            yuePaint.setAntiAlias(true);

            // 外圈
            outerPaint = new Paint();
            outerPaint.setColor(getResources().getColor(R.color.pie_chart_miaobian));
            outerPaint.setAntiAlias(true);
            canvas.drawCircle(circleCenter.x, circleCenter.y, outerCircle, outerPaint);

            // 剩余部分颜色
            canvas.drawArc(OVAL, startAngle, 360,  true, yuePaint);  //绘制整圆

            float kexiaofei = Float.parseFloat(MathUtils.formatStr(mModel.getInvestorConsumeBalance()));
            float keyong = Float.parseFloat(MathUtils.formatStr(mModel.getInvestorSumBalance()));

            // The sweep angle is the consume share of the total, times 360. Example: 30 and 70
            // give 0.3*360 = 108 degrees.
            float sweepAngel = (kexiaofei/(kexiaofei+keyong))*360;
            canvas.drawArc(OVAL, startAngle, sweepAngel,  true, kexiaofeiPaint);
        }

    }
}
