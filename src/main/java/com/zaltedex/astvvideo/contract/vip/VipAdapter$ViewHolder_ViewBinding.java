/*
 * Fills a VipAdapter.ViewHolder's fields from its item view: seven TextViews, the vipline View and
 * the detail LinearLayout, each looked up by id and required to exist, the typed ones also cast.
 * unbind nulls the same fields and may run once; a second call throws because target is already
 * null.
 */
package com.zaltedex.astvvideo.contract.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipAdapter.ViewHolder target;

  /**
   * source is the holder's item view; any missing id or wrong widget type makes this throw, so the
   * holder cannot be built from a layout lacking these views.
   */
  public VipAdapter$ViewHolder_ViewBinding(VipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viptext1 = Utils.findRequiredViewAsType(source, R.id.viptext1, "field 'viptext1'", TextView.class);
    target.viptext2 = Utils.findRequiredViewAsType(source, R.id.viptext2, "field 'viptext2'", TextView.class);
    target.viptext3 = Utils.findRequiredViewAsType(source, R.id.viptext3, "field 'viptext3'", TextView.class);
    target.viptext4 = Utils.findRequiredViewAsType(source, R.id.viptext4, "field 'viptext4'", TextView.class);
    target.viptext5 = Utils.findRequiredViewAsType(source, R.id.viptext5, "field 'viptext5'", TextView.class);
    target.viptext6 = Utils.findRequiredViewAsType(source, R.id.viptext6, "field 'viptext6'", TextView.class);
    target.viptext7 = Utils.findRequiredViewAsType(source, R.id.viptext7, "field 'viptext7'", TextView.class);
    target.vipline = Utils.findRequiredView(source, R.id.vipline, "field 'vipline'");
    target.vip_detail_box = Utils.findRequiredViewAsType(source, R.id.vip_detail_box, "field 'vip_detail_box'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viptext1 = null;
    target.viptext2 = null;
    target.viptext3 = null;
    target.viptext4 = null;
    target.viptext5 = null;
    target.viptext6 = null;
    target.viptext7 = null;
    target.vipline = null;
    target.vip_detail_box = null;
  }
}
