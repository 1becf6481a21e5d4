/*
 * Binds SiaProtocolFragment's fields to the views of its layout: labels and edit boxes for a
 * primary and a secondary IP address and port, an account number, an encryption switch with its
 * key box, and a network-type row. The network-type text and its icon both send clicks to
 * onChangeNetworkTypeClick. unbind clears all 21 fields and both click listeners, and can run only
 * once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class SiaProtocolFragment_ViewBinding implements Unbinder {
  private SiaProtocolFragment target;

  /**
   * These references exist only so unbind can remove the click listeners. The icon has no field on
   * the target, so ivNetworkTypeView is the only handle to it.
   */
  private View tvNetworkTypeView;
  private View ivNetworkTypeView;

  public SiaProtocolFragment_ViewBinding(final SiaProtocolFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from source. The
    // typed form also throws if the view is not of the class given.
    target.mPrimaryIpAddressLabel = Utils.findRequiredViewAsType(source, R.id.primary_ip_address_label, "field 'mPrimaryIpAddressLabel'", LocalTextView.class);
    target.mPrimaryIpAddressTitle = Utils.findRequiredViewAsType(source, R.id.primary_ip_address_title, "field 'mPrimaryIpAddressTitle'", LocalTextView.class);
    target.mPrimaryIpAddress = Utils.findRequiredViewAsType(source, R.id.primary_ip_address, "field 'mPrimaryIpAddress'", EditText.class);
    target.mPrimaryPortTitle = Utils.findRequiredViewAsType(source, R.id.primary_port_title, "field 'mPrimaryPortTitle'", LocalTextView.class);
    target.mPrimaryPort = Utils.findRequiredViewAsType(source, R.id.primary_port, "field 'mPrimaryPort'", EditText.class);
    target.mSecondaryIpAddressLabel = Utils.findRequiredViewAsType(source, R.id.secondary_ip_address_label, "field 'mSecondaryIpAddressLabel'", LocalTextView.class);
    target.mSecondaryIpAddressTitle = Utils.findRequiredViewAsType(source, R.id.secondary_ip_address_title, "field 'mSecondaryIpAddressTitle'", LocalTextView.class);
    target.mSecondaryIpAddress = Utils.findRequiredViewAsType(source, R.id.secondary_ip_address, "field 'mSecondaryIpAddress'", EditText.class);
    target.mSecondaryPortTitle = Utils.findRequiredViewAsType(source, R.id.secondary_port_title, "field 'mSecondaryPortTitle'", LocalTextView.class);
    target.mSecondaryPort = Utils.findRequiredViewAsType(source, R.id.secondary_port, "field 'mSecondaryPort'", EditText.class);
    target.mAccountNumberTitle = Utils.findRequiredViewAsType(source, R.id.account_number_title, "field 'mAccountNumberTitle'", LocalTextView.class);
    target.mAccountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mAccountNumber'", EditText.class);
    target.mEncryptionLabel = Utils.findRequiredViewAsType(source, R.id.encryption_label, "field 'mEncryptionLabel'", LocalTextView.class);
    target.mEncryptionTitle = Utils.findRequiredViewAsType(source, R.id.encryption_title, "field 'mEncryptionTitle'", LocalTextView.class);
    target.mSwitchEncrypt = Utils.findRequiredViewAsType(source, R.id.switch_encrypt, "field 'mSwitchEncrypt'", IOSSwitch.class);
    target.mLlSwitchEncrypt = Utils.findRequiredViewAsType(source, R.id.ll_switch_encrypt, "field 'mLlSwitchEncrypt'", LinearLayout.class);
    target.mEncryptionKeyTitle = Utils.findRequiredViewAsType(source, R.id.encryption_key_title, "field 'mEncryptionKeyTitle'", LocalTextView.class);
    target.mEncryptionKey = Utils.findRequiredViewAsType(source, R.id.encryption_key, "field 'mEncryptionKey'", EditText.class);
    // Bound as a plain View with no cast, so any view type in the layout fits this field.
    target.mVNetworkTypeTopLine = Utils.findRequiredView(source, R.id.v_network_type_top_line, "field 'mVNetworkTypeTopLine'");
    // Uses the untyped lookup because the same view also needs a click listener, which is set on
    // the uncast reference and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_network_type, "field 'mTvNetworkType' and method 'onChangeNetworkTypeClick'");
    target.mTvNetworkType = Utils.castView(view, R.id.tv_network_type, "field 'mTvNetworkType'", LocalTextView.class);
    tvNetworkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNetworkTypeClick();
      }
    });
    target.mRlSelectNetworkType = Utils.findRequiredViewAsType(source, R.id.rl_select_network_type, "field 'mRlSelectNetworkType'", RelativeLayout.class);
    // Tapping the icon runs the same handler as tapping the text, so either part of the
    // network-type row switches the type.
    view = Utils.findRequiredView(source, R.id.iv_network_type, "method 'onChangeNetworkTypeClick'");
    ivNetworkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNetworkTypeClick();
      }
    });
  }

  @Override
  public void unbind() {
    SiaProtocolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeat call throws instead of clearing
    // again.
    this.target = null;

    target.mPrimaryIpAddressLabel = null;
    target.mPrimaryIpAddressTitle = null;
    target.mPrimaryIpAddress = null;
    target.mPrimaryPortTitle = null;
    target.mPrimaryPort = null;
    target.mSecondaryIpAddressLabel = null;
    target.mSecondaryIpAddressTitle = null;
    target.mSecondaryIpAddress = null;
    target.mSecondaryPortTitle = null;
    target.mSecondaryPort = null;
    target.mAccountNumberTitle = null;
    target.mAccountNumber = null;
    target.mEncryptionLabel = null;
    target.mEncryptionTitle = null;
    target.mSwitchEncrypt = null;
    target.mLlSwitchEncrypt = null;
    target.mEncryptionKeyTitle = null;
    target.mEncryptionKey = null;
    target.mVNetworkTypeTopLine = null;
    target.mTvNetworkType = null;
    target.mRlSelectNetworkType = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which keep a
    // reference to the fragment.
    tvNetworkTypeView.setOnClickListener(null);
    tvNetworkTypeView = null;
    ivNetworkTypeView.setOnClickListener(null);
    ivNetworkTypeView = null;
  }
}
