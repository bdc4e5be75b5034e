/*
 * Renders one channel tile in a leanback row: a name, plus an icon loaded through Glide. Each tile
 * also gets a focus listener that swaps the background, text colour and icon and animates the
 * tile's scale. onCreateViewHolder inflates the tile layout and keeps the first parent's context
 * in mContext, which onBindViewHolder and the focus listener then use for image loads and
 * resources. Binding only acts on VideoChannel items; any other item leaves the holder as it was.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChannelPresenter extends Presenter {
    private Context mContext;

    @Override
    public ChannelPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The context is taken once, from the first parent, and reused for every later holder. All
        // tiles of this presenter therefore resolve resources and Glide requests against that one
        // context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_channel_title, parent, false);
        return new ChannelPresenter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, final Object item) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (item instanceof VideoChannel) {
            VideoChannel channel = (VideoChannel) item;
            holder.channel_title.setText(channel.getChannel_name());
            // mContext is only set in onCreateViewHolder, so this check skips the icon load if a
            // holder is bound before this presenter instance has created any holder.
            if (mContext != null) {
                GlideApp.with(mContext)
                        .load(channel.getImg_normal())//URL地址
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(mContext.getResources().getColor(R.color.transparent))
                        .into(holder.channel_img);
            }
            // The listener is set again on each bind, replacing the one from a previous item on a
            // recycled holder. It captures this bind's item, so the focused and normal icons
            // always match the current channel.
            holder.channel_box.setOnFocusChangeListener(new View.OnFocusChangeListener() { //缩放
                @Override
                public void onFocusChange(android.view.View view, boolean hasFocus) {
                    if (hasFocus) {
                        holder.channel_box.setSelected(true);
                        holder.channel_box.setBackgroundResource(R.drawable.bg_item_video_tag_focus);
                        holder.channel_title.setTextColor(mContext.getResources().getColor(R.color.colorTextFocusNew));
                        if (mContext != null) {
                            GlideApp.with(mContext)
                                    .load(((VideoChannel) item).getImg_focus())//URL地址
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(mContext.getResources().getColor(R.color.transparent))
                                    .into(holder.channel_img);
                        }

                        // On focus the tile grows from 1.0 to 1.2 over 200 ms. animator_1, delayed
                        // by 200 ms, then shrinks it from 1.2 to 1.1 over 100 ms, so the tile
                        // settles at 110% about 300 ms after gaining focus.
                        final ValueAnimator animator = ValueAnimator
                                .ofFloat(1, 1.2f)
                                .setDuration(200);

                        final ValueAnimator animator_1 = ValueAnimator
                                .ofFloat(1.2f, 1.1f)
                                .setDuration(100);

                        animator.addUpdateListener(animation -> {
                            // If focus has already left the view, the update cancels this animator
                            // instead of applying the value. This keeps a stale grow step from
                            // overriding the shrink started by the unfocus branch.
                            if (view.isFocused()) {
                                view.setScaleX((float) animation.getAnimatedValue());
                                view.setScaleY((float) animation.getAnimatedValue());
                            } else {
                                animator.cancel();
                            }
                        });
                        animator_1.addUpdateListener(animation -> {
                            if (view.isFocused()) {
                                view.setScaleX((float) animation.getAnimatedValue());
                                view.setScaleY((float) animation.getAnimatedValue());
                            } else {
                                animator_1.cancel();
                            }
                        });
                        animator.start();
                        // The delay equals the first animator's 200 ms duration, so the settle
                        // step starts as the grow step ends even though both are started here at
                        // once.
                        animator_1.setStartDelay(200);
                        animator_1.start();
                    } else {
                        holder.channel_box.setSelected(false);
                        holder.channel_box.setBackgroundResource(R.drawable.bg_item_video_tag_normal);
                        holder.channel_title.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        if (mContext != null) {
                            GlideApp.with(mContext)
                                    .load(((VideoChannel) item).getImg_normal())//URL地址
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(mContext.getResources().getColor(R.color.transparent))
                                    .into(holder.channel_img);
                        }
                        // On losing focus, the scale always runs from 1.2 back to 1.0 over 200 ms,
                        // whatever scale the tile had reached. From the settled 1.1, for example,
                        // the first frame sets 1.2 before the tile shrinks. There is no focus
                        // check, so this runs to the end.
                        final ValueAnimator animator = ValueAnimator
                                .ofFloat(1.2f, 1)
                                .setDuration(200);

                        animator.addUpdateListener(animation -> {
                            view.setScaleX((float) animation.getAnimatedValue());
                            view.setScaleY((float) animation.getAnimatedValue());
                        });
                        animator.start();
                    }
                }
            });
        }
    }

    /**
     * Nothing is released on unbind; the focus listener and the loaded icon stay on the holder
     * until the next bind replaces them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        @BindView(R.id.channel_box)
        RelativeLayout channel_box;
        @BindView(R.id.channel_title)
        TextView channel_title;
        @BindView(R.id.channel_img)
        ImageView channel_img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
