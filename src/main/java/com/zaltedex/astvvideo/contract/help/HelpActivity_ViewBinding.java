/*
 * Looks up HelpActivity's tab labels, tab icons, panels, QR image views, feedback text lines and
 * loading indicator in a source view tree and assigns them to the activity's fields, checking each
 * view's class. unbind clears each of those fields and the target reference; it works once, and a
 * second call throws IllegalStateException. No listeners are attached here, so unbinding only
 * drops references.
 */
package com.zaltedex.astvvideo.contract.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // With the decor view as root, setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // An id missing from source, or a view of another class, throws with the quoted field name, so
    // a layout mismatch fails at bind time rather than at first use.
    target.customer_service_text = Utils.findRequiredViewAsType(source, R.id.customer_service_text, "field 'customer_service_text'", TextView.class);
    target.customer_service_img = Utils.findRequiredViewAsType(source, R.id.customer_service_img, "field 'customer_service_img'", ImageView.class);
    target.help_text = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'help_text'", TextView.class);
    target.help_img = Utils.findRequiredViewAsType(source, R.id.help_img, "field 'help_img'", ImageView.class);
    target.feedback_text = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedback_text'", TextView.class);
    target.feedback_img = Utils.findRequiredViewAsType(source, R.id.feedback_img, "field 'feedback_img'", ImageView.class);
    target.customer_service_box = Utils.findRequiredViewAsType(source, R.id.customer_service_box, "field 'customer_service_box'", LinearLayout.class);
    target.customer_service_qr_code = Utils.findRequiredViewAsType(source, R.id.customer_service_qr_code, "field 'customer_service_qr_code'", ImageView.class);
    target.help_box = Utils.findRequiredViewAsType(source, R.id.help_box, "field 'help_box'", LinearLayout.class);
    target.help_qr_code = Utils.findRequiredViewAsType(source, R.id.help_qr_code, "field 'help_qr_code'", ImageView.class);
    target.feedback_box = Utils.findRequiredViewAsType(source, R.id.feedback_box, "field 'feedback_box'", LinearLayout.class);
    target.feed_back_id = Utils.findRequiredViewAsType(source, R.id.feed_back_id, "field 'feed_back_id'", TextView.class);
    target.feed_back_ip = Utils.findRequiredViewAsType(source, R.id.feed_back_ip, "field 'feed_back_ip'", TextView.class);
    target.feed_back_mac = Utils.findRequiredViewAsType(source, R.id.feed_back_mac, "field 'feed_back_mac'", TextView.class);
    target.feed_back_Ver = Utils.findRequiredViewAsType(source, R.id.feed_back_Ver, "field 'feed_back_Ver'", TextView.class);
    target.feed_back_time = Utils.findRequiredViewAsType(source, R.id.feed_back_time, "field 'feed_back_time'", TextView.class);
    target.feed_qr_code = Utils.findRequiredViewAsType(source, R.id.feed_qr_code, "field 'feed_qr_code'", ImageView.class);
    // mPbLoading binds to pb_loading, an id whose name differs from the field.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    // After this every bound field of the activity is null, so code that runs later and reads them
    // must run before unbind or check for null.
    target.customer_service_text = null;
    target.customer_service_img = null;
    target.help_text = null;
    target.help_img = null;
    target.feedback_text = null;
    target.feedback_img = null;
    target.customer_service_box = null;
    target.customer_service_qr_code = null;
    target.help_box = null;
    target.help_qr_code = null;
    target.feedback_box = null;
    target.feed_back_id = null;
    target.feed_back_ip = null;
    target.feed_back_mac = null;
    target.feed_back_Ver = null;
    target.feed_back_time = null;
    target.feed_qr_code = null;
    target.mPbLoading = null;
  }
}
