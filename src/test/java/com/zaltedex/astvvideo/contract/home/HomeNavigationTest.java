/*
 * Checks navigation from the home screen at a fixed 1280x720 landscape configuration: video cards
 * and album banners open the detail screen with a sticky VideoDetailEvent, an app banner shows a
 * download dialog, a live tile opens live TV, and top bar buttons start their screens. startHome
 * builds a logged-in MainActivity and waits through MainActivityTest.loaded. find scrolls a home
 * page's grid until the item with the given text is bound. clickIntent and clickOpens click a view
 * and read the intent it started. setUp clears sticky events and shadow dialogs so each test sees
 * only what it caused.
 */
package com.zaltedex.astvvideo.contract.home;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.item;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.contract.home.MainActivityTest.page;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenEvent;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivity;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.contract.search.SearchRcActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.ui.dialog.DownLoadDialog;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Opening things from home: cards, banners, live tiles and the top bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeNavigationTest {
    /**
     * Controllers built in a test, destroyed together in tearDown.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        // Resets the shadow dialog record so getLatestDialog returns only a dialog shown in this
        // test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(built);
    }

    @Test
    public void aVideoCardOrAnAlbumBannerOpensTheDetailScreenWithThatVideo() throws InterruptedException {
        MainActivity home = startHome();

        View card = find(page(home, 0), R.id.video_item_title, "星海旅人");
        card.performClick();
        assertEquals(EXOPlayerASActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        Video video = EventBus.getDefault().getStickyEvent(VideoDetailEvent.class).getVideo();
        assertEquals(103, video.getVideoId());
        assertEquals("星海旅人", video.getTitle());
        // A second press within a second is dropped.
        card.performClick();
        // No activity was started by the second click within a second.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Sleeping one second moves past the window in which repeated presses are dropped, so the
        // banner click is handled.
        Thread.sleep(1000);
        find(page(home, 0), R.id.video_item_banner1_text1, "山间小镇").performClick();
        assertEquals(EXOPlayerASActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        video = EventBus.getDefault().getStickyEvent(VideoDetailEvent.class).getVideo();
        assertEquals(101, video.getVideoId());
        // The album banner's video carries all six of its parts, not just one.
        assertEquals(6, video.getParts().size());
        assertEquals("山间小镇", video.getTitle());
    }

    @Test
    public void anAppBannerShowsTheDownloadDialog() {
        MainActivity home = startHome();

        find(page(home, 0), R.id.video_item_banner2_text1, "下载手机版").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownLoadDialog && dialog.isShowing());
        View view = dialog.getWindow().getDecorView();
        assertEquals("下载手机版", text(view, R.id.download_title));
        assertEquals("扫码下载", text(view, R.id.download_stitle));
        assertEquals("手机上也能看", text(view, R.id.download_content));
        // The app banner opens only the dialog and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        view.findViewById(R.id.download_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLiveTileOpensLiveTvOnThatChannel() {
        MainActivity home = startHome();
        String base = AppTestSupport.server().getBaseUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/ad/live_before.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/live/2001/1.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Key presses are sent only after the ad closes, so focus moves across the home pages.
        MainActivityTest.waitForAdToClose();
        // Four Right presses move from page 0 to page 4, where the live tiles are.
        for (int i = 0; i < 4; i++) {
            key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        }

        find(page(home, 4), R.id.tv_title, "体育").performClick();
        // The tile saves its video and chapter ids as live history before starting the live
        // screen.
        assertEquals("2", ShareUitls.getLiveHistory(home, "live_history_video_id", ""));
        assertEquals("2001", ShareUitls.getLiveHistory(home, "live_history_chapter_id", ""));
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(EXOTVLiveActivity.class.getName(), next.getComponent().getClassName());
        EXOTVLiveActivity live = build(built, EXOTVLiveActivity.class, next);
        // The live screen must come up on the tile's channel, shown by that channel's name.
        AppTestSupport.idleUntil(() -> "体育一台".equals(text(live.getWindow().getDecorView(), R.id.tv_title)));
    }

    @Test
    public void theTopBarOpensLiveHistorySearchPersonalAndList() {
        MainActivity home = startHome();
        assertEquals("HH:mm", ((TextClock) home.findViewById(R.id.tc_timeText_24)).getFormat24Hour().toString());
        assertEquals(View.GONE, home.findViewById(R.id.vip_day_text).getVisibility());

        // Each top bar button starts its screen; clickOpens also consumes the started intent, so
        // the next check reads only its own click.
        assertEquals(EXOTVLiveActivity.class, clickOpens(home, R.id.top_bar_menu_root_tv_live));
        assertEquals(VideoHistoryRcActivity.class, clickOpens(home, R.id.top_bar_menu_root_history));
        assertEquals(SearchRcActivity.class, clickOpens(home, R.id.top_bar_menu_root_search));
        assertEquals(PersonalNewActivity.class, clickOpens(home, R.id.top_bar_menu_root_person));
        assertEquals(VideoScreenActivity.class, clickOpens(home, R.id.top_bar_menu_root_list));
        // The list button posts a sticky event naming the channel and category the list screen
        // opens on.
        VideoScreenEvent event = EventBus.getDefault().getStickyEvent(VideoScreenEvent.class);
        assertEquals("连续剧", event.getChannelName());
        assertEquals("全部连续剧", event.getCategoryName());

        // The same bar on the detail screen.
        EventBus.getDefault().removeAllStickyEvents();
        find(page(home, 0), R.id.video_item_title, "山间小镇").performClick();
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, AppTestSupport.nextStarted(home));
        assertEquals(SearchRcActivity.class, clickOpens(detail, R.id.top_bar_menu_root_search));
    }

    @Test
    public void historyWithoutALoginAsksForOne() {
        MainActivity home = startHome();
        FFTVApplication.login = false;

        Intent next = clickIntent(home, R.id.top_bar_menu_root_history);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The login screen starts with new-task and clear-task flags, so it replaces the stack
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNetworkIconFollowsTheConnection() {
        MainActivity home = startHome();
        ImageView icon = home.findViewById(R.id.connection_image);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(R.mipmap.wifi, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Back on home after the network has gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        built.get(built.size() - 1).pause().resume();
        assertEquals(R.mipmap.wifix, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---- helpers ----

    private MainActivity startHome() {
        return MainActivityTest.loaded(build(built, MainActivity.class, AppTestSupport.startLoggedIn()));
    }

    /** Scrolls the page's rows until the item shows. */
    private static View find(View page, int id, String text) {
        // Home pages hold their rows in either hg_content or channel_box, whichever the page has.
        RecyclerView grid = page.findViewById(page.findViewById(R.id.hg_content) != null ? R.id.hg_content : R.id.channel_box);
        View[] found = new View[1];
        AppTestSupport.idleUntil(() -> {
            // Each position is scrolled to and the looper idled so its view is bound before item()
            // looks for the text; the scan stops once found, and idleUntil repeats it until the
            // item appears.
            for (int i = 0; i < grid.getAdapter().getItemCount() && found[0] == null; i++) {
                grid.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                found[0] = item(grid, id, text);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent clickIntent(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return AppTestSupport.nextStarted(activity);
    }

    private static Class<?> clickOpens(Activity activity, int id) {
        try {
            return Class.forName(clickIntent(activity, id).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
