/*
 * Binds ModifyAccountActivity's views by id into its fields and clears those fields again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails if an id is missing from the layout or belongs to another view type, and names the field
 * in its message.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ModifyAccountActivity_ViewBinding implements Unbinder {
  private ModifyAccountActivity target;

  public ModifyAccountActivity_ViewBinding(ModifyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every listed id. Each field is set independently, so the order of the
   * lookups does not matter.
   */
  public ModifyAccountActivity_ViewBinding(ModifyAccountActivity target, View source) {
    this.target = target;

    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.modify_account_text1 = Utils.findRequiredViewAsType(source, R.id.modify_account_text1, "field 'modify_account_text1'", TextView.class);
    target.modify_account_text2 = Utils.findRequiredViewAsType(source, R.id.modify_account_text2, "field 'modify_account_text2'", TextView.class);
    target.modify_qr_code = Utils.findRequiredViewAsType(source, R.id.modify_qr_code, "field 'modify_qr_code'", ImageView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing twice.
    ModifyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_image = null;
    target.title_text = null;
    target.modify_account_text1 = null;
    target.modify_account_text2 = null;
    target.modify_qr_code = null;
    target.mPbLoading = null;
  }
}
