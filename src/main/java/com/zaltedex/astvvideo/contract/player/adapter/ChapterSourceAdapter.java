/*
 * Shows a list of Source entries as focusable text rows and reports a clicked row's adapter
 * position to an OnSourceClickListener. onBindViewHolder sets each row's name, tags its TextView
 * with the position, records it in textlist, and colors it by comparing the position with
 * currentPosition. setCurrentPosition later walks textlist to whiten on-screen rows tagged with
 * other positions. A focus listener repaints each row: focused rows get the focus background and
 * colorTextFocusNew, and unfocused rows go back to the normal background and the current-or-white
 * color.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.ry.Source;

import java.util.ArrayList;
import java.util.List;

public class ChapterSourceAdapter extends RecyclerView.Adapter<ChapterSourceAdapter.ViewHolder> {
    /**
     * Every TextView passed through onBindViewHolder is appended here in bind order. A recycled
     * view can therefore appear more than once; its tag is the position it is bound to.
     */
    private List<TextView> textlist = new ArrayList<>();
    private List<Source> sourceList;
    private Context mContext;

    /**
     * Index of the highlighted source row; it is 0 until setCurrentPosition is called, so the
     * first row starts highlighted.
     */
    private int currentPosition = 0;

    public interface OnSourceClickListener {
        void onChangeSourceClick(int index);
    }

    private OnSourceClickListener mlistener;

    public ChapterSourceAdapter(Context mContext, List<Source> sourceList, OnSourceClickListener mlistener) {
        this.mContext = mContext;
        this.sourceList = sourceList;
        this.mlistener = mlistener;
    }

    /**
     * Only turns entries not bound at currentPosition white. The new current row keeps its color
     * until it is rebound or loses focus.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //因为界面是复用的，需要将之前显示的focus设为未选中的状态
        if (textlist != null && textlist.size() > 0) {
            for (int i = 0; i < textlist.size(); i++) {
                // Each entry's tag is set to an Integer in the same onBindViewHolder call that
                // adds it, so this cast unboxes the position the view was last bound to.
                if ((int) textlist.get(i).getTag() != currentPosition) {
                    (textlist.get(i)).setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_detail_item_part3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.video_item.setText(sourceList.get(position).getSource_name());
        textlist.add(holder.video_item);
        // The tag follows the view through reuse, so setCurrentPosition matches rows by their
        // latest position; a view bound at 0 and then rebound at 7 carries tag 7.
        holder.video_item.setTag(position);
        if (position == currentPosition) {
            holder.video_item.setTextColor(mContext.getResources().getColor(R.color.colorTextNormalFirst));
        } else {
            holder.video_item.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Each bind replaces the previous listener, so the captured position is the row's latest
        // one; with currentPosition 2, row 2 losing focus returns to colorTextNormalFirst and row
        // 3 returns to white.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.video_item.setBackground(mContext.getResources().getDrawable(R.drawable.video_detail_content_focus));
                    holder.video_item.setTextColor( mContext.getResources().getColor(R.color.colorTextFocusNew));
                } else {

                    if (position == currentPosition) {
                        holder.video_item.setTextColor(mContext.getResources().getColor(R.color.colorTextNormalFirst));
                    } else {
                        holder.video_item.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                    holder.video_item.setBackground(mContext.getResources().getDrawable(R.drawable.video_detail_content_normal3));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null source list gives an empty list instead of an exception.
        return sourceList == null ? 0 : sourceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item)
        TextView video_item;

        private View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is attached once per created holder, not on every bind;
            // getAdapterPosition is read at click time, so it follows whatever row the holder
            // currently shows.
            itemView.setOnClickListener(onClickListener);
            mItemView = itemView;
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed, and that value is passed on unchanged; mlistener must be non-null, as
                // it is called without a check.
                mlistener.onChangeSourceClick(getAdapterPosition());
            }
        };

    }
}
