/*
 * Robolectric tests of SplashActivity probing the addresses in RequestUrls.urls at launch. With a
 * reachable server and no saved login, it opens AccountActivity and records index 0. When every
 * address fails, it shows a toast and stays open. A failed round does not stop a later launch from
 * probing again. Tests that change RequestUrls.urls restore the shared server's address in finally
 * so later tests can still reach it.
 */
package com.zaltedex.astvvideo.contract.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.network.RequestUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherProbesTheServerAndOpensTheAccountScreenWithoutALogin() {
        // Starts the shared server and points the app at it before Splash probes.
        AppTestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();

        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // API_INDEX is the position in RequestUrls.urls of the address that answered, here the
        // only one.
        assertEquals(0, FFTVApplication.API_INDEX);
        assertFalse(FFTVApplication.login);
    }

    @Test
    public void everyServerDownShowsTheToastAndStays() {
        String live = AppTestSupport.server().getBaseUrl();
        // Two addresses where nothing listens: the probe tries both, then gives up.
        RequestUrls.urls = new String[]{"http://127.0.0.1:1/", "http://127.0.0.1:2/"};
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
            AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络连接失败，请联系客服。", ShadowToast.getTextOfLatestToast());
            // No activity was started and Splash is not finishing, so the user stays on the splash
            // screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            RequestUrls.urls = new String[]{live};
        }
    }

    @Test
    public void aLaterLaunchProbesEveryServerAgainAfterAllFailed() throws IOException {
        String live = AppTestSupport.server().getBaseUrl();
        // Starting and then stopping a server on port 0 gives a port that was free but now has
        // nothing listening, so the first address fails.
        ApiServer first = new ApiServer(0);
        first.start();
        int port = first.getPort();
        first.stop();
        RequestUrls.urls = new String[]{"http://127.0.0.1:" + port + "/", "http://127.0.0.1:1/"};
        try {
            Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
            AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

            // The first server is back when the app is launched again.
            first = new ApiServer(port);
            first.start();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
            assertEquals(AccountActivity.class.getName(), AppTestSupport.nextStarted(splash).getComponent().getClassName());
            // Index 0 shows the second launch probed again from the first address instead of
            // keeping the earlier failed result.
            assertEquals(0, FFTVApplication.API_INDEX);
        } finally {
            first.stop();
            RequestUrls.urls = new String[]{live};
        }
    }
}
