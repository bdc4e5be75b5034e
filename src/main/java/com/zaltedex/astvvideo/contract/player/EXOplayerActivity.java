/*
 * Runs full-screen TV playback of one video's episodes. A sticky VideoPlayerEvent supplies the
 * video, advert data and history. The episode list comes from the event or from a detail request,
 * and a start position is picked from the history. Playback then runs through onEXOPlay,
 * changePlayAD and changePlay into the AsControlPlayer view. Remote-control keys are routed
 * between seeking, the controller and a function block. The public static fields carry playback
 * state beyond the instance. Leaving the screen saves history once (locally, capped at 100
 * entries, and as a server watchlog), releases the player and unregisters from EventBus.
 */
package com.zaltedex.astvvideo.contract.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetailListBean;
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterSourceAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.EXOPlayIndexAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.EXOPlayListAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ScreenAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.SpeedAdapter;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;
import com.zaltedex.astvvideo.contract.vip.VipPayEvent;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Advert;
import com.zaltedex.astvvideo.model.video.ry.AdvertData;
import com.zaltedex.astvvideo.model.video.ry.Source;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.view.AsControlPlayer;
import com.zaltedex.astvvideo.utils.UserUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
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

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Receives callbacks from the episode, episode-index, speed, source and screen adapters. Most of
 * them pass straight through to player_view, and the episode and source callbacks also start a new
 * stream.
 */
public class EXOplayerActivity extends BaseActivity implements EXOPlayListAdapter.OnPartClickListener, EXOPlayIndexAdapter.OnPartIndexFocusListener, SpeedAdapter.OnSpeedClickListener,
        ChapterSourceAdapter.OnSourceClickListener, ScreenAdapter.OnClickListener {
    @BindView(R.id.player_view)
    AsControlPlayer player_view;
    @BindView(R.id.loading_view_root)
    View loadingViewRoot;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;
    @BindView(R.id.buffer_loading)
    View buffer_loading;

    /**
     * These are static, so their values outlive the activity instance. onCreate and onResume reset
     * currentSourcePosition, but currentPartPosition is only set again by the next
     * VideoPlayerEvent or episode choice.
     */
    static public int currentPartPosition = 0;//当前播放剧集
    static public int currentSourcePosition = 0;//当前播放源
    /**
     * This class never assigns videoCurrentPosition or videoDuration. It only reads them in
     * saveHistory to build the stored resume point.
     */
    static public int videoCurrentPosition = 0;//当前时间
    static public int videoDuration;//总时间
    private FirebaseAnalytics mFirebaseAnalytics;
    private VideoHistory mHistory;
    private AdvertData mAdvert;
    private Video mVideo;
    /**
     * toggleFunctionBlock flips this flag after passing its old value to the player. The key
     * handlers check it to decide whether arrows seek or go to the player's own navigation.
     */
    static public boolean isFunctionDisplay = false;

    private int videoId;
    private int chapterId;
    private String videoUrl;
    private String title = "";
    private String subTitle = "";
    private String picUrl = "";
    /**
     * Guards saveHistory. It is set after the save on each exit path, so a later call in the same
     * session writes nothing.
     */
    private boolean isSave = false;
    /**
     * onScreenClick indexes this list by the clicked position. Each entry pairs a GSYVideoType
     * scaling mode with its label.
     */
    private List<ScreenAdapter.Screen> screenTypeList = new ArrayList<>(
            Arrays.asList(new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_DEFAULT, "原始比例")
                    , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_16_9, "16:9")
                    , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_4_3, "4:3")
                    , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_18_9, "18:9")
                    , new ScreenAdapter.Screen(GSYVideoType.SCREEN_MATCH_FULL, "全屏拉伸")
                    , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_FULL, "全屏裁减")
            )
    );

    /**
     * Holds the current video's episodes. It is either taken from mVideo or rebuilt by getParts,
     * which stores it back into mVideo.
     */
    ArrayList<Video.Part> mParts = new ArrayList<>();

    /**
     * Cleared in onStop and checked in onResume to decide whether the player must be built again.
     */
    private boolean isPlay = false;
    /**
     * Set by onKeyDown on the first, non-repeated ENTER/CENTER press. onKeyUp acts on the key only
     * while this is true.
     */
    private boolean shortPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        // Views must be bound before initView, which calls into player_view.
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Being static, the source index could still hold a previous session's value, so each new
        // screen starts on the first source.
        currentSourcePosition = 0;

        // Set before initView so that onResume, which follows onCreate, does not build the player
        // a second time.
        isPlay = true;
        initView();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        id_tv_loadingmsg.setText("加载中...");
        // The sticky player event is delivered during register, so the player and analytics must
        // be set up first.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPlay is false only after onStop, so returning to the activity rebuilds the player,
        // which plays on, and the history is saved again.
        if (!isPlay) {
            currentSourcePosition = 0;
            isPlay = true;
            isSave = false;
            initView();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
    }

    /**
     * The first onStart comes after onCreate has already registered. EventBus throws on a
     * duplicate register, so the check is needed. After an onStop, this re-registers the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Saving comes first. Timers and the player are then released, and isSave blocks any
        // further save until onResume clears it.
        super.onStop();
        isPlay = false;
        saveHistory();

        player_view.releaseCurrentPositionTimer();
        player_view.releaseTimerFalse();
        player_view.playerTimerRelease();
        releasePlayer();

        isSave = true;
        isPlay = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * The Exo2 kernel and surface rendering are set through static GSY setters before the player
     * view is initialised.
     */
    private void initView() {

        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        GSYVideoType.setRenderType(GSYVideoType.SUFRACE);

        player_view.iniPlayer(player_view);
    }

    /**
     * Back has three levels. Outside an ad, it first closes an open function block. Otherwise it
     * closes a shown pause advert. Only then does it save, release and leave.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!player_view.getPlayADStatus() && isFunctionDisplay) {
                toggleFunctionBlock();
            } else {
                if (player_view.isShowPauseAdvert()) {
                    player_view.closePauseAdvert();
                } else {
                    saveHistory();

                    player_view.releaseCurrentPositionTimer();
                    player_view.releaseTimerFalse();
                    player_view.playerTimerRelease();

                    releasePlayer();
                    isSave = true;
                    isPlay = false;
                    // A sticky HideLoadingEvent carries the current episode index and history to
                    // whichever screen picks it up after this one finishes.
                    EventBus.getDefault().postSticky(new HideLoadingEvent(currentPartPosition, mHistory));
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                    this.finish();
                }
            }
        } catch (Exception e) {
            this.finish();
        }
    }

    /**
     * Delivered sticky, so it arrives during register even when posted before this screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVideoPlayerEvent(VideoPlayerEvent event) {
        isPlay = true;
        mVideo = event.getVideo();
        mAdvert = event.getAdvertList();
        mHistory = event.getVideoHistory();

        title = event.getTitle();
        subTitle = event.getSubtitle();
        currentPartPosition = event.getPosition();

        // When the event has no video, the one stored in the history is used instead.
        if (mVideo == null) {
            mVideo = mHistory.getVideo();
        }

        // Removed here so the re-register in onStart does not deliver the same event again and
        // restart playback.
        EventBus.getDefault().removeStickyEvent(event);

        int videoId = mVideo.getVideoId();
        int channelId = mVideo.getChannel_id();

        // With no episodes, the list is fetched asynchronously and playback starts in the
        // callback. Otherwise it starts at once.
        if (mVideo != null && (mVideo.getParts() == null || mVideo.getParts().size() <= 0)) {
            getParts(videoId, channelId);
        } else {
            mParts = mVideo.getParts();
            // A history chapter id is mapped to its list index. For example, parts with chapter
            // ids [11, 12, 13] and history chapter 12 give index 1. If nothing matches, the
            // event's position is kept. Playback then resumes from the history URL and last
            // position.
            if (mHistory != null && mHistory.getChapterId() > 0) {
                for (int i = 0; i < mParts.size(); i++) {
                    if (mParts.get(i).getChapterId() == mHistory.getChapterId()) {
                        currentPartPosition = i;
                        break;
                    }
                }
                onEXOPlay(mHistory.getUrl(), mHistory.getVideoId(), mHistory.getTitle(), mHistory.getChapterId(), mHistory.getSubTitle(), currentPartPosition, mHistory.getPicUrl(), mHistory.getLastPosition());
            } else {
                // Without a usable history, the chosen episode plays from the start, which is
                // passed as -1.
                onEXOPlay(mParts.get(currentPartPosition).getUrl(), mVideo.getVideoId(), mVideo.getTitle(), mParts.get(currentPartPosition).getChapterId(), mParts.get(currentPartPosition).getTitle(), currentPartPosition, mVideo.getImageUrl(), -1);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Outside an ad, DOWN has three outcomes. It opens the function block when the
            // controller shows and the block is hidden. It goes to the player when both are shown.
            // When the controller is hidden, the flag is forced true first, so toggleFunctionBlock
            // passes true and leaves the flag false before the controller appears.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!player_view.getPlayADStatus()) {
                    if (!isFunctionDisplay && player_view.isControllerVisible()) {
                        toggleFunctionBlock();
                    } else {
                        if (player_view.isControllerVisible()) {
                            return player_view.keyEvent(keyCode);
                        }
                        isFunctionDisplay = true;
                        toggleFunctionBlock();
                        player_view.showController();
                    }
                    return true;
                }
                return player_view.keyEvent(keyCode);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            // With the block hidden, LEFT/RIGHT key-up commits the seek built up by
            // updateFastForward during key-down. During an ad the key is only swallowed.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isFunctionDisplay) {
                    if (!player_view.getPlayADStatus()) {
                        player_view.playerSeekto();
                    }
                    return true;
                }
                return player_view.keyEvent(keyCode);
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP is swallowed while the controller shows without the function block.
                if (player_view.isControllerVisible() && !isFunctionDisplay) {
                    return true;
                } else {
                    return player_view.keyEvent(keyCode);
                }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // During an ad, a press opens the VIP page. Otherwise it shows the controller and
                // block, or toggles play and pause when the controller is already visible.
                if (shortPress) {
                    if (player_view.getPlayADStatus()) {
                        player_view.hideController();
                        goVIPPage();
                    } else {
                        if (!player_view.isControllerVisible()) {
                            isFunctionDisplay = true;
                            toggleFunctionBlock();
                            player_view.showController();
                        } else {
                            togglePlayAndPause();
                        }
                    }
                    return true;
                } else {
                    shortPress = false;
                    return true;
                }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Called on every key press, before any case is chosen.
        player_view.initCounter();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isFunctionDisplay) {
                    if (!player_view.getPlayADStatus()) {
                        // RIGHT passes 1 and LEFT passes 2, and key-down may repeat while the key
                        // is held. onKeyUp then applies the seek.
                        player_view.updateFastForward(1);
                    }
                    return true;
                }
                return player_view.keyEvent(keyCode);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isFunctionDisplay) {
                    if (!player_view.getPlayADStatus()) {
                        player_view.updateFastForward(2);
                    }
                    return true;
                }
                return player_view.keyEvent(keyCode);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // startTracking is required for Android to call onKeyLongPress for this key.
                    event.startTracking();
                    if (event.getRepeatCount() == 0) {
                        shortPress = true;
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A long press opens the VIP page only while the pause advert shows. It clears
                // shortPress so the key-up branch does not also act.
                if (player_view.isShowPauseAdvert()) {
                    shortPress = false;
                    goVIPPage();
                    return true;
                } else {
                    return super.onKeyLongPress(keyCode, event);
                }
            default:
                return super.onKeyLongPress(keyCode, event);
        }
    }

    /**
     * History is saved before the VIP screen is given the current video, history and advert
     * through a sticky VipPayEvent. mHistory.getTitle needs a non-null history, and saveHistory
     * creates one only when the current episode index is valid.
     */
    public void goVIPPage() {

        saveHistory();
        EventBus.getDefault().postSticky(new VipPayEvent(mVideo, mHistory, mAdvert, mHistory.getTitle(), mHistory.getSubTitle(), -1));
        Intent intent = new Intent(EXOplayerActivity.this, VipNewActivity.class);
        intent.putExtra("fromPage", "fromPlayerRequest");
        EXOplayerActivity.this.startActivity(intent);
        finish();
    }

    private void togglePlayAndPause() {
        // Play and pause are ignored while the function block is open.
        if (!isFunctionDisplay)
            player_view.togglePlayAndPause();
    }

    private void toggleFunctionBlock() {
        // The player gets the flag's value from before the flip.
        player_view.toggleFunctionBlock(isFunctionDisplay);
        if (!isFunctionDisplay) {
            isFunctionDisplay = true;
        } else {
            isFunctionDisplay = false;
        }
    }

    @Override
    public void onSpeedClick(int currentPosition, String name) {
        player_view.setSpeedTitle(name);
        player_view.setSpeedCurrentPosition(currentPosition);
    }

    /**
     * Uses the current episode's source list at the chosen index and plays it directly, without
     * the pre-roll check. The title is the video title followed by the episode title.
     */
    @Override
    public void onChangeSourceClick(int currentPosition) {
        player_view.releaseTimerFalse();

        currentSourcePosition = currentPosition;
        player_view.changeSource();

        changePlay(mVideo.getParts().get(currentPartPosition).getSourceList().get(currentSourcePosition).getSource_url(), mVideo.getTitle() + mVideo.getParts().get(currentPartPosition).getTitle());
        player_view.setSourceTitle();
        player_view.setSourceCurrentPosition(currentSourcePosition);
    }

    @Override
    public void onScreenClick(int currentPosition, String name) {
        player_view.setScreenTitle(name);
        player_view.setScreenCurrentPosition(currentPosition);
        // Positions past the list fall back to the default ratio. For example, position 4 gives
        // SCREEN_MATCH_FULL and position 6 gives SCREEN_TYPE_DEFAULT.
        if (currentPosition < screenTypeList.size()) {
            player_view.resolveTypeUI(screenTypeList.get(currentPosition).getIndex());
        } else {
            player_view.resolveTypeUI(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
    }

    public void changePlayAD(String videoUrl, String title) {
        Advert play_before = null;
        try {
            if (mAdvert != null) {
                play_before = mAdvert.getPlay_before();
            }
            // Plays directly when vipDate is later than now, or when there is no pre-roll advert
            // or its image is empty. Otherwise the URL goes through the player's advert path,
            // which does not call saveEvent here. Any exception falls back to direct play.
            if (FFTVApplication.vipDate > System.currentTimeMillis() || play_before == null || TextUtils.isEmpty(play_before.getAd_image())) {
                changePlay(videoUrl, title);
            } else {
                player_view.changePlayAd(videoUrl, title);
            }
        } catch (Exception ex) {
            changePlay(videoUrl, title);
        }
    }

    /**
     * Every direct play also logs an analytics event for the current episode.
     */
    public void changePlay(String videoUrl, String title) {
        player_view.changePlay(videoUrl, title);
        saveEvent();
    }

    private void getParts(int videoId, int channelId) {
        try {
            Callback<DetailListBean> callback = new Callback<DetailListBean>() {
                @Override
                public void onResponse(Call<DetailListBean> call, Response<DetailListBean> response) {
                    // The response can arrive after the user has left. It is dropped then, so
                    // views and playback are not touched.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    DetailListBean result = response.body();
                    if (result != null) {
                        // A login-check error code is shown to the user. Only code 0 with data
                        // goes on to build the episode list.
                        if (result.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                            FFTVApplication.showLoginCheckError(EXOplayerActivity.this, result.getMsg());
                        } else if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                mAdvert = result.getData().getDetailadvert();
                                List<VideoChapter> chapters = result.getData().getChapters();
                                if (mParts == null) {
                                    mParts = new ArrayList<>();
                                } else {
                                    // Cleared in place because mVideo may hold this same list
                                    // object.
                                    mParts.clear();
                                }
                                if (!chapters.isEmpty()) {
                                    for (int i = 0; i < chapters.size(); i++) {
                                        VideoChapter chapter = chapters.get(i);
                                        // The episode's default URL is the value of the first
                                        // entry that the resource map's iterator yields.
                                        Map.Entry<String, String> entity = chapter.getResource_url().entrySet().iterator().next();
                                        Video.Part part = new Video.Part();
                                        part.setChapterId(chapter.getChapter_id());
                                        part.setTitle(chapter.getTitle());
                                        part.setUrl(entity.getValue());
                                        part.setSourceList(chapter.getSourceList());
                                        part.setDuration_time(chapter.getDuration_time());
                                        part.setBegin_time(chapter.getBegin_time());
                                        part.setEnd_time(chapter.getEnd_time());
                                        mParts.add(part);

                                        // There is no break here, so if several chapters match the
                                        // history id, the last one sets the index.
                                        if (mHistory != null) {
                                            if (mHistory.getChapterId() == chapter.getChapter_id()) {
                                                currentPartPosition = i;
                                            }
                                        }
                                    }
                                    mVideo.setParts(mParts);
                                }
                                // Checked again because building the list ran after the first
                                // guard. Without episodes and without history, nothing plays.
                                if (!isFinishing() && !isDestroyed()) {
                                    if (mHistory != null && mHistory.getChapterId() > 0) {
                                        onEXOPlay(mHistory.getUrl(), mHistory.getVideoId(), mHistory.getTitle(), mHistory.getChapterId(), mHistory.getSubTitle(), currentPartPosition, mHistory.getPicUrl(), mHistory.getLastPosition());
                                    } else if (!mParts.isEmpty()) {
                                        onEXOPlay(mParts.get(currentPartPosition).getUrl(), mVideo.getVideoId(), mVideo.getTitle(), mParts.get(currentPartPosition).getChapterId(), mParts.get(currentPartPosition).getTitle(), currentPartPosition, mVideo.getImageUrl(), -1);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DetailListBean> call, Throwable t) {
                    Toast.makeText(EXOplayerActivity.this, "视频数据加载失败", Toast.LENGTH_SHORT).show();
                }
            };
            RequestManager.getInstance().getDetailRequest(callback, videoId, channelId);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the fields that saveHistory and saveEvent read later. A negative partPosition keeps
     * the current episode. Each new play starts on source 0.
     */
    private void onEXOPlay(String videoUrl, int videoId, String title, int chapterId, String subTitle, int partPosition, String picUrl, int lastPosition) {

        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.title = title;
        this.chapterId = chapterId;
        this.subTitle = subTitle;
        if (partPosition >= 0) {
            currentPartPosition = partPosition;
        }
        this.picUrl = picUrl;
        currentSourcePosition = 0;

        // The first setData passes the resume position. The second call and newController run only
        // when the video has episodes. The stream title is title plus subTitle.
        player_view.setData(mVideo, mAdvert, lastPosition);

        if (mVideo.getParts() != null && mVideo.getParts().size() > 0) {
            player_view.setData(mVideo, mAdvert);
            player_view.newController(player_view, true);
        }

        changePlayAD(this.videoUrl, this.title + this.subTitle);
    }

    private void releasePlayer() {
        if (player_view != null) {
            player_view.release();//释放资源
        }
    }

    private void saveEvent() {
        try {
            if (mVideo != null) {
                // Reads the chapter id and title from the current part, not from the chapterId
                // field. For example, video 42 and chapter 7 produce the event name
                // "video_history_42_7".
                int chapterId = mVideo.getParts().get(currentPartPosition).getChapterId();
                String chapterTitle = mVideo.getParts().get(currentPartPosition).getTitle();
                Bundle params = new Bundle();
                params.putString("udid", UserUtils.getUUID(this));
                params.putInt("history_video_id", videoId);
                params.putString("history_video_name", title);
                params.putInt("history_chapter_id", chapterId);
                params.putString("history_chapter_name", chapterTitle);
                mFirebaseAnalytics.logEvent("video_history_" + videoId + "_" + chapterId, params);
            }
        } catch (Exception e) {
        }
    }

    private void saveHistory() {
        // Once isSave is true, this method writes nothing. onStop and the back-press exit set it
        // right after their own save; onResume clears it when the player plays on.
        if (isSave) {
            return;
        }
        // Writes only when the current episode index falls inside the part list.
        if (mVideo != null && mVideo.getParts() != null && mVideo.getParts().size() > currentPartPosition && currentPartPosition >= 0) {
            if (mVideo.getParts().get(currentPartPosition) != null) {
                if (mHistory == null) {
                    mHistory = new VideoHistory();
                }

                // The stored position is capped at 99% of the duration. For example, a 100000
                // duration and a 99500 position store 99000.
                if (videoCurrentPosition > (int) (videoDuration * 0.99)) {
                    mHistory.setLastPosition((int) (videoDuration * 0.99));
                } else {
                    mHistory.setLastPosition(videoCurrentPosition);
                }

                mHistory.setVideoId(videoId);
                mHistory.setTitle(title);
                mHistory.setChapterId(mVideo.getParts().get(currentPartPosition).getChapterId());
                mHistory.setSubTitle(mVideo.getParts().get(currentPartPosition).getTitle());
                mHistory.setUrl(mVideo.getParts().get(currentPartPosition).getUrl());
                mHistory.setDuration(videoDuration);
                mHistory.setPicUrl(picUrl);

                // The server watchlog is sent on every save, before the local list is updated.
                addWatchlog(mHistory);
                // The stored value is cast to a LinkedList, so it must have been saved as one.
                LinkedList<VideoHistory> historyList = (LinkedList<VideoHistory>) InternalFileSaveUtil.getInstance(this).get("video_history");
                if (historyList == null) {
                    historyList = new LinkedList<>();
                }

                // The newest entry goes first. The first older entry with the same video title is
                // then removed. For example, [A, B, C] with B saved again becomes [B', A, B, C],
                // then [B', A, C]. Matching is by title, not by chapter.
                historyList.add(0, mHistory);
                if (historyList.size() > 1) {
                    for (int i = 1; i < historyList.size(); i++) {
                        if (historyList.get(i).getTitle() != null && title != null && historyList.get(i).getTitle().equals(title)) {
                            historyList.remove(i);
                            break;
                        }
                    }
                }
                // Each save adds one entry, so dropping the oldest one keeps the list at 100 or
                // fewer.
                if (historyList.size() > 100) {
                    historyList.remove(historyList.size() - 1);
                }
                InternalFileSaveUtil.getInstance(this).put("video_history", historyList);
            }
        }
    }

    private void addWatchlog(VideoHistory mHistory) {
        // Sent without waiting. A response is only logged when it has code 0 and false data, and
        // transport failures are ignored.
        Callback<WatchlogBean> callback = new Callback<WatchlogBean>() {
            @Override
            public void onResponse(Call<WatchlogBean> call, Response<WatchlogBean> response) {
                WatchlogBean result = response.body();
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (!result.getData()) {
                            Log.e("ASTV_LOG", "Failed to add history");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WatchlogBean> call, Throwable t) {
            }
        };
        RequestManager.getInstance().getAddWatchlogRequest(callback, mHistory.getVideoId(), mHistory.getChapterId(), mHistory.getLastPosition(), mHistory.getDuration());
    }

    @Override
    public void onPartClick(int position) {
        // With the function block hidden, a click acts like ENTER: it shows the controller, or
        // toggles play and pause.
        if (!isFunctionDisplay) {
            if (!player_view.isControllerVisible()) {
                isFunctionDisplay = true;
                toggleFunctionBlock();
                player_view.showController();
            } else {
                togglePlayAndPause();
            }
        } else if (currentPartPosition != position) {
            String url;
            player_view.releaseTimerFalse();

            // Keeps the current source index when the new episode has that many sources. Otherwise
            // it falls back to the episode URL and source 0. For example, index 2 with only 2
            // sources falls back.
            if (mVideo.getParts().get(position).getSourceList().size() > currentSourcePosition) {
                url = mVideo.getParts().get(position).getSourceList().get(currentSourcePosition).getSource_url();
            } else {
                url = mVideo.getParts().get(position).getUrl();
                currentSourcePosition = 0;
            }
            String title = mVideo.getTitle() + mVideo.getParts().get(position).getTitle();
            // The index is updated before the player labels and changePlayAD, so a later
            // saveHistory records the new episode.
            currentPartPosition = position;
            player_view.setEpisodeTitle();
            player_view.setEpisodeCurrentPosition(currentPartPosition);
            player_view.onPartClick(currentPartPosition);

            changePlayAD(url, title);
        } else {
            // Choosing the episode that is already playing only shows a toast.
            Toast.makeText(EXOplayerActivity.this, "您正在收看当前影片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPartFocus(int position) {
        player_view.onPartFocus(position);
    }

    @Override
    public void onPartIndexFocus(int index) {
        player_view.onPartIndexFocus(index);
    }
}
