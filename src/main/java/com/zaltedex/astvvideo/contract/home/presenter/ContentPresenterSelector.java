/*
 * Registers two row presenters for ListRow through addClassPresenter, each paired with item
 * presenter classes. Banner, tag and six-image content rows share one OneListRowPresenter whose
 * header argument is 17. Channel and live rows share a second one whose header argument is 15.
 * Both have shadows, select effects and child foreground turned off.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import androidx.leanback.widget.ListRow;

public class ContentPresenterSelector extends BasePresenterSelector {

    public ContentPresenterSelector() {
        OneListRowPresenter contentRowPresenter = new OneListRowPresenter();

        contentRowPresenter.setShadowEnabled(false);
        contentRowPresenter.setSelectEffectEnabled(false);
        contentRowPresenter.setKeepChildForeground(false);
        contentRowPresenter.setHeaderPresenter(new VideoRowHeaderPresenter("", 17));

        //轮播图
        addClassPresenter(ListRow.class, contentRowPresenter, BannerOneContentPresenter.class);
        // Each of these calls reuses the same contentRowPresenter instance, so any change to its
        // settings above affects all five content kinds at once.
        addClassPresenter(ListRow.class, contentRowPresenter, BannerTwoContentPresenter.class);
        addClassPresenter(ListRow.class, contentRowPresenter, BannerTwoContentPresenter2.class);
        //标签
        addClassPresenter(ListRow.class, contentRowPresenter, VideoTagContentPresenter.class);
        //6图
        addClassPresenter(ListRow.class, contentRowPresenter, VideoSixContentPresenter.class);

        OneListRowPresenter channelRowPresenter = new OneListRowPresenter();
        channelRowPresenter.setShadowEnabled(false);
        channelRowPresenter.setSelectEffectEnabled(false);
        channelRowPresenter.setKeepChildForeground(false);
        // The only difference from the content presenter is this header argument: 15 here,
        // 17 there.
        channelRowPresenter.setHeaderPresenter(new VideoRowHeaderPresenter("", 15));

        //频道
        addClassPresenter(ListRow.class, channelRowPresenter, ChannelPresenter.class);
        //直播
        addClassPresenter(ListRow.class, channelRowPresenter, TvlivePresenter.class);
    }
}
