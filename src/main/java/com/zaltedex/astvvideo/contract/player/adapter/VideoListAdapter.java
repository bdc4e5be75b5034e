/*
 * Displays a list of Video items as poster cards and forwards clicks to OnVideoItemClickListener.
 * Each bind loads the poster with Glide, fills the title, episode flag, category, play count and
 * limit label, hides optional views when their text is empty, and attaches focus and click
 * listeners to video_box. Gaining focus scales the card up with an overshoot and applies a border
 * and a highlight color; losing focus reverses both. refreshList swaps the backing list and
 * redraws every row only when the new list differs by equals.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.model.video.Video;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private Activity activity;
    private OnVideoItemClickListener listener;
    private List<Video> dataList;

    private int mUpFocus;

    public VideoListAdapter(Activity activity, List<Video> list, OnVideoItemClickListener listener) {
        this.activity = activity;
        this.dataList = list;
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying, so the view only reflects it after some later notify
     * call.
     */
    void setList(List<Video> mCardList){
        this.dataList = mCardList;
    }

    public void setNextFocusId(int upFocus) {
        mUpFocus = upFocus;
    }

    List<Video> getList(){
        return dataList;
    }

    void refreshList(List<Video> data){
        // List.equals compares element by element, so an equal new list is ignored even if it is a
        // different object; dataList must be non-null here or equals throws.
        if (this.dataList.equals(data)){
            return;
        }
        this.dataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.item_video_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Video video = dataList.get(position);
        RequestOptions options1 = new RequestOptions()
                .override(240,336)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Rounds corners by 6 pixels and shows R.mipmap.default_card while the image loads;
        // dontAnimate drops the crossfade.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .dontAnimate()
                .placeholder(R.mipmap.default_card);
        // setResource in this target does nothing, so the loaded drawable reaches the ImageView
        // only through the explicit setImageDrawable in onResourceReady.
        GlideApp.with(activity)
                .load(video.getImageUrl())
                .apply(options)
                .into(new ImageViewTarget<Drawable>(holder.video_img) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {

                    }
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        holder.video_img.setImageDrawable(resource);
                    }
                });
        holder.video_item_title.setText(video.getTitle());
        holder.video_item_episode_text.setText(video.getFlag());
        // A null or empty category falls back to the fixed label below.
        if (!TextUtils.isEmpty(video.getCategory())){
            holder.video_item_tag.setText(video.getCategory());
        }else{
            holder.video_item_tag.setText("其他");
        }
        // INVISIBLE rather than GONE keeps the play-count slot's space so the card layout does not
        // shift; the limit label below uses GONE and gives up its space.
        if (!TextUtils.isEmpty(video.getPlay_times())){
            holder.video_item_play_times.setText(video.getPlay_times());
            holder.play_times_img.setVisibility(View.VISIBLE);
            holder.video_item_play_times.setVisibility(View.VISIBLE);
        }else {
            holder.play_times_img.setVisibility(View.INVISIBLE);
            holder.video_item_play_times.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(video.getPlay_limit_tv_str( ))){
            holder.video_svip.setText(video.getPlay_limit_tv_str());
            holder.video_svip.setVisibility(View.VISIBLE);
        }else {
            holder.video_svip.setVisibility(View.GONE);

        }
        holder.video_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setSelected(true);
                    holder.video_item_title.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));

                    holder.video_card_root.setBackgroundResource(R.drawable.bg_video_border_focus);
                    // Scales from 1.0 to 1.1 over 300 ms, and the overshoot interpolator briefly
                    // passes 1.1 before settling. Each frame checks focus and cancels once the
                    // card has lost it, so this grow does not overwrite the shrink started by
                    // focus loss.
                    final ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.1F).setDuration(300L);
                    animator.addUpdateListener(animation -> {
                        if (v.isFocused()) {
                            float value = (float)animation.getAnimatedValue();
                            v.setScaleX(value);
                            v.setScaleY(value);
                        } else {
                            animator.cancel();
                        }
                    });

                    animator.setInterpolator(new OvershootInterpolator());
                    animator.start();
                } else {
                    v.setSelected(false);
                    holder.video_item_title.setTextColor(activity.getResources().getColor(R.color.white99));
                    holder.video_card_root.setBackground(null);
                    // Shrinks from 1.1 back to 1.0 over 200 ms with the default interpolator and,
                    // unlike the grow, has no focus check.
                    final ValueAnimator animator = ValueAnimator.ofFloat(1.1F, 1.0F).setDuration(200L);
                    animator.addUpdateListener(animation -> {
                        float value = (float)animation.getAnimatedValue();
                        v.setScaleX(value);
                        v.setScaleY(value);
                    });
                    animator.start();
                }
            }
        });
        holder.video_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound; refreshList rebinds
                    // every row via notifyDataSetChanged, which refreshes these captured values.
                    listener.onVideoItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so binding never indexes into a null list.
        return dataList!=null && !dataList.isEmpty() ? dataList.size() :0;
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_box)
        RelativeLayout video_box;
        @BindView(R.id.video_card_root)
        RelativeLayout video_card_root;
        @BindView(R.id.video_img)
        ImageView video_img;
        @BindView(R.id.video_svip)
        TextView video_svip;
        @BindView(R.id.video_item_title)
        TextView video_item_title;
        @BindView(R.id.video_item_tag)
        TextView video_item_tag;
        @BindView(R.id.video_item_play_times)
        TextView video_item_play_times;
        @BindView(R.id.play_times_img)
        ImageView play_times_img;
        @BindView(R.id.video_item_episode_text)
        TextView video_item_episode_text;
        @BindView(R.id.video_item_play_icon)
        ImageView video_item_play_icon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnVideoItemClickListener {
        void onVideoItemClick(int position);
    }
}
