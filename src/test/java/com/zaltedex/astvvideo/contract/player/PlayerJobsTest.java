/*
 * These Robolectric tests drive the app from a home-page card through the video detail screen
 * (EXOPlayerASActivity) into the player (EXOplayerActivity). They run against the test server and
 * ShadowMediaPlayer media set up in setUp. Several pieces of state are shared. Each built activity
 * controller goes into built, and tearDown destroys them. The create listener puts each new media
 * player shadow into players, so assertPlaying can check the newest one. home holds the home page
 * that openCard searches for cards. Call order matters: logIn clears the server's watch log and
 * favourites before home is built, and openCard needs home already set.
 */
package com.zaltedex.astvvideo.contract.player;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.contract.collect.VideoCollect;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivity;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterIndexAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterListAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.ChapterSourceAdapter;
import com.zaltedex.astvvideo.contract.player.adapter.EXOPlayIndexAdapter;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.CouponSVIPInfo;
import com.zaltedex.astvvideo.model.video.ry.Detail;
import com.zaltedex.astvvideo.model.video.ry.Source;
import com.zaltedex.astvvideo.model.video.ry.VideoHistoryBean;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.view.AsControlPlayer;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;


/** The video detail screen and the player, reached from a card on the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayerJobsTest {
    /**
     * build() adds each controller it makes. A test that needs the lifecycle of the newest screen
     * reads the last entry, and tearDown destroys them all.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Set by openFromHome, or directly by a test. openCard and cardTitled search this activity's
     * decor view, so it must be built before any card is opened.
     */
    private MainActivity home;

    // The players made, newest last.
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Sticky events stay on the default bus between tests; a test here posts a sticky
        // VideoDetailEvent, which a later detail screen would otherwise receive.
        EventBus.getDefault().removeAllStickyEvents();
        // Both local lists start empty, so a test can check size() and read get(0) as the entry it
        // just saved.
        InternalFileSaveUtil.getInstance(AppTestSupport.context()).put("video_collect", new LinkedList<VideoCollect>());
        InternalFileSaveUtil.getInstance(AppTestSupport.context()).put("video_history", new LinkedList<VideoHistory>());
        // Each shadow created during the test is appended, so the last element is always the
        // newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The ad is 5000 ms long, which is why tests advance six seconds to get past it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Registers twelve entries, hd and sd for episodes 1 to 6, each 60000 ms long. video(1,
        // "sd") is the second source the player switches to.
        for (int i = 1; i <= 6; i++) {
            media(i, "hd");
            media(i, "sd");
        }
    }

    @After
    public void tearDown() {
        // The server keeps VIP state between tests, so the VIP set by some tests is reset to 0
        // here.
        AppTestSupport.destroy(built);
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
    }

    @Test
    public void detailShowsTheVideoItsEpisodesAndRecommendations() {
        // openFromHome logs in first, so the server has no watch log or favourite for this video.
        EXOPlayerASActivity detail = openFromHome("山间小镇");

        assertEquals("山间小镇", text(detail, R.id.text_title));
        assertEquals("连续剧", text(detail, R.id.text_channel));
        assertEquals("8.6", text(detail, R.id.text_score));
        assertEquals("2021", text(detail, R.id.text_year));
        assertEquals("剧情/家庭", text(detail, R.id.text_category));
        assertEquals("林晓 周明远", text(detail, R.id.text_actor));
        assertEquals("陈启", text(detail, R.id.text_director2));
        assertEquals("一座山间小镇上三户人家二十年的起落。", text(detail, R.id.text_description));
        // The cover image loads asynchronously, so the looper is idled until a drawable is set.
        AppTestSupport.idleUntil(() -> ((ImageView) detail.findViewById(R.id.video_img)).getDrawable() != null);
        RecyclerView episodes = detail.findViewById(R.id.chapter_recycler_view);
        // Six episodes fit in one group, so the group box stays hidden; compare the twelve-episode
        // video below.
        assertEquals(6, episodes.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.episode_group_box).getVisibility());

        // The description panel opens on OK and closes on Back, the screen staying.
        detail.findViewById(R.id.text_description).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.description_box).getVisibility());
        // With the description panel open, Back only closes the panel and the activity is not
        // finishing.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.description_box).getVisibility());
        assertFalse(detail.isFinishing());

        // A recommended video of the same channel opens its own detail: 12 episodes in groups of 10.
        RecyclerView others = detail.findViewById(R.id.other_recycler_view);
        // titlePosition looks only at laid-out children, so the recommendation must already be on
        // screen.
        clickItem(others, titlePosition(others, "南城往事"));
        // The same activity instance is reused for the new video, so its views are polled until
        // both the title and the episode count show it.
        AppTestSupport.idleUntil(() -> "南城往事".equals(text(detail, R.id.text_title))
                && episodes.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.episode_group_box).getVisibility());
        RecyclerView groups = detail.findViewById(R.id.chapter_group_recycler_view);
        // Twelve episodes in groups of ten give two groups: 1 to 10 and 11 to 12.
        AppTestSupport.idleUntil(() -> groups.getChildCount() == 2);
        assertEquals("1-10", ((TextView) groups.getChildAt(0).findViewById(R.id.video_index_item)).getText().toString());
        assertEquals("11-12", ((TextView) groups.getChildAt(1).findViewById(R.id.video_index_item)).getText().toString());
        // Focusing the second group brings its first episode (第11集) into view.
        groups.getChildAt(1).requestFocus();
        // Adapter position 10 is the eleventh episode, counting from zero.
        AppTestSupport.idleUntil(() -> episodes.findViewHolderForAdapterPosition(10) != null);
    }

    @Test
    public void favouriteTogglesOnTheServerAndInTheLocalList() {
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        assertEquals("收藏", text(detail, R.id.text_favorite));

        detail.findViewById(R.id.btn_favorite).performClick();
        // The favourite goes to the server first, so the label changes only after the looper has
        // handled the reply.
        AppTestSupport.idleUntil(() -> "取消收藏".equals(text(detail, R.id.text_favorite)));
        assertEquals(R.mipmap.ic_collected_normal, icon(detail, R.id.img_favorite));
        // Besides the server, the local video_collect list gets the video as its one entry.
        LinkedList<VideoCollect> local = localCollect();
        assertEquals(1, local.size());
        assertEquals("山间小镇", local.get(0).getVideo().getTitle());

        // Left and opened again, the state comes from the server.
        detail.onBackPressed();
        sleep(1100); // the home page drops a second click within a second
        // openCard reuses the existing home field, so the second click goes through the same
        // MainActivity that the first click used.
        EXOPlayerASActivity again = openCard("山间小镇", true);
        AppTestSupport.idleUntil(() -> "取消收藏".equals(text(again, R.id.text_favorite)));

        again.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.idleUntil(() -> "收藏".equals(text(again, R.id.text_favorite)));
        assertEquals(R.mipmap.ic_not_collected_normal, icon(again, R.id.img_favorite));
        // Removing the favourite also empties the local list.
        assertTrue(localCollect().isEmpty());
    }

    @Test
    public void resumeFromTheServerWatchLogStartsThePlayerAtThatEpisodeAndPosition() {
        Intent main = logIn();
        // The arguments are video 101, chapter 10103, position 40000 ms and duration 60000 ms. The
        // back test shows chapter 10102 as episode 2, so 10103 is episode 3.
        AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getAddWatchlogRequest(cb, 101, 10103, 40000, 60000L));
        // With a watch log present, the detail starts the player itself, so its loaded state is
        // not awaited.
        EXOPlayerASActivity detail = openFromHome(main, "山间小镇", false);

        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        // The account is not VIP, so the 5000 ms ad plays first; eight seconds covers it and the
        // start of the episode.
        assertTrue(playerView(player).getPlayADStatus());
        advance(8);
        // Chapter 10103 becomes part index 2, counting from zero, so URL 3_hd is played.
        assertEquals(2, EXOplayerActivity.currentPartPosition);
        assertPlaying(video(3, "hd"));
        // Playback resumes at or after the saved 40000 ms.
        assertTrue(EXOplayerActivity.videoCurrentPosition >= 40000);
        assertEquals("山间小镇第3集", text(player, R.id.player_title));
    }

    @Test
    public void anEntryOfTheHistoryScreenStartsThePlayerAtItsEpisodeAndPosition() {
        Intent main = logIn();
        // Chapter 10102 at 20000 ms should resume as part index 1, which is 2_hd.
        AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getAddWatchlogRequest(cb, 101, 10102, 20000, 60000L));
        home = build(built, MainActivity.class, main);
        home.findViewById(R.id.top_bar_menu_root_history).performClick();
        VideoHistoryRcActivity history = build(built, VideoHistoryRcActivity.class, AppTestSupport.nextStarted(home));
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        // The seeded watch log is the only history entry, so the grid shows one row.
        AppTestSupport.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, AppTestSupport.nextStarted(history));

        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        advance(8);
        assertEquals(1, EXOplayerActivity.currentPartPosition);
        assertPlaying(video(2, "hd"));
        assertTrue(EXOplayerActivity.videoCurrentPosition >= 20000);
    }

    @Test
    public void aFreeChapterPlaysAtOnceForAVipWithTheReferer() {
        // The VIP expiry is in seconds: now divided by 1000, plus 86400, is one day ahead.
        // tearDown sets it back to 0.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, System.currentTimeMillis() / 1000 + 86400);
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        detail.findViewById(R.id.btn_play).performClick();
        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        // A VIP gets no ad, so one second is enough for the episode to start.
        advance(1);

        assertFalse(playerView(player).getPlayADStatus());
        assertPlaying(video(1, "hd"));
        // The player's private header map, read by reflection, carries the server base URL as the
        // referer.
        assertEquals(AppTestSupport.server().getBaseUrl(), headers(playerView(player)).get("referer"));
    }

    @Test
    public void aVipChapterForANonVipOpensTheVipPageFromTheAdAndStaysUnpaid() {
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        // Position 3 is the fourth episode. For this non-VIP account it plays the ad, and OK on
        // that ad leads to the VIP page.
        clickItem(detail.findViewById(R.id.chapter_recycler_view), 3);
        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        assertTrue(playerView(player).getPlayADStatus());
        assertPlaying(ad());

        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent vip = AppTestSupport.nextStarted(player);
        assertEquals(VipNewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("fromPlayerRequest", vip.getStringExtra("fromPage"));
        // Leaving for the VIP page also finishes the player.
        assertTrue(player.isFinishing());

        VipNewActivity page = build(built, VipNewActivity.class, vip);
        // The test server does not complete the purchase, so a toast reports the failure and
        // vipDate stays in the past.
        page.findViewById(R.id.vip_new_buy).performClick();
        assertEquals("支付未完成，未能开通VIP会员", ShadowToast.getTextOfLatestToast());
        assertTrue(FFTVApplication.vipDate <= System.currentTimeMillis());
    }

    @Test
    public void okPausesWithThePauseAdAndResumesLeftRightSeek() {
        EXOplayerActivity player = playFirstEpisodeAfterTheAd();
        AsControlPlayer view = playerView(player);

        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        // The first OK pauses and shows the pause ad; the second resumes and hides it.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, view.getCurrentState());
        assertTrue(view.isShowPauseAdvert());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, view.getCurrentState());
        assertFalse(view.isShowPauseAdvert());

        // Two right presses plus one second of play put the position at least 20000 ms past the
        // start; one left press then brings it below that mark.
        long before = view.getCurrentPositionWhenPlaying();
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        advance(1);
        assertTrue(view.getCurrentPositionWhenPlaying() >= before + 20000);
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        advance(1);
        assertTrue(view.getCurrentPositionWhenPlaying() < before + 20000);
    }

    @Test
    public void theFunctionPanelChangesEpisodeSourceSpeedAndRatio() {
        EXOplayerActivity player = playFirstEpisodeAfterTheAd();
        AsControlPlayer view = playerView(player);
        // Ten seconds of no input lets the controller hide, which the next assertion checks.
        advance(10);

        // The controller has hidden: Up shows it, Down opens the panel.
        assertFalse(view.isControllerVisible());
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(view.isControllerVisible());
        assertEquals(View.GONE, player.findViewById(R.id.function_block).getVisibility());
        // Down on the visible controller opens the function panel and sets the static
        // isFunctionDisplay flag.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, player.findViewById(R.id.function_block).getVisibility());
        assertTrue(EXOplayerActivity.isFunctionDisplay);

        // Focusing an entry in the panel brings up its list. Item 4 of the speed list is checked
        // through the speed label.
        player.findViewById(R.id.common_function_speed).requestFocus();
        clickItem(player.findViewById(R.id.function_speed_list), 4);
        assertEquals("1.5倍", text(player, R.id.current_speed_text));
        player.findViewById(R.id.common_function_screen).requestFocus();
        // Item 1 of the ratio list is 16:9, and GSYVideoType holds the chosen show type
        // statically.
        clickItem(player.findViewById(R.id.function_screen_list), 1);
        assertEquals("16:9", text(player, R.id.current_screen_text));
        assertEquals(GSYVideoType.SCREEN_TYPE_16_9, GSYVideoType.getShowType());

        // Another source goes on from where the first one was.
        long at = view.getCurrentPositionWhenPlaying();
        player.findViewById(R.id.common_function_source).requestFocus();
        // Source index 1 is the sd file, and play goes on from the position it had on hd.
        clickItem(player.findViewById(R.id.function_source_list), 1);
        advance(1);
        assertPlaying(video(1, "sd"));
        assertEquals("标清", text(player, R.id.current_source_text));
        assertTrue(view.getCurrentPositionWhenPlaying() >= at);

        // The same episode stays; another one plays on the chosen source, after the ad.
        player.findViewById(R.id.common_function_episode).requestFocus();
        // Item 0 is the episode already playing, so choosing it only shows a toast.
        clickItem(player.findViewById(R.id.function_episode_list), 0);
        assertEquals("您正在收看当前影片", ShadowToast.getTextOfLatestToast());
        // Another episode plays the 5000 ms ad first for a non-VIP. After six seconds 2_sd plays,
        // because the chosen source carries over.
        clickItem(player.findViewById(R.id.function_episode_list), 1);
        assertTrue(view.getPlayADStatus());
        advance(6);
        assertPlaying(video(2, "sd"));
        assertEquals("第2集", text(player, R.id.current_episode_text));

        // Back closes the panel first.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, player.findViewById(R.id.function_block).getVisibility());
        player.onBackPressed();
        assertEquals(View.GONE, player.findViewById(R.id.function_block).getVisibility());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aSourceThatFailsGivesWayToTheNextOne() {
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, System.currentTimeMillis() / 1000 + 86400);
        // The hd file of episode 1 fails to open, so the player moves to source index 1, the sd
        // file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video(1, "hd")), new IOException("unreachable"));
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        detail.findViewById(R.id.btn_play).performClick();
        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        advance(1);

        assertPlaying(video(1, "sd"));
        assertEquals(1, EXOplayerActivity.currentSourcePosition);
        assertEquals("标清", text(player, R.id.current_source_text));
    }

    @Test
    public void anEndedLoginOnTheDetailOpensTheAccountScreen() {
        home = build(built, MainActivity.class, logIn());
        AppTestSupport.idleUntil(() -> cardTitled(home.getWindow().getDecorView(), "山间小镇") != null);
        // This token makes the detail's requests fail as an ended login, which sends the user to
        // the account screen with a toast.
        FFTVApplication.token = "ended";
        cardTitled(home.getWindow().getDecorView(), "山间小镇").performClick();
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, AppTestSupport.nextStarted(home));

        Intent account = AppTestSupport.nextStarted(detail);
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNextEpisodePlaysAtTheEnd() {
        EXOplayerActivity player = playFirstEpisodeAfterTheAd();
        // The episode is 60000 ms long, so 61 seconds passes its end. The ad for the next episode
        // plays, and six seconds later episode 2 plays.
        advance(61);
        assertTrue(playerView(player).getPlayADStatus());
        advance(6);
        assertEquals(1, EXOplayerActivity.currentPartPosition);
        assertPlaying(video(2, "hd"));
    }

    @Test
    public void backSavesTheWatchLogAndReturnsToTheDetailAtThatEpisode() {
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        // Position 1 is episode 2, whose chapter id 10102 is checked below.
        clickItem(detail.findViewById(R.id.chapter_recycler_view), 1);
        Intent play = AppTestSupport.nextStarted(detail);
        // The last built controller is the detail. It is paused and stopped as it would be behind
        // the player.
        ActivityController<?> detailScreen = built.get(built.size() - 1);
        detailScreen.pause().stop();
        EXOplayerActivity player = build(built, EXOplayerActivity.class, play);
        // Six seconds cover the 5000 ms ad, and thirty more put the position at or past 30000 ms.
        advance(6 + 30);

        player.onBackPressed();
        assertTrue(player.isFinishing());
        @SuppressWarnings("unchecked")
        VideoHistory local = ((LinkedList<VideoHistory>) InternalFileSaveUtil.getInstance(player).get("video_history")).get(0);
        assertEquals(10102, local.getChapterId());
        assertTrue(local.getLastPosition() >= 30000);
        assertEquals(60000, local.getDuration());
        VideoHistory[] server = new VideoHistory[1];
        // The server save is asynchronous, so the watch log is fetched repeatedly until it holds a
        // history.
        AppTestSupport.idleUntil(() -> (server[0] = AppTestSupport.<VideoHistoryBean>call(cb -> RequestManager.getInstance()
                .getWatchlogByVideoIdRequest(cb, 101)).getData().getHistory()) != null);
        assertEquals(10102, server[0].getChapterId());
        assertEquals(local.getLastPosition(), server[0].getLastPosition());
        assertEquals(60000, server[0].getDuration());

        // Back in front, the detail page focuses the episode played.
        detailScreen.restart().resume();
        RecyclerView episodes = detail.findViewById(R.id.chapter_recycler_view);
        AppTestSupport.idleUntil(() -> episodes.findViewHolderForAdapterPosition(1) != null
                && episodes.findViewHolderForAdapterPosition(1).itemView.hasFocus());
        // The detail keeps the played episode in a static field, counted from zero.
        assertEquals(1, EXOPlayerASActivity.currentPartPosition);
    }

    /** Stopped and shown again, the player plays on, and Back saves where it then is. */
    @Test
    public void comingBackToThePlayerPlaysOnAndBackSavesTheLaterPosition() {
        EXOplayerActivity player = playFirstEpisodeAfterTheAd();
        // Ten seconds before the stop and twenty after give about 30000 ms of play; the check asks
        // for at least 28000.
        advance(10);
        ActivityController<?> screen = built.get(built.size() - 1);
        screen.pause().stop();
        screen.restart().resume();
        advance(20);
        assertPlaying(video(1, "hd"));

        player.onBackPressed();
        @SuppressWarnings("unchecked")
        VideoHistory local = ((LinkedList<VideoHistory>) InternalFileSaveUtil.getInstance(player).get("video_history")).get(0);
        assertTrue(local.getLastPosition() >= 28000);
    }

    /** The player event arrives as the player registers: the engine is set by then. */
    @Test
    public void theFirstPlayOfTheAppRunsOnThePlayersOwnEngine() {
        PlayerFactory.setPlayManager(null); // as the app starts
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        detail.findViewById(R.id.btn_play).performClick();
        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        assertPlaying(ad());
        // mPlayerManager is private in GSYVideoView; the manager used for this play must be
        // Exo2PlayerManager.
        assertEquals(Exo2PlayerManager.class, field(playerView(player), "mPlayerManager").getClass());
    }

    @Test
    public void playOnADetailWhoseEpisodesDidNotLoadOpensThePlayer() {
        logIn();
        // The detail is built with an empty Intent, so it gets its video only from this sticky
        // event. Video 999 is not on the server.
        EventBus.getDefault().postSticky(new VideoDetailEvent(goneVideo()));
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, new Intent());
        // Both loading indicators must be gone, so the episode request has finished without
        // episodes.
        AppTestSupport.idleUntil(() -> detail.findViewById(R.id.detail_loading).getVisibility() == View.GONE
                && detail.findViewById(R.id.history_loading).getVisibility() == View.GONE);

        detail.findViewById(R.id.btn_play).performClick();
        assertEquals(EXOplayerActivity.class.getName(), AppTestSupport.nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void aDetailWithItsSvipInfoSerializes() throws IOException {
        Detail detail = new Detail();
        detail.setUser_svip(new CouponSVIPInfo());
        // ObjectOutputStream throws NotSerializableException if any reachable field cannot be
        // serialized, so finishing without an exception passes.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }

    /** Rows rebound by scrolling are marked by their position, not by the order they were bound in. */
    @Test
    public void episodeGroupAndSourceListsMarkTheRowAtThePositionGiven() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> groups = new ArrayList<>();
        ArrayList<Video.Part> parts = new ArrayList<>();
        List<Source> sources = new ArrayList<>();
        // Forty rows per list are more than fit on screen, so scrolling rebinds rows. For example,
        // i = 3 gives the group label 31-40 and the title 第4集.
        for (int i = 0; i < 40; i++) {
            groups.add((i * 10 + 1) + "-" + (i * 10 + 10));
            parts.add(new Video.Part());
            parts.get(i).setTitle("第" + (i + 1) + "集");
            sources.add(new Source());
        }
        ChapterIndexAdapter index = new ChapterIndexAdapter(a, groups, null);
        // The two group adapters also support moving focus; the episode and source adapters pass
        // null, so only their current mark is checked.
        assertMarks(a, index, R.id.video_index_item, index::setCurrentPosition, index::changeFocusPosition);
        EXOPlayIndexAdapter playIndex = new EXOPlayIndexAdapter(a, groups, null);
        assertMarks(a, playIndex, R.id.video_index_item, playIndex::setCurrentPosition, playIndex::changeFocusPosition);
        ChapterListAdapter chapters = new ChapterListAdapter(a, parts, null);
        assertMarks(a, chapters, R.id.video_item, chapters::setCurrentPosition, null);
        ChapterSourceAdapter source = new ChapterSourceAdapter(a, sources, null);
        assertMarks(a, source, R.id.video_item, source::setCurrentPosition, null);
    }

    // ---- helpers ----

    /**
     * Row 0 is current; the list is scrolled to its end and back. Then row 0 keeps its mark, and
     * marking row 1 moves the mark there.
     */
    private static void assertMarks(Activity a, RecyclerView.Adapter<?> adapter, int textId, IntConsumer setCurrent, IntConsumer changeFocus) {
        RecyclerView list = new RecyclerView(a);
        // The list is horizontal and is scrolled to its last row and back, so rows 0 and 1 are
        // bound again after other rows.
        list.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        a.setContentView(list);
        AppTestSupport.idleUntil(() -> list.getChildCount() > 0);
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null);
        list.scrollToPosition(0);
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);

        // colorTextNormalFirst marks the current or focused row; after focus moves to row 1, row 0
        // goes back to white.
        int marked = a.getResources().getColor(R.color.colorTextNormalFirst);
        setCurrent.accept(0);
        assertEquals(marked, textColor(list, 0, textId));
        if (changeFocus != null) {
            changeFocus.accept(1);
            assertEquals(marked, textColor(list, 1, textId));
            assertEquals(a.getResources().getColor(R.color.white), textColor(list, 0, textId));
        }
    }

    private static int textColor(RecyclerView list, int position, int textId) {
        // The row must be attached, which the scrolling in assertMarks ensures; otherwise
        // findViewHolderForAdapterPosition gives null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getCurrentTextColor();
    }

    /** A video the server no longer has, as a local list may still hold it. */
    private static Video goneVideo() {
        Video video = new Video();
        video.setVideoId(999);
        video.setTitle("已下架");
        // Empty actor and director lists, not null ones, are given to the detail screen.
        video.setActors(new ArrayList<>());
        video.setDirectors(new ArrayList<>());
        return video;
    }

    /** A non-VIP plays 山间小镇 from its first episode: the ad, then the episode. */
    private EXOplayerActivity playFirstEpisodeAfterTheAd() {
        EXOPlayerASActivity detail = openFromHome("山间小镇");
        detail.findViewById(R.id.btn_play).performClick();
        EXOplayerActivity player = build(built, EXOplayerActivity.class, AppTestSupport.nextStarted(detail));
        // The ad is 5000 ms long, so six seconds later episode 1 on the hd source plays.
        assertPlaying(ad());
        advance(6);
        assertPlaying(video(1, "hd"));
        return player;
    }

    /** The pre-roll ad of the data. */
    private static String ad() {
        return AppTestSupport.server().getBaseUrl() + "media/ad/play_before.mp4";
    }

    private static String video(int episode, String quality) {
        // For example, video(3, "hd") is the base URL followed by media/video/101/3_hd.mp4.
        return AppTestSupport.server().getBaseUrl() + "media/video/101/" + episode + "_" + quality + ".mp4";
    }

    private static void media(int episode, String quality) {
        // Each episode file is 60000 ms long, the length that the end-of-episode and watch-log
        // tests rely on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(episode, quality)), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private void assertPlaying(String url) {
        // Waits for at least one player, then checks the newest one for both the data source and
        // that it is really playing.
        AppTestSupport.idleUntil(() -> !players.isEmpty());
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(url), last.getDataSource());
        assertTrue(last.isReallyPlaying());
    }

    private static AsControlPlayer playerView(EXOplayerActivity player) {
        return player.findViewById(R.id.player_view);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> headers(AsControlPlayer view) {
        // The player's request headers sit in a private field of GSYVideoView.
        return (Map<String, String>) field(view, "mMapHeadData");
    }

    private static Object field(AsControlPlayer view, String name) {
        try {
            // getDeclaredField does not search superclasses, so the lookup is made on
            // GSYVideoView, where the field is declared, not on AsControlPlayer.
            Field field = GSYVideoView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Lets the player's clock run on. */
    private static void advance(int seconds) {
        // Moves the paused main looper's clock forward and runs everything due, which includes the
        // shadow players' progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void key(Activity a, int keyCode) {
        // A down and up pair makes one key press, and the idle runs whatever the press posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in the way the app starts, with an empty watch log and no favourites on the server. */
    private static Intent logIn() {
        Intent main = AppTestSupport.startLoggedIn();
        // Clearing the server watch log and favourites means an earlier test's data cannot resume
        // or mark this video.
        AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getRemoveWatchlogAllRequest(cb));
        AppTestSupport.<FavoriteBean>call(cb -> RequestManager.getInstance().getRemoveFavoriteRequest(cb));
        return main;
    }

    private EXOPlayerASActivity openFromHome(String title) {
        return openFromHome(logIn(), title, true);
    }

    /** Opens the video's card on the home page; waits for the detail unless it opens the player. */
    private EXOPlayerASActivity openFromHome(Intent main, String title, boolean waitForDetail) {
        home = build(built, MainActivity.class, main);
        return openCard(title, waitForDetail);
    }

    /** Opens the video's card on the home page. */
    private EXOPlayerASActivity openCard(String title, boolean waitForDetail) {
        View[] card = new View[1];
        // Polls until the home page has laid out the card. The one-element array lets the lambda
        // hand the view back.
        AppTestSupport.idleUntil(() -> (card[0] = cardTitled(home.getWindow().getDecorView(), title)) != null);
        card[0].performClick();
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, AppTestSupport.nextStarted(home));
        if (waitForDetail) {
            // The detail counts as loaded once its bottom scroll view shows and its history
            // request has finished.
            AppTestSupport.idleUntil(() -> detail.findViewById(R.id.bottom_scroll_view).getVisibility() == View.VISIBLE
                    && detail.findViewById(R.id.history_loading).getVisibility() == View.GONE);
        }
        return detail;
    }

    private static View cardTitled(View v, String title) {
        // A depth-first search that returns the first video_box whose title matches, or null.
        if (v.getId() == R.id.video_box && title.equals(text(v, R.id.video_item_title))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cardTitled(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only attached children are checked, and the match's adapter position is returned; a title
     * not on screen fails the test.
     */
    private static int titlePosition(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.video_item_title))) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError("no " + title);
    }

    private static void clickItem(RecyclerView list, int position) {
        // Scrolls first so the row is bound, then clicks its video_box when the row has one, or
        // else the row itself.
        list.scrollToPosition(position);
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View box = item.findViewById(R.id.video_box);
        (box != null ? box : item).performClick();
    }

    private static void sleep(long ms) {
        try {
            // Sleeps the test thread in real time; an interruption fails the test.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        TextView t = root.findViewById(id);
        // Returns null when the view is missing, so cardTitled can call this on any view in the
        // tree.
        return t == null ? null : t.getText().toString();
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId gives the resource id the drawable was made from, to compare with
        // the mipmap constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static LinkedList<VideoCollect> localCollect() {
        // The same store that setUp filled with an empty list.
        return (LinkedList<VideoCollect>) InternalFileSaveUtil.getInstance(AppTestSupport.context()).get("video_collect");
    }
}
