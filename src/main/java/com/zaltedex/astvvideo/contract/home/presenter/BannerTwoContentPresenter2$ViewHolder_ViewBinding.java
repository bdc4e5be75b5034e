/*
 * Attaches the views of a banner card to the fields of BannerTwoContentPresenter2.ViewHolder and
 * detaches them again. The constructor finds each id under the root view and assigns it to the
 * holder. unbind nulls the fields and may be called only once.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class BannerTwoContentPresenter2$ViewHolder_ViewBinding implements Unbinder {

    private BannerTwoContentPresenter2.ViewHolder target;

    /**
     * Each lookup throws for an absent id or a view of another type, so a mismatched layout fails
     * at holder creation and not at a later use.
     */
    public BannerTwoContentPresenter2$ViewHolder_ViewBinding(BannerTwoContentPresenter2.ViewHolder target, View view) {
        this.target = target;

        target.video_banner_2 = Utils.findRequiredViewAsType(view, R.id.video_banner_2, "field 'video_banner_2'", RelativeLayout.class);
        target.video_item_banner2_image = Utils.findRequiredViewAsType(view, R.id.video_item_banner2_image, "field 'video_item_banner2_image'", ImageView.class);
        target.video_item_banner2_text1 = Utils.findRequiredViewAsType(view, R.id.video_item_banner2_text1, "field 'video_item_banner2_text1'", TextView.class);
        target.video_banner2_episode_text = Utils.findRequiredViewAsType(view, R.id.video_banner2_episode_text, "field 'video_banner2_episode_text'", TextView.class);
        target.video_item_banner_play_icon = Utils.findRequiredViewAsType(view, R.id.video_item_banner_play_icon, "field 'video_item_banner_play_icon'", ImageView.class);
        target.video_item_banner2_svip = Utils.findRequiredViewAsType(view, R.id.video_item_banner2_svip, "field 'video_item_banner2_svip'", TextView.class);
    }

    @Override
    public void unbind() {
        BannerTwoContentPresenter2.ViewHolder target = this.target;
        // A null target shows that unbind already ran, and a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding forgets the holder before clearing its fields, so the same binding cannot
        // unbind twice.
        this.target = null;

        target.video_banner_2 = null;
        target.video_item_banner2_image = null;
        target.video_item_banner2_text1 = null;
        target.video_banner2_episode_text = null;
        target.video_item_banner_play_icon = null;
        target.video_item_banner2_svip = null;
    }
}
