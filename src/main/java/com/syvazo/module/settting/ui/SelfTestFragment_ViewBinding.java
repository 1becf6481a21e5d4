/*
 * Connects SelfTestFragment to its inflated layout. The constructor looks up each of the eight
 * views by id, writes them into the fragment's package-private fields, and attaches click
 * listeners that forward the back, change-ip and start views to close, toChangeIp and toStartTest.
 * The three clickable views are also kept here, so unbind can detach their listeners after
 * clearing the fragment's fields.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SelfTestFragment_ViewBinding implements Unbinder {
  private SelfTestFragment target;

  private View changeIpView;

  private View commonBarBackView;

  private View selfStartView;

  /**
   * Each required lookup fails with its description string if the id is missing from source or has
   * another view type, so the layout must contain all eight ids.
   */
  public SelfTestFragment_ViewBinding(final SelfTestFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_ip, "field 'changeIp' and method 'toChangeIp'");
    target.changeIp = Utils.castView(view, R.id.change_ip, "field 'changeIp'", LocalTextView.class);
    changeIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_start, "field 'selfStart' and method 'toStartTest'");
    target.selfStart = Utils.castView(view, R.id.self_start, "field 'selfStart'", LocalTextView.class);
    selfStartView = view;
    // DebouncingOnClickListener ignores a repeat click that comes before the main thread has run
    // again, so a fast double tap does not start two test runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStartTest();
      }
    });
    target.selfTestPing = Utils.findRequiredViewAsType(source, R.id.self_test_ping, "field 'selfTestPing'", LocalTextView.class);
    target.selfTestArm = Utils.findRequiredViewAsType(source, R.id.self_test_arm, "field 'selfTestArm'", LocalTextView.class);
    target.selfTestPush = Utils.findRequiredViewAsType(source, R.id.self_test_push, "field 'selfTestPush'", LocalTextView.class);
    target.selfTestDns = Utils.findRequiredViewAsType(source, R.id.self_test_dns, "field 'selfTestDns'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    SelfTestFragment target = this.target;
    // A second unbind fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.commonBarBack = null;
    target.changeIp = null;
    target.selfStart = null;
    target.selfTestPing = null;
    target.selfTestArm = null;
    target.selfTestPush = null;
    target.selfTestDns = null;

    // The listeners are removed only after the fields are cleared; these views were held only for
    // this step.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    changeIpView.setOnClickListener(null);
    changeIpView = null;
    selfStartView.setOnClickListener(null);
    selfStartView = null;
  }
}
