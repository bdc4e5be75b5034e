/*
 * Shows live history entries as a list of focusable titles for a remote control. Each row reacts
 * to focus with a colour, a border and a scale animation. A click is forwarded to the listener as
 * an item click, and the Menu key asks for confirmation before forwarding an item menu click; both
 * pass the holder's current adapter position. The list can be swapped with setList, which does not
 * notify, or with refreshList, which redraws unless the new list equals the old one.
 */
package com.zaltedex.astvvideo.contract.history;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;

import java.util.List;

public class VideoLiveHistoryAdapter extends RecyclerView.Adapter<VideoLiveHistoryAdapter.ViewHolder> {

    private Activity activity;
    private List<LiveVideo> dataList; // 数据列表
    private OnLiveHistoryItemClickListener listener;

    public VideoLiveHistoryAdapter(Activity activity, List<LiveVideo> dataList, OnLiveHistoryItemClickListener listener){
        this.activity = activity;
        this.dataList=dataList;
        this.listener=listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to trigger a redraw.
     */
    public void setList(List<LiveVideo> list){
        this.dataList=list;
    }

    public List<LiveVideo> getList(){
        return this.dataList;
    }

    public interface OnLiveHistoryItemClickListener {
        void onLiveHistoryItemClick(int position);

        void onLiveHistoryItemMenuClick(int position);
    }

    void refreshList(List<LiveVideo> list) {
        // List.equals compares element by element, so an equal new list is skipped and no redraw
        // happens. equals is called on the current list, which must not be null here.
        if (dataList.equals(list)) {
            return;
        }
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.item_tv_live_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //赋值
        holder.tv_title.setText(dataList.get(position).getChapter_name());

        //焦点切换效果
        holder.tv_title_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain grows the row with two chained animators. The first scales from 1.0
                // to 1.2 over 200 ms; after a 200 ms delay the second scales from 1.2 to 1.1 over
                // 100 ms, so the row ends 10% larger.
                if(hasFocus){
                    holder.tv_title_box.setSelected(true);
                    //字体颜色更改
                    holder.tv_title.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
                    //加框
                    holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_focus);

                    //动画
                    ValueAnimator anim1 = ValueAnimator.ofFloat(1f, 1.2f).setDuration(200);
                    ValueAnimator anim2 = ValueAnimator.ofFloat(1.2f, 1.1f).setDuration(100);
                    anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each step applies the scale only while the row still has focus, so a
                            // quick focus move does not leave a row enlarged by a running
                            // animation.
                            if (v.isFocused()) {
                                v.setScaleX((float) animation.getAnimatedValue());
                                v.setScaleY((float) animation.getAnimatedValue());
                            }else{
                                anim1.cancel();
                            }
                        }
                    });

                    anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (v.isFocused()) {
                                v.setScaleX((float) animation.getAnimatedValue());
                                v.setScaleY((float) animation.getAnimatedValue());
                            }else{
                                anim1.cancel();
                            }
                        }
                    });
                    anim1.start();
                    anim2.setStartDelay(200);
                    anim2.start();

                }else{
                    holder.tv_title_box.setSelected(false);
                    //字体颜色更改
                    holder.tv_title.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    //取消框
                    holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_normal);

                    //动画
                    ValueAnimator anim = ValueAnimator.ofFloat(1.2f, 1.0f).setDuration(200);
                    // Losing focus shrinks the row from 1.2 back to the normal scale of 1.0 over
                    // 200 ms, with no focus check.
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            v.setScaleX((float) animation.getAnimatedValue());
                            v.setScaleY((float) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            }
        });

        holder.tv_title_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index follows later inserts or
                // removals rather than the position this row was bound with.
                listener.onLiveHistoryItemClick(holder.getAdapterPosition());
            }
        });

        holder.tv_title_box.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Menu key-down opens the dialog, so the matching key-up does not open a
                // second one. The listener gets the position only after the user confirms.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                    UiNew.showAlert(activity, "是否删除该视频？", "", "", "", (dialog, which) -> {
                        dialog.dismiss();
                        listener.onLiveHistoryItemMenuClick(holder.getAdapterPosition());
                    });
                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return dataList!=null && !dataList.isEmpty() ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_box)
        RelativeLayout tv_title_box;

        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tv_title_box and tv_title through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
