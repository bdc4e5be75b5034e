/*
 * Robolectric tests for the personal centre page, plus public static helpers that the other
 * personal, VIP, help and history tests reuse. home logs in and waits for the settings answer.
 * seed rebuilds the user's history and favourites on the test server, and openPersonal opens the
 * page and waits until its lists match the seeded count. answering temporarily points
 * RequestUrls.RY_URL at a local HttpServer that returns fixed JSON, and restores the old URL when
 * closed. post and assertLoggedOut talk to the test server directly to check what the server
 * thinks of a token. Every controller is collected in built and destroyed in tearDown, and the
 * chapter-pass preference and version offer are reset around each test.
 */
package com.zaltedex.astvvideo.contract.personal;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.click;
import static com.zaltedex.astvvideo.AppTestSupport.clickAndNext;
import static com.zaltedex.astvvideo.AppTestSupport.clickable;
import static com.zaltedex.astvvideo.AppTestSupport.destroy;
import static com.zaltedex.astvvideo.AppTestSupport.fromServer;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.collect.VideoFavoriteActivity;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.help.HelpActivity;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivity;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PersonalNewActivityTest {
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.isLogout = false;
        FFTVApplication.baseDataBean = null;
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        // The chapter-pass switch is a saved preference, so it is cleared before and after each
        // test to keep its start value false.
        Model.getData().setChapterPass(AppTestSupport.context(), false);
        clickable();
    }

    @After
    public void tearDown() {
        // Restores the no-update version offer, because
        // anUpdateInTheSettingsIsOfferedFromTheUpdateButton changes it on the shared test server.
        AppTestSupport.server().setVersionUpdate("1.7.9", "修复已知问题", 0);
        Model.getData().setChapterPass(AppTestSupport.context(), false);
        // The next start logs in by itself again.
        FFTVApplication.isLogout = false;
        destroy(built);
    }

    @Test
    public void showsTheAccountAndTheLatestHistoryAndFavouritesEachOpeningItsVideo() {
        // Six seeded videos in each list is one more than the five cards, which is what brings up
        // the "more" buttons.
        PersonalNewActivity p = openPersonal(built, 6);

        assertEquals("测试用户", text(p, R.id.vid_account));
        assertEquals("我的账号", text(p, R.id.btn_my_account));
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_logout).getVisibility());
        AppTestSupport.idleUntil(() -> fromServer(p.findViewById(R.id.user_avatar)));
        assertEquals("非VIP会员", text(p, R.id.vip_text1));
        assertEquals("您还未开通VIP会员", text(p, R.id.text_vip_time));
        // Newest first: the six seeded videos fill five cards and bring up "more".
        String[] history = {"夏日来信", "破晓行动", "南城往事", "星海旅人", "长河之上"};
        String[] favourites = {"老街食堂", "云端追踪", "机甲少年", "小熊探险记", "声音的旅程"};
        for (int i = 0; i < 5; i++) {
            assertEquals(history[i], cardTitle(p, "btn_history_" + (i + 1)));
            assertEquals(favourites[i], cardTitle(p, "btn_favorite_" + (i + 1)));
        }
        // Child 2 of a history card is its progress text; seed records position 30 of 120, and 30
        // / 120 gives 25%.
        assertEquals("观看正片 25%", ((TextView) ((ViewGroup) p.findViewById(R.id.btn_history_1)).getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_history).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_favorite).getVisibility());

        // The second history card is the second-newest watch, seed's fifth entry {201, 20101}, so
        // the player event carries that video, chapter and position 30.
        click(p.findViewById(R.id.btn_history_2));
        assertEquals(EXOPlayerASActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        VideoDetailEvent event = EventBus.getDefault().getStickyEvent(VideoDetailEvent.class);
        assertEquals(201, event.getVideoHistory().getVideoId());
        assertEquals(20101, event.getVideoHistory().getChapterId());
        assertEquals(30, event.getVideoHistory().getLastPosition());

        click(p.findViewById(R.id.btn_favorite_1));
        assertEquals(EXOPlayerASActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        event = EventBus.getDefault().getStickyEvent(VideoDetailEvent.class);
        // Favourites open the player with the video itself and no history entry, so playback
        // cannot resume from a saved position.
        assertNull(event.getVideoHistory());
        assertEquals(204, event.getVideo().getVideoId());
        assertEquals("老街食堂", event.getVideo().getTitle());
    }

    @Test
    public void buttonsOpenTheirScreensAndThePassSwitchIsSaved() {
        PersonalNewActivity p = openPersonal(built, 6);

        assertEquals(MyAccountActivity.class.getName(), clickAndNext(p, R.id.btn_my_account).getComponent().getClassName());
        assertEquals(VideoHistoryRcActivity.class.getName(), clickAndNext(p, R.id.btn_history).getComponent().getClassName());
        assertEquals(VideoFavoriteActivity.class.getName(), clickAndNext(p, R.id.btn_favorite).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), clickAndNext(p, R.id.btn_help).getComponent().getClassName());
        click(p.findViewById(R.id.btn_setting));
        // Settings is opened for a result, so it is read from the started-for-result list rather
        // than getNextStartedActivity.
        org.robolectric.shadows.ShadowActivity.IntentForResult setting = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(200, setting.requestCode);
        SettingActivity s = build(built, SettingActivity.class, setting.intent);
        assertEquals("版本号：1.7.9", text(s, R.id.setting_version));

        // No update offered: nothing pops up.
        assertFalse(p.findViewById(R.id.new_version_text).isShown());
        click(p.findViewById(R.id.btn_version_update));
        assertNull(shadowOf(p.getApplication()).getLatestPopupWindow());

        Switch pass = p.findViewById(R.id.swh_status);
        assertFalse(pass.isChecked());
        click(p.findViewById(R.id.btn_pass));
        assertTrue(pass.isChecked());
        assertTrue(Model.getData().getChapterPass(p));
        // A new page starts from the saved value.
        PersonalNewActivity again = personalFrom(built, (MainActivity) built.get(0).get());
        assertTrue(((Switch) again.findViewById(R.id.swh_status)).isChecked());
        click(again.findViewById(R.id.btn_pass));
        // The value is read through the first page's context, which shows the preference is shared
        // and not kept per page.
        assertFalse(Model.getData().getChapterPass(p));
    }

    @Test
    public void anUpdateInTheSettingsIsOfferedFromTheUpdateButton() {
        ActivityController<MainActivity> home = home(built);
        // The offer changes only after home has its own settings answer, so it is this personal
        // page that fetches and shows it.
        AppTestSupport.server().setVersionUpdate("1.8.0", "新增功能", 1);
        PersonalNewActivity p = personalFrom(built, home.get());
        AppTestSupport.idleUntil(() -> p.findViewById(R.id.new_version_text).getVisibility() == View.VISIBLE);

        click(p.findViewById(R.id.btn_version_update));
        PopupWindow pop = shadowOf(p.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("发现新版本 1.8.0", ((TextView) pop.getContentView().findViewById(R.id.up_app_title)).getText().toString());
        assertEquals("新增功能", ((TextView) pop.getContentView().findViewById(R.id.up_app_msg)).getText().toString());
        // Dismissed here so the popup does not remain open over later steps.
        pop.dismiss();
    }

    @Test
    public void logoutFromThePersonalCentreEndsTheTokenAndClearsTheSavedLogin() throws IOException {
        PersonalNewActivity p = openPersonal(built, 0);
        String token = FFTVApplication.token;

        click(p.findViewById(R.id.btn_logout));
        // The personal centre asks for confirmation, and the logout happens only after the
        // positive button.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        click(alert.findViewById(R.id.alert_positive));

        Intent next = AppTestSupport.nextStarted(p);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertLoggedOut(token);
    }

    @Test
    public void withoutALoginTheListButtonsAndMyAccountGoToTheLoginScreen() {
        PersonalNewActivity p = openPersonal(built, 6);
        // Both fields are cleared after the page has loaded, so these checks run on each click and
        // not only when the page opens.
        FFTVApplication.login = false;
        FFTVApplication.account = "";

        for (int id : new int[]{R.id.btn_history, R.id.btn_favorite, R.id.btn_my_account}) {
            Intent next = clickAndNext(p, id);
            assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aTokenTheServerHasEndedSendsThePageToTheLoginScreen() throws IOException {
        ActivityController<MainActivity> home = home(built);
        // The same account logged out elsewhere with this token.
        assertEquals(0, post("api/logout", FFTVApplication.token));

        PersonalNewActivity p = personalFrom(built, home.get());
        Intent next = AppTestSupport.nextStarted(p);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(p.isFinishing());
        // The toast may arrive after the redirect, so it is waited for instead of asserted at
        // once.
        AppTestSupport.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void entriesWithoutActorsOrChaptersShowWithTheOthers() throws Exception {
        ActivityController<MainActivity> home = home(built);
        // While open, every request, history and favourites alike, gets the same two-entry page,
        // and closing restores the real server.
        try (AutoCloseable server = answering(PAGE_WITHOUT_ACTORS)) {
            PersonalNewActivity p = personalFrom(built, home.get());
            AppTestSupport.idleUntil(() -> p.findViewById(R.id.btn_history_2).getVisibility() == View.VISIBLE
                    && p.findViewById(R.id.btn_favorite_2).getVisibility() == View.VISIBLE);
            // The first entry has no actors or chapters keys at all and the second has empty
            // arrays; both must still produce cards.
            assertEquals("无名短片", cardTitle(p, "btn_history_1"));
            assertEquals("小镇夜话", cardTitle(p, "btn_favorite_2"));
        }
    }

    // ---- helpers (also used by the account, VIP, help and history tests) ----

    /** A page whose first video comes with no actor list and no chapter list. */
    public static final String PAGE_WITHOUT_ACTORS = "{\"code\":0,\"data\":{\"current_page\":1,\"total_page\":1,\"page_size\":10,\"list\":["
            + "{\"video_id\":501,\"video_name\":\"无名短片\"},"
            + "{\"video_id\":502,\"video_name\":\"小镇夜话\",\"actors\":[],\"chapters\":[]}]}}";

    /** Runs the step while the server answers every request with an error code, until it has answered. */
    public static void whileTheServerFails(Runnable step) throws Exception {
        // Code 1 with a message is a failure the app must handle itself; the transport still
        // returns HTTP 200.
        try (AutoCloseable busy = answering("{\"code\":1,\"msg\":\"服务器繁忙\"}")) {
            step.run();
            // Requests made by the step are answered asynchronously, so the looper runs for 1.5 s
            // of wall time before the normal server is restored.
            long answered = System.currentTimeMillis() + 1500;
            AppTestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
        }
    }

    /** Points the app at a server that answers every request with this JSON, until closed. */
    public static AutoCloseable answering(String json) throws IOException {
        // Port 0 lets the system choose a free port on loopback, which is read back below to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length is taken from the UTF-8 bytes, not the string, because the JSON holds
            // Chinese text.
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The previous base URL is kept so the closer can put it back even if another test changed
        // it first.
        String live = RequestUrls.RY_URL;
        RequestUrls.RY_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // RequestManager is initialised again after each change of RY_URL, so it is set up with
        // the base URL then in place.
        RequestManager.getInstance().init(AppTestSupport.context());
        return () -> {
            RequestUrls.RY_URL = live;
            RequestManager.getInstance().init(AppTestSupport.context());
            // The URL is restored before the server stops, and stop(0) returns without waiting for
            // open exchanges.
            server.stop(0);
        };
    }

    /** The app's start (Splash login, then home), with the user's lists seeded, then the personal centre. */
    public static PersonalNewActivity openPersonal(List<ActivityController<?>> built, int seeded) {
        ActivityController<MainActivity> home = home(built);
        // Seeding happens after home is set up, because home's startLoggedIn supplies the token
        // these requests use.
        seed(seeded);
        PersonalNewActivity p = personalFrom(built, home.get());
        // Waits until loading has finished and the list or its empty view matches the seeded
        // count: the list when more than 0, the empty view when 0.
        AppTestSupport.idleUntil(() -> p.findViewById(R.id.pb_loading).getVisibility() == View.GONE
                && (p.findViewById(R.id.favorite_video).getVisibility() == View.VISIBLE) == (seeded > 0)
                && (p.findViewById(R.id.favorite_video_no).getVisibility() == View.VISIBLE) == (seeded == 0));
        return p;
    }

    public static ActivityController<MainActivity> home(List<ActivityController<?>> built) {
        Intent main = AppTestSupport.startLoggedIn();
        // setup() runs the full lifecycle through resume, so home's start-up requests begin here.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        built.add(home);
        // Its own settings answer is in before a test changes the settings.
        AppTestSupport.idleUntil(() -> FFTVApplication.baseDataBean != null);
        return home;
    }

    static PersonalNewActivity personalFrom(List<ActivityController<?>> built, MainActivity home) {
        // The person entry in the top bar starts the personal centre, which is built from that
        // started intent.
        click(home.findViewById(R.id.top_bar_menu_root_person));
        return build(built, PersonalNewActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Replaces the user's history and favourites with `count` videos each, the last one newest. */
    static void seed(int count) {
        // Clearing both lists first makes the result depend only on count; a count above 6 runs
        // past the arrays and throws.
        RequestManager rm = RequestManager.getInstance();
        await(cb -> rm.getRemoveWatchlogAllRequest(cb));
        await(cb -> rm.getRemoveFavoriteRequest(cb));
        // Each pair is a video id and its chapter id; every watch is saved at position 30 of 120.
        int[][] watched = {{101, 10101}, {102, 10201}, {103, 10301}, {104, 10401}, {201, 20101}, {202, 20201}};
        int[] liked = {301, 302, 401, 402, 203, 204};
        for (int i = 0; i < count; i++) {
            int[] w = watched[i];
            // Each request is awaited before the next, so the server records them in order and the
            // last added is the newest.
            await(cb -> rm.getAddWatchlogRequest(cb, w[0], w[1], 30, 120));
            int v = liked[i];
            await(cb -> rm.getChangeFavoriteRequest(cb, v));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void await(Consumer<Callback> request) {
        boolean[] done = new boolean[1];
        request.accept(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                done[0] = true;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure throws instead of setting done, so a dropped connection does
                // not pass silently.
                throw new AssertionError(t);
            }
        });
        AppTestSupport.idleUntil(() -> done[0]);
    }

    /** The server's code for a request made with this token. */
    static int post(String api, String token) throws IOException {
        // Uses plain HttpURLConnection so the check does not depend on the app's RequestManager or
        // its stored token.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().getBaseUrl() + api).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A page=1 body is sent with every call, which is enough for the endpoints these tests
            // post to.
            out.write("page=1".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the JSON "code" field is returned; the rest of the answer is ignored.
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt();
        }
    }

    /** The server has ended the token and the app keeps no login to start with. */
    static void assertLoggedOut(String token) throws IOException {
        // The ended token must get code 111 from the watchlog endpoint.
        assertEquals(111, post("api/watchlog", token));
        assertFalse(FFTVApplication.login);
        assertEquals("", FFTVApplication.token);
        assertEquals(0, FFTVApplication.vipDate);
        assertTrue(FFTVApplication.isLogout);
        assertEquals("", Model.getData().getAccount(AppTestSupport.context()));
        assertEquals("", Model.getData().getPassword(AppTestSupport.context()));
        // Passing "none" as the default lets a missing key read differently from a stored empty
        // value.
        assertEquals("", ShareUitls.getUserString(AppTestSupport.context(), "UserAutoCode", "none"));
    }

    private static String cardTitle(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        // Child 1 of a card is its title TextView; child 2 holds the progress text read in the
        // history test.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }
}
