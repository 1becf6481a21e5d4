/*
 * Shows and edits a siren's settings. They arrive in the arguments as a comma separated string of
 * ten fields, and for stype "21" or "22" as hex bytes that are unpacked first. initWithData splits
 * the fields into switch states, alert time, four light modes and two volumes, keeps each in a
 * field and shows it. The click handlers open ActionSheet dialogs that rewrite those fields.
 * toSave, sometimes after a confirm dialog, calls saveSettings, which rebuilds the string in the
 * same field order (packed into three hex bytes for ISASK with stype "21" or "22") and passes it
 * to the presenter with a fresh messageid. The screen closes when a DeviceResultEvent with that id
 * arrives, and showProgress starts a 20 second timeout that gives up on the id.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.codec.Base64Hex;
import com.syvazo.c.response.Response2;
import com.syvazo.d.callback.ResultCallback;
import com.syvazo.d.mvp.device.DeviceSettingPresenter;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.module.BaseFragment;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SirenSettingFragment extends BaseFragment implements ResultCallback.ResultListener<StringResponseEntry> {

    @BindView(R.id.common_bar_back) ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title) LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_disarm_remind) LocalTextView sirenSettingDisarmRemind;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_disarm_switch) IOSSwitch sirenSettingDisarmSwitch;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_homearm_remind) LocalTextView sirenSettingHomearmRemind;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_homearm_switch) IOSSwitch sirenSettingHomearmSwitch;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_arm_remind) LocalTextView sirenSettingArmRemind;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_arm_switch) IOSSwitch sirenSettingArmSwitch;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alert_time) LocalTextView sirenSettingAlertTime;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode) LocalTextView sirenSettingDisarmLightMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_disarm_light_current_mode) LocalTextView sirenSettingDisarmLightCurrentMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode) LocalTextView sirenSettingHomearmLightMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_homearm_light_current_mode) LocalTextView sirenSettingHomearmLightCurrentMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_arm_light_mode) LocalTextView sirenSettingArmLightMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_arm_light_current_mode) LocalTextView sirenSettingArmLightCurrentMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_sos_mode) LocalTextView sirenSettingSosMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_sos_current_mode) LocalTextView sirenSettingSosCurrentMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_remind_volume) LocalTextView sirenSettingRemindVolume;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_remind_volume_current_number) LocalTextView sirenSettingRemindVolumeCurrentNumber;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alarm_volume_mode) LocalTextView sirenSettingAlarmVolumeMode;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alarm_volume_current_number) LocalTextView sirenSettingAlarmVolumeCurrentNumber;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alert_time_current_number) LocalTextView sirenSettingAlertTimeCurrentNumber;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode_nor) ImageView sirenSettingHomearmLightModeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_arm_light_mode_nor) ImageView sirenSettingArmLightModeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode_nor) ImageView sirenSettingDisarmLightModeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_sos_mode_nor) ImageView sirenSettingSosModeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_remind_volume_nor) ImageView sirenSettingRemindVolumeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alarm_volume_nor) ImageView sirenSettingAlarmVolumeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_alert_time_nor) ImageView sirenSettingAlertTimeNor;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_light_layout) LinearLayout sirenSettingLightLayout;
    private Unbinder unbinder;
    /**
     * Created in onCreateView after the views are bound and the data is parsed, and set to null in
     * onDestroyView.
     */
    private DeviceSettingPresenter sirenPresenter;
    /**
     * Id of the latest save request. onEventMainThread only reacts to events that carry it, and
     * the showProgress timeout clears it to an empty string.
     */
    private String messageid;

    /**
     * Ten comma separated fields in this order: disarm, home arm and arm switch (0 or 1), alert
     * time, disarm light mode, SOS mode, home arm light mode, arm light mode, reminder volume and
     * alarm volume.
     */
    private String sirenData;
    private String disarmState;
    private String homeArmState;
    private String armState;
    /**
     * alertTime through alarmVolume hold the values saveSettings writes out. initWithData seeds
     * them and the dialogs replace them, while the three switch fields are read from the switch
     * widgets when saving.
     */
    private String alertTime;
    private String disarmLightMode;
    private String sosMode;
    private String homeArmLightMode;
    private String armLightMode;
    private String remindVolume;
    private String alarmVolume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(com.syvazo.dinnet.R.layout.siren_setting_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Order matters here. The views must be bound before initData and initWithData set their
        // text, and initData must load sirenData before initWithData parses it.
        initData();
        initWithData();
        sirenPresenter = new DeviceSettingPresenter(this);

        // Pairs with the unregister call in onDestroyView, so result events are only received
        // while the view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    /**
     * Builds an ISASK screen whose light rows depend on canSetLight. When data is null nothing is
     * stored, so ISASK later reads false from the Bundle default and stype and pluginid read null.
     */
    public static SirenSettingFragment newInstance(String data, String pluginid, String stype, boolean canSetLight) {
        Bundle bundle = new Bundle();

        if (data != null) {
            bundle.putSerializable("data", data);
            bundle.putString("pluginid", pluginid);
            bundle.putString("stype", stype);
            bundle.putBoolean("ISCANSETLIGHT", canSetLight);
            bundle.putBoolean("ISASK", true);
        }
        SirenSettingFragment mFragment = new SirenSettingFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Builds a non-ISASK screen. pluginid is always stored and stype never is, so initWithData
     * skips the hex unpacking and uses the plugin id to decide whether the light rows are shown.
     * When data is null, ISASK is not written, but the Bundle default false gives the same result.
     */
    public static SirenSettingFragment newInstance(String data, String pluginid) {
        Bundle bundle = new Bundle();
        bundle.putString("pluginid", pluginid);
        if (data != null) {
            bundle.putSerializable("data", data);
            bundle.putBoolean("ISASK", false);
        }
        SirenSettingFragment mFragment = new SirenSettingFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.siren_setting));
        // The data is stored as a Serializable String. A null value here makes initWithData use
        // its default string.
        sirenData = (String) getArguments().getSerializable("data");
        sirenSettingDisarmRemind.setLocalText(getResources().getString(R.string.siren_disarm));
        sirenSettingHomearmRemind.setLocalText(getResources().getString(R.string.siren_homearm));
        sirenSettingArmRemind.setLocalText(getResources().getString(R.string.siren_arm));
        sirenSettingDisarmLightMode.setLocalText(getResources().getString(R.string.siren_disarm_light_mode));
        sirenSettingHomearmLightMode.setLocalText(getResources().getString(R.string.siren_homearm_light_mode));
        sirenSettingArmLightMode.setLocalText(getResources().getString(R.string.siren_arm_light_mode));
        sirenSettingSosMode.setLocalText(getResources().getString(R.string.siren_sos));
        sirenSettingRemindVolume.setLocalText(getResources().getString(R.string.siren_remind_volume));
        sirenSettingAlarmVolumeMode.setLocalText(getResources().getString(R.string.siren_setting_alarm_volume));
        sirenSettingAlertTime.setLocalText(getResources().getString(R.string.siren_alert_time));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setup from onCreateView, so no event handler or presenter callback stays tied
        // to a destroyed view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        sirenPresenter.unBind();
        sirenPresenter = null;
    }

    @Override
    public void onRequestSuccess(StringResponseEntry response) {
    }


    /**
     * Turns sirenData into the ten working fields and their labels, then decides whether the light
     * mode rows are visible.
     */
    @Safer
    private void initWithData() {

        if (sirenData == null) {
            // Used when no data was passed. It means all switches off, alert time 1, disarm light
            // off, SOS flash, home arm and arm light always, and both volumes at the high value
            // 10.
            sirenData = "0,0,0,1,0,2,1,1,10,10";
        }
        // Only stype "21" and "22" carry the settings as hex bytes. Every other case already holds
        // the plain ten field string.
        if ("21".equals(getArguments().getString("stype")) || "22".equals(getArguments().getString("stype"))) {
            logInfo("mdata:" + sirenData);
            // Unpack the hex bytes of this siren type into the comma separated settings
            String[] arr = sirenData.split(",");
            // The first byte is padded to 8 bits. Its top three bits are the three switches and
            // its low five bits are the alert time. For example, "a3" is 163, binary 10100011,
            // which gives 1,0,1 and 00011 = 3.
            String astr = Integer.toBinaryString(Integer.valueOf(arr[0], 16));
            if (astr.length() < 8) {
                int len = astr.length();
                for (int i = 0; i < 8 - len; i++)
                    astr = "0" + astr;
            }
            // Reads single bits 7, 6 and 5, then bits 4 to 0 as one number. The trailing comma
            // lets the loop below append more fields directly.
            sirenData = Integer.valueOf(astr.substring(0, 1), 2).toString() + "," + Integer.valueOf(astr.substring(1, 2), 2).toString();
            sirenData += "," + Integer.valueOf(astr.substring(2, 3), 2).toString();
            sirenData += "," + Integer.valueOf(astr.substring(3, 8), 2).toString() + ",";

            // Each later byte is padded the same way and split into four 2-bit fields, high bits
            // first. For example, "26" is 38, padded 00100110, which gives 0,2,1,2, and "f0" gives
            // 3,3,0,0.
            for (int i = 1; i < arr.length; i++) {
                astr = Integer.toBinaryString(Integer.valueOf(arr[i], 16));
                if (astr.length() < 8) {
                    int len = astr.length();
                    for (int j = 0; j < 8 - len; j++)
                        astr = "0" + astr;
                }
                for (int j = 0; j < astr.length(); j = j + 2) {
                    sirenData += Integer.valueOf(astr.substring(j, j + 2), 2).toString() + ",";
                }
            }
            // Keeps the first ten fields, which take 19 characters when every field is one digit.
            // Any extra fields, such as the low bits of the third byte, are dropped. The example
            // above leaves 1,0,1,3,0,2,1,2,3,3.
            sirenData = sirenData.substring(0, 19);
            String[] s = sirenData.split(",");
            // The first 15 characters are the first eight fields. The two volume fields hold
            // indices 0 to 3 and are mapped to the stored values 0, 1, 5 or 10, so the example
            // becomes 1,0,1,3,0,2,1,2,10,10. The fixed lengths hold only while each field is a
            // single digit.
            String s1 = sirenData.substring(0, 15);
            sirenData = s1 + "," + indexToVolumeValue(Integer.parseInt(s[8]));
            sirenData += "," + indexToVolumeValue(Integer.parseInt(s[9]));
            logInfo(sirenData);
        }

        // Both paths now read the same ten field layout. A string with fewer than ten fields
        // throws ArrayIndexOutOfBoundsException below.
        String[] arr = sirenData.split(",");

        // A switch is on only for exactly "1". Any other text shows it as off.
        sirenSettingDisarmSwitch.setOn("1".equals(arr[0]) ? true : false);
        disarmState = arr[0];
        sirenSettingHomearmSwitch.setOn("1".equals(arr[1]) ? true : false);
        homeArmState = arr[1];
        sirenSettingArmSwitch.setOn("1".equals(arr[2]) ? true : false);
        armState = arr[2];
        sirenSettingAlertTimeCurrentNumber.setLocalText(arr[3]);
        alertTime = arr[3];
        disarmLightMode = arr[4];
        // The ISASK light dialog only offers off and flash, so any other code, such as "1" for
        // always, is shown and later saved as "0". The same rule is applied to the SOS, home arm
        // and arm modes below.
        if (getArguments().getBoolean("ISASK")) {
            if (!disarmLightMode.equals("0") && !disarmLightMode.equals("2")) {
                disarmLightMode = "0";
            }
        }
        sirenSettingDisarmLightCurrentMode.setLocalText(lightModeLabel(disarmLightMode));

        sosMode = arr[5];
        logInfo("mAlartMode:" + sosMode + " !mAlartMode.equals(OFF):" + !sosMode.equals("0") + " !mAlartMode.equals(FLASH):" + !sosMode.equals("2"));
        if (getArguments().getBoolean("ISASK")) {
            if (!sosMode.equals("0") && !sosMode.equals("2")) {
                sosMode = "0";
            }
        }
        sirenSettingSosCurrentMode.setLocalText(lightModeLabel(sosMode));

        homeArmLightMode = arr[6];
        if (getArguments().getBoolean("ISASK")) {
            if (!homeArmLightMode.equals("0") && !homeArmLightMode.equals("2")) {
                homeArmLightMode = "0";
            }

        }
        sirenSettingHomearmLightCurrentMode.setLocalText(lightModeLabel(homeArmLightMode));

        armLightMode = arr[7];
        if (getArguments().getBoolean("ISASK")) {
            if (!armLightMode.equals("0") && !armLightMode.equals("2")) {
                armLightMode = "0";
            }

        }
        sirenSettingArmLightCurrentMode.setLocalText(lightModeLabel(armLightMode));
        // The volume fields keep the stored values 0, 1, 5 or 10. volumeLabel turns them into text
        // and shows the mute label for anything else.
        sirenSettingRemindVolumeCurrentNumber.setLocalText(volumeLabel(arr[8]));
        remindVolume = arr[8];
        sirenSettingAlarmVolumeCurrentNumber.setLocalText(volumeLabel(arr[9]));
        alarmVolume = arr[9];
        // ISASK screens take light support from the caller's flag. Other screens read it from the
        // plugin id, converted from base 64 to hex, where characters 11 and 12 must be "02".
        if (getArguments().getBoolean("ISASK")) {
            if (getArguments().getBoolean("ISCANSETLIGHT")) {
                sirenSettingLightLayout.setVisibility(View.VISIBLE);
            } else {
                sirenSettingLightLayout.setVisibility(View.GONE);
            }
        } else {
            String pluginid = getArguments().getString("pluginid");
            pluginid = Base64Hex.str64ToHexStr(pluginid);
            String model = pluginid.substring(11, 13);
            if (model.equals("02")) {
                sirenSettingLightLayout.setVisibility(View.VISIBLE);
            } else {
                sirenSettingLightLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Changes only the pending home arm light mode and its label. Nothing is sent until toSave.
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode, com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode_nor, com.syvazo.dinnet.R.id.siren_setting_homearm_light_current_mode})
    public void toHomeArmLightMode() {

        showLightModeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                // The button indices depend on the dialog. The ISASK dialog shows off and flash,
                // so index 1 maps to code "2". In the three-button dialog, indices 0, 1 and 2
                // already equal the codes for off, always and flash.
                if (getArguments().getBoolean("ISASK")) {
                    if (index == 1) {
                        homeArmLightMode = "2";
                    } else {
                        homeArmLightMode = index + "";
                    }
                } else {
                    homeArmLightMode = index + "";
                }
                sirenSettingHomearmLightCurrentMode.setLocalText(lightModeLabel(homeArmLightMode));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    /**
     * Same flow as toHomeArmLightMode, applied to the arm light mode.
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_arm_light_mode, com.syvazo.dinnet.R.id.siren_setting_arm_light_mode_nor, com.syvazo.dinnet.R.id.siren_setting_arm_light_current_mode})
    public void toArmLightMode() {

        showLightModeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Same index to code mapping as the home arm handler, so the ISASK dialog never
                // yields "1".
                if (getArguments().getBoolean("ISASK")) {
                    if (index == 1) {
                        armLightMode = "2";
                    } else {
                        armLightMode = index + "";
                    }

                } else {
                    armLightMode = index + "";
                }
                sirenSettingArmLightCurrentMode.setLocalText(lightModeLabel(armLightMode));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    /**
     * Same flow as toHomeArmLightMode, applied to the disarm light mode.
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode, com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode_nor, com.syvazo.dinnet.R.id.siren_setting_disarm_light_current_mode})
    public void toDisArmLightMode() {

        showLightModeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                if (getArguments().getBoolean("ISASK")) {
                    if (index == 1) {
                        disarmLightMode = "2";
                    } else {
                        disarmLightMode = index + "";
                    }

                } else {
                    disarmLightMode = index + "";
                }
                sirenSettingDisarmLightCurrentMode.setLocalText(lightModeLabel(disarmLightMode));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    /**
     * Same flow as toHomeArmLightMode, applied to the SOS mode.
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_sos_mode, com.syvazo.dinnet.R.id.siren_setting_sos_mode_nor, com.syvazo.dinnet.R.id.siren_setting_sos_current_mode})
    public void toSOSLightMode() {

        showLightModeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                if (getArguments().getBoolean("ISASK")) {
                    if (index == 1) {
                        sosMode = "2";
                    } else {
                        sosMode = index + "";
                    }

                } else {
                    sosMode = index + "";
                }
                sirenSettingSosCurrentMode.setLocalText(lightModeLabel(sosMode));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    /**
     * The button order here fixes the indices that the four light mode listeners turn into codes.
     * Reordering or adding buttons changes what gets saved.
     */
    private void showLightModeDialog(ActionSheet.ActionSheetListener listener) {
        if (!getArguments().getBoolean("ISASK")) {
            ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(StringUtils.s(getResources().getString(R.string.off)), StringUtils.s(getResources().getString(R.string.always)), StringUtils.s(getResources().getString(R.string.flash)))
                    .setCancelableOnTouchOutside(true).setListener(listener)
                    .show();
        } else {
            ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(StringUtils.s(getResources().getString(R.string.off)), StringUtils.s(getResources().getString(R.string.flash)))
                    .setCancelableOnTouchOutside(true).setListener(listener)
                    .show();
        }

    }

    /**
     * Offers alert times 1 to 5. These fit in the five bits that saveSettings packs for stype "21"
     * and "22".
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_alert_time, com.syvazo.dinnet.R.id.siren_setting_alert_time_nor, com.syvazo.dinnet.R.id.siren_setting_alert_time_current_number})
    public void toSelectAlertTime() {
        ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                .setOtherButtonTitles("1", "2", "3", "4", "5")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indices 0 to 4 become "1" to "5". For example, the third button, index 2, stores
                // "3".
                alertTime = (index + 1) + "";
                sirenSettingAlertTimeCurrentNumber.setLocalText(alertTime);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        })
                .show();
    }

    /**
     * Changes only the pending reminder volume and its label. Nothing is sent until toSave.
     */
    @OnClick({com.syvazo.dinnet.R.id.siren_setting_remind_volume_current_number, com.syvazo.dinnet.R.id.siren_setting_remind_volume, com.syvazo.dinnet.R.id.siren_setting_remind_volume_nor})
    public void toRemindVol() {
        showVolumeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indices 0 to 3 map to the stored values 0, 1, 5 and 10, matching
                // indexToVolumeValue. For example, index 2 ("middle") stores "5".
                remindVolume = index + "";
                if (index == 2) {
                    remindVolume = "5";
                }
                if (index == 3) {
                    remindVolume = "10";
                }
                sirenSettingRemindVolumeCurrentNumber.setLocalText(volumeLabel(remindVolume));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    @OnClick({com.syvazo.dinnet.R.id.siren_setting_alarm_volume_current_number, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_mode, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_nor})
    public void toAlarmVol() {
        showVolumeDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                // Same index to value mapping as the reminder volume handler.
                alarmVolume = index + "";
                if (index == 2) {
                    alarmVolume = "5";
                }
                if (index == 3) {
                    alarmVolume = "10";
                }
                sirenSettingAlarmVolumeCurrentNumber.setLocalText(volumeLabel(alarmVolume));
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }
        });
    }

    /**
     * Four buttons in index order: mute, low, middle, high. Both volume listeners rely on this
     * order.
     */
    private void showVolumeDialog(ActionSheet.ActionSheetListener listener) {
        String[] arr = new String[]{StringUtils.s(getResources().getString(R.string.siren_mute)),
                StringUtils.s(getResources().getString(R.string.siren_low)),
                StringUtils.s(getResources().getString(R.string.siren_middle)),
                StringUtils.s(getResources().getString(R.string.siren_high))};
        ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                .setOtherButtonTitles(arr)
                .setCancelableOnTouchOutside(true).setListener(listener)
                .show();
    }

    /**
     * Turns a 2-bit volume index from the packed data into the stored value. Any index above 3
     * also gives "10".
     */
    private String indexToVolumeValue(int i) {
        if (i == 0) {
            return "0";
        }
        if (i == 1) {
            return "1";
        }
        if (i == 2) {
            return "5";
        }
        if (i == 3) {
            return "10";
        }
        return "10";
    }

    /**
     * Code "0" shows off and "1" shows always. Every other code, including null, shows flash.
     */
    private String lightModeLabel(String alartMode) {
        if ("0".equals(alartMode)) {
            return getResources().getString(R.string.off);
        } else if ("1".equals(alartMode)) {
            return getResources().getString(R.string.always);
        } else {
            return getResources().getString(R.string.flash);
        }
    }

    /**
     * Maps the stored volume value to its label. Unknown values, including null, fall back to the
     * mute label.
     */
    private String volumeLabel(String volume) {
        String volumeLabel = getDelegateActivity().getString(R.string.siren_mute);
        if ("0".equals(volume)) {
            volumeLabel = getDelegateActivity().getString(R.string.siren_mute);
        }
        if ("1".equals(volume)) {
            volumeLabel = getDelegateActivity().getString(R.string.siren_low);
        }
        if ("5".equals(volume)) {
            volumeLabel = getDelegateActivity().getString(R.string.siren_middle);
        }
        if ("10".equals(volume)) {
            volumeLabel = getDelegateActivity().getString(R.string.siren_high);
        }
        return volumeLabel;
    }

    /**
     * Inverse of indexToVolumeValue, used when packing. Any value it does not recognize gives
     * index 0.
     */
    private int volumeToIndex(String v) {
        int volumeLabel = 0;
        if ("0".equals(v)) {
            volumeLabel = 0;
        }
        if ("1".equals(v)) {
            volumeLabel = 1;
        }
        if ("5".equals(v)) {
            volumeLabel = 2;
        }
        if ("10".equals(v)) {
            volumeLabel = 3;
        }
        return volumeLabel;
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_next)
    public void toSave() {

        // Saves at once only when all three switches are off and the disarm, arm and home arm
        // light modes are "0". SOS mode is not checked. Otherwise a confirm dialog is shown, and
        // only its OK button saves.
        if (!sirenSettingDisarmSwitch.isOn() && !sirenSettingHomearmSwitch.isOn() && !sirenSettingArmSwitch.isOn() && disarmLightMode.equals("0") && armLightMode.equals("0") && homeArmLightMode.equals("0")) {
            saveSettings();
        } else {
            ConfirmDialog
                    .createBuilder(getMainActivity())
                    .setContent(getResources().getString(R.string.siren_content))
                    .setOk(getResources().getString(R.string.know_it))
                    .setOKListener(new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            saveSettings();
                        }
                    })
                    .setCancel(getResources().getString(R.string.reset_siren))
                    .preBuilder()
                    .show();
        }
    }

    private void saveSettings() {
        // A fresh id for each save. onEventMainThread and the showProgress timeout both compare
        // against it.
        messageid = MessageIdUtil.getMessageId();

        // Builds the same ten field order that initWithData reads. The first three fields come
        // from the switch widgets, not from the state fields.
        StringBuilder builder = new StringBuilder();
        if (sirenSettingDisarmSwitch.isOn()) {
            builder.append("1");
            builder.append(",");
        } else {
            builder.append("0");
            builder.append(",");
        }
        if (sirenSettingHomearmSwitch.isOn()) {
            builder.append("1");
            builder.append(",");
        } else {
            builder.append("0");
            builder.append(",");
        }
        if (sirenSettingArmSwitch.isOn()) {
            builder.append("1");
            builder.append(",");
        } else {
            builder.append("0");
            builder.append(",");
        }
        builder.append(alertTime);
        builder.append(",");
        builder.append(disarmLightMode);
        builder.append(",");
        builder.append(sosMode);
        builder.append(",");
        builder.append(homeArmLightMode);
        builder.append(",");
        builder.append(armLightMode);
        builder.append(",");
        builder.append(remindVolume);
        builder.append(",");
        builder.append(alarmVolume);

        // Three outcomes: ISASK with stype "21" or "22" sends packed hex bytes, any other ISASK
        // case sends the plain string, and everything else goes through toSetSirenSetting.
        if (getArguments().getBoolean("ISASK")) {
            if ("21".equals(getArguments().getString("stype")) || "22".equals(getArguments().getString("stype"))) {
                // Pack the settings into three hex bytes for this siren type
                String[] arr = builder.toString().split(",");

                int alertnumber = Integer.parseInt(arr[3]);

                // The alert time is padded to five bits, then prefixed with one bit per switch to
                // form the first byte. For example, switches 1,0,1 and alert time 3 give 10100011,
                // hex a3, which is the byte initWithData decodes.
                String astr = Integer.toBinaryString(alertnumber);
                if (astr.length() < 5) {
                    int i = 5 - astr.length();
                    for (int j = 0; j < i; j++)
                        astr = "0" + astr;
                }
                astr = Integer.toBinaryString(Integer.parseInt(arr[0])) + Integer.toBinaryString(Integer.parseInt(arr[1])) + Integer.toBinaryString(Integer.parseInt(arr[2])) + astr;

                // toHexString drops a leading zero, so values below 16 get one added back. For
                // example, 5 becomes "05".
                String astr2 = Integer.toHexString(Integer.valueOf(astr, 2));
                if (astr2.length() < 2)
                    astr = "0" + astr2;
                else
                    astr = astr2;

                // The second byte comes from the four light modes in stored order. Integer.valueOf
                // with radix 2 needs every intToByte result to contain only 0 and 1 digits.
                String bstr = ResponseDecoder.intToByte(Integer.parseInt(arr[4]))
                        + ResponseDecoder.intToByte(Integer.parseInt(arr[5]))
                        + ResponseDecoder.intToByte(Integer.parseInt(arr[6]))
                        + ResponseDecoder.intToByte(Integer.parseInt(arr[7]));
                bstr = Integer.toHexString(Integer.valueOf(bstr, 2));
                if (bstr.length() < 2)
                    bstr = "0" + bstr;

                // The volumes go back to indices 0 to 3 before packing, because initWithData maps
                // them out again with indexToVolumeValue. The trailing 0000 fills the low four
                // bits, which the decoder drops.
                int v8 = volumeToIndex(arr[8]);
                int v9 = volumeToIndex(arr[9]);
                String cstr = ResponseDecoder.intToByte(v8)
                        + ResponseDecoder.intToByte(v9)
                        + "0000";
                cstr = Integer.toHexString(Integer.valueOf(cstr, 2));
                if (cstr.length() < 2)
                    cstr = "0" + cstr;

                // Three comma separated hex bytes, the same shape initWithData expects for these
                // stype values.
                String mdata = astr + "," + bstr + "," + cstr;
                sirenPresenter.toSetASKSirenSetting(CommonDataUtil.getInstance().getCurrentDeviceId(), mdata, messageid, getArguments().getString("pluginid"), getArguments().getString("stype"));
            } else {
                sirenPresenter.toSetASKSirenSetting(CommonDataUtil.getInstance().getCurrentDeviceId(), builder.toString(), messageid, getArguments().getString("pluginid"),getArguments().getString("stype"));
            }
        } else {
            sirenPresenter.toSetSirenSetting(CommonDataUtil.getInstance().getCurrentDeviceId(), builder.toString(), messageid, getArguments().getString("pluginid"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Either command type closes the screen, but only for the messageid of the latest save.
        // Events for other requests, or arriving after the timeout has cleared the id, are
        // ignored.
        if ((event.getCmdType().equals("SET_WIRELESS_SIREN_ADVANCED_SETTING") || event.getCmdType().equals("SET_NEWASKSIRENDATA")) && event.getMessageId().equals(messageid)) {
            closeLoadingFragment();
            removeSelf();
        }

    }

    @Override
    public void showError(Response2 response) {
        closeLoadingFragment();
        showErrorToast();
    }

    @Override
    public void showProgress() {
        // Shows the loading view, which is closed by a matching result event, by showError, by
        // hideProgress or by the timeout below.
        showLoadingFragment(0, "");
        // Captured so the timeout acts only if no newer save has replaced messageid in the
        // meantime.
        final String pendingId = messageid;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.equals(pendingId, messageid)) {
                    return;
                }
                // Clearing the id means a result for this request that arrives later no longer
                // closes the screen.
                messageid = "";
                closeLoadingFragment();
                // The toast is only shown while the fragment is still added.
                if (isAdded()) {
                    showErrorToast();
                }
            }
        }, 20000);
    }

    @Override
    public void hideProgress() {
        // Closes only the loading view. Closing the screen is left to onEventMainThread.
        closeLoadingFragment();

    }

}
