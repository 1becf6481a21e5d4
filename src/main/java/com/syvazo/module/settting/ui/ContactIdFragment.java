/*
 * Screen for viewing and editing a device's contact ID settings: a code, a phone zone, a phone
 * number and an on/off switch. When the view is created, the fragment binds its views, registers
 * with EventBus and fetches the current settings for the current device to fill the form. Saving
 * sends an update request, but the outcome is read from a later DeviceResultEvent matched by
 * command type and message ID, not from the HTTP callback. The phone zone field is filled only
 * through the zone chooser fragment's callback.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.ContactIdResponseEntry;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactIdFragment extends BaseFragment implements ChoosePhoneZoneFragment.IChoosePhoneZoneCallBack {


    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.contact_id_hit)
    LocalTextView contactIdHit;
    @BindView(R.id.contactid_switch)
    IOSSwitch contactidSwitch;
    @BindView(R.id.contact_id)
    EditText contactId;
    @BindView(R.id.phone_zone)
    EditText phoneZone;
    @BindView(R.id.phone_text)
    EditText phoneText;
    private Unbinder unbinder;
    /**
     * Message ID of the latest save request. Result events carrying any other ID are ignored, so
     * only the reply to the most recent save can close this screen.
     */
    private String messageId;

    public static ContactIdFragment newInstance() {
        return new ContactIdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.contactid_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData writes to the bound views, so it must run after ButterKnife.bind.
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.advanced_setting_contactid));
        contactIdHit.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_id_hint));
        contactId.setHint(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.cid_code)));
        phoneZone.setHint(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint)));
        phoneText.setHint(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.cid_cms)));
        contactId.setFilters(new InputFilter[]{upperCaseFilter});
        // Registered once per view creation and unregistered in onDestroyView, so the pair stays
        // balanced across view rebuilds.
        EventBus.getDefault().register(this);
        showTimeOutLoadinFramgment();

        ServerApi.getApi().getContactIdCall(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<ContactIdResponseEntry>() {
            @Override
            public void onResponse(Call<ContactIdResponseEntry> call, Response<ContactIdResponseEntry> response) {
                closeLoadingFragment();
                ContactIdResponseEntry responseEntry = response.body();
                // The fields are filled only when the body is non-null, has status 1 and the view
                // still exists. Otherwise the form stays empty. The loading indicator is closed on
                // every outcome, including failure.
                if (responseEntry != null && responseEntry.getStatus() == 1 && getView() != null){
                    contactId.setText(responseEntry.getResult().getContactidcode());
                    phoneZone.setText(responseEntry.getResult().getCountrycode());
                    phoneText.setText(responseEntry.getResult().getPhone());
                    contactidSwitch.setOn(responseEntry.getResult().isEnable());
                }
            }

            @Override
            public void onFailure(Call<ContactIdResponseEntry> call, Throwable t) {
                closeLoadingFragment();
            }
        });

        // Open the phone zone chooser instead of editing the field directly
        phoneZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opening the chooser only on ACTION_UP means one tap opens it once, not once per
                // touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toChoosePhoneZone();
                }
                // Returning true consumes every touch, so the field never gains focus or shows a
                // keyboard from a tap.
                return true;

            }
        });
    }

    public void toChoosePhoneZone(){
        // The current zone text is handed to the chooser, and the chooser reports back through
        // onResult.
        ChoosePhoneZoneFragment choosePhoneZone = ChoosePhoneZoneFragment.newInstance(phoneZone.getText().toString());
        choosePhoneZone.setCallBack(this);
        getDelegateActivity().addCommonFragment(choosePhoneZone);
    }
    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_left_icon)
    public void toSave() {
        // An empty code or phone number returns silently with no message. An empty zone is still
        // sent.
        if (TextUtils.isEmpty(contactId.getText()) || TextUtils.isEmpty(phoneText.getText())){
            return;
        }
        // A code that fails checkInput only shows the error toast, and no request is made.
        if (checkInput(contactId.getText().toString())) {
            showTimeOutLoadinFramgmentWithErrorAlert();
            String uid = CommonDataUtil.getInstance().getUser().getResult().getUid();
            String token = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken();
            // The new ID is stored before sending so that the matching result event can be
            // recognised in onEventMainThread.
            messageId = MessageIdUtil.getMessageId();
            // Both HTTP callbacks are empty. The loading alert is closed and success or error is
            // shown only by the matching DeviceResultEvent.
            ServerApi.getApi().getUpdateContactIdCall(uid, messageId, token, contactidSwitch.isOn(), contactId.getText().toString(), phoneZone.getText().toString(), phoneText.getText().toString()).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                }
            });
        }else {
            showToast(getResources().getString(com.rinfon.bridge.R.string.cid_eror));
        }
    }

    /**
     * Accepts only strings of exactly four characters. For example, "12AB" passes, while "12A",
     * "12ABC", an empty string or null fail.
     */
    public boolean checkInput(String string){
        return !(TextUtils.isEmpty(string) || string.length() != 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Events for other command types, or for earlier message IDs, are ignored. Status 1 closes
        // the loading alert, shows success and removes this screen. Any other status shows an
        // error and keeps the form open for another try.
        if (event.getCmdType().equals("SET_CONTACTID") && event.getMessageId().equals(messageId)) {
            if (event.getStatus() == 1) {
                showSuccess();
                closeTimeOutLoadinFramgmentWithErrorAlert();
                removeSelf();
            } else {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. The fetch callback guards with getView() before
        // touching them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResult(String phoneCode, String country) {
        // Only the dialling code is used, and the chosen country is ignored.
        phoneZone.setText(phoneCode);
    }

    InputFilter upperCaseFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Replaces inserted text with its uppercase form, so typing "ab" yields "AB" in the
            // code field.
            return source.toString().toUpperCase();
        }
    };
}
