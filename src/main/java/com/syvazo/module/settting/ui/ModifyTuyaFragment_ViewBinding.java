/*
 * Connects the views of an inflated layout to the fields of a ModifyTuyaFragment by id. Each
 * lookup fails with an error naming the field if its view is absent or of the wrong type. Four of
 * the views get click listeners that call toClose, toSave, toDeleteItem and toElectric on the
 * fragment. Those four views are kept so unbind can detach the listeners. Unbind clears the
 * fragment's fields and this object's references, and it can run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ModifyTuyaFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ModifyTuyaFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View commonBarBackView;

  private View commonBarLeftIconView;

  private View modifyNameDeleteView;

  private View modifyPlugsMoreSettingView;

  public ModifyTuyaFragment_ViewBinding(final ModifyTuyaFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message, naming both the field and the click
    // method tied to this id.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener ignores taps that come too fast after one before, so a quick double
    // tap cannot trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // Views without a click handler are found and cast in one step, and no reference is kept for
    // them.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toSave'");
    target.commonBarLeftIcon = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
    commonBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
    target.modifyPlugsType = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_type, "field 'modifyPlugsType'", LocalTextView.class);
    target.modifyPlugsId = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_id, "field 'modifyPlugsId'", TextView.class);
    target.modifyPlugsInput = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_input, "field 'modifyPlugsInput'", EditText.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_name_delete, "field 'modifyNameDelete' and method 'toDeleteItem'");
    target.modifyNameDelete = Utils.castView(view, com.syvazo.dinnet.R.id.modify_name_delete, "field 'modifyNameDelete'", LocalCustomButton.class);
    modifyNameDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDeleteItem();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_plugs_more_setting, "field 'modifyPlugsMoreSetting' and method 'toElectric'");
    target.modifyPlugsMoreSetting = Utils.castView(view, com.syvazo.dinnet.R.id.modify_plugs_more_setting, "field 'modifyPlugsMoreSetting'", LocalTextView.class);
    modifyPlugsMoreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toElectric();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyTuyaFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still marks the bindings as gone.
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeftIcon = null;
    target.modifyPlugsType = null;
    target.modifyPlugsId = null;
    target.modifyPlugsInput = null;
    target.modifyNameDelete = null;
    target.modifyPlugsMoreSetting = null;

    // Removing the listeners drops the references from the views to the fragment held by the
    // anonymous click listeners.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftIconView.setOnClickListener(null);
    commonBarLeftIconView = null;
    modifyNameDeleteView.setOnClickListener(null);
    modifyNameDeleteView = null;
    modifyPlugsMoreSettingView.setOnClickListener(null);
    modifyPlugsMoreSettingView = null;
  }
}
