/*
 * Shows part-index labels, given as plain strings, as focusable rows, highlights the row at
 * currentPosition, and on focus tells an OnPartIndexFocusListener which position gained focus;
 * rows have no click handling. Bound TextViews are collected in textlist and tagged with their
 * position, so setCurrentPosition and changeFocusPosition can recolor rows already on screen
 * without a rebind. The two methods differ only in whether the row matching the new position is
 * also painted colorTextNormalFirst.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EXOPlayIndexAdapter extends RecyclerView.Adapter<EXOPlayIndexAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<String> partList;
    /**
     * Position drawn in colorTextNormalFirst on bind and on focus loss; it starts at 0.
     */
    private int currentPosition = 0;

    /**
     * Every bound TextView is appended in bind order, including repeats of recycled views; its tag
     * is the position it is bound to.
     */
    private List<TextView> textlist = new ArrayList<>();
    private int itemNum = 10;

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }


    public interface OnPartIndexFocusListener {
        void onPartIndexFocus(int index);
    }

    OnPartIndexFocusListener listener;

    public EXOPlayIndexAdapter(Activity activity, ArrayList<String> partList, OnPartIndexFocusListener listener) {
        this.activity = activity;
        this.partList = partList;
        this.listener = listener;
    }

    /**
     * Whitens every recorded row whose tag differs from the new position but leaves the matching
     * row's color unchanged; that row is repainted only on its next bind or focus loss.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //因为界面是复用的，需要将之前显示的focus设为未选中的状态
        if (textlist != null && textlist.size() > 0) {
            for (int i = 0; i < textlist.size(); i++) {
                if ((int) textlist.get(i).getTag() != currentPosition) {
                    (textlist.get(i)).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Does the same as setCurrentPosition, and also paints the textlist entry bound at
     * currentPosition with colorTextNormalFirst.
     */
    public void changeFocusPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //因为界面是复用的，需要将之前显示的focus设为未选中的状态
        if (textlist != null && textlist.size() > 0) {
            for (int i = 0; i < textlist.size(); i++) {
                // A recycled view appears in textlist more than once, but each copy reads the same
                // latest tag, so all copies get the same color; with currentPosition 9, a view
                // bound at 3 and then at 9 is painted colorTextNormalFirst both times.
                if ((int) textlist.get(i).getTag() != currentPosition) {
                    (textlist.get(i)).setTextColor(activity.getResources().getColor(R.color.white));
                }else{
                    (textlist.get(i)).setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                }
            }
        }

    }


    @NonNull
    @Override
    public EXOPlayIndexAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.as_part_index_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EXOPlayIndexAdapter.ViewHolder holder, final int position) {

        holder.video_index_item.setText(partList.get(position));
        textlist.add(holder.video_index_item);
        // The tag is what the two recolor methods compare against currentPosition, so it must be
        // set on every bind, including rebinds of reused views.
        holder.video_index_item.setTag(position);
        if (position == currentPosition) {
            holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
        } else {
            holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // Each bind installs a fresh listener, so the position captured here is the row's latest
        // one.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.video_index_item.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_focus));
                    holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));

                    // Focus gain is reported on every focus change into a row; when listener is
                    // null the row is only recolored.
                    if (listener != null) {
                        listener.onPartIndexFocus(position);
                    }
                } else {
                    // On focus loss the text color is chosen from currentPosition as it is at that
                    // moment, not at bind time, so a later setCurrentPosition is reflected here.
                    if (position == currentPosition) {
                        holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                    } else {
                        holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                    holder.video_index_item.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_normal3));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // partList must be non-null, since size is called on it directly.
        return partList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_index_item)
        TextView video_index_item;

        /**
         * Binds video_index_item from the row layout and sets no listeners; focus handling is
         * attached per bind in onBindViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
