/*
 * Lists consultation items in a RecyclerView, showing each item's title and input time. Tapping a
 * row opens ConsultContentActivity with that item's URL and the adapter-wide title. The list is
 * used as given, so any later change to it must be followed by a notify call from its owner to
 * appear.
 */
package com.ixvomex.tianshipai_member.consult.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.consult.activity.ConsultContentActivity;
import com.ixvomex.tianshipai_member.consult.model.ConsultItemModel;

import java.util.List;

public class ConsultPTGGFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, not copied; a null list makes getItemCount throw.
     */
    private List<ConsultItemModel> mList;
    /**
     * One heading shared by every row and passed to each opened screen.
     */
    private String title;

    public ConsultPTGGFragmentAdapter(Context context, List<ConsultItemModel> list, String title) {
        mContext = context;
        mList = list;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_consultzixun_type1, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final ConsultItemModel consultItemModel = mList.get(position);
        viewHolder.tvConsultTitle.setText(consultItemModel.getTitle());
        viewHolder.tvConsultTime.setText(consultItemModel.getInputtime());
        // A fresh listener is set on each bind, so a recycled row opens the item now at its
        // position and not the one it showed before.
        viewHolder.llConsultItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsultContentActivity.class);
                // Extras go under the keys "url" and "title", which the opened activity has to
                // read by those names.
                intent.putExtra("url", consultItemModel.getUrl());
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View llConsultItem;
        private final TextView tvConsultTitle;
        private final TextView tvConsultTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llConsultItem = itemView.findViewById(R.id.ll_consult_item);
            tvConsultTitle = itemView.findViewById(R.id.tv_consult_title);
            tvConsultTime = itemView.findViewById(R.id.tv_consult_time);
        }
    }
}
