/*
 * Robolectric tests for the My account screen, opened from the personal centre through the shared
 * PersonalNewActivityTest helpers. Every controller they build goes into the built list so
 * tearDown can destroy them. VIP state is reset to none on the shared test server before and after
 * each test. The tests check the masked account details and the three change screens with their QR
 * code loads. They also check logout, which ends the token on the server, how a server-set VIP
 * expiry shows on both pages, and the login check on the buy button.
 */
package com.zaltedex.astvvideo.contract.personal;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.click;
import static com.zaltedex.astvvideo.AppTestSupport.clickAndNext;
import static com.zaltedex.astvvideo.contract.personal.PersonalNewActivityTest.openPersonal;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * Collects every activity controller built in a test, in build order, so tearDown can destroy
     * them; the VIP test relies on that order.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.isLogout = false;
        FFTVApplication.baseDataBean = null;
        // An end time of 0 clears VIP for the shared account, so each test starts as a non-VIP
        // user.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        AppTestSupport.clickable();
    }

    @After
    public void tearDown() {
        // VIP is cleared again afterwards so a VIP set by this class does not leak into other test
        // classes.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        FFTVApplication.isLogout = false;
        AppTestSupport.destroy(built);
    }

    /** From the app's start to the personal centre, then its My account button. */
    private MyAccountActivity openMyAccount() {
        // Seeding 0 videos is enough here, since these tests only look at the account details.
        PersonalNewActivity p = openPersonal(built, 0);
        return build(built, MyAccountActivity.class, clickAndNext(p, R.id.btn_my_account));
    }

    @Test
    public void showsTheAccountAndOpensTheChangeScreensWithTheSupportQr() {
        MyAccountActivity a = openMyAccount();
        assertEquals("测试用户", text(a, R.id.vid_account));
        assertEquals("138****0001", text(a, R.id.phone_text1));
        assertEquals("te****@example.com", text(a, R.id.email_text1));
        assertEquals("您还未开通VIP会员", text(a, R.id.text_vip_time));
        // The buy button shows in its normal or its focused look.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_pay_vip).getVisibility() & a.findViewById(R.id.btn_pay_vip2).getVisibility());

        String[][] rows = {{"modify_phone", "更换手机号"}, {"modify_email", "修改邮箱"}, {"modify_password", "修改密码"}};
        for (String[] row : rows) {
            // Each row's view id is resolved by name, and the same name is expected as the "title"
            // extra passed to ModifyAccountActivity.
            Intent next = clickAndNext(a, a.getResources().getIdentifier(row[0], "id", a.getPackageName()));
            assertEquals(ModifyAccountActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[0], next.getStringExtra("title"));
            ModifyAccountActivity m = build(built, ModifyAccountActivity.class, next);
            assertEquals(row[1], text(m, R.id.title_text));
            ImageView qr = m.findViewById(R.id.modify_qr_code);
            // The spinner must go away and the QR image must come from the server;
            // AppTestSupport.fromServer decides the second.
            AppTestSupport.idleUntil(() -> m.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
            AppTestSupport.idleUntil(() -> AppTestSupport.fromServer(qr));
        }
    }

    @Test
    public void logoutFromMyAccountEndsTheTokenAndClearsTheSavedLogin() throws IOException {
        MyAccountActivity a = openMyAccount();
        String token = FFTVApplication.token;

        // Unlike the personal centre, this logout has no confirmation dialog before the account
        // screen is started.
        click(a.findViewById(R.id.account_logout));

        Intent next = AppTestSupport.nextStarted(a);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // Here the flags must equal exactly NEW_TASK | CLEAR_TASK, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The token read before logout is passed in, so the shared check can confirm that the
        // server now rejects it.
        PersonalNewActivityTest.assertLoggedOut(token);
    }

    @Test
    public void aVipTheServerSetShowsOnBothPagesWithoutThePayButton() {
        // Only a test's own call on the stand-in makes a user VIP.
        long end = System.currentTimeMillis() / 1000 + 86400;
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, end);
        MyAccountActivity a = openMyAccount();
        // Controllers are added as home, personal centre, then My account, so the second-last
        // entry is the personal centre page.
        PersonalNewActivity p = (PersonalNewActivity) built.get(built.size() - 2).get();

        assertEquals("VIP会员", text(p, R.id.vip_text1));
        assertEquals("已开通", text(p, R.id.text_vip_time));
        // The expected date uses the default locale and time zone, the same as the value the page
        // is checked against.
        assertEquals("会员" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000)) + "到期", text(a, R.id.text_vip_time));
        assertEquals(View.GONE, a.findViewById(R.id.btn_pay_vip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_pay_vip2).getVisibility());
    }

    @Test
    public void theVipButtonIsLoginChecked() {
        MyAccountActivity a = openMyAccount();
        assertEquals(VipNewActivity.class.getName(), clickAndNext(a, R.id.btn_pay_vip_box).getComponent().getClassName());

        // Clearing the flag after the first click shows the check is made on every click, not once
        // when the page opens.
        FFTVApplication.login = false;
        Intent next = clickAndNext(a, R.id.btn_pay_vip_box);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }
}
