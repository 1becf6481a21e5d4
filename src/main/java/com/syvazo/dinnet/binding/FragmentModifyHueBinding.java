/*
 * Gives typed access to the views of the Hue rename screen. The bar's back button, left icon and
 * title, the name field, a delete button, and id and type texts are exposed as plain views instead
 * of a nested title bar binding. The inflate overloads build the tree from
 * R.layout.fragment_modify_hue, and the bind overloads wrap an existing tree. Both fall back to
 * DataBindingUtil's default component when none is given.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public abstract class FragmentModifyHueBinding extends ViewDataBinding {
  public final ImageView commonBarBack;

  public final ImageView commonBarLeftIcon;

  public final LocalTextView commonBarTitle;

  public final EditText etName;

  public final LocalCustomButton modifyNameDelete;

  public final TextView tvId;

  public final LocalTextView tvType;

  /**
   * A subclass supplies the seven views in this parameter order, and localFieldCount goes straight
   * to ViewDataBinding. Because no nested binding exists here, nothing is registered as contained.
   */
  protected FragmentModifyHueBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView commonBarBack, ImageView commonBarLeftIcon, LocalTextView commonBarTitle,
      EditText etName, LocalCustomButton modifyNameDelete, TextView tvId, LocalTextView tvType) {
    super(bindingComponent, root_, localFieldCount);
    this.commonBarBack = commonBarBack;
    this.commonBarLeftIcon = commonBarLeftIcon;
    this.commonBarTitle = commonBarTitle;
    this.etName = etName;
    this.modifyNameDelete = modifyNameDelete;
    this.tvId = tvId;
    this.tvType = tvType;
  }

  public static FragmentModifyHueBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentModifyHueBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    // Inflates from fragment_modify_hue into root, attaching only if attachToRoot is true.
    return ((FragmentModifyHueBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_modify_hue, root, attachToRoot, component));
  }

  public static FragmentModifyHueBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentModifyHueBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // The null parent and false attachToRoot leave the new root detached and without parent layout
    // params.
    return ((FragmentModifyHueBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_modify_hue, null, false, component));
  }

  public static FragmentModifyHueBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentModifyHueBinding bind(View view, DataBindingComponent component) {
    // Wraps a view already inflated from fragment_modify_hue instead of creating one.
    return (FragmentModifyHueBinding)bind(component, view, R.layout.fragment_modify_hue);
  }

}
