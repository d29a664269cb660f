/*
 * Shows suggestion strings for the text being typed, one row each. A tap reports both the row
 * position and the string to the listener registered through setOnItemClickListener. It uses the
 * same row layout as the history list.
 */
package com.ixvomex.tianshipai_member.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;

import java.util.List;

public class ThinkSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> thinkDatas;
    private Context mContext;

    public ThinkSearchAdapter(Context context, List<String> thinkDatas) {
        this.mContext = context;
        this.thinkDatas = thinkDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvSearchTitle.setText(thinkDatas.get(position));
        // The listener is replaced on every bind so a recycled row reports its current position
        // and text.
        viewHolder.tvSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time, and the string is read from
                    // the list at that index when the tap happens.
                    onItemClickListener.onItemClick(position, thinkDatas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thinkDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSearchTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tv_searchtitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    /**
     * With no listener set, taps are ignored rather than failing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
