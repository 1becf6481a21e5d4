/*
 * Settings screen for one switch bot: it edits the bot's name and opens an advanced-settings
 * screen. newInstance stores a Parcelable Builder under the "data" argument. onCreateView inflates
 * the layout, binds the views and runs initData, which reads that Builder and fills in the name.
 * Saving sends the typed name and the current device id through ServerApi; on status 1 it reports
 * the name to the SettingListener and closes the screen. Mode changes come back from
 * SwitchBotAdvanceSettingFragment through onChangeMode, which updates the local Builder and passes
 * the change on; setSettingListener must be called before a save can complete.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtils;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchBotSettingFragment extends BaseFragment
        implements SwitchBotAdvanceSettingFragment.WallModeChangeListener {


    @BindView(com.syvazo.dinnet.R.id.siren_help)
    LocalTextView sirenHelp;
    @BindView(com.syvazo.dinnet.R.id.plugin_status_hint)
    LocalTextView pluginStatusHint;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_type)
    LocalTextView modifyPlugsType;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_id)
    TextView modifyPlugsId;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_input)
    EditText modifyPlugsInput;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_hint)
    LocalTextView modifyPlugsHint;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_network)
    LocalTextView modifyPlugsNetwork;
    @BindView(com.syvazo.dinnet.R.id.siren_setting)
    LocalTextView sirenSetting;
    @BindView(com.syvazo.dinnet.R.id.siren_test)
    LocalCustomButton sirenTest;

    @BindView(com.syvazo.dinnet.R.id.siren_test_layout)
    RelativeLayout sirenTestLayout;
    @BindView(com.syvazo.dinnet.R.id.modify_name_delete)
    LocalCustomButton modifyNameDelete;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;

    /**
     * Receives name and mode changes. Only the mode path checks it for null.
     */
    private SwitchBotSettingFragment.SettingListener settingListener;

    /**
     * Switch bot being edited, read from the "data" argument in initData. onChangeMode changes its
     * button flag in place.
     */
    private Builder switchBotData;

    private Unbinder unbinder;

    /**
     * The Builder is stored as a Parcelable argument so it is recreated along with the fragment.
     * initData reads it back under the same "data" key.
     */
    public static SwitchBotSettingFragment newInstance(Builder switchBotData) {
        SwitchBotSettingFragment fragment = new SwitchBotSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", switchBotData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.modify_plugs_layout, container, false);
        // Views must be bound before initData runs, because initData writes to them straight away.
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initData();

        return view;
    }

    @Override
    public void initData() {
        super.initData();

        commonBarTitle.setLocalText(getResources().getString(R.string.tuya_color_light_setting));


        modifyPlugsInput.setHint(StringUtils.localizeText(getResources().getString(R.string.modifyaccessoryhint)));
        // Default name shown in the input. It is replaced further down when the switch bot already
        // has a non-empty name.
        modifyPlugsInput.setText(StringUtils.localizeText(getResources().getString(R.string.switch_bot)));
        modifyPlugsType.setLocalText(getResources().getString(R.string.switch_bot));
        modifyPlugsNetwork.setLocalText(getResources().getString(R.string.ipc_setting_advance_setting));
        modifyPlugsId.setVisibility(View.GONE);

        // Requires that the fragment was created through newInstance. Without arguments,
        // getArguments returns null and this line throws.
        Bundle bundle = getArguments();
        switchBotData = bundle.getParcelable("data");

        // The cast requires the parent of modifyPlugsType to be a LinearLayout; otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) modifyPlugsType.getLayoutParams();
        layoutParams.topMargin= DisplayUtils.dp2px(getContext(),30f);
        modifyPlugsType.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) modifyPlugsInput.getLayoutParams();
        layoutParams2.topMargin= DisplayUtils.dp2px(getContext(),30f);
        modifyPlugsInput.setLayoutParams(layoutParams2);


        // Only a non-empty stored name replaces the default text; a null name and an empty name
        // both keep it.
        if (!TextUtils.isEmpty(switchBotData.getName())) {
            modifyPlugsInput.setText(switchBotData.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. A second unbind on the same Unbinder
        // throws, so this must stay the only call.
        unbinder.unbind();
    }

    @OnClick(2131231040)
    public void toBack() {
        removeSelf();
    }

    @OnClick(2131231042)
    public void toChangeName() {

        // An empty input sends nothing and shows no feedback, but text made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(modifyPlugsInput.getText())) {
            return;
        }

        // Every callback path below closes this loading view again.
        showLoadingFragment(0, "");

        MessageIdUtil.getMessageId();
        final String name = modifyPlugsInput.getText().toString();
        // The request carries the switch bot id, the current device id and the name captured just
        // above. Edits made to the input while the request is in flight therefore do not change
        // the name reported on success.
        Call<StringResponseEntry> call = ServerApi.getApi().setSwitchBotNameCall(switchBotData.getId(), CommonDataUtil.getInstance().getCurrentDeviceId(), name);

        if (call != null) {
            call.enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                    // Only status 1 counts as success; the listener gets the name as sent.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        settingListener.onChangeName(switchBotData.getId(), name);
                        closeLoadingFragment();
                        removeSelf();
                    } else {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    // A network or parsing failure ends the same way as a status other than 1: the
                    // loading view closes, an error toast appears, and the screen stays open for
                    // another try.
                    closeLoadingFragment();
                    showErrorToast();
                }
            });
        }
    }


    @OnClick(2131231567)
    public void toAdvanceSetting() {
        // Passes the current button flag so the advanced screen starts from it, and registers this
        // fragment to receive the chosen mode through onChangeMode.
        SwitchBotAdvanceSettingFragment fragment = SwitchBotAdvanceSettingFragment.newInstance(switchBotData.getId(), switchBotData.isBtnOne());
        fragment.setAdvanceSettingListener(this);
        getDelegateActivity().addCommonFragment(fragment);
    }

    @Override
    public void onChangeMode(String id, boolean isBtnOne) {
        // The local Builder is updated first, so a later visit to the advanced settings starts
        // from the new mode even when no SettingListener is set.
        switchBotData.setBtnOne(isBtnOne);
        if (settingListener != null) {
            settingListener.onChangeMode(id, isBtnOne);
        }
    }

    public void setSettingListener(SwitchBotSettingFragment.SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * Implemented by whoever opens this screen. onChangeName fires only after the server answers
     * with status 1.
     */
    public interface SettingListener {
        void onChangeName(String id, String name);
        void onChangeMode(String id, boolean isBtnOne);
    }
}
