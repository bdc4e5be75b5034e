package com.zaltedex.astvvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.home.SplashActivity;
import com.zaltedex.astvvideo.contract.home.presenter.OneListRowPresenter;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.network.RequestUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apistub.ApiServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /** The manifest's launcher intent, naming the activity the manifest makes the launcher. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        return intent.setClassName(context(), context().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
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

    /** Builds and tracks the activity, set up as the system starts it with its window focused so D-pad keys reach it. */
    public static <T extends Activity> T build(List<ActivityController<?>> built, Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        built.add(c);
        return c.get();
    }

    /**
     * Ends the built activities, the last built first, as the system ends them: through onStop (where
     * some unregister from EventBus), then onDestroy.
     */
    public static void destroy(List<ActivityController<?>> built) {
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).pause().stop().destroy();
        }
        built.clear();
    }

    /** Runs an app request and waits for its answer: the body, or the failure's Throwable. */
    public static <T> T call(Consumer<Callback<T>> request) {
        Object[] out = new Object[1];
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                out[0] = response.body();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                out[0] = t;
            }
        });
        idleUntil(() -> out[0] != null);
        @SuppressWarnings("unchecked")
        T body = (T) out[0];
        return body;
    }

    /** A remote key: the activity gets it, and an unhandled Down moves the focus as ViewRootImpl does. */
    public static void key(Activity activity, int code) {
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        View focused = activity.getWindow().getDecorView().findFocus();
        if (!handled && code == KeyEvent.KEYCODE_DPAD_DOWN && focused != null && focused.focusSearch(View.FOCUS_DOWN) != null) {
            focused.focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idleUntil(() -> true);
    }

    /**
     * A key press from the remote into this window, as the topmost one with the input focus
     * (D-pad keys move the focus there).
     */
    public static void key(Window window, int keyCode) {
        ViewRootImpl root = window.getDecorView().getViewRootImpl();
        if (!window.getDecorView().hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        }
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** Presses OK on the confirm dialog the screen showed. */
    public static void confirm() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.alert_positive).performClick();
        assertFalse(alert.isShowing());
    }

    /** The activity started the login screen in a new task, with this toast. */
    public static void assertToLogin(Activity from, String toast) {
        Intent next = nextStarted(from);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The live entry the live screen saves for this channel of the group. */
    public static LiveVideo liveVideo(TvLiveNewBean.DataBean group, int sub) {
        TvLiveNewBean.DataBean.SubBean s = group.getSub().get(sub);
        return new LiveVideo(group.getId(), group.getTitle(), s.getSub_id(), s.getTitle(), s.getResource());
    }

    /**
     * ButterKnife's click listeners take one click at a time: the next is let through by a runnable
     * on the main looper, which a test ending with it still queued never runs.
     */
    public static void clickable() {
        try {
            Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A click, then the main looper idled so that the next click is taken. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this id and returns the intent the activity started, if any. */
    public static Intent clickAndNext(Activity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    /** The image the server sends (wider than tall), not the square art the app has. */
    public static boolean fromServer(ImageView v) {
        return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() > v.getDrawable().getIntrinsicHeight();
    }

    /** The text of the activity's text view with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The item (card, tile, list entry) whose text view with this id shows this text. */
    public static View item(View root, int id, String text) {
        if (root.getId() == id && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
