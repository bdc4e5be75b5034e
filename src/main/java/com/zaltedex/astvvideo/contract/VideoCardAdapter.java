/*
 * Generic adapter for a five-column card grid: a subclass supplies the cover URL, title and second
 * line of each item and decides what a click or a confirmed Menu does. The list is held by
 * reference and swapped with setList, after which the caller must notify the adapter. Each
 * ViewHolder wires its own focus animation, click and key handling, using its current adapter
 * position to reach the subclass. Two pieces of row math depend on SPAN_COUNT: cards in the first
 * row point Up at the view set by setNextFocusId, and Down on the last row asks the listener for
 * the next page.
 */
package com.zaltedex.astvvideo.contract;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.common.UiNew;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Cards of a video grid (five columns) of the history and favourite screens: cover, title and a
 * second line, as the subclass reads them from an item. A click opens the video, the Menu key asks
 * (with the subclass's message) to remove it, and Down on the last row asks for the next page.
 * The first row goes up to the view set by setNextFocusId.
 */
public abstract class VideoCardAdapter<T> extends RecyclerView.Adapter<VideoCardAdapter<T>.ViewHolder> {

    /**
     * The first-row and last-row checks assume the grid really has this many columns; if the
     * layout manager used another span count, both checks would pick the wrong cards.
     */
    private static final int SPAN_COUNT = 5;

    private Activity activity;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private List<T> dataList;
    private OnStartLoadMoreListener onStartLoadMoreListener;
    private String menuConfirm;
    /**
     * NO_ID by default, which leaves Up from the first row to the system's normal focus search.
     */
    private int nextFocusId = View.NO_ID;

    protected VideoCardAdapter(Activity activity, List<T> dataList, OnStartLoadMoreListener onStartLoadMoreListener, String menuConfirm) {
        this.activity = activity;
        this.dataList = dataList;
        this.onStartLoadMoreListener = onStartLoadMoreListener;
        this.menuConfirm = menuConfirm;
    }

    protected abstract String getPicUrl(T item);

    protected abstract String getTitle(T item);

    protected abstract String getSubTitle(T item);

    protected abstract void onItemClick(int position);

    /** Called once the Menu key's confirm is accepted. */
    protected abstract void onItemMenuClick(int position);

    /**
     * Only swaps the reference; the caller still has to notify the adapter for the grid to redraw.
     */
    public void setList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setNextFocusId(int nextFocusId) {
        this.nextFocusId = nextFocusId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = dataList.get(position);
        // The cover gets 5 px rounded corners, shows the default_card placeholder while loading,
        // and dontAnimate skips Glide's fade so a recycled card doesn't flash its old image.
        GlideApp.with(activity).load(getPicUrl(item))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)).dontAnimate().placeholder(R.mipmap.default_card))
                .into(holder.video_card_image);
        holder.video_card_title.setText(getTitle(item));
        holder.video_card_sub.setText(getSubTitle(item));
        // Set on every bind because holders are recycled: position 3 is in the first row and gets
        // nextFocusId, while position 7 gets NO_ID, which clears an id left over from an earlier
        // first-row use.
        holder.video_card_root.setNextFocusUpId(position < SPAN_COUNT ? nextFocusId : View.NO_ID);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called to read from it.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_card_root)
        ViewGroup video_card_root;
        @BindView(R.id.video_card_image)
        ImageView video_card_image;
        @BindView(R.id.video_card_title)
        TextView video_card_title;
        @BindView(R.id.video_card_sub)
        TextView video_card_sub;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listeners below, since they all use the bound fields.
            ButterKnife.bind(this, itemView);
            video_card_root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    video_card_title.setSelected(hasFocus);
                    video_card_title.setTextColor(activity.getResources().getColor(hasFocus ? R.color.colorTextNormalFirst : R.color.white99));
                    if (hasFocus) {
                        video_card_root.setBackgroundResource(R.drawable.bg_video_border_focus);
                    } else {
                        video_card_root.setBackground(null);
                    }
                    // Gaining focus grows the card from 1.0 to 1.1 over 200 ms, and losing it
                    // shrinks the card from 1.1 back to 1.0; each focus change starts its own
                    // animator.
                    ValueAnimator anim = ValueAnimator.ofFloat(hasFocus ? 1.0f : 1.1f, hasFocus ? 1.1f : 1.0f).setDuration(200);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // A grow stops once the focus has moved on, so it does not undo the shrink.
                            if (hasFocus && !v.isFocused()) {
                                animation.cancel();
                                return;
                            }
                            v.setScaleX((float) animation.getAnimatedValue());
                            v.setScaleY((float) animation.getAnimatedValue());
                        }
                    });
                    anim.start();
                }
            });
            video_card_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the holder is detached from data,
                    // for example during a pending update, and such a click is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick(getAdapterPosition());
                    }
                }
            });
            video_card_root.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The position is taken at key press and passed as it is to onItemMenuClick
                    // once the user confirms.
                    int position = getAdapterPosition();
                    // Only key-down events are handled; key-up and stale holders return false, so
                    // the default key handling still sees them.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        // menuConfirm is the alert's message; the lambda dismisses the dialog
                        // first and only then hands the position to the subclass.
                        UiNew.showAlert(activity, menuConfirm, "", "", "", (dialog, which) -> {
                            dialog.dismiss();
                            onItemMenuClick(position);
                        });
                        // Returning true consumes Menu, so no other handler acts on it.
                        return true;
                    }
                    // Down on the last row loads the next page instead of leaving the grid.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position >= (getItemCount() - 1) / SPAN_COUNT * SPAN_COUNT) {
                        // The last row starts at (count - 1) / 5 * 5: with 12 items that is 11 / 5
                        // * 5 = 10, so Down on 10 or 11 loads more while Down on 7 just moves
                        // focus; with 10 items it is 9 / 5 * 5 = 5.
                        onStartLoadMoreListener.onStartLoadMore();
                        // Consuming Down keeps focus on the card while the next page loads,
                        // instead of letting it leave the grid.
                        return true;
                    }
                    // All other keys go on to the default handling, such as D-pad moves between
                    // cards.
                    return false;
                }
            });
        }
    }
}
