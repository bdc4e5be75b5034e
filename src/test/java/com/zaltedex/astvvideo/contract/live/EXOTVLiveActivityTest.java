/*
 * Robolectric tests of the live TV screen EXOTVLiveActivity. They cover opening it, the pre-roll
 * ad for non-VIP users, channel stepping, the channel and settings menus, favourites, the watch
 * log, and failure paths. setUp registers the ad and two lines for each channel with
 * ShadowMediaPlayer so shadow players can prepare them, and records every created player in
 * players. playing() compares the newest player's data source, so most checks are about which URL
 * the latest player got. Activities are built into built, which tearDown destroys and unregisters
 * from EventBus. key() sends presses through the window's ViewRootImpl and then idles the looper.
 */
package com.zaltedex.astvvideo.contract.live;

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
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import apistub.ApiServer;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class EXOTVLiveActivityTest {
    /**
     * Ad path under the server's base URL. Its media info below gives it 3000 ms, which endAd lets
     * run out.
     */
    private static final String AD = "media/ad/live_before.mp4";

    /**
     * Every shadow player in creation order. The last one is what playing() checks, and the size
     * counts how many were made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * The shared server's base URL, which prefixes the ad and stream URLs.
     */
    private String base;

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        base = AppTestSupport.server().getBaseUrl();
        // A non-VIP account, so the ad plays before each channel unless a test sets VIP itself.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        // Favourites, watch log and the last-watched channel are persisted, so clearing them makes
        // each test open on the first channel with three groups.
        LiveManager.clearFavorites(AppTestSupport.context());
        LiveManager.clearWatchlog(AppTestSupport.context());
        ShareUitls.putLiveHistory(AppTestSupport.context(), "live_history_video_id", "");
        ShareUitls.putLiveHistory(AppTestSupport.context(), "live_history_chapter_id", "");
        // The player, decoder and screen ratio also persist between tests, and the settings-menu
        // test changes all three. This puts back the ijk player, automatic decoding and the
        // default ratio.
        Model.getData().setLivePlayerIndex(AppTestSupport.context(), "live_ijk");
        ShareUitls.putUsingMediaCodec(AppTestSupport.context(), "decoder", VideoConfig.DECODER.AUTO);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // The listener records each shadow player as the app creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // MediaInfo takes a duration and a preparation delay: 3000 ms long, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + AD), new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (String sub : new String[]{"1001", "1002", "1003", "2001", "2002", "3001", "3002"}) {
            for (int line = 1; line <= 2; line++) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(sub, line)), new ShadowMediaPlayer.MediaInfo(3600000, 0));
            }
        }
    }

    @After
    public void tearDown() {
        // Destroys every built activity. An activity still registered on the shared EventBus is
        // unregistered so it cannot receive a later test's events.
        for (ActivityController<?> c : built) {
            c.destroy();
            if (EventBus.getDefault().isRegistered(c.get())) {
                EventBus.getDefault().unregister(c.get());
            }
        }
    }

    // ---- jobs ----

    @Test
    public void theTopBarOpensLiveTvWithTheAdThenTheFirstChannelAndItsProgrammes() throws Exception {
        EXOTVLiveActivity live = openFromTopBar();
        // The group list holds three groups while there are no favourites.
        assertEquals(3, live.tv_live_recycler_view_title.getAdapter().getItemCount());
        assertTrue(playing(base + AD));
        assertEquals(View.VISIBLE, live.ad_title.getVisibility());
        // The ad label counts down whole seconds from the 3 s ad, so it shows 1 to 3.
        assertTrue(live.ad_title.getText().toString().matches("广告 [1-3]s"));

        // OK during the ad offers VIP, and the VIP page says the user has none.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent vip = AppTestSupport.nextStarted(live);
        assertEquals(VipNewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("fromLiveRequest", vip.getStringExtra("fromPage"));
        // Builds the VIP page from the started intent to read the status it shows for this non-VIP
        // account.
        assertEquals("您还未开通VIP会员", ((TextView) build(built, VipNewActivity.class, vip).findViewById(R.id.vip_new_status)).getText().toString());

        endAd(stream("1001", 1));
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, live.surface_play.getCurrentState());
        // Reads the private player headers: the stream is requested with the server's base URL as
        // referer.
        assertEquals(base, headers(live).get("referer"));
        assertEquals(View.GONE, live.ad_title.getVisibility());
        // 综合一台 has hour-long programmes taking turns from midnight, China time.
        String[] names = {"早间新闻", "生活百科", "午间新闻", "电视剧场", "晚间新闻", "纪录片"};
        // Whole hours since the epoch. The mod 6 picks this hour's and the next hour's programme.
        // For example, hour 480001 gives 480001 % 6 = 1, the second name, and hour 480002 gives
        // the next one. Times are shown in GMT+8.
        long hour = System.currentTimeMillis() / 3600000;
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        hhmm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        assertEquals("1", live.tv_title_index.getText().toString());
        assertEquals("综合一台", live.tv_title.getText().toString());
        assertEquals(names[(int) (hour % 6)], live.current_title_name.getText().toString());
        assertEquals(hhmm.format(new Date(hour * 3600000)), live.current_title_time.getText().toString());
        assertEquals(names[(int) ((hour + 1) % 6)], live.next_title_name.getText().toString());
        assertEquals(hhmm.format(new Date((hour + 1) * 3600000)), live.next_title_time.getText().toString());
        assertEquals(View.VISIBLE, live.bottom_tv_box.getVisibility());
    }

    @Test
    public void aLiveTileOnTheMoreChannelsPageStartsOnItsGroup() {
        MainActivity home = build(built, MainActivity.class, AppTestSupport.startLoggedIn());
        ViewGroup tabs = home.findViewById(R.id.home_title);
        // Waits for the five home tabs to load, so the four right presses below reach the fifth
        // page.
        AppTestSupport.idleUntil(() -> tabs.getChildCount() == 5);
        for (int i = 0; i < 4; i++) {
            key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        ViewGroup page = home.findViewById(R.id.channel_box);
        View[] tile = new View[1];
        AppTestSupport.idleUntil(() -> (tile[0] = find(page, "体育")) != null);
        ((View) tile[0].getParent()).performClick();

        EXOTVLiveActivity live = openLive(AppTestSupport.nextStarted(home));
        assertEquals("体育一台", live.tv_title.getText().toString());
        // The group starts on its first channel, 2001, after the ad.
        endAd(stream("2001", 1));
    }

    @Test
    public void upAndDownStepThroughTheChannelsAcrossGroupsAndAround() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));

        // Up from the first channel wraps to the last channel of the last group, 3002.
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("少儿频道", live.tv_title.getText().toString());
        // One second lets the switch to the new channel start, and the ad plays again for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(playing(base + AD));
        endAd(stream("3002", 1));

        // Down from the last channel wraps to the first, 1001. Three more presses then pass 1002
        // and 1003 and cross into the next group at 2001.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("综合一台", live.tv_title.getText().toString());
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("体育一台", live.tv_title.getText().toString());
        // Only the channel the presses stopped on plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        endAd(stream("2001", 1));
    }

    @Test
    public void okOpensTheChannelMenuWhereAChosenChannelPlays() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));

        // OK opens the channel menu, focused on the playing channel in its three-channel group.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, live.tv_live_menu.getVisibility());
        assertEquals(3, live.tv_live_recycler_view_sub_title.getAdapter().getItemCount());
        assertEquals("综合一台", text(focused(live), R.id.sub_title_name));

        // Left to the groups, down to 体育: its channels show; right onto the one beside it shows its programmes.
        key(live, KeyEvent.KEYCODE_DPAD_LEFT);
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Moving down the group list shows 体育's two channels.
        assertEquals(2, live.tv_live_recycler_view_sub_title.getAdapter().getItemCount());
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("足球频道", text(focused(live), R.id.sub_title_name));
        // The focused channel's programme list shows 24 entries.
        assertEquals(24, live.tv_live_recycler_view_current_program.getAdapter().getItemCount());

        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, live.tv_live_menu.getVisibility());
        assertEquals("足球频道", live.tv_title.getText().toString());
        endAd(stream("2002", 1));
    }

    @Test
    public void theMenuKeyPagesChangeTheSourcePlayerDecoderAndRatio() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));

        // MENU opens the settings box with the favourite button focused.
        key(live, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, live.tv_live_menu_box.getVisibility());
        assertTrue(live.tv_change_favorite.isFocused());
        choose(live, live.tv_change_source, "线路2");
        assertTrue(playing(stream("1001", 2)));
        assertEquals(View.GONE, live.tv_live_menu_box.getVisibility());

        key(live, KeyEvent.KEYCODE_MENU);
        choose(live, live.tv_change_player, "EXO播放器");
        assertEquals("live_EXO", Model.getData().getLivePlayerIndex(live));
        assertTrue(PlayerFactory.getPlayManager() instanceof Exo2PlayerManager);
        assertTrue(playing(stream("1001", 2)));

        key(live, KeyEvent.KEYCODE_MENU);
        choose(live, live.tv_change_decode, "软解码");
        // The software decoder choice is stored as AVCODEC under "decoder".
        assertEquals(VideoConfig.DECODER.AVCODEC, ShareUitls.getUsingMediaCodec(live, "decoder", 0));

        key(live, KeyEvent.KEYCODE_MENU);
        choose(live, live.tv_change_screen, "4:3");
        // The ratio goes into GSYVideoType's global show type, and the box stays open, unlike
        // after a source change.
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType());
        assertEquals(View.VISIBLE, live.tv_live_menu_box.getVisibility());
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheChannelFromTheFavouritesGroup() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));
        // The channel that plays first, 1001 in group 1, used for the isFavorite lookups.
        LiveVideo channel = new LiveVideo("1", "综合", "1001", "综合一台", null);
        key(live, KeyEvent.KEYCODE_MENU);
        assertEquals("收藏频道", live.tv_change_favorite.getText().toString());

        // The favourite button has focus when the box opens, so OK toggles it.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LiveManager.isFavorite(live, channel));
        assertEquals("取消收藏", live.tv_change_favorite.getText().toString());
        // Adding a favourite brings in a fourth group, the favourites.
        assertEquals(4, live.tv_live_recycler_view_title.getAdapter().getItemCount());

        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(LiveManager.isFavorite(live, channel));
        assertEquals("收藏频道", live.tv_change_favorite.getText().toString());
        assertEquals(3, live.tv_live_recycler_view_title.getAdapter().getItemCount());

        // With the favourites group in front, down still goes on within 综合.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        key(live, KeyEvent.KEYCODE_BACK);
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("综合二台", live.tv_title.getText().toString());
    }

    @Test
    public void stoppingTheScreenKeepsTheWatchLogAndTheChannelForNextTime() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        endAd(stream("1002", 1));

        // Pauses and stops the newest controller, the live screen. The screen finishes itself on
        // stop and saves what was watched.
        built.get(built.size() - 1).pause().stop();
        assertTrue(live.isFinishing());
        // The last group and channel are saved for the next open.
        assertEquals("1", ShareUitls.getLiveHistory(live, "live_history_video_id", ""));
        assertEquals("1002", ShareUitls.getLiveHistory(live, "live_history_chapter_id", ""));
        List<LiveVideo> log = LiveManager.getWatchlogs(live);
        // The watch log is newest first: channel 1002, then 1001.
        assertEquals("1002", log.get(0).getChapter_id());
        assertEquals("综合二台", log.get(0).getChapter_name());
        assertEquals("1001", log.get(1).getChapter_id());
    }

    // ---- rules and error paths ----

    @Test
    public void leavingRightAfterChangingChannelStartsNoMorePlayback() {
        EXOTVLiveActivity live = openFromTopBar();
        endAd(stream("1001", 1));
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Removed from built so tearDown does not destroy it a second time.
        built.remove(built.size() - 1).pause().stop().destroy();
        // Counts players right after destroy. One second of idling must add none, so the pending
        // channel switch makes no new player.
        int made = players.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(made, players.size());
    }

    @Test
    public void withoutAChannelListTheScreenSaysSoAndCloses() throws IOException {
        // The server is gone, fails the request with an error status, or has no live channels.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        FFTVApplication.token = "";
        // Case 0 uses an unreachable server. Case 1 drops the tvlive key. Case 2 puts it back as
        // an empty array, since the edits to data build on each other.
        for (int c = 0; c < 3; c++) {
            if (c == 1) {
                data.remove("tvlive");
            } else if (c == 2) {
                data.add("tvlive", new JsonArray());
            }
            // Each case writes its data to a new temp file and serves it from its own server on a
            // free port.
            Path file = Files.createTempFile("api-data", ".json");
            Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
            ApiServer other = new ApiServer(0, file.toString());
            other.start();
            // Port 1 has no listener, so case 0 fails to connect. The other cases use the new
            // server.
            RequestUrls.RY_URL = c == 0 ? "http://127.0.0.1:1/" : other.getBaseUrl();
            // RequestManager is initialised again after RY_URL changes, and again in finally once
            // it is restored.
            RequestManager.getInstance().init(AppTestSupport.context());
            try {
                EXOTVLiveActivity live = build(built, EXOTVLiveActivity.class, new Intent(AppTestSupport.context(), EXOTVLiveActivity.class));
                AppTestSupport.idleUntil(live::isFinishing);
                assertEquals("直播数据加载失败", ShadowToast.getTextOfLatestToast());
                // Not even the ad is played before the screen closes.
                assertTrue(players.isEmpty());
            } finally {
                other.stop();
                RequestUrls.RY_URL = base;
                RequestManager.getInstance().init(AppTestSupport.context());
            }
        }
    }

    @Test
    public void aVipUserGetsTheChannelWithoutTheAd() {
        // VIP that ends one day from now.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, System.currentTimeMillis() / 1000 + 86400);
        EXOTVLiveActivity live = openFromTopBar();
        assertTrue(playing(stream("1001", 1)));
        // Only one player is made, for the channel, with none for an ad.
        assertEquals(1, players.size());
        assertEquals(View.GONE, live.ad_title.getVisibility());
    }

    @Test
    public void aStreamThatFailsMovesToTheOtherLineOnceThenShowsTheServiceTip() {
        // Both lines of the first channel throw on setDataSource.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream("1001", 1)), new IOException("no stream"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream("1001", 2)), new IOException("no stream"));
        EXOTVLiveActivity live = openFromTopBar();
        // 3100 ms lets the 3 s ad finish before the failing lines are tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        AppTestSupport.idleUntil(() -> live.live_bottom_alert_text.getVisibility() == View.VISIBLE);
        assertEquals(FFTVApplication.LIVE_KF_TIPS, live.live_bottom_alert_text.getText().toString());
        // The ad, then line 1, line 2 and line 1 again.
        assertEquals(4, players.size());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsTheUserToTheAccountScreen() {
        MainActivity home = build(built, MainActivity.class, AppTestSupport.startLoggedIn());
        // A token the server does not know, set after home has loaded.
        FFTVApplication.token = "ended";
        home.findViewById(R.id.top_bar_menu_root_tv_live).performClick();
        EXOTVLiveActivity live = build(built, EXOTVLiveActivity.class, AppTestSupport.nextStarted(home));
        Intent next = AppTestSupport.nextStarted(live);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(live.isFinishing());
        // The screen closes and sends the user to the account screen before any player, even the
        // ad, is made.
        assertTrue(players.isEmpty());
    }

    // ---- helpers ----

    private EXOTVLiveActivity openFromTopBar() {
        // Starts a logged-in home, clicks the top bar's live button, and opens the live screen it
        // started.
        MainActivity home = build(built, MainActivity.class, AppTestSupport.startLoggedIn());
        home.findViewById(R.id.top_bar_menu_root_tv_live).performClick();
        return openLive(AppTestSupport.nextStarted(home));
    }

    private EXOTVLiveActivity openLive(Intent intent) {
        EXOTVLiveActivity live = build(built, EXOTVLiveActivity.class, intent);
        // The channel title turns non-empty once the channel list has loaded and a channel is
        // chosen.
        AppTestSupport.idleUntil(() -> live.tv_title.getText().length() > 0);
        return live;
    }

    /**
     * For example, stream("1001", 2) gives base + "media/live/1001/2.m3u8", matching the media
     * info registered in setUp.
     */
    private String stream(String sub, int line) {
        return base + "media/live/" + sub + "/" + line + ".m3u8";
    }

    /** Whether the last player made was given this URL. */
    private boolean playing(String url) {
        // False while no player exists. Otherwise it compares the newest player's data source.
        return !players.isEmpty() && DataSource.toDataSource(url).equals(players.get(players.size() - 1).getDataSource());
    }

    /** Lets the 3 s ad run out; the channel then starts. */
    private void endAd(String channel) {
        // The ad must be what plays now. 3100 ms goes just past its 3000 ms, then the test waits
        // until the newest player has the channel.
        assertTrue(playing(base + AD));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        AppTestSupport.idleUntil(() -> playing(channel));
    }

    /** Focus onto a settings button opens its page; right into the page, down or up to the row, OK. */
    private static void choose(EXOTVLiveActivity live, View button, String row) {
        // Focusing the button opens its page, and idle lets it draw.
        button.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        // At most 12 presses. The first six go down and the rest go up, so a row above the
        // starting focus is reached on the way back. The loop stops as soon as the focused row has
        // the wanted name.
        for (int i = 0; i < 12 && !row.equals(text(focused(live), R.id.menu_item_name)); i++) {
            key(live, i < 6 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The headers the player sends with its requests. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> headers(EXOTVLiveActivity live) throws ReflectiveOperationException {
        // The headers sit in GSYVideoView's private field mMapHeadData, so they are read through
        // reflection.
        Field field = GSYVideoView.class.getDeclaredField("mMapHeadData");
        field.setAccessible(true);
        return (Map<String, String>) field.get(live.surface_play);
    }

    private static String text(View view, int id) {
        // Gives null for a null view or a missing child, so focused() returning null does not
        // throw.
        TextView t = view == null ? null : view.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View focused(Activity activity) {
        // The view holding focus in the activity's window, or null if none does.
        return activity.getWindow().getDecorView().findFocus();
    }

    /** A key press from the remote into the activity's window, which has the input focus. */
    private static void key(Activity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // The window is marked focused through the shadow the first time, so focus-based key
        // navigation works as it does on a device.
        if (!activity.getWindow().getDecorView().hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        }
        // Both down and up are sent, so handlers acting on either one see the press.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Long enough for a frame: the views changed by the key are laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
