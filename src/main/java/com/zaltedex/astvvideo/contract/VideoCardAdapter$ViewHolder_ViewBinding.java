/*
 * ButterKnife binding for a card's ViewHolder: the constructor looks up the root, cover, title and
 * second-line views by id in the item view and writes them into the holder's fields, and unbind
 * clears them. The ViewHolder constructor triggers this binding through ButterKnife.bind before it
 * sets its listeners, which is why those listeners find the fields already filled.
 */
package com.zaltedex.astvvideo.contract;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Fills a video card's root, cover, title and second line by id from the item view, and nulls them on unbind.
 */
public class VideoCardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoCardAdapter.ViewHolder target;

    @UiThread
    public VideoCardAdapter$ViewHolder_ViewBinding(VideoCardAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's type differs, so item_video_card
        // must provide all four ids with a ViewGroup root, an ImageView cover and two TextViews.
        target.video_card_root = Utils.findRequiredViewAsType(source, R.id.video_card_root, "field 'video_card_root'", ViewGroup.class);
        target.video_card_image = Utils.findRequiredViewAsType(source, R.id.video_card_image, "field 'video_card_image'", ImageView.class);
        target.video_card_title = Utils.findRequiredViewAsType(source, R.id.video_card_title, "field 'video_card_title'", TextView.class);
        target.video_card_sub = Utils.findRequiredViewAsType(source, R.id.video_card_sub, "field 'video_card_sub'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoCardAdapter.ViewHolder target = this.target;
        // target is cleared right away, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, and its focus, click and key listeners
        // would find nothing if they ran.
        target.video_card_root = null;
        target.video_card_image = null;
        target.video_card_title = null;
        target.video_card_sub = null;
    }
}
