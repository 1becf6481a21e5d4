/*
 * Lets the user name a plug accessory while adding it or renaming an existing one. It can also
 * delete the plug or open its network and siren settings. The factory methods put options into the
 * arguments, and initData reads them to set this.id, ipcData and sirenData and to show or hide
 * views. toSave, or the delete dialog, sends a Retrofit request tagged with a fresh messageId. The
 * outcome arrives later as a DeviceResultEvent on EventBus; matching events close the page and
 * notify the OnPlugChangeListener. The fragment is registered on EventBus only between
 * onCreateView and onDestroyView, so results that arrive after that are not seen.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.codec.Base64Hex;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.AddPlugsBuilder;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.PlugsNameChangeEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPlugsFragment extends BaseFragment {
    @BindView(R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.modify_plugs_input)
    EditText modifyPlugsInput;
    @BindView(R.id.modify_plugs_id)
    TextView modifyPlugsId;
    @BindView(R.id.modify_plugs_type)
    LocalTextView modifyPlugsType;
    @BindView(R.id.modify_plugs_network)
    LocalTextView modifyPlugsNetwork;
    @BindView(R.id.modify_plugs_hint)
    LocalTextView modifyPlugsHint;
    @BindView(R.id.siren_setting)
    LocalTextView sirenSetting;
    @BindView(R.id.modify_name_delete)
    LocalCustomButton modifyNameDelete;


    private Unbinder unbinder;
    /**
     * Replaced with a new value before each add, rename or delete request. onEventMainThread acts
     * on ADD_PLUGIN, SET_PLUGINDATA and DELETE_PLUGIN results only when their message id equals
     * this value, so only the latest request's result is handled.
     */
    private String messageId;
    /**
     * For official plugs it is either the raw id JSON (when it has no "t" key) or a rebuilt JSON
     * of key, id and five flags. It is null when parsing fails and is never set for non-official
     * plugs. It is sent unchanged in the add request.
     */
    private String ipcData;
    /**
     * For official plugs this is the "id" taken from the JSON argument. On a non-official add,
     * toSave cuts it to its first four characters before it goes into the request.
     */
    private String id;
    /**
     * Starts from the "sirendata" argument. It is overwritten by
     * SET_WIRELESS_SIREN_ADVANCED_SETTING events for this plug and filled with a default in toSave
     * when empty.
     */
    private String sirenData;

    /**
     * Notified after a confirmed rename or delete; dropped in onDestroyView so the view's teardown
     * releases it.
     */
    private OnPlugChangeListener callBack;


    /**
     * With isoffical true, initData treats id as JSON text. "delete" and "iswave" are not set
     * here, so they read as false: the delete button is hidden, and when the JSON has no "t" the
     * network row is hidden too.
     */
    public static ModifyPlugsFragment newInstance(String name, String id, boolean isAdd, boolean isOffical) {
        ModifyPlugsFragment fragment = new ModifyPlugsFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        b.putBoolean("isAdd", isAdd);
        b.putBoolean("isoffical",isOffical);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Same as the four-argument form, but also passes siren settings, which initData copies into
     * sirenData for the siren page and the add request.
     */
    public static ModifyPlugsFragment newInstance(String name, String id, boolean isAdd,String sirenData, boolean isOffical) {
        ModifyPlugsFragment fragment = new ModifyPlugsFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        b.putBoolean("isAdd", isAdd);
        b.putString("sirendata",sirenData);
        b.putBoolean("isoffical",isOffical);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Non-official add: the id is shown as is, with no JSON parsing or ID check. stype supplies
     * both the displayed type and the type sent in the add request.
     */
    public static ModifyPlugsFragment newAddNotOfficalInstance(String name, String id, String stype) {
        ModifyPlugsFragment fragment = new ModifyPlugsFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        b.putBoolean("isAdd", true);
        b.putBoolean("isoffical", false);
        b.putString("stype", stype);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Non-official rename: the same arguments as the add form, but with isAdd false, so toSave
     * sends a rename request instead.
     */
    public static ModifyPlugsFragment newChangeNotOfficalInstance(String name, String id, String stype) {
        ModifyPlugsFragment fragment = new ModifyPlugsFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        b.putBoolean("isAdd", false);
        b.putBoolean("isoffical", false);
        b.putString("stype", stype);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The only factory that sets "delete" and "iswave". It is needed to show the delete button, or
     * the network row for a JSON id that has no "t" value.
     */
    public static ModifyPlugsFragment newInstance(String name, String id, boolean isAdd, boolean delete, boolean isOffical, boolean isNetWork) {
        ModifyPlugsFragment fragment = new ModifyPlugsFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        b.putBoolean("isAdd", isAdd);
        b.putBoolean("delete", delete);
        b.putBoolean("isoffical",isOffical);
        b.putBoolean("iswave",isNetWork);
        fragment.setArguments(b);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.modify_plugs_layout, container, false);
        // Binding must happen before initView and initData, which use the bound views.
        // Registration happens before any request can be sent, so no result event is missed.
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        initView(v, savedInstanceState);
        initData();
        return v;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Starts disabled because the input is empty. The watcher below keeps the icon's enabled
        // state in step with whether any text is present.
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
                // For example, typing one character enables the icon, and deleting it again
                // disables it.
                if (s.length() > 0) {
                    commonBarLeftIcon.setEnabled(true);
                } else {
                    commonBarLeftIcon.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_title));
        modifyPlugsInput.setHint(StringUtils.toHintText(getResources().getString(com.rinfon.bridge.R.string.modifyaccessoryhint)));
        modifyNameDelete.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_permission_delete));

        String id = getArguments().getString("id");
        boolean isOffical = getArguments().getBoolean("isoffical");
        this.sirenData = getArguments().getString("sirendata");
        // A missing "delete" argument reads as false, which hides the button.
        if (getArguments().getBoolean("delete")) {
            modifyNameDelete.setVisibility(View.VISIBLE);
        } else {
            modifyNameDelete.setVisibility(View.GONE);
        }
        // Non-official plugs keep the raw argument. The official branch below replaces it with the
        // parsed "id" when parsing succeeds.
        this.id = id;
        if (isOffical) {

            try {
                // If the argument is not valid JSON, or a required key is missing, the catch below
                // runs and this.id keeps the raw argument.
                JSONObject jsonObject = new JSONObject(id);
                this.id = jsonObject.getString("id");
                String ipcData = JsonUtil.getString(jsonObject, "t");
                // Without "t", the whole JSON is sent as ipcData. The network row needs both
                // "wave" equal to 1 and the "iswave" argument. If "wave" is missing, getInt throws
                // and the catch runs.
                if (TextUtils.isEmpty(ipcData)) {
                    this.ipcData = id;
                    if (jsonObject.getInt("wave") == 1 && getArguments().getBoolean("iswave")) {
                        modifyPlugsNetwork.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_network));
                        modifyPlugsHint.setVisibility(View.GONE);
                    } else {

                        modifyPlugsNetwork.setVisibility(View.GONE);
                        modifyPlugsHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_hint));
                        modifyPlugsHint.setVisibility(View.GONE);
                    }
                } else {
                    // With "t" present, a new JSON is built from key, id and the five flags
                    // unpacked from "t".
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("key", JsonUtil.getString(jsonObject, "key"));
                    jsonData.put("id", JsonUtil.getString(jsonObject, "id"));
                    // The hex value "t" holds five capability flags, one bit each
                    String binary = Integer.toBinaryString(Integer.valueOf(JsonUtil.getString(jsonObject, "t"), 16));
                    // Left-pads to five digits. For example, t="5" gives "101", which becomes
                    // "00101": move 0, monitor 0, talk 1, wifi 0, wave 1. For values above 0x1F,
                    // only the five highest bits are read.
                    while (binary.length() < 5) {
                        binary = "0" + binary;
                    }

                    if (binary.charAt(0) == '1') {
                        jsonData.put("move", 1);
                    } else {
                        jsonData.put("move", 0);
                    }

                    if (binary.charAt(1) == '1') {
                        jsonData.put("monitor", 1);
                    } else {
                        jsonData.put("monitor", 0);
                    }

                    if (binary.charAt(2) == '1') {
                        jsonData.put("talk", 1);
                    } else {
                        jsonData.put("talk", 0);
                    }

                    if (binary.charAt(3) == '1') {
                        jsonData.put("wifi", 1);
                    } else {
                        jsonData.put("wifi", 0);
                    }

                    if (binary.charAt(4) == '1') {
                        jsonData.put("wave", 1);
                    } else {
                        jsonData.put("wave", 0);
                    }
                    this.ipcData = jsonData.toString();


                    // In this branch the network row depends only on the wave bit; the "iswave"
                    // argument is ignored.
                    if (jsonData.getInt("wave") == 1) {
                        modifyPlugsNetwork.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_network));
                    } else {
                        modifyPlugsNetwork.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                modifyPlugsNetwork.setVisibility(View.GONE);
                this.ipcData = null;
            }
            // Rejects ids that fail checkIsPlugs by showing a toast and closing the page. The rest
            // of the method still runs on the views.
            if (checkIsPlugs()) {
                String s = CommonDataUtil.getInstance().getSTypeByID(this.id);
                modifyPlugsType.setLocalText(s);
            } else {
                showToast(getResources().getString(com.rinfon.bridge.R.string.illegal_ID));
                removeSelf();
            }

            // The siren settings row appears only when editing an existing plug whose id counts as
            // a siren, never while adding.
            if (CommonDataUtil.getInstance().checkIsSiren(this.id) && !getArguments().getBoolean("isAdd")) {
                sirenSetting.setLocalText(getResources().getString(com.rinfon.bridge.R.string.siren_setting));
                sirenSetting.setVisibility(View.VISIBLE);
            } else {
                sirenSetting.setVisibility(View.GONE);
            }

            modifyPlugsId.setText("ID:" + this.id);
            if (!TextUtils.isEmpty(getArguments().getString("name"))) {
                modifyPlugsInput.setText(getArguments().getString("name"));
            }
        } else {
            // Non-official plugs have no parsed id, so the ID, network and siren rows are hidden,
            // and the type comes from the "stype" argument.
            this.modifyPlugsNetwork.setVisibility(View.GONE);
            modifyPlugsId.setVisibility(View.GONE);
            sirenSetting.setVisibility(View.GONE);
            modifyPlugsType.setLocalText(CommonDataUtil.getInstance().getSType(getArguments().getString("stype")));
            if (!TextUtils.isEmpty(getArguments().getString("name"))) {
                modifyPlugsInput.setText(getArguments().getString("name"));
            }
        }
    }

    /**
     * Decodes the base-64 id to hex. A valid id has 11 or 15 hex characters, a decimal digit
     * first, and a known type key in characters 1–2. For example, "312345678AB" gives head 3 and
     * type "12", and the result is whether key "12" is known. A leading hex letter makes parseInt
     * throw, which returns false.
     */
    public boolean checkIsPlugs() {
        try {
            String hexid = Base64Hex.str64ToHexStr(id);
            if (hexid.length() == 11 || hexid.length() == 15) {
                String sTpye = hexid.substring(1, 3);
                int head = Integer.parseInt(hexid.substring(0, 1));
                if (head >= 0 && head <= 9) {
                    return CommonDataUtil.getInstance().checkHasKey(sTpye);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @OnClick(R.id.common_bar_left_icon)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @OnClick(R.id.modify_plugs_network)
    public void toNetWork() {
        // Opens network settings with the parsed id rather than the raw argument.
        getDelegateActivity().addCommonFragment(ModifyPlugsNetWorkFragment.newInstance(this.id, false, ""));
    }

    @OnClick(R.id.siren_setting)
    public void toSirenSetting() {
        // Passes the current sirenData, which may already have been updated by a siren setting
        // event.
        getDelegateActivity().addCommonFragment(SirenSettingFragment.newInstance(this.sirenData, id));
    }

    @OnClick(R.id.common_bar_right_icon)
    public void toSave() {
        // Nothing is sent and no loading is shown while the name is empty.
        if (TextUtils.isEmpty(modifyPlugsInput.getText())) {
            return;
        }
        showLoadingFragment(0,"");
        // Add path. The loading indicator is later replaced by a timed one when the HTTP response
        // arrives.
        if (getArguments().getBoolean("isAdd")) {
            messageId = MessageIdUtil.getMessageId();
            String decodeid = "";
            try {
                // Official: decodeid is the hex form of the base-64 id. Non-official: decodeid
                // keeps the full id and id becomes its first four characters. If the id is shorter
                // than four characters, substring throws and the id is left unchanged.
                if (getArguments().getBoolean("isoffical")) {
                    decodeid = (Base64Hex.str64ToHexStr(id));
                } else {
                    decodeid = id;
                    id = id.substring(0, 4);
                }
            } catch (Exception e) {

            }

            if(TextUtils.isEmpty(this.sirenData)){
                // Used only when no siren settings were passed in or received by event.
                sirenData = "0,0,0,1,0,2,1,1,10,10";
            }

            // Gathers the user uid, the device token, the new message id, and the ids and data
            // prepared above into one request body.
            AddPlugsBuilder addPlugsBuilder = AddPlugsBuilder.newInstance().setUid(CommonDataUtil.getInstance().getUser().getResult().getUid())
                    .setDecodeid(decodeid).setDeviceToken(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken())
                    .setIpcData(ipcData)
                    .setMessageid(messageId)
                    .setPlugid(id)
                    .setsType(getArguments().getString("stype"))
                    .setPlugName(modifyPlugsInput.getText().toString())
                    .setSirenSetting(sirenData);
            if (getArguments().getBoolean("isoffical")) {
                toAddOfficalPlugin(addPlugsBuilder);
            } else {
                toAddNotOfficalPlugin(addPlugsBuilder);
            }

        } else {
            // Rename path: shows a loading view that times out with an error alert unless a
            // matching SET_PLUGINDATA event closes it first.
            showTimeOutLoadinFramgmentWithErrorAlert();
            messageId = MessageIdUtil.getMessageId();
            if (getArguments().getBoolean("isoffical")) {
                toChangeOfficalPluginName();
            } else {
                toChangeOtherPluginName();
            }
        }
    }


    /**
     * Renames a non-official plug. Success is reported only through the SET_PLUGINDATA event; a
     * network failure closes the loading view and shows an error toast.
     */
    public void toChangeOtherPluginName() {
        Call<StringResponseEntry> call = ServerApi.getApi().getChangeOtherPlugNameCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), id, modifyPlugsInput.getText().toString());
        if (call != null) {
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    closeLoadingFragment();
                    showErrorToast();
                }
            });
        }
    }

    /**
     * Official-plug rename, handled the same way as toChangeOtherPluginName but through a
     * different API call.
     */
    public void toChangeOfficalPluginName() {
        Call<StringResponseEntry> call = ServerApi.getApi().getChangePlugNameCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), id, modifyPlugsInput.getText().toString());
        if (call != null) {
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    closeLoadingFragment();
                    showErrorToast();
                }
            });
        }
    }

    /**
     * Once the server accepts the request, the plain loading view is swapped for the timed one,
     * which waits for the ADD_PLUGIN event. A network failure only closes the loading view.
     */
    public void toAddNotOfficalPlugin(AddPlugsBuilder addPlugsBuilder) {
        Call<StringResponseEntry> call = ServerApi.getApi().getAddNotOfficalPlugsCmdCall(addPlugsBuilder);
        if (call != null) {
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    closeLoadingFragment();
                    showTimeOutLoadinFramgmentWithErrorAlert();
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                   closeLoadingFragment();
                }
            });
        }
    }

    /**
     * Official-plug add, handled the same way as toAddNotOfficalPlugin but through a different API
     * call.
     */
    public void toAddOfficalPlugin(AddPlugsBuilder addPlugsBuilder) {
        Call<StringResponseEntry> call = ServerApi.getApi().getAddPlugsCmdCall(addPlugsBuilder);
        if (call != null) {
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    closeLoadingFragment();
                    showTimeOutLoadinFramgmentWithErrorAlert();
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    closeLoadingFragment();
                }
            });
        }

    }

    /**
     * Sends the delete only after the user confirms in the dialog. The result arrives as a
     * DELETE_PLUGIN event.
     */
    @OnClick(R.id.modify_name_delete)
    public void toDeleteItem() {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes)).setCancel(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm)).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                showLoadingFragment(0,"");
                // A fresh message id lets onEventMainThread match the DELETE_PLUGIN result to this
                // request.
                messageId = MessageIdUtil.getMessageId();
                Call<StringResponseEntry> call = ServerApi.getApi().getDeletePlugsCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        messageId, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), id);
                call.enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeLoadingFragment();
                    }
                });
            }
        }).preBuilder().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in onCreateView, so no events reach the
        // fragment after its views are unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (callBack != null) {
            callBack = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Add, rename and delete results for other requests are ignored.
        if (event.getMessageId().equals(messageId)) {
            closeTimeOutLoadinFramgmentWithErrorAlert();
            if ("ADD_PLUGIN".equals(event.getCmdType())) {
                // Status 1 means success. Status -50 closes the page with a "plug already exists"
                // toast. Any other status shows an error toast and keeps the page open.
                if (event.getStatus() == 1) {
                    removeSelf();
                } else if (event.getStatus() == -50) {
                    removeSelf();
                    showToast(getResources().getString(com.rinfon.bridge.R.string.tiggle_has_plug));
                } else {
                    showErrorToast();
                }
            } else if ("SET_PLUGINDATA".equals(event.getCmdType())) {
                if (event.getStatus() == 1) {
                    try {
                        // The name comes from the server's result JSON, not from the input field.
                        // It is posted to other subscribers and passed to the callback.
                        String name = new JSONObject(event.getReslut()).getString("plugin_item_name");
                        EventBus.getDefault().post(new PlugsNameChangeEvent(name));
                        removeSelf();
                        if(callBack != null){
                            callBack.onChangeName(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showErrorToast();
                }
            } else if ("DELETE_PLUGIN".equals(event.getCmdType())) {
                if (event.getMessageId().equals(messageId)) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    if (event.getStatus() == 1) {
                        removeSelf();
                        showSuccess();
                        if (callBack != null) {
                            callBack.onDeletePlug(id);
                        }
                    } else {
                        showErrorToast();
                    }

                }
            }
        }
        // Siren setting events are not filtered by message id. sirenData is updated only when the
        // event's "pluginid" equals this plug's id. A failure status shows an error toast
        // whichever plug the event concerns.
        if (event.getCmdType().equals("SET_WIRELESS_SIREN_ADVANCED_SETTING")) {
            if (event.getStatus() == 1) {
                try {
                    JSONObject j = new JSONObject(event.getReslut());
                    String sirenid = j.getString("pluginid");
                    if(id.equals(sirenid)){
                        this.sirenData = j.getString("plugin_item_wireless_siren_advanced_setting");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showErrorToast();
            }
        }
    }

    public OnPlugChangeListener getCallBack() {
        return callBack;
    }

    public void setCallBack(OnPlugChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the screen that opened this fragment. It receives the server-confirmed name
     * after a rename, or this plug's id after a confirmed delete.
     */
    public interface OnPlugChangeListener{
        void onChangeName(String name);

        void onDeletePlug(String id);
    }
}
