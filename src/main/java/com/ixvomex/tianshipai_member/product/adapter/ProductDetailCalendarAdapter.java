/*
 * Backs a month calendar as a BaseAdapter, where each data entry is a day-of-month string and
 * empty strings fill the cells that are not days. getView hides the empty cells. For each day cell
 * it shows the day number and two amounts taken from the ProductDetailCalendarModel: the money of
 * any consume entry whose day matches the cell, and the money of the single repay entry if its day
 * matches. The data list and the model are read fresh on every getView call, so replacing them
 * through the setters affects every cell drawn after that.
 */
package com.ixvomex.tianshipai_member.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.product.model.ProductDetailCalendarModel;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.view.TextView;
import com.ixvomex.tianshipai_member.view.calendarView.CalendarUtil;

import java.util.List;

public class ProductDetailCalendarAdapter extends BaseAdapter {
    /**
     * Starts at -1 and is only changed through the setter.
     */
    private int mSelectPosition = -1;
    private ViewHolder mLastViewHolder;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mYear, mMonth;
    private String mSameDay;

    private List<String> mDataSource;

    private OnItemClickListener onItemClickListener;
    private ProductDetailCalendarModel mProductDetailCalendarModel;

    public ProductDetailCalendarAdapter(Context context, List<String> dataSource,ProductDetailCalendarModel productDetailCalendarModel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataSource = dataSource;
        mProductDetailCalendarModel = productDetailCalendarModel;
        // Captured once at construction from the current time with the "dd" pattern. It is not
        // refreshed afterwards.
        mSameDay = CalendarUtil.getNowTime("dd");
    }

    public List<String> getmDataSource() {
        return mDataSource;
    }

    public void setmDataSource(List<String> mDataSource) {
        this.mDataSource = mDataSource;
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

    public void setmProductDetailCalendarModel(ProductDetailCalendarModel productDetailCalendarModel){
          mProductDetailCalendarModel = productDetailCalendarModel;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout params are not applied.
            convertView = mInflater.inflate(R.layout.layout_product_detail_calendar_item, null);
            viewHolder.mTvDay = convertView.findViewById(R.id.tv_day);
            viewHolder.mTvXiaofeijine = convertView.findViewById(R.id.tv_xiaofeijine);
            viewHolder.mTvWeixiaofeijine = convertView.findViewById(R.id.tv_weixiaofeijine);
            viewHolder.mFlMain = convertView.findViewById(R.id.fl_main);
            // The holder is stored on the view so that a recycled convertView can skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats both null and "" as a padding cell, which is hidden.
        if(TextUtils.isEmpty(mDataSource.get(position))){
            viewHolder.mFlMain.setVisibility(View.GONE);
        }else{
            viewHolder.mFlMain.setVisibility(View.VISIBLE);
        }

        // Setting an OnClickListener makes a view clickable. Calling setClickable(false) on the
        // next line turns that off again, so taps on the cell do nothing.
        viewHolder.mFlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.mFlMain.setClickable(false);
        viewHolder.mTvDay.setText(mDataSource.get(position));
        // Both amount fields are reset to a single space first, so a recycled cell does not keep
        // an amount from the day it showed before.
        viewHolder.mTvXiaofeijine.setText(" ");//初始值
        viewHolder.mTvWeixiaofeijine.setText(" ");//初始值

        // getCalendarDataVO() must return non-null here, because getConsume() is called on its
        // result.
        List<ProductDetailCalendarModel.CalendarDataVOBean.ConsumeBean> consumes = mProductDetailCalendarModel.getCalendarDataVO().getConsume();

        //消费

        if(consumes != null && !"".equals(mDataSource.get(position))){

            // Every consume entry is checked, and days are compared as integers, so "05" matches
            // "5". If several entries match, the last one wins. For example, cell "12" with
            // consume days "3" and "12" shows "￥" followed by the second entry's money formatted
            // through MathUtils.formatStr.
            for (int i = 0; i < consumes.size(); i++) {
                if(Integer.parseInt(mDataSource.get(position)) == Integer.parseInt(consumes.get(i).getDay())){
                    //赋值金额
                    String money = consumes.get(i).getMoney();
                    viewHolder.mTvXiaofeijine.setText("￥"+ MathUtils.formatStr(money));

                }
            }
        }

        //未消费


        ProductDetailCalendarModel.CalendarDataVOBean.RepayBean repay = mProductDetailCalendarModel.getCalendarDataVO().getRepay();

        // Repay is a single object rather than a list, so at most one day shows an unspent amount.
        // The "".equals check keeps parseInt away from padding cells.
        if(repay != null && !"".equals(mDataSource.get(position))){

            if(Integer.parseInt(mDataSource.get(position)) == Integer.parseInt(repay.getDay())){
                //赋值金额
                String money = repay.getMoney();
                viewHolder.mTvWeixiaofeijine.setText("￥"+ MathUtils.formatStr(money));

            }
        }

        return convertView;
    }

    /**
     * Row-click and selection callbacks for the calendar. The setter stores the listener, but
     * getView does not call it.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onSelectPostion(int selectPostion);
    }

    /**
     * Cached cell views. Only the day text, the two amount texts and the frame are looked up in
     * getView.
     */
    private static class ViewHolder {
        TextView mTvDay;
        TextView mTvXiaofeijine;
        TextView mTvWeixiaofeijine;
        ImageView mIvBg;
        FrameLayout mFlMain;
    }
}
