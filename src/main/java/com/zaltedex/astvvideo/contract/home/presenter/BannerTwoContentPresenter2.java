/*
 * Displays a Banner as a card in a Leanback row, inflated from the item_main_banner22 layout.
 * ButterKnife fills the holder's view fields when the holder is created. Each bind loads the image
 * with Glide, chooses the text from the attached video or the banner, and installs a focus
 * listener that grows the card on focus and shrinks it on blur. The context from the first parent
 * is cached and reused for all later inflation, loading and color lookups.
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
import com.zaltedex.astvvideo.model.video.ry.Banner;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BannerTwoContentPresenter2 extends Presenter {

    /**
     * Taken from the first view group seen in onCreateViewHolder and kept afterwards.
     * onBindViewHolder uses it, so at least one holder must be created before any bind.
     */
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_banner22, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Items of any other type are not bound, and the recycled holder keeps its earlier
        // content.
        if (item instanceof Banner) {
            Banner bannerTwo = (Banner) item;
            RequestOptions gpsimgOptions = new RequestOptions()
                    .override(392, 160)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Applies rounded corners of 6 pixels and the default_banner placeholder while
            // loading, with Glide's animation turned off.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6)).dontAnimate()
                    .placeholder(R.mipmap.default_banner);

            GlideApp.with(mContext)
                    .load(bannerTwo.getImage())
                    .apply(requestOptions)
                    .into(new ImageViewTarget<Drawable>(holder.video_item_banner2_image) {

                        // The empty setResource means the base class leaves the view untouched, so
                        // this callback places the loaded drawable itself.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            holder.video_item_banner2_image.setImageDrawable(resource);
                        }

                        @Override
                        protected void setResource(Drawable resource) {

                        }

                    });

            // The attached video, if any, provides the name, flag and optional label. Otherwise
            // title and stitle fill the lines and the label is hidden. The label's visibility is
            // set on every path so a recycled card does not show a leftover label.
            if (bannerTwo.getVideo() != null) {
                holder.video_item_banner2_text1.setText(bannerTwo.getVideo().getVideo_name());
                holder.video_banner2_episode_text.setText(bannerTwo.getVideo().getFlag());
                if (!TextUtils.isEmpty(bannerTwo.getVideo().getPlay_limit_tv_str())) {
                    holder.video_item_banner2_svip.setText(bannerTwo.getVideo().getPlay_limit_tv_str());
                    holder.video_item_banner2_svip.setVisibility(View.VISIBLE);
                } else {
                    holder.video_item_banner2_svip.setVisibility(View.GONE);
                }
            } else {
                holder.video_item_banner2_text1.setText(bannerTwo.getTitle());
                holder.video_banner2_episode_text.setText(bannerTwo.getStitle());
                holder.video_item_banner2_svip.setVisibility(View.GONE);
            }

            // Each bind replaces any earlier focus listener on this view instead of stacking
            // another one.
            holder.video_banner_2.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    holder.video_banner_2.setSelected(true);
                    holder.video_item_banner2_text1.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.video_banner_2.setBackgroundResource(R.drawable.bg_video_banner_border_focus);

                    // Enlarges the card from 1.0 to 1.1 in 300 ms, with the overshoot interpolator
                    // passing 1.1 before it settles.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1F, 1.1F).setDuration(300);
                    valueAnimator.addUpdateListener(animation -> {
                        // If the card loses focus mid-animation, the grow stops itself so it does
                        // not compete with the shrink from the blur branch.
                        if (holder.video_banner_2.isFocused()) {
                            holder.video_banner_2.setScaleX((Float) animation.getAnimatedValue());
                            holder.video_banner_2.setScaleY((Float) animation.getAnimatedValue());
                        } else {
                            valueAnimator.cancel();
                        }
                    });
                    valueAnimator.setInterpolator(new OvershootInterpolator()); //回弹
                    valueAnimator.start();
                } else {
                    holder.video_banner_2.setSelected(false);
                    holder.video_banner_2.setBackground(null);

                    // Brings the scale from 1.1 down to 1.0 in 200 ms, always starting from 1.1.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.1F, 1F).setDuration(200);
                    valueAnimator.addUpdateListener(animation -> {
                        holder.video_banner_2.setScaleX((Float) animation.getAnimatedValue());
                        holder.video_banner_2.setScaleY((Float) animation.getAnimatedValue());
                    });
                    valueAnimator.start();
                }
            });
        }
    }

    /**
     * Nothing is cleared on unbind; the listener and image stay until the next bind overwrites
     * them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * Views of one card, each filled by ButterKnife from the id in its annotation.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        @BindView(R.id.video_banner_2)
        RelativeLayout video_banner_2;

        @BindView(R.id.video_item_banner2_image)
        ImageView video_item_banner2_image;

        @BindView(R.id.video_item_banner2_text1)
        TextView video_item_banner2_text1;

        @BindView(R.id.video_banner2_episode_text)
        TextView video_banner2_episode_text;

        @BindView(R.id.video_item_banner_play_icon)
        ImageView video_item_banner_play_icon;

        @BindView(R.id.video_item_banner2_svip)
        TextView video_item_banner2_svip;

        public ViewHolder(View view) {
            super(view);
            // Runs the ViewHolder_ViewBinding constructor for this class, which throws if any
            // annotated id is missing from the layout.
            ButterKnife.bind(this, view);
        }

    }
}
