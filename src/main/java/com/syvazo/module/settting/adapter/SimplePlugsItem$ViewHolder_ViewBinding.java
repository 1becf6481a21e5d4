/*
 * Binds a simple plug row holder's name text view and its divider, which is kept as a plain View.
 * Both are looked up by resource id and must exist in the source. unbind nulls both fields and the
 * target, so a repeated unbind throws.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class SimplePlugsItem$ViewHolder_ViewBinding implements Unbinder {
  private SimplePlugsItem.ViewHolder target;

  public SimplePlugsItem$ViewHolder_ViewBinding(SimplePlugsItem.ViewHolder target, View source) {
    this.target = target;

    target.plugitemName = Utils.findRequiredViewAsType(source, R.id.plugitem_name, "field 'plugitemName'", TextView.class);
    target.plugitemLine = Utils.findRequiredView(source, R.id.plugitem_line, "field 'plugitemLine'");
  }

  @Override
  public void unbind() {
    SimplePlugsItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plugitemName = null;
    target.plugitemLine = null;
  }
}
