/*
 * Feeds the lookback panel's row of days. setData stores the day list, and the set methods change
 * which day is selected or whether it should take focus, then rebind all rows. Each bound row
 * shows the day's date, hides the time view, and is selected only when it sits at currentPosition.
 * When a row's box gains focus, the holder reports its adapter position to the listener, which can
 * then show that day's programmes.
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
 * Day row of the bottom lookback panel. Focus on a day reports it, so the programme row below
 * shows that day. The day at currentPosition is drawn selected, and after setRedraw(true) it takes
 * the focus when it is next drawn.
 */
public class WeekBottomAdapter extends RecyclerView.Adapter<WeekBottomAdapter.ViewHolder> {

    public interface OnWeekBottomListener {
        void onWeekBottomFocus(int position);
    }

    private Context mContext;
    private OnWeekBottomListener listener;
    private List<TvLiveNewBean.DataBean.SubBean.ProgramList> weekList;
    /**
     * Index of the selected day. Rows compare their bind position with it, so
     * setCurrentPosition(2) marks only the third row.
     */
    private int currentPosition = 0;
    /**
     * One-shot flag: the first bind of the current row after setRedraw(true) clears it, so later
     * rebinds of that row do not pull focus back.
     */
    private boolean isRedraw = false;

    public WeekBottomAdapter(Context mContext, OnWeekBottomListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    /**
     * Only stores the list. Nothing is redrawn until refresh or one of the set methods calls
     * notifyDataSetChanged.
     */
    public void setData(List<TvLiveNewBean.DataBean.SubBean.ProgramList> weekList) {
        this.weekList = weekList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setRedraw(boolean isRedraw) {
        this.isRedraw = isRedraw;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.bottom_item_time.setVisibility(View.GONE);
        holder.bottom_item_name.setText(weekList.get(position).getDate());
        holder.bottom_item_box.setSelected(position == currentPosition);
        if (isRedraw && position == currentPosition) {
            isRedraw = false;
            // The focus request is posted so it runs after the current layout pass, when the row
            // is attached and can take focus.
            holder.bottom_item_box.post(new Runnable() {
                @Override
                public void run() {
                    holder.bottom_item_box.requestFocus();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setData has
        // supplied a list.
        return weekList == null ? 0 : weekList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bottom_item_box)
        LinearLayout bottom_item_box;

        @BindView(R.id.bottom_item_time)
        TextView bottom_item_time;

        @BindView(R.id.bottom_item_name)
        TextView bottom_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bottom_item_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or its
                    // position is not yet known (for example after notifyDataSetChanged and before
                    // the next layout); such focus changes are not reported.
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onWeekBottomFocus(getAdapterPosition());
                    }
                }
            });
        }
    }
}
