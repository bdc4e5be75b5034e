/*
 * Renders Video items as poster cards in a Leanback row. onCreateViewHolder inflates
 * item_video_list with the Context of the first parent, and ButterKnife binds its views into the
 * holder. onBindViewHolder loads the image with Glide and fills the title, episode flag, category,
 * play count and limit label, with fallbacks for empty values. It also installs a focus listener
 * on video_box that switches the title colour and border and scales the card. Holders are reused,
 * so the tag, play count and label are each set on both branches.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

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

public class VideoSixContentPresenter extends Presenter {
    /**
     * Taken from the first parent seen and kept for inflation, Glide requests and colour lookups
     * in all later binds.
     */
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View cardView = LayoutInflater.from(mContext).inflate(R.layout.item_video_list, parent, false);
        return new ViewHolder(cardView);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Non-Video items leave the holder exactly as its previous bind left it.
        if (item instanceof Video) {
            Video dataBean = (Video) item;
            RequestOptions options = new RequestOptions().override(240, 336)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            //设置圆角衣蒙蔽图片
            RequestOptions transform = RequestOptions.bitmapTransform(new RoundedCorners(6)).
                    dontAnimate().
                    placeholder(R.mipmap.default_card);
            // Loads with 6-pixel rounded corners and the default_card placeholder, without
            // animation. The result lands in a custom target whose setResource does nothing, so
            // onResourceReady puts the drawable on video_img itself.
            GlideApp.with(mContext).load(dataBean.getImageUrl()).apply(transform).
                    into(new ImageViewTarget<Drawable>(holder.video_img) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            holder.video_img.setImageDrawable(resource);
                        }

                        @Override
                        protected void setResource(Drawable resource) {

                        }
                    });
            holder.video_item_title.setText(dataBean.getTitle());

            //选集
            holder.video_item_episode_text.setText(dataBean.getFlag());

            // An empty or null category shows the fixed fallback label instead of keeping the
            // previous item's tag.
            if (!TextUtils.isEmpty(dataBean.getCategory())) {
                holder.video_item_tag.setText(dataBean.getCategory());
            } else {
                holder.video_item_tag.setText("其他");
            }

            // The count and its icon share one visibility; INVISIBLE keeps their space, so the
            // card layout does not shift when the count is missing.
            if (!TextUtils.isEmpty(dataBean.getPlay_times())) {
                holder.video_item_play_times.setText(dataBean.getPlay_times());
                holder.play_times_img.setVisibility(View.VISIBLE);
                holder.video_item_play_times.setVisibility(View.VISIBLE);
            } else {
                holder.play_times_img.setVisibility(View.INVISIBLE);
                holder.video_item_play_times.setVisibility(View.INVISIBLE);
            }

            // The limit label is GONE when empty, so unlike the play count it takes no space.
            if (!TextUtils.isEmpty(dataBean.getPlay_limit_tv_str())){
                holder.video_svip.setText(dataBean.getPlay_limit_tv_str());
                holder.video_svip.setVisibility(View.VISIBLE);
            }else{
                holder.video_svip.setVisibility(View.GONE);
            }

            // Each bind installs a new listener, replacing the one left from the holder's earlier
            // item.
            holder.video_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        v.setSelected(true);
                        holder.video_item_title.setTextColor(mContext.getResources().getColor(R.color.colorTextNormalFirst));
                        holder.video_card_root.setBackgroundResource(R.drawable.bg_video_border_focus);
                        // Grows the card from 1.0 to 1.1 in 300 ms; the OvershootInterpolator
                        // carries the scale briefly past 1.1 before it settles there.
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f).setDuration(300);
                        animator.addUpdateListener((ValueAnimator animation) -> {
                            // Cancels as soon as the card loses focus, so it does not keep
                            // enlarging a card the user has left.
                            if (v.isFocused()) {
                                v.setScaleX((float) animation.getAnimatedValue());
                                v.setScaleY((float) animation.getAnimatedValue());
                            } else {
                                animator.cancel();
                            }
                        });
                        animator.setInterpolator(new OvershootInterpolator());
                        animator.start();
                    } else {
                        v.setSelected(false);
                        holder.video_item_title.setTextColor(mContext.getResources().getColor(R.color.white99));
                        holder.video_card_root.setBackground(null);
                        // Shrinks from 1.1 to 1.0 in 200 ms with no focus check, so it runs to the
                        // end once started.
                        ValueAnimator animator2 = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                        animator2.addUpdateListener((ValueAnimator animation) -> {
                            v.setScaleX((float) animation.getAnimatedValue());
                            v.setScaleY((float) animation.getAnimatedValue());
                        });
                        animator2.start();
                    }
                }
            });
        }
    }


    /**
     * Nothing is cleared here; the focus listener and the shown image stay with the holder until
     * its next bind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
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
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
