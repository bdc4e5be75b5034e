/*
 * Binds a VipPayActivity's title text, three QR code images and root view to views in its layout
 * through ButterKnife, and clears those fields again on unbind. A second unbind call throws.
 */
package com.zaltedex.astvvideo.contract.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  private VipPayActivity target;

  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VipPayActivity_ViewBinding(VipPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view, naming the field in the
    // message.
    target.vip_pay_root = Utils.findRequiredView(source, R.id.vip_pay_root, "field 'vip_pay_root'");
    target.vip_pay_tv_title = Utils.findRequiredViewAsType(source, R.id.vip_pay_tv_title, "field 'vip_pay_tv_title'", TextView.class);
    target.vip_pay_iv_qrcode_ali = Utils.findRequiredViewAsType(source, R.id.vip_pay_iv_qrcode_ali, "field 'vip_pay_iv_qrcode_ali'", ImageView.class);
    target.vip_pay_iv_qrcode_wx = Utils.findRequiredViewAsType(source, R.id.vip_pay_iv_qrcode_wx, "field 'vip_pay_iv_qrcode_wx'", ImageView.class);
    target.vip_pay_iv_qrcode_qq = Utils.findRequiredViewAsType(source, R.id.vip_pay_iv_qrcode_qq, "field 'vip_pay_iv_qrcode_qq'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.vip_pay_root = null;
    target.vip_pay_tv_title = null;
    target.vip_pay_iv_qrcode_ali = null;
    target.vip_pay_iv_qrcode_wx = null;
    target.vip_pay_iv_qrcode_qq = null;
  }
}
