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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Programme column of the live channel menu: one day's programmes of the focused channel, each with
 * its start time (HH:mm, GMT+8 like the programme lists). A click starts lookback at that
 * programme; the programme being looked back is drawn selected.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    public interface OnProgramListener {
        void onProgramFocus(int position);

        void onProgramClick(int position);
    }

    private Context mContext;
    private OnProgramListener listener;
    private List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programList;
    private int currentProgramid = 0;

    /** Start times as HH:mm in GMT+8, like the programme lists; rows are bound on the main thread only. */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    static {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    }

    static String startTime(TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram program) {
        return TIME_FORMAT.format(new Date(program.getStarttime() * 1000L));
    }

    public ProgramAdapter(Context mContext, OnProgramListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    /**
     * A null list shows no rows.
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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_program, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram program = programList.get(position);
        holder.program_time.setText(startTime(program));
        holder.program_name.setText(program.getName());
        holder.program_box.setSelected(program.getProgram_id() == currentProgramid);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return programList == null ? 0 : programList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.program_box)
        LinearLayout program_box;

        @BindView(R.id.program_time)
        TextView program_time;

        @BindView(R.id.program_name)
        TextView program_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            program_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProgramFocus(getAdapterPosition());
                    }
                }
            });
            program_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProgramClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
