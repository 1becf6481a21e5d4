/*
 * Lets the user choose which alerts one contact receives: app push, SMS and phone call. The
 * choices are sent to the server on save. newInstance stores the ContactItem in the arguments
 * under "data". initData reads it, copies its three flags into fields, sets the switches, and
 * attaches listeners that update those fields. toSave sends the fields with the current device id
 * and the contact's uid. Only a status of 1 writes the flags back into the ContactItem, notifies
 * the callback and closes the screen. A contact without a phone number gets dimmed, disabled SMS
 * and call rows.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.model.ContactItem;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.interfaces.ContactsOperationCallback;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.rinfon.bridge.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsPushSettingFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.contact_push_noti)
    LocalTextView contactPushNoti;
    @BindView(com.syvazo.dinnet.R.id.contact_push_noti_switch)
    IOSSwitch contactPushNotiSwitch;
    @BindView(com.syvazo.dinnet.R.id.contact_push_sms)
    LocalTextView contactPushSms;
    @BindView(com.syvazo.dinnet.R.id.contact_push_sms_switch)
    IOSSwitch contactPushSmsSwitch;
    @BindView(com.syvazo.dinnet.R.id.contact_push_phone)
    LocalTextView contactPushPhone;
    @BindView(com.syvazo.dinnet.R.id.contact_push_phone_switch)
    IOSSwitch contactPushPhoneSwitch;
    @BindView(com.syvazo.dinnet.R.id.contact_push_hint)
    LocalTextView contactPushHint;

    /**
     * The flags on this object are changed only after the server accepts a save.
     */
    private ContactItem contactItem;
    /**
     * Working copies of the three flags, changed by the switches and sent by toSave. A failed save
     * leaves contactItem as it was.
     */
    private boolean pushEnabled, smsEnabled, callEnabled;
    private ContactsOperationCallback callBack;

    public static ContactsPushSettingFragment newInstance(ContactItem contactItem) {

        ContactsPushSettingFragment fragment = new ContactsPushSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", contactItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(com.syvazo.dinnet.R.layout.contact_push_setting_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initData();

        return contentView;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.contact_push_title));
        contactPushNoti.setLocalText(getResources().getString(R.string.contact_push_noti));
        contactPushSms.setLocalText(getResources().getString(R.string.contact_push_sms));
        contactPushPhone.setLocalText(getResources().getString(R.string.contact_push_phone));
        contactPushHint.setLocalText(getResources().getString(R.string.contact_push_hint));

        // Expects arguments set by newInstance, with the ContactItem under "data".
        contactItem = (ContactItem) getArguments().getSerializable("data");

        pushEnabled = contactItem.isPush();
        smsEnabled = contactItem.isSms();
        callEnabled = contactItem.isCall();

        // With no phone number, the SMS and call rows are drawn at half opacity.
        if (TextUtils.isEmpty(contactItem.getPhone())) {
            dimPhoneItem();
            dimSmsItem();
        }



        // Without a phone number, the hint is shown and the SMS and call labels and switches are
        // disabled, so only push can be changed.
        if (TextUtils.isEmpty(contactItem.getPhone())) {
            contactPushHint.setVisibility(View.VISIBLE);
            contactPushSms.setEnabled(false);
            contactPushPhone.setEnabled(false);
            contactPushSmsSwitch.setEnabled(false);
            contactPushPhoneSwitch.setEnabled(false);
        } else {
            // INVISIBLE hides the hint but keeps its space in the layout.
            contactPushHint.setVisibility(View.INVISIBLE);
            contactPushSms.setEnabled(true);
            contactPushPhone.setEnabled(true);
            contactPushSmsSwitch.setEnabled(true);
            contactPushPhoneSwitch.setEnabled(true);
        }
        // The switch states are set before any listener is attached, so these calls cannot reach
        // the listeners.
        contactPushSmsSwitch.setOn(contactItem.isSms());
        contactPushPhoneSwitch.setOn(contactItem.isCall());
        contactPushNotiSwitch.setOn(contactItem.isPush());

        contactPushNotiSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOpen) {
                pushEnabled = isOpen;
            }
        });

        contactPushPhoneSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOpen) {
                callEnabled = isOpen;
            }
        });

        contactPushSmsSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOpen) {
                smsEnabled = isOpen;
            }
        });
    }

    /**
     * Sets the SMS label and switch to 0.5 alpha and disables the SMS switch.
     */
    private void dimSmsItem() {
        contactPushSms.setAlpha(0.5f);
        contactPushSmsSwitch.setAlpha(0.5f);
        contactPushSmsSwitch.setEnabled(false);
    }

    /**
     * Sets the phone label and switch to 0.5 alpha.
     */
    private void dimPhoneItem() {
        contactPushPhone.setAlpha(0.5f);
        contactPushPhoneSwitch.setAlpha(0.5f);
        contactPushSmsSwitch.setEnabled(false);
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left)
    public void toSave() {
        showTimeOutLoadinFramgment();
        ServerApi.getApi().getContactsPushTypeCall(CommonDataUtil.getInstance().getCurrentDeviceId
                (), contactItem.getUid(), callEnabled, smsEnabled, pushEnabled).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                closeLoadingFragment();
                // A null body or any status other than 1 shows an error toast. The fragment stays
                // open, and contactItem keeps its old flags.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // The write-back into contactItem happens only when a callback is set, and
                    // updata runs after it.
                    if (callBack != null) {
                        contactItem.setCall(callEnabled);
                        contactItem.setSms(smsEnabled);
                        contactItem.setPush(pushEnabled);
                        callBack.updata();
                    }
                    removeSelf();
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }

    public ContactsOperationCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(ContactsOperationCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Leaves without sending, so switch changes held in the fields are dropped.
     */
    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing callBack means a response that arrives after the view is gone skips the
        // write-back and updata.
        callBack = null;
    }
}
