/*
 * Shows video search results as focusable cards on a screen driven by D-pad keys.
 * onCreateViewHolder inflates a card and gives it a focus animator that borders and scales it;
 * onBindViewHolder loads the poster with Glide and fills title, flag, category, play count and
 * play limit. Each holder's key listener asks onStartLoadMoreListener for more data when Down is
 * pressed on the last one or two cards, consumes Up on the first two, and throttles key-downs
 * through the adapter-wide handleKey flag. Clicks pass the adapter position to
 * OnSearchResultItemClickListener.
 */
package com.zaltedex.astvvideo.contract.search;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.model.video.Video;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchNewAdapter extends RecyclerView.Adapter<SearchNewAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Must be non-null: getItemCount, refreshList and the key listener all call methods on it
     * directly.
     */
    private List<Video> dataList;
    private OnSearchResultItemClickListener listener;
    OnStartLoadMoreListener onStartLoadMoreListener;

    public SearchNewAdapter(Activity activity, List<Video> dataList, OnSearchResultItemClickListener listener, OnStartLoadMoreListener onStartLoadMoreListener) {
        this.activity = activity;
        this.dataList = dataList;
        this.listener = listener;
        this.onStartLoadMoreListener = onStartLoadMoreListener;
    }

    /**
     * Replaces the list without notifying, so the caller must trigger a refresh; the key listener
     * sees the new size at once.
     */
    void setList(List<Video> dataList) {
        this.dataList = dataList;
    }

    List<Video> getList() {
        return dataList;
    }

    /**
     * Compares with List.equals, element by element, so passing the same instance after changing
     * it in place compares equal and returns without a refresh; only different contents reach
     * notifyDataSetChanged.
     */
    void refreshList(List<Video> dataList) {
        if (this.dataList.equals(dataList)) {
            return;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_list_search_item, parent, false);
        // The focus listener goes on the inflated root once per created view, so recycled holders
        // keep it without rebinding.
        setVideoCardFocusAnimator((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Video video = dataList.get(position);
        RequestOptions options = new RequestOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Corners are rounded by 5 pixels and default_card shows while loading; dontAnimate skips
        // the fade-in.
        RequestOptions RO = RequestOptions.bitmapTransform(new RoundedCorners(5)).dontAnimate().placeholder(R.mipmap.default_card);
        // setResource does nothing in this target, so the override below sets the drawable on the
        // view itself after calling super.
        GlideApp.with(activity).load(video.getImageUrl()).apply(RO).into(new ImageViewTarget<Drawable>(holder.video_list_item_iv_image) {
            @Override
            protected void setResource(Drawable resource) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                holder.video_list_item_iv_image.setImageDrawable(resource);
            }
        });
        holder.video_list_item_tv_title.setText(video.getTitle());
        holder.video_list_item_episode.setText(video.getFlag());
        if (!TextUtils.isEmpty(video.getCategory())) {
            holder.video_list_item_tag.setText(video.getCategory());
        } else {
            // A null or empty category falls back to this fixed label, so the tag is never blank.
            holder.video_list_item_tag.setText("其他");
        }

        // The count and its icon go INVISIBLE, not GONE, so cards keep the same layout with or
        // without a play count; the limit label below uses GONE instead.
        if (!TextUtils.isEmpty(video.getPlay_times())) {
            holder.video_list_item_play_times.setText(video.getPlay_times());
            holder.play_times_img.setVisibility(View.VISIBLE);
            holder.video_list_item_play_times.setVisibility(View.VISIBLE);
        } else {
            holder.play_times_img.setVisibility(View.INVISIBLE);
            holder.video_list_item_play_times.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(video.getPlay_limit_tv_str())) {
            holder.video_list_item_iv_svip.setText(video.getPlay_limit_tv_str());
            holder.video_list_item_iv_svip.setVisibility(View.VISIBLE);
        } else {
            holder.video_list_item_iv_svip.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // current after items move; it can be RecyclerView.NO_POSITION (-1) if the holder
                // has been removed.
                listener.onSearchItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void setVideoCardFocusAnimator(ViewGroup itemview) {
        itemview.setOnFocusChangeListener((v, hasFocus) -> {
            ViewGroup card_root = itemview.findViewById(R.id.video_list_item_root);
            TextView textView = itemview.findViewById(R.id.video_list_item_tv_title);
            ImageView icon = itemview.findViewById(R.id.video_list_item_iv_icon);
            if (hasFocus) {
                textView.setSelected(true);
                textView.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                card_root.setBackgroundResource(R.drawable.bg_video_border_focus);
                // Focus gain scales the card from 1.0 to 1.1 over 200 ms; each update checks focus
                // and cancels the run once focus has moved on, so a card passed over quickly stops
                // growing.
                ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.1f).setDuration(200);
                anim.addUpdateListener(animation -> {
                    if (itemview.isFocused()) {
                        card_root.setScaleX((Float) animation.getAnimatedValue());
                        card_root.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        anim.cancel();
                    }
                });
                anim.start();
            } else {
                textView.setSelected(false);
                textView.setTextColor(activity.getResources().getColor(R.color.white99));
                card_root.setBackground(null);
                // The shrink always starts from 1.1, whatever scale the card reached, and has no
                // focus check, so it always runs to 1.0.
                ValueAnimator anim = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                anim.addUpdateListener(animation -> {
                    card_root.setScaleX((Float) animation.getAnimatedValue());
                    card_root.setScaleY((Float) animation.getAnimatedValue());
                });
                anim.start();
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private Timer handleKeyTimer;
        @BindView(R.id.video_list_item_root)
        ViewGroup video_list_item_root;
        @BindView(R.id.video_list_item_iv_image)
        ImageView video_list_item_iv_image;
        @BindView(R.id.video_list_item_iv_svip)
        TextView video_list_item_iv_svip;
        @BindView(R.id.video_list_item_tv_title)
        TextView video_list_item_tv_title;
        @BindView(R.id.video_list_item_tag)
        TextView video_list_item_tag;
        @BindView(R.id.play_times_img)
        ImageView play_times_img;
        @BindView(R.id.video_list_item_play_times)
        TextView video_list_item_play_times;
        @BindView(R.id.video_list_item_iv_icon)
        ImageView video_list_item_iv_icon;
        @BindView(R.id.video_list_item_episode)
        TextView video_list_item_episode;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // onKeyListener is a field initializer, which runs before this constructor body, so it
            // is already set here.
            itemView.setOnKeyListener(onKeyListener);
        }

        private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Decides whether this card is in the final group: with an odd count only the last
                // card qualifies, with an even count the last two do. For 7 items, position 6
                // gives 7 - 7 = 0 < 1 and requests more, while position 5 gives 1 and does not.
                // For 8 items, positions 6 and 7 give 1 and 0, both below 2.
                if (dataList.size() % 2 != 0) {
                    if ((dataList.size() - (getAdapterPosition() + 1)) < dataList.size() % 2) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//向下键
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下

                                // Returning true consumes the Down press, so it does not also move
                                // focus.
                                onStartLoadMoreListener.onStartLoadMore();

                                return true;
                            }
                        }
                    }
                } else {
                    if ((dataList.size() - (getAdapterPosition() + 1)) < 2) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//向下键
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
                                onStartLoadMoreListener.onStartLoadMore();
                                return true;
                            }
                        }
                    }
                }


                // Up presses on positions 0 and 1 are consumed, so focus does not move up from
                // those cards.
                if (getAdapterPosition() < 2) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {//向上键
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
                            return true;
                        }
                    }
                }

                // Throttle: after one key-down, further key-downs within 100 ms are consumed. Each
                // press cancels the previous Timer and starts a new one, and the flag is cleared
                // on the Timer's thread, which then ends.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
                    if (handleKey) {
                        return true;
                    }
                    handleKey = true;
                    if (handleKeyTimer != null) {
                        handleKeyTimer.cancel();
                        handleKeyTimer.purge();
                    }
                    handleKeyTimer = new Timer();
                    handleKeyTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Ends this Timer's thread before the flag clears; once it clears, a
                            // press may put a newer Timer in the field.
                            handleKeyTimer.cancel();
                            handleKey = false;
                        }
                    }, 100);
                }
                // Returning false passes the key on to normal focus handling; key-up events always
                // reach here without throttling.
                return false;
            }
        };
    }

    /**
     * Receives the adapter position of a clicked card; the adapter does no other click handling.
     */
    interface OnSearchResultItemClickListener {
        void onSearchItemClick(int position);
    }

    /**
     * One flag for the whole adapter, so the throttle is shared by every card: a press on one card
     * blocks key-downs on any other for 100 ms. It is volatile because the Timer thread clears it
     * while the UI thread reads it.
     */
    private volatile boolean handleKey = false;
}
