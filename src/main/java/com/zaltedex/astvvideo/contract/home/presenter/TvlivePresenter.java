/*
 * Renders TvLiveNewBean.DataBean items as focusable title chips in a Leanback row.
 * onCreateViewHolder inflates item_tv_live_title, and ButterKnife binds tv_title_box and tv_title
 * into the holder. onBindViewHolder sets the title and installs a focus listener on tv_title_box
 * that swaps the text colour and background and runs scale animations on the box. The Context is
 * taken from the first parent and reused for later inflation and colour lookups.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;

public class TvlivePresenter extends Presenter {
    /**
     * Set once in onCreateViewHolder and never reset, so every later holder inflates and resolves
     * colours with the first parent's Context.
     */
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View cardView = LayoutInflater.from(mContext).inflate(R.layout.item_tv_live_title, parent, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (item instanceof TvLiveNewBean.DataBean){
            TvLiveNewBean.DataBean dataBean = (TvLiveNewBean.DataBean) item;
            holder.tv_title.setText(dataBean.getTitle());
            // Each bind replaces the previous listener on the box, so a recycled holder reacts
            // only for its latest item.
            holder.tv_title_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        holder.tv_title_box.setSelected(true);
                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.colorTextFocusNew));
                        holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_focus);
                        // Focus gain grows the box from 1.0 to 1.2 in 200 ms. endAnimator is
                        // delayed 200 ms so it begins as the first ends, then brings the box back
                        // to 1.1 over 100 ms, where it rests about 300 ms after focus.
                        ValueAnimator startAnimator = ValueAnimator.ofFloat(1.0f, 1.2f).setDuration(200);
                        ValueAnimator endAnimator = ValueAnimator.ofFloat(1.2f, 1.1f).setDuration(100);
                        startAnimator.addUpdateListener((ValueAnimator animation) -> {
                            // Stops as soon as focus has left, so a quick pass along the row does
                            // not leave a box enlarged by this animator.
                            if (v.isFocused()) {
                                v.setScaleX((float) animation.getAnimatedValue());
                                v.setScaleY((float) animation.getAnimatedValue());
                            } else {
                                startAnimator.cancel();
                            }
                        });
                        endAnimator.addUpdateListener((ValueAnimator animation) -> {
                            if (v.isFocused()) {
                                v.setScaleX((float) animation.getAnimatedValue());
                                v.setScaleY((float) animation.getAnimatedValue());
                            } else {
                                endAnimator.cancel();
                            }
                        });
                        startAnimator.start();
                        endAnimator.setStartDelay(200);
                        endAnimator.start();

                    } else {
                        holder.tv_title_box.setSelected(false);
                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        holder.tv_title.setBackgroundResource(R.drawable.bg_item_video_tag_normal);
                        // Shrinking starts from 1.2, not the resting 1.1, and runs to 1.0 over 200
                        // ms with no focus check, so once started it plays to the end.
                        ValueAnimator endAnimator = ValueAnimator.ofFloat(1.2f, 1.0f).setDuration(200);
                        endAnimator.addUpdateListener((ValueAnimator animation) -> {
                            v.setScaleX((float) animation.getAnimatedValue());
                            v.setScaleY((float) animation.getAnimatedValue());
                        });
                        endAnimator.start();
                    }
                }
            });
        }

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        @BindView(R.id.tv_title_box)
        RelativeLayout tv_title_box;
        @BindView(R.id.tv_title)
        TextView tv_title;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
