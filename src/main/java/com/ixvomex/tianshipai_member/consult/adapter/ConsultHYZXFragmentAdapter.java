/*
 * Supplies a RecyclerView with exactly 50 rows, each inflated from item_consultzixun_type2 and
 * left as inflated, since binding sets nothing and the holder keeps no view references.
 */
package com.ixvomex.tianshipai_member.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvomex.tianshipai_member.R;

public class ConsultHYZXFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    public ConsultHYZXFragmentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and independent of any data, so the list always shows 50 rows.
        return 50;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_consultzixun_type2, parent, false);
        return new HomeAllViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class HomeAllViewHolder extends RecyclerView.ViewHolder {


        public HomeAllViewHolder(View itemView) {
            super(itemView);
        }
    }
}
