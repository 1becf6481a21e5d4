/*
 * Shows one CMS protocol's SIA settings for editing and turns them back into a new model.
 * newInstance stores the model in the arguments. onCreateView binds the views, and initData fills
 * them from the model, hooks the encryption switch and a shared text watcher, and posts the first
 * save-enable event. Each edit of a watched field or the switch re-runs checkCanSave, which only
 * tests for empty fields. getUpdateProtocolInfo does the full checks on trimmed text and returns
 * null on any failure. The network type is held in a field rather than read from a view, and only
 * the action sheet changes it.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.CmsProtocolModel;
import com.syvazo.model.DeviceCmsSaveEnableEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the CMS screen: the SIA protocol settings (primary and secondary receiver address
 * and port, account number, encryption and its key, network type). CmsFragment saves what
 * getUpdateProtocolInfo returns; the page posts DeviceCmsSaveEnableEvent as the required fields
 * fill or empty.
 */
public class SiaProtocolFragment extends BaseFragment {

    @BindView(R.id.primary_ip_address_label)
    LocalTextView mPrimaryIpAddressLabel;
    @BindView(R.id.primary_ip_address_title)
    LocalTextView mPrimaryIpAddressTitle;
    @BindView(R.id.primary_ip_address)
    EditText mPrimaryIpAddress;
    @BindView(R.id.primary_port_title)
    LocalTextView mPrimaryPortTitle;
    @BindView(R.id.primary_port)
    EditText mPrimaryPort;
    @BindView(R.id.secondary_ip_address_label)
    LocalTextView mSecondaryIpAddressLabel;
    @BindView(R.id.secondary_ip_address_title)
    LocalTextView mSecondaryIpAddressTitle;
    @BindView(R.id.secondary_ip_address)
    EditText mSecondaryIpAddress;
    @BindView(R.id.secondary_port_title)
    LocalTextView mSecondaryPortTitle;
    @BindView(R.id.secondary_port)
    EditText mSecondaryPort;
    @BindView(R.id.account_number_title)
    LocalTextView mAccountNumberTitle;
    @BindView(R.id.account_number)
    EditText mAccountNumber;
    @BindView(R.id.encryption_label)
    LocalTextView mEncryptionLabel;
    @BindView(R.id.encryption_title)
    LocalTextView mEncryptionTitle;
    @BindView(R.id.switch_encrypt)
    IOSSwitch mSwitchEncrypt;
    @BindView(R.id.ll_switch_encrypt)
    LinearLayout mLlSwitchEncrypt;
    @BindView(R.id.encryption_key_title)
    LocalTextView mEncryptionKeyTitle;
    @BindView(R.id.encryption_key)
    EditText mEncryptionKey;
    @BindView(R.id.v_network_type_top_line)
    View mVNetworkTypeTopLine;
    @BindView(R.id.tv_network_type)
    LocalTextView mTvNetworkType;
    @BindView(R.id.rl_select_network_type)
    RelativeLayout mRlSelectNetworkType;

    /**
     * The transports a SIA receiver is reached over; the chosen one is sent as "network".
     */
    private static final String[] networkTypes = {"TCP", "UDP"};

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; no bound view may be
     * touched after that.
     */
    private Unbinder unbinder;
    /**
     * The model read from the arguments; only its protocol name is carried into the result of
     * getUpdateProtocolInfo.
     */
    private CmsProtocolModel protocolModel;
    /**
     * The chosen transport, defaulted to TCP in initData and replaced only from the action sheet;
     * a stored value outside networkTypes is kept as it is.
     */
    private String network;

    /**
     * The model is stored under the key "protocol", which initData reads back and calls getInfo
     * on, so a non-null model must be passed.
     */
    public static SiaProtocolFragment newInstance(CmsProtocolModel protocolModel) {
        SiaProtocolFragment fragment = new SiaProtocolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocol", protocolModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sia_protocol_layout, container, false);
        // Binding has to come before initData, which writes into every bound view.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        mPrimaryIpAddressLabel.setLocalText(getResources().getString(R.string.cms_primary_receiver));
        mSecondaryIpAddressLabel.setLocalText(getResources().getString(R.string.cms_secondary_receiver));
        mPrimaryIpAddressTitle.setLocalText(getResources().getString(R.string.ip_address));
        mSecondaryIpAddressTitle.setLocalText(getResources().getString(R.string.ip_address));
        mPrimaryPortTitle.setLocalText(getResources().getString(R.string.cms_port));
        mSecondaryPortTitle.setLocalText(getResources().getString(R.string.cms_port));
        mAccountNumberTitle.setLocalText(getResources().getString(R.string.cms_account_number));
        mEncryptionLabel.setLocalText(getResources().getString(R.string.cms_encryption));
        mEncryptionTitle.setLocalText(getResources().getString(R.string.cms_encryption));
        mEncryptionKeyTitle.setLocalText(getResources().getString(R.string.cms_encryption_key));

        protocolModel = (CmsProtocolModel) getArguments().getSerializable("protocol");
        CmsProtocolModel.CmsProtocolInfo info = protocolModel.getInfo();
        mPrimaryIpAddress.setText(info.getPrimary_ip());
        // A port of 0 is the empty default, so the field is left blank for it.
        mPrimaryPort.setText(info.getPrimary_port() == 0 ? "" : String.valueOf(info.getPrimary_port()));
        mSecondaryIpAddress.setText(info.getSecondary_ip());
        mSecondaryPort.setText(info.getSecondary_port() == 0 ? "" : String.valueOf(info.getSecondary_port()));
        mAccountNumber.setText(info.getAccount_number());
        mEncryptionKey.setText(info.getEncryption_key());
        mSwitchEncrypt.setOn(info.isEncryption());
        updateEncryptionKeyViews(info.isEncryption());
        // An empty or null network falls back to the first entry, so a model with no network shows
        // and saves TCP.
        network = TextUtils.isEmpty(info.getNetwork()) ? networkTypes[0] : info.getNetwork();
        mTvNetworkType.setLocalText(network);

        // Turning encryption on makes the key required, so the save state is rechecked together
        // with the visibility change.
        mSwitchEncrypt.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                updateEncryptionKeyViews(isOn);
                checkCanSave();
            }
        });
        // One watcher serves every required text field; its only job is to recheck the save state
        // after each change.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanSave();
            }
        };
        // The setText calls above run before these listeners are added, so they post no events;
        // the secondary address and port stay unwatched because checkCanSave does not read them.
        mPrimaryIpAddress.addTextChangedListener(watcher);
        mPrimaryPort.addTextChangedListener(watcher);
        mAccountNumber.addTextChangedListener(watcher);
        mEncryptionKey.addTextChangedListener(watcher);
        // Posts the state for the loaded values, so the save button is right before the first
        // edit; a model with an address, a port, an account and encryption off posts true.
        checkCanSave();
    }

    /**
     * The key is asked for only while encryption is on.
     */
    private void updateEncryptionKeyViews(boolean isEncrypt) {
        int visibility = isEncrypt ? View.VISIBLE : View.GONE;
        mEncryptionKeyTitle.setVisibility(visibility);
        mEncryptionKey.setVisibility(visibility);
    }

    /**
     * Saving is allowed once the primary receiver, the account number and, with encryption on,
     * the key are filled in.
     */
    private void checkCanSave() {
        boolean canSave = !TextUtils.isEmpty(mPrimaryIpAddress.getText())
                && !TextUtils.isEmpty(mPrimaryPort.getText())
                && !TextUtils.isEmpty(mAccountNumber.getText())
                && (!mSwitchEncrypt.isOn() || !TextUtils.isEmpty(mEncryptionKey.getText()));
        // Posted on every check, even when the result has not changed; since only emptiness is
        // tested, a port of 70000 still posts true and is caught later by getUpdateProtocolInfo.
        EventBus.getDefault().post(new DeviceCmsSaveEnableEvent(canSave));
    }

    /**
     * Shows TCP and UDP in an action sheet; the tapped index maps straight into networkTypes, and
     * Cancel leaves the choice as it was.
     */
    public void onChangeNetworkTypeClick() {
        ActionSheet.createBuilder(getDelegateActivity(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.Cancel)))
                .setOtherButtonTitles(networkTypes)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The network never affects whether saving is allowed, so no checkCanSave
                        // call is needed here.
                        network = networkTypes[index];
                        mTvNetworkType.setLocalText(network);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * The settings as typed, or null when an address is not an IP, a port is not a number from 1
     * to 65535, or a required field is empty. The secondary receiver may stay empty.
     */
    public CmsProtocolModel getUpdateProtocolInfo() {
        // Values are trimmed before they are checked and saved, while checkCanSave tests the raw
        // text, so an account of only spaces posts true there but gives null here.
        String primaryIp = mPrimaryIpAddress.getText().toString().trim();
        String secondaryIp = mSecondaryIpAddress.getText().toString().trim();
        String account = mAccountNumber.getText().toString().trim();
        boolean encryption = mSwitchEncrypt.isOn();
        String key = mEncryptionKey.getText().toString().trim();
        int primaryPort = parsePort(mPrimaryPort.getText().toString());
        // An empty secondary port becomes 0, the same empty default that initData shows as a blank
        // field; any other text must parse to a port.
        int secondaryPort = TextUtils.isEmpty(mSecondaryPort.getText()) ? 0 : parsePort(mSecondaryPort.getText().toString());
        if (!DisplayUtil.isIP(primaryIp) || primaryPort < 0 || TextUtils.isEmpty(account)
                || (!TextUtils.isEmpty(secondaryIp) && !DisplayUtil.isIP(secondaryIp)) || secondaryPort < 0
                || (encryption && TextUtils.isEmpty(key))) {
            return null;
        }
        // A fresh info and model are built, so reading the form never changes protocolModel.
        CmsProtocolModel.CmsProtocolInfo info = new CmsProtocolModel.CmsProtocolInfo();
        info.setPrimary_ip(primaryIp);
        info.setPrimary_port(primaryPort);
        info.setSecondary_ip(secondaryIp);
        info.setSecondary_port(secondaryPort);
        info.setAccount_number(account);
        info.setEncryption(encryption);
        // The key is saved as typed even while encryption is off and its field is hidden.
        info.setEncryption_key(key);
        info.setNetwork(network);
        CmsProtocolModel model = new CmsProtocolModel();
        model.setProtocolName(protocolModel.getProtocolName());
        model.setInfo(info);
        return model;
    }

    /**
     * The port as a number, or -1 when it is not a port.
     */
    private int parsePort(String text) {
        try {
            // Example: " 80 " gives 80, "0" and "65536" give -1, and "" or "8o" throw
            // NumberFormatException and also give -1.
            int port = Integer.parseInt(text.trim());
            return port > 0 && port <= 65535 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
