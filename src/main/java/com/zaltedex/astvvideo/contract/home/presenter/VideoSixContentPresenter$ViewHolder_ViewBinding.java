/*
 * Connects the ten views of a VideoSixContentPresenter.ViewHolder to the views found by id in its
 * inflated card, and disconnects them on unbind. The constructor looks up each view in the source
 * and casts it to the field's type. unbind drops the held target first and then nulls every field,
 * so each binding object can be unbound once.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoSixContentPresenter$ViewHolder_ViewBinding implements Unbinder {
    private VideoSixContentPresenter.ViewHolder target;

    public VideoSixContentPresenter$ViewHolder_ViewBinding(VideoSixContentPresenter.ViewHolder target,
                                                           View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all ten views.
        target.video_box = Utils.findRequiredViewAsType(source, R.id.video_box, "field 'video_box'", RelativeLayout.class);
        target.video_card_root = Utils.findRequiredViewAsType(source, R.id.video_card_root, "field 'video_card_root'", RelativeLayout.class);
        target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
        target.video_svip = Utils.findRequiredViewAsType(source, R.id.video_svip, "field 'video_svip'", TextView.class);
        target.video_item_title = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'video_item_title'", TextView.class);
        target.video_item_tag = Utils.findRequiredViewAsType(source, R.id.video_item_tag, "field 'video_item_tag'", TextView.class);
        target.video_item_play_times = Utils.findRequiredViewAsType(source, R.id.video_item_play_times, "field 'video_item_play_times'", TextView.class);
        target.play_times_img = Utils.findRequiredViewAsType(source, R.id.play_times_img, "field 'play_times_img'", ImageView.class);
        target.video_item_episode_text = Utils.findRequiredViewAsType(source, R.id.video_item_episode_text, "field 'video_item_episode_text'", TextView.class);
        target.video_item_play_icon = Utils.findRequiredViewAsType(source, R.id.video_item_play_icon, "field 'video_item_play_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoSixContentPresenter.ViewHolder target = this.target;
        // Because the target is cleared before the fields, any repeated call throws instead of
        // touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_box = null;
        target.video_card_root = null;
        target.video_img = null;
        target.video_svip = null;
        target.video_item_title = null;
        target.video_item_tag = null;
        target.video_item_play_times = null;
        target.play_times_img = null;
        target.video_item_episode_text = null;
        target.video_item_play_icon = null;
    }
}
