/*
 * Binds the doorbell naming screen's views to ModifyDoorBellFragment and connects the back and
 * save views to toClose and toSave. The other views are looked up by id and stored as plain
 * fields. unbind nulls those fields, removes both listeners, and can run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ModifyDoorBellFragment_ViewBinding implements Unbinder {
  private ModifyDoorBellFragment target;

  /**
   * Only the back and save views are kept, because only they have listeners that unbind must
   * remove.
   */
  private View commonBarBackView;
  private View commonBarLeftIconView;

  public ModifyDoorBellFragment_ViewBinding(final ModifyDoorBellFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.modifyPlugsId = Utils.findRequiredViewAsType(source, R.id.modify_plugs_id, "field 'modifyPlugsId'", TextView.class);
    target.modifyPlugsInput = Utils.findRequiredViewAsType(source, R.id.modify_plugs_input, "field 'modifyPlugsInput'", EditText.class);
    target.modifyPlugsType = Utils.findRequiredViewAsType(source, R.id.modify_plugs_type, "field 'modifyPlugsType'", LocalTextView.class);
    target.modifyPlugsNetwork = Utils.findRequiredViewAsType(source, R.id.modify_plugs_network, "field 'modifyPlugsNetwork'", LocalTextView.class);
    // The siren setting and delete views are bound as plain fields, with no listeners, in contrast
    // to the plug binding; the doorbell screen hides them.
    target.sirenSetting = Utils.findRequiredViewAsType(source, R.id.siren_setting, "field 'sirenSetting'", LocalTextView.class);
    target.modifyNameDelete = Utils.findRequiredViewAsType(source, R.id.modify_name_delete, "field 'modifyNameDelete'", LocalCustomButton.class);
    target.modifyPlugsHint = Utils.findRequiredViewAsType(source, R.id.modify_plugs_hint, "field 'modifyPlugsHint'", LocalTextView.class);
    // This view is bound only for its click, since the fragment has no field for it; a missing id
    // still makes binding fail.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_left_icon, "method 'toSave'");
    commonBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDoorBellFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.modifyPlugsId = null;
    target.modifyPlugsInput = null;
    target.modifyPlugsType = null;
    target.modifyPlugsNetwork = null;
    target.sirenSetting = null;
    target.modifyNameDelete = null;
    target.modifyPlugsHint = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftIconView.setOnClickListener(null);
    commonBarLeftIconView = null;
  }
}
