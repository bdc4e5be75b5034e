/*
 * Shows a list of video parts, one item per Video.Part, in one of two item layouts chosen at
 * construction. Creating a holder inflates that layout and attaches a focus listener that swaps
 * background, text colour and scale. The holder's click listener reports the adapter position to
 * an OnPartClickListener. Binding only sets the part title, and the list is kept by reference, so
 * callers must notify the adapter after changing it.
 */
package com.zaltedex.astvvideo.contract.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.Video;

import java.util.ArrayList;

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<Video.Part> partList;
    /**
     * Style codes: PARENT_ITEM (0) is the default layout and background; WRAP_ITEM (1) picks the
     * alternate layout and its own normal background.
     */
    public static int PARENT_ITEM = 0;
    public static int WRAP_ITEM = 1;
    private int mItemStyle = PARENT_ITEM;
    OnPartClickListener listener;
    private int currentPosition = 0;

    public VideoPlayListAdapter(Activity mContext, ArrayList<Video.Part> videoList, OnPartClickListener listener, int itemStyle) {
        this.activity = mContext;
        this.partList = videoList;
        this.listener = listener;
        this.mItemStyle=itemStyle;
    }

    /**
     * Leaves mItemStyle at PARENT_ITEM.
     */
    public VideoPlayListAdapter(Activity mContext, ArrayList<Video.Part> videoList, OnPartClickListener listener) {
        this.activity = mContext;
        this.partList = videoList;
        this.listener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item)
        TextView video_item;

        private View mItemView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The onClickListener field initializer runs right after super(), so it is already set
            // when used here.
            itemView.setOnClickListener(onClickListener);
            mItemView = itemView;
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // getAdapterPosition is read at click time, so it can be RecyclerView.NO_POSITION
                // (-1) while the item is being removed; the listener must handle that value.
                listener.onPartClick(getAdapterPosition());
            }
        };

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewPartItem = null;
        if (mItemStyle == WRAP_ITEM) {
            viewPartItem = LayoutInflater.from(activity).inflate(R.layout.video_detail_item_part2, parent, false);
        } else {
            viewPartItem = LayoutInflater.from(activity).inflate(R.layout.video_detail_item_part, parent, false);
        }

        final TextView textView = viewPartItem.findViewById(R.id.video_item);
        final View capturedView = viewPartItem;
        // On focus the text grows from 1.0 to 1.15 over 200 ms and settles to 1.1 over the next
        // 100 ms; on focus loss the style is restored and the text scales from 1.1 back to 1.0
        // over 200 ms.
        viewPartItem.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                textView.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_focus));
                textView.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
                final ValueAnimator focusIn = ValueAnimator.ofFloat(1.0f, 1.15f).setDuration(200);
                final ValueAnimator focusOut = ValueAnimator.ofFloat(1.15f, 1.1f).setDuration(100);

                focusIn.addUpdateListener(animation -> {
                    // If focus has left the item mid-animation, the animator cancels itself so it
                    // does not undo the focus-loss scaling.
                    if (capturedView.isFocused()) {
                        textView.setScaleX((Float) animation.getAnimatedValue());
                        textView.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        focusIn.cancel();
                    }
                });

                focusOut.addUpdateListener(animation -> {
                    if (capturedView.isFocused()) {
                        textView.setScaleX((Float) animation.getAnimatedValue());
                        textView.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        focusOut.cancel();
                    }
                });
                focusIn.start();
                // The 200 ms delay equals focusIn's duration, so the settle step begins as the
                // grow step ends: scale 1.15 at 200 ms, then 1.1 at 300 ms.
                focusOut.setStartDelay(200);
                focusOut.start();
            } else {
                // Each layout style returns to its own unfocused background.
                if (mItemStyle == WRAP_ITEM) {
                    textView.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_normal2));
                } else {
                    textView.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_normal));
                }
                textView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                // Starts at 1.1, the scale a focused item settles at.
                final ValueAnimator focusOut = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                focusOut.addUpdateListener(animation -> {
                    textView.setScaleX((Float) animation.getAnimatedValue());
                    textView.setScaleY((Float) animation.getAnimatedValue());
                });
                focusOut.start();
            }
        });
        return new ViewHolder(viewPartItem);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes partList directly, so the list must still match getItemCount when items
        // are bound.
        holder.video_item.setText(partList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return partList.size();
    }

    /**
     * Receives the adapter position of the clicked part.
     */
    public interface OnPartClickListener {
        void onPartClick(int position);
    }
}
