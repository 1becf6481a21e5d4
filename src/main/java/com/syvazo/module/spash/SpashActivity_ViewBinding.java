/*
 * Attaches the version TextView of SpashActivity to its field and clears it again on unbind.
 */
package com.syvazo.module.spash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class SpashActivity_ViewBinding implements Unbinder {
  private SpashActivity target;

  public SpashActivity_ViewBinding(SpashActivity target) {
    // With no view given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpashActivity_ViewBinding(SpashActivity target, View source) {
    this.target = target;

    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SpashActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;
  }
}
