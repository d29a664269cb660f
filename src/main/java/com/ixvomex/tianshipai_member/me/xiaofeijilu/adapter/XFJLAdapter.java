/*
 * Binds each entry of an XFJLModel's list into an item_xiaofei_jilu row showing amounts, shop,
 * date and review state. The adapter keeps the model reference it was given and reads the list on
 * every count and bind, so the row count always equals the list's current size.
 */
package com.ixvomex.tianshipai_member.me.xiaofeijilu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.model.XFJLModel;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.MathUtils;
import com.ixvomex.tianshipai_member.view.TextView;

public class XFJLAdapter extends RecyclerView.Adapter<XFJLAdapter.MyViewHolder> {

    private Context mContext;
    private XFJLModel mModel;

    public XFJLAdapter(Context context, XFJLModel model) {
        mContext = context;
        mModel = model;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiaofei_jilu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Positions map straight onto list indexes because there is no header or footer row.
        XFJLModel.ListBean modelBean = mModel.getList().get(position);

        holder.tvXiaofeijine.setText("￥" + MathUtils.formatStr(modelBean.getConsumedMoney()));
        holder.tvXiangshouquanyijine.setText("￥" + MathUtils.formatStr(modelBean.getPurchaseMoney()));
        // Concatenating with "" turns a null shop name into the text "null" instead of passing
        // null to setText.
        holder.tvDianpu.setText("" + modelBean.getShopName());
        holder.tvXiaofeiriqi.setText(DateUtils.parseISOStrDateToStr(modelBean.getDate()));
        // The evaluate flag picks both the label and its colour, c_3 for reviewed and c_10 for not
        // reviewed, and both branches set them so recycled rows never keep a stale colour.
        if (modelBean.isEvaluate()) {
            holder.tvPingjia.setText("已评价");
            holder.tvPingjia.setTextColor(mContext.getResources().getColor(R.color.c_3));
        } else {
            holder.tvPingjia.setText("未评价");
            holder.tvPingjia.setTextColor(mContext.getResources().getColor(R.color.c_10));
        }
        // Every row shows the current user's picture from UserManage, not an image from the
        // record.
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(UserManage.getInstance().getUserInfo().getPicture()), holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return mModel.getList().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvXiaofeijine, tvXiangshouquanyijine, tvDianpu, tvXiaofeiriqi, tvPingjia;
        private ImageView ivImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvXiaofeijine = itemView.findViewById(R.id.tv_jilu_xiaofeijine);
            tvXiangshouquanyijine = itemView.findViewById(R.id.tv_jilu_xiangshouquanyijine);
            tvDianpu = itemView.findViewById(R.id.tv_jilu_dianpu);
            tvXiaofeiriqi = itemView.findViewById(R.id.tv_jilu_xiaofeiriqi);
            tvPingjia = itemView.findViewById(R.id.tv_jilu_pingjia);
            ivImg = itemView.findViewById(R.id.iv_jilu_img);
        }
    }
}
