/*
 * Supplies a RecyclerView with exactly 50 rows from item_consultzixun_type2. Tapping a row's
 * rl_shanghuhuodong layout opens ShangHuHuoDongActivity with no extras.
 */
package com.ixvomex.tianshipai_member.consult.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.consult.activity.ShangHuHuoDongActivity;

public class ConsultSHHDFragmentAdapter extends RecyclerView.Adapter<ConsultSHHDFragmentAdapter.MyViewHolder> {

    private Context mContext;

    public ConsultSHHDFragmentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed, with no backing data, so every row behaves the same whatever its
        // position.
        return 50;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_consultzixun_type2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listener ignores position, so every row starts the identical screen; it is set again
        // on each bind.
        holder.rlShanghuhuodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShangHuHuoDongActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rlShanghuhuodong;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated view, so each bind reuses it.
            rlShanghuhuodong = itemView.findViewById(R.id.rl_shanghuhuodong);

        }
    }
}
