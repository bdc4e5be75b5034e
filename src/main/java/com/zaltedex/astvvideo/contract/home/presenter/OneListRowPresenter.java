/*
 * A list row presenter that styles the row header and routes clicks on row items to the screen
 * each item type needs. initializeRowViewHolder sets item-by-item focus scrolling, formats the
 * header text and registers a click listener, which the base class attaches to row views while
 * they are on screen. Banners and videos open EXOPlayerASActivity and hand over the video through
 * a sticky EventBus event. Categories go to an OnCategoryClickListener, channels open
 * VideoScreenActivity, and live entries store history before opening EXOTVLiveActivity. Quick
 * repeat video clicks are dropped through a shared timestamp.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.list.VideoScreenActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenEvent;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Actor;
import com.zaltedex.astvvideo.model.video.ry.Banner;
import com.zaltedex.astvvideo.model.video.ry.Category;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.ui.dialog.DownLoadDialog;
import com.zaltedex.astvvideo.utils.ImageUtil;
import com.zaltedex.astvvideo.utils.ShareUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OneListRowPresenter extends BaseListRowPresenter {

    /**
     * lastClickTime is static, so the one-second guard is shared by every instance of this
     * presenter rather than kept per row.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private OnCategoryClickListener mListener;


    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
        // FOCUS_SCROLL_ITEM makes the row scroll so that each newly focused item is brought into
        // view.
        vh.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);

        // 设置header
        final TextView textView = vh.getHeaderViewHolder().view.findViewById(R.id.row_header);

        // The x15 dimension in pixels is converted back to dp and passed to setTextSize(float),
        // which reads the number as sp. The header size therefore follows the resource value
        // rather than its raw pixel count.
        textView.setTextSize(ImageUtil.px2dip(textView.getContext(), textView.getContext().getResources().getDimension(R.dimen.x15)));
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        vh.getHeaderViewHolder().view.findViewById(R.id.row_header).setPadding(textView.getContext().getResources().getDimensionPixelSize(R.dimen.x5), textView.getContext().getResources().getDimensionPixelSize(R.dimen.x2), 0, 0);
        // Each row holder initialization sets a new listener on this presenter, replacing the
        // previous one. The base class copies it onto a row view only when that row is attached to
        // the window.
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                // 点击事件
                Context context = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().getContext();
                if (item instanceof Banner) {
                    Banner banner = (Banner) item;
                    // Action 1 converts the banner's embedded video and opens the player. Action 5
                    // shows a DownLoadDialog of 358 x 409 dp with the banner's title, subtitle and
                    // content. Any other action does nothing.
                    if (banner.getAction() == 1) { //专辑
                        Video video = translateVideos(banner);
                        startVideoDetailActivity(context, video);
                    } else if (banner.getAction() == 5) {//h5
                        int width = ImageUtil.dp2px(context, 358.0f);
                        int height = ImageUtil.dp2px(context, 409.0f);
                        new DownLoadDialog((Activity) context, width, height, banner.getTitle(), banner.getStitle(), banner.getContent()).show();
                    }
                } else if (item instanceof Category) {
                    // The listener is resolved from the context on the first category click and
                    // then cached, so later clicks reach that same object.
                    if (mListener == null) {
                        mListener = (OnCategoryClickListener) context;
                    }
                    mListener.OnCategoryClick((Category) item);
                } else if (item instanceof Video) {
                    Video video = (Video) item;
                    startVideoDetailActivity(context, video);
                } else if (item instanceof VideoChannel) {
                    // The activity starts before the event is posted. Because the event is sticky,
                    // EventBus keeps it so the new screen can still receive it after it
                    // subscribes. The channel name is passed as both constructor arguments.
                    Intent intent = new Intent(context, VideoScreenActivity.class);
                    context.startActivity(intent);
                    String channel = ((VideoChannel) item).getChannel_name();
                    EventBus.getDefault().postSticky(new VideoScreenEvent(channel, channel));

                } else if (item instanceof TvLiveNewBean.DataBean) {
                    TvLiveNewBean.DataBean videoChannel = (TvLiveNewBean.DataBean) item;
                    String video_id = videoChannel.getId();
                    // The first sub entry supplies the chapter id, so the live item needs at least
                    // one sub entry. The live screen gets no intent extras; it is started after
                    // both ids are written to live history.
                    String chapter_id = videoChannel.getSub().get(0).getSub_id();
                    ShareUitls.putLiveHistory(context,"live_history_video_id",video_id);
                    ShareUitls.putLiveHistory(context,"live_history_chapter_id",chapter_id);
                    Intent intent = new Intent(context, EXOTVLiveActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns true when less than 1000 ms has passed since the previous call. Every call, fast or
     * not, updates lastClickTime. After a long pause, calls at t, t+800 and t+1600 ms give false,
     * true, true, because each gap is measured from the call just before it.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * The player activity gets no intent extras; the video travels in a sticky VideoDetailEvent
     * posted right after startActivity.
     */
    public void startVideoDetailActivity(Context context, Video video) {
        if (!isFastClick()) {
            Intent intent = new Intent(context, EXOPlayerASActivity.class);
            context.startActivity(intent);
            EventBus.getDefault().postSticky(new VideoDetailEvent(video));
        }
    }

    /**
     * Copies the banner's VideoInfo into a new Video. Any exception, such as one from a null
     * nested value, is printed, and the partly filled Video is still returned, so callers never
     * receive null.
     */
    public Video translateVideos(Banner banner) {
        Video video1 = new Video();
        try {
            com.zaltedex.astvvideo.model.video.ry.VideoInfo video = banner.getVideo();
            video1.setPageCount(0);
            video1.setPageItemNum(0);
            video1.setTitle(video.getVideo_name());
            video1.setVideoId(video.getVideo_id());
            video1.setScore(video.getScore());
            video1.setChannel_id(video.getChannel_id());
            video1.setChannel_name(video.getChannel_name());
            video1.setPlay_limit_tv_str(video.getPlay_limit_tv_str());
            video1.setPlay_limit_tv(video.getPlay_limit_tv());
            video1.setTotal_price(video.getTotal_price());
            // The flag falls back to the score when no flag is set, and then to an empty string.
            if (!TextUtils.isEmpty(video.getFlag())) {
                video1.setFlag(video.getFlag());
            } else if (!TextUtils.isEmpty(video.getScore())) {
                video1.setFlag(video.getScore());
            } else {
                video1.setFlag("");
            }
            if (!TextUtils.isEmpty(video.getCategory())) {
                video1.setCategory(video.getCategory());
            }
            if (!TextUtils.isEmpty(video.getPlay_times())) {
                // Both label prefixes are removed wherever they occur; for example, "播放:120"
                // becomes "120".
                video1.setPlay_times(video.getPlay_times().replaceAll("播放:", "").replaceAll("热度:", ""));
            }
            ArrayList<Video.Actor> actorList = new ArrayList<>();
            ArrayList<Video.Director> directorList = new ArrayList<>();
            // Entries of type 1 become actors; every other type is treated as a director.
            for (Actor actor : video.getActors()) {
                if (actor.getType() == 1) {
                    Video.Actor actor1 = new Video.Actor();
                    actor1.setName(actor.getActor_name());
                    actorList.add(actor1);
                } else {
                    Video.Director director = new Video.Director();
                    director.setName(actor.getActor_name());
                    directorList.add(director);
                }
            }
            video1.setActors(actorList);
            video1.setDirectors(directorList);
            video1.setTypeText(video.getCategory());
            video1.setDescription(video.getIntro());
            video1.setImageUrl(video.getCover());
            video1.setBannerImageUrl(banner.getImage());
            video1.setYear(video.getYear());
            video1.setArea(video.getArea());
            video1.setLanguage("");
            // Parts stay unset when chapters is null, but an empty chapter list still yields an
            // empty parts list.
            if (video.getChapters() != null) {
                ArrayList<Video.Part> parts = new ArrayList<>();
                List<VideoChapter> chapters = video.getChapters();
                if (!chapters.isEmpty()) {
                    for (VideoChapter videoChapter : chapters) { //先默认取第一个清晰度
                        // Only the first entry of resource_url is used, in whatever order the map
                        // iterates. An empty map throws NoSuchElementException, which the catch
                        // below absorbs.
                        Map.Entry<String, String> stringStringEntry = videoChapter.getResource_url().entrySet().iterator().next();
                        Video.Part part = new Video.Part();
                        part.setChapterId(videoChapter.getChapter_id());
                        part.setTitle(videoChapter.getTitle());
                        part.setUrl(stringStringEntry.getValue());
                        part.setSourceList(videoChapter.getSourceList());
                        part.setDuration_time(videoChapter.getDuration_time());
                        part.setBegin_time(videoChapter.getBegin_time());
                        part.setEnd_time(videoChapter.getEnd_time());
                        parts.add(part);
                    }
                }
                video1.setParts(parts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video1;
    }

    /**
     * Category clicks are delivered here, and the row's context is cast to this type on the first
     * such click.
     */
    public interface OnCategoryClickListener {
        void OnCategoryClick(Category category);
    }
}
