package com.zaltedex.astvvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zaltedex.astvvideo.contract.home.SplashActivity;
import com.zaltedex.astvvideo.contract.home.presenter.OneListRowPresenter;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Runs the app against the API stand-in: one server per Robolectric sandbox on a free loopback
 * port, which the app's server setting (astv.api.urls) points at.
 */
public final class AppTestSupport {
    public static final String ACCOUNT = "test@example.com";
    public static final String PASSWORD = "123456";

    private static ApiServer server;

    private AppTestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(0);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("astv.api.urls", server.getBaseUrl());
        }
        // RequestUrls may have been read in this sandbox before; point it at this server too.
        RequestUrls.urls = new String[]{server.getBaseUrl()};
        RequestUrls.RY_URL = RequestUrls.urls[0];
        setSplashUrlIndex(0);
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** SplashActivity keeps the server it probes in a private static field. */
    public static void setSplashUrlIndex(int index) {
        setStatic(SplashActivity.class, "url_index", index);
    }

    private static void setStatic(Class<?> type, String name, long value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            if (field.getType() == int.class) {
                field.setInt(null, (int) value);
            } else {
                field.setLong(null, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper (where Retrofit delivers) while real time passes, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The manifest's launcher intent. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context().getPackageName());
        return context().getPackageManager().queryIntentActivities(intent, 0).isEmpty()
                ? null : intent.setClassName(context(), context().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name);
    }

    /**
     * Logs in the way the app starts: the account and password saved as AccountActivity saves
     * them, then the launcher (SplashActivity) probes the server and logs in by itself.
     * Returns the intent of the screen it opened.
     */
    public static Intent startLoggedIn() {
        server();
        // Home cards drop a click within a second (real time) of the last one, even a click of
        // the test before.
        setStatic(OneListRowPresenter.class, "lastClickTime", 0);
        Model.getData().setAccount(context(), ACCOUNT);
        Model.getData().setPassword(context(), PASSWORD);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        Intent next = nextStarted(splash.get());
        assertTrue("logged in: " + next, FFTVApplication.login);
        return next;
    }

    /** Builds the activity the intent names, as the system would start it. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
