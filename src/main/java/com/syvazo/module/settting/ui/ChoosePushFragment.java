/*
 * Shows three switches for one contact and writes each change straight into the ContactItem passed
 * in through the fragment arguments. newInstance stores the item and a numeric type. onCreateView
 * inflates the layout, binds the views and then calls initData. initData picks whether the
 * switches map to the contact's call, SMS or push flags, sets their starting state and attaches
 * listeners. The item is edited in place and nothing here sends or saves it. The back button
 * removes the fragment, and onDestroyView releases the bindings.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.model.ContactItem;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ChoosePushFragment extends BaseFragment {

    /**
     * All view fields are set by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they may only be touched between those two calls.
     */
    @BindView(com.syvazo.dinnet.R.id.permission_push_info_switch)
    IOSSwitch permissionPushInfoSwitch;
    @BindView(com.syvazo.dinnet.R.id.permission_push_sos_switch)
    IOSSwitch permissionPushSosSwitch;
    @BindView(com.syvazo.dinnet.R.id.permission_push_sys_switch)
    IOSSwitch permissionPushSysSwitch;
    @BindView(com.syvazo.dinnet.R.id.push_sys_description)
    LocalTextView pushSysDescription;
    @BindView(com.syvazo.dinnet.R.id.permission_push_sys_text)
    LocalTextView permissionPushSysText;
    @BindView(com.syvazo.dinnet.R.id.push_sos_description)
    LocalTextView pushSosDescription;
    @BindView(com.syvazo.dinnet.R.id.permission_push_sos_text)
    LocalTextView permissionPushSosText;
    @BindView(com.syvazo.dinnet.R.id.push_info_description)
    LocalTextView pushInfoDescription;
    @BindView(com.syvazo.dinnet.R.id.permission_push_info_text)
    LocalTextView permissionPushInfoText;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to clear the view fields.
     */
    private Unbinder unbinder;
    /**
     * The contact being edited, read from the "data" argument in initData; every switch listener
     * writes into this same object.
     */
    private ContactItem contactItem;

    public ChoosePushFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment must be created here, because initData reads both keys from getArguments() and
     * has no path for a fragment without arguments. Example: newInstance(item, 2) makes the
     * switches show and edit the item's SMS flags.
     */
    public static ChoosePushFragment newInstance(ContactItem item, int choose_type) {
        ChoosePushFragment fragment = new ChoosePushFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        bundle.putInt("type", choose_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.choose_push_layout, container, false);
        // Binding has to happen before initData, which writes to every bound view.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.choose_push_title));
        contactItem = (ContactItem) getArguments().getSerializable("data");

        permissionPushSysText.setLocalText(getResources().getString(R.string.contact_push_call_sys));
        permissionPushSosText.setLocalText(getResources().getString(R.string.contact_push_call_sos));
        permissionPushInfoText.setLocalText(getResources().getString(R.string.contact_push_call_info));
        pushSysDescription.setLocalText(getResources().getString(R.string.contact_sys_description));
        pushSosDescription.setLocalText(getResources().getString(R.string.contact_sos_description));
        pushInfoDescription.setLocalText(getResources().getString(R.string.contact_info_description));
        // type 3: call settings, type 2: SMS settings, otherwise push settings
        if (getArguments().getInt("type") == 3) {
            // Each switch first shows the stored flag. It then gets a listener that copies every
            // later change into the matching call flag.
            permissionPushInfoSwitch.setOn(contactItem.isCall_info());
            permissionPushSosSwitch.setOn(contactItem.isCall_sos());
            permissionPushSysSwitch.setOn(contactItem.isCall_sys());
            permissionPushInfoSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setCall_info(isOn);
                }
            });
            permissionPushSosSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setCall_sos(isOn);

                }
            });
            permissionPushSysSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setCall_sys(isOn);

                }
            });

        } else if (getArguments().getInt("type") == 2) {
            // Same pattern for the SMS flags: the info, SOS and sys switches keep their places,
            // and only the fields they map to change.
            permissionPushInfoSwitch.setOn(contactItem.isSms_info());
            permissionPushSosSwitch.setOn(contactItem.isSms_sos());
            permissionPushSysSwitch.setOn(contactItem.isSms_sys());
            permissionPushInfoSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setSms_info(isOn);

                }
            });
            permissionPushSosSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setSms_sos(isOn);

                }
            });
            permissionPushSysSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setSms_sys(isOn);

                }
            });

        } else {
            // Any type other than 3 or 2 lands here, including a missing "type" key, since
            // Bundle.getInt returns 0 when the key is absent.
            permissionPushInfoSwitch.setOn(contactItem.isPush_info());
            permissionPushSosSwitch.setOn(contactItem.isPush_sos());
            permissionPushSysSwitch.setOn(contactItem.isPush_sys());
            permissionPushInfoSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setPush_info(isOn);

                }
            });
            permissionPushSosSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setPush_sos(isOn);

                }
            });
            permissionPushSysSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
                @Override
                public void onStateSwitched(boolean isOn) {
                    contactItem.setPush_sys(isOn);

                }
            });

        }

        // Runs after the branch above, so it overrides whatever state the sys switch was loaded
        // with. At permission 10 the sys row is faded to half opacity, can no longer be toggled,
        // and is shown as off.
        if (contactItem.getPermission() == 10) {
            permissionPushSysText.setAlpha(0.5f);
            permissionPushSysSwitch.setAlpha(0.5f);
            permissionPushSysSwitch.setEnabled(false);
            permissionPushSysSwitch.setOn(false);
        }
    }

    /**
     * Bound to the bar's back button; edits already written into contactItem stay there when the
     * fragment is removed.
     */
    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind may run only once per bind; a second call throws, so this must stay paired with
        // the single bind in onCreateView.
        unbinder.unbind();
    }
}
