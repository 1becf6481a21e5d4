/*
 * Shows and edits one accessory's settings screen: its name, type, ID, online and battery state,
 * plus optional delete, siren setting and siren test controls. A Parcelable Builder passed through
 * newInstance decides which views appear and supplies the accessory's JSON data. Saving, deleting
 * and testing send requests through ServerApi; save and delete first store a fresh messageId. IPC
 * replies and relay delete failures are handled in the HTTP callbacks, while other outcomes arrive
 * later as DeviceResultEvent posts that onEventMainThread matches against that stored messageId.
 * Results reach the host through the ChangeNameCallback given to setCallBack, which is cleared
 * when the view is destroyed.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.http.HttpCallback;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.ReadyToArmSwitchStatusEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.dialog.ArmConfirmDialog;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimator2;
import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;
import com.rinfon.bridge.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyASKPlugsFragment extends BaseFragment {

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_input)
    EditText modifyPlugsInput;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_type)
    LocalTextView modifyPlugsType;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_network)
    LocalTextView modifyPlugsNetwork;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_id)
    TextView modifyPlugsId;
    @BindView(com.syvazo.dinnet.R.id.modify_name_delete)
    LocalCustomButton modifyNameDelete;
    @BindView(com.syvazo.dinnet.R.id.siren_setting)
    LocalTextView sirenSetting;
    @BindView(com.syvazo.dinnet.R.id.siren_help)
    LocalTextView sirenHelp;
    @BindView(com.syvazo.dinnet.R.id.siren_test)
    LocalCustomButton sirenTest;
    @BindView(com.syvazo.dinnet.R.id.siren_test_layout)
    RelativeLayout sirenTestLayout;
    @BindView(com.syvazo.dinnet.R.id.plugin_status_hint)
    LocalTextView pluginStatusHint;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_hint)
    LocalTextView modifyPlugsHint;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it so the bound
     * views are not used after the view is gone.
     */
    private Unbinder unbinder;


    /**
     * Host-side listener: onChangeName receives the Builder's message index with the new name, and
     * onDeletePlug receives the deleted accessory's ID, or an empty string when the delete was
     * confirmed by a DELETE_NEWASKPLUGIN event.
     */
    public interface ChangeNameCallback {
        void onChangeName(int messageId, String name);
        void onDeletePlug(String id);
    }

    /**
     * Set from the fragment arguments in initData; toSave and the SET_NEWASKSIRENDATA handler
     * replace its JSON through setData, so later reads of getData see the packed or updated
     * values.
     */
    private Builder builder;
    /**
     * ID of the most recent save or delete request; onEventMainThread acts on ADD, DELETE and SET
     * results only when the event carries this same ID.
     */
    private String messageId;

    private ChangeNameCallback changeNameCallback;

    /**
     * Stores the Builder under the "data" key so initData can read it back with getParcelable,
     * including after the fragment is recreated from its arguments.
     */
    public static ModifyASKPlugsFragment newInstance(Builder builder) {
        ModifyASKPlugsFragment f = new ModifyASKPlugsFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", builder);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(com.syvazo.dinnet.R.layout.modify_plugs_layout, container, false);
        // Binding has to come before initView and initData because both touch the bound views
        // straight away.
        unbinder = ButterKnife.bind(this, rootView);
        // Registered before any request is sent so no DeviceResultEvent reply can arrive
        // unobserved; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initView(rootView, savedInstanceState);
        initData();
        return rootView;
    }


    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        // The save icon starts disabled and is enabled by the TextWatcher below only while the
        // name field holds at least one character.
        commonBarLeftIcon.setEnabled(false);
        modifyPlugsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                commonBarLeftIcon.setEnabled(s.length() > 0);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.modify_plugs_title));
        modifyPlugsInput.setHint(StringUtils.s(getResources().getString(R.string.modifyaccessoryhint)));
        modifyNameDelete.setLocalText(getResources().getString(R.string.change_permission_delete));
        String type = null;
        // Must be read before the Builder checks below; a missing Builder closes the screen and
        // returns before any Builder method is called.
        builder = (Builder) getArguments().getParcelable("data");
        sirenHelp.setLocalText(getResources().getString(R.string.siren_help));
        sirenTest.setLocalText(getResources().getString(R.string.siren_test));
        if (builder == null) {
            removeSelf();
            return;
        }
        String id = builder.getId();
        builder.isOffical();
        // Each Builder flag shows or hides one optional part of the screen independently of the
        // others.
        if (builder.isShowDelete()) {
            modifyNameDelete.setVisibility(View.VISIBLE);
        } else {
            modifyNameDelete.setVisibility(View.GONE);
        }
        // When the network row is shown, the general hint is hidden so only one of the two
        // appears.
        if (builder.isShowwave()) {
            modifyPlugsNetwork.setLocalText(getResources().getString(R.string.modify_plugs_network));
            modifyPlugsHint.setVisibility(View.GONE);
        } else {
            modifyPlugsNetwork.setVisibility(View.GONE);
        }

        if (builder.isShowSiren()) {
            sirenSetting.setLocalText(getResources().getString(R.string.siren_setting));
            sirenSetting.setVisibility(View.VISIBLE);
        } else {
            sirenSetting.setVisibility(View.GONE);
        }

        if(builder.isShowSirenTest()){
            sirenTestLayout.setVisibility(View.VISIBLE);
        }else{
            sirenTestLayout.setVisibility(View.GONE);
        }


        try {
            JSONObject plugs = new JSONObject(builder.getData());
            Logger.d(TAG, plugs.toString());
            // The second character of the ID selects the type lookup: "I" uses the fixed code
            // "1F", and any other character uses the "stype" value in the accessory JSON.
            if ("I".equals(String.valueOf(id.charAt(1)))) { // ipc
                type = CommonDataUtil.getInstance().getASKNameByBSType("1F");
            } else {
                type = CommonDataUtil.getInstance().getASKNameByBSType(JsonUtil.getString(plugs, "stype"));
            }
            modifyPlugsType.setLocalText(type);
            // A stored name wins; with none, an existing accessory gets "type_ID", for example
            // "Siren_A123", while a new one keeps an empty field showing the hint.
            if (!TextUtils.isEmpty(builder.getName())) {
                modifyPlugsInput.setText(builder.getName());
            } else if (!builder.isAdd()) {
                modifyPlugsInput.setText(StringUtils.s(type) + "_" + builder.getId());
            }

            // When the looked-up type string equals "1C" or "11", the field is overwritten with
            // the door sensor text, replacing any name set just above.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1C") || type.equals("11")) {
                    modifyPlugsInput.setText(getMainActivity().getResources().getString(R.string.door_sensor_modify_view));
                }
            }

        } catch (JSONException e) {
        }

        // Offline takes precedence over low power: the hint is hidden only when neither flag is
        // set, and when both are set the offline text is shown.
        if (!builder.isOffline()&&!builder.isLowPower()) {
            pluginStatusHint.setVisibility(View.GONE);
        } else {

            pluginStatusHint.setVisibility(View.VISIBLE);
            if (!builder.isOffline()) {
                pluginStatusHint.setLocalText(getResources().getString(R.string.plugin_lowpower_hint));
            } else {
                pluginStatusHint.setLocalText(getResources().getString(R.string.plugin_offline_hint));
            }
        }

        // Runs after the JSON block, so the ID line is filled even when the accessory data fails
        // to parse.
        modifyPlugsId.setText("ID:" + id);


    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left_icon)
    public void toSave() {
        // Guards the click separately from the disabled icon, so an empty name never sends a
        // request.
        if(TextUtils.isEmpty(modifyPlugsInput.getText())){
            return;
        }
        showTimeOutLoadinFramgmentWithErrorAlert();
        // Same second-character test as initData: "I" IDs go through the IPC call, whose result
        // comes back in the HTTP response instead of an event.
        if ("I".equals(String.valueOf(builder.getId().charAt(1)))) {

            messageId = MessageIdUtil.getMessageId();
            try {
                JSONObject plugs = new JSONObject(builder.getData());
                plugs.put("name", modifyPlugsInput.getText().toString());
                // Only adds HDmode when absent, so an existing true or false value in the data is
                // kept.
                if (!JsonUtil.has(plugs, "HDmode")) {
                    plugs.put("HDmode", true);
                }
                ServerApi.getApi().getAddIpcCall(plugs, messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        // Only a body with status 1 counts as success; other bodies just close the
                        // loading view without a toast.
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // A new accessory clears the whole fragment stack, while an edit
                            // closes only this screen and reports the new name to the host.
                            if (builder.isAdd()) {
                                getDelegateActivity().removeAllCommonFragment();
                            } else {
                                removeSelf();
                            }
                            if (!builder.isAdd()) {
                                if (changeNameCallback != null) {
                                    changeNameCallback.onChangeName(builder.getMessageIndex(), modifyPlugsInput.getText().toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        showErrorToast();
                    }
                });
            } catch (JSONException e) {
            }
        } else {
            // Non-IPC saves depend on onEventMainThread: ADD_NEWASKPLUGIN finishes an add and
            // SET_NEWASKPLUGINDATA finishes an edit, both matched by messageId.
            if (builder.isAdd()) {
                messageId = MessageIdUtil.getMessageId();

                try {
                    JSONObject plugs = new JSONObject(builder.getData());
                    plugs.put("name", modifyPlugsInput.getText().toString());
                    // Accessories with stype "21" or "22" have their separate tone, light and
                    // volume fields folded into one "advancesetting" string before sending.
                    if (JsonUtil.getString(plugs, "stype").equals("21") || JsonUtil.getString(plugs, "stype").equals("22")) {
                        packAdvanceSetting(plugs);
                    }
                    // Writes the packed JSON back into the Builder, because the add request below
                    // reads its body from builder.getData().
                    builder.setData(plugs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs on the IO scheduler with callbacks on the main thread; success is reported
                // by the ADD_NEWASKPLUGIN event, so only failure is handled here.
                ServerApi.getApi().getAddNewASKPluginCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId,
                        builder.getData())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpCallback<StringResponseEntry>() {
                            @Override
                            public void onSuccess(int code, StringResponseEntry entry) {
                            }

                            @Override
                            public void onFailure(int code, String msg, StringResponseEntry entry) {
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }
                        });
            } else {

                showTimeOutLoadinFramgmentWithErrorAlert();
                messageId = MessageIdUtil.getMessageId();
                // The new name travels as its own argument beside the unchanged accessory data;
                // success is reported by the SET_NEWASKPLUGINDATA event.
                ServerApi.getApi().getASKPluginModifyCall(messageId, builder.getData(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                        modifyPlugsInput.getText().toString(), CommonDataUtil.getInstance().getUser().getResult().getUid()).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        showErrorToast();
                    }
                });
            }

        }

    }


    /**
     * Called after an admin adds a "1C" or "11" accessory; it asks the server whether ready-to-arm
     * checking is enabled for the current device, and the screen closes on both success and
     * failure.
     */
    private void checkArmSwitchStatus() {
        ServerApi.getApi().getReadyToArmSwitchStatus(CommonDataUtil.getInstance().getCurrentDeviceId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ReadyToArmSwitchStatusEntry>() {
                    @Override
                    public void onSuccess(int code, ReadyToArmSwitchStatusEntry entry) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        // The confirm dialog appears only when the switch is reported disabled;
                        // removeSelf still runs afterwards in both cases.
                        if (!entry.getResult().isEnable()) {
                            showArmConfirmDialog();
                        }
                        removeSelf();
                    }

                    @Override
                    public void onFailure(int code, String msg, ReadyToArmSwitchStatusEntry entry) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        removeSelf();
                    }
                });
    }


    private void showArmConfirmDialog() {
        new ArmConfirmDialog(getDelegateActivity()).show();
    }


    // Packs the tone, light and volume values into the comma-separated hex "advancesetting" field
    private void packAdvanceSetting(JSONObject plugs) {
        // Missing boolean and int keys are read through JsonUtil, so each value becomes one tone
        // bit or a number for the bit strings below.
        int disarm_tone = JsonUtil.getBoolean(plugs, "disarm_tone") ? 1 : 0;
        int homearm_tone = JsonUtil.getBoolean(plugs, "homearm_tone") ? 1 : 0;
        int arm_tone = JsonUtil.getBoolean(plugs, "arm_tone") ? 1 : 0;
        int sos_time = JsonUtil.getInt(plugs, "sos_time");
        int disarm_light = JsonUtil.getInt(plugs, "disarm_light");
        int sos_light = JsonUtil.getInt(plugs, "sos_light");
        int homearm_light = JsonUtil.getInt(plugs, "homearm_light");
        int arm_light = JsonUtil.getInt(plugs, "arm_light");
        int prompt_volume = JsonUtil.getInt(plugs, "prompt_volume");
        int alarm_volume = JsonUtil.getInt(plugs, "alarm_volume");

        // Three tone bits lead the first byte: disarm true, home-arm false and arm true give
        // "101".
        String soundByte = Integer.toBinaryString(disarm_tone) + Integer.toBinaryString(homearm_tone)
                + Integer.toBinaryString(arm_tone);
        String sound_sos_Binary = Integer.toBinaryString(sos_time);
        // Left-pads the SOS time to five bits, which holds 0 to 31; for example 3 becomes "00011",
        // making the sound bits "10100011".
        if (sound_sos_Binary.length() < 5) {
            int temp = 5 - sound_sos_Binary.length();
            for (int i = 0; i < temp; i++) {
                sound_sos_Binary = "0" + sound_sos_Binary;
            }
        }
        soundByte += sound_sos_Binary;
        // Parses the bit string base 2 and prints it as hex, so "10100011" becomes "a3".
        String soundHex = Integer.toHexString(Integer.valueOf(soundByte, 2));
        // Keeps every field two characters wide: a value of 5, printed as "5", becomes "05".
        if (soundHex.length() < 2) {
            soundHex = "0" + soundHex;
        }
        //light hex
        String lightByte = ResponseDecoder.intToByte(disarm_light) + ResponseDecoder.intToByte(sos_light)
                + ResponseDecoder.intToByte(homearm_light) + ResponseDecoder.intToByte(arm_light);
        // Joins the four light values' bit strings from ResponseDecoder.intToByte in disarm, SOS,
        // home-arm, arm order, then converts them to hex the same way as the sound byte.
        String lightHex = Integer.toHexString(Integer.valueOf(lightByte, 2));
        if (lightHex.length() < 2) {
            lightHex = "0" + lightHex;
        }

        //promptvolume and alarmvoulme
        String volumeByte = ResponseDecoder.intToByte(prompt_volume) + ResponseDecoder.intToByte(alarm_volume) + "0000";
        // The two volume bit strings are followed by four zero bits before the same base-2 to hex
        // conversion and padding.
        String volumeHex = Integer.toHexString(Integer.valueOf(volumeByte, 2));
        if (volumeHex.length() < 2) {
            volumeHex = "0" + volumeHex;
        }

        try {
            // Produces three comma-separated hex fields, such as "a3,..,..", then removes the ten
            // source keys so only the packed form is sent.
            plugs.put("advancesetting", soundHex + "," + lightHex + "," + volumeHex);
            plugs.remove("disarm_tone");
            plugs.remove("homearm_tone");
            plugs.remove("arm_tone");
            plugs.remove("sos_time");
            plugs.remove("disarm_light");
            plugs.remove("sos_light");
            plugs.remove("homearm_light");
            plugs.remove("arm_light");
            plugs.remove("prompt_volume");
            plugs.remove("alarm_volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.siren_setting)
    public void toSirenSetting() {

        try {
            JSONObject plug = new JSONObject(builder.getData());
            // Accessories with stype "21" or "22" open the siren settings with their sendid and a
            // fixed true final argument; others pass the Builder ID and their own "lighteffect"
            // flag.
            if("21".equals(JsonUtil.getString(plug,"stype")) || "22".equals(JsonUtil.getString(plug,"stype"))){
                getDelegateActivity().addCommonFragment(SirenSettingFragment.newInstance(JsonUtil.getString(plug, "advancesetting"),JsonUtil.getString(plug, "sendid"), JsonUtil.getString(plug, "stype"),true));
            }else{
                getDelegateActivity().addCommonFragment(SirenSettingFragment.newInstance(
                        JsonUtil.getString(plug, "advancesetting"), builder.getId(), JsonUtil.getString(plug, "stype"), JsonUtil.getBoolean(plug, "lighteffect")));
            }
        } catch (JSONException e) {
        }
    }


    @OnClick(com.syvazo.dinnet.R.id.modify_name_delete)
    public void toDeleteItem() {
        // Nothing is sent until the user confirms; the OK handler stores a fresh messageId before
        // choosing the delete path.
        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(R.string.smart_plugs_list_delete_confirm)).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                showTimeOutLoadinFramgmentWithErrorAlert();
                messageId = MessageIdUtil.getMessageId();
                // Non-relay accessories are deleted with a direct call whose response settles the
                // result; relay ones send a command whose success arrives as a DELETE_NEWASKPLUGIN
                // event.
                if (!builder.isRelay()) {
                    ServerApi.getApi().getDeleteIpcCall(builder.getId(), messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                            closeTimeOutLoadinFramgmentWithErrorAlert();
                            if (response.body() != null && response.body().getStatus() == 1) {
                                removeSelf();
                                if (changeNameCallback != null) {
                                    changeNameCallback.onDeletePlug(builder.getId());
                                }
                            } else {
                                showErrorToast();
                            }
                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            closeTimeOutLoadinFramgmentWithErrorAlert();
                            showErrorToast();
                        }
                    });
                } else {

                    try {
                        JSONObject plug = new JSONObject(builder.getData());
                        // Identifies the relay accessory by the sendid, stype and id read from its
                        // JSON data.
                        ServerApi.getApi().getDeleteASKPlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                                messageId,
                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                                JsonUtil.getString(plug, "sendid"),
                                JsonUtil.getString(plug, "stype"),
                                JsonUtil.getString(plug, "id")).enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                // A status-1 body leaves the loading view open, because removeSelf
                                // and the host callback wait for the matching DELETE_NEWASKPLUGIN
                                // event.
                                if (response.body() == null || response.body().getStatus() != 1) {
                                    closeTimeOutLoadinFramgmentWithErrorAlert();
                                    showErrorToast();
                                }
                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).preBuilder().show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops further events from touching views that are about to be
        // unbound.
        EventBus.getDefault().unregister(this);
        // Cancels a running siren test countdown so its listeners stop updating the sirenTest
        // button.
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        unbinder.unbind();
        // Drops the host listener so late HTTP callbacks or events after the view is gone do not
        // report to it.
        if (changeNameCallback != null) {
            changeNameCallback = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Only request results carrying the stored messageId are handled here; the online, battery
        // and siren branches below run for every event.
        if (!TextUtils.isEmpty(event.getMessageId()) && event.getMessageId().equals(messageId)) {
            closeTimeOutLoadinFramgmentWithErrorAlert();
            if ("ADD_NEWASKPLUGIN".equals(event.getCmdType())) {
                if (event.getStatus() == 1) {
                    JSONObject resData = null;
                    try {
                        resData = new JSONObject(event.getReslut());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Admins adding a "1C" or "11" accessory, while ArmConfirmDialog.checkState()
                    // is false, go on to the ready-to-arm check, which closes the screen itself;
                    // other adds close immediately.
                    if (CommonDataUtil.getInstance().isAdmin() && !ArmConfirmDialog.checkState()
                            && ("1C".equals(JsonUtil.getString(resData, "stype"))
                            || "11".equals(JsonUtil.getString(resData, "stype")))) {
                        checkArmSwitchStatus();
                    } else {
                        removeSelf();
                    }
                } else if (event.getStatus() == -50) {
                    // Status -50 closes the screen and shows the already-added message; any status
                    // other than 1 or -50 only shows the error toast.
                    removeSelf();
                    showToast(getResources().getString(R.string.tiggle_has_plug));
                } else {
                    showErrorToast();
                }
            } else if ("DELETE_NEWASKPLUGIN".equals(event.getCmdType())) {
                // Only relay deletes wait for this event; a non-relay delete has already finished
                // in its HTTP response.
                if (builder.isRelay()) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    if (event.getStatus() == 1) {
                        removeSelf();
                        if (changeNameCallback != null) {
                            changeNameCallback.onDeletePlug("");
                        }
                    } else {
                        showErrorToast();
                    }
                }
            } else if ("SET_NEWASKPLUGINDATA".equals(event.getCmdType())) {
                // Status 1 confirms a rename and passes the current field text to the host.
                if (event.getStatus() == 1) {
                    removeSelf();
                    if (changeNameCallback != null) {
                        changeNameCallback.onChangeName(builder.getMessageIndex(), modifyPlugsInput.getText().toString());
                    }
                } else {
                    showErrorToast();
                }
            }

        }

        // Online and offline events are matched to this accessory by "sendid", while the battery
        // events below are matched by "pluginid".
        if ("PLUGIN_OFFLINE".equals(event.getCmdType())
                || "PLUGIN_ONLINE".equals(event.getCmdType()) ) {
            try {
                JSONObject resData = new JSONObject(event.getReslut());
                JSONObject plugData = new JSONObject(builder.getData());

                String sendid = JsonUtil.getString(resData, "sendid");
                if (JsonUtil.getString(plugData, "sendid").equals(sendid)) {
                    if ("PLUGIN_OFFLINE".equals(event.getCmdType())) {
                        pluginStatusHint.setLocalText(getResources().getString(R.string.plugin_offline_hint));
                        pluginStatusHint.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(JsonUtil.getString(plugData, "stype"))) {
                            if (JsonUtil.getString(plugData, "stype").equals("1C")) {
                                pluginStatusHint.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        pluginStatusHint.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Low power shows the low-power hint, and full power sets the hint to INVISIBLE, keeping
        // its layout space.
        if ("EVENT_LOWERPOWER".equals(event.getCmdType()) || "EVENT_FULLPOWER".equals(event.getCmdType())) {

            try {
                JSONObject resData = new JSONObject(event.getReslut());
                JSONObject plugData = new JSONObject(builder.getData());

                String sendid = JsonUtil.getString(resData, "pluginid");
                if (JsonUtil.getString(plugData, "pluginid").equals(sendid)) {
                    if ("EVENT_LOWERPOWER".equals(event.getCmdType())) {
                        pluginStatusHint.setLocalText(getResources().getString(R.string.plugin_lowpower_hint));
                        pluginStatusHint.setVisibility(View.VISIBLE);
                    } else {
                        pluginStatusHint.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Keeps the Builder's "advancesetting" in step with a siren update for this accessory, so
        // the next toSirenSetting call opens with the new value.
        if (event.getCmdType().equals("SET_NEWASKSIRENDATA")) {
            if (event.getStatus() == 1) {
                try {
                    JSONObject resData = new JSONObject(event.getReslut());
                    // Unlike the JsonUtil reads, getString throws when "sendid" is missing, which
                    // sends control to the catch block without updating the data.
                    String sendid = resData.getString("sendid");
                    JSONObject plug = new JSONObject(builder.getData());
                    if (sendid.equals(JsonUtil.getString(plug, "sendid"))) {
                        plug.put("advancesetting", JsonUtil.getString(resData, "advancesetting"));
                    }
                    builder.setData(plug);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showErrorToast();
            }
        }
    }

    /**
     * Created on the first siren test and reused for later ones; onDestroyView cancels it.
     */
    ViewAnimator viewAnimator;

    @OnClick(com.syvazo.dinnet.R.id.siren_test)
    public void toTestSiren() {
        // Blocks repeated taps at once; onStop makes the button clickable again when the countdown
        // ends.
        sirenTest.setClickable(false);
        // Holds the keyframes 1 through 10 for the ten-second countdown.
        float[] data = new float[10];
        for (int i = 1; i <= 10; i++) {
            data[i - 1] = i;
        }

        if (viewAnimator == null) {
            viewAnimator = ViewAnimator2.animate(sirenTest).duration(10000)
                    .interpolator(new LinearInterpolator())
                    .custom(new CustomUpdateListener<TextView>() {
                        @Override
                        public void update(TextView v, float value) {
                            // Shows the seconds left: an animated value of 3.4 is cut to 3, so the
                            // label ends with "(7)".
                            v.setText(StringUtils.s(getResources().getString(R.string.siren_testing)) + "(" + (10 - (int) value) + ")");
                        }
                    }, data).onStart(new StartListener() {
                        @Override
                        public void onStart() {
                            sirenTest.setAlpha((float) 0.5);
                            sirenTest.setClickable(false);
                        }
                    }).onStop(new StopListener() {
                        @Override
                        public void onStop() {
                            sirenTest.setAlpha((float) 1);
                            sirenTest.setLocalText(getResources().getString(R.string.siren_test));
                            sirenTest.setVisibility(View.VISIBLE);
                            sirenTest.setClickable(true);
                        }
                    });
        }
        // Starts the countdown before sending the request, and the test call's result is ignored
        // in both callbacks.
        viewAnimator.start();
        try {
            JSONObject plug = new JSONObject(builder.getData());
            String sendid = JsonUtil.getString(plug, "sendid");
            // The siren to test is chosen by the "sendid" in the accessory data.
            ServerApi.getApi().getTestSirenCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), sendid, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick(com.syvazo.dinnet.R.id.siren_help)
    public void toShowSirenTestHelp() {
        // Shows the siren help text with a single acknowledge button and no action attached to it.
        ConfirmDialog.createBuilder(getMainActivity()).setOk(getResources().getString(R.string.know_it)).setContent(getResources().getString(R.string.siren_help_msg)).preBuilder().show();
    }

    public ChangeNameCallback getCallBack() {
        return changeNameCallback;
    }

    /**
     * The host has to call this to get rename and delete results; onDestroyView clears it.
     */
    public void setCallBack(ChangeNameCallback changeNameCallback) {
        this.changeNameCallback = changeNameCallback;
    }
}
