/*
 * Shows one video's detail page on a D-pad driven screen and hands playback to EXOplayerActivity
 * through sticky EventBus events. A sticky VideoDetailEvent supplies the video. The activity then
 * asks the server for a watch history, which can open the player at once, and for the part list,
 * recommendations and favorite state, which fill the poster, metadata, episode lists and buttons.
 * The selected part is kept in public static fields such as currentPartPosition, and a sticky
 * HideLoadingEvent is delivered when the activity registers again in onStart; it redraws the page
 * and focuses that part. Key handlers collapse and expand the header and swallow keys while the
 * description panel is open, and favorites are toggled on the server and mirrored in a saved list
 * of at most 100 entries.
 */
package com.zaltedex.astvvideo.contract.player;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetailListBean;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.collect.VideoCollect;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterIndexAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterListAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ScreenAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.VideoListAdapter;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.AdvertData;
import com.zaltedex.astvvideo.model.video.ry.Favorite;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.model.video.ry.VideoHistoryBean;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.AnimationUtils;
import com.zaltedex.astvvideo.utils.DataUitls;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the lifecycle, this class receives callbacks from three adapters: part click and part
 * focus from the episode list, item click from the recommendation list, and group focus from the
 * range list. Each callback passes an adapter position that is checked or converted against mParts
 * or the current group size.
 */
public class EXOPlayerASActivity extends BaseActivity implements ChapterListAdapter.OnPartClickListener, VideoListAdapter.OnVideoItemClickListener, ChapterIndexAdapter.OnChapterIndexClickListener {

    /**
     * Horizontal list with one item per entry of mParts. A new adapter is set on each successful
     * detail response.
     */
    @BindView(R.id.chapter_recycler_view)
    RecyclerView chapter_recycler_view;

    /**
     * Horizontal list of range labels such as "1-10". It is shown only when a video has more than
     * 10 parts.
     */
    @BindView(R.id.chapter_group_recycler_view)
    RecyclerView chapter_group_recycler_view;

    /**
     * Horizontal list of recommended videos; a click on one reloads this page for that video
     * through onVideoItemClick.
     */
    @BindView(R.id.other_recycler_view)
    RecyclerView other_recycler_view;

    /**
     * Poster container. Focus shows the shadow and restores the expanded header, and a click plays
     * the video like btn_play.
     */
    @BindView(R.id.img_box)
    RelativeLayout img_box;

    @BindView(R.id.img_shadow)
    RelativeLayout img_shadow;

    @BindView(R.id.video_img)
    ImageView video_img;

    @BindView(R.id.text_channel)
    TextView text_channel;

    @BindView(R.id.text_channel2)
    TextView text_channel2;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.text_title2)
    TextView text_title2;

    @BindView(R.id.text_score)
    TextView text_score;

    @BindView(R.id.text_score2)
    TextView text_score2;

    @BindView(R.id.text_play_times)
    TextView text_play_times;

    @BindView(R.id.text_play_times2)
    TextView text_play_times2;

    @BindView(R.id.text_year)
    TextView text_year;

    @BindView(R.id.text_year2)
    TextView text_year2;

    @BindView(R.id.text_category)
    TextView text_category;

    @BindView(R.id.text_category2)
    TextView text_category2;

    @BindView(R.id.text_actor)
    TextView text_actor;

    @BindView(R.id.text_actor2)
    TextView text_actor2;

    @BindView(R.id.text_director2)
    TextView text_director2;

    @BindView(R.id.text_description)
    TextView text_description;

    @BindView(R.id.text_description2)
    TextView text_description2;

    /**
     * Its height is switched between the tall and the compact value together with the poster size
     * by changePlayerView and the img_box focus listener.
     */
    @BindView(R.id.detail_right_box)
    RelativeLayout detail_right_box;

    /**
     * Holds the episode, group and recommendation lists. It is made visible once a detail response
     * succeeds, and focus inside it lets DPAD down collapse the header and DPAD up expand it.
     */
    @BindView(R.id.bottom_scroll_view)
    ScrollView bottom_scroll_view;

    @BindView(R.id.btn_play)
    RelativeLayout btn_play;

    @BindView(R.id.img_play)
    ImageView img_play;

    @BindView(R.id.text_play)
    TextView text_play;

    @BindView(R.id.btn_favorite)
    RelativeLayout btn_favorite;

    @BindView(R.id.img_favorite)
    ImageView img_favorite;

    /**
     * The text of this label is the favorite state that the btn_favorite focus handlers read to
     * choose between the collected and uncollected icons.
     */
    @BindView(R.id.text_favorite)
    TextView text_favorite;

    @BindView(R.id.btn_buyvip)
    RelativeLayout btn_buyvip;

    @BindView(R.id.img_buyvip)
    ImageView img_buyvip;

    @BindView(R.id.text_buyvip)
    TextView text_buyvip;

    /**
     * Scroll hints for the episode list, hidden by showArrowImg when its first item is on screen.
     */
    @BindView(R.id.img_left)
    ImageView img_left;

    /**
     * Hidden by showArrowImg when the last episode item is on screen.
     */
    @BindView(R.id.img_right)
    ImageView img_right;

    /**
     * Scroll hints for the group list, hidden by showArrowImg0 when its first or last item is on
     * screen.
     */
    @BindView(R.id.img_left0)
    ImageView img_left0;

    @BindView(R.id.img_right0)
    ImageView img_right0;

    /**
     * Shown for videos with two or more parts and hidden for one part or none.
     */
    @BindView(R.id.episode_box)
    LinearLayout episode_box;

    @BindView(R.id.episode_group_box)
    LinearLayout episode_group_box;

    /**
     * Overlay panel with the full description. While it is visible, the key handlers consume left,
     * right and down, and up when the list has focus, and Back closes it instead of leaving.
     */
    @BindView(R.id.description_box)
    ScrollView description_box;

    /**
     * Spinner shared by the detail request and the favorite toggle; each of their callbacks hides
     * it again.
     */
    @BindView(R.id.detail_loading)
    View detail_loading;

    /**
     * Spinner for the watch history lookup. When that lookup opens the player it stays visible,
     * and only onHideLoadingEvent hides it afterwards.
     */
    @BindView(R.id.history_loading)
    View history_loading;

    @BindView(R.id.btn_box)
    LinearLayout btn_box;

    @BindView(R.id.player_box)
    LinearLayout player_box;

    /**
     * Shown in the compact header state and hidden in the expanded one.
     */
    @BindView(R.id.bg_player)
    View bg_player;


    /**
     * Six scaling modes of the GSY player, each paired with the label shown for it, in display
     * order from original ratio to full-screen crop.
     */
    private final List<ScreenAdapter.Screen> screenTypeList = new ArrayList<>(Arrays.asList(
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_DEFAULT, "原始比例"),
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_16_9, "16:9"),
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_4_3, "4:3"),
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_18_9, "18:9"),
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_MATCH_FULL, "全屏拉伸"),
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_FULL, "全屏裁减")
    ));

    /**
     * Rebuilt on each detail response and also used by focusChapter to mark the current part
     * before focusing it.
     */
    private ChapterListAdapter mChapterAdapter;

    /**
     * Its item count per group, set in getParts, is the divisor that the two focus callbacks use
     * to map between part positions and group positions.
     */
    private ChapterIndexAdapter mChapterIndexAdapter;

    /**
     * Cleared and refilled in place by each detail response; the same list object is passed to
     * mVideo.setParts and to the chapter adapter.
     */
    ArrayList<Video.Part> mParts = new ArrayList<>();

    /**
     * Built from the guess-like list of the latest detail response; onVideoItemClick checks
     * positions against its size.
     */
    private List<Video> mOtherVideoList;
    private VideoListAdapter mVideoListAdapter;

    /**
     * Video currently shown. It is replaced by onVideoDetailEvent and onVideoItemClick, and
     * network callbacks read it when the response arrives, not when the request was made.
     */
    private Video mVideo;
    /**
     * Watch history of mVideo. A chapter id greater than 0 means playback resumes from it;
     * onVideoItemClick clears it so a stale history is not used for the new video.
     */
    private VideoHistory mHistory;
    /**
     * Holds the detail advert of whichever response, history or detail, arrived last, and is
     * passed to the player with every VideoPlayerEvent.
     */
    private AdvertData mAdvert;

    /**
     * Public and static, so the value outlives this instance and is shared with any class that
     * reads it; onCreate resets it to 0.
     */
    public static int currentSourcePosition = 0;  //当前源的下标

    /**
     * Index into mParts of the part to show or play. It is set by onHideLoadingEvent, by a chapter
     * id match in getParts and by a part click, and reset to 0 when a new video is loaded.
     */
    public static int currentPartPosition = 0;  //当前集合的下标

    public static boolean isFunctionDisplay = false;

    public static int videoCurrentPosition = 0;
    public static int videoDuration = 0;

    /**
     * False only while a favorite toggle request is in flight.
     */
    private boolean canChangeFavorite = true;

    /**
     * Views are bound before initView touches them, and registration comes after initView because
     * sticky events already stored are delivered during register, so their handlers need the
     * layout managers and listeners in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player_as);

        ButterKnife.bind(this);

        currentSourcePosition = 0;
        initView();

        EventBus.getDefault().register(this);
    }

    /**
     * Runs on every return to the screen, so the VIP day count is refreshed after the player or
     * any other screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UiNew.getVipDay(this);
    }


    /**
     * Registers again after onStop; sticky events posted while the activity was hidden, such as
     * HideLoadingEvent, are delivered at this point.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Events posted while the screen is hidden are not handled here; sticky ones are kept by
     * EventBus until onStart registers again.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Sets up the top bar, the three horizontal lists, the poster focus behavior, focus links
        // and the focus animations of the play, favorite and description views.
        UiNew.configTopBar(this);

        chapter_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The arrows can only be computed after the list has items and a layout. The listener
        // waits for the first layout with at least one item, sets the arrows once and removes
        // itself.
        chapter_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_recycler_view.getLayoutManager();
                int count = layoutManager.getItemCount();
                if (count > 0) {
                    showArrowImg();
                    chapter_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        chapter_group_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chapter_group_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_group_recycler_view.getLayoutManager();
                int count = layoutManager.getItemCount();
                if (count > 0) {
                    showArrowImg0();
                    chapter_group_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        other_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // On focus this repeats the expanded branch of changePlayerView, except that focus is not
        // moved to btn_box, since the poster already holds it.
        img_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_shadow.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_img.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) detail_right_box.getLayoutParams();

                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x105);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x147);
                    video_img.setLayoutParams(layoutParams);

                    layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.x153);
                    detail_right_box.setLayoutParams(layoutParams2);

                    bottom_scroll_view.scrollTo(0, 0);

                    bg_player.setVisibility(View.GONE);
                    text_description.setVisibility(View.VISIBLE);
                    btn_box.setVisibility(View.VISIBLE);
                } else {
                    img_shadow.setVisibility(View.GONE);
                }
            }
        });
        // Links the poster and the play button both ways, so left and right move between them
        // whatever the layout order.
        img_box.setNextFocusRightId(R.id.btn_play);
        btn_play.setNextFocusLeftId(R.id.img_box);

        // The icon and text color follow the focus state; the background and the scale pulse come
        // from setBtnFocusAnimator.
        setBtnFocusAnimator(this, btn_play, new FocusAction() {
            @Override
            public void onFocus() {
                img_play.setImageResource(R.mipmap.play_focus);
                text_play.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                img_play.setImageResource(R.mipmap.play_normal);
                text_play.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // The label text decides the icon: "收藏" selects the uncollected pair, any other text the
        // collected pair. changeFavorite and findFavoriteByUid write the label to match.
        setBtnFocusAnimator(this, btn_favorite, new FocusAction() {
            @Override
            public void onFocus() {
                if (text_favorite.getText().equals("收藏")) {
                    img_favorite.setImageResource(R.mipmap.ic_not_collected_focus);
                } else {
                    img_favorite.setImageResource(R.mipmap.ic_collected_focus);
                }
                text_favorite.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                if (text_favorite.getText().equals("收藏")) {
                    img_favorite.setImageResource(R.mipmap.ic_not_collected_normal);
                } else {
                    img_favorite.setImageResource(R.mipmap.ic_collected_normal);
                }
                text_favorite.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Uses the smaller scale range of setIntroFocusAnimator, with the focus color on focus and
        // white66 otherwise.
        setIntroFocusAnimator(this, text_description, new FocusAction() {
            @Override
            public void onFocus() {
                text_description.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                text_description.setTextColor(getResources().getColor(R.color.white66));
            }
        });
    }

    /**
     * Back first closes an open description panel, slides it out and returns focus to the short
     * description; only with the panel closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if(description_box.getVisibility() == View.VISIBLE) {
            description_box.setVisibility(View.GONE);
            description_box.setAnimation(AnimationUtils.moveToViewRight());
            text_description.requestFocus();
        } else {
            // Unregistering here means the later onStop finds the activity unregistered and skips
            // its own unregister.
            EventBus.getDefault().unregister(this);
            finish();
        }
    }

    /**
     * Sticky and delivered on the main thread, so it also arrives when it was posted while this
     * screen was stopped. It hides the history spinner, takes the part position and history, and
     * redraws with isFocusChapter true so focus lands on that part once the part list loads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHideLoadingEvent(HideLoadingEvent event) {
        history_loading.setVisibility(View.GONE);
        currentPartPosition = event.getPosition();
        mHistory = event.getHistory();
        showVideoInfo(true);
        // Removed after handling so the next registration in onStart does not deliver it again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Entry point of the page. The event carries a video, a history or both; the sticky copy is
     * removed so a later onStart does not reload the page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoDetailEvent(VideoDetailEvent event) {
        mVideo = event.getVideo();
        mHistory = event.getVideoHistory();
        // Without a video in the event, the video stored in the history is shown.
        if (mVideo == null) {
            mVideo = mHistory.getVideo();
        }
        EventBus.getDefault().removeStickyEvent(event);

        // getHistory runs before showVideoInfo. If the history already points at a chapter the
        // player opens at once, and the details are still drawn on this screen behind it.
        currentPartPosition = 0;

        getHistory(mVideo.getVideoId());

        showVideoInfo(false);
    }

    @OnClick(R.id.btn_play)
    public void onPlayClick() {
        playvideo();
    }

    @OnClick(R.id.img_box)
    public void onVideoImgClick() { playvideo(); }

    public void playvideo() {
        // A history with a chapter id greater than 0 resumes that history and passes -1 instead of
        // a part index. Otherwise playback always starts from the first part; before the part list
        // has loaded (or when it is empty) the player loads the parts itself.
        if (mHistory != null && mHistory.getChapterId() > 0) {
            EventBus.getDefault().postSticky(new VideoPlayerEvent(mVideo, mHistory, mAdvert, mHistory.getTitle(), mHistory.getSubTitle(), -1));
        } else {
            currentPartPosition = 0;
            EventBus.getDefault().postSticky(new VideoPlayerEvent(mVideo, null, mAdvert, mVideo.getTitle(), mParts.isEmpty() ? "" : mParts.get(currentPartPosition).getTitle(), currentPartPosition));
        }
        // The event is posted sticky first, so EventBus holds it and it can still be received
        // after the new activity has started.
        Intent intent = new Intent(this, EXOplayerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_favorite)
    public void onCollectClick() {
        // Loads the locally saved favorites list stored under "video_collect"; a missing entry
        // becomes an empty list so changeFavorite can always add to it.
        LinkedList<VideoCollect> videoCollectList = (LinkedList<VideoCollect>) InternalFileSaveUtil.getInstance(this).get("video_collect");
        if (null == videoCollectList) {
            videoCollectList = new LinkedList<>();
        }
        changeFavorite(videoCollectList);
    }

    @OnClick(R.id.text_description)
    public void onShowDescription() {
        // Opens the description panel with a slide from the right and moves focus into its text so
        // D-pad keys act inside the panel.
        description_box.setVisibility(View.VISIBLE);
        description_box.setAnimation(AnimationUtils.moveToViewLeft());
        text_description2.requestFocus();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter and center are always consumed on key up. Left, right and down are consumed while
        // the description panel is open; otherwise down collapses the header when the lower lists
        // hold focus and is consumed in every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    return super.onKeyUp(keyCode, event);
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    if (bottom_scroll_view.hasFocus()) {
                        // Down inside the lower lists switches to the compact header, shrinking
                        // the poster and hiding the buttons and description.
                        changePlayerView(false);
                    }
                }
                return true;
            default :
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Returning true ends the key here, and returning after break passes it to the default
        // handling. Up from the lower lists expands the header and moves focus to the button row
        // instead.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    if (bottom_scroll_view.hasFocus()) {
                        changePlayerView(true);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The arrows are refreshed on each horizontal key press, so they follow the lists
                // as they scroll.
                showArrowImg();
                showArrowImg0();
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showArrowImg();
                showArrowImg0();
                if(description_box.getVisibility() == View.VISIBLE) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showVideoInfo(boolean isFocusChapter) {
        RequestOptions options = new RequestOptions().override(240, 336).fitCenter().skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Poster options: 6 pixel rounded corners, no animation and default_card as placeholder
        // while loading.
        RequestOptions requestOptionsNew = RequestOptions.bitmapTransform(new RoundedCorners(6)).dontAnimate().placeholder(R.mipmap.default_card);
        // The custom target leaves setResource empty and sets the loaded drawable itself in
        // onResourceReady, after the base class has run.
        GlideApp.with(this).load(mVideo.getImageUrl()).apply(requestOptionsNew).into(
                new ImageViewTarget<Drawable>(video_img) {
                    @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        video_img.setImageDrawable(resource);
                    }
                    @Override protected void setResource(@Nullable Drawable resource) { }
                }
        );

        text_title.setText(mVideo.getTitle());
        text_title2.setText(mVideo.getTitle());

        text_channel.setText(mVideo.getChannel_name());
        text_channel2.setText(mVideo.getChannel_name());

        text_play_times.setText(mVideo.getPlay_times());
        text_play_times2.setText(mVideo.getPlay_times());

        text_score.setText(mVideo.getScore());
        text_score2.setText(mVideo.getScore());

        text_year.setText(mVideo.getYear());
        text_year2.setText(mVideo.getYear());

        text_category.setText(mVideo.getCategory());
        text_category2.setText(mVideo.getCategory());

        // Names are joined with one space and the trailing space is dropped; actors "A" and "B"
        // give "A B", and no actors give an empty string.
        StringBuilder actorSB = new StringBuilder();
        for (int i = 0; i < mVideo.getActors().size(); i++) {
            actorSB.append(mVideo.getActors().get(i).getName()).append(" ");
        }
        if (actorSB.length() > 0) {
            actorSB.deleteCharAt(actorSB.length() - 1);
        }
        text_actor.setText(actorSB.toString());
        text_actor2.setText(actorSB.toString());

        StringBuilder directorSB = new StringBuilder();
        for (int i = 0; i < mVideo.getDirectors().size(); i++) {
            directorSB.append(mVideo.getDirectors().get(i).getName()).append(" ");
        }
        if (directorSB.length() > 0) {
            directorSB.deleteCharAt(directorSB.length() - 1);
        }
        // Directors are shown only in the description panel, which has no short-header
        // counterpart.
        text_director2.setText(directorSB.toString());

        text_description.setText(mVideo.getDescription());
        text_description2.setText(mVideo.getDescription());

        // Focus goes to the play button first; getParts may later move it to a part when
        // isFocusChapter is true.
        btn_play.requestFocus();

        int videoId = mVideo.getVideoId();
        // Parts and favorite state are fetched on each call, so a redraw after returning from the
        // player reloads both.
        getParts(videoId, mVideo.getChannel_id(), isFocusChapter);
        findFavoriteByUid(videoId);
    }

    private void focusChapter() {
        // Runs only when the adapter exists and currentPartPosition is a valid index; a history
        // marker of -1 or a stale index from a longer list does nothing.
        if(mChapterAdapter != null && mChapterAdapter.getItemCount() > currentPartPosition && currentPartPosition >= 0) {
            mChapterAdapter.setCurrentPosition(currentPartPosition);
            // The item views are not laid out yet when this runs, so the work waits for the next
            // layout pass; the listener removes itself first so it runs only once.
            chapter_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    chapter_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RecyclerView.ViewHolder holder = chapter_recycler_view.findViewHolderForAdapterPosition(currentPartPosition);
                    if(holder != null && holder.itemView != null) {
                        holder.itemView.setFocusable(true);
                        holder.itemView.setFocusableInTouchMode(true);
                        holder.itemView.requestFocus();
                    } else {
                        // A part outside the visible range has no holder. The list scrolls to it
                        // and tries again after 100 ms; if the holder is still missing, focus is
                        // left where it was.
                        chapter_recycler_view.scrollToPosition(currentPartPosition);
                        chapter_recycler_view.postDelayed(()-> {
                            RecyclerView.ViewHolder holder1 = chapter_recycler_view.findViewHolderForAdapterPosition(currentPartPosition);
                            if(holder1 != null && holder1.itemView != null) {
                                holder1.itemView.setFocusable(true);
                                holder1.itemView.setFocusableInTouchMode(true);
                                holder1.itemView.requestFocus();
                            }
                        }, 100);
                    }
                }
            });
        }
    }

    /**
     * true gives the expanded header with the large poster, the full right box, the description
     * and buttons, with focus on the button row; false gives the compact header with the small
     * poster and bg_player shown.
     */
    private void changePlayerView(boolean isExpanded) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_img.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) detail_right_box.getLayoutParams();

        if(isExpanded) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x105);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x147);
            video_img.setLayoutParams(layoutParams);

            layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.x153);
            detail_right_box.setLayoutParams(layoutParams2);

            // Scrolls the lower area back to the top so the header and lists line up again after a
            // collapse.
            bottom_scroll_view.scrollTo(0, 0);

            bg_player.setVisibility(View.GONE);
            text_description.setVisibility(View.VISIBLE);
            btn_box.setVisibility(View.VISIBLE);
            btn_box.requestFocus();
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x52);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x73);
            video_img.setLayoutParams(layoutParams);

            layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.x73);
            detail_right_box.setLayoutParams(layoutParams2);

            bg_player.setVisibility(View.VISIBLE);
            text_description.setVisibility(View.GONE);
            btn_box.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the left arrow only when item 0 is the first visible item and its view exists, and the
     * right arrow only when the last item is visible.
     */
    private void showArrowImg() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_recycler_view.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View view2 = layoutManager.findViewByPosition(firstPosition);
        if (view2 != null && firstPosition == 0) {
            img_left.setVisibility(View.INVISIBLE);
        } else {
            img_left.setVisibility(View.VISIBLE);
        }

        // With 12 items count is 11, so the right arrow hides once findLastVisibleItemPosition
        // returns 11 and its view exists.
        int count = layoutManager.getItemCount() - 1;
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        View view = layoutManager.findViewByPosition(lastPosition);
        if (view != null && lastPosition == count) {
            img_right.setVisibility(View.INVISIBLE);
        } else {
            img_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as showArrowImg, applied to the group list and its arrows.
     */
    private void showArrowImg0() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_group_recycler_view.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View view2 = layoutManager.findViewByPosition(firstPosition);
        if (view2 != null && firstPosition == 0) {
            img_left0.setVisibility(View.INVISIBLE);
        } else {
            img_left0.setVisibility(View.VISIBLE);
        }

        int count = layoutManager.getItemCount() - 1;
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        View view = layoutManager.findViewByPosition(lastPosition);
        if (view != null && lastPosition == count) {
            img_right0.setVisibility(View.INVISIBLE);
        } else {
            img_right0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取历史记录
     *
     * @param videoId 视频ID
     */
    private void getHistory(int videoId) {
        // An existing history with a chapter id greater than 0 opens the player without asking the
        // server. Otherwise the watch log is requested and the spinner shows until it answers.
        try {
            if (mHistory != null && mHistory.getChapterId() > 0) {
                EventBus.getDefault().postSticky(new VideoPlayerEvent(mVideo, mHistory, mAdvert, mHistory.getTitle(), mHistory.getSubTitle(), -1));
                Intent intent = new Intent(this, EXOplayerActivity.class);
                startActivity(intent);
                return;
            }
            history_loading.setVisibility(View.VISIBLE);
            RequestManager.getInstance().getWatchlogByVideoIdRequest(new Callback<VideoHistoryBean>() {

                @Override
                public void onResponse(Call<VideoHistoryBean> call, Response<VideoHistoryBean> response) {
                    // The answer for a video no longer shown (another was picked meanwhile) is
                    // dropped.
                    if (videoId != mVideo.getVideoId()) {
                        return;
                    }
                    VideoHistoryBean historyBean = response.body();
                    if (historyBean != null && historyBean.getCode() == 0 && historyBean.getData() != null) {
                        // The history and advert of the server replace any held values, even when
                        // the history is null.
                        mHistory = historyBean.getData().getHistory();
                        mAdvert = historyBean.getData().getDetailadvert();
                        if (mHistory != null && mHistory.getChapterId() > 0) {
                            // The server history is filled with the shown video, its id and its
                            // title before the player receives it, since VideoPlayerEvent takes
                            // its title from the history.
                            mHistory.setVideo(mVideo);
                            mHistory.setVideoId(videoId);
                            mHistory.setTitle(mVideo.getTitle());
                            EventBus.getDefault().postSticky(new VideoPlayerEvent(mVideo, mHistory, mAdvert, mHistory.getTitle(), mHistory.getSubTitle(), -1));
                            Intent intent = new Intent(EXOPlayerASActivity.this, EXOplayerActivity.class);
                            EXOPlayerASActivity.this.startActivity(intent);
                        } else {
                            // No resumable chapter: the spinner is hidden and the page stays as it
                            // is.
                            history_loading.setVisibility(View.GONE);
                        }
                    } else {
                        history_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<VideoHistoryBean> call, Throwable t) {
                    history_loading.setVisibility(View.GONE);
                }
            }, videoId);
        } catch (Exception ex) {
            // An exception thrown while starting the request only hides the spinner.
            history_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the detail of the video: chapters, advert and recommendations. It rebuilds the part
     * list, the episode and group lists and the recommendation list, and can focus the current
     * part.
     */
    private void getParts(int videoId, int channelId, boolean isFocusChapter) {
        try {
            detail_loading.setVisibility(View.VISIBLE);
            RequestManager.getInstance().getDetailRequest(new Callback<DetailListBean>() {
                @Override
                public void onResponse(Call<DetailListBean> call, Response<DetailListBean> response) {
                    detail_loading.setVisibility(View.GONE);
                    DetailListBean listBean = response.body();
                    if (listBean != null) {
                        // A login check error shows the application's login message and leaves the
                        // lists unchanged.
                        if (listBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                            FFTVApplication.showLoginCheckError(EXOPlayerASActivity.this, listBean.getMsg());
                        } else if (listBean.getCode() == 0
                                && listBean.getData() != null) {
                            // Replaces any advert from the history response.
                            mAdvert = listBean.getData().getDetailadvert();
                            //首先获取chapter的数据
                            List<VideoChapter> chapterList = listBean.getData().getChapters();
                            // 添加视频分集
                            if (mParts == null) {
                                mParts = new ArrayList<>();
                            } else {
                                mParts.clear();
                            }
                            if (!chapterList.isEmpty()) {
                                for (int i = 0; i < chapterList.size(); i++) {
                                    VideoChapter chapter = chapterList.get(i);
                                    //只选取第一个key和value
                                    Map.Entry<String, String> entry = chapter.getResource_url().entrySet().iterator().next();

                                    Video.Part part = new Video.Part();
                                    part.setChapterId(chapter.getChapter_id());
                                    part.setTitle(chapter.getTitle());
                                    part.setUrl(entry.getValue());
                                    part.setSourceList(chapter.getSourceList());
                                    part.setDuration_time(chapter.getDuration_time());
                                    part.setBegin_time(chapter.getBegin_time());
                                    part.setEnd_time(chapter.getEnd_time());

                                    mParts.add(part);
                                    // A chapter whose id equals the history's chapter id sets the
                                    // current part, so a redraw after playback points at the part
                                    // last watched; with duplicate ids the last match wins.
                                    if (mHistory != null && mHistory.getChapterId() == chapter.getChapter_id()) {
                                        currentPartPosition = i;
                                    }
                                }
                                // The video keeps the part list only when the response had
                                // chapters.
                                mVideo.setParts(mParts);
                            }

                            // A fresh adapter per response, marked with the current part before it
                            // is attached.
                            mChapterAdapter = new ChapterListAdapter(EXOPlayerASActivity.this, mParts, EXOPlayerASActivity.this);
                            mChapterAdapter.setCurrentPosition(currentPartPosition);
                            chapter_recycler_view.setAdapter(mChapterAdapter);

                            // One part or none hides the episode area, 2 to 10 parts show the list
                            // without groups, and more than 10 add the group bar.
                            if(mParts.size() <= 1) {
                                episode_box.setVisibility(View.GONE);
                            } else if(mParts.size() <= 10){
                                episode_box.setVisibility(View.VISIBLE);
                                episode_group_box.setVisibility(View.GONE);
                            } else {
                                episode_box.setVisibility(View.VISIBLE);
                                episode_group_box.setVisibility(View.VISIBLE);

                                ArrayList<String> mGroups = new ArrayList<>();
                                final int defaultNum;
                                // Group size: 10 for up to 100 parts. Above 100 it is a tenth of
                                // the count when that divides evenly, or else the next hundred
                                // over ten. 150 parts give 15, 153 parts give (1 + 1) * 10 = 20.
                                if (mParts.size() <= 100) {
                                    defaultNum = 10;
                                } else {
                                    if(mParts.size() % 10 == 0){
                                        defaultNum = mParts.size()/10;
                                    } else {
                                        defaultNum = (mParts.size()/100 + 1) * 10;
                                    }
                                }
                                // Full groups first, then one shorter group for the rest. 25 parts
                                // with size 10 give "1-10", "11-20" and "21-25"; 153 with size 20
                                // give seven full groups and "141-153".
                                int sourceSize = mParts.size()/defaultNum;
                                int leaveSize = mParts.size()%defaultNum;
                                for(int i = 0; i < sourceSize; i++) {
                                    mGroups.add((defaultNum * i + 1) + "-" + (defaultNum * (i + 1)));
                                }
                                if(leaveSize > 0) {
                                    mGroups.add((defaultNum * sourceSize + 1) + "-" + mParts.size());
                                }
                                // The current part's group, by integer division; part index 23
                                // with size 10 is group 2, labeled "21-30".
                                int groupPosition = currentPartPosition / defaultNum;
                                mChapterIndexAdapter = new ChapterIndexAdapter(EXOPlayerASActivity.this, mGroups, EXOPlayerASActivity.this);
                                mChapterIndexAdapter.setCurrentPosition(groupPosition);
                                // Stores the group size in the adapter so the focus callbacks can
                                // convert positions later.
                                mChapterIndexAdapter.setItemNum(defaultNum);
                                chapter_group_recycler_view.setAdapter(mChapterIndexAdapter);
                            }

                            // Scrolls the current part to the left edge when there is more than
                            // one part and the index is within the list.
                            if (mParts.size() > 1 && null != chapter_recycler_view) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_recycler_view.getLayoutManager();
                                int count = layoutManager.getItemCount();
                                if (currentPartPosition < count) {
                                    layoutManager.scrollToPositionWithOffset(currentPartPosition, 0);
                                }
                            }

                            // Only onHideLoadingEvent passes true, so focus moves to a part only
                            // after a return from playback.
                            if(isFocusChapter) {
                                focusChapter();
                            }

                            // 更多推荐
                            List<VideoInfo> otherList = listBean.getData().getGuesslike();
                            // Converted to Video objects for the recommendation list, and kept for
                            // onVideoItemClick.
                            mOtherVideoList = DataUitls.getVideoList(otherList);
                            mVideoListAdapter = new VideoListAdapter(EXOPlayerASActivity.this, mOtherVideoList, EXOPlayerASActivity.this);
                            other_recycler_view.setAdapter(mVideoListAdapter);

                            // The lower lists appear only on a successful response; a failed
                            // request or an error code leaves the area as it was.
                            bottom_scroll_view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DetailListBean> call, Throwable t) {
                    detail_loading.setVisibility(View.GONE);
                }
            }, videoId, channelId);
        } catch (Exception ex) {
        }
    }

    /**
     * 判断视频是否已收藏
     *
     * @param videoId 视频ID
     */
    private void findFavoriteByUid(int videoId) {
        // Resets to the uncollected state before the request so the state of a previous video does
        // not stay while the answer is pending, or when the request fails.
        text_favorite.setText("收藏");
        img_favorite.setImageResource(R.mipmap.ic_not_collected_normal);

        RequestManager.getInstance().getFavoriteByVideoIdRequest(new Callback<FavoriteBean>() {
            @Override
            public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                FavoriteBean favoriteBean = response.body();
                if (favoriteBean != null) {
                    if (favoriteBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                        FFTVApplication.showLoginCheckError(EXOPlayerASActivity.this, favoriteBean.getMsg());
                    } else if (favoriteBean.getCode() == 0
                            && favoriteBean.getData() != null) {
                        Favorite favorite = favoriteBean.getData();
                        // Only a status of 1 marks the video as collected; any other status keeps
                        // the reset state.
                        if (favorite != null && favorite.getStatus() == 1) {
                            text_favorite.setText("取消收藏");
                            img_favorite.setImageResource(R.mipmap.ic_collected_normal);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteBean> call, Throwable t) {
            }
        }, videoId);
    }

    /**
     * 切换收藏
     *
     * @param videoCollectList 收藏的视频列表
     */
    private void changeFavorite(LinkedList<VideoCollect> videoCollectList) {
        // canChangeFavorite guards against overlapping toggle requests. It is cleared on entry
        // here and set back to true in both callbacks.
        if (canChangeFavorite) {
            detail_loading.setVisibility(View.VISIBLE);
            canChangeFavorite = false;
            int videoId = mVideo.getVideoId();
            // The request toggles the favorite on the server, and the status in the answer is the
            // new state: 1 means collected, anything else means removed.
            RequestManager.getInstance().getChangeFavoriteRequest(new Callback<FavoriteBean>() {
                @Override
                public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                    canChangeFavorite = true;
                    detail_loading.setVisibility(View.GONE);

                    FavoriteBean favoriteBean = response.body();
                    if (favoriteBean != null) {
                        if (favoriteBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                            FFTVApplication.showLoginCheckError(EXOPlayerASActivity.this, favoriteBean.getMsg());
                        } else if (favoriteBean.getCode() == 0
                                && favoriteBean.getData() != null) {
                            Favorite favorite = favoriteBean.getData();
                            // Collected: the local list and the label are updated to match the
                            // server.
                            if (favorite != null && favorite.getStatus() == 1) {

                                VideoCollect videoCollect = new VideoCollect();
                                videoCollect.setVideo(mVideo);
                                videoCollect.setVideoEngine(Model.getData().getVideoEngine(EXOPlayerASActivity.this));
                                // The new entry goes to the front, so the list runs from newest to
                                // oldest.
                                videoCollectList.add(0, videoCollect);
                                if (videoCollectList.size() > 1) {
                                    // The search starts at index 1 to skip the new entry, and
                                    // removes the first older entry with the same title and video
                                    // engine, so each video is listed once.
                                    for (int i = 1; i < videoCollectList.size(); i++) {
                                        if (videoCollectList.get(i).getVideo().getTitle().equals(mVideo.getTitle()) && videoCollectList.get(i).getVideoEngine().equals(Model.getData().getVideoEngine(EXOPlayerASActivity.this))) {
                                            videoCollectList.remove(i);
                                            break;
                                        }
                                    }
                                }
                                // A 101st entry drops the last and oldest one, keeping at most
                                // 100.
                                if (videoCollectList.size() > 100) {
                                    videoCollectList.remove(videoCollectList.size() - 1);
                                }
                                InternalFileSaveUtil.getInstance(EXOPlayerASActivity.this).put("video_collect", videoCollectList);


                                text_favorite.setText("取消收藏");
                                // The icon follows the current focus so it matches the pair the
                                // btn_favorite focus handlers use.
                                if(btn_favorite.hasFocus()) {
                                    img_favorite.setImageResource(R.mipmap.ic_collected_focus);
                                } else {
                                    img_favorite.setImageResource(R.mipmap.ic_collected_normal);
                                }
                            } else {
                                // Removed: the first entry matching the title and video engine is
                                // dropped, and the list is saved even when nothing matched.
                                for (int i = 0; i < videoCollectList.size(); i++) {
                                    if (videoCollectList.get(i).getVideo().getTitle().equals(mVideo.getTitle()) && videoCollectList.get(i).getVideoEngine().equals(Model.getData().getVideoEngine(EXOPlayerASActivity.this))) {
                                        videoCollectList.remove(i);
                                        break;
                                    }
                                }
                                InternalFileSaveUtil.getInstance(EXOPlayerASActivity.this).put("video_collect", videoCollectList);


                                text_favorite.setText("收藏");
                                if(btn_favorite.hasFocus()) {
                                    img_favorite.setImageResource(R.mipmap.ic_not_collected_focus);
                                } else {
                                    img_favorite.setImageResource(R.mipmap.ic_not_collected_normal);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<FavoriteBean> call, Throwable t) {
                    canChangeFavorite = true;
                    detail_loading.setVisibility(View.GONE);
                }
            }, videoId);
        }
    }

    @Override
    public void onDetailPartClick(int position) {
        currentPartPosition = position;
        EventBus.getDefault().postSticky(new VideoPlayerEvent(mVideo, null, mAdvert, mVideo.getTitle(), mParts.get(currentPartPosition).getTitle(), currentPartPosition));
        Intent intent = new Intent(this, EXOplayerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onVideoItemClick(int position) {
        if (mOtherVideoList != null && mOtherVideoList.size() > position) {
            mHistory = null;
            mVideo = mOtherVideoList.get(position);
            currentPartPosition = 0;

            getHistory(mVideo.getVideoId());

            showVideoInfo(false);
            changePlayerView(true);
        }
    }

    @Override
    public void onDetailPartFocus(int position) {
        if(mChapterIndexAdapter != null) {
            // Part index to group: with a group size of 10, part 23 gives group 2, and the bar
            // scrolls smoothly to it if it exists.
            int groupPosition = position / mChapterIndexAdapter.getItemNum();
            mChapterIndexAdapter.changeFocusPosition(groupPosition);

            if(null != chapter_group_recycler_view) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_group_recycler_view.getLayoutManager();
                int count = layoutManager.getItemCount();
                if (groupPosition < count) {
                    chapter_group_recycler_view.smoothScrollToPosition(groupPosition);
                }
            }
        }
    }

    @Override
    public void onChapterIndexFocus(int position) {
        if(mChapterIndexAdapter != null) {
            int itemNum = mChapterIndexAdapter.getItemNum();
            mChapterIndexAdapter.setCurrentPosition(position);

            // Group to first part: group 3 with a group size of 15 gives part index 45, the start
            // of "46-60"; the scroll is skipped when that index is past the end of the list.
            int chapterPosition = position * itemNum;
            if(null != chapter_recycler_view) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) chapter_recycler_view.getLayoutManager();
                int count = layoutManager.getItemCount();
                if (chapterPosition < count) {
                    layoutManager.scrollToPositionWithOffset(chapterPosition, 0);
                }
            }
        }
    }

    /**
     * Static focus styling for any view and activity. On focus it sets the focused background,
     * runs action.onFocus and pulses the scale; on focus loss it restores the normal background,
     * runs action.onLoseFocus and shrinks back to 1.0. A null action is allowed.
     */
    public static void setBtnFocusAnimator(Activity activity, View view, FocusAction action) {
        view.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_focus_corner5));
                if(action != null) {
                    action.onFocus();
                }

                // The pulse jumps to 1.1, grows to 1.15 over 100 ms, then after a 200 ms start
                // delay returns to 1.1 over 100 ms, so the view stays at 1.1 while focused.
                ValueAnimator upAnimator = ValueAnimator.ofFloat(1.1f,1.15f).setDuration(100);
                ValueAnimator downAnimator = ValueAnimator.ofFloat(1.15f, 1.1f).setDuration(100);

                upAnimator.addUpdateListener(animation -> {
                    // Each update checks focus and cancels its animator once the view has lost it,
                    // so a late pulse frame cannot enlarge an unfocused view.
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        upAnimator.cancel();
                    }
                });
                downAnimator.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        downAnimator.cancel();
                    }
                });

                upAnimator.start();
                downAnimator.setStartDelay(200);
                downAnimator.start();
            } else {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_normal_corner5));
                if(action != null) {
                    action.onLoseFocus();
                }

                // Scales from 1.1 to normal size over 200 ms, with no focus check.
                ValueAnimator animator = ValueAnimator.ofFloat(1.1f,1.0f).setDuration(200);

                animator.addUpdateListener(animation -> {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                });

                animator.start();
            }
        });
    }

    /**
     * Same flow as setBtnFocusAnimator with a smaller pulse: 1.05 to 1.08 and back while focused,
     * and 1.05 to 1.0 over 200 ms on focus loss.
     */
    public static void setIntroFocusAnimator(Activity activity, View view, FocusAction action) {
        view.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_focus_corner5));
                if(action != null) {
                    action.onFocus();
                }
                ValueAnimator upAnimator = ValueAnimator.ofFloat(1.05f,1.08f).setDuration(100);
                ValueAnimator downAnimator = ValueAnimator.ofFloat(1.08f, 1.05f).setDuration(100);

                upAnimator.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        upAnimator.cancel();
                    }
                });
                downAnimator.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        downAnimator.cancel();
                    }
                });

                upAnimator.start();
                downAnimator.setStartDelay(200);
                downAnimator.start();
            } else {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_normal_corner5));
                if(action != null) {
                    action.onLoseFocus();
                }
                ValueAnimator animator = ValueAnimator.ofFloat(1.05f,1.0f).setDuration(200);

                animator.addUpdateListener(animation -> {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                });

                animator.start();
            }
        });
    }

}
