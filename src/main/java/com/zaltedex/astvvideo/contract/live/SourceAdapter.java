/*
 * Lists the choices of one settings page and reports focus and clicks by adapter position; clicks
 * also carry the page index fixed at construction, so one listener can serve all pages. Both
 * setters redraw at once, and the selected mark follows currentPosition, a row index rather than
 * an id.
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

import java.util.List;

/**
 * Choices of one page of the live settings box (sources, player, decoder or screen ratio), each
 * shown by its name. A click reports the row together with the page; the row in use is drawn
 * selected.
 */
public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.ViewHolder> {

    public interface OnClickListener {
        void onSourceFocus(int position);

        void onSourceClick(int position, int pagePosition);
    }

    private Context mContext;
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> sourceList;
    /**
     * Never changes after construction; a page index of 2 with a click on row 3 reaches the
     * listener as onSourceClick(3, 2).
     */
    private int pagePosition;
    private OnClickListener listener;
    /**
     * A row index; starts at 0, so the first choice shows selected until setCurrentPosition is
     * called.
     */
    private int currentPosition = 0;

    public SourceAdapter(Context mContext, List<TvLiveNewBean.DataBean.SubBean.ResourceList> sourceList, int pagePosition, OnClickListener listener) {
        this.mContext = mContext;
        this.sourceList = sourceList;
        this.pagePosition = pagePosition;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    /**
     * Unlike ProgramAdapter.setData, this redraws right away; a null list shows no rows.
     */
    public void setData(List<TvLiveNewBean.DataBean.SubBean.ResourceList> sourceList) {
        this.sourceList = sourceList;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so sourceList is non-null here.
        holder.menu_item_name.setText(sourceList.get(position).getResource_name());
        // Selection is by index, so if the list is replaced the mark stays on the same row number
        // rather than the same choice.
        holder.menu_item_box.setSelected(position == currentPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return sourceList == null ? 0 : sourceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menu_item_box)
        LinearLayout menu_item_box;

        @BindView(R.id.menu_item_name)
        TextView menu_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            menu_item_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Events from a row without an adapter position, as between a data change and
                    // the next layout, are ignored.
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSourceFocus(getAdapterPosition());
                    }
                }
            });
            menu_item_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Reads pagePosition from the outer adapter, so every row of this adapter
                        // reports the same page.
                        listener.onSourceClick(getAdapterPosition(), pagePosition);
                    }
                }
            });
        }
    }
}
