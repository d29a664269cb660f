/*
 * Shows one tappable city name per cell of a RecyclerView, reading from the list passed to the
 * constructor. Taps are forwarded to an optional listener along with the bound position and the
 * City. The list reference is kept as given, so later changes to it appear only after the adapter
 * is notified.
 */
package com.ixvomex.tianshipai_member.citylocation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.citylocation.model.CityName;

import java.util.List;

/**
 * 切换城市界面的城市格子
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    private List<CityName.City> mList;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public CityAdapter(List<CityName.City> list) {
        this.mList = list;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // The position is copied into a final local so the click handler can capture it; it is the
        // position at bind time.
        final int index = position;
        final CityName.City city = mList.get(position);
        holder.tvCityName.setText(city.getCityName());
        // The listener is set on the name TextView, not on the whole item view.
        holder.tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null; an empty list gives an empty grid.
        return mList.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CityName.City city);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
