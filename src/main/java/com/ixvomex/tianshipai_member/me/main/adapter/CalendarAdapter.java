/*
 * Backs a grid calendar in which each string in the data source is one cell, holding either a day
 * number or an empty string for padding. For each day cell, getView looks that day up in the
 * model's consume and repay lists and writes any matching amounts under the day. Cells are
 * recycled through a ViewHolder stored as the view's tag, so each call resets the text it may have
 * set earlier. The model can be replaced with setCalendarModel, while year, month, selection and
 * listener are only stored and returned by this class.
 */
package com.ixvomex.tianshipai_member.me.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.main.model.CalendarModel;
import com.ixvomex.tianshipai_member.view.TextView;
import com.ixvomex.tianshipai_member.view.calendarView.CalendarUtil;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDataSource;
    private OnItemClickListener onItemClickListener;
    private String mSameDay;
    private CalendarModel mCalendarModel;
    private ViewHolder mLastViewHolder;
    /**
     * Starts at -1 before any position is set through setmSelectPosition.
     */
    private int mSelectPosition = -1;
    private int mYear;
    private int mMonth;

    /**
     * @param context    上下文环境
     * @param dataSource 日历显示的数据
     * @param task_dates 每天的消费与还款数据
     */
    public CalendarAdapter(Context context, List<String> dataSource, int year, int month, CalendarModel task_dates) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDataSource = dataSource;
        this.mCalendarModel = task_dates;
        // Read once, at construction, as the current time formatted with the "dd" pattern.
        this.mSameDay = CalendarUtil.getNowTime("dd");
        this.mYear = year;
        this.mMonth = month;

    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Cells read the new model only when they are next bound, so the grid shows it after the
     * adapter is refreshed, for example by notifyDataSetChanged.
     */
    public void setCalendarModel(CalendarModel calendarModel) {
        this.mCalendarModel = calendarModel;

    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so one is inflated and its
        // holder attached as the tag; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_calendar_item, null);
            viewHolder.mTvDay = convertView.findViewById(R.id.tv_day);
            viewHolder.mTvYuan1 = convertView.findViewById(R.id.tv_yuan1);
            viewHolder.mTvYuan2 = convertView.findViewById(R.id.tv_yuan2);
            viewHolder.mFlMain = convertView.findViewById(R.id.fl_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty string marks a padding cell and hides the whole frame; a day cell sets it
        // visible again, because a recycled view may have been hidden.
        if (TextUtils.isEmpty(mDataSource.get(position))) {
            viewHolder.mFlMain.setVisibility(View.GONE);
        } else {
            viewHolder.mFlMain.setVisibility(View.VISIBLE);
        }

        viewHolder.mFlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Setting a listener makes a view clickable, so clickability is switched off right after.
        viewHolder.mFlMain.setClickable(false);
        viewHolder.mTvDay.setText(mDataSource.get(position));
        // Both amounts are cleared first, because a recycled cell may still show another day's
        // values.
        viewHolder.mTvYuan1.setText("");
        viewHolder.mTvYuan2.setText("");
        if (!TextUtils.isEmpty(mDataSource.get(position))) {
            /**
             * 当前格子对应的日期
             */
            int recommendDay = Integer.parseInt(mDataSource.get(position));
            // The cell's day is parsed as an int and compared numerically with each entry's day,
            // so a model day "05" matches the cell "5"; a non-numeric string throws
            // NumberFormatException. Here mCalendarModel and both of its lists must be non-null.
            List<CalendarModel.Consume> consume = mCalendarModel.getConsume();
            for (int i = 0; i < consume.size(); i++) {
                CalendarModel.Consume dayConsume = consume.get(i);
                String day = dayConsume.getDay();
                int netDay = Integer.parseInt(day);
                if (recommendDay == netDay) {
                    // Only the first matching consume entry is shown, formatted to two decimals,
                    // so money "12.3" becomes "￥12.30".
                    viewHolder.mTvYuan1.setText("\uffe5" + String.format("%.2f", Double.parseDouble(dayConsume.getMoney())));
                    break;
                }
            }


            List<CalendarModel.Repay> repay = mCalendarModel.getRepay();
            for (int i = 0; i < repay.size(); i++) {
                CalendarModel.Repay dayRepay = repay.get(i);
                String day = dayRepay.getDay();
                int netDay = Integer.parseInt(day);
                if (recommendDay == netDay) {
                    // A matching repay entry makes its view visible before the amount is written;
                    // as with consume, the first match wins.
                    viewHolder.mTvYuan2.setVisibility(View.VISIBLE);
                    viewHolder.mTvYuan2.setText("\uffe5" + String.format("%.2f", Double.parseDouble(dayRepay.getMoney())));
                    break;
                }

            }

        }


        return convertView;
    }


    /**
     * Holds the cell's frame and text views, found once when the cell is inflated.
     */
    private static class ViewHolder {
        FrameLayout mFlMain;
        TextView mTvDay, mTvYuan1, mTvYuan2;
        ImageView mIvBg;

    }

    /**
     * Callbacks for a tap on a cell and for a selected position; setOnItemClickListener stores an
     * instance of it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onSelectPostion(int position);
    }
}
