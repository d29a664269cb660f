/*
 * Lists saved search-history strings, one text row each, and passes the tapped string to a
 * listener that the owner registers through setOnItemClickListener. Until a listener is set, taps
 * do nothing.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private List<String> mHistoryList;
    private Context mContext;

    public SearchAdapter(Context context, List<String> historylist) {
        this.mContext = context;
        this.mHistoryList = historylist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The list is held by reference, so the caller must call a notify method after changing it
        // for the rows to match.
        holder.tvSearchTitle.setText(mHistoryList.get(position));
        // The click handler captures the position from bind time and reads the list again at that
        // index when tapped.
        holder.tvSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mHistoryList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvSearchTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tv_searchtitle);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String value);
    }

    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it on each tap, so a
     * listener set after binding still takes effect.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
