/*
 * Lists Screen entries by name as focusable rows, highlights the row at currentPosition, and on
 * click passes the row's position and name to an OnClickListener. Each bound TextView is tagged
 * with its position and gathered in textlist, which setCurrentPosition walks to whiten rows tagged
 * with other positions. Focus changes swap the row between the focus and normal backgrounds, and
 * the text color is chosen by comparing the captured position with currentPosition.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ViewHolder> {
    /**
     * Every bound TextView is appended in bind order, including repeats of recycled views; its tag
     * is the position it is bound to.
     */
    private List<TextView> textlist = new ArrayList<>();
    private ArrayList<LinearLayout> boxSet = new ArrayList<>();
    private List<Screen> dataList;
    private Context mContext;

    /**
     * Highlighted row index; 0 until setCurrentPosition is called.
     */
    private int currentPosition = 0;

    public interface OnClickListener {
        void onScreenClick(int index, String name);
    }

    private OnClickListener listener;

    public ScreenAdapter(Context mContext, List<Screen> dataList, OnClickListener listener) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * Only turns entries not bound at currentPosition white. The current row keeps its color until
     * it is rebound or loses focus.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //因为界面是复用的，需要将之前显示的focus设为未选中的状态
        if (textlist != null && textlist.size() > 0) {
            for (int i = 0; i < textlist.size(); i++) {
                // Each tag holds the Integer position from the view's latest bind, so reused views
                // are matched by the row they now show.
                if ((int) textlist.get(i).getTag() != currentPosition) {
                    (textlist.get(i)).setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Only replaces the list reference; rows on screen change once the caller triggers a rebind,
     * for example with notifyDataSetChanged.
     */
    public void setData(List<Screen> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_detail_item_part3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.video_item.setText(dataList.get(position).getName());
        textlist.add(holder.video_item);
        // Set on every bind so that setCurrentPosition compares against the row's current position
        // and not the one from an earlier use of this view.
        holder.video_item.setTag(position);

        if (position == currentPosition) {
            holder.video_item.setTextColor(mContext.getResources().getColor(R.color.colorTextNormalFirst));
        } else {
            holder.video_item.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // mItemView is the holder's itemView, saved in the constructor, so focus and click are
        // handled on the whole row.
        holder.mItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.video_item.setBackground(mContext.getResources().getDrawable(R.drawable.video_detail_content_focus));
                    holder.video_item.setTextColor( mContext.getResources().getColor(R.color.colorTextFocusNew));
                } else {
                    // currentPosition is read when focus is lost, so a setCurrentPosition call
                    // made after binding is honored here.
                    if (position == currentPosition) {
                        holder.video_item.setTextColor(mContext.getResources().getColor(R.color.colorTextNormalFirst));
                    } else {
                        holder.video_item.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    holder.video_item.setBackground(mContext.getResources().getDrawable(R.drawable.video_detail_content_normal3));
                }

            }
        });

        // Replaced on every bind, so the captured position is the row's latest one.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed at bind time while the name is looked up in the current
                // dataList on click; listener must be non-null, as it is called without a check.
                listener.onScreenClick(position, dataList.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Value pair of an index and a display name; this adapter shows and reports only the name.
     */
    public static class Screen {
        private int index;
        private String name;

        public Screen(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item)
        TextView video_item;
        private View mItemView;

        /**
         * Binds video_item and keeps the row view; listeners are attached per bind in
         * onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }
    }
}
