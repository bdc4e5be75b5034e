/*
 * Robolectric tests for the login screen that users reach from a clean app start through
 * SplashActivity. They cover device, phone and email login, the empty-field and wrong-password
 * toasts, buttons that do not block while a request runs, remote-control focus switching between
 * the three panels, the password eye and the back-key confirmation. They also cover a session
 * ended on the server that sends home back here. Login state lives in static FFTVApplication
 * fields and EventBus sticky events, so every test resets them in setUp. openAccountScreen gives
 * each test a fresh screen, and the private helpers stand in for key presses, typing and clicks.
 */
package com.zaltedex.astvvideo.contract.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.home.SplashActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Sticky events and the static login fields outlive a single test in the same process, so
        // they are cleared here; otherwise a login from an earlier test would let Splash skip the
        // account screen.
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.login = false;
        FFTVApplication.isLogout = false;
        FFTVApplication.token = "";
        FFTVApplication.authcode = "";
        FFTVApplication.account = "";
    }

    @Test
    public void deviceLoginOpensHomeWithTheDevicesAccount() {
        AccountActivity account = openAccountScreen();
        account.findViewById(R.id.device_login).performClick();

        assertOpenedHome(account);
        // Only the first four characters are compared, so whatever device-specific text follows
        // the prefix does not matter.
        assertEquals("设备用户", FFTVApplication.account.substring(0, 4));
        assertEquals("未设置", FFTVApplication.mobile);
        assertEquals("未设置", FFTVApplication.email);
    }

    @Test
    public void phoneLoginOpensHomeAndSavesAccountAndPassword() {
        AccountActivity account = openAccountScreen();
        // Focusing the box first makes the mobile panel the visible one, as a remote user would
        // see it before typing.
        account.findViewById(R.id.mobile_box).requestFocus();
        type(account, R.id.mobile_title, "13800000001");
        type(account, R.id.mobile_no, AppTestSupport.PASSWORD);
        account.findViewById(R.id.mobile_login).performClick();

        assertOpenedHome(account);
        // The stored mobile keeps the first three and last four digits and masks the rest:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", FFTVApplication.mobile);
        // The full account and password typed in are what the model saves, not the masked form.
        assertEquals("13800000001", Model.getData().getAccount(account));
        assertEquals(AppTestSupport.PASSWORD, Model.getData().getPassword(account));
    }

    @Test
    public void emailLoginOpensHomeAndSavesAccountAndPassword() {
        AccountActivity account = openAccountScreen();
        account.findViewById(R.id.email_box).requestFocus();
        type(account, R.id.email_title, AppTestSupport.ACCOUNT);
        type(account, R.id.email_no, AppTestSupport.PASSWORD);
        account.findViewById(R.id.email_login).performClick();

        assertOpenedHome(account);
        assertEquals("te****@example.com", FFTVApplication.email);
        assertEquals(AppTestSupport.ACCOUNT, Model.getData().getAccount(account));
        assertEquals(AppTestSupport.PASSWORD, Model.getData().getPassword(account));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        AccountActivity account = openAccountScreen();
        // Each step uses click, which idles the looper so the next click on a login button is not
        // ignored.
        click(account, R.id.mobile_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(account, R.id.mobile_title, "13800000001");
        // A password of only spaces is refused like an empty one, so the check must work on the
        // trimmed text.
        type(account, R.id.mobile_no, "   ");
        click(account, R.id.mobile_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The email panel is checked independently: its own fields are still empty even though the
        // phone fields are filled.
        click(account, R.id.email_login);
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(account, R.id.email_title, AppTestSupport.ACCOUNT);
        click(account, R.id.email_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // No dialog and no started activity show that each refusal happened before any request was
        // sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsToldAndNothingIsSaved() {
        AccountActivity account = openAccountScreen();
        type(account, R.id.mobile_title, "13800000001");
        type(account, R.id.mobile_no, "wrong");
        account.findViewById(R.id.mobile_login).performClick();

        // The stand-in answers error "1"; the screen shows its own text for it.
        AppTestSupport.idleUntil(() -> "登录失败，账号或密码填写错误".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog was shown for the request, and it must be dismissed again once the error
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(account).getNextStartedActivity());
        assertFalse(account.isFinishing());
        assertFalse(FFTVApplication.login);
        // A failed login must leave the saved account empty, so the next start has nothing to log
        // in with.
        assertEquals("", Model.getData().getAccount(account));
    }

    @Test
    public void theLoginButtonsDoNotHoldTheScreenWhileTheServerAnswers() {
        AccountActivity account = openAccountScreen();
        type(account, R.id.mobile_title, "13800000001");
        type(account, R.id.mobile_no, "wrong");
        long start = System.currentTimeMillis();
        account.findViewById(R.id.mobile_login).performClick();
        // The click must return within a second, so the request cannot be running on the main
        // thread while the server answers.
        assertTrue(System.currentTimeMillis() - start < 1000);
        AppTestSupport.idleUntil(() -> "登录失败，账号或密码填写错误".equals(ShadowToast.getTextOfLatestToast()));

        start = System.currentTimeMillis();
        // After the failed phone login the screen must still accept a new login, and device login
        // must also return quickly.
        account.findViewById(R.id.device_login).performClick();
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertOpenedHome(account);
    }

    @Test
    public void focusSwitchesThePanelsTheQrCodeLoadsTheEyeShowsThePasswordAndBackAsksFirst() {
        AccountActivity account = openAccountScreen();
        View device = account.findViewById(R.id.device_content);
        View mobile = account.findViewById(R.id.mobile_content);
        View email = account.findViewById(R.id.email_content);
        assertTrue(account.findViewById(R.id.device_box).isFocused());
        // The device panel shows the same id that UserUtils.getUUID produces for this context.
        assertEquals(UserUtils.getUUID(account), ((TextView) account.findViewById(R.id.device_no)).getText().toString());
        assertVisible(device, mobile, email);
        // The customer-service QR code from the settings replaces each panel's loading view once it shows.
        assertLoaded(account, R.id.device_loading);

        press(account, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(account.findViewById(R.id.mobile_box).isFocused());
        assertVisible(mobile, device, email);
        assertLoaded(account, R.id.mobile_loading);
        press(account, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(account.findViewById(R.id.email_box).isFocused());
        assertVisible(email, device, mobile);
        assertLoaded(account, R.id.email_loading);
        press(account, KeyEvent.KEYCODE_DPAD_UP);
        press(account, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(account.findViewById(R.id.device_box).isFocused());
        assertVisible(device, mobile, email);

        EditText password = account.findViewById(R.id.mobile_no);
        // 129 is the text class combined with the password variation, so the characters are
        // hidden.
        assertEquals(129, password.getInputType());
        click(account, R.id.mobile_eye);
        // 145 swaps in the visible-password variation; a second click on the eye restores 129.
        assertEquals(145, password.getInputType());
        click(account, R.id.mobile_eye);
        assertEquals(129, password.getInputType());

        // Back does not finish the screen right away; the activity finishes only after the alert's
        // positive button is clicked.
        press(account, KeyEvent.KEYCODE_BACK);
        assertFalse(account.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void anEndedSessionSendsHomeBackToTheAccountScreen() {
        Intent main = AppTestSupport.startLoggedIn();
        // The session ends on the server (logged out elsewhere) while the app still holds its token.
        boolean[] ended = new boolean[1];
        // The logout goes through the app's own RequestManager, but nothing here clears
        // FFTVApplication.token, so the home screen starts with a token the server no longer
        // accepts.
        RequestManager.getInstance().getLogoutRequest(new Callback<DetectBean>() {
            @Override
            public void onResponse(Call<DetectBean> call, Response<DetectBean> response) {
                ended[0] = true;
            }

            @Override
            public void onFailure(Call<DetectBean> call, Throwable t) {
            }
        });
        // Home must not launch until the server has processed the logout, or its first request
        // could still succeed.
        AppTestSupport.idleUntil(() -> ended[0]);

        MainActivity home = AppTestSupport.launch(MainActivity.class, main);
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set and ignores any other flags, so the account
        // screen replaces the whole task.
        assertEquals(flags, next.getFlags() & flags);
        AppTestSupport.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.isFinishing());
    }

    /** The app's own start with nothing saved: Splash opens the account screen. */
    private static AccountActivity openAccountScreen() {
        // With nothing saved, the launcher start must go to AccountActivity rather than home; the
        // assertion below fails the test if Splash picks anything else.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // Toasts shown during Splash are dropped so that later toast assertions only see what the
        // account screen shows.
        ShadowToast.reset();
        return AppTestSupport.launch(AccountActivity.class, next);
    }

    /**
     * Shared success checks: home is started, this screen finishes, and login state, reload flag,
     * token and authcode are all set.
     */
    private static void assertOpenedHome(AccountActivity account) {
        Intent next = AppTestSupport.nextStarted(account);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());
        assertTrue(FFTVApplication.login);
        assertTrue(FFTVApplication.isReloading);
        assertFalse(FFTVApplication.token.isEmpty());
        // The authcode is kept for the next start's auto login.
        assertFalse(FFTVApplication.authcode.isEmpty());
        // The authcode must also be written under "UserAutoCode" in the user preferences, matching
        // the in-memory value.
        assertEquals(FFTVApplication.authcode, ShareUitls.getUserString(account, "UserAutoCode", ""));
    }

    /**
     * The first view must be VISIBLE and every other view GONE, not merely INVISIBLE.
     */
    private static void assertVisible(View shown, View... hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        for (View v : hidden) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    private static void assertLoaded(AccountActivity account, int loadingId) {
        // Waits until the panel's loading view disappears, which happens once its image has
        // arrived.
        AppTestSupport.idleUntil(() -> account.findViewById(loadingId).getVisibility() == View.GONE);
    }

    /** A remote key: the activity gets it, and an unhandled Up/Down moves the focus as ViewRootImpl does. */
    private static void press(AccountActivity account, int keyCode) {
        // The return value of ACTION_DOWN decides below whether the activity consumed the key;
        // ACTION_UP is sent so the key pair is complete.
        boolean handled = account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Only DPAD up and down map to a focus direction; any other key gives 0 and never moves
        // focus here.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : 0;
        View focused = account.getWindow().getDecorView().findFocus();
        // Focus moves only if the activity left the key unhandled, a view has focus and a
        // neighbour exists in that direction.
        if (!handled && direction != 0 && focused != null && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
    }

    /**
     * Sets the text directly, with no key events, so only the final field content matters to the
     * screen.
     */
    private static void type(AccountActivity account, int id, String text) {
        ((EditText) account.findViewById(id)).setText(text);
    }

    /** ButterKnife ignores a second click until the main looper has run. */
    private static void click(AccountActivity account, int id) {
        account.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
