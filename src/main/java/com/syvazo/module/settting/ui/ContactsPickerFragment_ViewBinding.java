/*
 * Binds ContactsPickerFragment to its layout through ButterKnife. The constructor finds three
 * required views and writes them into the fragment's fields. It also wires the left and back bar
 * buttons to toSave and close through debouncing click listeners. unbind reverses all of this, and
 * it works only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class ContactsPickerFragment_ViewBinding implements Unbinder {
  private ContactsPickerFragment target;

  /**
   * The two bar views are kept so that unbind can detach their click listeners.
   */
  private View leftBarView;
  private View backBarView;

  public ContactsPickerFragment_ViewBinding(final ContactsPickerFragment target, View source) {
    this.target = target;

    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.lvContact = Utils.findRequiredViewAsType(source, R.id.contact_picker_listview, "field 'lvContact'", ListView.class);
    target.contactSearch = Utils.findRequiredViewAsType(source, R.id.contact_search, "field 'contactSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_left, "method 'toSave'");
    leftBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_back, "method 'close'");
    backBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsPickerFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.lvContact = null;
    target.contactSearch = null;

    leftBarView.setOnClickListener(null);
    leftBarView = null;
    backBarView.setOnClickListener(null);
    backBarView = null;
  }
}
