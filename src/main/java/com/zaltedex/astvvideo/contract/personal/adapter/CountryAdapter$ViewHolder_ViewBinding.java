/*
 * Binds the country label of a CountryAdapter.ViewHolder from an inflated item view, and releases
 * it again. The constructor does the lookup, and unbind clears the field and may run only once per
 * binding.
 */
package com.zaltedex.astvvideo.contract.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.ViewHolder target;

  public CountryAdapter$ViewHolder_ViewBinding(CountryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails at once if the item layout lacks this id or the view there is not a
    // TextView.
    target.spin_country_name = Utils.findRequiredViewAsType(source, R.id.activity_login_spin_country_name, "field 'spin_country_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spin_country_name = null;
  }
}
