/*
 * Shows a single-choice list of SelectModel items in a RecyclerView and marks the selected row
 * with a visible image. The adapter works on the caller's list directly: it flips the isSelect
 * flags in it and tracks the current choice in mSelectPosition, which getSelectString reads. A row
 * click moves the selection and redraws the whole list.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.huiyuanzhongxin.gerenziliao.gerenziliao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.huiyuanzhongxin.model.SelectModel;
import com.ixvomex.tianshipai_member.view.TextView;

import java.util.List;

public class SFAdapter extends RecyclerView.Adapter<SFAdapter.MyViewHolder> {


    private Context mContext;
    private List<SelectModel> mSelectModels;
    /**
     * Index of the selected item; it stays 0 when no item is flagged, so getSelectString then
     * returns the first title.
     */
    private int mSelectPosition;

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlSelect;
        private ImageView ivImg;
        private TextView tvText;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlSelect = itemView.findViewById(R.id.rl_choise_item);
            ivImg = itemView.findViewById(R.id.iv_choise);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }

    public SFAdapter(Context context, List<SelectModel> list) {
        mContext = context;
        mSelectModels = list;
        // When several items are flagged, the last one wins; for example, flags at 1 and 3 leave
        // the index at 3.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                mSelectPosition = i;
            }
        }
    }

    @Override
    public SFAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_recycler_gerenziliao, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SelectModel selectModel = mSelectModels.get(position);
        holder.tvText.setText(selectModel.getTitle());
        if (selectModel.isSelect()) {
            holder.ivImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivImg.setVisibility(View.GONE);
        }

        // Binding also refreshes the index, so it follows flags changed in the list after
        // construction.
        if (selectModel.isSelect()) {
            mSelectPosition = position;
        }




        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected changes no flags but still redraws the
                // list.
                if (!mSelectModels.get(position).isSelect()) {
                    // Clearing the old flag before setting the new one keeps a single item
                    // selected; moving from 2 to 4 clears item 2, then sets item 4.
                    mSelectModels.get(mSelectPosition).setSelect(false);
                    mSelectModels.get(position).setSelect(true);
                    mSelectPosition = position;
                }
                // A full redraw rebinds every row, so both the old row and the new row update
                // their image.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelectModels.size();
    }

    /**
     * Clears the flags without resetting mSelectPosition or notifying the view, so rows change
     * only on the next redraw.
     */
    public void cleanAllSelect() {
        for (SelectModel selectModel : mSelectModels) {
            selectModel.setSelect(false);
        }
    }
    /**
     * On an empty list this get call throws IndexOutOfBoundsException.
     */
    public String getSelectString() {
        return mSelectModels.get(mSelectPosition).getTitle();
    }
}
