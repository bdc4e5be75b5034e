/*
 * Lists Video.Part entries as focusable rows that show the part title and, when present, a
 * play-limit label; focus and click on a row are forwarded to an OnPartClickListener with the
 * row's position. Each bound title view is tagged with its position and kept in textlist, so
 * setCurrentPosition can whiten rows with other positions that are already on screen. Row text
 * colors come from currentPosition, both at bind time and when a row loses focus.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.Video;

import java.util.ArrayList;
import java.util.List;

public class EXOPlayListAdapter extends RecyclerView.Adapter<EXOPlayListAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<Video.Part> partList;
    /**
     * Every bound TextView is appended in bind order, including repeats; its tag is the position it
     * is bound to.
     */
    private List<TextView> textlist = new ArrayList<>();
    /**
     * Index of the highlighted part; 0 until setCurrentPosition is called.
     */
    private int currentPosition = 0;

    public interface OnPartClickListener {
        void onPartClick(int index);

        void onPartFocus(int index);
    }

    OnPartClickListener listener;

    public EXOPlayListAdapter(Activity activity, ArrayList<Video.Part> partList, OnPartClickListener listener) {
        this.activity = activity;
        this.partList = partList;
        this.listener = listener;
    }

    /**
     * Only turns entries not bound at currentPosition white. The current row is repainted on its
     * next bind or when it loses focus.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //因为界面是复用的，需要将之前显示的focus设为未选中的状态
        if (textlist != null && textlist.size() > 0) {
            for (int i = 0; i < textlist.size(); i++) {
                // Tags are Integers set in onBindViewHolder, so the cast yields the row's latest
                // bound position.
                if ((int) textlist.get(i).getTag() != currentPosition) {
                    (textlist.get(i)).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    @NonNull
    @Override
    public EXOPlayListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.as_part_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EXOPlayListAdapter.ViewHolder holder, final int position) {
        // Only the title view is tagged and recorded; the play-limit label is never recolored by
        // setCurrentPosition.
        holder.video_item.setText(partList.get(position).getTitle());
        textlist.add(holder.video_item);
        holder.video_item.setTag(position);
        if (position == currentPosition) {
            holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
        } else {
            holder.video_item.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // A null or empty label hides the badge with GONE so it takes no space; VISIBLE has to be
        // set again here because a reused row may have been hidden by an earlier bind.
        if (!TextUtils.isEmpty(partList.get(position).getPlay_limit_tv_str())) {
            holder.video_svip.setText(partList.get(position).getPlay_limit_tv_str());
            holder.video_svip.setVisibility(View.VISIBLE);
        } else {
            holder.video_svip.setVisibility(View.GONE);
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.video_item.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_focus));
                    holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));

                    // onPartFocus receives the position captured at bind time; with a null
                    // listener, focus only recolors the row.
                    if (listener != null) {
                        listener.onPartFocus(position);
                    }
                } else {
                    if (position == currentPosition) {
                        holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                    } else {
                        holder.video_item.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                    holder.video_item.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_normal3));
                }

            }
        });

        // Replaced on every bind, so the captured position matches the row's latest bind; a holder
        // rebound from 2 to 5 reports 5.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPartClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // partList must be non-null; size is called on it directly.
        return partList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item)
        TextView video_item;

        @BindView(R.id.video_svip)
        TextView video_svip;


        /**
         * Only binds the two TextViews; all listeners are attached per bind in onBindViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
