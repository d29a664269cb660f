/*
 * Fills a list with a fixed 50 rows, each inflated from item_home_type2. onBindViewHolder sets
 * nothing and the holder keeps no child views, so every row shows the layout exactly as inflated.
 */
package com.ixvomex.tianshipai_member.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvomex.tianshipai_member.R;

public class HomeNearByFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    public HomeNearByFragmentAdapter(Context context){
        this.mContext =context;
    }
    @Override
    public int getItemCount() {
        // The count depends on no data, so it stays 50 whatever the screen holds.
        return 50;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_home_type2, parent, false);
        return new NearByViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    class NearByViewHolder extends RecyclerView.ViewHolder {
        public NearByViewHolder(View itemView) {
            super(itemView);
        }
    }
}
