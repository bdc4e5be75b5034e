/*
 * Drives the help screen, reached through the personal screen's help button, through its three
 * tabs with D-pad Down presses against the test server from AppTestSupport. The first tab must
 * finish loading its QR image from the server before focus is checked. Reaching the third tab is
 * what sends a feedback report, so the test counts the server's stored feedbacks before and after
 * that press and then checks the fields the screen prints against the stored report.
 */
package com.zaltedex.astvvideo.contract.help;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.clickAndNext;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivityTest;
import com.zaltedex.astvvideo.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * Controllers built during the test, kept so tearDown can destroy every one of them.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        // Static state is reset before each test so that sticky events, the logout flag or base
        // data left by an earlier test cannot change this screen.
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.isLogout = false;
        FFTVApplication.baseDataBean = null;
        AppTestSupport.clickable();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(built);
    }

    @Test
    public void tabsSwitchByFocusAndTheFeedbackIsSentAndKept() {
        // clickAndNext clicks the help button and returns the intent it started, which build then
        // turns into the help screen.
        PersonalNewActivity p = PersonalNewActivityTest.openPersonal(built, 0);
        HelpActivity h = build(built, HelpActivity.class, clickAndNext(p, R.id.btn_help));
        ImageView qr = h.findViewById(R.id.customer_service_qr_code);
        // Waits until the spinner is gone and the QR image came from the server, so the focus and
        // visibility checks see a fully loaded first tab.
        AppTestSupport.idleUntil(() -> h.findViewById(R.id.pb_loading).getVisibility() == View.GONE && AppTestSupport.fromServer(qr));
        assertTrue(h.findViewById(R.id.customer_service_text).isFocused());
        assertEquals(View.VISIBLE, h.findViewById(R.id.customer_service_box).getVisibility());

        // Each Down press moves to the next tab and hides the box of the tab it left.
        key(h.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, h.findViewById(R.id.customer_service_box).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.help_box).getVisibility());

        // The count is taken before the press that sends the report, so the new report is the one
        // at index sent.
        int sent = AppTestSupport.server().getFeedbacks().size();
        key(h.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        AppTestSupport.idleUntil(() -> h.findViewById(R.id.feedback_box).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, h.findViewById(R.id.help_box).getVisibility());
        List<JsonObject> kept = AppTestSupport.server().getFeedbacks();
        assertEquals(sent + 1, kept.size());
        JsonObject report = kept.get(sent);
        String mac = UserUtils.getMac(h);
        assertEquals(mac, report.get("mac").getAsString());
        // The screen must show the MAC that the report carried and the id the server gave it, not
        // values of its own.
        assertEquals("MAC地址：" + mac, text(h, R.id.feed_back_mac));
        assertEquals("版本号：1.7.9", text(h, R.id.feed_back_Ver));
        assertTrue(text(h, R.id.feed_back_time).startsWith("报障时间："));
        assertEquals("反馈ID：" + report.get("id").getAsString(), text(h, R.id.feed_back_id));
        // The server sees the request coming from loopback, so that is the public IP the screen
        // shows.
        assertEquals("公网IP：127.0.0.1", text(h, R.id.feed_back_ip));
    }
}
