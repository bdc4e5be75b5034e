/*
 * Plays live TV channels full screen under remote-control keys, using a GSY video view backed by
 * either the Ijk or the Exo engine. On start it requests the channel list, puts a favourites group
 * built from saved favourites in front, restores the last watched channel and plays it, first
 * through a pre-roll ad from the same response when one applies. Player state callbacks drive
 * recovery: a buffering stall arms a one-second timer that moves to the channel's next line after
 * per-attempt thresholds, and an error moves to the next line at once. Programme guides in the
 * list let the user seek back into a past programme on the Exo engine, tracked by a further timer,
 * while an inactivity timer pauses playback after a set idle time. The fields
 * currentTitlePosition, currentPosition and currentSourcePosition index mTVList directly, so each
 * channel change must keep them in range together.
 */
package com.zaltedex.astvvideo.contract.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.live.fragment.EXOMenuFragment;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.ry.Advert;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.view.EmptyControlVideo;
import com.zaltedex.astvvideo.ui.view.FocusLeftRightRecyclerView;
import com.zaltedex.astvvideo.ui.view.FocusUpDownRecyclerView;
import com.zaltedex.astvvideo.utils.NetWorkSpeedUtils;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Each menu adapter reports focus and clicks back through these listener interfaces, so the menus
 * hold no playback logic of their own; each of the callbacks below restarts the inactivity timer
 * through noActionAlert.
 */
public class EXOTVLiveActivity extends BaseActivity implements TitleAdapter.OnClickListener,
        SourceAdapter.OnClickListener,
        SubTitleAdapter.OnClickListener,
        ProgramAdapter.OnProgramListener, WeekAdapter.OnWeekListener, WeekBottomAdapter.OnWeekBottomListener, ProgramBottomAdapter.OnProgramBottomListener {

    /**
     * Group titles for the left menu, rebuilt by refreshTitlelist in the same order as mTVList, so
     * index i names mTVList.get(i).
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Per-group copies of each group's channel list, indexed like mTVList; the channel adapter is
     * fed one entry at a time, and playback reads channel ids and titles from here.
     */
    private ArrayList<ArrayList<TvLiveNewBean.DataBean.SubBean>> mSubTitleList = new ArrayList<>();
    /**
     * Decoder rows whose resource ids are DECODER constant names, so onSourceClick turns a row
     * back into the constant with valueOf; initView selects a row by the stored constant's
     * ordinal, which assumes these rows follow the enum's declaration order.
     */
    private ArrayList<TvLiveNewBean.DataBean.SubBean.ResourceList> decoderList = new ArrayList<>();
    /**
     * Group that holds focus in the left menu, set by onTitleFocus; it can differ from the playing
     * group until a channel in it is clicked, and the programme-guide callbacks read channels from
     * this group.
     */
    private int titlePosition = 0;
    /**
     * Indexes into fragmentLists and the page number handed to each EXOMenuFragment, which passes
     * it back to onSourceClick to choose the branch.
     */
    public static final int PAGE_SOURCE = 0;
    public static final int PAGE_PLAYMANAGER = 1;
    public static final int PAGE_DECODER = 2;
    public static final int PAGE_SCREEN = 3;
    /**
     * Playing group, playing channel within that group, and playing line within that channel;
     * together they address the stream URL in mTVList.
     */
    private int currentTitlePosition = 0;
    private int currentPosition = 0;
    private int currentSourcePosition = 0;
    /**
     * Title of the channel last handed to play or autoChangePlay; onProgramSubTitleClick compares
     * against it to tell a click on the channel already playing.
     */
    private String currentSubTilte = "";
    private boolean isSwitching = false;
    /**
     * True while the live stream is stalled; each tick of the line-switch timer checks it and
     * stops itself once the PLAYING state or a manual action clears it.
     */
    private boolean isBuffering = false;
    private boolean isChangingSource = false;
    private boolean isMoveRight = false;
    private boolean isMoveLeft = false;
    private boolean isLookBack = false;

    private TitleAdapter mTitleAdapter;
    private SubTitleAdapter mSubTitleAdapter;
    private ProgramAdapter mProgramAdapter;
    private WeekAdapter mWeekAdapter;
    private WeekBottomAdapter mWeekBottomAdapter;
    private ProgramBottomAdapter mProgramBottomAdapter;
    /**
     * Request headers shared by every setUp call; the referer entry is put again before each one.
     */
    private static Map<String, String> mheadData = new HashMap<>();
    /**
     * Group whose channel is saved to history and logged; the channel-changing paths set it equal
     * to currentTitlePosition.
     */
    private int playTitlePosition = 0;
    /**
     * Channel focused in the menu's channel list; its guide fills the side programme list, and
     * onProgramClick starts lookback on it.
     */
    private int focusSubPosition = 0;
    /**
     * Programme being watched in lookback, highlighted in the guide lists; startLookBackTimer
     * updates it as the playhead crosses programme boundaries.
     */
    private int currentProgramId = 0;
    /**
     * Index into the playing channel's programlist of the day shown in the info strip and bottom
     * guide; -1 means today's date was not found, which makes bottomTVBoxShow show the
     * no-programme text.
     */
    private int currentWeekposition = -1;
    /**
     * Day focused in the side week list; onProgramClick reads the clicked programme from this day.
     */
    private int focusWeekPosition = 0;
    /**
     * Day focused in the bottom week strip; onProgramBottomClick reads programmes from this day.
     */
    private int focusWeekBottomPosition = 0;
    /**
     * Today's date as yyyy-MM-dd in GMT+8, compared with each ProgramList date to find today's
     * guide entry.
     */
    private String todayStr = "";
    /**
     * Target in ms of a seek still owed after switching to Exo for lookback; 0 when none is owed.
     */
    private long pendingSeekPosition = 0L;
    /**
     * Screen-ratio rows; each id is parsed to an int and handed to resolveTypeUI in onSourceClick.
     */
    private ArrayList<TvLiveNewBean.DataBean.SubBean.ResourceList> screenTypeList = new ArrayList<>();
    /**
     * The four menu pages, stored at the indexes given by the PAGE constants.
     */
    private ArrayList<Fragment> fragmentLists;

    /**
     * Live URL of the line last played; leaving or declining lookback replays this URL.
     */
    private String currentUrl = "";
    /**
     * Stream to play once the pre-roll ad finishes, fails or stalls too long.
     */
    private String adNextPlayUrl = "";
    private String adNextPlayTitle = "";
    /**
     * True from the start of a pre-roll ad until play starts the stream; the state listener and
     * the Enter and Menu keys branch on it.
     */
    private boolean isPlayAd = false;
    /**
     * Engine rows whose ids "live_ijk" and "live_EXO" are stored as the engine choice and read
     * back by setDefaultPlayerManager.
     */
    private ArrayList<TvLiveNewBean.DataBean.SubBean.ResourceList> playManagerList = new ArrayList<>();
    /**
     * Set when up or down steps into another group, so the next showTvMenu reloads the channel
     * list for that group.
     */
    private boolean isChangeTitle = false;

    @BindView(R.id.surface_play)
    EmptyControlVideo surface_play;

    @BindView(R.id.tv_live_recycler_view_title)
    RecyclerView tv_live_recycler_view_title;
    @BindView(R.id.tv_live_recycler_view_sub_title)
    FocusUpDownRecyclerView tv_live_recycler_view_sub_title;

    @BindView(R.id.tv_live_recycler_view_current_program)
    RecyclerView tv_live_recycler_view_current_program;
    @BindView(R.id.tv_live_recycler_view_week)
    RecyclerView tv_live_recycler_view_week;

    @BindView(R.id.tv_live_recycler_bottom_week)
    RecyclerView tv_live_recycler_bottom_week;
    @BindView(R.id.tv_live_recycler_bottom_program)
    FocusLeftRightRecyclerView tv_live_recycler_bottom_program;

    /**
     * Channel menu; while it, the settings panel below and both bottom guide panels are gone, up
     * and down keys change channel.
     */
    @BindView(R.id.tv_live_menu)
    View tv_live_menu;
    /**
     * Settings panel holding the source, engine, decoder and screen pages and the favourite
     * button.
     */
    @BindView(R.id.tv_live_menu_box)
    RelativeLayout tv_live_menu_box;
    @BindView(R.id.tv_live_menu_frame)
    FrameLayout tv_live_menu_frame;
    @BindView(R.id.ad_title)
    TextView ad_title;

    @BindView(R.id.lookback_seekbar_box)
    LinearLayout lookback_seekbar_box;
    /**
     * Shows how far the lookback playhead is through its programme, as a percentage set by the
     * lookback timer.
     */
    @BindView(R.id.play_seekbar)
    SeekBar play_seekbar;
    @BindView(R.id.ijk_play)
    ImageView ijk_play;
    @BindView(R.id.ijk_pause)
    ImageView ijk_pause;

    /**
     * Visible while lookback is active; the back key uses it to decide whether to return to live.
     */
    @BindView(R.id.title_lookback_box)
    RelativeLayout title_lookback_box;

    /**
     * Channel info strip; bottomTVBoxShow shows it and schedules it to turn invisible five seconds
     * later.
     */
    @BindView(R.id.bottom_tv_box)
    RelativeLayout bottom_tv_box;
    /**
     * Bottom guide panels: the first when the playing channel has guide days, the second when it
     * has none.
     */
    @BindView(R.id.bottom_lookback_have)
    RelativeLayout bottom_lookback_have;
    @BindView(R.id.bottom_lookback_no)
    RelativeLayout bottom_lookback_no;

    //两边的左右箭头
    @BindView(R.id.liveleft)
    ImageView liveleft;
    @BindView(R.id.liveright)
    ImageView liveright;

    //加载动画
    @BindView(R.id.img_loading)
    ImageView img_loading;
    @BindView(R.id.img_run)
    ImageView img_run;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;
    @BindView(R.id.live_bottom_alert_text)
    TextView live_bottom_alert_text;

    @BindView(R.id.right_top_title_box)
    RelativeLayout right_top_title_box;
    @BindView(R.id.right_top_title_index)
    TextView right_top_title_index;
    @BindView(R.id.right_top_title)
    TextView right_top_title;
    @BindView(R.id.right_top_network)
    TextView right_top_network;

    @BindView(R.id.tv_title_index)
    TextView tv_title_index;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.current_title_time)
    TextView current_title_time;
    @BindView(R.id.current_title_name)
    TextView current_title_name;
    @BindView(R.id.next_title_time)
    TextView next_title_time;
    @BindView(R.id.next_title_name)
    TextView next_title_name;
    @BindView(R.id.can_lookback)
    TextView can_lookback;

    @BindView(R.id.tv_change_source)
    TextView tv_change_source;
    @BindView(R.id.tv_change_decode)
    TextView tv_change_decode;
    @BindView(R.id.tv_change_screen)
    TextView tv_change_screen;
    @BindView(R.id.tv_change_favorite)
    TextView tv_change_favorite;
    @BindView(R.id.tv_change_player)
    TextView tv_change_player;

    /**
     * Spinner shown while a stream or ad is loading and hidden by the PLAYING state.
     */
    @BindView(R.id.progress)
    View progress;

    /**
     * Groups from the list response, with the favourites group at index 0 whenever any favourites
     * exist; every position field indexes this list.
     */
    private List<TvLiveNewBean.DataBean> mTVList;
    private static final String FAVORITE_VIDEO_ID = "999"; // 收藏频道的固定ID

    /**
     * Receives network-speed messages from NetWorkSpeedUtils and writes them to the loading
     * overlay.
     */
    private Handler runHandler;
    private Runnable mRunnable;
    /**
     * Posts the delayed hide of the info strip.
     */
    private Handler mHandler;
    private NetWorkSpeedUtils showSpeedObj;
    private AnimationDrawable mRunDrawable;
    private RotateAnimation mRotateAnimation;
    /**
     * Line-switch timer, armed when live buffering starts.
     */
    protected Timer timer;
    private TimerTask mTimerTask;
    protected Timer speedTimer;
    private TimerTask mSpeedTask;
    /**
     * Inactivity timer, restarted by key events and menu callbacks.
     */
    protected Timer timerHour;
    private TimerTask mTimerTaskHour;
    /**
     * Hides the lines-exhausted hint 15 seconds after it is shown.
     */
    private Handler showToastHandler;
    private Runnable showToastRunnable;
    /**
     * Updates lookback progress each second.
     */
    protected Timer lookback_timer;
    private TimerTask mLookBackTask;
    /**
     * Waits out a stalled or failed ad before starting the stream.
     */
    protected Timer adTimer;
    private TimerTask adTimerTask;
    /**
     * Counts down the ad's remaining seconds in ad_title.
     */
    protected Timer adShowTimer;
    private TimerTask adShowTask;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Ijk option list handed to GSYVideoManager; each start appends its format and codec options
     * and hands the list over again before setUp.
     */
    private List<VideoOptionModel> videoOptionList;
    /**
     * Last list response; history and analytics are written only while it is non-null.
     */
    private TvLiveNewBean mData;
    /**
     * Pre-roll ad from the list, kept only when its ad_image is non-empty.
     */
    private Advert mAdvert;
    private SurfaceHolder mHolder;

    /**
     * What code posts the channel change queued by playNext.
     */
    final int MSG_NEXT = 1;
    /**
     * Runs on the main looper so it can touch views; playNext removes any pending MSG_NEXT before
     * posting a new one a second later, so a burst of up or down presses ends in a single start of
     * the last chosen channel.
     */
    Handler playNextHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT) {
                progress.setVisibility(View.VISIBLE);
                String playUrl = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(0).getResource_url();
                releasePlayer();
                playAD(playUrl, false);
                getCurrentSourceList(0, PAGE_SOURCE);
            }
        }
    };

    /**
     * Views are bound before initView and the player options are set before the first start;
     * todayStr is set before the list request, whose callback compares guide dates with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijk_tv_live);
        ButterKnife.bind(this);
        // Full screen with the screen kept on for the whole time the player is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
        iniPlayer();
        // Guide dates are GMT+8 dates, so today's date is formatted in that zone rather than the
        // device's.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        todayStr = sdf.format(new Date());
        // The request is asynchronous; playback starts from its callback.
        getLiveListAndPlay();
    }

    /**
     * Sets up the menu lists, the four settings pages with their rows and selected rows, and the
     * focus behaviour of the settings buttons; the channel list arrives later from the request.
     */
    private void initView() {
        id_tv_loadingmsg.setText("加载中...");
        tv_live_recycler_view_title.setLayoutManager(new LinearLayoutManager(this));
        tv_live_recycler_view_sub_title.setLayoutManager(new LinearLayoutManager(this));
        tv_live_recycler_view_current_program.setLayoutManager(new LinearLayoutManager(this));
        tv_live_recycler_view_week.setLayoutManager(new LinearLayoutManager(this));
        tv_live_recycler_bottom_week.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_live_recycler_bottom_program.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //左侧菜单
        tv_live_menu.setVisibility(View.GONE);
        tv_live_menu_box.setVisibility(View.GONE);

        // This local list holds only the page titles and hides the field of the same name.
        ArrayList<String> mTitleList = new ArrayList<>(Arrays.asList(
                getString(R.string.live_source),
                getString(R.string.live_player),
                getString(R.string.live_decoder),
                getString(R.string.screen_title)
        ));
        fragmentLists = new ArrayList<>();
        // Added in PAGE order so that fragmentLists.get(PAGE_x) returns the page built for that
        // constant.
        fragmentLists.add(PAGE_SOURCE, new EXOMenuFragment(this, mTitleList.get(PAGE_SOURCE), PAGE_SOURCE));
        fragmentLists.add(PAGE_PLAYMANAGER, new EXOMenuFragment(this, mTitleList.get(PAGE_PLAYMANAGER), PAGE_PLAYMANAGER));
        fragmentLists.add(PAGE_DECODER, new EXOMenuFragment(this, mTitleList.get(PAGE_DECODER), PAGE_DECODER));
        fragmentLists.add(PAGE_SCREEN, new EXOMenuFragment(this, mTitleList.get(PAGE_SCREEN), PAGE_SCREEN));

        playManagerList = new ArrayList<>(Arrays.asList(
                new TvLiveNewBean.DataBean.SubBean.ResourceList("live_ijk", getResources().getString(R.string.ijk_player)),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("live_EXO", getResources().getString(R.string.exo_player))
        ));
        ((EXOMenuFragment) fragmentLists.get(PAGE_PLAYMANAGER)).setDataList(playManagerList);
        // The stored engine choice selects the engine row; any value other than "live_EXO" selects
        // row 0, the same Ijk default that setDefaultPlayerManager falls back to.
        String lastLivePlay = Model.getData().getLivePlayerIndex(this);
        switch (lastLivePlay) {
            case "live_ijk":
                ((EXOMenuFragment) fragmentLists.get(PAGE_PLAYMANAGER)).setCurrentSourcePosition(0);
                break;
            case "live_EXO":
                ((EXOMenuFragment) fragmentLists.get(PAGE_PLAYMANAGER)).setCurrentSourcePosition(1);
                break;
            default:
                ((EXOMenuFragment) fragmentLists.get(PAGE_PLAYMANAGER)).setCurrentSourcePosition(0);
                break;
        }
        decoderList = new ArrayList<>(Arrays.asList(
                new TvLiveNewBean.DataBean.SubBean.ResourceList(VideoConfig.DECODER.AUTO.name(), "智能解码"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList(VideoConfig.DECODER.MEDIACODEC.name(), "硬解码"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList(VideoConfig.DECODER.AVCODEC.name(), "软解码")
        ));
        ((EXOMenuFragment) fragmentLists.get(PAGE_DECODER)).setDataList(decoderList);
        // Selects the row at the stored decoder constant's ordinal.
        VideoConfig.DECODER lastDecoder = ShareUitls.getUsingMediaCodec(this, "decoder", 0);
        ((EXOMenuFragment) fragmentLists.get(PAGE_DECODER)).setCurrentSourcePosition(lastDecoder.ordinal());
        // Row 0 is selected to match resolveTypeUI(0) in iniPlayer; other ratios take effect only
        // when chosen in onSourceClick.
        screenTypeList = new ArrayList<>(Arrays.asList(
                new TvLiveNewBean.DataBean.SubBean.ResourceList("0", "原始比例"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("1", "16:9"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("2", "4:3"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("6", "18:9"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("-4", "全屏拉伸"),
                new TvLiveNewBean.DataBean.SubBean.ResourceList("4", "全屏裁减")
        ));
        ((EXOMenuFragment) fragmentLists.get(PAGE_SCREEN)).setDataList(screenTypeList);
        ((EXOMenuFragment) fragmentLists.get(PAGE_SCREEN)).setCurrentSourcePosition(0);
        // Focusing a settings button shows its page at once, so moving focus across the buttons
        // previews each page.
        focusListener(tv_change_source, PAGE_SOURCE);
        focusListener(tv_change_decode, PAGE_DECODER);
        focusListener(tv_change_screen, PAGE_SCREEN);
        focusListener(tv_change_player, PAGE_PLAYMANAGER);
        // The favourite button has no page, so focusing it detaches every added page.
        tv_change_favorite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                noActionAlert();
                if (hasFocus) {
                    hideAllFragments();
                }
            }
        });
        // Starting focus on the favourite button keeps every page detached until the user moves to
        // a page button.
        tv_change_favorite.requestFocus();
    }

    /**
     * Registers the Ijk options, picks the stored engine and installs the state listener that
     * routes player states into the ad or live handling below.
     */
    private void iniPlayer() {
        if (videoOptionList == null) {
            videoOptionList = new ArrayList<>();
        }
        // Options for every later start; play, playAD and autoChangePlay append to this list
        // rather than rebuilding it.
        VideoOptionModel max_buffer_size = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 10485760);//10M
        videoOptionList.add(max_buffer_size);
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
        videoOptionList.add(videoOptionModel);
        VideoOptionModel videoOptionModel2 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        videoOptionList.add(videoOptionModel2);
        VideoOptionModel videoOptionModelIjk = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
        videoOptionList.add(videoOptionModelIjk);
        VideoOptionModel opensles = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        videoOptionList.add(opensles);
        VideoOptionModel protocol_whitelist = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,crypto,file,http,https,tcp,tls,udp");
        videoOptionList.add(protocol_whitelist);
        VideoOptionModel analyzeduration = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000000);//1 seconds
        videoOptionList.add(analyzeduration);
        VideoOptionModel timeout = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);//10 seconds
        videoOptionList.add(timeout);

        VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        videoOptionList.add(videoOptionModel3);
        VideoOptionModel videoOptionModel6 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        videoOptionList.add(videoOptionModel6);
        VideoOptionModel videoOptionModel7 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        videoOptionList.add(videoOptionModel7);

        VideoOptionModel reconnect = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        videoOptionList.add(reconnect);

        VideoOptionModel videoOptionModel4 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        videoOptionList.add(videoOptionModel4);

        VideoOptionModel exo = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        videoOptionList.add(exo);

        // Must be handed over before the first setUp, which happens only after the list request
        // returns.
        GSYVideoManager.instance().setOptionModelList(videoOptionList);
        // Engine from the stored preference; lookback may later force Exo.
        setDefaultPlayerManager();
        surface_play.resolveTypeUI(0);
        // The listener branches each handled state on isPlayAd: ad states feed the ad timers, live
        // states feed line switching.
        surface_play.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    // While an ad plays, its countdown starts; for the live stream, clearing
                    // isBuffering stops the line-switch timer on its next tick.
                    case GSYVideoView.CURRENT_STATE_PLAYING:
                        if (isPlayAd) {
                            adBuffering = false;
                            if (progress.getVisibility() == View.VISIBLE) {
                                progress.setVisibility(View.GONE);
                            }
                            startADTitleTimer();
                        } else {
                            isBuffering = false;
                            progress.setVisibility(View.GONE);
                            live_bottom_alert_text.setVisibility(View.GONE);
                            hideRun();
                            // A seek owed after lookback switched to Exo is applied at the first
                            // PLAYING state and cleared, so later PLAYING states after rebuffering
                            // do not jump back to it.
                            if (pendingSeekPosition != 0L) {
                                surface_play.seekTo(pendingSeekPosition);
                                pendingSeekPosition = 0L;
                            }
                            saveEvent();
                        }
                        break;
                    // An ad stall waits up to adMaxBufferingDuration before giving up on the ad; a
                    // live stall shows the loader and arms the line-switch timer.
                    case GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START:
                        if (isPlayAd) {
                            progress.setVisibility(View.VISIBLE);
                            adBuffering = true;
                            autoChangePlayVideo(false);
                        } else {
                            progress.setVisibility(View.VISIBLE);
                            showRun();
                            isBuffering = true;
                            autoChangeSource();
                        }
                        break;
                    // Completion is handled like an error: an ad ends straight into the stream,
                    // and a live stream that ends or fails moves to the next line at once.
                    case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
                    case GSYVideoView.CURRENT_STATE_ERROR:
                        if (isPlayAd) {
                            adBuffering = true;
                            autoChangePlayVideo(true);
                        } else {
                            isBuffering = true;
                            errorChangeSource();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each focus change restarts the inactivity timer; gaining focus shows the given page, and a
     * negative page shows none.
     */
    public void focusListener(View v, int page) {
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //无操作计时处理
                noActionAlert();
                if (hasFocus && page >= 0) {
                    toggleFragment(page);
                }
            }
        });
    }

    /**
     * Detaches all four pages in one transaction and attaches the chosen one, adding it first if
     * it was never added or was removed by the back key. Detach keeps the fragment in the manager
     * so reattaching reuses it; commitAllowingStateLoss avoids an exception when focus changes
     * after state is saved.
     */
    private void toggleFragment(int position) {
        // 首先获取fragment管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏其他正在显示的Fragment
        hideFragments(transaction);
        // 得到当前点击的Fragment
        Fragment currentFragment = fragmentLists.get(position);
        // 判断当前的fragment是否已经添加，没有添加则添加
        if (!currentFragment.isAdded()) {
            // Every page is added under the same tag; the pages are reached through fragmentLists,
            // not by tag.
            transaction.add(R.id.tv_live_menu_frame, currentFragment, "history_fragment");
        }
        // 显示新的fragment
        transaction.attach(currentFragment);
        // 提交
        transaction.commitAllowingStateLoss();
    }

    /**
     * Detaches every page whether or not it was added; the caller then attaches one in the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragmentLists) {
            transaction.detach(fragment);
        }
    }

    /**
     * Used when back closes the settings panel; removed pages are added again by the next
     * toggleFragment.
     */
    private void removeFragments() {
        // 首先获取fragment管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 移除所有Fragment
        for (Fragment fragment : fragmentLists) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike hideFragments, skips pages never added, and commits its own transaction.
     */
    private void hideAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentLists) {
            if (fragment.isAdded()) {
                transaction.detach(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    //获取线路并播放第一个线路
    private void getLiveListAndPlay() {
        // Requests the list, keeps the optional ad, rebuilds the menus, restores the last channel,
        // starts playback and fills today's guide. A missing body, a failed request or an empty
        // list ends the activity through liveListFailed.
        RequestManager.getInstance().getTVLiveRequest(new retrofit2.Callback<TvLiveNewBean>() {
            @Override
            public void onResponse(Call<TvLiveNewBean> call, Response<TvLiveNewBean> response) {
                TvLiveNewBean mLiveBean = response.body();
                if (mLiveBean != null) {
                    // A login-check code shows the application's login error and stops here,
                    // without playing.
                    if (mLiveBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                        FFTVApplication.showLoginCheckError(EXOTVLiveActivity.this, mLiveBean.getMsg());
                    } else {
                        mData = mLiveBean;
                        if (mData != null && mData.getData() != null) {
                            mTVList = mData.getData().getTvlist();
                            // playAD additionally requires the ad type to be mp4 before playing
                            // it.
                            if (mData.getData().getLiveadvert() != null && mData.getData().getLiveadvert().getLive_before() != null) {
                                if (!TextUtils.isEmpty(mData.getData().getLiveadvert().getLive_before().getAd_image())) {
                                    mAdvert = mData.getData().getLiveadvert().getLive_before();
                                }
                            }
                        }
                        //默认播放第一个频道
                        currentTitlePosition = 0;
                        currentPosition = 0;
                        currentSourcePosition = 0;
                        mTitleList = new ArrayList<>();
                        mSubTitleList = new ArrayList<>();
                        // Positions were just reset to the first group, channel and line;
                        // refreshTitlelist may move them to the saved channel, and leaves them at
                        // 0 when no saved ids match.
                        if (mTVList != null && mTVList.size() > 0) {
                            //处理获取直播列表，增加收藏频道，重新设定上次播放频道
                            String video_id = ShareUitls.getLiveHistory(EXOTVLiveActivity.this, "live_history_video_id", "");
                            // Ids written by saveLiveHistory on the last exit.
                            String chapter_id = ShareUitls.getLiveHistory(EXOTVLiveActivity.this, "live_history_chapter_id", "");
                            refreshTitlelist(video_id, chapter_id);
                            //根据收藏状态更新收藏按钮文字
                            getFavorite();

                            // Releases any earlier player before the first start.
                            releasePlayer();
                            // True here asks playAD to set up decoder options before an ad; later
                            // channel changes pass false.
                            playAD(mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(currentSourcePosition).getResource_url(), true);
                        } else {
                            // Without any channel there is nothing to play or to step through.
                            liveListFailed();
                            return;
                        }
                        // Finds today's guide entry for the started channel so the info strip can
                        // show current and next programmes; currentWeekposition keeps its earlier
                        // value, -1 on first load, when no entry matches.
                        if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
                            //当前获取节目单当日数据
                            List<TvLiveNewBean.DataBean.SubBean.ProgramList> mPrograms = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist();
                            for (int i = 0; i < mPrograms.size(); i++) {
                                TvLiveNewBean.DataBean.SubBean.ProgramList programList = mPrograms.get(i);
                                //注意节目时间GMT+8
                                if (programList.getDate().equals(todayStr)) {
                                    currentWeekposition = i;
                                    break;
                                }
                            }
                        }
                        // Runs after currentWeekposition is set, since it reads the day index.
                        bottomTVBoxShow();
                        progress.setVisibility(View.VISIBLE);
                        // Fills the source page with the lines of the started channel and selects
                        // the line being played.
                        getCurrentSourceList(currentSourcePosition, PAGE_SOURCE);
                    }
                } else {
                    // An error status has no body, like a failed request.
                    liveListFailed();
                }
            }

            @Override
            public void onFailure(Call<TvLiveNewBean> call, Throwable t) {
                // A failed request ends the screen the same way as an empty or unusable response.
                liveListFailed();
            }
        });
    }

    /**
     * The channel list could not be had: the screen says so and closes, as it has nothing to play.
     */
    private void liveListFailed() {
        Toast.makeText(EXOTVLiveActivity.this, "直播数据加载失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    //是否支持h.265解码
    private boolean isH265DecoderSupport() {
        // Returns true on the first codec whose name contains both "decoder" and "hevc":
        // "c2.android.hevc.decoder" matches, "c2.android.avc.decoder" does not. Only names are
        // checked, so hardware and software codecs count alike; in AUTO mode the result decides
        // whether MediaCodec is enabled.
        int codecCount = MediaCodecList.getCodecCount();
        boolean hardWare = false;
        for (int i = 0; i < codecCount; i++) {//获取硬/软解码器列表
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            String codecsName = info.getName();
            if (codecsName.contains("decoder")) {//硬/软解码器列表中获取名好包含decoder
                if (codecsName.contains("hevc")) {//是否支持h 265 硬/软解码
                    hardWare = true;//支持
                    break;
                }
            }
        }
        return hardWare;
    }

    //播放广告
    private void playAD(String videoUrl, boolean initDecoder) {
        // Resets all ad state first so a previous ad's timers and countdown cannot act on the new
        // start.
        hideRun();
        adBuffering = false;
        releaseADTimer();
        adShowTimes = 0;
        stopADTitleTimer();
        ad_title.setVisibility(View.GONE);
        // The ad is skipped for a VIP whose vipDate lies ahead, when no ad was kept, or when its
        // type is not mp4; the stream then starts at once.
        if (FFTVApplication.vipDate > System.currentTimeMillis() || mAdvert == null || TextUtils.isEmpty(mAdvert.getAd_image()) || !mAdvert.getAd_type().equals("mp4")) {
            //VIP用户或无贴片广告，直接播放
            play(videoUrl);
            bottomTVBoxShow();
            // The loading overlay stays until the PLAYING state hides it.
            showRun();
        } else {
            //直播前贴片
            isPlayAd = true;
            // Countdown seed until the ad's real duration is known in startADTitleTimer.
            adShowTimes = mAdvert.getAd_time();
            // Held until startADTimer starts it after the ad ends, fails or stalls.
            adNextPlayUrl = videoUrl;
            if (videoUrl.indexOf("http") > 0 && videoUrl.endsWith(".m3u8")) {
                //设置 hls 直播流格式
                VideoOptionModel iformatFlv = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "hls");
                videoOptionList.add(iformatFlv);
            }
            // Decoder options and codec flags are set here only on the first start; on later ads
            // the flags from the previous start apply.
            if (initDecoder) {
                if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AUTO
                        || ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.MEDIACODEC) {
                    //自动处理或者硬解码
                    VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                    videoOptionList.add(videoOptionModel3);
                    VideoOptionModel videoOptionModel4 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    videoOptionList.add(videoOptionModel4);
                    VideoOptionModel videoOptionModel5 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                    videoOptionList.add(videoOptionModel5);
                } else {
                    VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    videoOptionList.add(videoOptionModel3);
                }
                GSYVideoManager.instance().setOptionModelList(videoOptionList);
                // AUTO enables MediaCodec only when an HEVC decoder is found; MEDIACODEC enables
                // it; AVCODEC and any other value disable it.
                if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AUTO) {
                    if (isH265DecoderSupport()) {
                        GSYVideoType.enableMediaCodec();
                        GSYVideoType.enableMediaCodecTexture();
                    } else {
                        GSYVideoType.disableMediaCodec();
                        GSYVideoType.disableMediaCodecTexture();
                    }
                } else {
                    if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.MEDIACODEC) {
                        GSYVideoType.enableMediaCodec();
                        GSYVideoType.enableMediaCodecTexture();
                    } else {
                        if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AVCODEC) {
                            GSYVideoType.disableMediaCodec();
                            GSYVideoType.disableMediaCodecTexture();
                        } else {
                            GSYVideoType.disableMediaCodec();
                            GSYVideoType.disableMediaCodecTexture();
                        }
                    }
                }
            }
            // The referer header goes with the ad request as with the stream.
            mheadData.put("referer", VideoConfig.REFERER_VALUE);
            surface_play.setMapHeadData(mheadData);
            // ad_image is given to setUp as the ad's media URL, with ad_title as the video title.
            surface_play.setUp(mAdvert.getAd_image(), false, mAdvert.getAd_title());
            surface_play.setNeedOrientationUtils(false);
            surface_play.startPlayLogic();
        }
    }

    /**
     * Starts a live line: clears ad mode, records the line as the last played URL and name,
     * applies the format, decoder options and codec flags chosen by the stored decoder, and
     * refreshes the favourite label.
     */
    private void play(String videoUrl) {
        isPlayAd = false;
        ad_title.setVisibility(View.GONE);
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
        }
        // Kept so lookback and its exit can replay this line.
        currentUrl = videoUrl;
        currentSubTilte = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle();
        String currentResourceTmp = videoUrl.substring(videoUrl.indexOf("://") + 3);
        if (currentResourceTmp.indexOf("?from=") > 0) {
            //去掉?from=参数
            currentResourceTmp = currentResourceTmp.substring(0, currentResourceTmp.indexOf("?from="));
        }
        Model.getData().setLastPlayUrl(this, currentResourceTmp);
        // The fallback name is used when the positions fall outside mSubTitleList, for example
        // before refreshTitlelist has built it.
        String titleTmp = "直播";
        if (currentTitlePosition >= 0 && mSubTitleList != null && mSubTitleList.size() > currentTitlePosition && currentPosition >= 0
                && mSubTitleList.get(currentTitlePosition) != null && mSubTitleList.get(currentTitlePosition).size() > currentPosition) {
            titleTmp = mSubTitleList.get(currentTitlePosition).get(currentPosition).getTitle();
        }
        Model.getData().setLastPlayName(this, titleTmp);
        if (videoUrl.indexOf("http") > 0 && videoUrl.endsWith(".m3u8")) {
            //设置 hls 直播流格式
            VideoOptionModel iformatFlv = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "hls");
            videoOptionList.add(iformatFlv);
        }
        // Same decoder handling as in playAD, applied on each live start so a decoder change from
        // the menu takes effect on the restart.
        if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AUTO
                || ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.MEDIACODEC) {
            //自动处理或者硬解码
            VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            videoOptionList.add(videoOptionModel3);
            VideoOptionModel videoOptionModel4 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            videoOptionList.add(videoOptionModel4);
            VideoOptionModel videoOptionModel5 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            videoOptionList.add(videoOptionModel5);
        } else {
            VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            videoOptionList.add(videoOptionModel3);
        }
        GSYVideoManager.instance().setOptionModelList(videoOptionList);
        if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AUTO) {
            if (isH265DecoderSupport()) {
                GSYVideoType.enableMediaCodec();
                GSYVideoType.enableMediaCodecTexture();
            } else {
                GSYVideoType.disableMediaCodec();
                GSYVideoType.disableMediaCodecTexture();
            }
        } else {
            if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.MEDIACODEC) {
                GSYVideoType.enableMediaCodec();
                GSYVideoType.enableMediaCodecTexture();
            } else {
                if (ShareUitls.getUsingMediaCodec(EXOTVLiveActivity.this, "decoder", 0) == VideoConfig.DECODER.AVCODEC) {
                    GSYVideoType.disableMediaCodec();
                    GSYVideoType.disableMediaCodecTexture();
                } else {
                    GSYVideoType.disableMediaCodec();
                    GSYVideoType.disableMediaCodecTexture();
                }
            }
        }
        mheadData.put("referer", VideoConfig.REFERER_VALUE);
        surface_play.setMapHeadData(mheadData);
        surface_play.setUp(videoUrl, false, titleTmp);
        surface_play.setNeedOrientationUtils(false);
        surface_play.startPlayLogic();
        // Logged once at start here and again when PLAYING is reached.
        saveEvent();
        //根据收藏状态更新收藏按钮文字
        getFavorite();
    }

    private void releasePlayer() {
        if (surface_play != null) {
            surface_play.release();
        }
    }

    private void startSpeedTimer() {
        try {
            if (speedTimer == null) {
                speedTimer = new Timer();
            }
            mSpeedTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            };
            speedTimer.schedule(mSpeedTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a byte count over a time span into a rate with decimal units: 2,500,000 bytes over
     * 1,000 ms gives "2.50 MB/s", 1,500 bytes over 1,000 ms gives "1.5 KB/s", and a zero or
     * negative count or span gives "0 B/s".
     */
    private String formatedSpeed(long bytes, long elapsed_milli) {
        if (elapsed_milli <= 0) {
            return "0 B/s";
        }
        if (bytes <= 0) {
            return "0 B/s";
        }
        // float keeps the fraction when bytes * 1000 is divided by a short span.
        float bytes_per_sec = ((float) bytes) * 1000.f / elapsed_milli;
        if (bytes_per_sec >= 1000 * 1000) {
            return String.format(Locale.US, "%.2f MB/s", bytes_per_sec / 1000 / 1000);
        } else if (bytes_per_sec >= 1000) {
            return String.format(Locale.US, "%.1f KB/s", bytes_per_sec / 1000);
        } else {
            return String.format(Locale.US, "%d B/s", (long) bytes_per_sec);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped and the next start creates a new
     * one.
     */
    private void releaseSpeedTimer() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        if (mSpeedTask != null) {
            mSpeedTask.cancel();
            mSpeedTask = null;
        }
    }

    /**
     * Stops everything that could fire after destruction: the queued channel change, the player,
     * all timers and the pending hint hide.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a channel change queued by playNext could run a second later against
        // released views.
        playNextHandler.removeMessages(MSG_NEXT);
        releasePlayer();
        releaseTimer();
        releaseSpeedTimer();
        releaseLookBackTimer();
        releaseTimerHour();
        hideRun();
        initChangeTimes();
        releaseADTimer();
        stopADTitleTimer();
    }

    /**
     * Every key release restarts the inactivity timer. Up and down change channel only while no
     * menu or bottom guide is shown; Enter opens the channel menu, or the VIP page during an ad;
     * back closes one layer at a time; Menu opens the settings panel outside ads. Each handled key
     * returns true so the default handling does not also run.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        noActionAlert();
        switch (keyCode) {
            // Up steps to the previous channel, down to the next.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (tv_live_menu.getVisibility() == View.GONE && tv_live_menu_box.getVisibility() == View.GONE && bottom_lookback_no.getVisibility() == View.GONE && bottom_lookback_have.getVisibility() == View.GONE) {
                    playNext(-1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (tv_live_menu.getVisibility() == View.GONE && tv_live_menu_box.getVisibility() == View.GONE && bottom_lookback_no.getVisibility() == View.GONE && bottom_lookback_have.getVisibility() == View.GONE) {
                    playNext(1);
                }
                return true;
            // During an ad Enter opens the VIP page instead of the menu.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (isPlayAd) {
                    Intent intent = new Intent(this, VipNewActivity.class);
                    intent.putExtra("fromPage", "fromLiveRequest");
                    this.startActivity(intent);
                } else {
                    if (tv_live_menu.getVisibility() == View.GONE) {
                        // Opening the menu cancels pending automatic line switching.
                        releaseTimer();
                        isBuffering = false;
                        //显示菜单
                        showTvMenu();
                    }
                }
                return true;
            // Closes, in order: the channel menu, the settings panel, the bottom guide, lookback;
            // only with none of these open does back save history and leave.
            case KeyEvent.KEYCODE_BACK:
                if (tv_live_menu.getVisibility() == View.VISIBLE) {
                    tv_live_menu.setVisibility(View.GONE);
                } else if (tv_live_menu_box.getVisibility() == View.VISIBLE) {
                    removeFragments();
                    tv_live_menu_box.setVisibility(View.GONE);
                } else if (bottom_lookback_have.getVisibility() == View.VISIBLE || bottom_lookback_no.getVisibility() == View.VISIBLE) {
                    bottom_lookback_have.setVisibility(View.GONE);
                    bottom_lookback_no.setVisibility(View.GONE);
                } else if (title_lookback_box.getVisibility() == View.VISIBLE) {
                    //关闭回看
                    releasePlayer();
                    // Lookback may have forced Exo, so the stored engine is restored before
                    // replaying the live line, and both retry counters restart.
                    setDefaultPlayerManager();
                    play(currentUrl);
                    title_lookback_box.setVisibility(View.GONE);
                    releaseLookBackTimer();
                    initChangeTimes();
                } else {
                    // Plain exit: history is saved so the next start resumes this channel.
                    releasePlayer();
                    saveLiveHistory();
                    finish();
                }
                return true;
            // The settings panel opens only when it is closed and no ad plays; other overlays are
            // hidden and focus starts on the favourite button.
            case KeyEvent.KEYCODE_MENU:
                if (tv_live_menu_box.getVisibility() == View.GONE && !isPlayAd) {
                    //取消其他视图显示
                    bottom_tv_box.setVisibility(View.INVISIBLE);
                    tv_live_menu.setVisibility(View.GONE);
                    bottom_lookback_have.setVisibility(View.GONE);
                    bottom_lookback_no.setVisibility(View.GONE);
                    hideRun();
                    //显示加载菜单
                    tv_live_menu_box.setVisibility(View.VISIBLE);
                    tv_change_favorite.requestFocus();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Moves the playing channel by updown (-1 up, +1 down), wrapping across groups, updates
     * highlights, guide day and info strip at once, and queues the actual start a second later
     * through playNextHandler. An empty channel list in the current group stops it after the
     * timers and counters are reset.
     */
    private void playNext(int updown) {
        releaseTimer();
        isBuffering = false;
        initChangeTimes();
        title_lookback_box.setVisibility(View.GONE);
        // Read before any position changes, so the boundary test uses the current group's size.
        List<TvLiveNewBean.DataBean.SubBean> subList = mTVList.get(currentTitlePosition).getSub();
        if (subList.isEmpty()) {
            return;
        }
        // With 3 channels at position 2, down gives 2 + 1 = 3 = size and moves to channel 0 of the
        // next group, or of group 0 after the last group; up from position 0 moves to the last
        // channel of the previous group, or of the last group from group 0.
        if (currentPosition + updown == subList.size() || currentPosition + updown == -1) {
            //处理上下频道
            isChangeTitle = true;
            if (updown > 0) {
                if (currentTitlePosition + updown == mTVList.size()) {
                    currentTitlePosition = 0;
                } else {
                    currentTitlePosition = currentTitlePosition + updown;
                }
                currentPosition = 0;
            } else {
                if (currentTitlePosition + updown == -1) {
                    currentTitlePosition = mTVList.size() - 1;
                } else {
                    currentTitlePosition = currentTitlePosition + updown;
                }
                // Last channel of the new group.
                currentPosition = mTVList.get(currentTitlePosition).getSub().size() - 1;
            }
        } else {
            currentPosition = currentPosition + updown;
        }
        // The playing group follows the step so history and events name the new channel.
        playTitlePosition = currentTitlePosition;
        mSubTitleAdapter.setCurrentSubid(mSubTitleList.get(playTitlePosition).get(currentPosition).getSub_id());
        // Cleared first so a channel without today's guide shows the no-programme text.
        currentWeekposition = -1;
        if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
            //当前获取节目单当日数据
            List<TvLiveNewBean.DataBean.SubBean.ProgramList> mPrograms = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist();
            for (int i = 0; i < mPrograms.size(); i++) {
                TvLiveNewBean.DataBean.SubBean.ProgramList programList = mPrograms.get(i);
                //注意节目时间GMT+8
                if (programList.getDate().equals(todayStr)) {
                    currentWeekposition = i;
                    break;
                }
            }
        }
        tv_live_menu.setVisibility(View.GONE);
        tv_live_menu_box.setVisibility(View.GONE);
        isSwitching = true;
        currentSourcePosition = 0;
        bottomTVBoxShow();
        //队列模式 防止多次点击导致的多次播放

        playNextHandler.removeMessages(MSG_NEXT);
        // The one-second delay lets repeated presses settle; the info strip already shows the
        // target channel meanwhile.
        playNextHandler.sendEmptyMessageDelayed(MSG_NEXT, 1000);
    }

    /**
     * Opens the channel menu on the playing group and channel, scrolled so both are in view; it
     * does nothing while the settings panel is open.
     */
    private void showTvMenu() {
        if (tv_live_menu_box.getVisibility() == View.GONE) {
            // Up or down may have moved into another group since the menu was last built, so its
            // channel list is reloaded.
            if (isChangeTitle) {
                mSubTitleAdapter.refresh(mSubTitleList.get(currentTitlePosition));
            }
            isChangeTitle = false;
            if (mTitleAdapter != null) {
                mTitleAdapter.setTitlePosition(currentTitlePosition);
                mTitleAdapter.setRedraw(true);
                if (currentTitlePosition != -1) {
                    // Scrolling waits for layout so the list's height is known. Item height comes
                    // from the laid-out row when present, else is estimated as 26sp text plus
                    // twice the x8 dimension. With a 600 px list and 60 px rows, 10 rows fit:
                    // group 12 scrolls to 12, group 5 scrolls to the top. The listener removes
                    // itself after one run.
                    tv_live_recycler_view_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) tv_live_recycler_view_title.getLayoutManager();
                            int containerHeight = tv_live_recycler_view_title.getHeight();
                            View itemView = layoutManager.findViewByPosition(currentTitlePosition);
                            float fontSp = 26;
                            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSp, getResources().getDisplayMetrics());
                            int dpSize = getResources().getDimensionPixelSize(R.dimen.x8);
                            int itemHeight = Math.round(textSize) + dpSize * 2;
                            if (itemView != null) {
                                itemHeight = itemView.getHeight();
                            }
                            // Rows that fit in the list at once.
                            int maxVisibleCount = containerHeight / itemHeight;
                            if (currentTitlePosition > maxVisibleCount - 1) {
                                tv_live_recycler_view_title.scrollToPosition(currentTitlePosition);
                            } else {
                                tv_live_recycler_view_title.scrollToPosition(0);
                            }
                            // 移除监听器，防止重复调用
                            tv_live_recycler_view_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
            // The channel list scrolls straight to the playing channel.
            if (mSubTitleAdapter != null) {
                mSubTitleAdapter.setTitlePosition(currentPosition);
                mSubTitleAdapter.setRedraw(true);
                if (currentPosition != -1) {
                    tv_live_recycler_view_sub_title.scrollToPosition(currentPosition);
                }
            }
            // Opens on the group and channel lists; the guide lists stay hidden and only the right
            // arrow shows.
            tv_live_recycler_view_title.setVisibility(View.VISIBLE);
            tv_live_recycler_view_sub_title.setVisibility(View.VISIBLE);
            tv_live_recycler_view_current_program.setVisibility(View.GONE);
            tv_live_recycler_view_week.setVisibility(View.GONE);
            liveleft.setVisibility(View.GONE);
            liveright.setVisibility(View.VISIBLE);

            tv_live_menu.setVisibility(View.VISIBLE);
            bottom_tv_box.setVisibility(View.INVISIBLE);
            bottom_lookback_have.setVisibility(View.GONE);
            bottom_lookback_no.setVisibility(View.GONE);
        }
    }
    /**
     * Coming back restarts the inactivity timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        noActionAlert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Leaving the foreground saves the channel and ends the activity, so the next visit starts
     * with a new list request and resumes from history.
     */
    @Override
    protected void onStop() {
        super.onStop();
        saveLiveHistory();
        finish();
    }

    /**
     * Key presses as well as releases restart the inactivity timer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        noActionAlert();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats seconds as [h:]mm:ss with hours left out when zero: 3725 gives "1:02:05", 65 gives
     * "01:05".
     */
    private String formatTime(int secNum) {
        int hours = secNum / 3600;
        int minutes = (secNum % 3600) / 60;
        int seconds = secNum % 60;
        String timeStr = "";
        if (hours > 0) {
            timeStr += hours + ":";
        }
        if (minutes < 10) {
            timeStr += "0" + minutes + ":";
        } else {
            timeStr += minutes + ":";
        }
        if (seconds < 10) {
            timeStr += "0" + seconds;
        } else {
            timeStr += seconds;
        }
        return timeStr;
    }


    /**
     * Focusing a group shows its channels without playing anything; the group is kept in
     * titlePosition for the guide callbacks.
     */
    @Override
    public void onTitleFocus(int position) {
        noActionAlert();
        mSubTitleAdapter.refresh(mSubTitleList.get(position));
        this.titlePosition = position;
        isMoveRight = false;
        isMoveLeft = false;
    }

    @Override
    public void onSubTitleFocus(int position) {
        noActionAlert();
    }

    @Override
    public void onSubTitleClick(int position) {
        noActionAlert();
    }

    /**
     * Fills and shows the info strip for the playing channel: its number and title, the programme
     * on now and the next one from day currentWeekposition, and the lookback marker when the
     * channel has any guide. It also hides the bottom guide and settings panel, and the strip
     * hides itself five seconds later.
     */
    private void bottomTVBoxShow() {
        bottom_lookback_have.setVisibility(View.GONE);
        bottom_lookback_no.setVisibility(View.GONE);
        tv_live_menu_box.setVisibility(View.GONE);
        // Concatenation turns the numeric display order into text for setText.
        String orderStr = "" + mTVList.get(currentTitlePosition).getSub().get(currentPosition).getDisplay_order();
        String titleStr = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle();
        tv_title_index.setText(orderStr);
        tv_title.setText(titleStr);
        //处理节目单内容显示
        if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
            //显示当前节目，下期节目
            if (currentWeekposition >= 0 && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > currentWeekposition) {
                // The guard keeps currentWeekposition inside the day list; otherwise both lines
                // show the no-programme text.
                List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> mCurrentPrograms = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(currentWeekposition).getProgram();
                if (mCurrentPrograms != null && mCurrentPrograms.size() > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    // Guide times are epoch seconds, so now is taken in seconds to compare.
                    int todayTimestamp = (int) (System.currentTimeMillis() / 1000);
                    for (TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram cLiveProgram : mCurrentPrograms) {
                        // Programmes are walked in list order: one spanning now fills the current
                        // line, and the first one starting later fills the next line and ends the
                        // walk; programmes already over are passed by.
                        if (cLiveProgram.getStarttime() <= todayTimestamp && todayTimestamp <= cLiveProgram.getEndtime()) {
                            if (!TextUtils.isEmpty(cLiveProgram.getName())) {
                                current_title_name.setText(cLiveProgram.getName());
                                String playTimeStr = sdf.format(new Date(cLiveProgram.getStarttime() * 1000L));
                                current_title_time.setText(playTimeStr);
                            } else {
                                current_title_name.setText(getResources().getString(R.string.no_program));
                                current_title_time.setText(getResources().getString(R.string.no_program_time));
                            }
                        } else if (todayTimestamp < cLiveProgram.getStarttime()) {
                            if (!TextUtils.isEmpty(cLiveProgram.getName())) {
                                next_title_name.setText(cLiveProgram.getName());
                                String playTimeStr = sdf.format(new Date(cLiveProgram.getStarttime() * 1000L));
                                next_title_time.setText(playTimeStr);
                                break;
                            } else {
                                next_title_name.setText(getResources().getString(R.string.no_program));
                                next_title_time.setText(getResources().getString(R.string.no_program_time));
                                break;
                            }
                        }
                    }
                }
            } else {
                current_title_name.setText(getResources().getString(R.string.no_program));
                current_title_time.setText(getResources().getString(R.string.no_program_time));
                next_title_name.setText(getResources().getString(R.string.no_program));
                next_title_time.setText(getResources().getString(R.string.no_program_time));
            }
            //显示回看
            can_lookback.setVisibility(View.VISIBLE);
        } else {
            current_title_name.setText(getResources().getString(R.string.no_program));
            current_title_time.setText(getResources().getString(R.string.no_program_time));
            next_title_name.setText(getResources().getString(R.string.no_program));
            next_title_time.setText(getResources().getString(R.string.no_program_time));
            can_lookback.setVisibility(View.GONE);
        }
        // Created once and reused for every later hide.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // When the strip is already up, the pending hide is dropped so the five seconds restart
        // from this call.
        if (bottom_tv_box.getVisibility() == View.VISIBLE) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);//如果已存在就先移除
            }
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                bottom_tv_box.setVisibility(View.INVISIBLE);
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        bottom_tv_box.setVisibility(View.VISIBLE);
    }

    //显示加载内容,所有的直播（or 回看）播放加载内容
    private void showRun() {
        // Shows the top-right loading overlay for the playing channel with live network speed and
        // two animations; hideRun undoes it. Repeated calls reuse the handler and speed helper and
        // replace the rotation.
        String orderStr = "" + mTVList.get(currentTitlePosition).getSub().get(currentPosition).getDisplay_order();
        String titleStr = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle();
        right_top_title_index.setText(orderStr);
        right_top_title.setText(titleStr);
        // The handler and the speed helper are created once; the helper posts MSG_NET_SPEED
        // messages whose text goes to right_top_network.
        if (runHandler == null) {
            runHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == NetWorkSpeedUtils.MSG_NET_SPEED) {
                        String netSpeed = msg.obj.toString();//获取网络速度
                        right_top_network.setText(netSpeed);
                    }
                    super.handleMessage(msg);
                }
            };
        }
        if (showSpeedObj == null) {
            showSpeedObj = new NetWorkSpeedUtils(this, runHandler);
        }
        showSpeedObj.startShowNetSpeed();
        mRunDrawable = (AnimationDrawable) img_run.getDrawable();
        // The old rotation is cancelled first so repeated calls do not stack animations.
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
            mRotateAnimation = null;
        }
        // One turn from 0 to -359 degrees about the centre every 500 ms, repeated without end, so
        // it spins anticlockwise.
        mRotateAnimation = new RotateAnimation(0.0f, -359.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        img_loading.setAnimation(mRotateAnimation);
        mRotateAnimation.start();
        img_run.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRunDrawable.start();
            }
        }, 100);
        right_top_title_box.setVisibility(View.VISIBLE);
    }

    private void hideRun() {
        if (mRunDrawable != null) {
            mRunDrawable.stop();
        }
        if (showSpeedObj != null) {
            showSpeedObj.stopShowNetSpeed();
        }
        img_loading.clearAnimation();
        img_run.clearAnimation();
        // Invisible rather than gone, so the overlay keeps its layout space.
        right_top_title_box.setVisibility(View.INVISIBLE);
    }

    /**
     * For the source page, loads the playing channel's lines as rows and records position as the
     * playing line; for every page, marks that row as selected.
     */
    private void getCurrentSourceList(int position, int pagePosition) {
        if (pagePosition == PAGE_SOURCE) {
            List<TvLiveNewBean.DataBean.SubBean.ResourceList> mResourceList = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource();
            currentSourcePosition = position;
            ((EXOMenuFragment) fragmentLists.get(pagePosition)).setDataList(mResourceList);
        }
        ((EXOMenuFragment) fragmentLists.get(pagePosition)).setCurrentSourcePosition(position);
    }

    @Override
    public void onSourceFocus(int position) {
        noActionAlert();
    }

    /**
     * Applies a settings row: a line restarts the stream on it, a decoder or engine row is stored
     * and the current line restarted, a screen row changes scaling without restart. Automatic
     * switching is cancelled first, and the chosen row is marked at the end.
     */
    @Override
    public void onSourceClick(int position, int pagePosition) {
        noActionAlert();
        releaseTimer();
        isBuffering = false;
        if (pagePosition == PAGE_SOURCE) {
            //切换线路
            String url = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(position).getResource_url();
            // Restarts without an ad; play reads only the URL, so the line index can be recorded
            // after it.
            tv_live_menu.setVisibility(View.GONE);
            tv_live_menu_box.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            showRun();
            releasePlayer();
            play(url);
            currentSourcePosition = position;
            bottomTVBoxShow();
        } else if (pagePosition == PAGE_DECODER) {
            //切换解码
            ShareUitls.putUsingMediaCodec(EXOTVLiveActivity.this, "decoder", VideoConfig.DECODER.valueOf(decoderList.get(position).getResource_id()));
            // The stored decoder is read by play, so restarting the current line applies it.
            String url = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(currentSourcePosition).getResource_url();
            tv_live_menu.setVisibility(View.GONE);
            tv_live_menu_box.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            showRun();
            releasePlayer();
            play(url);
            bottomTVBoxShow();
        } else if (pagePosition == PAGE_SCREEN) {
            //设置屏幕比例
            if (position < screenTypeList.size()) {
                // A row outside the list or an id that fails to parse falls back to ratio 0.
                try {
                    //是否是正确的id
                    surface_play.resolveTypeUI(Integer.parseInt(screenTypeList.get(position).getResource_id()));
                } catch (Exception e) {
                    surface_play.resolveTypeUI(0);
                }
            } else {
                surface_play.resolveTypeUI(0);
            }
        } else if (pagePosition == PAGE_PLAYMANAGER) {
            //设置播放器引擎
            String livePlayIndex = playManagerList.get(position).getResource_id();
            // Stored first so setDefaultPlayerManager reads the new engine before the restart.
            Model.getData().setLivePlayerIndex(EXOTVLiveActivity.this, livePlayIndex);
            setDefaultPlayerManager();
            String url = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(currentSourcePosition).getResource_url();
            tv_live_menu.setVisibility(View.GONE);
            tv_live_menu_box.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            showRun();
            releasePlayer();
            play(url);
            bottomTVBoxShow();
        }
        // Marks the chosen row; for the source page this also reloads the lines and sets
        // currentSourcePosition.
        getCurrentSourceList(position, pagePosition);
    }

    /**
     * Called at each live buffering start; re-arming resets the elapsed count to 0, so thresholds
     * measure the latest stall.
     */
    public void autoChangeSource() {
        if (isBuffering) {
            releaseTimer();
            startTimer();
        }
    }

    /**
     * Ticks once a second, counting stall seconds in mCurrentCost. When the stall reaches the
     * threshold for attempt mChangeTimes, it moves to the next line, cycling back to 0 after the
     * last; once attempts reach the number of thresholds it shows the hint and stops. If a
     * threshold were 8000 ms, the switch would come on the tick where mCurrentCost is 8, about
     * eight seconds in, since the first tick runs at once.
     */
    private void startTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // Reset on each arm so the count covers only this stall.
            mCurrentCost = 0;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer threads cannot touch views, so each tick's work runs on the UI thread.
                    runOnUiThread(() -> {
                        if (isBuffering) {
                            // Every threshold used: the hint replaces further switching until
                            // initChangeTimes resets the counters on a channel change or on
                            // leaving lookback.
                            if (mChangeTimes >= FFTVApplication.LIVE_CHANGE_SOURCE_TIMER_NUMBERS.length) {
                                //如果换了所有线路,给出kf提示
                                autoChangeShowToast();
                                releaseTimer();
                                isBuffering = false;
                            } else if (mChangeTimes < FFTVApplication.LIVE_CHANGE_SOURCE_TIMER_NUMBERS.length && mCurrentCost * 1000 >= FFTVApplication.LIVE_CHANGE_SOURCE_TIMER_NUMBERS[mChangeTimes]) { //ms
                                // The timer stops before the switch; the new line's own buffering
                                // re-arms it.
                                releaseTimer();
                                isBuffering = false;
                                // With one line there is nowhere to switch, so only a toast shows.
                                if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().size() <= 1) {
                                    Toast.makeText(EXOTVLiveActivity.this, getResources().getString(R.string.live_source1), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        if (currentSourcePosition < mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().size() - 1) {
                                            currentSourcePosition++;
                                        } else {
                                            currentSourcePosition = 0;
                                        }
                                        String url = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(currentSourcePosition).getResource_url();
                                        tv_live_menu.setVisibility(View.GONE);
                                        tv_live_menu_box.setVisibility(View.GONE);
                                        progress.setVisibility(View.VISIBLE);
                                        showRun();
                                        releasePlayer();
                                        // autoChangePlay keeps the current codec flags and skips
                                        // the ad.
                                        autoChangePlay(url);
                                        mChangeTimes++;
                                        bottomTVBoxShow();
                                        getCurrentSourceList(currentSourcePosition, PAGE_SOURCE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Counts one second of the stall.
                                mCurrentCost++;
                            }
                        } else {
                            releaseTimer();
                        }
                    });
                }
            };
            // Period 1000 ms with no initial delay.
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped and the next start builds a new
     * one.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Moves straight to the next line after an error or end of stream, cycling like the buffering
     * path. errorChangeTimes allows one switch per line: with 3 lines the fourth error in a row
     * shows the hint instead.
     */
    public void errorChangeSource() {
        releaseTimer();
        isBuffering = false;
        if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().size() <= 1) {
            Toast.makeText(EXOTVLiveActivity.this, getResources().getString(R.string.live_source1), Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (errorChangeTimes >= mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().size()) {
                    autoChangeShowToast();
                } else {
                    if (currentSourcePosition < mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().size() - 1) {
                        currentSourcePosition++;
                    } else {
                        currentSourcePosition = 0;
                    }
                    String url = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource().get(currentSourcePosition).getResource_url();
                    tv_live_menu.setVisibility(View.GONE);
                    tv_live_menu_box.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    showRun();
                    releasePlayer();
                    // Counted after the start so the next error sees this attempt.
                    autoChangePlay(url);
                    errorChangeTimes++;
                    bottomTVBoxShow();
                    getCurrentSourceList(currentSourcePosition, PAGE_SOURCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A lighter start used by automatic switching: records the URL and name like play and sends
     * the HLS option, but leaves ad state, spinner, codec flags, event logging and favourite label
     * as they are.
     */
    private void autoChangePlay(String videoUrl) {
        currentUrl = videoUrl;
        currentSubTilte = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle();
        String currentResourceTmp = videoUrl.substring(videoUrl.indexOf("://") + 3);
        if (currentResourceTmp.indexOf("?from=") > 0) {
            //去掉?from=参数
            currentResourceTmp = currentResourceTmp.substring(0, currentResourceTmp.indexOf("?from="));
        }
        Model.getData().setLastPlayUrl(this, currentResourceTmp);
        String titleTmp = "直播";
        if (currentTitlePosition >= 0 && mSubTitleList != null && mSubTitleList.size() > currentTitlePosition && currentPosition >= 0
                && mSubTitleList.get(currentTitlePosition) != null && mSubTitleList.get(currentTitlePosition).size() > currentPosition) {
            titleTmp = mSubTitleList.get(currentTitlePosition).get(currentPosition).getTitle();
        }
        Model.getData().setLastPlayName(this, titleTmp);
        if (videoUrl.indexOf("http") > 0 && videoUrl.endsWith(".m3u8")) {
            //设置 hls 直播流格式
            VideoOptionModel iformatFlv = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "hls");
            videoOptionList.add(iformatFlv);
        }
        // Hands over the list with any options appended since the last start.
        GSYVideoManager.instance().setOptionModelList(videoOptionList);
        mheadData.put("referer", VideoConfig.REFERER_VALUE);
        surface_play.setMapHeadData(mheadData);
        surface_play.setUp(videoUrl, false, titleTmp);
        surface_play.setNeedOrientationUtils(false);
        surface_play.startPlayLogic();
    }

    private int mCurrentCost = 0;//计时器执行次数
    private int mChangeTimes = 0;//缓冲超时切换线路次数
    private int errorChangeTimes = 0;//出错切换线路次数

    /**
     * Resets both switch counters after a channel change or leaving lookback, and drops the
     * pending hide of the hint; the hint is then hidden by the PLAYING state or by noActionAlert
     * when playback is not running.
     */
    private void initChangeTimes() {
        mChangeTimes = 0;
        errorChangeTimes = 0;
        if (showToastHandler != null && showToastRunnable != null) {
            showToastHandler.removeCallbacks(showToastRunnable);//如果已存在就先移除
        }
    }

    /**
     * Shows the hint for 15 seconds; a repeat call replaces the earlier pending hide so the 15
     * seconds restart.
     */
    private void autoChangeShowToast() {
        live_bottom_alert_text.setText(FFTVApplication.LIVE_KF_TIPS);
        live_bottom_alert_text.setVisibility(View.VISIBLE);
        if (showToastHandler == null) {
            showToastHandler = new Handler();
        }
        if (showToastRunnable != null) {
            showToastHandler.removeCallbacks(showToastRunnable);//如果已存在就先移除
        }
        showToastRunnable = new Runnable() {
            @Override
            public void run() {
                live_bottom_alert_text.setVisibility(View.GONE);
            }
        };
        showToastHandler.postDelayed(showToastRunnable, 15 * 1000);
    }

    /**
     * Saves the playing channel as group id and channel id; getVideoid swaps the favourites group
     * for the channel's real group, so refreshTitlelist can match it on the next start.
     */
    private void saveLiveHistory() {
        if (mData != null && mTVList != null) {
            // Indexed by playTitlePosition, which the channel-changing paths keep equal to
            // currentTitlePosition.
            String live_history_video_id = getVideoid(mTVList.get(playTitlePosition).getId(), mTVList.get(playTitlePosition).getSub().get(currentPosition).getSub_id());
            String live_history_chapter_id = mTVList.get(playTitlePosition).getSub().get(currentPosition).getSub_id();
            ShareUitls.putLiveHistory(this, "live_history_video_id", live_history_video_id);
            ShareUitls.putLiveHistory(this, "live_history_chapter_id", live_history_chapter_id);
        }
    }

    /**
     * Logs an analytics event named after the group and channel ids and adds the channel to the
     * watch log; any exception is dropped so logging cannot interrupt playback.
     */
    private void saveEvent() {
        try {
            if (mData != null && mTVList != null) {
                String video_id = getVideoid(mTVList.get(playTitlePosition).getId(), mTVList.get(playTitlePosition).getSub().get(currentPosition).getSub_id());
                String video_name = mTVList.get(playTitlePosition).getTitle();
                String chapter_id = mTVList.get(playTitlePosition).getSub().get(currentPosition).getSub_id();
                String chapter_name = mTVList.get(playTitlePosition).getSub().get(currentPosition).getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("udid", UserUtils.getUUID(this));
                bundle.putString("live_history_video_id", video_id);
                bundle.putString("live_history_video_name", video_name);
                bundle.putString("live_history_chapter_id", chapter_id);
                bundle.putString("live_history_chapter_name", chapter_name);
                mFirebaseAnalytics.logEvent("history_" + video_id + "_" + chapter_id, bundle);
                // The lines come from currentTitlePosition while the names come from
                // playTitlePosition; the two are kept equal on channel changes.
                LiveManager.addWatchlog(this, new LiveVideo(video_id, video_name, chapter_id, chapter_name, mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Focusing a channel in the focused group loads that channel's guide for today into the side
     * programme list; with no guide or no entry for today the list is given null. It also moves
     * currentWeekposition to today's index when found.
     */
    @Override
    public void onProgramSubTitleFocus(int position) {
        noActionAlert();
        focusSubPosition = position;

        List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programLists = null;
        if (mTVList.get(titlePosition).getSub().get(focusSubPosition).getProgramlist() != null && mTVList.get(titlePosition).getSub().get(focusSubPosition).getProgramlist().size() > 0) {
            //当前获取节目单当日数据
            List<TvLiveNewBean.DataBean.SubBean.ProgramList> mPrograms = mTVList.get(titlePosition).getSub().get(focusSubPosition).getProgramlist();
            for (int i = 0; i < mPrograms.size(); i++) {
                TvLiveNewBean.DataBean.SubBean.ProgramList programList = mPrograms.get(i);
                //注意节目时间GMT+8
                if (programList.getDate().equals(todayStr)) {
                    currentWeekposition = i;
                    programLists = mTVList.get(titlePosition).getSub().get(focusSubPosition).getProgramlist().get(currentWeekposition).getProgram();
                    break;
                }
            }
        }
        // The adapter is created on first use and reused after.
        if (mProgramAdapter == null) {
            mProgramAdapter = new ProgramAdapter(this, this);
            mProgramAdapter.setData(programLists);
            tv_live_recycler_view_current_program.setAdapter(mProgramAdapter);
        } else {
            mProgramAdapter.setData(programLists);
            mProgramAdapter.refresh();
            mProgramAdapter.notifyDataSetChanged();
        }
        liveright.setVisibility(View.VISIBLE);
        isMoveRight = false;
        isMoveLeft = false;
    }

    @Override
    public void onProgramSubTitleClick(int position) {
        noActionAlert();
        // Index alone is not enough because the focused group may differ from the playing one, so
        // the title is compared too.
        if (currentPosition == position && mTVList.get(titlePosition).getSub().get(position).getTitle().equals(currentSubTilte)) {
            tv_live_menu.setVisibility(View.GONE);
            tv_live_menu_box.setVisibility(View.GONE);
            bottomTVBoxShow();
        } else {
            // The focused group becomes the playing group.
            currentTitlePosition = titlePosition;
            currentPosition = position;
            releaseTimer();
            isBuffering = false;
            playTitlePosition = currentTitlePosition;
            String url = mTVList.get(playTitlePosition).getSub().get(currentPosition).getResource().get(0).getResource_url();
            tv_live_menu.setVisibility(View.GONE);
            tv_live_menu_box.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            releasePlayer();
            // false leaves the codec flags of the previous start in place for an ad.
            playAD(url, false);
            initChangeTimes();
            mTitleAdapter.setTitlePosition(currentTitlePosition);
            mSubTitleAdapter.setTitlePosition(currentPosition);
            mSubTitleAdapter.setCurrentSubid(mSubTitleList.get(currentTitlePosition).get(currentPosition).getSub_id());
            currentSourcePosition = 0;
            bottomTVBoxShow();
            getCurrentSourceList(currentSourcePosition, PAGE_SOURCE);
        }
    }

    @Override
    public void onProgramFocus(int position) {
        noActionAlert();
        isMoveRight = false;
        isMoveLeft = false;
    }

    /**
     * Starts lookback at the clicked programme of the focused day. The seek target is the current
     * play position minus how far the programme's start lies before now: at position 3,600,000 ms
     * with a start 1,800,000 ms ago, the target is 1,800,000 ms.
     */
    @Override
    public void onProgramClick(int position) {
        noActionAlert();
        releaseTimer();
        isBuffering = false;
        // The programme belongs to the focused channel of the focused group; when that is not the
        // playing channel, lookback runs on its first line.
        if (currentTitlePosition != titlePosition || currentPosition != focusSubPosition) {
            currentSourcePosition = 0;
            currentUrl = mTVList.get(titlePosition).getSub().get(focusSubPosition).getResource().get(0).getResource_url();
        }
        currentTitlePosition = titlePosition;
        playTitlePosition = currentTitlePosition;
        //点击当前节目开始回看
        tv_live_menu.setVisibility(View.GONE);
        tv_live_menu_box.setVisibility(View.GONE);
        currentPosition = focusSubPosition;
        progress.setVisibility(View.VISIBLE);
        showRun();
        mTitleAdapter.setTitlePosition(currentTitlePosition);
        mSubTitleAdapter.setTitlePosition(currentPosition);
        mSubTitleAdapter.setCurrentSubid(mSubTitleList.get(currentTitlePosition).get(currentPosition).getSub_id());
        // Without a guide no seek happens and only the menus close with the channel highlighted.
        if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
            //获取所选日期的节目单
            List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> mCurrentPrograms = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(focusWeekPosition).getProgram();
            long currentTimeMillis = System.currentTimeMillis();
            // Guide starts are in seconds and are scaled to milliseconds.
            long playTagetTimeMillis = mCurrentPrograms.get(position).getStarttime() * 1000L;
            if (surface_play != null) {
                // showLookBackBox decides from the target whether to seek back or return to live.
                showLookBackBox(surface_play.getCurrentPositionWhenPlaying() - (currentTimeMillis - playTagetTimeMillis));
                currentWeekposition = focusWeekPosition;
                currentProgramId = mCurrentPrograms.get(position).getProgram_id();
                mProgramAdapter.setCurrentProgramid(mCurrentPrograms.get(position).getProgram_id());
            }
        }
    }

    /**
     * Focusing a day loads that day's programmes for channel focusSubPosition of the playing group
     * into the side list and records the day for onProgramClick.
     */
    @Override
    public void onWeekFocus(int position) {
        noActionAlert();
        isMoveRight = false;
        isMoveLeft = false;

        List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programLists = null;
        // position indexes the programlist directly.
        if (mTVList.get(currentTitlePosition).getSub().get(focusSubPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(focusSubPosition).getProgramlist().size() > 0) {
            programLists = mTVList.get(currentTitlePosition).getSub().get(focusSubPosition).getProgramlist().get(position).getProgram();
        }
        if (mProgramAdapter == null) {
            mProgramAdapter = new ProgramAdapter(this, this);
            mProgramAdapter.setData(programLists);
            tv_live_recycler_view_current_program.setAdapter(mProgramAdapter);
        } else {
            mProgramAdapter.setData(programLists);
            mProgramAdapter.refresh();
            mProgramAdapter.notifyDataSetChanged();
        }
        focusWeekPosition = position;
    }

    /**
     * Loads the focused bottom day's programmes for the playing channel and records the day; a
     * negative position is ignored.
     */
    @Override
    public void onWeekBottomFocus(int position) {
        noActionAlert();
        if (position >= 0) {
            List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programLists = null;
            if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
                programLists = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(position).getProgram();
            }
            if (mProgramBottomAdapter == null) {
                mProgramBottomAdapter = new ProgramBottomAdapter(this, this);
                mProgramBottomAdapter.setData(programLists);
                mProgramBottomAdapter.setRedraw(true);
                tv_live_recycler_bottom_program.setAdapter(mProgramBottomAdapter);
            } else {
                mProgramBottomAdapter.setData(programLists);
                mProgramBottomAdapter.refresh();
            }
            focusWeekBottomPosition = position;
        }
    }

    @Override
    public void onProgramBottomFocus(int position) {
        noActionAlert();
    }

    /**
     * With the bottom guide hidden, a click acts as an Enter release; with it shown, the clicked
     * programme starts lookback the same way as onProgramClick, and the guide closes.
     */
    @Override
    public void onProgramBottomClick(int position) {
        noActionAlert();
        if (bottom_lookback_have.getVisibility() != View.VISIBLE) {
            //显示频道列表
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
            onKeyUp(KeyEvent.KEYCODE_ENTER, event);
        } else {
            releaseTimer();
            isBuffering = false;
            if (mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0
                    && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(focusWeekBottomPosition).getProgram() != null
                    && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(focusWeekBottomPosition).getProgram().size() > 0) {
                //获取所选日期的节目
                TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram currentProgram = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(focusWeekBottomPosition).getProgram().get(position);
                long currentTimeMillis = System.currentTimeMillis();
                long playTagetTimeMillis = currentProgram.getStarttime() * 1000L;
                if (surface_play != null) {
                    // Same target as onProgramClick: play position minus the time since the
                    // programme started.
                    showLookBackBox(surface_play.getCurrentPositionWhenPlaying() - (currentTimeMillis - playTagetTimeMillis));
                    currentWeekposition = focusWeekBottomPosition;
                    currentProgramId = currentProgram.getProgram_id();
                    mProgramBottomAdapter.setCurrentProgramid(currentProgram.getProgram_id());
                    bottom_lookback_have.setVisibility(View.GONE);
                    bottom_lookback_no.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the bottom guide for the playing channel, selecting day currentWeekposition when known
     * and highlighting currentProgramId; the "have" panel shows when the channel has guide days,
     * the "no" panel otherwise, and the menus close.
     */
    private void bottomLookBackShow() {
        List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> programLists = null;
        if (currentWeekposition >= 0 && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist() != null && mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().size() > 0) {
            programLists = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist().get(currentWeekposition).getProgram();
        }
        List<TvLiveNewBean.DataBean.SubBean.ProgramList> weekDayLists = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist();
        // Adapter created on first show and refreshed afterwards.
        if (mWeekBottomAdapter == null) {
            mWeekBottomAdapter = new WeekBottomAdapter(this, this);
            mWeekBottomAdapter.setData(weekDayLists);
            mWeekBottomAdapter.setRedraw(true);
            //当日是今天则更新位置
            if (currentWeekposition >= 0) {
                mWeekBottomAdapter.setCurrentPosition(currentWeekposition);
            }
            tv_live_recycler_bottom_week.setAdapter(mWeekBottomAdapter);
        } else {
            mWeekBottomAdapter.setData(weekDayLists);
            mWeekBottomAdapter.refresh();
            mWeekBottomAdapter.notifyDataSetChanged();
            //当日是今天则更新位置
            if (currentWeekposition >= 0) {
                mWeekBottomAdapter.setCurrentPosition(currentWeekposition);
            }
            mWeekBottomAdapter.setRedraw(true);
        }
        if (mProgramBottomAdapter != null) {
            mProgramBottomAdapter.setRedraw(true);
            mProgramBottomAdapter.setCurrentProgramid(currentProgramId);
        }
        if (weekDayLists != null && weekDayLists.size() > 0) {
            bottom_lookback_have.setVisibility(View.VISIBLE);
            bottom_lookback_no.setVisibility(View.GONE);
        } else {
            bottom_lookback_have.setVisibility(View.GONE);
            bottom_lookback_no.setVisibility(View.VISIBLE);
        }
        tv_live_menu.setVisibility(View.GONE);
        tv_live_menu_box.setVisibility(View.GONE);
    }

    /**
     * The target is a position in the current stream in ms. A target before the stream's duration,
     * or any target when the duration is 0 or less, means lookback; a target at or past the
     * duration returns to live, so with duration 7,200,000 a target of 7,300,000 replays the live
     * line.
     */
    private void showLookBackBox(long currentPositionWhenPlaying) {
        if (surface_play.getDuration() <= 0) {
            isLookBack = true;
        } else {
            if (currentPositionWhenPlaying < surface_play.getDuration()) {
                isLookBack = true;
            } else {
                isLookBack = false;
            }
        }
        if (isLookBack) {
            //回看需要EXO播放器
            if (!(PlayerFactory.getPlayManager() instanceof Exo2PlayerManager)) {
                // Lookback needs Exo: the other engine is released and the line restarted on Exo
                // with the target as start position.
                releasePlayer();
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                surface_play.setSeekOnStart(currentPositionWhenPlaying);
                play(currentUrl);
                // Keeps the target as a seek still owed once the new engine reports PLAYING; the
                // state listener clears it.
                pendingSeekPosition = currentPositionWhenPlaying;
                title_lookback_box.setVisibility(View.VISIBLE);
            } else {
                // Already on Exo: seeks in place and restarts the progress timer.
                surface_play.seekTo(currentPositionWhenPlaying);
                title_lookback_box.setVisibility(View.VISIBLE);
                releaseLookBackTimer();
                startLookBackTimer();
            }
        } else {
            //关闭回看
            releasePlayer();
            // Back to live on the stored engine.
            setDefaultPlayerManager();
            play(currentUrl);
            title_lookback_box.setVisibility(View.GONE);
            releaseLookBackTimer();
        }
    }

    /**
     * Once a second estimates the wall-clock time of the playhead as now minus (duration -
     * position), looks up that day's guide in GMT+8 and the programme covering that second, and
     * sets currentWeekposition, currentProgramId and the seek bar. With duration 7,200,000 and
     * position 5,400,000 the playhead lies 1,800,000 ms behind now.
     */
    private void startLookBackTimer() {
        try {
            if (lookback_timer == null) {
                lookback_timer = new Timer();
            }
            mLookBackTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (surface_play != null) {
                                long playTargetTimes = surface_play.getCurrentPositionWhenPlaying();
                                long playEndTargetTimes = surface_play.getDuration();
                                long currentTimeMillis = System.currentTimeMillis();
                                String currentDate = "";
                                long currentProgrammstamp = currentTimeMillis - (playEndTargetTimes - playTargetTimes);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                currentDate = sdf.format(new Date(currentProgrammstamp));

                                List<TvLiveNewBean.DataBean.SubBean.ProgramList> mProgramLists = mTVList.get(currentTitlePosition).getSub().get(currentPosition).getProgramlist();
                                if (mProgramLists != null && mProgramLists.size() > 0) {
                                    //获取回看时间所在日期的节目单
                                    for (int i = 0; i < mProgramLists.size(); i++) {
                                        TvLiveNewBean.DataBean.SubBean.ProgramList mProgramList = mProgramLists.get(i);
                                        //注意节目时间GMT+8
                                        if (mProgramList.getDate().equals(currentDate)) {
                                            currentWeekposition = i;
                                            List<TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram> mCurrentPrograms = mProgramList.getProgram();
                                            if (mCurrentPrograms != null && mCurrentPrograms.size() > 0) {
                                                for (int j = 0; j < mCurrentPrograms.size(); j++) {
                                                    TvLiveNewBean.DataBean.SubBean.ProgramList.LiveProgram cLiveProgram = mCurrentPrograms.get(j);
                                                    // Guide times are in seconds, so the playhead time
                                                    // is converted.
                                                    int tagetTimes = (int) (currentProgrammstamp / 1000L);
                                                    if (cLiveProgram.getStarttime() <= tagetTimes && tagetTimes <= cLiveProgram.getEndtime()) {
                                                        currentProgramId = cLiveProgram.getProgram_id();
                                                        int totalTimes = cLiveProgram.getEndtime() - cLiveProgram.getStarttime();
                                                        int lessTimes = tagetTimes - cLiveProgram.getStarttime();
                                                        // Percentage through the programme: start 1000, end
                                                        // 4600, playhead 2800 gives 1800 * 100 / 3600 = 50.
                                                        int currentProgress = lessTimes * 100 / totalTimes;
                                                        play_seekbar.setProgress(currentProgress);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
            lookback_timer.schedule(mLookBackTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same drop-and-recreate pattern as releaseTimer.
     */
    private void releaseLookBackTimer() {
        if (lookback_timer != null) {
            lookback_timer.cancel();
            lookback_timer = null;
        }
        if (mLookBackTask != null) {
            mLookBackTask.cancel();
            mLookBackTask = null;
        }
    }

    /**
     * Called on key events, focus changes and menu callbacks: resumes playback when it is in any
     * state other than PLAYING, such as after the inactivity pause, hides the bottom hint, and
     * restarts the inactivity count.
     */
    public void noActionAlert() {
        //无操作计时处理
        if (surface_play != null && surface_play.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
            surface_play.onVideoResume(false);
            live_bottom_alert_text.setVisibility(View.GONE);
        }
        // Restarting from zero means idle time counts from the latest action.
        releaseTimerHour();
        startTimerHour();
    }

    private int mHourCost = 0;//计时器执行次数

    /**
     * Counts idle seconds in mHourCost; once the count times 1000 reaches LIVE_NO_ACTION_HOUR
     * while playing, it closes overlays, pauses and shows the idle message. While not playing the
     * count keeps rising, so the pause lands on the first tick after playback resumes past the
     * limit.
     */
    private void startTimerHour() {
        try {
            if (timerHour == null) {
                timerHour = new Timer();
            }
            mHourCost = 0;
            mTimerTaskHour = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (mHourCost * 1000 >= FFTVApplication.LIVE_NO_ACTION_HOUR && surface_play != null && surface_play.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                            releaseTimerHour();
                            bottom_tv_box.setVisibility(View.INVISIBLE);
                            tv_live_menu.setVisibility(View.GONE);
                            bottom_lookback_have.setVisibility(View.GONE);
                            bottom_lookback_no.setVisibility(View.GONE);
                            hideRun();
                            tv_live_menu_box.setVisibility(View.GONE);
                            surface_play.onVideoPause();
                            live_bottom_alert_text.setText(R.string.live_no_action);
                            live_bottom_alert_text.setVisibility(View.VISIBLE);
                        } else {
                            mHourCost++;
                        }
                    });
                }
            };
            timerHour.schedule(mTimerTaskHour, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseTimerHour() {
        if (timerHour != null) {
            timerHour.cancel();
            timerHour = null;
        }
        if (mTimerTaskHour != null) {
            mTimerTaskHour.cancel();
            mTimerTaskHour = null;
        }
    }

    /**
     * Applies the stored engine choice: "live_EXO" selects Exo with surface rendering, anything
     * else selects Ijk.
     */
    private void setDefaultPlayerManager() {
        String lastLivePlay = Model.getData().getLivePlayerIndex(this);
        switch (lastLivePlay) {
            case "live_ijk":
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                break;
            case "live_EXO":
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                GSYVideoType.setRenderType(GSYVideoType.SUFRACE);
                break;
            default:
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
        }
    }

    /**
     * Returns null for a null or empty list, else one element picked uniformly with a fresh
     * Random.
     */
    public static <T> T getRandomItem(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Random random = new Random();
        int randomIndex = random.nextInt(list.size());
        return list.get(randomIndex);
    }

    /**
     * Acts only while the ad is stalled or ended; re-arming the ad timer restarts its count.
     */
    public void autoChangePlayVideo(final boolean startPlayVideo) {
        if (adBuffering) {
            releaseADTimer();
            startADTimer(startPlayVideo);
        }
    }

    /**
     * True while the ad is stalled or has ended or failed; the ad timer checks it each tick.
     */
    private boolean adBuffering = false;
    private int adCurrentCost = 0;
    /**
     * Longest ad stall in ms before the stream starts instead; releaseADTimer puts it back to
     * 5000.
     */
    private int adMaxBufferingDuration = 5000;

    /**
     * Ticks once a second on the UI thread. With startPlayVideo true, the first tick, which runs
     * at once, starts the stream; otherwise the stream starts on the tick where adCurrentCost
     * reaches 5, about five seconds into the stall. If the ad resumes first, the next tick sees
     * adBuffering false and stops the timer.
     */
    private void startADTimer(final boolean startPlayVideo) {
        try {
            if (adTimer == null) {
                adTimer = new Timer();
            }
            adCurrentCost = 0;
            adTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adBuffering) {
                                // 5 * 1000 >= 5000 first holds on the sixth tick, counting from 0.
                                if (adCurrentCost * 1000 >= adMaxBufferingDuration || startPlayVideo) {
                                    releaseADTimer();
                                    adBuffering = false;
                                    play(adNextPlayUrl);
                                    showRun();
                                }
                                adCurrentCost++;
                            } else {
                                releaseADTimer();
                            }
                        }
                    });
                }
            };
            adTimer.schedule(adTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelled timers cannot be reused; the stall limit is restored only when a timer existed.
     */
    private void releaseADTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
            adMaxBufferingDuration = 5000;
        }
        if (adTimerTask != null) {
            adTimerTask.cancel();
            adTimerTask = null;
        }
    }

    /**
     * Seconds of ad left, shown in ad_title.
     */
    private int adShowTimes = 0;

    /**
     * Shows the ad countdown, seeded from the ad's duration when the player knows it, else from
     * ad_time, and updates it each second until the ad position reaches its duration or ad mode
     * ends.
     */
    public void startADTitleTimer() {
        // Whole seconds: a 15,500 ms duration gives 15.
        adShowTimes = surface_play.getDuration() > 0 ? (int) (surface_play.getDuration() / 1000) : adShowTimes;
        if (adShowTimes > 0) {
            ad_title.setText(getResources().getString(R.string.ad_show_text) + " " + adShowTimes + "s");
        }
        ad_title.setVisibility(View.VISIBLE);
        try {
            if (adShowTimer == null) {
                adShowTimer = new Timer();
            }
            adShowTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(() -> {
                            if (isPlayAd && surface_play.getCurrentPositionWhenPlaying() < surface_play.getDuration()) {
                                // Remaining ms over 1000, truncated: duration 15,000 and position
                                // 3,400 give 11.
                                adShowTimes = (int) (surface_play.getDuration() - surface_play.getCurrentPositionWhenPlaying()) / 1000;
                                ad_title.setText(getResources().getString(R.string.ad_show_text) + " " + adShowTimes + "s");
                            } else {
                                ad_title.setVisibility(View.GONE);
                                stopADTitleTimer();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            adShowTimer.schedule(adShowTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same drop-and-recreate pattern as the other timers.
     */
    public void stopADTitleTimer() {
        if (adShowTimer != null) {
            adShowTimer.cancel();
            adShowTimer = null;
        }
        if (adShowTask != null) {
            adShowTask.cancel();
            adShowTask = null;
        }
    }

    /**
     * Toggles the playing channel as a favourite, flips the button label, and rebuilds the menus
     * so the favourites group appears, changes or disappears; the positions are then found again
     * from the channel's real group id.
     */
    @OnClick(R.id.tv_change_favorite)
    public void onChangeFavorite() {
        try {
            String video_id = getVideoid(mTVList.get(currentTitlePosition).getId(), mTVList.get(currentTitlePosition).getSub().get(currentPosition).getSub_id());
            LiveVideo mLiveVideo = new LiveVideo(video_id, mTVList.get(currentTitlePosition).getTitle(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getSub_id(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource());
            // LiveManager decides whether this group and channel pair is already stored.
            if (LiveManager.isFavorite(this, mLiveVideo)) {
                LiveManager.removeFavorite(this, mLiveVideo);
                tv_change_favorite.setText(getResources().getString(R.string.live_collect));
            } else {
                LiveManager.addFavorite(this, mLiveVideo);
                tv_change_favorite.setText(getResources().getString(R.string.live_cancel_collect));
            }
            //增加收藏频道显示--更新当前播放位置---刷新最上方的频道列表
            refreshTitlelist(video_id, mTVList.get(currentTitlePosition).getSub().get(currentPosition).getSub_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mTVList with a favourites group at index 0 from the stored favourites, replacing
     * any earlier one, then rebuilds the menu lists and moves the playing positions to group
     * video_id and channel chapter_id. Ids that match nothing leave the positions as they were;
     * any exception is swallowed.
     */
    private void refreshTitlelist(String video_id, String chapter_id) {
        try {
            List<LiveVideo> mLiveVideos = LiveManager.getFavorites(this);
            if (mLiveVideos != null && mLiveVideos.size() > 0) {
                //收藏频道
                TvLiveNewBean.DataBean mFavoriteTv = new TvLiveNewBean.DataBean();
                mFavoriteTv.setId(FAVORITE_VIDEO_ID);
                mFavoriteTv.setTitle("收藏频道");
                List<TvLiveNewBean.DataBean.SubBean> mSubList = new ArrayList<>();
                for (int i = 0; i < mLiveVideos.size(); i++) {
                    TvLiveNewBean.DataBean.SubBean mSubBean = new TvLiveNewBean.DataBean.SubBean();
                    mSubBean.setSub_id(mLiveVideos.get(i).getChapter_id());
                    mSubBean.setTitle(mLiveVideos.get(i).getChapter_name());
                    // Lines are taken from the first channel in mTVList with the same id, so a
                    // favourite plays the list's current URLs; the stored URLs are used only when
                    // no such channel has lines.
                    List<TvLiveNewBean.DataBean.SubBean.ResourceList> latestResources = findLatestResourcesByChapterId(mLiveVideos.get(i).getChapter_id());
                    if (latestResources != null && !latestResources.isEmpty()) {
                        mSubBean.setResource(latestResources);
                    } else {
                        mSubBean.setResource(mLiveVideos.get(i).getUrllist());
                    }
                    // Favourites are numbered 1, 2, 3 in stored order.
                    mSubBean.setDisplay_order(i + 1);
                    mSubList.add(mSubBean);
                }
                mFavoriteTv.setSub(mSubList);
                if (mTVList != null && mTVList.size() > 0) {
                    //去除已存在的收藏频道
                    if (mTVList.get(0).getId().equals(FAVORITE_VIDEO_ID)) {
                        mTVList.remove(0);
                    }
                }
                // Inserted at 0, which shifts every server group by one; the search below
                // recomputes the positions.
                mTVList.add(0, mFavoriteTv);
            } else {
                //去除已保存的收藏频道
                if (mTVList != null && mTVList.size() > 0) {
                    //去除已存在的收藏频道
                    if (mTVList.get(0).getId().equals(FAVORITE_VIDEO_ID)) {
                        mTVList.remove(0);
                    }
                }
            }
            if (mTVList != null && mTVList.size() > 0) {
                mTitleList = new ArrayList<>();
                mSubTitleList = new ArrayList<>();
                for (int i = 0; i < mTVList.size(); i++) {
                    TvLiveNewBean.DataBean channel = mTVList.get(i);
                    // A match sets the playing group and then looks for the channel inside it; the
                    // loop carries on so the menu lists are rebuilt in full.
                    if (channel.getId().equals(video_id)) {
                        //初始化从返回位置
                        currentTitlePosition = i;
                        playTitlePosition = i;
                        for (int j = 0; j < channel.getSub().size(); j++) {
                            TvLiveNewBean.DataBean.SubBean mSub = channel.getSub().get(j);
                            if (mSub.getSub_id() != null && mSub.getSub_id().equals(chapter_id)) {
                                //初始化从返回位置
                                currentPosition = j;
                                break;
                            }
                        }
                    }
                    mTitleList.add(channel.getTitle());
                    ArrayList<TvLiveNewBean.DataBean.SubBean> subtemp = new ArrayList<>();
                    for (TvLiveNewBean.DataBean.SubBean mSubBean : channel.getSub()) {
                        subtemp.add(mSubBean);
                    }
                    mSubTitleList.add(subtemp);
                }
                // The title adapter is created on the first call and refreshed afterwards.
                if (mTitleAdapter != null) {
                    mTitleAdapter.refresh(mTitleList);
                    mTitleAdapter.setTitlePosition(currentTitlePosition);
                    mTitleAdapter.notifyDataSetChanged();
                } else {
                    mTitleAdapter = new TitleAdapter(this, mTitleList, TitleAdapter.TYPE.TITLE, this);
                    tv_live_recycler_view_title.setAdapter(mTitleAdapter);
                }
                // The channel adapter is likewise created once; on creation it is given group 0's
                // channels.
                if (mSubTitleAdapter != null) {
                    mSubTitleAdapter.refresh(mSubTitleList.get(currentTitlePosition));
                    mSubTitleAdapter.setTitlePosition(currentPosition);
                    mSubTitleAdapter.setCurrentSubid(mSubTitleList.get(currentTitlePosition).get(currentPosition).getSub_id());
                    mTitleAdapter.notifyDataSetChanged();
                } else {
                    mSubTitleAdapter = new SubTitleAdapter(this, mSubTitleList.get(0), this);
                    mSubTitleAdapter.setTitlePosition(currentPosition);
                    mSubTitleAdapter.setCurrentSubid(mSubTitleList.get(currentTitlePosition).get(currentPosition).getSub_id());
                    tv_live_recycler_view_sub_title.setAdapter(mSubTitleAdapter);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the lines of the first channel in mTVList with the given id that has lines, or null
     * for a null id, a null list or no match.
     */
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> findLatestResourcesByChapterId(String targetChapterId) {
        if (mTVList != null && targetChapterId != null) {
            for (TvLiveNewBean.DataBean dataBean : mTVList) {
                if (dataBean.getSub() != null) {
                    for (TvLiveNewBean.DataBean.SubBean subBean : dataBean.getSub()) {
                        if (targetChapterId.equals(subBean.getSub_id())
                                && subBean.getResource() != null) {
                            return subBean.getResource();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets the favourite button's label from whether the playing channel is stored; exceptions,
     * such as before the list loads, are swallowed.
     */
    public void getFavorite() {
        try {
            String video_id = getVideoid(mTVList.get(currentTitlePosition).getId(), mTVList.get(currentTitlePosition).getSub().get(currentPosition).getSub_id());
            LiveVideo mLiveVideo = new LiveVideo(video_id, mTVList.get(currentTitlePosition).getTitle(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getSub_id(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getTitle(),
                    mTVList.get(currentTitlePosition).getSub().get(currentPosition).getResource());
            if (LiveManager.isFavorite(this, mLiveVideo)) {
                tv_change_favorite.setText(getResources().getString(R.string.live_cancel_collect));
            } else {
                tv_change_favorite.setText(getResources().getString(R.string.live_collect));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a favourites entry back to its real group: when the playing group is the favourites
     * group, returns the id of the first other group holding a channel with sub_id, else returns
     * id unchanged. With channel "42" held in group "7", a call made from favourites returns "7".
     */
    private String getVideoid(String id, String sub_id) {
        try {
            if (mTVList != null && mTVList.size() > 0 && mTVList.get(currentTitlePosition).getId().equals(FAVORITE_VIDEO_ID)) {
                boolean isFind = false;
                for (int i = 0; i < mTVList.size(); i++) {
                    TvLiveNewBean.DataBean channel = mTVList.get(i);
                    if (!channel.getId().equals(FAVORITE_VIDEO_ID)) {
                        for (int j = 0; j < channel.getSub().size(); j++) {
                            TvLiveNewBean.DataBean.SubBean mSub = channel.getSub().get(j);
                            if (mSub.getSub_id() != null && mSub.getSub_id().equals(sub_id)) {
                                isFind = true;
                                id = channel.getId();
                                break;
                            }
                        }
                    }
                    if (isFind) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Falls back to the id passed in when no other group holds the channel.
        return id;
    }
}
