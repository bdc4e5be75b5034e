/*
 * Robolectric tests of the favourites screen, run against the API server from AppTestSupport. Each
 * test logs in through the splash screen and empties the server's video favourites. It seeds video
 * favourites with the change-favourite request and live ones through LiveManager. It then opens
 * the screen from home through the personal centre, as a user would. Remote keys and confirm
 * dialogs drive the screen, and each test checks both what the grid shows and what the server or
 * LiveManager now holds. Activities built along the way are tracked and ended after each test.
 */
package com.zaltedex.astvvideo.contract.collect;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivityTest;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivityTest;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;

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
public class VideoFavoriteActivityTest {
    /**
     * Every controller that build creates, in order. tearDown ends them last first, and the
     * recreate test takes the last one as the favourites screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // EventBus hands sticky events to each new subscriber, so an event left by an earlier test
        // could reach a screen built here.
        EventBus.getDefault().removeAllStickyEvents();
        // Live favourites are kept locally through LiveManager, so the server reset in login does
        // not touch them.
        LiveManager.clearFavorites(AppTestSupport.context());
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(started);
    }

    @Test
    public void videoTabPagesTheServerFavouritesAndAnEntryOpensItsDetail() throws Exception {
        // Twelve seeded favourites span two pages. Only ten appear at first, and the other two
        // come from the second load.
        Intent main = login();
        for (int id : new int[]{101, 102, 103, 104, 201, 202, 203, 204, 301, 302, 401, 402}) {
            favourite(id);
        }
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView grid = favourites.findViewById(R.id.favorite_body_recycler_view);
        // Waits for exactly the first page of ten, not all twelve.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals("机甲少年", title(grid.findViewHolderForAdapterPosition(0).itemView));

        // Down presses move the focus toward the bottom rows. The second-page load is started from
        // there.
        key(favourites, KeyEvent.KEYCODE_DPAD_DOWN);
        // A next page the server failed to give is asked for again.
        PersonalNewActivityTest.whileTheServerFails(() -> key(favourites, KeyEvent.KEYCODE_DPAD_DOWN));
        key(favourites, KeyEvent.KEYCODE_DPAD_DOWN);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        key(favourites, KeyEvent.KEYCODE_DPAD_DOWN);
        key(favourites, KeyEvent.KEYCODE_DPAD_DOWN);
        // With both pages in, another load at the bottom gets the last-page toast instead of more
        // items.
        AppTestSupport.idleUntil(() -> "我的收藏结果已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
        View focused = favourites.getWindow().getDecorView().findFocus();
        // Focus ends on position 11, the last of the twelve entries.
        assertEquals(11, grid.getChildAdapterPosition(focused));
        assertEquals("山间小镇", title(focused));

        focused.performClick();
        // The click starts the detail player, built here from the intent it started, which must
        // show the same title.
        EXOPlayerASActivity detail = build(started, EXOPlayerASActivity.class, AppTestSupport.nextStarted(favourites));
        assertEquals("山间小镇", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void menuOnAnEntryRemovesItOnTheServer() {
        Intent main = login();
        // Two entries. The card focused when the screen opens is the one removed, leaving 101.
        favourite(101);
        favourite(202);
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView grid = favourites.findViewById(R.id.favorite_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        key(favourites, KeyEvent.KEYCODE_MENU);
        confirm();
        // Both counts are awaited: the adapter changes before the RecyclerView lays out again, and
        // getChildAt reads laid-out rows.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("山间小镇", title(grid.getChildAt(0)));
        // The removal must reach the server, not just the grid.
        List<VideoInfo> left = serverFavourites();
        assertEquals(1, left.size());
        assertEquals(101, left.get(0).getVideo_id());
    }

    @Test
    public void liveTabListsLiveManagersFavouritesOpensLiveTvOnTheChannelAndMenuRemovesIt() {
        Intent main = login();
        // The live groups come from the server, so the seeded channels match what the live screen
        // loads.
        List<TvLiveNewBean.DataBean> groups = AppTestSupport.<TvLiveNewBean>call(cb -> RequestManager.getInstance().getTVLiveRequest(cb)).getData().getTvlist();
        LiveManager.addFavorite(AppTestSupport.context(), liveVideo(groups.get(0), 0));
        LiveManager.addFavorite(AppTestSupport.context(), liveVideo(groups.get(1), 1));
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView live = liveList(favourites);
        AppTestSupport.idleUntil(() -> live.getChildCount() == 2);
        String channel = groups.get(1).getSub().get(1).getTitle();
        // The channel added last is listed first.
        assertEquals(channel, ((TextView) live.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        String base = AppTestSupport.server().getBaseUrl();
        // ShadowMediaPlayer needs a duration registered for each data source before it can
        // prepare. These are the pre-roll ad and the stream the live screen opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/ad/live_before.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/live/2002/1.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        live.getChildAt(0).findViewById(R.id.tv_title_box).performClick();
        EXOTVLiveActivity tv = build(started, EXOTVLiveActivity.class, AppTestSupport.nextStarted(favourites));
        TextView playing = tv.findViewById(R.id.bottom_tv_box).findViewById(R.id.tv_title);
        // Waits until the live screen's bottom bar names the clicked channel.
        AppTestSupport.idleUntil(() -> channel.equals(playing.getText().toString()));

        // MENU acts on the focused row, so focus goes back to the first row before pressing it.
        live.getChildAt(0).findViewById(R.id.tv_title_box).requestFocus();
        key(favourites, KeyEvent.KEYCODE_MENU);
        confirm();
        AppTestSupport.idleUntil(() -> live.getChildCount() == 1);
        List<LiveVideo> left = LiveManager.getFavorites(favourites);
        assertEquals(1, left.size());
        // The remaining favourite is group 0's first channel; its sub id is kept as the chapter
        // id.
        assertEquals(groups.get(0).getSub().get(0).getSub_id(), left.get(0).getChapter_id());
    }

    @Test
    public void clearAllEmptiesTheServerFavouritesAndLiveManagers() {
        Intent main = login();
        favourite(101);
        List<TvLiveNewBean.DataBean> groups = AppTestSupport.<TvLiveNewBean>call(cb -> RequestManager.getInstance().getTVLiveRequest(cb)).getData().getTvlist();
        LiveManager.addFavorite(AppTestSupport.context(), liveVideo(groups.get(0), 0));
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView grid = favourites.findViewById(R.id.favorite_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);

        // While the video tab is shown, clear empties only the server's favourites. Live ones stay
        // until the live tab is shown.
        favourites.findViewById(R.id.favorite_header_clear).performClick();
        confirm();
        AppTestSupport.idleUntil(() -> "清空收藏数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.favorite_none).getVisibility());
        assertTrue(serverFavourites().isEmpty());

        // Focusing the live tab makes the same clear button act on LiveManager's favourites.
        liveList(favourites);
        favourites.findViewById(R.id.favorite_header_clear).performClick();
        confirm();
        AppTestSupport.idleUntil(() -> "清空直播收藏数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LiveManager.getFavorites(favourites).isEmpty());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.live_list_none).getVisibility());
    }

    @Test
    public void loggedOutThePersonalCentreSendsTheUserToLogin() {
        Intent main = login();
        PersonalNewActivity personal = personalCentre(main);
        // The personal centre checks this flag when the button is clicked. The finally block
        // restores it, since it is static and outlives the test.
        FFTVApplication.login = false;
        try {
            personal.findViewById(R.id.btn_favorite).performClick();
            assertToLogin(personal, "请先登录账号");
        } finally {
            FFTVApplication.login = true;
        }
    }

    @Test
    public void anEndedTokenSendsTheUserToLoginFromTheClear() {
        Intent main = login();
        favourite(101);
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView grid = favourites.findViewById(R.id.favorite_body_recycler_view);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // The token ends on the server (as a logout elsewhere does) while the app still holds it.
        AppTestSupport.<DetectBean>call(cb -> RequestManager.getInstance().getLogoutRequest(cb));

        favourites.findViewById(R.id.favorite_header_clear).performClick();
        confirm();
        // The clear request fails on the ended token. The screen then opens login in a fresh task,
        // shows the expiry toast and finishes.
        assertToLogin(favourites, "登录已失效，请重新登录");
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsOneVideoTabAndARemadeListLoadsAgain() {
        Intent main = login();
        favourite(101);
        favourite(202);
        openFromPersonalCentre(main);
        // The last tracked activity is the favourites screen, built last by
        // openFromPersonalCentre.
        RecyclerView grid = VideoHistoryRcActivityTest.recreateAndRemake(started.get(started.size() - 1),
                R.id.favorite_body_frame, "favorite_fragment", R.id.favorite_body_recycler_view);
        // After recreation, the remade list must load both entries again.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void twoRemovalsBeforeTheFirstAnswerEachRemoveTheirOwnEntry() {
        Intent main = login();
        favourite(101);
        favourite(202);
        favourite(301);
        VideoFavoriteActivity favourites = openFromPersonalCentre(main);
        RecyclerView grid = favourites.findViewById(R.id.favorite_body_recycler_view);
        // Waits for three laid-out cards, so getChildAt can focus the first and the last.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);

        // Menu and OK on the first card, then on the last, before the server has answered.
        for (int card : new int[]{0, 2}) {
            grid.getChildAt(card).requestFocus();
            // Only the key-down is dispatched, and the looper is not idled, unlike key(). This
            // lets both confirmations happen before either server answer is handled.
            favourites.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            confirm();
        }
        // Cards 0 and 2 are gone, leaving the middle one, video 202.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("夏日来信", title(grid.getChildAt(0)));
        assertEquals(202, serverFavourites().get(0).getVideo_id());
    }

    // ---- helpers ----

    private Intent login() {
        // The intent of the home screen that the splash screen opened.
        Intent main = AppTestSupport.startLoggedIn();
        // The remove request without a video id empties the server's video favourites, so each
        // test's counts start from zero.
        AppTestSupport.<FavoriteBean>call(cb -> RequestManager.getInstance().getRemoveFavoriteRequest(cb));
        return main;
    }

    /** Adds to the server's favourites as the detail screen's button does. */
    private void favourite(int videoId) {
        // Requires status 1 in the answer, so a seeding request that did not take stops the test
        // here.
        assertEquals(1, AppTestSupport.<FavoriteBean>call(cb -> RequestManager.getInstance().getChangeFavoriteRequest(cb, videoId)).getData().getStatus());
    }

    private List<VideoInfo> serverFavourites() {
        // Reads page 1 only, which holds the whole list while it fits one page; the tests that
        // call this keep at most three.
        return AppTestSupport.<PageListBean>call(cb -> RequestManager.getInstance().getFavoriteRequest(cb, 1)).getData().getList();
    }

    private PersonalNewActivity personalCentre(Intent main) {
        MainActivity home = build(started, MainActivity.class, main);
        // The person icon on the top bar opens the personal centre, built here from the intent
        // home started.
        home.findViewById(R.id.top_bar_menu_root_person).performClick();
        return build(started, PersonalNewActivity.class, AppTestSupport.nextStarted(home));
    }

    private VideoFavoriteActivity openFromPersonalCentre(Intent main) {
        PersonalNewActivity personal = personalCentre(main);
        personal.findViewById(R.id.btn_favorite).performClick();
        return build(started, VideoFavoriteActivity.class, AppTestSupport.nextStarted(personal));
    }

    /** Focuses the live tab, which shows its list. */
    private static RecyclerView liveList(VideoFavoriteActivity favourites) {
        // The tab switches on focus, not click. Its list view is created afterwards, so the code
        // waits until it can be found.
        favourites.findViewById(R.id.option_live_tv).requestFocus();
        AppTestSupport.idleUntil(() -> favourites.findViewById(R.id.live_list_recycler_view) != null);
        return favourites.findViewById(R.id.live_list_recycler_view);
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.video_card_title)).getText().toString();
    }
}
