/*
 * Robolectric tests of the splash screen's startup. It first picks a reachable API server from
 * RequestUrls.urls, then auto-logs in with the saved account and password or the saved authcode,
 * and opens MainActivity or AccountActivity. Each test starts SplashActivity through startSplash
 * and reads the activity it launched with AppTestSupport.nextStarted. The FFTVApplication statics
 * and RequestUrls.urls are process-wide and shared by every test, so setUp resets them. Tests that
 * replace the URL list put it back in finally blocks. A private HttpServer covers a server that
 * passes the probe but drops the login connection.
 */
package com.zaltedex.astvvideo.contract.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    /**
     * Mask with both launch flags. Tests AND it with the intent's flags and compare, so extra
     * flags are ignored but both must be set. For example NEW_TASK | CLEAR_TASK | SINGLE_TOP ANDed
     * with the mask gives the mask back.
     */
    private static final int NEW_TASK_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /**
     * Base URL of the shared server from AppTestSupport. It is the server that works, and the
     * value RequestUrls.urls is reset to.
     */
    private String live;

    @Before
    public void setUp() {
        live = AppTestSupport.server().getBaseUrl();
        // A sticky event left by an earlier test would otherwise reach subscribers created in this
        // one.
        EventBus.getDefault().removeAllStickyEvents();
        // These statics outlive a single test, so each test starts logged out, with no logout
        // flag, no token or authcode, no VIP, and at server index 0.
        FFTVApplication.login = false;
        FFTVApplication.isLogout = false;
        FFTVApplication.token = "";
        FFTVApplication.authcode = "";
        FFTVApplication.vipDate = 0;
        FFTVApplication.API_INDEX = 0;
    }

    @Test
    public void aServerThatIsDownOrAnswersWronglyGivesWayToTheNext() {
        // Nothing listens on port 1; under /media/ the stand-in answers the probe with a 404.
        for (String first : new String[]{"http://127.0.0.1:1/", live + "media/"}) {
            // Puts the candidate first and the working server second, so a skipped first entry
            // shows up as API_INDEX 1.
            RequestUrls.urls = new String[]{first, live};
            // Makes the probe start again from entry 0 for each candidate.
            AppTestSupport.setSplashUrlIndex(0);
            FFTVApplication.API_INDEX = 0;
            try {
                AppTestSupport.nextStarted(startSplash());
                // The candidate is the assertion message, so a failure names the case that broke.
                assertEquals(first, 1, FFTVApplication.API_INDEX);
                assertEquals(live, RequestUrls.RY_URL);
            } finally {
                // Restored in finally so a failed assertion does not leave later tests pointed at
                // a dead or wrong server.
                RequestUrls.urls = new String[]{live};
                AppTestSupport.setSplashUrlIndex(0);
            }
        }
    }

    @Test
    public void autoLoginFillsTheUserSavesTokenAndAuthcodeAndOpensHome() {
        // VIP end in epoch seconds, 30 days ahead: 30 * 86400 = 2,592,000 seconds after now.
        long end = System.currentTimeMillis() / 1000 + 30 * 86400;
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, end);
        try {
            Intent next = AppTestSupport.startLoggedIn();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("自动登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals("测试用户", FFTVApplication.account);
            assertEquals("te****@example.com", FFTVApplication.email);
            assertEquals("138****0001", FFTVApplication.mobile);
            // The app keeps vipDate in milliseconds, so the seconds sent to the server are
            // multiplied by 1000.
            assertEquals(end * 1000, FFTVApplication.vipDate);
            assertFalse(FFTVApplication.token.isEmpty());
            // The token must also be saved in the "user_data" preferences, where a later start can
            // find it.
            assertEquals(FFTVApplication.token, context().getSharedPreferences("user_data", Context.MODE_PRIVATE)
                    .getString("token", ""));
            assertFalse(FFTVApplication.authcode.isEmpty());
            assertEquals(FFTVApplication.authcode, ShareUitls.getUserString(context(), "UserAutoCode", ""));
        } finally {
            // Resets VIP in finally so other tests see a non-VIP account.
            AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        }
    }

    @Test
    public void theSavedAuthcodeLogsInAfterTheSavedPasswordNoLongerMatches() {
        // The first login saves the token and authcode that the second start relies on.
        AppTestSupport.startLoggedIn();
        // A new start of the process: only what was saved is left.
        FFTVApplication.login = false;
        FFTVApplication.authcode = "";
        // Breaks the saved password, so only the saved authcode can succeed.
        Model.getData().setPassword(context(), "changed");

        Intent next = AppTestSupport.nextStarted(startSplash());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(FFTVApplication.login);
    }

    @Test
    public void aRefusedAutoLoginOrAnExplicitLogoutOpensTheAccountScreenInANewTask() {
        // Saves the real account with a wrong password, so the server refuses the auto-login.
        Model.getData().setAccount(context(), AppTestSupport.ACCOUNT);
        Model.getData().setPassword(context(), "wrong");
        SplashActivity refused = startSplash();
        Intent next = AppTestSupport.nextStarted(refused);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The account screen starts as a new task that clears the old one.
        assertEquals(NEW_TASK_CLEAR_TASK, next.getFlags() & NEW_TASK_CLEAR_TASK);
        // The stand-in refuses with error "1"; only error "2" would show the server's own msg.
        assertEquals("自动登录失败，请先登录账号", ShadowToast.getTextOfLatestToast());
        // The splash finishes itself, so back does not return to it.
        assertTrue(refused.isFinishing());
        assertFalse(FFTVApplication.login);

        // After a logout no login is tried, even with the right password saved.
        ShadowToast.reset();
        // With isLogout set, the splash goes straight to the account screen, so no toast is shown
        // at all.
        FFTVApplication.isLogout = true;
        Model.getData().setPassword(context(), AppTestSupport.PASSWORD);
        SplashActivity afterLogout = startSplash();
        next = AppTestSupport.nextStarted(afterLogout);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_TASK_CLEAR_TASK, next.getFlags() & NEW_TASK_CLEAR_TASK);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(FFTVApplication.login);
    }

    @Test
    public void aNetworkFailureDuringAutoLoginShowsItsToastAndStays() throws IOException {
        Model.getData().setAccount(context(), AppTestSupport.ACCOUNT);
        Model.getData().setPassword(context(), AppTestSupport.PASSWORD);
        // The probe succeeds against this server, so the splash picks it, and then the login
        // request loses its connection.
        HttpServer dropsLogin = detectOnlyServer();
        RequestUrls.urls = new String[]{"http://127.0.0.1:" + dropsLogin.getAddress().getPort() + "/"};
        try {
            SplashActivity splash = startSplash();
            // The failure arrives asynchronously, so the test idles until a toast exists.
            AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("登录失败，请检查网络", ShadowToast.getTextOfLatestToast());
            // No activity was started and the splash stays open.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            assertFalse(FFTVApplication.login);
        } finally {
            // Stops at once without waiting for exchanges, then points back at the shared server.
            dropsLogin.stop(0);
            RequestUrls.urls = new String[]{live};
        }
    }

    /**
     * setup() runs create, start, resume and visible, so the splash begins its startup work on the
     * launcher intent.
     */
    private static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
    }

    private static Context context() {
        return AppTestSupport.context();
    }

    /** A server that passes the probe and drops the connection of every other request. */
    private static HttpServer detectOnlyServer() throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress. A
        // backlog of 0 uses the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The exact probe path answers 200 with a JSON body whose code is 0.
        s.createContext("/api/detect", ex -> {
            byte[] body = "{\"code\":0,\"msg\":\"success\",\"data\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // HttpServer sends a request to the longest matching context, so /api/detect goes to the
        // handler above and every other /api/ path lands here. Closing without sending headers
        // drops the connection.
        s.createContext("/api/", HttpExchange::close);
        s.start();
        return s;
    }
}
