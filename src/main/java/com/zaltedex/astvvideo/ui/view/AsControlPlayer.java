package com.zaltedex.astvvideo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.contract.player.EXOplayerActivity;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterSourceAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.EXOPlayIndexAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.EXOPlayListAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ScreenAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.SpeedAdapter;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Advert;
import com.zaltedex.astvvideo.model.video.ry.AdvertData;
import com.zaltedex.astvvideo.model.video.ry.Source;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The full-screen player of EXOplayerActivity: plays a part (after the pre-roll ad when the
 * activity asks for one), shows the title and progress bar, which hide after a few idle seconds,
 * and the function panel with the episode, source, speed and screen lists. The lists report to
 * the activity, which calls back here. It keeps EXOplayerActivity.videoCurrentPosition and
 * videoDuration current.
 */
public class AsControlPlayer extends GSYVideoView {
    private static final int CONTROLLER_HIDE_SECONDS = 5;
    private static final int FAST_FORWARD_STEP = 10 * 1000;
    private static final int IMAGE_AD_DEFAULT_SECONDS = 15;
    private static final String[] SPEED_NAMES = {"0.5倍", "0.75倍", "正常", "1.25倍", "1.5倍", "2倍"};
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
    // The same choices as EXOplayerActivity's screenTypeList, which onScreenClick indexes.
    private static final List<ScreenAdapter.Screen> SCREENS = Arrays.asList(
            new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_DEFAULT, "原始比例")
            , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_16_9, "16:9")
            , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_4_3, "4:3")
            , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_18_9, "18:9")
            , new ScreenAdapter.Screen(GSYVideoType.SCREEN_MATCH_FULL, "全屏拉伸")
            , new ScreenAdapter.Screen(GSYVideoType.SCREEN_TYPE_FULL, "全屏裁减"));

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;

    private View controller_top;
    private TextView player_title;
    private View controller_box;
    private TextView play_state_text;
    private TextView current_time;
    private SeekBar controller_block_progress;
    private TextView total_time;
    private View function_block;
    private View common_function_episode;
    private View common_function_source;
    private View common_function_speed;
    private View common_function_screen;
    private TextView current_episode_text;
    private TextView current_source_text;
    private TextView current_speed_text;
    private TextView current_screen_text;
    private View function_episode_box;
    private RecyclerView function_episode_group_list;
    private RecyclerView function_episode_list;
    private RecyclerView function_source_list;
    private RecyclerView function_speed_list;
    private RecyclerView function_screen_list;
    private View advert_box;
    private ImageView advert_img;
    private TextView advert_time;
    private View pause_advert_box;
    private ImageView pause_advert_img;

    private EXOPlayListAdapter mPlayListAdapter;
    private EXOPlayIndexAdapter mPlayIndexAdapter;
    private ChapterSourceAdapter mSourceAdapter;
    private SpeedAdapter mSpeedAdapter;
    private ScreenAdapter mScreenAdapter;

    private Video mVideo;
    private AdvertData mAdvert;
    // Where the next changePlay starts, in ms; -1 for the beginning.
    private int mLastPosition = -1;
    // The URL and title playing, or to play after the pre-roll ad.
    private String mVideoUrl;
    private String mVideoTitle;
    private boolean isPlayAD = false;
    // Set by release(); a new play clears it.
    private boolean isReleased = false;
    private boolean isImageAD = false;
    private int mAdSeconds;
    private long mAdBufferingSince = -1;
    private boolean isShowPauseAdvert = false;
    private boolean isControllerVisible = false;
    private int mCounter = 0;
    private long mFastForwardPosition = -1;
    private int mSourceSwitchCount = 0;
    private int mSpeedPosition = 2;
    private int mScreenPosition = 0;

    public AsControlPlayer(Context context) {
        super(context);
        init(context);
    }

    public AsControlPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mActivity = context instanceof Activity ? (Activity) context : null;

        LayoutInflater.from(getContext()).inflate(R.layout.as_control_player, this, true);
        controller_top = findViewById(R.id.controller_top);
        player_title = findViewById(R.id.player_title);
        controller_box = findViewById(R.id.controller_box);
        play_state_text = findViewById(R.id.play_state_text);
        current_time = findViewById(R.id.current_time);
        controller_block_progress = findViewById(R.id.controller_block_progress);
        total_time = findViewById(R.id.total_time);
        function_block = findViewById(R.id.function_block);
        common_function_episode = findViewById(R.id.common_function_episode);
        common_function_source = findViewById(R.id.common_function_source);
        common_function_speed = findViewById(R.id.common_function_speed);
        common_function_screen = findViewById(R.id.common_function_screen);
        current_episode_text = findViewById(R.id.current_episode_text);
        current_source_text = findViewById(R.id.current_source_text);
        current_speed_text = findViewById(R.id.current_speed_text);
        current_screen_text = findViewById(R.id.current_screen_text);
        function_episode_box = findViewById(R.id.function_episode_box);
        function_episode_group_list = findViewById(R.id.function_episode_group_list);
        function_episode_list = findViewById(R.id.function_episode_list);
        function_source_list = findViewById(R.id.function_source_list);
        function_speed_list = findViewById(R.id.function_speed_list);
        function_screen_list = findViewById(R.id.function_screen_list);
        advert_box = findViewById(R.id.advert_box);
        advert_img = findViewById(R.id.advert_img);
        advert_time = findViewById(R.id.advert_time);
        pause_advert_box = findViewById(R.id.pause_advert_box);
        pause_advert_img = findViewById(R.id.pause_advert_img);

        for (RecyclerView list : new RecyclerView[]{function_episode_group_list, function_episode_list,
                function_source_list, function_speed_list, function_screen_list}) {
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // A focused tab shows its list below it.
        View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    function_episode_box.setVisibility(v == common_function_episode ? VISIBLE : GONE);
                    function_source_list.setVisibility(v == common_function_source ? VISIBLE : GONE);
                    function_speed_list.setVisibility(v == common_function_speed ? VISIBLE : GONE);
                    function_screen_list.setVisibility(v == common_function_screen ? VISIBLE : GONE);
                }
            }
        };
        common_function_episode.setOnFocusChangeListener(tabFocusListener);
        common_function_source.setOnFocusChangeListener(tabFocusListener);
        common_function_speed.setOnFocusChangeListener(tabFocusListener);
        common_function_screen.setOnFocusChangeListener(tabFocusListener);
        current_speed_text.setText(SPEED_NAMES[mSpeedPosition]);
        current_screen_text.setText(SCREENS.get(mScreenPosition).getName());
    }

    /**
     * Sets the player up; the activity calls it once its engine is chosen. After onStop released
     * the player, it goes on with what played, from where it stopped.
     */
    public void iniPlayer(AsControlPlayer player) {
        player.setNeedOrientationUtils(false);
        player.resolveTypeUI(SCREENS.get(mScreenPosition).getIndex());
        player.setSpeed(SPEEDS[mSpeedPosition]);
        if (isReleased && mVideoUrl != null) {
            if (isPlayAD) {
                player.changePlayAd(mVideoUrl, mVideoTitle);
            } else {
                mLastPosition = EXOplayerActivity.videoCurrentPosition;
                player.changePlay(mVideoUrl, mVideoTitle);
            }
        }
    }

    public void setData(Video video, AdvertData advert, int lastPosition) {
        mVideo = video;
        mAdvert = advert;
        mLastPosition = lastPosition;
    }

    public void setData(Video video, AdvertData advert) {
        mVideo = video;
        mAdvert = advert;
    }

    /**
     * Builds the function panel's lists (of this player) for the video's parts, reporting to the
     * activity; without an episode choice the episode tab is left out.
     */
    public void newController(AsControlPlayer player, boolean showEpisode) {
        if (mActivity == null || mVideo == null) {
            return;
        }
        ArrayList<Video.Part> parts = mVideo.getParts() == null ? new ArrayList<Video.Part>() : mVideo.getParts();
        int current = EXOplayerActivity.currentPartPosition;

        mPlayListAdapter = new EXOPlayListAdapter(mActivity, parts, (EXOPlayListAdapter.OnPartClickListener) mActivity);
        mPlayListAdapter.setCurrentPosition(current);
        function_episode_list.setAdapter(mPlayListAdapter);
        if (current >= 0 && current < parts.size()) {
            function_episode_list.scrollToPosition(current);
        }

        // Groups as on the detail page: 10 parts each up to 100 parts, else a tenth of them.
        if (parts.size() > 10) {
            int itemNum;
            if (parts.size() <= 100) {
                itemNum = 10;
            } else if (parts.size() % 10 == 0) {
                itemNum = parts.size() / 10;
            } else {
                itemNum = (parts.size() / 100 + 1) * 10;
            }
            ArrayList<String> groups = new ArrayList<>();
            for (int i = 0; i < parts.size() / itemNum; i++) {
                groups.add((itemNum * i + 1) + "-" + (itemNum * (i + 1)));
            }
            if (parts.size() % itemNum > 0) {
                groups.add((itemNum * (parts.size() / itemNum) + 1) + "-" + parts.size());
            }
            mPlayIndexAdapter = new EXOPlayIndexAdapter(mActivity, groups, (EXOPlayIndexAdapter.OnPartIndexFocusListener) mActivity);
            mPlayIndexAdapter.setItemNum(itemNum);
            mPlayIndexAdapter.setCurrentPosition(Math.max(current, 0) / itemNum);
            function_episode_group_list.setAdapter(mPlayIndexAdapter);
            function_episode_group_list.setVisibility(VISIBLE);
        } else {
            mPlayIndexAdapter = null;
            function_episode_group_list.setVisibility(GONE);
        }
        common_function_episode.setVisibility(showEpisode ? VISIBLE : GONE);

        mSpeedAdapter = new SpeedAdapter(mActivity, SPEED_NAMES, (SpeedAdapter.OnSpeedClickListener) mActivity);
        mSpeedAdapter.setCurrentPosition(mSpeedPosition);
        function_speed_list.setAdapter(mSpeedAdapter);

        mScreenAdapter = new ScreenAdapter(mActivity, SCREENS, (ScreenAdapter.OnClickListener) mActivity);
        mScreenAdapter.setCurrentPosition(mScreenPosition);
        function_screen_list.setAdapter(mScreenAdapter);

        setSourceList();
        setEpisodeTitle();
        setSourceTitle();
    }

    private Video.Part currentPart() {
        int position = EXOplayerActivity.currentPartPosition;
        if (mVideo == null || mVideo.getParts() == null || position < 0 || position >= mVideo.getParts().size()) {
            return null;
        }
        return mVideo.getParts().get(position);
    }

    private List<Source> currentSources() {
        Video.Part part = currentPart();
        return part == null ? null : part.getSourceList();
    }

    /** The source list of the current part. */
    private void setSourceList() {
        if (mActivity == null) {
            return;
        }
        mSourceAdapter = new ChapterSourceAdapter(mActivity, currentSources(), (ChapterSourceAdapter.OnSourceClickListener) mActivity);
        mSourceAdapter.setCurrentPosition(EXOplayerActivity.currentSourcePosition);
        function_source_list.setAdapter(mSourceAdapter);
    }

    /** Plays the URL from the resume position given by setData or changeSource, else from the start. */
    public void changePlay(String url, String title) {
        isReleased = false;
        mHandler.removeCallbacks(mAdTimer);
        isPlayAD = false;
        advert_box.setVisibility(GONE);
        closePauseAdvert();
        mVideoUrl = url;
        mVideoTitle = title;
        player_title.setText(title);
        mFastForwardPosition = -1;
        int start = mLastPosition > 0 ? mLastPosition : 0;
        mLastPosition = -1;
        EXOplayerActivity.videoCurrentPosition = start;
        updateProgress(start, 0);

        setUpWithReferer(url, title);
        setSeekOnStart(start);
        startPlayLogic();

        mHandler.removeCallbacks(mCurrentPositionTimer);
        mHandler.post(mCurrentPositionTimer);
        mHandler.removeCallbacks(mPlayerTimer);
        mHandler.postDelayed(mPlayerTimer, 1000);
        showController();
    }

    /** Sets the URL up to play with the server's referer header, as the live player does. */
    private void setUpWithReferer(String url, String title) {
        Map<String, String> headData = new HashMap<>();
        headData.put("referer", VideoConfig.REFERER_VALUE);
        setMapHeadData(headData);
        setUp(url, false, title);
    }

    /**
     * Shows the pre-roll ad (a video plays, a picture stays its ad_time seconds), then plays the URL.
     */
    public void changePlayAd(String url, String title) {
        mVideoUrl = url;
        mVideoTitle = title;
        player_title.setText(title);
        Advert advert = mAdvert == null ? null : mAdvert.getPlay_before();
        if (advert == null || TextUtils.isEmpty(advert.getAd_image())) {
            changePlay(url, title);
            return;
        }
        isReleased = false;
        isPlayAD = true;
        closePauseAdvert();
        hideController();
        releaseTimerFalse();
        advert_box.setVisibility(VISIBLE);
        mAdSeconds = advert.getAd_time();
        mAdBufferingSince = -1;
        isImageAD = !"mp4".equals(advert.getAd_type());
        if (isImageAD) {
            super.release();
            if (mAdSeconds <= 0) {
                mAdSeconds = IMAGE_AD_DEFAULT_SECONDS;
            }
            advert_img.setVisibility(VISIBLE);
            Glide.with(getContext()).load(advert.getAd_image()).into(advert_img);
        } else {
            advert_img.setVisibility(GONE);
            setUpWithReferer(advert.getAd_image(), advert.getAd_title());
            setSeekOnStart(0);
            startPlayLogic();
        }
        showAdTime();
        mHandler.removeCallbacks(mAdTimer);
        mHandler.postDelayed(mAdTimer, 1000);
    }

    private void showAdTime() {
        advert_time.setText(getResources().getString(R.string.ad_show_text) + " " + mAdSeconds + "s");
        advert_time.setVisibility(mAdSeconds > 0 ? VISIBLE : GONE);
    }

    /** Counts the ad down each second; a video ad that buffers too long is cut short. */
    private final Runnable mAdTimer = new Runnable() {
        @Override
        public void run() {
            if (!isPlayAD) {
                return;
            }
            if (isImageAD) {
                mAdSeconds--;
                if (mAdSeconds <= 0) {
                    finishAd();
                    return;
                }
            } else {
                if (getDuration() > 0) {
                    mAdSeconds = (int) ((getDuration() - getCurrentPositionWhenPlaying()) / 1000);
                }
                if (mAdBufferingSince >= 0 && SystemClock.uptimeMillis() - mAdBufferingSince >= FFTVApplication.TV_PLAYER_BEFORE_BUFFER_TIME) {
                    finishAd();
                    return;
                }
            }
            showAdTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    private final Runnable mFinishAd = new Runnable() {
        @Override
        public void run() {
            finishAd();
        }
    };

    /** Ends the ad and plays the video, through the activity, which logs the play. */
    private void finishAd() {
        if (!isPlayAD) {
            return;
        }
        isPlayAD = false;
        mHandler.removeCallbacks(mAdTimer);
        advert_box.setVisibility(GONE);
        if (mActivity instanceof EXOplayerActivity) {
            ((EXOplayerActivity) mActivity).changePlay(mVideoUrl, mVideoTitle);
        } else {
            changePlay(mVideoUrl, mVideoTitle);
        }
    }

    public boolean getPlayADStatus() {
        return isPlayAD;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                showLoading(true);
                if (isPlayAD) {
                    mAdBufferingSince = SystemClock.uptimeMillis();
                } else {
                    startTimerFalse();
                }
                break;
            case CURRENT_STATE_PLAYING:
                showLoading(false);
                mAdBufferingSince = -1;
                releaseTimerFalse();
                if (!isPlayAD) {
                    mSourceSwitchCount = 0;
                }
                play_state_text.setText(R.string.player_state_play);
                break;
            case CURRENT_STATE_PAUSE:
                play_state_text.setText(R.string.player_state_pause);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                showLoading(false);
                releaseTimerFalse();
                mHandler.post(isPlayAD ? mFinishAd : mPlayNextPart);
                break;
            case CURRENT_STATE_ERROR:
                showLoading(false);
                releaseTimerFalse();
                mHandler.post(isPlayAD ? mFinishAd : mOnError);
                break;
            default:
                showLoading(false);
                break;
        }
    }

    /** The loading box the activity's layout puts inside this view. */
    private void showLoading(boolean show) {
        View root = findViewById(R.id.loading_view_root);
        if (root == null) {
            return;
        }
        root.setVisibility(show ? VISIBLE : GONE);
        setChildVisible(R.id.buffer_loading, true);
        setChildVisible(R.id.id_tv_loadingmsg, true);
        if (!show) {
            setChildVisible(R.id.loading_text, false);
        }
    }

    private void showMessage(int resId) {
        View root = findViewById(R.id.loading_view_root);
        TextView text = findViewById(R.id.loading_text);
        if (root == null || text == null) {
            return;
        }
        text.setText(resId);
        text.setVisibility(VISIBLE);
        root.setVisibility(VISIBLE);
        boolean loading = getCurrentState() == CURRENT_STATE_PREPAREING || getCurrentState() == CURRENT_STATE_PLAYING_BUFFERING_START;
        setChildVisible(R.id.buffer_loading, loading);
        setChildVisible(R.id.id_tv_loadingmsg, loading);
    }

    private void setChildVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private final Runnable mOnError = new Runnable() {
        @Override
        public void run() {
            if (!autoChangeSource()) {
                showMessage(R.string.player_error);
                showController();
            }
        }
    };

    /**
     * Moves the current part on to its next source, through the activity, once for each other
     * source; false when there is none left.
     */
    private boolean autoChangeSource() {
        List<Source> sources = currentSources();
        if (sources == null || sources.size() <= 1 || mSourceSwitchCount >= sources.size() - 1
                || !(mActivity instanceof ChapterSourceAdapter.OnSourceClickListener)) {
            return false;
        }
        mSourceSwitchCount++;
        int next = (EXOplayerActivity.currentSourcePosition + 1) % sources.size();
        ((ChapterSourceAdapter.OnSourceClickListener) mActivity).onChangeSourceClick(next);
        showMessage(R.string.player_switch_source);
        return true;
    }

    /** A source still loading after PLAYER_CHANGE_SOURCE_TIMER gives way to the next one. */
    private final Runnable mTimerFalse = new Runnable() {
        @Override
        public void run() {
            autoChangeSource();
        }
    };

    private void startTimerFalse() {
        mHandler.removeCallbacks(mTimerFalse);
        mHandler.postDelayed(mTimerFalse, FFTVApplication.PLAYER_CHANGE_SOURCE_TIMER);
    }

    public void releaseTimerFalse() {
        mHandler.removeCallbacks(mTimerFalse);
    }

    /** At the end of a part the next one plays, as if picked in the episode list. */
    private final Runnable mPlayNextPart = new Runnable() {
        @Override
        public void run() {
            ArrayList<Video.Part> parts = mVideo == null ? null : mVideo.getParts();
            int next = EXOplayerActivity.currentPartPosition + 1;
            if (parts == null || next >= parts.size() || !(mActivity instanceof EXOplayerActivity)) {
                showController();
                return;
            }
            Video.Part part = parts.get(next);
            String url;
            if (part.getSourceList() != null && part.getSourceList().size() > EXOplayerActivity.currentSourcePosition) {
                url = part.getSourceList().get(EXOplayerActivity.currentSourcePosition).getSource_url();
            } else {
                url = part.getUrl();
                EXOplayerActivity.currentSourcePosition = 0;
            }
            EXOplayerActivity.currentPartPosition = next;
            setEpisodeTitle();
            setEpisodeCurrentPosition(next);
            onPartClick(next);
            ((EXOplayerActivity) mActivity).changePlayAD(url, mVideo.getTitle() + part.getTitle());
        }
    };

    /** Keeps the progress bar and EXOplayerActivity's position and duration current. */
    private final Runnable mCurrentPositionTimer = new Runnable() {
        @Override
        public void run() {
            int state = getCurrentState();
            if (!isPlayAD && (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                    || state == CURRENT_STATE_PLAYING_BUFFERING_START)) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                EXOplayerActivity.videoCurrentPosition = (int) position;
                EXOplayerActivity.videoDuration = (int) duration;
                if (mFastForwardPosition < 0) {
                    updateProgress(position, duration);
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public void releaseCurrentPositionTimer() {
        mHandler.removeCallbacks(mCurrentPositionTimer);
    }

    /** Hides the controller after CONTROLLER_HIDE_SECONDS seconds without a key while playing. */
    private final Runnable mPlayerTimer = new Runnable() {
        @Override
        public void run() {
            if (isControllerVisible && !isPlayAD && getCurrentState() == CURRENT_STATE_PLAYING) {
                mCounter++;
                if (mCounter >= CONTROLLER_HIDE_SECONDS) {
                    hideController();
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public void playerTimerRelease() {
        mHandler.removeCallbacks(mPlayerTimer);
    }

    public void initCounter() {
        mCounter = 0;
    }

    private void updateProgress(long position, long duration) {
        current_time.setText(formatTime(position));
        total_time.setText(formatTime(duration));
        controller_block_progress.setMax((int) Math.max(duration, 0));
        controller_block_progress.setProgress((int) position);
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isControllerVisible() {
        return isControllerVisible;
    }

    public void showController() {
        isControllerVisible = true;
        controller_top.setVisibility(VISIBLE);
        controller_box.setVisibility(VISIBLE);
        initCounter();
    }

    /** Hides the title, the progress bar and the function panel. */
    public void hideController() {
        isControllerVisible = false;
        controller_top.setVisibility(GONE);
        controller_box.setVisibility(GONE);
        function_block.setVisibility(GONE);
        EXOplayerActivity.isFunctionDisplay = false;
    }

    /** Opens the function panel (focus on its first tab), or closes it when it was displayed. */
    public void toggleFunctionBlock(boolean wasDisplayed) {
        initCounter();
        if (wasDisplayed) {
            function_block.setVisibility(GONE);
        } else {
            showController();
            function_block.setVisibility(VISIBLE);
            firstTab().requestFocus();
        }
    }

    private View firstTab() {
        return common_function_episode.getVisibility() == VISIBLE ? common_function_episode : common_function_source;
    }

    /**
     * A D-pad key the activity hands on: with the panel closed it shows the controller (not during
     * the ad); with the panel open focus moves by itself, left and right kept from leaving the
     * panel at a row's end.
     */
    public boolean keyEvent(int keyCode) {
        initCounter();
        if (function_block.getVisibility() != VISIBLE) {
            if (!isPlayAD) {
                showController();
            }
            return true;
        }
        View focused = findFocus();
        if (focused == null || !isInPanel(focused)) {
            firstTab().requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View next = focused.focusSearch(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? FOCUS_LEFT : FOCUS_RIGHT);
            return next == null || !isInPanel(next);
        }
        return true;
    }

    private boolean isInPanel(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == function_block) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /** Moves the seek target one step forward (1) or back (2); playerSeekto seeks there. */
    public void updateFastForward(int direction) {
        long duration = getDuration();
        if (duration <= 0) {
            return;
        }
        if (mFastForwardPosition < 0) {
            mFastForwardPosition = getCurrentPositionWhenPlaying();
        }
        mFastForwardPosition += direction == 1 ? FAST_FORWARD_STEP : -FAST_FORWARD_STEP;
        mFastForwardPosition = Math.max(0, Math.min(mFastForwardPosition, duration));
        showController();
        updateProgress(mFastForwardPosition, duration);
    }

    public void playerSeekto() {
        if (mFastForwardPosition < 0) {
            return;
        }
        long position = mFastForwardPosition;
        mFastForwardPosition = -1;
        seekTo(position);
        EXOplayerActivity.videoCurrentPosition = (int) position;
    }

    /** Pauses (showing the pause ad) or goes on; after the end or an error it plays again. */
    public void togglePlayAndPause() {
        initCounter();
        int state = getCurrentState();
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
            showController();
            showPauseAdvert();
        } else if (state == CURRENT_STATE_PAUSE) {
            closePauseAdvert();
            onVideoResume(false);
        } else if ((state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) && mVideoUrl != null) {
            mLastPosition = state == CURRENT_STATE_ERROR ? EXOplayerActivity.videoCurrentPosition : -1;
            changePlay(mVideoUrl, mVideoTitle);
        }
    }

    /** The pause ad picture, for users who aren't VIP. */
    private void showPauseAdvert() {
        if (FFTVApplication.vipDate > System.currentTimeMillis()) {
            return;
        }
        Advert pause = mAdvert == null ? null : mAdvert.getPause();
        if (pause == null || TextUtils.isEmpty(pause.getAd_image()) || !"img".equals(pause.getAd_type())) {
            return;
        }
        Glide.with(getContext()).load(pause.getAd_image()).into(pause_advert_img);
        pause_advert_box.setVisibility(VISIBLE);
        isShowPauseAdvert = true;
    }

    public boolean isShowPauseAdvert() {
        return isShowPauseAdvert;
    }

    public void closePauseAdvert() {
        pause_advert_box.setVisibility(GONE);
        isShowPauseAdvert = false;
    }

    public void setEpisodeTitle() {
        Video.Part part = currentPart();
        current_episode_text.setText(part == null ? "" : part.getTitle());
    }

    public void setEpisodeCurrentPosition(int position) {
        if (mPlayListAdapter != null) {
            mPlayListAdapter.setCurrentPosition(position);
            mPlayListAdapter.notifyDataSetChanged();
            function_episode_list.scrollToPosition(position);
        }
    }

    /** A part was picked: its group and sources show, and the panel closes while it loads. */
    public void onPartClick(int position) {
        mSourceSwitchCount = 0;
        if (mPlayIndexAdapter != null) {
            mPlayIndexAdapter.setCurrentPosition(position / mPlayIndexAdapter.getItemNum());
            mPlayIndexAdapter.notifyDataSetChanged();
        }
        setSourceList();
        setSourceTitle();
        function_block.setVisibility(GONE);
        EXOplayerActivity.isFunctionDisplay = false;
    }

    /** A focused part marks its group. */
    public void onPartFocus(int position) {
        if (mPlayIndexAdapter != null) {
            int group = position / mPlayIndexAdapter.getItemNum();
            mPlayIndexAdapter.changeFocusPosition(group);
            if (group < mPlayIndexAdapter.getItemCount()) {
                function_episode_group_list.smoothScrollToPosition(group);
            }
        }
    }

    /** A focused group brings its first part into view. */
    public void onPartIndexFocus(int index) {
        if (mPlayIndexAdapter != null) {
            mPlayIndexAdapter.setCurrentPosition(index);
            int position = index * mPlayIndexAdapter.getItemNum();
            LinearLayoutManager layoutManager = (LinearLayoutManager) function_episode_list.getLayoutManager();
            if (position < layoutManager.getItemCount()) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /** The next changePlay, on another source, goes on from where this one is. */
    public void changeSource() {
        int state = getCurrentState();
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mLastPosition = (int) getCurrentPositionWhenPlaying();
        } else {
            mLastPosition = EXOplayerActivity.videoCurrentPosition;
        }
    }

    public void setSourceTitle() {
        List<Source> sources = currentSources();
        int position = EXOplayerActivity.currentSourcePosition;
        if (sources != null && position >= 0 && position < sources.size()) {
            current_source_text.setText(sources.get(position).getSource_name());
        } else {
            current_source_text.setText(getResources().getString(R.string.live_source) + (position + 1));
        }
    }

    public void setSourceCurrentPosition(int position) {
        if (mSourceAdapter != null) {
            mSourceAdapter.setCurrentPosition(position);
        }
    }

    public void setSpeedTitle(String name) {
        current_speed_text.setText(name);
    }

    /** Plays on at the speed of the list's row. */
    public void setSpeedCurrentPosition(int position) {
        if (position < 0 || position >= SPEEDS.length) {
            return;
        }
        mSpeedPosition = position;
        if (mSpeedAdapter != null) {
            mSpeedAdapter.setCurrentPosition(position);
        }
        setSpeed(SPEEDS[position]);
    }

    public void setScreenTitle(String name) {
        current_screen_text.setText(name);
    }

    public void setScreenCurrentPosition(int position) {
        mScreenPosition = position;
        if (mScreenAdapter != null) {
            mScreenAdapter.setCurrentPosition(position);
        }
    }

    /** Sets the screen ratio, one of GSYVideoType's SCREEN_TYPE_* / SCREEN_MATCH_FULL. */
    public void resolveTypeUI(int showType) {
        GSYVideoType.setShowType(showType);
        changeTextureViewShowType();
    }

    @Override
    public void release() {
        if (!isPlayAD) {
            int state = getCurrentState();
            if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
                EXOplayerActivity.videoCurrentPosition = (int) getCurrentPositionWhenPlaying();
            }
        }
        mHandler.removeCallbacks(mAdTimer);
        isReleased = true;
        super.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }
}
