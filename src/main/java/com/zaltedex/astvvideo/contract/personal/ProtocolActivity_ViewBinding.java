/*
 * Binds ProtocolActivity's title and content TextViews from the layout into the activity's fields.
 * unbind nulls both fields and fails if called a second time.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    // No listeners are attached here, so no View references are kept and unbind only has to clear
    // the two fields.
    target.protocol_title = Utils.findRequiredViewAsType(source, R.id.protocol_title, "field 'protocol_title'", TextView.class);
    target.protocol_content = Utils.findRequiredViewAsType(source, R.id.protocol_content, "field 'protocol_content'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind throw instead of running
    // again.
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocol_title = null;
    target.protocol_content = null;
  }
}
