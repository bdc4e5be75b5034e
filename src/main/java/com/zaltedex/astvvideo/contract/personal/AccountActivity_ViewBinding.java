/*
 * Connects AccountActivity to its layout for three login panels: device, mobile and email. The
 * constructor looks up each required view by id and stores it in the activity's fields. For the
 * two eye icons and the three login buttons, it also sets a click listener that calls the matching
 * activity method. Those five views are kept in fields of this binding, so unbind can remove their
 * listeners after nulling all of the activity's view fields.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Binds AccountActivity's views and click handlers. Each instance binds one target, and unbind
 * may be called only once.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null target marks the binding as used up.
   */
  private AccountActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity's own field for this view is
   * nulled separately.
   */
  private View mobileEyeView;
  private View emailEyeView;
  private View deviceLoginView;
  private View mobileLoginView;
  private View emailLoginView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view, or the lookups fail.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler. The view is found once as a
    // plain View, cast into the field, and then given the listener.
    View view;
    // Throws, naming the field in the message, if the id is absent or the view has another class.
    target.device_img = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'device_img'", ImageView.class);
    target.device_no = Utils.findRequiredViewAsType(source, R.id.device_no, "field 'device_no'", TextView.class);
    target.mobile_title = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobile_title'", EditText.class);
    target.mobile_no = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobile_no'", EditText.class);
    target.email_title = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'email_title'", EditText.class);
    target.email_no = Utils.findRequiredViewAsType(source, R.id.email_no, "field 'email_no'", EditText.class);
    target.device_qrcode = Utils.findRequiredViewAsType(source, R.id.device_qrcode, "field 'device_qrcode'", ImageView.class);
    target.mobile_qrcode = Utils.findRequiredViewAsType(source, R.id.mobile_qrcode, "field 'mobile_qrcode'", ImageView.class);
    target.email_qrcode = Utils.findRequiredViewAsType(source, R.id.email_qrcode, "field 'email_qrcode'", ImageView.class);
    // The description names both the field and the handler, so an error for a missing mobile_eye
    // points at both.
    view = Utils.findRequiredView(source, R.id.mobile_eye, "field 'mobile_eye' and method 'onMobileEye'");
    target.mobile_eye = Utils.castView(view, R.id.mobile_eye, "field 'mobile_eye'", ImageView.class);
    mobileEyeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the last one, so a quick double press calls onMobileEye once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_eye, "field 'email_eye' and method 'onEmailEye'");
    target.email_eye = Utils.castView(view, R.id.email_eye, "field 'email_eye'", ImageView.class);
    emailEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailEye();
      }
    });
    target.device_loading = Utils.findRequiredViewAsType(source, R.id.device_loading, "field 'device_loading'", LinearLayout.class);
    target.mobile_loading = Utils.findRequiredViewAsType(source, R.id.mobile_loading, "field 'mobile_loading'", LinearLayout.class);
    target.email_loading = Utils.findRequiredViewAsType(source, R.id.email_loading, "field 'email_loading'", LinearLayout.class);
    target.device_box = Utils.findRequiredViewAsType(source, R.id.device_box, "field 'device_box'", RelativeLayout.class);
    target.mobile_box = Utils.findRequiredViewAsType(source, R.id.mobile_box, "field 'mobile_box'", RelativeLayout.class);
    target.email_box = Utils.findRequiredViewAsType(source, R.id.email_box, "field 'email_box'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.device_login, "field 'device_login' and method 'onUUIDLoginClick'");
    target.device_login = Utils.castView(view, R.id.device_login, "field 'device_login'", Button.class);
    deviceLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUUIDLoginClick();
      }
    });
    // The mobile button's handler is onLoginClick, while the device and email buttons have their
    // own handlers.
    view = Utils.findRequiredView(source, R.id.mobile_login, "field 'mobile_login' and method 'onLoginClick'");
    target.mobile_login = Utils.castView(view, R.id.mobile_login, "field 'mobile_login'", Button.class);
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_login, "field 'email_login' and method 'onEmailLoginClick'");
    target.email_login = Utils.castView(view, R.id.email_login, "field 'email_login'", Button.class);
    emailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLoginClick();
      }
    });
    target.device_content = Utils.findRequiredViewAsType(source, R.id.device_content, "field 'device_content'", LinearLayout.class);
    target.mobile_content = Utils.findRequiredViewAsType(source, R.id.mobile_content, "field 'mobile_content'", LinearLayout.class);
    target.email_content = Utils.findRequiredViewAsType(source, R.id.email_content, "field 'email_content'", LinearLayout.class);
    target.mobile_img = Utils.findRequiredViewAsType(source, R.id.mobile_img, "field 'mobile_img'", ImageView.class);
    target.email_img = Utils.findRequiredViewAsType(source, R.id.email_img, "field 'email_img'", ImageView.class);
    target.device_text = Utils.findRequiredViewAsType(source, R.id.device_text, "field 'device_text'", TextView.class);
    target.mobile_text = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobile_text'", TextView.class);
    target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first, while the view fields are still
    // nulled through the local.
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer references its views through these fields.
    target.device_img = null;
    target.device_no = null;
    target.mobile_title = null;
    target.mobile_no = null;
    target.email_title = null;
    target.email_no = null;
    target.device_qrcode = null;
    target.mobile_qrcode = null;
    target.email_qrcode = null;
    target.mobile_eye = null;
    target.email_eye = null;
    target.device_loading = null;
    target.mobile_loading = null;
    target.email_loading = null;
    target.device_box = null;
    target.mobile_box = null;
    target.email_box = null;
    target.device_login = null;
    target.mobile_login = null;
    target.email_login = null;
    target.device_content = null;
    target.mobile_content = null;
    target.email_content = null;
    target.mobile_img = null;
    target.email_img = null;
    target.device_text = null;
    target.mobile_text = null;
    target.email_text = null;

    // Removing the listeners drops the anonymous classes, each of which holds the activity as
    // target; then the view references are dropped too.
    mobileEyeView.setOnClickListener(null);
    mobileEyeView = null;
    emailEyeView.setOnClickListener(null);
    emailEyeView = null;
    deviceLoginView.setOnClickListener(null);
    deviceLoginView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    emailLoginView.setOnClickListener(null);
    emailLoginView = null;
  }
}
