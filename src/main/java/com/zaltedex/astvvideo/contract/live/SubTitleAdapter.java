/*
 * Shows the channels of one group, numbered by their display order, and reports focus and clicks
 * by adapter position. Each focus calls onSubTitleFocus then onProgramSubTitleFocus, and each
 * click onSubTitleClick then onProgramSubTitleClick, so one listener updates both the channel and
 * programme sides. The selected mark follows currentSubid, while the focus target follows
 * titlePosition; the two are set separately.
 */
package com.zaltedex.astvvideo.contract.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;

import java.util.ArrayList;

/**
 * Channel list of the live channel menu, for the group focused beside it. Focus on a channel
 * shows its programmes and a click plays it. The playing channel (by sub id) is drawn selected,
 * and after setRedraw(true) the row at titlePosition takes the focus when it is next drawn.
 */
public class SubTitleAdapter extends RecyclerView.Adapter<SubTitleAdapter.ViewHolder> {

    public interface OnClickListener {
        void onSubTitleFocus(int position);

        void onSubTitleClick(int position);

        void onProgramSubTitleFocus(int position);

        void onProgramSubTitleClick(int position);
    }

    private Context mContext;
    private ArrayList<TvLiveNewBean.DataBean.SubBean> subList;
    private OnClickListener listener;
    /**
     * A row index, unlike currentSubid; it only chooses which row takes the focus after
     * setRedraw(true).
     */
    private int titlePosition = 0;
    private boolean isRedraw = false;
    /**
     * Compared with equals against each row's sub id, so the mark follows the channel, not its
     * row.
     */
    private String currentSubid = "";

    public SubTitleAdapter(Context mContext, ArrayList<TvLiveNewBean.DataBean.SubBean> subList, OnClickListener listener) {
        this.mContext = mContext;
        this.subList = subList;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    /**
     * A null list shows no rows, since getItemCount returns 0 for it.
     */
    public void refresh(ArrayList<TvLiveNewBean.DataBean.SubBean> subList) {
        this.subList = subList;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so call it before setRedraw(true) for the new row to take the focus.
     */
    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public void setRedraw(boolean isRedraw) {
        this.isRedraw = isRedraw;
        notifyDataSetChanged();
    }

    public void setCurrentSubid(String currentSubid) {
        this.currentSubid = currentSubid;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_sub_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TvLiveNewBean.DataBean.SubBean sub = subList.get(position);
        // Shows the channel's display order, not its position: a channel with order 105 in the
        // first row shows 105.
        holder.sub_title_index.setText(String.valueOf(sub.getDisplay_order()));
        holder.sub_title_name.setText(sub.getTitle());
        // A null sub id never matches, so such a row is never drawn selected.
        holder.sub_title_box.setSelected(sub.getSub_id() != null && sub.getSub_id().equals(currentSubid));
        // Only the row bound at titlePosition consumes the flag; if that row is never bound, for
        // instance because it is off screen, the flag stays set for a later bind.
        if (isRedraw && position == titlePosition) {
            isRedraw = false;
            // The row is not attached yet while it binds, so the focus is taken once it is.
            holder.sub_title_box.post(new Runnable() {
                @Override
                public void run() {
                    holder.sub_title_box.requestFocus();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after the list is replaced a row's id names a slot, not a channel.
        return position;
    }

    @Override
    public int getItemCount() {
        return subList == null ? 0 : subList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sub_title_box)
        LinearLayout sub_title_box;

        @BindView(R.id.sub_title_index)
        TextView sub_title_index;

        @BindView(R.id.sub_title_name)
        TextView sub_title_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            sub_title_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Events from a row with no adapter position, as between a data change and its
                    // layout, are dropped.
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSubTitleFocus(getAdapterPosition());
                        listener.onProgramSubTitleFocus(getAdapterPosition());
                    }
                }
            });
            sub_title_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSubTitleClick(getAdapterPosition());
                        listener.onProgramSubTitleClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
