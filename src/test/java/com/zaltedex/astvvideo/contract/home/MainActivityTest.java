/*
 * Robolectric tests that log in through SplashActivity against the local ApiServer and then drive
 * MainActivity. They check the start-up settings, the home ad or update window, the channel tabs
 * and pages, D-pad focus and Back handling. Every activity a test builds goes into the shared list
 * built, which tearDown destroys. Tests that need changed server data start a second server, held
 * in other, through startLoggedInWith. The static helpers page, rows and name turn a pager page
 * into "header|item,..." strings so whole layouts can be compared as lists. Most key-driven tests
 * call waitForAdToClose before sending keys.
 */
package com.zaltedex.astvvideo.contract.home;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.item;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.alarm.InstalledReceiver;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.bean.SearchRecommendBean;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.home.fragment.ChannelFragment;
import com.zaltedex.astvvideo.contract.home.fragment.ContentFragment;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Banner;
import com.zaltedex.astvvideo.model.video.ry.Category;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.ui.dialog.HomeADAlert;
import com.zaltedex.astvvideo.ui.dialog.MyAlert;
import com.zaltedex.astvvideo.utils.DataUitls;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import apistub.ApiServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screen from the app's start: settings, ad, channel tabs, channel pages and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {
    /**
     * Controllers for every activity a test builds, including Splash and recreated screens, so
     * tearDown can destroy them all in one call.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Second server started by startLoggedInWith with changed data; it stays null in tests that
     * use only the shared server.
     */
    private ApiServer other;

    @Before
    public void setUp() {
        // setUp puts the static application fields that start-up writes back to values that differ
        // from what the server sends, so the first test can prove each one was overwritten. For
        // example, cacheTime is 30*60*1000 here and 600*1000 after start-up.
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.LIVE_KF_TIPS = "请联系客服";
        FFTVApplication.KF_WECHAT = "";
        FFTVApplication.cacheTime = 30 * 60 * 1000;
        FFTVApplication.baseDataBean = null;
        VideoConfig.REFERER_VALUE = "";
        // Empties the cached hot words so the first test's idleUntil waits for a fresh write and
        // cannot pass on a value left by an earlier test.
        ShareUitls.putRecommend(AppTestSupport.context(), "searchRecommendAS", "");
        // ShadowDialog remembers shown dialogs across tests; resetting it means homeAd and
        // getLatestDialog only see dialogs from the current test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // Destroys everything built; installReceivers relies on this to unregister the receiver.
        AppTestSupport.destroy(built);
        // Puts back the no-update answer (1.7.9, status 0) after
        // aNewVersionShowsTheUpdateWindowInsteadOfTheAd switches the shared server to 1.8.0.
        AppTestSupport.server().setVersionUpdate("1.7.9", "修复已知问题", 0);
        // Only tests that went through startLoggedInWith have a second server to stop.
        // AppTestSupport.server() is called again afterwards, as startLoggedInWith does before it
        // repoints RequestUrls.urls.
        if (other != null) {
            other.stop();
            AppTestSupport.server();
        }
    }

    @Test
    public void startUpTakesTheSettingsShowsTheHomeAdAndCachesTheHotWords() {
        // startHome returns only once five tabs and a first page with more than two rows exist, so
        // the settings request has already been applied.
        MainActivity home = startHome(AppTestSupport.startLoggedIn());
        String base = AppTestSupport.server().getBaseUrl();
        HomeADAlert ad = homeAd();

        assertEquals("如遇直播卡顿请切换线路或联系客服", FFTVApplication.LIVE_KF_TIPS);
        assertEquals(base + "media/img/wxkf.png", FFTVApplication.KF_WECHAT);
        assertEquals(base, VideoConfig.REFERER_VALUE);
        assertEquals(600 * 1000, FFTVApplication.cacheTime);
        assertEquals(0, FFTVApplication.baseDataBean.getStatus());
        // No PopupWindow means no update window was shown, which is the case where the home ad
        // appears.
        assertNull(shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow());

        // No update: the home ad, 80% of the screen wide at 1.8:1, counting down its 5 seconds
        // (animations on screen move the clock on too, so the count may have begun).
        assertEquals((int) (1280 * 0.8f), ad.getWindow().getAttributes().width);
        // With the 1280dp-wide mdpi qualifier the width is (int)(1280*0.8f)=1024, and the height
        // is (int)(1024/1.8f)=568.
        assertEquals((int) ((int) (1280 * 0.8f) / 1.8f), ad.getWindow().getAttributes().height);
        assertTrue(text(ad.getWindow().getDecorView(), R.id.home_ad_time).matches("[1-5]秒后关闭"));
        // Five seconds of main-looper time run the countdown out, so the ad must have closed
        // itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(ad.isShowing());

        // The hot words are kept for the search screen.
        AppTestSupport.idleUntil(() -> !ShareUitls.getRecommend(home, "searchRecommendAS", "").isEmpty());
        List<String> tabs = new ArrayList<>();
        // Each cached hot-word group is reduced to "title:size" so the group order and sizes can
        // be compared in one list.
        for (SearchRecommendBean.HotWordItem item : DataUitls.jsonToHotWordItem(ShareUitls.getRecommend(home, "searchRecommendAS", ""))) {
            tabs.add(item.getTitle() + ":" + item.getList().size());
        }
        assertEquals(Arrays.asList("热搜:8", "电视剧:4", "电影:4"), tabs);
    }

    @Test
    public void aNewVersionShowsTheUpdateWindowInsteadOfTheAd() {
        // Makes the shared server report version 1.8.0 with status 1, which the app reads as an
        // update to offer.
        AppTestSupport.server().setVersionUpdate("1.8.0", "新增筛选", 1);
        startHome(AppTestSupport.startLoggedIn());

        // The update window is a PopupWindow that only appears after the settings answer arrives,
        // so the test waits for it.
        AppTestSupport.idleUntil(() -> shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        assertEquals(1, FFTVApplication.baseDataBean.getStatus());
        assertTrue(window.isShowing());
        assertEquals("发现新版本 1.8.0", text(window.getContentView(), R.id.up_app_title));
        assertEquals("新增筛选", text(window.getContentView(), R.id.up_app_msg));
        // Every shown dialog is checked, not just the latest, so an ad shown before or after the
        // update window would still fail.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof HomeADAlert);
        }
    }

    @Test
    public void dpadAcrossTheTabsSwitchesThePageAndRestylesTheTab() {
        MainActivity home = startHome(AppTestSupport.startLoggedIn());
        HorizontalGridView tabs = home.findViewById(R.id.home_title);
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        assertEquals(Arrays.asList("连续剧", "电影", "综艺", "动漫", "更多"), tabTitles(tabs));
        assertEquals(5, pager.getAdapter().getCount());
        // Only the last tab shows its image; the first tab's image is hidden.
        assertEquals(View.VISIBLE, tabs.getChildAt(4).findViewById(R.id.tv_main_img).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.tv_main_img).getVisibility());
        waitForAdToClose();
        // A page is not loaded before it is shown.
        assertEquals(0, rows(page(home, 2)).size());

        // Two D-pad rights from the first tab move the selection and the pager together to
        // position 2.
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedPosition());
        TextView now = tabs.getChildAt(2).findViewById(R.id.tv_main_title);
        TextView before = tabs.getChildAt(1).findViewById(R.id.tv_main_title);
        // The selected tab uses colorTextFocusNew and the tab it came from goes back to
        // colorWhite.
        assertEquals(home.getResources().getColor(R.color.colorTextFocusNew), now.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.colorWhite), before.getCurrentTextColor());
        AppTestSupport.idleUntil(() -> rows(page(home, 2)).size() > 0);

        // Down into the page: the tab it left stays marked as the current one.
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page(home, 2).hasFocus());
        // Once focus leaves the tab row, the current tab's title switches to colorTextNormalFirst
        // rather than back to white.
        assertEquals(home.getResources().getColor(R.color.colorTextNormalFirst), now.getCurrentTextColor());
    }

    @Test
    public void aRefusedTokenGoesBackToLogin() {
        // The intent is taken first, so Splash has already logged in with a token that was valid
        // at that moment.
        Intent main = AppTestSupport.startLoggedIn();
        // The session ends on the server (logged out elsewhere) before home asks for the channels.
        boolean[] done = new boolean[1];
        // Logging out through the app's own RequestManager ends the session that token belongs to.
        // done is set on the response, so home is built only after the server has forgotten it.
        RequestManager.getInstance().getLogoutRequest(new Callback<DetectBean>() {
            @Override
            public void onResponse(Call<DetectBean> call, Response<DetectBean> response) {
                done[0] = true;
            }

            @Override
            public void onFailure(Call<DetectBean> call, Throwable t) {
            }
        });
        AppTestSupport.idleUntil(() -> done[0]);
        // Built with build rather than startHome, because this home never gets its tabs and loaded
        // would wait forever.
        MainActivity home = build(built, MainActivity.class, main);

        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK means the account screen starts a fresh task, leaving no home
        // screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(home.isFinishing());
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelPagesShowBannersTagsAndVideoGroups() {
        // The first page is asserted straight after startHome, since loaded already waited for
        // more than two of its rows.
        MainActivity home = startHome(AppTestSupport.startLoggedIn());

        // First tab: two banner rows (2 and 4 of its 7 banners), no tag row, one row per group.
        assertEquals(Arrays.asList(
                "|山间小镇,星海旅人",
                "|长河之上,南城往事,破晓行动,下载手机版",
                "热播推荐|山间小镇,长河之上,星海旅人,南城往事",
                "剧情精选|山间小镇,长河之上",
                "大陆剧场|山间小镇,长河之上,星海旅人"), rows(page(home, 0)));

        // Second tab: 3 banners make one row of 2; the tag row; the first group has no header.
        waitForAdToClose();
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        // Waits for exactly four rows, because rows reads whatever the adapter holds at that
        // moment.
        AppTestSupport.idleUntil(() -> rows(page(home, 1)).size() == 4);
        assertEquals(Arrays.asList(
                "|破晓行动,夏日来信",
                "|动作,爱情,科幻,喜剧",
                "|破晓行动,云端追踪,夏日来信,老街食堂",
                "动作大片|破晓行动,云端追踪"), rows(page(home, 1)));
    }

    @Test
    public void aGroupOfMoreThanSixVideosTakesTwoRowsOfSixAtMost() throws IOException {
        // Adds ten copies of the first video to the server data, with ids 151 to 160, names ending
        // 1 to 10 and plays 99 down to 90.
        Intent main = startLoggedInWith(data -> {
            JsonArray videos = data.getAsJsonArray("videos");
            JsonObject first = videos.get(0).getAsJsonObject();
            for (int i = 1; i <= 10; i++) {
                JsonObject copy = first.deepCopy();
                copy.addProperty("video_id", 150 + i);
                copy.addProperty("video_name", "小镇续篇" + i);
                copy.addProperty("plays", 100 - i);
                videos.add(copy);
            }
        });
        MainActivity home = startHome(main);

        // The first group now has 4 + 10 = 14 videos. The page shows them as a headed row of six
        // and an unheaded row of six, so the last two copies are dropped. The next group is still
        // one row of six.
        List<String> rows = rows(page(home, 0));
        assertEquals("热播推荐|山间小镇,长河之上,星海旅人,南城往事,小镇续篇1,小镇续篇2", rows.get(2));
        assertEquals("|小镇续篇3,小镇续篇4,小镇续篇5,小镇续篇6,小镇续篇7,小镇续篇8", rows.get(3));
        assertEquals("剧情精选|山间小镇,长河之上,小镇续篇1,小镇续篇2,小镇续篇3,小镇续篇4", rows.get(4));
    }

    @Test
    public void moreChannelsPageShowsChannelAndLiveTiles() {
        MainActivity home = startHome(AppTestSupport.startLoggedIn());
        waitForAdToClose();
        // Four rights reach position 4, which page maps to the ChannelFragment rather than a
        // ContentFragment.
        for (int i = 0; i < 4; i++) {
            key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        AppTestSupport.idleUntil(() -> rows(page(home, 4)).size() == 2);
        // For this page rows reads the channel_box grid: one row of channels, then one row of live
        // categories.
        assertEquals(Arrays.asList("频道|连续剧,电影,综艺,动漫", "电视直播|综合,体育,影视"), rows(page(home, 4)));
    }

    @Test
    public void backAsksToConfirmExitAndOkFinishes() {
        MainActivity home = startHome(AppTestSupport.startLoggedIn());
        waitForAdToClose();

        // Back on the first tab with the page at its top opens the exit confirmation as a MyAlert.
        key(home.getWindow(), KeyEvent.KEYCODE_BACK);
        MyAlert alert = (MyAlert) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出？", text(alert.getWindow().getDecorView(), R.id.alert_title));
        // The negative button only closes the dialog; home keeps running and the next Back asks
        // again.
        alert.findViewById(R.id.alert_negative).performClick();
        assertFalse(alert.isShowing());
        assertFalse(home.isFinishing());

        key(home.getWindow(), KeyEvent.KEYCODE_BACK);
        MyAlert again = (MyAlert) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.alert_positive).performClick();
        assertFalse(again.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWhenTheChannelsCouldNotLoadAsksToo() throws IOException {
        // The server is gone, or it answers the channel request with an error status.
        for (boolean gone : new boolean[]{true, false}) {
            Intent main = startLoggedInWith(data -> {
                if (!gone) {
                    data.remove("channels");
                }
            });
            if (gone) {
                // The second server is stopped only after Splash has logged in, so only home's
                // requests fail.
                other.stop();
            }
            MainActivity home = build(built, MainActivity.class, main);
            // The wait dialog closing marks the end of the channel request; after that, no tab
            // views exist.
            AppTestSupport.idleUntil(() -> !home.waitDialog.isShowing());
            assertEquals(0, ((HorizontalGridView) home.findViewById(R.id.home_title)).getChildCount());

            // Back must still reach the exit confirmation even though no page was ever made.
            key(home.getWindow(), KeyEvent.KEYCODE_BACK);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert instanceof MyAlert && alert.isShowing());
        }
    }

    @Test
    public void backOnAScrolledPageGoesToItsTopAndTabOnAnotherTabToTheFirst() {
        MainActivity home = startHome(AppTestSupport.startLoggedIn());
        HorizontalGridView tabs = home.findViewById(R.id.home_title);
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        // The grid is taken from page 0 before any keys are sent, so it is the same view checked
        // after Back.
        VerticalGridView grid = page(home, 0).findViewById(R.id.hg_content);
        waitForAdToClose();
        // Three D-pad downs move from the tab row into the page and past its first row.
        for (int i = 0; i < 3; i++) {
            key(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(grid.getSelectedPosition() > 0);

        // Back on a scrolled page only returns the grid to row 0 and gives focus to the first tab;
        // no exit dialog is shown.
        key(home.getWindow(), KeyEvent.KEYCODE_BACK);
        assertEquals(0, grid.getSelectedPosition());
        assertTrue(tabs.getChildAt(0).hasFocus());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyAlert);

        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, pager.getCurrentItem());
        // Back on a tab other than the first returns the pager to position 0 instead of asking to
        // exit.
        key(home.getWindow(), KeyEvent.KEYCODE_BACK);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).hasFocus());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyAlert);
    }

    @Test
    public void aPageMadeAgainBySystemOrFromTheCacheFlagStillLoads() {
        // The system makes the screen again (its pages are restored without their channel).
        startHome(AppTestSupport.startLoggedIn());
        // recreate() on the last controller makes the activity again; loaded then waits for the
        // tabs and the first page's rows to come back.
        loaded((MainActivity) built.get(built.size() - 1).recreate().get());

        // A reload asked of the cache, which holds no entry for the channel yet.
        FFTVApplication.reload1 = true;
        try {
            startHome(AppTestSupport.startLoggedIn());
        } finally {
            FFTVApplication.reload1 = false;
        }
    }

    @Test
    public void leavingAndComingBackKeepsOneInstallReceiver() {
        startHome(AppTestSupport.startLoggedIn());
        ActivityController<?> c = built.get(built.size() - 1);
        // Two full pause-to-resume cycles; the count must stay at one whether the receiver is kept
        // or registered again on each resume.
        c.pause().stop().start().resume().pause().stop().start().resume();
        assertEquals(1, installReceivers());
        // Destroying the activity must leave no InstalledReceiver registered.
        AppTestSupport.destroy(built);
        assertEquals(0, installReceivers());
    }

    // ---- helpers ----

    private static int installReceivers() {
        // Counts only InstalledReceiver instances among all receivers registered on the
        // application.
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf((Application) AppTestSupport.context()).getRegisteredReceivers()) {
            n += w.getBroadcastReceiver() instanceof InstalledReceiver ? 1 : 0;
        }
        return n;
    }

    /** Builds home from the intent Splash started and waits for the tabs and the first page. */
    private MainActivity startHome(Intent main) {
        // Waiting is kept in loaded so recreated activities can be awaited the same way.
        return loaded(build(built, MainActivity.class, main));
    }

    public static MainActivity loaded(MainActivity home) {
        HorizontalGridView tabs = home.findViewById(R.id.home_title);
        // More than two rows is required because the first tab's two banner rows alone do not mean
        // the video groups have arrived.
        AppTestSupport.idleUntil(() -> tabs.getChildCount() == 5 && page(home, 0) != null && rows(page(home, 0)).size() > 2);
        return home;
    }

    /**
     * Logs in through Splash against a second stand-in whose data is the stand-in's own, changed
     * by the test.
     */
    private Intent startLoggedInWith(Consumer<JsonObject> change) throws IOException {
        // The shared server is fetched first; the file at ApiServer.DEFAULT_DATA is then read,
        // changed and written to a temporary file for the second server.
        AppTestSupport.server();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("api-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the second server pick any free port.
        other = new ApiServer(0, file.toString());
        other.start();
        // Makes the second server the app's only address, so Splash and home talk only to it.
        RequestUrls.urls = new String[]{other.getBaseUrl()};
        // With an account and password saved, Splash logs in by itself instead of opening the
        // account screen.
        Model.getData().setAccount(AppTestSupport.context(), AppTestSupport.ACCOUNT);
        Model.getData().setPassword(AppTestSupport.context(), AppTestSupport.PASSWORD);
        SplashActivity splash = build(built, SplashActivity.class, AppTestSupport.launcherIntent());
        // Returns the intent Splash started, to be passed on to build for MainActivity.
        return AppTestSupport.nextStarted(splash);
    }

    public static HomeADAlert homeAd() {
        // A one-element array lets the idleUntil lambda hand its result back out.
        HomeADAlert[] ad = new HomeADAlert[1];
        AppTestSupport.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Keeps the last HomeADAlert among all shown dialogs, ignoring any other dialog
                // types.
                ad[0] = d instanceof HomeADAlert ? (HomeADAlert) d : ad[0];
            }
            return ad[0] != null;
        });
        return ad[0];
    }

    /** The ad closes by itself after its 5 seconds. */
    public static void waitForAdToClose() {
        HomeADAlert ad = homeAd();
        // Six seconds is one more than the ad's five-second countdown, so it must have closed
        // itself by then.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(ad.isShowing());
    }

    private static List<String> tabTitles(HorizontalGridView tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(text(tabs.getChildAt(i), R.id.tv_main_title));
        }
        return titles;
    }

    /** The root view of the pager's page for the tab at this position, once it is made. */
    public static View page(MainActivity home, int position) {
        // A content page is matched by its BUNDLE_KEY_POSITION argument; position 4 matches any
        // ChannelFragment instead. It returns null when no fragment for that position exists yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContentFragment && f.getArguments().getInt(ContentFragment.BUNDLE_KEY_POSITION) == position
                    || f instanceof ChannelFragment && position == 4) {
                return f.getView();
            }
        }
        return null;
    }

    /** Each row of a page as "header|item,item,...". */
    public static List<String> rows(View page) {
        // Content pages hold their rows in hg_content and the channel page in channel_box, so the
        // grid is picked by which one the page has.
        VerticalGridView grid = page.findViewById(page.findViewById(R.id.hg_content) != null ? R.id.hg_content : R.id.channel_box);
        List<String> rows = new ArrayList<>();
        // A grid with no adapter yet counts as zero rows, so callers can poll a page that is still
        // loading.
        int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder vh = grid.findViewHolderForAdapterPosition(i);
            // Rows outside the visible area have no view holder; scrolling to the row and idling
            // the looper makes the grid bind one.
            if (vh == null) {
                grid.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                vh = grid.findViewHolderForAdapterPosition(i);
            }
            // Each grid item is a ListRow, whose own adapter holds that row's banners, videos,
            // tags or channels.
            ListRow row = (ListRow) ((ItemBridgeAdapter.ViewHolder) vh).getItem();
            // A row without a header starts with an empty string before the "|".
            StringBuilder sb = new StringBuilder(row.getHeaderItem() == null ? "" : row.getHeaderItem().getName()).append('|');
            ObjectAdapter items = row.getAdapter();
            for (int k = 0; k < items.size(); k++) {
                sb.append(k > 0 ? "," : "").append(name(items.get(k)));
            }
            rows.add(sb.toString());
        }
        // Scrolls back to the first row after reading, so the grid is left at its top for the keys
        // a test sends next.
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return rows;
    }

    private static String name(Object item) {
        if (item instanceof Banner) {
            return ((Banner) item).getTitle();
        } else if (item instanceof Video) {
            return ((Video) item).getTitle();
        } else if (item instanceof Category) {
            return ((Category) item).getName();
        } else if (item instanceof VideoChannel) {
            return ((VideoChannel) item).getChannel_name();
        }
        // Any item that is not one of the four types above is cast to TvLiveNewBean.DataBean, the
        // type of the live tiles.
        return ((TvLiveNewBean.DataBean) item).getTitle();
    }
}
