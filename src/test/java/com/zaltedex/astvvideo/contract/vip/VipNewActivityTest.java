/*
 * Checks the VIP purchase screen, reached from the app's start through the personal centre and My
 * account. setUp resets the logout flag, the base data, the test account's VIP value on the server
 * and the billing answer, so each test meets three goods cards with the first focused. Tests move
 * focus with DPAD keys and watch VipAdapter's selected position and the vipline marker follow it.
 * Pressing buy toasts the billing answer. tearDown sets that answer back to unpaid because
 * BillingService holds it in a static field that every test shares.
 */
package com.zaltedex.astvvideo.contract.vip;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.click;
import static com.zaltedex.astvvideo.AppTestSupport.clickAndNext;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.personal.MyAccountActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appstore.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class VipNewActivityTest {
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        FFTVApplication.isLogout = false;
        FFTVApplication.baseDataBean = null;
        // The server's VIP value for the test account is set to 0 again, so earlier tests cannot
        // change what My account shows.
        AppTestSupport.server().setVip(AppTestSupport.ACCOUNT, 0);
        BillingService.setPaid(false);
        AppTestSupport.clickable();
    }

    @After
    public void tearDown() {
        BillingService.setPaid(false);
        AppTestSupport.destroy(built);
    }

    /** From the app's start: personal centre, My account, its VIP button. */
    private VipNewActivity openVip() {
        PersonalNewActivity p = PersonalNewActivityTest.openPersonal(built, 0);
        MyAccountActivity a = build(built, MyAccountActivity.class, clickAndNext(p, R.id.btn_my_account));
        VipNewActivity v = build(built, VipNewActivity.class, clickAndNext(a, R.id.btn_pay_vip_box));
        RecyclerView goods = v.findViewById(R.id.vip_new_goods);
        // Waits until the three goods cards are laid out and the first has focus, so each test's
        // first key starts from card 0.
        AppTestSupport.idleUntil(() -> goods.getChildCount() == 3 && goods.getChildAt(0).isFocused());
        return v;
    }

    @Test
    public void listsTheGoodsFocusMovesTheSelectionAndBuyingIsAnsweredUnpaid() {
        VipNewActivity v = openVip();
        // openVip built MyAccountActivity just before VipNewActivity, so it sits second from the
        // end of built.
        MyAccountActivity a = (MyAccountActivity) built.get(built.size() - 2).get();
        RecyclerView goods = v.findViewById(R.id.vip_new_goods);
        View second = goods.getChildAt(1);
        // Card 1 is the quarter card. Its price fields are read as the adapter bound them.
        assertEquals("季卡会员", text(second, R.id.viptext4));
        assertEquals("80", text(second, R.id.viptext3));
        assertEquals("135", text(second, R.id.viptext6));
        assertEquals("¥", text(second, R.id.viptext2));

        // Moving focus right also moves the selection, the vipline marker and the buy button's
        // label, which names the chosen goods.
        key(v.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(second.isFocused());
        assertEquals(1, ((VipAdapter) goods.getAdapter()).getSelectedPosition());
        assertEquals(View.VISIBLE, second.findViewById(R.id.vipline).getVisibility());
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.vipline).getVisibility());
        assertEquals("开通季卡会员", text(v, R.id.vip_new_buy));

        click(v.findViewById(R.id.vip_new_buy));
        // BillingService answers unpaid unless a test sets otherwise, so buying only toasts and
        // vipDate stays 0.
        assertEquals("支付未完成，未能开通VIP会员", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FFTVApplication.vipDate);
        // Back on My account the user is still not a VIP.
        built.get(built.size() - 2).pause().resume();
        assertEquals("您还未开通VIP会员", text(a, R.id.text_vip_time));
    }

    @Test
    public void theFocusedGoodsKeepTheirLookAfterTheListIsBoundAgain() {
        VipNewActivity v = openVip();
        RecyclerView goods = v.findViewById(R.id.vip_new_goods);
        ((VipAdapter) goods.getAdapter()).setSelectedPosition(0);
        AppTestSupport.idleUntil(() -> !goods.isLayoutRequested() && goods.getChildAt(0).isFocused());

        key(v.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(goods.getChildAt(1).isFocused());
        // After the rebind, the marker still follows focus to card 1.
        assertEquals(View.VISIBLE, goods.getChildAt(1).findViewById(R.id.vipline).getVisibility());
    }

    @Test
    public void aPaidAnswerOnlySaysSoTheUserStaysNonVip() {
        VipNewActivity v = openVip();
        // The store stand-in answers paid only on a test's own call.
        BillingService.setPaid(true);
        click(v.findViewById(R.id.vip_new_buy));
        assertEquals("支付成功，重新登录后会员生效", ShadowToast.getTextOfLatestToast());
        // A paid answer changes only the toast; vipDate is untouched until the next login.
        assertEquals(0, FFTVApplication.vipDate);
    }
}
