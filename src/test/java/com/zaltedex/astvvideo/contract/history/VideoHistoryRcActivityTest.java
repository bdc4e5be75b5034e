/*
 * Exercises the watch history screen's two tabs: a video tab filled from the server's paged watch
 * log, and a live tab filled from LiveManager's locally stored log. Each test calls login(), which
 * also empties the server log, seeds entries with watch() or LiveManager.addWatchlog, and opens
 * the screen from the home top bar with openFromTopBar. Removals and clears go through the menu
 * key or the clear button followed by confirm(). Results are checked both on screen and by reading
 * the server log back with serverWatchlog(). Because setUp empties the local live log and login()
 * empties the server log, each test starts with both logs empty.
 */
package com.zaltedex.astvvideo.contract.history;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.assertToLogin;
import static com.zaltedex.astvvideo.AppTestSupport.confirm;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.AppTestSupport.liveVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivityTest;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.contract.player.EXOplayerActivity;
import com.zaltedex.astvvideo.contract.player.VideoPlayerEvent;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class VideoHistoryRcActivityTest {
    /**
     * Controllers built in a test, destroyed together in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        // The live tab's log is stored locally, so it is cleared here; the server log is cleared
        // by login().
        LiveManager.clearWatchlog(AppTestSupport.context());
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(started);
    }

    @Test
    public void videoTabPagesTheServerWatchLogAndAnEntryResumesInTheDetail() throws Exception {
        Intent main = login();
        // Video 101, watched up to 300, is the entry that is later resumed; with the eleven below
        // it there are twelve entries, more than the ten a first page holds.
        watch(101, 10102, 300);
        for (int id : new int[]{102, 103, 104, 201, 202, 203, 204, 301, 302, 401, 402}) {
            // Chapter ids follow id * 100 + 1, so video 102 gets chapter 10201.
            watch(id, id * 100 + 1, 60);
        }
        VideoHistoryRcActivity history = openFromTopBar(main);
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        // Only the first page of ten is loaded at first.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals("机甲少年", title(grid, 0));

        // Down from the first row, then Down on the last row asks for page 2.
        key(history, KeyEvent.KEYCODE_DPAD_DOWN);
        // A next page the server failed to give is asked for again.
        PersonalNewActivityTest.whileTheServerFails(() -> key(history, KeyEvent.KEYCODE_DPAD_DOWN));
        // After the failed attempt, another Down asks for page 2 again; the count grows from 10 to
        // 12.
        key(history, KeyEvent.KEYCODE_DPAD_DOWN);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        // Two more Downs on the last row find no further page, which the screen reports with a
        // last-page toast.
        key(history, KeyEvent.KEYCODE_DPAD_DOWN);
        key(history, KeyEvent.KEYCODE_DPAD_DOWN);
        AppTestSupport.idleUntil(() -> "观看历史结果已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
        View focused = history.getWindow().getDecorView().findFocus();
        // Focus stays on the final card at position 11, the earliest-watched video 101.
        assertEquals(11, grid.getChildAdapterPosition(focused));
        assertEquals("山间小镇", title(grid, 11));
        assertEquals("第2集", ((TextView) focused.findViewById(R.id.video_card_sub)).getText().toString());

        // The click opens the detail screen, which starts the player at once; the sticky
        // VideoPlayerEvent carries the history entry to resume from.
        focused.performClick();
        EXOPlayerASActivity detail = build(started, EXOPlayerASActivity.class, AppTestSupport.nextStarted(history));
        Intent player = AppTestSupport.nextStarted(detail);
        assertEquals(EXOplayerActivity.class.getName(), player.getComponent().getClassName());
        VideoHistory resumed = EventBus.getDefault().getStickyEvent(VideoPlayerEvent.class).getVideoHistory();
        assertEquals(101, resumed.getVideoId());
        assertEquals(10102, resumed.getChapterId());
        // The resume point is the 300 passed to watch(), together with the chapter recorded for
        // it.
        assertEquals(300, resumed.getLastPosition());
    }

    @Test
    public void menuOnAnEntryRemovesItOnTheServerAfterTheConfirm() {
        Intent main = login();
        watch(101, 10101, 60);
        watch(202, 20201, 60);
        VideoHistoryRcActivity history = openFromTopBar(main);
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        // MENU acts on the focused first card, the later-watched video 202; only video 101 must
        // remain after the confirm.
        key(history, KeyEvent.KEYCODE_MENU);
        confirm();
        // Both the adapter count and the child count are awaited, so the check sees the laid-out
        // grid after removal, not just the adapter.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("山间小镇", title(grid, 0));
        List<VideoInfo> left = serverWatchlog();
        assertEquals(1, left.size());
        assertEquals(101, left.get(0).getVideo_id());
    }

    @Test
    public void liveTabListsLiveManagersLogOpensLiveTvOnTheChannelAndMenuRemovesIt() {
        Intent main = login();
        // The channel groups come from the server, and liveVideo builds a log entry from a group
        // and a channel index within it.
        List<TvLiveNewBean.DataBean> groups = AppTestSupport.<TvLiveNewBean>call(cb -> RequestManager.getInstance().getTVLiveRequest(cb)).getData().getTvlist();
        LiveManager.addWatchlog(AppTestSupport.context(), liveVideo(groups.get(0), 0));
        // The entry added last shows first, so child 0 must carry group 1's channel at index 1.
        LiveManager.addWatchlog(AppTestSupport.context(), liveVideo(groups.get(1), 1));
        VideoHistoryRcActivity history = openFromTopBar(main);
        history.findViewById(R.id.option_live_tv).requestFocus();
        // The live tab's list is only created after the tab is focused, so the test waits for the
        // view to exist before reading it.
        AppTestSupport.idleUntil(() -> history.findViewById(R.id.live_list_recycler_view) != null);
        RecyclerView live = history.findViewById(R.id.live_list_recycler_view);
        AppTestSupport.idleUntil(() -> live.getChildCount() == 2);
        String channel = groups.get(1).getSub().get(1).getTitle();
        assertEquals(channel, ((TextView) live.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        String base = AppTestSupport.server().getBaseUrl();
        // Durations for the pre-roll ad and the stream are registered with the shadow media
        // player, so the live screen can prepare both.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/ad/live_before.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/live/2002/1.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        live.getChildAt(0).findViewById(R.id.tv_title_box).performClick();
        EXOTVLiveActivity tv = build(started, EXOTVLiveActivity.class, AppTestSupport.nextStarted(history));
        TextView playing = tv.findViewById(R.id.bottom_tv_box).findViewById(R.id.tv_title);
        AppTestSupport.idleUntil(() -> channel.equals(playing.getText().toString()));

        // Focus is put back on the entry so that MENU acts on it.
        live.getChildAt(0).findViewById(R.id.tv_title_box).requestFocus();
        key(history, KeyEvent.KEYCODE_MENU);
        confirm();
        AppTestSupport.idleUntil(() -> live.getChildCount() == 1);
        assertEquals(1, LiveManager.getWatchlogs(history).size());
        // The entry left is group 0's first channel, whose sub_id is stored as the entry's
        // chapter_id.
        assertEquals(groups.get(0).getSub().get(0).getSub_id(), LiveManager.getWatchlogs(history).get(0).getChapter_id());
    }

    @Test
    public void clearAllEmptiesTheServerLogAndLiveManagersAndBothTabsShowIt() {
        Intent main = login();
        watch(101, 10101, 60);
        List<TvLiveNewBean.DataBean> groups = AppTestSupport.<TvLiveNewBean>call(cb -> RequestManager.getInstance().getTVLiveRequest(cb)).getData().getTvlist();
        LiveManager.addWatchlog(AppTestSupport.context(), liveVideo(groups.get(0), 0));
        VideoHistoryRcActivity history = openFromTopBar(main);
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);

        // The clear button acts only on the log of the tab in focus: the server log here,
        // LiveManager's log after switching tabs.
        history.findViewById(R.id.history_header_clear).performClick();
        confirm();
        AppTestSupport.idleUntil(() -> "清空历史数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_none).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.history_body).getVisibility());
        assertTrue(serverWatchlog().isEmpty());

        history.findViewById(R.id.option_live_tv).requestFocus();
        AppTestSupport.idleUntil(() -> history.findViewById(R.id.live_list_recycler_view) != null);
        history.findViewById(R.id.history_header_clear).performClick();
        confirm();
        AppTestSupport.idleUntil(() -> "清空直播历史数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LiveManager.getWatchlogs(history).isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.live_list_none).getVisibility());
    }

    @Test
    public void loggedOutTheTopBarSendsTheUserToLogin() {
        Intent main = login();
        MainActivity home = build(started, MainActivity.class, main);
        // login is a shared static flag, so the finally block restores it whatever the assertion
        // does.
        FFTVApplication.login = false;
        try {
            home.findViewById(R.id.top_bar_menu_root_history).performClick();
            assertToLogin(home, "请先登录账号");
        } finally {
            FFTVApplication.login = true;
        }
    }

    @Test
    public void anEndedTokenSendsTheUserToLoginFromTheList() {
        Intent main = login();
        MainActivity home = build(started, MainActivity.class, main);
        // The token ends on the server (as a logout elsewhere does) while the app still holds it.
        AppTestSupport.<DetectBean>call(cb -> RequestManager.getInstance().getLogoutRequest(cb));
        home.findViewById(R.id.top_bar_menu_root_history).performClick();
        VideoHistoryRcActivity history = build(started, VideoHistoryRcActivity.class, AppTestSupport.nextStarted(home));
        assertToLogin(history, "登录已失效，请重新登录");
        // Besides sending the user to login, the history screen closes itself.
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyLogsShowTheNoteOnBothTabs() {
        VideoHistoryRcActivity history = openFromTopBar(login());
        // With both logs empty, each tab swaps its list for its empty note.
        AppTestSupport.idleUntil(() -> history.findViewById(R.id.history_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.history_body).getVisibility());
        history.findViewById(R.id.option_live_tv).requestFocus();
        AppTestSupport.idleUntil(() -> history.findViewById(R.id.live_list_none) != null
                && history.findViewById(R.id.live_list_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRemovalTheServerRefusesKeepsTheEntry() {
        Intent main = login();
        watch(101, 10101, 60);
        VideoHistoryRcActivity history = openFromTopBar(main);
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        // Gone from the server meanwhile (e.g. removed on another device): the server answers false.
        AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getRemoveWatchlogAllRequest(cb));

        Object adapter = grid.getAdapter();
        key(history, KeyEvent.KEYCODE_MENU);
        confirm();
        // A refusal changes nothing on screen to wait for, so the test idles for 1.5 seconds and
        // then checks that the adapter object and its one card are unchanged.
        long answered = System.currentTimeMillis() + 1500;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(adapter, grid.getAdapter());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void aClearThatCannotReachTheServerSaysSoAndKeepsTheList() {
        Intent main = login();
        watch(101, 10101, 60);
        VideoHistoryRcActivity history = openFromTopBar(main);
        RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        // The old URL is saved and replaced by a local address the test expects to be unreachable;
        // init must be called again for RequestManager to use the new URL.
        String live = RequestUrls.RY_URL;
        RequestUrls.RY_URL = "http://127.0.0.1:1/";
        RequestManager.getInstance().init(history);
        try {
            history.findViewById(R.id.history_header_clear).performClick();
            confirm();
            AppTestSupport.idleUntil(() -> "清空历史数据失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Both the URL and RequestManager are restored in finally, so serverWatchlog() below
            // and later tests reach the server again.
            RequestUrls.RY_URL = live;
            RequestManager.getInstance().init(history);
        }
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_body).getVisibility());
        // The failed clear leaves the entry on the server as well as on screen.
        assertEquals(1, serverWatchlog().size());
    }

    @Test
    public void aRecreatedScreenKeepsOneVideoTabAndARemadeListLoadsAgain() {
        Intent main = login();
        watch(101, 10101, 60);
        watch(202, 20201, 60);
        openFromTopBar(main);
        // The last controller in started is the history screen that openFromTopBar just built.
        RecyclerView grid = recreateAndRemake(started.get(started.size() - 1),
                R.id.history_body_frame, "history_fragment", R.id.history_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEntryWithoutActorsShowsWithTheOthers() throws Exception {
        Intent main = login();
        MainActivity home = build(started, MainActivity.class, main);
        // While the resource is open the server answers the log request with a page whose entry
        // has no actors; closing it ends that answer.
        try (AutoCloseable server = PersonalNewActivityTest.answering(PersonalNewActivityTest.PAGE_WITHOUT_ACTORS)) {
            home.findViewById(R.id.top_bar_menu_root_history).performClick();
            VideoHistoryRcActivity history = build(started, VideoHistoryRcActivity.class, AppTestSupport.nextStarted(home));
            RecyclerView grid = history.findViewById(R.id.history_body_recycler_view);
            AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
            assertEquals("无名短片", title(grid, 0));
        }
    }

    // ---- helpers ----

    /**
     * Recreates the screen (a configuration change) and checks that its frame holds one tab, then
     * makes that tab's view again (as a return through the back stack does) and returns its list.
     */
    public static RecyclerView recreateAndRemake(ActivityController<?> screen, int frameId, String tag, int listId) {
        // recreate() keeps the same controller but returns a new activity, whose restored fragment
        // must not be added a second time.
        FragmentActivity recreated = (FragmentActivity) screen.recreate().get();
        assertEquals(1, ((FrameLayout) recreated.findViewById(frameId)).getChildCount());
        FragmentManager fm = recreated.getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag(tag);
        // The old view's list must have loaded before the detach, so the remade view is a fresh
        // load, not one caught mid-load.
        AppTestSupport.idleUntil(() -> ((RecyclerView) tab.getView().findViewById(listId)).getChildCount() > 0);
        // detach then attach with commitNow tears down and rebuilds the tab's view synchronously;
        // the list returned is the new view's, not the one awaited above.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        return tab.getView().findViewById(listId);
    }

    private Intent login() {
        Intent main = AppTestSupport.startLoggedIn();
        // Emptying the server's watch log lets each test seed exactly the entries it counts.
        AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getRemoveWatchlogAllRequest(cb));
        return main;
    }

    /** Adds to the server's watch log as the player does. */
    private void watch(int videoId, int chapterId, int time) {
        // The 2700L passed along with the watched time is sent as the player sends it; the
        // assertion requires the server to accept the entry.
        assertTrue(AppTestSupport.<WatchlogBean>call(cb -> RequestManager.getInstance().getAddWatchlogRequest(cb, videoId, chapterId, time, 2700L)).getData());
    }

    private List<VideoInfo> serverWatchlog() {
        // Only page 1 is read, which holds every entry in the tests that call this.
        return AppTestSupport.<PageListBean>call(cb -> RequestManager.getInstance().getWatchlogRequest(cb, 1)).getData().getList();
    }

    private VideoHistoryRcActivity openFromTopBar(Intent main) {
        MainActivity home = build(started, MainActivity.class, main);
        home.findViewById(R.id.top_bar_menu_root_history).performClick();
        return build(started, VideoHistoryRcActivity.class, AppTestSupport.nextStarted(home));
    }

    private static String title(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition only finds positions that are laid out, so callers pass
        // positions that are on screen.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_card_title)).getText().toString();
    }
}
