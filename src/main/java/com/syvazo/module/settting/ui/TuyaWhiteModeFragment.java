/*
 * Controls one light, identified by the "id" argument, through an on/off button and a vertical
 * brightness slider. initData looks the device up in the device manager, picks the dp numbering
 * (1/2/3 or 20/21/22) from the product id, sizes the slider and registers this fragment as the
 * device listener. Device callbacks and a switch-change event re-read the cached dps and redraw
 * the views. Releasing the slider publishes a brightness dp, and the switch button publishes an
 * on/off dp. Create it through newInstance, and keep the order in onCreateView: views are bound
 * before initData uses them.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.TuyaLightSwitchChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.VerticalSeekBar;
import com.syvazo.util.Logger;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TuyaWhiteModeFragment extends BaseFragment implements IDevListener {
    private DeviceBean deviceBean;
    private TuyaDevice device;
    /**
     * Placeholders only: initData always overwrites both bounds before the slider is used.
     */
    private int maxProgress = 255;
    private int minProgress = 25;
    // This product reports switch/mode/brightness on dps 20/21/22 instead of 1/2/3
    private boolean useNewDps = false;

    /**
     * The id goes in under the "id" key, which initData reads for both the bean lookup and the
     * TuyaDevice.
     */
    public static TuyaWhiteModeFragment newInstance(String devId){
        TuyaWhiteModeFragment fragment = new TuyaWhiteModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", devId);
        fragment.setArguments(bundle);
        return fragment;

    }
    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.seekBar)
    VerticalSeekBar seekBar;

    @BindView(R.id.img_down)
    ImageView imgDown;

    @BindView(R.id.img_btn_left)
    ImageView imgBtnLeft;

    @BindView(R.id.text_btn_switch)
    LocalTextView textBtnSwitch;

    @BindView(R.id.btn_tuya_switch)
    RelativeLayout btnTuyaSwitch;
    @BindView(R.id.tv_seekBar_percent)
    TextView tvSeekBarPercent;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tuya_white_mode_setting_layout, container, false);
        // Binding must come before initData, which configures seekBar and btnTuyaSwitch straight
        // away.
        unbinder = ButterKnife.bind(this, view);

        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // device stays null when initData bailed out early, hence this check.
        if (device != null) {
            device.unRegisterDevListener();
        }
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();
        deviceBean = TuyaUser.getDeviceInstance().getDev(getArguments().getString("id"));
        // An unknown id or an empty device list shows a toast and removes the fragment, before any
        // listener is registered.
        if (deviceBean == null || TuyaUser.getDeviceInstance().getDevList().size() == 0) {
            showErrorToast();
            removeSelf();
            return;
        }

        device = new TuyaDevice(getArguments().getString("id"));
        device.registerDevListener(this);

        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getProductId())) {
            // Only this one product id switches to dps 20/21/22. A bean without a product id keeps
            // the old numbering.
            useNewDps = "dik6z7of4nailf94".equals(deviceBean.getProductId());
        }

        // The ranges are 100..1000 with the new numbering and 26..255 with the old one. The lower
        // bound is not a slider setting; it is enforced in onProgressChanged.
        maxProgress = useNewDps ? 1000 : 255;
        minProgress = useNewDps ? 100 : 26;

        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.d(TAG, "onProgressChanged");

                // A value below the floor is snapped back. setProgress calls this listener again
                // with minProgress, which then takes the else branch. Example: progress 128 of 255
                // gives 128/255*100 = 50.19, shown as 50%.
                if (progress < minProgress) {
                    seekBar.setProgress(minProgress);
                    tvSeekBarPercent.setText((int) (minProgress * 1.0 / maxProgress * 100) + "%");
                } else {
                    tvSeekBarPercent.setText((int) (progress * 1.0 / maxProgress * 100) + "%");
                }
                updatePercentPosition();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d(TAG, "onStartTrackingTouch");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.d(TAG, "onStopTrackingTouch");

                // The touch listener below also publishes on ACTION_UP. It returns false, so the
                // SeekBar still handles the touch itself.
                publishBrightness();
            }


        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        publishBrightness();
                        break;
                }
                return false;
            }
        });
        // Posting waits for layout, so the slider and labels have real heights when the label is
        // placed.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                updatePercentPosition();
            }
        });
        // This only dims the button while it is pressed. It returns false, so the click still
        // reaches toChangeSwitch.
        btnTuyaSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnTuyaSwitch.setAlpha(0.7f);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnTuyaSwitch.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        btnTuyaSwitch.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        updateStatus();
    }


    @Override
    public void onDpUpdate(String s, String s1) {
        Logger.d(TAG, "onDpUpdate");
        updateStatus();
    }

    @Override
    public void onRemoved(String s) {

    }

    @Override
    public void onStatusChanged(String s, boolean b) {
        Logger.d(TAG, "onStatusChanged");
        updateStatus();

    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    /**
     * The drawn state comes from the cached switch dp, not from any argument. When off, the slider
     * is disabled and dimmed to half alpha.
     */
    public void changeSwitchStatus() {
        if (isSwitchOn()) {
            textBtnSwitch.setLocalText(getResources().getString(com.rinfon.bridge.R.string.smart_plugin_on));
            imgBtnLeft.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_on);
            btnTuyaSwitch.setBackground(getResources().getDrawable(R.drawable.tuya_btn_rectangle));
            seekBar.setEnabled(true);
            seekBar.setAlpha(1f);
            tvSeekBarPercent.setAlpha(1f);

        } else {
            textBtnSwitch.setLocalText(getResources().getString(com.rinfon.bridge.R.string.smart_plugin_off));
            imgBtnLeft.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_off);
            btnTuyaSwitch.setBackground(getResources().getDrawable(R.drawable.tuya_btn_rectangle_off));
            seekBar.setEnabled(false);
            seekBar.setAlpha(0.5f);
            tvSeekBarPercent.setAlpha(0.5f);

        }

    }


    @Subscribe
    public void onEventMainThread(TuyaLightSwitchChangeEvent tuyaLightSwitchChangeEvent) {
        changeSwitchStatus();
    }

    /**
     * Returns without sending when the bean has no id, the device is not in the manager, the light
     * is off or the mode is not "white". The raw slider value is sent, for example progress 500
     * with the new numbering gives {"22":500}. Both publish callbacks are empty, so a failed send
     * changes nothing on screen.
     */
    private void publishBrightness() {
        logInfo("toSetColor");
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getDevId())) {

            return;
        }
        if (TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null) {

            return;
        }
        logStatus();
        String dps = "";
        // This branch tests the product id directly instead of useNewDps. A missing dp 20 counts
        // as off.
        if ("dik6z7of4nailf94".equals(deviceBean.getProductId())) {
            if (!Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20"))) {
                return;
            }
            if ("white".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("21"))) {
                logInfo("toSetColor--is white");
                dps = "{\"22\":" + (seekBar.getProgress() + 0) + "}";
                device.publishDps(dps, new IControlCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });

            }
        } else {
            if (!isSwitchOn()) {
                return;
            }
            if (isWhiteMode()) {
                logInfo("toSetColor--is white");
                dps = "{\"3\":" + (seekBar.getProgress() + 0) + "}";
                device.publishDps(dps, new IControlCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });

            }
        }

    }

    @OnClick(R.id.btn_tuya_switch)
    public void toChangeSwitch() {
        Logger.d(TAG, "toChangeSwitch");
        String dps = "";
        // Turning on also sets the mode dp to "white" in the same message. With the old numbering,
        // an on light gets {"1": false} and an off one gets {"1": true , "2": "white"}.
        if (useNewDps) {

            if (isSwitchOn()) {
                dps = "{\"20\": false}";
            } else {
                dps = "{\"20\": true , \"21\": \"white\"}";
            }
        } else {
            if (isSwitchOn()) {
                dps = "{\"1\": false}";
            } else {
                dps = "{\"1\": true , \"2\": \"white\"}";
            }
        }

        Logger.d(TAG, "toChangeSwitch:dps__" + dps);

        device.publishDps(dps, new IControlCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "toChangeSwitch:onSuccess");
                logStatus();
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
        // This logs the cached state right after the publish call returns, before onSuccess runs.
        logStatus();
    }

    /**
     * Does nothing while the device is offline. Otherwise it always redraws the switch and loads
     * the brightness, whatever the mode; the off and colour checks only log. deviceBean is
     * non-null here, because initData returns before calling this or registering the listener when
     * the bean is missing.
     */
    private void updateStatus() {
        Logger.d(TAG, "updataStatus");
        logStatus();
        if (!deviceBean.getIsOnline()) {

            return;
        }

        if (!isSwitchOn()) {
            Logger.d(TAG, "IsOff");
        }
        changeSwitchStatus();
        Logger.d(TAG, "IsOn");
        if (!isWhiteMode()) {
            Logger.d(TAG, "IsColor");

        }
        Logger.d(TAG, "IsWhite");

        int brightness = getBrightness();
        seekBar.setProgress(brightness);
        // The percent is computed against maxProgress, not minProgress. For example, 100 of 1000
        // shows 10%.
        tvSeekBarPercent.setText((int) (brightness * 1.0 / maxProgress * 100) + "%");

        updatePercentPosition();
    }

    private void logStatus() {
        Logger.d(TAG, " 在线状态：" + deviceBean.getIsOnline() + " 开关状态：" + isSwitchOn() + " 模式：" + isWhiteMode());

    }

    private void updatePercentPosition() {
        int percentOffset = 0;

        // The label's offset grows with progress. Example: height 600, zero padding, progress 500
        // of 1000 gives 600*500/1000 = 300.
        percentOffset = (seekBar.getHeight() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * seekBar.getProgress() / maxProgress;

        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();

        RelativeLayout.LayoutParams imgUpLayoutParams = (RelativeLayout.LayoutParams) imgUp.getLayoutParams();

        RelativeLayout.LayoutParams seekPercentLayoutParams = (RelativeLayout.LayoutParams) tvSeekBarPercent.getLayoutParams();

        // The label's top margin is the height minus the offset, plus the slider and up-arrow top
        // margins and the arrow height, less the label height. Higher progress moves the label up.
        // All three views must have RelativeLayout.LayoutParams, or the casts above throw.
        seekPercentLayoutParams.setMargins(
                seekPercentLayoutParams.leftMargin,
                seekBar.getHeight() - percentOffset + seekBarLayoutParams.topMargin
                        + imgUpLayoutParams.topMargin
                        + imgUp.getHeight() - tvSeekBarPercent.getHeight(),
                seekPercentLayoutParams.rightMargin,
                seekPercentLayoutParams.bottomMargin
        );
        tvSeekBarPercent.setLayoutParams(seekPercentLayoutParams);
        tvSeekBarPercent.invalidate();
        // The label is shown only once it has been placed at least once.
        tvSeekBarPercent.setVisibility(View.VISIBLE);
    }

    /**
     * An unknown device counts as off, and so does a missing switch dp.
     */
    private boolean isSwitchOn() {
        if (TextUtils.isEmpty(deviceBean.getDevId())
                || TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null) {
            return false;
        }
        // The switch value must be Boolean.TRUE; null or any other value counts as off.
        if (useNewDps) {
            return Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20"));

        } else {
            return Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("1"));
        }
    }

    /**
     * Checked the same way as isSwitchOn, and false unless the cached mode dp is exactly the
     * string "white".
     */
    private boolean isWhiteMode() {
        if (TextUtils.isEmpty(deviceBean.getDevId())
                || TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null) {
            return false;
        }
        if (useNewDps) {
            return "white".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("21"));


        } else {
            return "white".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("2"));

        }

    }

    /**
     * An unknown device gives minProgress, so the slider rests at its floor. Otherwise the cast
     * needs the brightness dp to be present and to hold an Integer.
     */
    private int getBrightness() {
        if (TextUtils.isEmpty(deviceBean.getDevId())
                || TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null) {
            return minProgress;
        }
        if (useNewDps) {
            return 0 + (int) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("22");

        } else {
            return 0 + (int) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("3");

        }

    }

}
