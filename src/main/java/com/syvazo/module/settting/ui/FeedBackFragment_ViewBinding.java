/*
 * Connects FeedBackFragment to its inflated layout. The constructor fills the fragment's seven
 * view fields from required lookups and sends clicks on the send layout to toSend and on the back
 * button to close. The two clickable views are kept so unbind can remove their listeners. unbind
 * runs once: it nulls every field and listener, and a second call throws.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View sendView;

  private View closeView;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.feedbackEdittext = Utils.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'feedbackEdittext'", EditText.class);
    target.feedbackEmailEdittext = Utils.findRequiredViewAsType(source, R.id.feedback_email_edittext, "field 'feedbackEmailEdittext'", EditText.class);
    target.feedbackSendBtn = Utils.findRequiredViewAsType(source, R.id.feedback_send_btn, "field 'feedbackSendBtn'", LocalTextView.class);
    target.feedbackTitle = Utils.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedbackTitle'", LocalTextView.class);
    target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.feedback_email, "field 'feedbackEmail'", LocalTextView.class);
    // One lookup serves two purposes: the view is cast below for the feedbackSendBtnLayout field
    // and also gets the click listener that calls toSend.
    view = Utils.findRequiredView(source, R.id.feedback_send_btn_layout, "field 'feedbackSendBtnLayout' and method 'toSend'");
    target.feedbackSendBtnLayout = Utils.castView(view, R.id.feedback_send_btn_layout, "field 'feedbackSendBtnLayout'", RelativeLayout.class);
    sendView = view;
    // This click listener is separate from the touch listener that the fragment's text watcher
    // sets on the same layout; both stay active together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSend();
      }
    });
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.feedbackEdittext = null;
    target.feedbackEmailEdittext = null;
    target.feedbackSendBtn = null;
    target.feedbackTitle = null;
    target.feedbackEmail = null;
    target.feedbackSendBtnLayout = null;

    // Listeners are cleared before the view references are dropped, so old views stop calling into
    // the fragment.
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
