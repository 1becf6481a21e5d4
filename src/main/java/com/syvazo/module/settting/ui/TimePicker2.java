/*
 * Picks a duration as whole minutes plus ten-second steps, along with a sound on/off switch, and
 * reports the total in seconds. newInstance stores the title, current seconds and sound flag in
 * arguments. initData reads them back, sets the texts and the switch, and hides the sound row when
 * the shared setting says to. It then fills and positions the wheels. fillWheelOptions must run
 * before setWheelDefaults, because the defaults are found by searching the filled lists. Save
 * parses the selected labels back into numbers for the callback.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseBindingFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;
import com.syvazo.util.CommonDataUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TimePicker2 extends BaseBindingFragment {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.timer_picker_save)
    LocalCustomButton timerPickerSave;
    @BindView(R.id.timer_picker_min)
    WheelView timerPickerMin;
    @BindView(R.id.timer_picker_seconds)
    WheelView timerPickerSeconds;
    @BindView(R.id.tv_device_arm_disarm_sound)
    LocalTextView tvSwitch;
    @BindView(R.id.switch_device_arm_disarm_sound)
    IOSSwitch switchSound;
    @BindView(R.id.rl_device_arm_disarm_sound)
    LinearLayout rlDeviceArmDisarmSound;
    @BindView(R.id.line_device_arm_disarm_sound_top)
    View lineDeviceArmDisarmSoundTop;
    @BindView(R.id.line_device_arm_disarm_sound_bottom)
    View lineDeviceArmDisarmSoundBottom;
    private String title;
    private int seconds;
    private boolean isSoundEnable;
    private ITimePickerCallBack callBack;
    /**
     * Holds labels such as "3min" and "20s"; toSave parses numbers back out of exactly these
     * formats.
     */
    private ArrayList<String> mins = new ArrayList<>();
    private ArrayList<String> secondsList = new ArrayList<>();

    public static TimePicker2 newInstance(String title, int seconds, boolean isSoundEnable) {
        TimePicker2 timePicker = new TimePicker2();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("seconds", seconds);
        bundle.putBoolean("isSoundEnable", isSoundEnable);
        timePicker.setArguments(bundle);
        return timePicker;
    }

    @Override
    public void initData() {
        super.initData();
        title = getArguments().getString("title");
        seconds = getArguments().getInt("seconds");
        isSoundEnable = getArguments().getBoolean("isSoundEnable");
        commonBarTitle.setLocalText(title);
        timerPickerSave.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sos_message_dialog_save));
        tvSwitch.setLocalText(getResources().getString(com.rinfon.bridge.R.string.time_picker_countdown_voice_prompt));
        switchSound.setOn(isSoundEnable);
        // Only visibility changes here: switchSound still holds isSoundEnable, and its state is
        // still sent on save.
        if (!CommonDataUtil.getInstance().isShowDeviceArmHomeArmSound()) {
            tvSwitch.setVisibility(View.GONE);
            rlDeviceArmDisarmSound.setVisibility(View.GONE);
            lineDeviceArmDisarmSoundBottom.setVisibility(View.GONE);
            lineDeviceArmDisarmSoundTop.setVisibility(View.GONE);
        }

        fillWheelOptions();
        setWheelDefaults();
    }

    private void setWheelDefaults() {
        // For example, seconds 135 gives min 2 and sec 15.
        int min = seconds / 60;
        int sec = seconds % 60;
        timerPickerMin.setData(mins);
        // Only 0 to 9 minutes exist. For 600 seconds or more, indexOf returns -1 and that value is
        // passed to setDefault unchanged.
        timerPickerMin.setDefault(mins.indexOf(min + "min"));
        timerPickerSeconds.setData(secondsList);
        // Seconds that are not a multiple of ten fall back to index 0, so 135 seconds shows 2min
        // and 0s.
        timerPickerSeconds.setDefault(secondsList.indexOf(sec + "s") == -1 ? 0 : secondsList.indexOf(sec + "s"));
    }

    private void fillWheelOptions() {
        for (int i = 0; i < 10; ++i) {
            mins.add(i + "min");
        }
        // Six labels, from 0s to 50s in steps of 10.
        for (int i = 0; i <= 5; ++i) {
            secondsList.add((i * 10) + "s");
        }
    }
    public ITimePickerCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ITimePickerCallBack callBack) {
        this.callBack = callBack;
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        getDelegateActivity().removeCommonFragmentAndData(this,true);
    }

    @OnClick(R.id.timer_picker_save)
    public void toSave() {
        if (callBack != null) {
            // Takes the text before the last "min", so "3min" becomes 3.
            int min = Integer.parseInt(timerPickerMin.getSelectedText().substring(0, timerPickerMin.getSelectedText().lastIndexOf("min")));
            int sec = Integer.parseInt(timerPickerSeconds.getSelectedText().substring(0, timerPickerSeconds.getSelectedText().lastIndexOf("s")));
            // For example, 3min and 20s give 3 * 60 + 20 = 200 seconds.
            callBack.getSelect(min * 60 + sec, switchSound.isOn());
            removeSelf();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the callback when the view goes away, so setCallBack is needed again before a
        // later save can report.
        callBack = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timer_picker2;
    }

    public interface ITimePickerCallBack extends Serializable {
        void getSelect(int seconds, boolean isSoundEnable);
    }
}
