/*
 * Shows a form for naming a doorbell accessory and sends the name to the server, either to add the
 * doorbell or to rename an existing one. newInstance packs the index, id, name, mode flag and a
 * JSON payload string into the arguments. onCreateView inflates the shared plug-edit layout, binds
 * views and calls initData, which hides the plug-only rows and fills in the labels. toSave chooses
 * between addDoorBell and toChangeName from the isAdd flag. Each of those parses the payload, adds
 * the trimmed name and sends it. A successful rename also reports the index and new name to
 * callBack before the screen closes.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyDoorBellFragment extends BaseFragment {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;

    @BindView(R.id.modify_plugs_id)
    TextView modifyPlugsId;

    @BindView(R.id.modify_plugs_input)
    EditText modifyPlugsInput;

    @BindView(R.id.modify_plugs_type)
    LocalTextView modifyPlugsType;

    @BindView(R.id.modify_plugs_network)
    LocalTextView modifyPlugsNetwork;

    @BindView(R.id.siren_setting)
    LocalTextView sirenSetting;

    @BindView(R.id.modify_name_delete)
    LocalCustomButton modifyNameDelete;

    @BindView(R.id.modify_plugs_hint)
    LocalTextView modifyPlugsHint;

    /**
     * This holds a copy of the 'id' argument, set in initData and used only for the ID label.
     */
    private String id;
    /**
     * This optional listener is told the list index and new name after a successful rename; the
     * add path never calls it.
     */
    private ModifyASKPlugsFragment.ChangeNameCallback callBack;

    /**
     * The arguments go into a Bundle so they survive re-creation of the fragment. askData must be
     * a JSON object string because both save paths parse it.
     */
    public static ModifyDoorBellFragment newInstance(int index, String name, String id, boolean isAdd, String askData) {
        ModifyDoorBellFragment f = new ModifyDoorBellFragment();
        Bundle data = new Bundle();
        data.putInt("index", index);
        data.putString("id", id);
        data.putString("name", name);
        data.putBoolean("isAdd", isAdd);
        data.putString("askdata", askData);
        f.setArguments(data);
        return f;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The plug edit layout is reused here, and the rows that don't apply to a doorbell are
        // hidden in initData.
        View view = inflater.inflate(R.layout.modify_plugs_layout, container, false);

        // This must run before initData, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_title));
        modifyPlugsInput.setHint(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.modifyaccessoryhint)));
        modifyNameDelete.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_permission_delete));
        String id = getArguments().getString("id");
        // The delete button, network row, hint and siren setting are hidden for every doorbell in
        // both modes.
        modifyNameDelete.setVisibility(View.GONE);
        modifyPlugsNetwork.setVisibility(View.GONE);
        modifyPlugsHint.setVisibility(View.GONE);
        sirenSetting.setVisibility(View.GONE);
        this.id = id;
        // Both branches set the same type label, ID text and prefilled name; isAdd only changes
        // what toSave does.
        if (getArguments().getBoolean("isAdd")) {
            modifyPlugsType.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_doorbell));
            modifyPlugsId.setText("ID:" + this.id);
            // An empty or missing name leaves the input blank, so its hint shows.
            if (!TextUtils.isEmpty(getArguments().getString("name"))) {
                modifyPlugsInput.setText(getArguments().getString("name"));
            }
        } else {
            modifyPlugsId.setText("ID:" + this.id);
            modifyPlugsType.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_doorbell));
            if (!TextUtils.isEmpty(getArguments().getString("name"))) {
                modifyPlugsInput.setText(getArguments().getString("name"));
            }
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_left_icon)
    public void toSave() {
        // This check does not trim, so '   ' passes it but is then rejected by the trimmed check
        // in addDoorBell or toChangeName before any request starts.
        if (TextUtils.isEmpty(modifyPlugsInput.getText())) {
            return;
        }
        if (getArguments().getBoolean("isAdd")) {
            addDoorBell();
        } else {
            toChangeName();
        }
    }

    /**
     * The add path extends the askdata JSON with the trimmed name and the device token, then posts
     * it. On success it closes the screen without notifying callBack.
     */
    private void addDoorBell() {
        if (TextUtils.isEmpty(modifyPlugsInput.getText().toString().trim())) {
            return;
        }
        // The indicator is shown before the request and closed in both onResponse and onFailure.
        showTimeOutLoadinFramgmentWithErrorAlert();
        try {
            // If askdata is not valid JSON, a JSONException is thrown here and printed by the
            // catch below, and no request is sent.
            JSONObject main = new JSONObject(getArguments().getString("askdata"));
            main.put("name", modifyPlugsInput.getText().toString().trim());
            main.put("devtoken", CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken());
            ServerApi.getApi().getAddDoorBellCall(main).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    // Only a successful HTTP response counts as success and closes the screen.
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    if (!response.isSuccessful()) {
                        showErrorToast();
                        return;
                    }
                    toClose();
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

    /**
     * The rename path prepares the JSON the same way as addDoorBell, but the device token is
     * passed as a separate argument rather than put in the body.
     */
    private void toChangeName() {
        if (TextUtils.isEmpty(modifyPlugsInput.getText().toString().trim())) {
            return;
        }

        showTimeOutLoadinFramgmentWithErrorAlert();


        try {
            JSONObject main = new JSONObject(getArguments().getString("askdata"));
            main.put("name", modifyPlugsInput.getText().toString().trim());
            ServerApi.getApi().getModifyDoorBellCall(main, CommonDataUtil.getInstance().getMultiDataEntry().getResult()
                    .getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    // isSuccessful reflects only the HTTP status (2xx); the response body is not
                    // inspected.
                    if (!response.isSuccessful()) {
                        showErrorToast();
                        return;
                    }
                    // The name is read from the input and trimmed again, which matches what was
                    // sent: ' Front ' is sent and reported as 'Front'.
                    if (callBack != null) {
                        callBack.onChangeName(getArguments().getInt("index"), modifyPlugsInput.getText().toString().trim());
                    }
                    toClose();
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

    public ModifyASKPlugsFragment.ChangeNameCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(ModifyASKPlugsFragment.ChangeNameCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound field and removes the two click listeners.
        unbinder.unbind();
        // Clearing callBack stops a server response that arrives later from notifying the caller
        // after the view is gone.
        if (callBack != null) {
            callBack = null;
        }
    }
}
