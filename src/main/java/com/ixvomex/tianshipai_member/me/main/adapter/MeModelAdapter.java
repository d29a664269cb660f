/*
 * Drives the grid of feature entries on the "me" screen. Each position pairs a label from the
 * array passed in with an icon from a fixed array of seven, and two blank cells follow at the end.
 * Tapping a cell either starts one of five activities directly from the adapter or, for positions
 * 0 and 1, reports the position to a registered listener. The position constants tie each slot to
 * its action, so the labels passed in must be in the same order as the icons.
 */
package com.ixvomex.tianshipai_member.me.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.moneydetail.activity.MoneyDetailActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.activity.PiggyBankActivity;
import com.ixvomex.tianshipai_member.me.productrecord.activity.MeProductRecordActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.activity.MeXFActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * me主界面模块Adapter
 */

public class MeModelAdapter extends RecyclerView.Adapter<MeModelAdapter.MyViewHolder> {

    private String[] mDatasource;
    private int[] mImgDatasource;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * These two are public, so a listener can compare the position it receives with them.
     */
    public static final int CHONGZHI = 0;// 充值
    public static final int TIXIAN = 1; //提现
    /**
     * Positions 2 to 6 are handled inside the adapter and never reach the listener.
     */
    private final int CUNQIANGUAN = 2;//存钱罐
    private final int WODEXIAOFEI = 3;//我的消费
    private final int XIANGMUJILU = 4;//项目记录
    private final int ZIJINMINGXI = 5;//资金明细
    private final int ZHANGHUYUANQUAN = 6;//账户管理

    public MeModelAdapter(Context context, String[] myDatasource) {
        this.mContext = context;
        this.mDatasource = myDatasource;
        // Seven icons, indexed by position; the label array must follow the same order.
        mImgDatasource = new int[]{
                R.mipmap.ic_chongzhi,
                R.mipmap.ic_tixian,
                R.mipmap.ic_cunqianguan,
                R.mipmap.ic_wodexiaofei,
                R.mipmap.ic_xiangmujilu,
                R.mipmap.ic_zijinmingxi,
                R.mipmap.ic_zhanghuguanli,
        };
    }

    @Override
    public int getItemCount() {
        // With seven labels this gives nine cells, and positions 7 and 8 are the blanks.
        return mDatasource.length + 2;//最后加上两个分割的布局
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_my, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Blank cells get their text, image and listener cleared because the holder may have been
        // recycled from a feature cell; these two fixed positions line up with the blanks only
        // when exactly seven labels are passed.
        if (position == 7 || position == 8) {
            holder.itemName.setText("");
            holder.itemImage.setImageDrawable(null);
            holder.item.setOnClickListener(null);
            holder.item.setClickable(false);
            return;
        }
        holder.itemName.setText(mDatasource[position]);
        holder.itemImage.setImageResource(mImgDatasource[position]);
        // The final position is captured by the listener, so each click acts on the position the
        // cell was bound with.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (position) {
                    case CUNQIANGUAN:
                        Intent cunqianguan = new Intent(mContext, PiggyBankActivity.class);
                        mContext.startActivity(cunqianguan);
                        break;
                    case WODEXIAOFEI:
                        Intent intent = new Intent(mContext, MeXFActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case XIANGMUJILU:
                        Intent xiangmu = new Intent(mContext, MeProductRecordActivity.class);
                        mContext.startActivity(xiangmu);
                        break;
                    case ZIJINMINGXI:
                        Intent zijinmingxi = new Intent(mContext, MoneyDetailActivity.class);
                        mContext.startActivity(zijinmingxi);
                        break;
                    case ZHANGHUYUANQUAN:
                        Intent zhYuanquan = new Intent(mContext, ZHYAQActivity.class);
                        mContext.startActivity(zhYuanquan);
                        break;

                    // Positions 0 and 1, CHONGZHI and TIXIAN, end up here; when no listener is
                    // set, the tap does nothing.
                    default:
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(position);
                        break;
                }
            }
        });
    }

    /**
     * Caches the label, the icon and the clickable row container of one cell.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView itemImage;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.tv_item_my);
            itemImage = itemView.findViewById(R.id.iv_item_my);
            item = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * 监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
