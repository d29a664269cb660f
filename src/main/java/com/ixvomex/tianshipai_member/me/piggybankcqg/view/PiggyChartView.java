/*
 * Draws a seven-day yield line chart with a grid of four horizontal and seven vertical lines, four
 * value labels on the right, seven date labels below, and a line through the daily points. The
 * width is cut into 21 units and the height into 5 bands, and every position is a multiple of
 * these. onDraw draws nothing until setmModel supplies a model, whose list must hold at least
 * seven entries with date strings of ten or more characters. Each draw recomputes the min, max,
 * step and four line values, then maps each yield to a height from them.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PigBankFundVO;

import java.util.List;

/**
 * CQG 7日收益率表示图
 *
 */

public class PiggyChartView extends View {

    /**
     * All four paints are created again on every onDraw call.
     */
    private Paint paint1, paint2, paint3, paint4;//画笔
    private float circle = 5;//圆点半径
    private float strokeWidth = 3;//线条宽度

    private PigBankFundVO mModel;
    //宽度等分数
    private int bili = 21;

    /**
     * Recomputed on each draw from the first seven entries only.
     */
    private float maxMoney = 0;
    private float minMoney = 0;

    /**
     * The value step between adjacent horizontal lines, where one step equals mHeight pixels.
     */
    private float disValue;

    /**
     * value1 labels the top line and value4 the bottom one; value4 is the minimum cut to a whole
     * number.
     */
    private float value1;
    private float value2;
    private float value3;
    private float value4;

    /**
     * Only stores the model, which appears at the view's next draw.
     */
    public void setmModel(PigBankFundVO mModel) {
        this.mModel = mModel;
    }

    public PiggyChartView(Context context) {
        this(context, null);
    }

    public PiggyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModel!=null){
            float height = getHeight();
            float width = getWidth();
            // The four grid lines sit at bands 1 to 4, which leaves the top band empty and the
            // bottom band for the date labels.
            float mHeight = height / 5;//除掉顶部下预留的位置后，实际一个高度
            float mWidth = width / bili;//除掉左侧，右侧预留的位置后，实际的宽度


            paint1 = new Paint();//网格线
            paint2 = new Paint();//折线
            paint3 = new Paint();//点
            paint4 = new Paint();//字
            paint1.setColor(getResources().getColor(R.color.c_3));
            paint1.setAlpha(30);
            paint2.setStrokeWidth(strokeWidth);
            paint2.setAntiAlias(true);
            paint2.setColor(getResources().getColor(R.color.c_9));
            paint3.setColor(getResources().getColor(R.color.c_4));
            paint3.setStyle(Paint.Style.FILL);
            paint4.setColor(getResources().getColor(R.color.c_3));
            paint4.setTextSize(getResources().getDimensionPixelSize(R.dimen.f_5));


            canvas.drawLine(mWidth, mHeight, bili * mWidth - 2 * mWidth, mHeight, paint1);
            canvas.drawLine(mWidth, 2 * mHeight, bili * mWidth - 2 * mWidth, 2 * mHeight, paint1);
            canvas.drawLine(mWidth, 3 * mHeight, bili * mWidth - 2 * mWidth, 3 * mHeight, paint1);
            canvas.drawLine(mWidth, 4 * mHeight, bili * mWidth - 2 * mWidth, 4 * mHeight, paint1);
            // Vertical lines every 3 units, at units 1, 4 and so on up to 19, match the x
            // positions of the seven date labels.
            canvas.drawLine(mWidth, mHeight, mWidth, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 4, mHeight, mWidth * 4, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 7, mHeight, mWidth * 7, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 10, mHeight, mWidth * 10, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 13, mHeight, mWidth * 13, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 16, mHeight, mWidth * 16, 4 * mHeight, paint1);
            canvas.drawLine(mWidth * 19, mHeight, mWidth * 19, 4 * mHeight, paint1);

            //最大值、最小值的判定
            List<PigBankFundVO.RatesTrendChart> modelBeanList = mModel.getRatesTrendChart();
            // Seeded from index 0, then the loop reads indices 0 to 6, so a list shorter than
            // seven throws.
            maxMoney = modelBeanList.get(0).getSevenAnnualIncome();
            minMoney = maxMoney;
            for (int i = 0; i < 7; i++) {
                if (modelBeanList.get(i).getSevenAnnualIncome() > maxMoney) {
                    maxMoney = modelBeanList.get(i).getSevenAnnualIncome();
                }
                if (modelBeanList.get(i).getSevenAnnualIncome() < minMoney) {
                    minMoney = modelBeanList.get(i).getSevenAnnualIncome();
                }
            }

            // The steps cover the span from the bottom line (the minimum cut to a whole number) up
            // to the maximum, so the top line is never below it. For a span over 3, the step is
            // span * 0.4 rounded up. E.g. a span of 10 gives step 4, with lines at the bottom value
            // plus 4, 8 and 12; a minimum of 2.7 and a maximum of 6.6 give step 2, lines 2 to 8.
            float span = maxMoney - (int) minMoney;
            if (span > 3) {
                disValue = (float) Math.ceil(span / 5 * 6 / 3);
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            } else if (span > 1.5 && span <= 3) {
                disValue = 1;
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            } else if (span <= 1.5) {
                disValue = (float) 0.5;
                value4 = (int) minMoney;
                value3 = value4 + disValue;
                value2 = value3 + disValue;
                value1 = value2 + disValue;
            }

            // Labels go 20 px right of the last column and 6 px below each line so they sit level
            // with it; String.valueOf prints a float such as 4.0.
            canvas.drawText(String.valueOf(value1), (bili - 2) * mWidth + 20, mHeight + 6, paint4);
            canvas.drawText(String.valueOf(value2), (bili - 2) * mWidth + 20, 2 * mHeight + 6, paint4);
            canvas.drawText(String.valueOf(value3), (bili - 2) * mWidth + 20, 3 * mHeight + 6, paint4);
            canvas.drawText(String.valueOf(value4), (bili - 2) * mWidth + 20, 4 * mHeight + 6, paint4);

            // Date labels use a different text size from the value labels.
            paint4.setTextSize(getResources().getDimensionPixelSize(R.dimen.f_7));

            // Index 6 goes at the leftmost column and index 0 at column 19. Each label is shifted
            // 25 px left and 60 px below the bottom line.
            canvas.drawText(mModel.getRatesTrendChart().get(6).getDateTime().substring(5, 10), mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(5).getDateTime().substring(5, 10), 4 * mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(4).getDateTime().substring(5, 10), 7 * mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(3).getDateTime().substring(5, 10), 10 * mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(2).getDateTime().substring(5, 10), 13 * mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(1).getDateTime().substring(5, 10), 16 * mWidth - 25, 4 * mHeight + 60, paint4);
            canvas.drawText(mModel.getRatesTrendChart().get(0).getDateTime().substring(5, 10), 19 * mWidth - 25, 4 * mHeight + 60, paint4);
            PointF p1 = null;
            // The x gap between points spreads 18 units over size - 1 gaps, rounded to one
            // decimal. With seven entries and a width of 1050, mWidth is 50, so 900 / 6 gives 150,
            // which is three units and matches the vertical lines.
            float widthChart = Math.round((((bili - 2) * mWidth - mWidth) / (mModel.getRatesTrendChart().size() - 1)) * 10) / 10f;

            // Points are plotted from the last index at the left, as the dates, and each point is
            // joined to the one before it.
            for (int i = 0; i < mModel.getRatesTrendChart().size(); i++) {
                if (p1 == null) {
                    // y equals 4 * mHeight minus (yield - value4) / disValue bands, so value4
                    // falls on the bottom line. E.g. with mHeight 60, value4 2 and disValue 1, a
                    // yield of 3.5 gives 240 - 90 = 150.
                    p1 = new PointF(mWidth, 3 * mHeight - ((mModel.getRatesTrendChart().get(mModel.getRatesTrendChart().size() - 1 - i).getSevenAnnualIncome() - value4) / disValue * mHeight) + mHeight);
                    canvas.drawCircle(p1.x, p1.y, circle, paint3);
                } else {
                    // The line is drawn before the dot so the dot sits on top of it.
                    PointF p2 = new PointF(p1.x + widthChart, 3 * mHeight - ((mModel.getRatesTrendChart().get(mModel.getRatesTrendChart().size() - 1 - i).getSevenAnnualIncome() - value4) / disValue * mHeight) + mHeight);
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint2);
                    canvas.drawCircle(p2.x, p2.y, circle, paint3);
                    // Carries the point forward so that the next iteration joins its point to this
                    // one.
                    p1 = p2;
                }

            }

        }
    }

}
