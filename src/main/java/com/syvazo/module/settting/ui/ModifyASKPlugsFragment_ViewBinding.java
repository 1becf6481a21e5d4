/*
 * Binds the plug-editing screen's views to fields on ModifyASKPlugsFragment and routes six of them
 * to fragment methods when clicked. The constructor looks up each view in the inflated source by
 * id, stores it in the fragment, and gives each clickable one a DebouncingOnClickListener that
 * calls the matching fragment method. unbind reverses this: it nulls every fragment field and
 * removes the click listeners. The fragment's fields and handlers are only usable between
 * construction and unbind, and unbind may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ModifyASKPlugsFragment_ViewBinding implements Unbinder {
  private ModifyASKPlugsFragment target;

  /**
   * Each clickable view is also kept here, so unbind can still remove its listener after it has
   * nulled the fragment's fields.
   */
  private View sirenSettingView;
  private View modifyNameDeleteView;
  private View commonBarBackView;
  private View commonBarLeftIconView;
  private View sirenTestView;
  private View sirenHelpView;

  public ModifyASKPlugsFragment_ViewBinding(final ModifyASKPlugsFragment target, View source) {
    this.target = target;

    // Reused for every view that also gets a click listener: it is found once, cast into the
    // fragment's field, stored in the matching holder above, and then given its listener.
    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.modifyPlugsId = Utils.findRequiredViewAsType(source, R.id.modify_plugs_id, "field 'modifyPlugsId'", TextView.class);
    target.modifyPlugsInput = Utils.findRequiredViewAsType(source, R.id.modify_plugs_input, "field 'modifyPlugsInput'", EditText.class);
    target.modifyPlugsType = Utils.findRequiredViewAsType(source, R.id.modify_plugs_type, "field 'modifyPlugsType'", LocalTextView.class);
    target.modifyPlugsNetwork = Utils.findRequiredViewAsType(source, R.id.modify_plugs_network, "field 'modifyPlugsNetwork'", LocalTextView.class);
    // The description string is used only in the exception message if the layout lacks this id or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.siren_setting, "field 'sirenSetting' and method 'toSirenSetting'");
    target.sirenSetting = Utils.castView(view, R.id.siren_setting, "field 'sirenSetting'", LocalTextView.class);
    sirenSettingView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call toSirenSetting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSirenSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_name_delete, "field 'modifyNameDelete' and method 'toDeleteItem'");
    target.modifyNameDelete = Utils.castView(view, R.id.modify_name_delete, "field 'modifyNameDelete'", LocalCustomButton.class);
    modifyNameDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDeleteItem();
      }
    });
    target.modifyPlugsHint = Utils.findRequiredViewAsType(source, R.id.modify_plugs_hint, "field 'modifyPlugsHint'", LocalTextView.class);
    target.pluginStatusHint = Utils.findRequiredViewAsType(source, R.id.plugin_status_hint, "field 'pluginStatusHint'", LocalTextView.class);
    // The back button's id comes from a different R class than the other views, but the layout
    // must still contain it or binding fails here.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toSave'");
    target.commonBarLeftIcon = Utils.castView(view, R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
    commonBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.siren_test, "field 'sirenTest' and method 'toTestSiren'");
    target.sirenTest = Utils.castView(view, R.id.siren_test, "field 'sirenTest'", LocalCustomButton.class);
    sirenTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTestSiren();
      }
    });
    view = Utils.findRequiredView(source, R.id.siren_help, "field 'sirenHelp' and method 'toShowSirenTestHelp'");
    target.sirenHelp = Utils.castView(view, R.id.siren_help, "field 'sirenHelp'", LocalTextView.class);
    sirenHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowSirenTestHelp();
      }
    });
    // This is a plain field with no listener, like the other views bound through
    // findRequiredViewAsType.
    target.sirenTestLayout = Utils.findRequiredViewAsType(source, R.id.siren_test_layout, "field 'sirenTestLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind call throw instead of running the cleanup
    // twice.
    ModifyASKPlugsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so any fragment code that runs later
    // must not dereference them.
    target.commonBarTitle = null;
    target.modifyPlugsId = null;
    target.modifyPlugsInput = null;
    target.modifyPlugsType = null;
    target.modifyPlugsNetwork = null;
    target.sirenSetting = null;
    target.modifyNameDelete = null;
    target.modifyPlugsHint = null;
    target.pluginStatusHint = null;
    target.commonBarBack = null;
    target.commonBarLeftIcon = null;
    target.sirenTest = null;
    target.sirenHelp = null;
    target.sirenTestLayout = null;

    // Removing each listener drops the anonymous listener that holds the fragment, and then the
    // view reference itself is released.
    sirenSettingView.setOnClickListener(null);
    sirenSettingView = null;
    modifyNameDeleteView.setOnClickListener(null);
    modifyNameDeleteView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftIconView.setOnClickListener(null);
    commonBarLeftIconView = null;
    sirenTestView.setOnClickListener(null);
    sirenTestView = null;
    sirenHelpView.setOnClickListener(null);
    sirenHelpView = null;
  }
}
