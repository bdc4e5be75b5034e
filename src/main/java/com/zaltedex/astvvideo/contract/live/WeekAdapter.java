/*
 * Lists the dates of a channel's programme lists and reports each focused day by adapter position;
 * it has no click handling and no selected mark. The list is fixed at construction, so changes
 * show only when the caller notifies the adapter.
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
 * Day column of the live channel menu: the dates of a channel's programme lists. Focus on a day
 * reports it, so the programme column shows that day.
 */
public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {

    public interface OnWeekListener {
        void onWeekFocus(int position);
    }

    private Context mContext;
    /**
     * Stored as passed, with no setter; a null list shows no rows.
     */
    private List<TvLiveNewBean.DataBean.SubBean.ProgramList> weekList;
    private OnWeekListener listener;

    /**
     * Unlike the other live adapters it does not call setHasStableIds, so default ids apply.
     */
    public WeekAdapter(Context mContext, List<TvLiveNewBean.DataBean.SubBean.ProgramList> weekList, OnWeekListener listener) {
        this.mContext = mContext;
        this.weekList = weekList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows getDate as it is, with no formatting here.
        holder.menu_item_name.setText(weekList.get(position).getDate());
    }

    /**
     * Returns 0 for a null list, so onBindViewHolder is never reached with one.
     */
    @Override
    public int getItemCount() {
        return weekList == null ? 0 : weekList.size();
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
                    // Only focus gains with a valid adapter position are reported; losing focus
                    // and rows pending a relayout after a data change report nothing.
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onWeekFocus(getAdapterPosition());
                    }
                }
            });
        }
    }
}
