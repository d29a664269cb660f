/*
 * Shows a fixed menu of ten money-detail filter labels and reports which one was tapped. Each bind
 * picks its label from the row position through a switch, and attaches a click handler that passes
 * that same position to whatever listener is registered. The registered listener lives in one
 * field that handlers read at click time, so it can be set before or after rows are bound.
 */
package com.ixvomex.tianshipai_member.me.moneydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;

/**
 * Rows are plain text items and carry no data model, so the label text and the reported index both
 * come only from the adapter position.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get a LayoutInflater when creating row views.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public SelectItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten to match the switch cases 0 through 9 in onBindViewHolder, so
        // adding or removing a label means changing both places together.
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_select, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        ItemHolder mHolder = ((ItemHolder) holder);
        // The position decides both the label and the index passed to the listener, so a caller
        // maps index 0 to the first label, 1 to the second, and so on.
        switch (position) {
            case 0:
                mHolder.tvPopWindow.setText("全部");
                // The handler is replaced on every bind, so a recycled holder reports its new
                // position rather than the one it was first bound to.
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps made before any listener is registered are ignored.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 1:
                mHolder.tvPopWindow.setText("充值");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 2:
                mHolder.tvPopWindow.setText("提现");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 3:
                mHolder.tvPopWindow.setText("认购");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 4:
                mHolder.tvPopWindow.setText("退款");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 5:
                // The label is shown exactly as written, including its trailing space.
                mHolder.tvPopWindow.setText("未消费补偿 ");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 6:
                mHolder.tvPopWindow.setText("转让金额");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 7:
                mHolder.tvPopWindow.setText("转让补偿金");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 8:
                mHolder.tvPopWindow.setText("存钱罐收益");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 9:
                mHolder.tvPopWindow.setText("提现手续费");
                mHolder.tvPopWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Replaces any earlier listener, and because handlers read the field when tapped, the change
     * applies to rows that are already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's position, a value from 0 to 9.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the single label view, looked up once per inflated row so binds do not search the view
     * tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvPopWindow;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPopWindow = itemView.findViewById(R.id.tv_popwindow);
        }
    }
}
