/*
 * Typed access to the views of smart_plugin_grid_item, with three image views, a name label and a
 * status label exposed as final fields. The static inflate and bind overloads pass that layout id
 * to DataBindingUtil, which creates the concrete subclass. That subclass's constructor supplies
 * the views found in the inflated tree. Overloads without a component look up the default one and
 * delegate to the full form.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public abstract class SmartPluginGridItemBinding extends ViewDataBinding {
  public final ImageView btnColorChange;

  public final ImageView mainSectionIcon;

  public final TextView mainSectionName;

  public final LocalTextView mainSectionStatus;

  public final ImageView smartPluginEdit;

  /**
   * Parameters follow the field order here, not the order of the views in the layout, so the
   * concrete subclass must cast its array slots into exactly this sequence.
   */
  protected SmartPluginGridItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView btnColorChange, ImageView mainSectionIcon,
      TextView mainSectionName, LocalTextView mainSectionStatus, ImageView smartPluginEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnColorChange = btnColorChange;
    this.mainSectionIcon = mainSectionIcon;
    this.mainSectionName = mainSectionName;
    this.mainSectionStatus = mainSectionStatus;
    this.smartPluginEdit = smartPluginEdit;
  }

  public static SmartPluginGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SmartPluginGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<SmartPluginGridItemBinding>inflate(inflater, R.layout.smart_plugin_grid_item, root, attachToRoot, bindingComponent);
  }

  public static SmartPluginGridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmartPluginGridItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Passes no parent, so the returned tree is detached and has no parent layout parameters.
    return DataBindingUtil.<SmartPluginGridItemBinding>inflate(inflater, R.layout.smart_plugin_grid_item, null, false, bindingComponent);
  }

  public static SmartPluginGridItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SmartPluginGridItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Casts the library's ViewDataBinding result; view should be the root of a
    // smart_plugin_grid_item tree.
    return (SmartPluginGridItemBinding)bind(bindingComponent, view, R.layout.smart_plugin_grid_item);
  }
}
