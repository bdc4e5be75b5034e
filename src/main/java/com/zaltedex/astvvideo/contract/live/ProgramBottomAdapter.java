/*
 * Shows one list of programmes as cells and reports focus and clicks by adapter position, leaving
 * the listener to look the programme up in its own list. setData only swaps the list, so refresh,
 * setCurrentProgramid or setRedraw must follow before the cells change. The isRedraw flag links
 * setRedraw to onBindViewHolder: the first bound cell whose id matches currentProgramid consumes
 * it.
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
 * Programme row of the bottom lookback panel: one day's programmes with their start time (HH:mm,
 * GMT+8). A click starts lookback at that programme. The programme being looked back is drawn
 * selected, and after setRedraw(true) it takes the focus when it is next drawn.
 */
public class ProgramBottomAdapter extends RecyclerView.Adapter<ProgramBottomAdapter.ViewHolder> {

    public interface OnProgramBottomListener {
        void onProgramBottomFocus(int position);

        void onProgramBottomClick(int position);
    }

    private Context mContext;
    private OnProgramBottomListener listener;
    private List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programList;
    /**
     * Starts at 0, so a programme whose id is 0 shows selected before any setCurrentProgramid
     * call.
     */
    private int currentProgramid = 0;
    /**
     * Stays true until a cell for the current programme is bound; if none is in the list, a later
     * matching bind still takes the focus.
     */
    private boolean isRedraw = false;

    public ProgramBottomAdapter(Context mContext, OnProgramBottomListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    /**
     * A null list shows no programmes.
     */
    public void setData(List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programList) {
        this.programList = programList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setCurrentProgramid(int currentProgramid) {
        this.currentProgramid = currentProgramid;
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
        TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram program = programList.get(position);
        // Reuses ProgramAdapter.startTime, which reads starttime as epoch seconds: 3600 becomes
        // 01:00 UTC and prints as 09:00 in GMT+8.
        holder.bottom_item_time.setText(ProgramAdapter.startTime(program));
        holder.bottom_item_name.setText(program.getName());
        // Matched by programme id rather than position, so the mark follows the programme wherever
        // it sits in the list.
        boolean isCurrent = program.getProgram_id() == currentProgramid;
        holder.bottom_item_box.setSelected(isCurrent);
        if (isRedraw && isCurrent) {
            // Cleared before posting, so one setRedraw(true) moves the focus once even if several
            // cells share the id.
            isRedraw = false;
            // Posted so the focus request runs after this bind, once the cell is attached to the
            // list.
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
        // Ids equal positions, so a cell's id changes when the list content shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return programList == null ? 0 : programList.size();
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
                    // Focus and click events on a cell whose position is NO_POSITION, such as
                    // while a relayout is pending after notifyDataSetChanged, are dropped.
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProgramBottomFocus(getAdapterPosition());
                    }
                }
            });
            bottom_item_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProgramBottomClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
