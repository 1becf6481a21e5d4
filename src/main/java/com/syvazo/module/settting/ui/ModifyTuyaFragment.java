/*
 * Shows a screen for renaming or deleting one smart device, reading a Parcelable Builder from the
 * fragment arguments to fill the name field, a type label and which buttons appear. Saving sends
 * the typed name to the device through a TuyaDevice rename call. Deleting first asks for
 * confirmation, then removes the device and posts a DeletePlugin event on EventBus. During each
 * remote call a loading dialog with a timeout is shown, and both callbacks close it before leaving
 * the screen. After a successful save, an add flow closes all common fragments, while an edit
 * closes only this one.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.syvazo.model.DeletePlugin;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.api.IResultCallback;

import org.greenrobot.eventbus.EventBus;

public class ModifyTuyaFragment extends BaseFragment {

    /**
     * Stores the builder under the "data" key, and initData reads it back from that key, so the
     * two must match.
     */
    public static ModifyTuyaFragment newInstance(Builder builder) {

        ModifyTuyaFragment fragment = new ModifyTuyaFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", builder);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_type)
    LocalTextView modifyPlugsType;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_id)
    TextView modifyPlugsId;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_input)
    EditText modifyPlugsInput;
    @BindView(com.syvazo.dinnet.R.id.modify_name_delete)
    LocalCustomButton modifyNameDelete;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_more_setting)
    LocalTextView modifyPlugsMoreSetting;
    /**
     * Set in initData from the arguments; save, delete and the statistics screen all use its id.
     */
    private Builder builder;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before initData because initData writes to the bound views.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.modify_tuya_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.modify_plugs_title));
        modifyPlugsInput.setHint(StringUtils.localize(getResources().getString(R.string.modifyaccessoryhint)));
        modifyNameDelete.setLocalText(getResources().getString(R.string.change_permission_delete));
        modifyPlugsMoreSetting.setLocalText(getResources().getString(R.string.tuya_power));


        // This runs after the title and hint are set, so a missing builder still leaves the views
        // filled before the screen closes itself.
        builder = getArguments().getParcelable("data");
        // Closes the screen and returns early, so the builder calls below never run on null.
        if (this.builder == null) {
            removeSelf();
            return;
        }
        if (builder.isShowDelete()) {
            modifyNameDelete.setVisibility(View.VISIBLE);
        } else {
            modifyNameDelete.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.builder.getName())) {
            modifyPlugsInput.setText(this.builder.getName());
        }
        // Hidden by default; only a "smart_plugin" that is not being added shows it. For example,
        // "smart_plugin" with isAdd() true keeps it hidden, and "light" always keeps it hidden.
        // Any other type leaves the type label as it was in the layout.
        modifyPlugsMoreSetting.setVisibility(View.GONE);
        if ("smart_plugin".equals(builder.getType())) {
            modifyPlugsType.setLocalText(getResources().getString(R.string.tuya_smart_plugin));
            if (!builder.isAdd()) {
                modifyPlugsMoreSetting.setVisibility(View.VISIBLE);
            }
        } else if ("light".equals(builder.getType())) {
            modifyPlugsType.setLocalText(getResources().getString(R.string.tuya_color_light));
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left_icon)
    public void toSave() {
        // An empty name returns before the loading dialog appears, so nothing is sent.
        if (TextUtils.isEmpty(modifyPlugsInput.getText())) {
            return;
        }
        showTimeOutLoadinFramgmentWithErrorAlert();
        // Only the builder's id is needed to address the device for the rename.
        TuyaDevice device = new TuyaDevice(builder.getId());
        device.renameDevice(modifyPlugsInput.getText().toString(), new IControlCallback() {
            @Override
            public void onError(String s, String s1) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }

            @Override
            public void onSuccess() {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                // In the add flow a success closes every common fragment, not only this one, so
                // the user leaves the whole setup stack.
                if (builder.isAdd()) {
                    getMainActivity().removeAllCommonFragment();

                } else {
                    removeSelf();
                }
            }
        });

    }

    @OnClick(com.syvazo.dinnet.R.id.modify_name_delete)
    public void toDeleteItem() {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showTimeOutLoadinFramgmentWithErrorAlert();
                        // A fresh device handle is created per removal; both callbacks unregister
                        // its listener and destroy it, so the handle is released whether removal
                        // fails or succeeds.
                        TuyaDevice device = new TuyaDevice(builder.getId());
                        device.removeDevice(new IResultCallback() {
                            @Override
                            public void onError(String s, String s1) {
                                device.unRegisterDevListener();
                                device.onDestroy();
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }

                            @Override
                            public void onSuccess() {
                                device.unRegisterDevListener();
                                device.onDestroy();
                                // If the light settings screen is on the stack, it pops back to
                                // the light list, because the settings of a removed device no
                                // longer apply; otherwise only this screen closes.
                                if (getDelegateActivity().isCommonFragmentExist(TuyaLightNewSettingfragment.class.getName())) {
                                    getDelegateActivity().removeToFragment(TuyaLightListagment.class.getName());
                                } else {
                                    removeSelf();
                                }
                                //本地删除
                                EventBus.getDefault().post(new DeletePlugin(builder.getId()));

                                closeTimeOutLoadinFramgmentWithErrorAlert();
                            }
                        });
                    }
                }).preBuilder().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view hierarchy is not referenced by the
        // fragment.
        unbinder.unbind();
        if (callBack != null) {
            callBack = null;
        }
    }

    public PlugChangeListener getCallBack() {
        return callBack;
    }

    public void setCallBack(PlugChangeListener callBack) {
        this.callBack = callBack;
    }

    public interface PlugChangeListener {
        void onChangeName(int position, String name);

        void onDeletePlug(String mac);
    }

    /**
     * Set only through setCallBack and dropped in onDestroyView, so a listener set before the view
     * is rebuilt does not survive it.
     */
    private PlugChangeListener callBack;

    /**
     * 进入智能插座的更多设置界面
     */
    @OnClick(com.syvazo.dinnet.R.id.modify_plugs_more_setting)
    public void toElectric() {
        // Passes only the device id; the statistics screen is pushed on top of this one rather
        // than replacing it.
        getMainActivity().addCommonFragment(TuyaElectricStatisticsFragment.newInstance(builder.getId()));

    }
}
