/*
 * Binds a repayment-record model to a RecyclerView, one row per element of the model's list, using
 * the kind of model the presenter below parses from the server. Rows are inflated from
 * item_huankuan_jilu, and their child views are looked up once and cached in MyViewHolder. Each
 * bound row shows three amounts with the fullwidth yen sign, one converted date, the logged-in
 * user's picture and a normal or overdue status.
 */
package com.ixvomex.tianshipai_member.me.huankuanjilu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.huankuanjilu.model.HKJLModel;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 还款记录Adapter
 */

public class HKJLAdapter extends RecyclerView.Adapter<HKJLAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The model is held by reference, so the row count and the row contents follow its list, and
     * getList() must not return null while the adapter is attached.
     */
    private HKJLModel mModel;

    public HKJLAdapter(Context mContext, HKJLModel model) {
        this.mContext = mContext;
        this.mModel = model;
    }

    @Override
    public HKJLAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huankuan_jilu, parent, false);
        return new HKJLAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HKJLAdapter.MyViewHolder holder, int position) {
        final HKJLModel.ListBean bean = mModel.getList().get(position);

        // The picture comes from the logged-in user, not from the bean, so every row shows the
        // same image.
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(UserManage.getInstance().getUserInfo().getPicture()), holder.ivImg);

        // Each amount is passed through MathUtils.formatStr and prefixed with the fullwidth yen
        // sign U+FFE5.
        holder.tvBenjinjine.setText("\uffe5" + MathUtils.formatStr(bean.getPrincipal()));
        holder.tvBuchangjinjine.setText("\uffe5" + MathUtils.formatStr(bean.getInterestMoney()));
        holder.tvBuchangri.setText(DateUtils.parseISOStrDateToStrTwo(bean.getDate()));
        // This view receives the record's total amount, formatted the same way as the other two
        // amounts.
        holder.tvHuankuanriqi.setText("\uffe5" + MathUtils.formatStr(bean.getTotal()));
        // 是否逾期，"0"为否
        if ("0".equals(bean.getIsDelay())) {
            // Reached only when the flag is exactly "0"; any other value, null included, takes the
            // overdue branch, because the constant-first equals never throws.
            holder.tvQixian.setText("正常");
            holder.tvQixian.setTextColor(mContext.getResources().getColor(R.color.c_3));
        } else {
            holder.tvQixian.setText("逾期");
            // Text and color are set in both branches, so a recycled holder never keeps the other
            // status's color.
            holder.tvQixian.setTextColor(mContext.getResources().getColor(R.color.c_10));
        }

    }


    @Override
    public int getItemCount() {
        // This is the same list that onBindViewHolder indexes, so every position from 0 to size-1
        // is valid there.
        return mModel.getList().size();
    }

    /**
     * Holds the six child views found once per inflated row, so binding a row does no repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBenjinjine;
        private TextView tvBuchangjinjine;
        private TextView tvBuchangri;
        private TextView tvHuankuanriqi;
        private TextView tvQixian;
        private ImageView ivImg;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvBenjinjine = itemView.findViewById(R.id.tv_jilu_benjinjine);
            tvBuchangjinjine = itemView.findViewById(R.id.tv_jilu_buchangjinjine);
            tvBuchangri = itemView.findViewById(R.id.tv_jilu_buchangri);
            tvHuankuanriqi = itemView.findViewById(R.id.tv_jilu_huankuanriqi);
            tvQixian = itemView.findViewById(R.id.tv_jilu_qixian);
            ivImg = itemView.findViewById(R.id.iv_jilu_img);
        }
    }
}
