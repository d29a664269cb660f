/*
 * Draws a line chart of the interest list: four faint horizontal grid lines, four y-axis labels
 * worked out from the data range, the begin and end dates, and the points joined by segments with
 * a dot on each. The width is split into bili columns and the height into five rows, and every
 * position comes from those units. The model comes through setmModel, which does not redraw, so
 * the caller has to trigger a redraw after setting it.
 */
package com.ixvomex.tianshipai_member.me.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.main.model.MeChartTwoModel;

import java.util.List;

public class MyChartView extends View{
    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;
    private float circle = 5;
    private float strokeWidth = 2;
    /**
     * The grid runs from column 1 to column bili-2 (19); the columns to the right hold the y
     * labels.
     */
    private int bili = 21;
    private MeChartTwoModel mModel;

    private float maxMoney= 0;
    private float minMoney= 0;
    /**
     * Tick step between labels; value1 is the top label and value4 the bottom one, each one step
     * apart.
     */
    private float disValue;
    private float value1;
    private float value2;
    private float value3;
    private float value4;

    public MyChartView(Context context) {
        super(context, null);
    }
    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setmModel(MeChartTwoModel mModel) {
        this.mModel = mModel;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        // Four grid lines sit at 1/5 through 4/5 of the height, and the bottom line (4/5) stands
        // for value4.
        float lineHeight = height/5;
        float lineWidth = width/bili;
        // The paints are rebuilt on every draw pass.
        paint1 = new Paint();
        paint2 = new Paint();
        paint3 = new Paint();
        paint4 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAlpha(100);
        paint2.setStrokeWidth(strokeWidth);//画笔粗细
        paint2.setColor(getResources().getColor(R.color.c_5));
        paint2.setAntiAlias(true);//抗锯齿
        paint3.setColor(Color.WHITE);
        paint3.setStyle(Paint.Style.FILL);//设置填充
        paint4.setColor(getResources().getColor(R.color.c_5));
        paint4.setTextSize(getResources().getDimensionPixelSize(R.dimen.f_5));

        // 画4条横线
        canvas.drawLine(lineWidth, lineHeight, lineWidth * (bili - 2), lineHeight, paint1);
        canvas.drawLine(lineWidth, lineHeight*2, lineWidth * (bili - 2), lineHeight*2, paint1);
        canvas.drawLine(lineWidth, lineHeight*3, lineWidth * (bili - 2), lineHeight*3, paint1);
        canvas.drawLine(lineWidth, lineHeight*4, lineWidth * (bili - 2), lineHeight*4, paint1);


        if(mModel != null){
            List<MeChartTwoModel.InterestInfoVOBean.InterestListBean> modelBeanList = mModel.getInterestInfoVO().getInterestList();
            // Both start at 0, so the maximum is never below 0 and the minimum stays 0 when no
            // value is negative.
            maxMoney = 0;
            minMoney = 0;
            for (int i = 0; i < mModel.getInterestInfoVO().getInterestList().size(); i++) {
                if (modelBeanList.get(i).getMoney() > maxMoney)
                    maxMoney = modelBeanList.get(i).getMoney();
                else if (modelBeanList.get(i).getMoney() < minMoney)
                    minMoney = modelBeanList.get(i).getMoney();
            }
            // 刻度从最小值取整处起，覆盖到最大值
            float span = maxMoney - (int) minMoney;
            // Example: max 10 and min 0 give span 10; 10/5*6/3 is 4, and ceil gives step 4, so the
            // labels are 0, 4, 8 and 12, covering 10.
            if (span > 3) {
                disValue = (float) Math.ceil(span / 5 * 6 / 3);
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            }else if(span > 1.5 && span <= 3){
                disValue = 1;
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            }else if (span <= 1.5){
                disValue = (float) 0.5;
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            }

            // y方向坐标值
            canvas.drawText(String.valueOf(value1), lineWidth*(bili-2)+20, 6+lineHeight, paint4);
            canvas.drawText(String.valueOf(value2), lineWidth*(bili-2)+20, 6+lineHeight*2, paint4);
            canvas.drawText(String.valueOf(value3), lineWidth*(bili-2)+20, 6+lineHeight*3, paint4);
            canvas.drawText(String.valueOf(value4), lineWidth*(bili-2)+20, 6+lineHeight*4, paint4);
            // 日期
            paint4.setTextSize(getResources().getDimensionPixelSize(R.dimen.f_7));
            // Dates are drawn 60px below the bottom grid line, the begin date near the left edge
            // and the end date ending near the right edge.
            canvas.drawText(mModel.getInterestInfoVO().getBeginDate().substring(0, 10), lineWidth-25, 60+lineHeight*4, paint4);
            canvas.drawText(mModel.getInterestInfoVO().getEndDate().substring(0, 10), lineWidth*(bili-2) - 90, 60+lineHeight*4, paint4);

            PointF p1=null,p2;
            // Point spacing is the plot span, from lineWidth+20 to 19*lineWidth-20, divided by the
            // number of gaps and rounded to 0.1px. Example: width 1050 gives lineWidth 50, the
            // span is 950-20-70=860, and 11 points give 86px.
            float widthChart = Math.round((lineWidth * (bili - 2) - 20 - (20 + lineWidth)) / (mModel.getInterestInfoVO().getInterestList().size() - 1) * 10) / 10f;
            for (int i = 0; i < mModel.getInterestInfoVO().getInterestList().size(); i++) {
                if (p1 == null) {
                    // The y value is 4*lineHeight minus (money-value4)/disValue rows, so value4
                    // lands on the bottom line and value1 on the top line. With step 4, money 6 is
                    // 1.5 rows up, at 2.5*lineHeight.
                    p1 = new PointF(lineWidth + 20, lineHeight * 3 - (mModel.getInterestInfoVO().getInterestList().get(i).getMoney() - value4) / disValue * lineHeight + lineHeight);
                    // The first point gets only a dot; each later point draws a segment back to
                    // the one before it.
                    canvas.drawCircle(p1.x, p1.y, circle, paint3);
                } else {
                    p2 = new PointF(p1.x + widthChart, lineHeight * 3 - (mModel.getInterestInfoVO().getInterestList().get(i).getMoney() - value4) / disValue * lineHeight + lineHeight);
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint2);
                    // The dot is drawn after the segment so that it sits on top of the line.
                    canvas.drawCircle(p2.x, p2.y, circle, paint3);
                    p1 = p2;
                }
            }
        }
    }
}
