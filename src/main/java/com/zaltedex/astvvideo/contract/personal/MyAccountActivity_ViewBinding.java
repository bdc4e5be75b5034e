/*
 * Binds MyAccountActivity's account screen views to the activity's fields and attaches click
 * handlers in the ButterKnife style. The constructor finds each view by id under the source root,
 * casts it to its declared type and stores it in the activity. For each clickable view it also
 * keeps the raw View in a private field so the listener can be removed later. unbind reverses both
 * steps: it nulls the activity's fields and detaches every listener the constructor attached. It
 * can succeed only once per binding.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * These hold only the views that got a click listener, so unbind can detach them; views bound
   * without a listener are not kept here.
   */
  private View btnPayVipBoxView;
  private View modifyPhoneView;
  private View modifyEmailView;
  private View modifyPasswordView;
  private View accountLogoutView;
  private View accountRemoveView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's inflated content when this runs.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and castView throw IllegalStateException naming the field if the id
    // is missing or the view has a different class, so a layout change fails here at bind time.
    target.vid_account = Utils.findRequiredViewAsType(source, R.id.vid_account, "field 'vid_account'", TextView.class);
    target.text_vip_time = Utils.findRequiredViewAsType(source, R.id.text_vip_time, "field 'text_vip_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_vip_box, "field 'btn_pay_vip_box' and method 'onVipClick'");
    target.btn_pay_vip_box = Utils.castView(view, R.id.btn_pay_vip_box, "field 'btn_pay_vip_box'", RelativeLayout.class);
    btnPayVipBoxView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run, so a fast double tap calls onVipClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    // btn_pay_vip and btn_pay_vip2 are only stored in the activity; they get no listener, so there
    // is nothing saved or detached for them.
    target.btn_pay_vip = Utils.findRequiredViewAsType(source, R.id.btn_pay_vip, "field 'btn_pay_vip'", RelativeLayout.class);
    target.btn_pay_vip2 = Utils.findRequiredViewAsType(source, R.id.btn_pay_vip2, "field 'btn_pay_vip2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.modify_phone, "field 'modify_phone' and method 'onModifyClick'");
    target.modify_phone = Utils.castView(view, R.id.modify_phone, "field 'modify_phone'", RelativeLayout.class);
    modifyPhoneView = view;
    // The phone, email and password rows all call onModifyClick with the clicked view, so the one
    // handler receives whichever row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick(p0);
      }
    });
    target.phone_text1 = Utils.findRequiredViewAsType(source, R.id.phone_text1, "field 'phone_text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_email, "field 'modify_email' and method 'onModifyClick'");
    target.modify_email = Utils.castView(view, R.id.modify_email, "field 'modify_email'", RelativeLayout.class);
    modifyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick(p0);
      }
    });
    target.email_text1 = Utils.findRequiredViewAsType(source, R.id.email_text1, "field 'email_text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_password, "field 'modify_password' and method 'onModifyClick'");
    target.modify_password = Utils.castView(view, R.id.modify_password, "field 'modify_password'", RelativeLayout.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_logout, "field 'account_logout' and method 'onLogoutClick'");
    target.account_logout = Utils.castView(view, R.id.account_logout, "field 'account_logout'", RelativeLayout.class);
    accountLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // account_remove calls the same no-argument onLogoutClick as account_logout, so the handler
    // gets no view to tell the two apart.
    view = Utils.findRequiredView(source, R.id.account_remove, "field 'account_remove' and method 'onLogoutClick'");
    target.account_remove = Utils.castView(view, R.id.account_remove, "field 'account_remove'", RelativeLayout.class);
    accountRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else means a second unbind call hits the null check and
    // throws instead of touching the views again.
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any activity code that uses them
    // must not run after unbind.
    target.vid_account = null;
    target.text_vip_time = null;
    target.btn_pay_vip_box = null;
    target.btn_pay_vip = null;
    target.btn_pay_vip2 = null;
    target.modify_phone = null;
    target.phone_text1 = null;
    target.modify_email = null;
    target.email_text1 = null;
    target.modify_password = null;
    target.account_logout = null;
    target.account_remove = null;

    // Each anonymous listener captures the final target, so removing it drops the view's reference
    // back to the activity.
    btnPayVipBoxView.setOnClickListener(null);
    btnPayVipBoxView = null;
    modifyPhoneView.setOnClickListener(null);
    modifyPhoneView = null;
    modifyEmailView.setOnClickListener(null);
    modifyEmailView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    accountLogoutView.setOnClickListener(null);
    accountLogoutView = null;
    accountRemoveView.setOnClickListener(null);
    accountRemoveView = null;
  }
}
