package com.zaltedex.astvvideo.contract.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;

import java.util.ArrayList;

/**
 * Group list of the live channel menu. Focus on a group reports it, so the channel list beside it
 * shows that group. The group at titlePosition (the playing one) is drawn in colorTextNormalFirst.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {

    public enum TYPE {
        TITLE
    }

    public interface OnClickListener {
        void onTitleFocus(int position);
    }

    private Context mContext;
    private ArrayList<String> titleList;
    private OnClickListener listener;
    private int titlePosition = 0;

    public TitleAdapter(Context mContext, ArrayList<String> titleList, TYPE type, OnClickListener listener) {
        this.mContext = mContext;
        this.titleList = titleList;
        this.listener = listener;
        // Rows keep their views when the list is redrawn, so a focused row keeps the focus.
        setHasStableIds(true);
    }

    public void refresh(ArrayList<String> titleList) {
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
        notifyDataSetChanged();
    }

    /**
     * Draws the rows again. The focus is left to the channel list, which takes it on the playing
     * channel when the menu opens.
     */
    public void setRedraw(boolean isRedraw) {
        if (isRedraw) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tv_title.setText(titleList.get(position));
        setNormal(holder, position);
        holder.tv_title_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.colorTextFocusNew));
                    holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_focus);
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onTitleFocus(holder.getAdapterPosition());
                    }
                } else {
                    setNormal(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    private void setNormal(ViewHolder holder, int position) {
        holder.tv_title.setTextColor(mContext.getResources().getColor(position == titlePosition ? R.color.colorTextNormalFirst : R.color.colorWhite));
        holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_normal);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return titleList == null ? 0 : titleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_box)
        RelativeLayout tv_title_box;

        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
