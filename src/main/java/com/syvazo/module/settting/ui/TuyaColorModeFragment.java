/*
 * Shows a colour wheel, a brightness slider and a power button for one smart bulb, and keeps them
 * in step with the bulb's data points (DPs) through the device SDK. onResume runs initData, which
 * looks up the device by the "id" argument, picks one of two DP layouts from the product ID, wires
 * every listener and calls refreshStatus; onPause drops the device listener again. Device reports
 * arrive in onDpUpdate or onStatusChanged and go through refreshStatus, which decodes colour and
 * brightness from the cached DP map into the widgets. User input goes the other way: lifting a
 * finger off the wheel or releasing the slider calls sendColorToDevice, which encodes
 * selectedColor and the slider into one DP string and publishes it.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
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
import com.syvazo.ui.ColorWheelView;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TuyaColorModeFragment extends BaseFragment implements IDevListener {
    /**
     * Colour last encoded for the bulb; convertRemoteColorToLocal compares decoded colours against
     * it so that the bulb echoing a command sent from here does not move the wheel.
     */
    private int lastSentColor = 0;
    /**
     * True only for the one product ID checked in initData; it switches every DP number, the
     * slider range and the colour string format used below.
     */
    private boolean isNewProtocol = false;
    @BindView(R.id.colorPickerView)
    ColorWheelView colorPickerView;
    @BindView(R.id.tv_seekBar_percent)
    TextView tvSeekBarPercent;
    /**
     * Holds the latest wheel colour from the change callback, or the colour decoded in
     * refreshStatus; both send branches encode this value, not the colour argument.
     */
    private int selectedColor; // 用户选择的颜色
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.img_btn_left)
    ImageView imgBtnLeft;
    @BindView(R.id.text_btn_switch)
    LocalTextView textBtnSwitch;
    @BindView(R.id.btn_tuya_switch)
    RelativeLayout btnTuyaSwitch;

    public TuyaColorModeFragment() {
    }

    private Unbinder unbinder;

    private DeviceBean deviceBean;

    /**
     * initData resets the slider bounds to 100..1000 for the new protocol or 26..255 otherwise;
     * the percent label is always progress divided by maxProgress.
     */
    private int maxProgress = 255;

    private int minProgress = 26;

    private TuyaDevice tuyaDevice;

    private boolean unusedFlag = false;
    /**
     * Set by convertRemoteColorToLocal; when true, refreshStatus stops before touching the wheel
     * or slider. A read that returns -1 early leaves the previous value in place.
     */
    private boolean colorMatchesRemote = false; // 读取到的颜色是否与上次发送的一致

    public static String TAG = "TuyaColorModeFragment";

    /**
     * The id goes into the arguments bundle so it survives recreation; initData reads it back for
     * both the device lookup and the TuyaDevice, so the fragment must be built here.
     */
    public static TuyaColorModeFragment newInstance(String id) {
        TuyaColorModeFragment fragment = new TuyaColorModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.tuya_color_mode_setting_layout, container, false);
        // Binding has to happen before onResume runs initData, which touches every bound view; the
        // EventBus registration is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the device object, its listener and all widget listeners are
        // rebuilt each time and the UI is refilled from the cached DPs.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onDestroyView");
        if (tuyaDevice != null) {
            // Pairs with the registration in initData so no DP callbacks reach the fragment while
            // it is paused.
            tuyaDevice.unRegisterDevListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        deviceBean = TuyaUser.getDeviceInstance().getDev(getArguments().getString("id"));
        // An unknown id or an empty device list closes the fragment before any view is wired, and
        // no TuyaDevice is created in that case.
        if (deviceBean == null || TuyaUser.getDeviceInstance().getDevList().size() == 0) {
            showErrorToast();
            removeSelf();
            return;
        }

        tuyaDevice = new TuyaDevice(getArguments().getString("id"));
        tuyaDevice.registerDevListener(this);

        // 根据产品 ID 调整进度条最大值和最小值
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getProductId())) {
            // With no product ID the flag keeps its previous value, which starts as false.
            isNewProtocol = "dik6z7of4nailf94".equals(deviceBean.getProductId());
        }
        // Example: the old protocol gives 26..255, so the slider cannot go below (int)(26/255*100)
        // = 10%.
        maxProgress = isNewProtocol ? 1000 : 255;
        minProgress = isNewProtocol ? 100 : 26;

        seekBar.setMax(maxProgress); // 设置进度条最大值

        // Only dims the button while pressed; returning false lets the press carry on to the click
        // listener that calls toChangeSwitch.
        btnTuyaSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 手指按下
                        btnTuyaSwitch.setAlpha(0.7f); // 变暗
                        break;
                    case MotionEvent.ACTION_UP:   // 手指抬起
                        btnTuyaSwitch.setAlpha(1.0f); // 恢复
                        break;
                    case MotionEvent.ACTION_CANCEL: // 手指滑出区域
                        btnTuyaSwitch.setAlpha(1.0f); // 恢复
                        break;
                }
                return false;
            }
        });
        // 监听进度变化，限制最小值并更新百分比文字及其位置
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.d(TAG, "点击了seekBar, progress is " + progress);
                // setProgress fires this listener again with minProgress, which then takes the
                // else branch. Example: old-protocol progress 128 shows (int)(128/255*100) = 50%.
                if (progress < minProgress) {
                    seekBar.setProgress(minProgress); // 不低于最小值
                    tvSeekBarPercent.setText((int) (minProgress * 1.0 / maxProgress * 100.0) + "%"); // 更新显示的百分比
                } else {
                    tvSeekBarPercent.setText((int) (progress * 1.0 / maxProgress * 100.0) + "%"); // 更新显示的百分比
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
                int progress = seekBar.getProgress();
                // The wheel mask is always on a 0..255 scale; new-protocol progress 500 gives
                // 500*255/1000 = 127 in integer arithmetic.
                int maskValue = isNewProtocol ? (progress * 255 / 1000) : progress; // 新协议需转换为 0-255 范围
                colorPickerView.setMask(maskValue);
                // 滑动亮度条后发送当前颜色
                sendColorToDevice(selectedColor);
            }
        });

        // 确保初始 Progress 对应到正确位置
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                updatePercentPosition();
            }
        });

        // 记录色盘选择的颜色
        colorPickerView.setCallBack(new ColorWheelView.OnColorChangeListener() {
            @Override
            public void onChange(int color, boolean isFromUser) {
                // Nothing is sent from here; sending waits for the finger-up below or for the
                // slider release.
                selectedColor = color; // 仅记录颜色
            }
        });
        colorPickerView.setPreviewInvisibleWhiteNoTouch(true);
        colorPickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sends once per gesture rather than on every move; the colour read here is only
                // logged by sendColorToDevice, which encodes selectedColor.
                if (event.getAction() == MotionEvent.ACTION_UP) { // 手指抬起时发送颜色
                    int color = colorPickerView.getColor();
                    sendColorToDevice(color); // 发送颜色数据
                }
                return false; // 返回 false，让 ColorPickerView 正常处理其他触摸事件
            }
        });

        // Fills the widgets from the DPs already cached for the device, before any update arrives.
        refreshStatus();

    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onDpUpdate(String s, String s1) {
        Logger.d(TAG, "onDpUpdate");
        // Any DP change, including the echo of a command sent from this screen, re-reads the whole
        // state.
        refreshStatus();
    }

    @Override
    public void onRemoved(String s) {

    }

    @Override
    public void onStatusChanged(String s, boolean b) {
        Logger.d(TAG, "onStatusChanged");
        refreshStatus();
    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @OnClick(R.id.btn_tuya_switch)
    public void toChangeSwitch() {
        Logger.d(TAG, "toChangeSwitch:");
        String dps;
        // DP 20 (or 1) is the power switch and DP 21 (or 2) the mode; turning on also forces the
        // mode to colour so the wheel applies. Errors are ignored and success only logs; the
        // button changes when the DP update reaches refreshStatus.
        if (isNewProtocol) {
            dps = isPowerOn() ?
                    "{\"20\": false}" :
                    "{\"20\": true , \"21\": \"colour\"}";
        } else {
            dps = isPowerOn() ?
                    "{\"1\": false}" :
                    "{\"1\": true , \"2\": \"colour\"}";
        }
        Logger.d(TAG, "toChangeSwitch:dps__" + dps);
        tuyaDevice.publishDps(dps, new IControlCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "toChangeSwitch:onSuccess");
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    /**
     * Picks the label, icon and background from isPowerOn; with the bulb off the wheel and slider
     * stop taking input and are dimmed to half opacity, so no colour can be sent.
     */
    public void changeSwitchStatus() {
        if (isPowerOn()) {
            textBtnSwitch.setLocalText(getResources().getString(com.rinfon.bridge.R.string.smart_plugin_on));
            imgBtnLeft.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_on);
            btnTuyaSwitch.setBackground(getResources().getDrawable(R.drawable.tuya_btn_rectangle));
            colorPickerView.setEnabled(true); // 启用 ColorPickerView
            seekBar.setEnabled(true);         // 启用 SeekBar
            colorPickerView.setAlpha(1.0f);   // 恢复 ColorPickerView 的正常状态
            tvSeekBarPercent.setAlpha(1.0f);
            seekBar.setAlpha(1.0f);           // 恢复 SeekBar 的正常状态

        } else {
            textBtnSwitch.setLocalText(getResources().getString(com.rinfon.bridge.R.string.smart_plugin_off));
            imgBtnLeft.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_off);
            btnTuyaSwitch.setBackground(getResources().getDrawable(R.drawable.tuya_btn_rectangle_off));
            seekBar.setEnabled(false);         // 禁用 SeekBar
            colorPickerView.setEnabled(false); // 禁用 ColorPickerView
            colorPickerView.setAlpha(0.5f);    // 设置 ColorPickerView 的透明度
            tvSeekBarPercent.setAlpha(0.5f);
            seekBar.setAlpha(0.5f);            // 设置 SeekBar 的透明度
        }
    }

    @Subscribe
    public void onEventMainThread(TuyaLightSwitchChangeEvent event) {
        changeSwitchStatus();
    }

    private void sendColorToDevice(int color) {
        if (deviceBean == null) return;
        logInfo("toSetColor, color is" + color);
        logInfo("toSetColor, colorPickerView.getMask()" + colorPickerView.getMask());
        logDeviceState(); // 打印当前设备状态

        // Nothing is published when the bulb is off or not in colour mode.
        if (!isPowerOn()) return; // 检查设备是否开启

        if (isColorMode()) {
            String dps;
            if (isNewProtocol) {
                lastSentColor = selectedColor;

                // 转换颜色到 HSB 色彩空间
                float[] hsbValues = new float[3];
                Color.colorToHSV(selectedColor, hsbValues);
                logInfo("hsbH:" + hsbValues[0] + " hsbS:" + hsbValues[1] + " hsbB:" + hsbValues[2]);

                logInfo("changeColorToRemote-转换后的颜色：" + color);
                logInfo("hsbH:" + hsbValues[0] + " hsbS:" + hsbValues[1] + " hsbB:" + hsbValues[2]);

                // 构造远程 DPS 值
                String hsbH = MessageIdUtil.addZeroForNum(Integer.toHexString((int) hsbValues[0]), 4);
                String hsbS = MessageIdUtil.addZeroForNum(Integer.toHexString((int) (hsbValues[1] * 1000)), 4);
                String hsbVString = MessageIdUtil.addZeroForNum(Integer.toHexString((int) seekBar.getProgress()), 4);
                // DP 24 is three hex fields: hue in whole degrees, saturation times 1000 and the
                // raw slider value as V. Example: hue 200, saturation 0.5 and progress 1000 give
                // c8, 1f4 and 3e8, which readColorFromDps parses back as four-digit slices.
                String finalHSB = hsbH + hsbS + hsbVString;
                logInfo(finalHSB);
                dps = "{\"24\": \"" + finalHSB + "\"}";
            } else {
                // 将 selectedColor 转换为远程格式
                int remoteColor = convertLocalColorToRemote();
                logInfo("toSetColor, 转换后color is" + remoteColor);

                // 转换颜色到 HSB 色彩空间
                float[] hsbValues = color2hsb(remoteColor);
                logInfo("hsbH:" + hsbValues[0] + " hsbS:" + hsbValues[1] + " hsbB:" + hsbValues[2]);

                // 构造远程 DPS 值
                String rgb = String.format("%06X", (0xFFFFFF & remoteColor));
                String hsbH = MessageIdUtil.addZeroForNum(Integer.toHexString((int) hsbValues[0]), 4);
                // DP 5 is RGB (six hex digits), hue (four), a fixed 100 written as 64 (two) and
                // the wheel mask (two); readProgressFromDps reads that last byte back as slider
                // progress.
                String hsb = rgb + hsbH;
                String brightness = MessageIdUtil.addZeroForNum(Integer.toHexString(100), 2);
                hsb += brightness;
                // In the old protocol the mask equals the slider progress (26..255), so it fits in
                // two hex digits.
                String minimumBrightness = MessageIdUtil.addZeroForNum(Integer.toHexString(colorPickerView.getMask() + 0), 2);
                hsb += minimumBrightness;
                logInfo(hsb);
                dps = "{\"5\": \"" + hsb + "\"}";
            }

            // 发送 DPS 数据到设备
            tuyaDevice.publishDps(dps, new IControlCallback() {
                @Override
                public void onSuccess() {
                    Logger.d(TAG, "toSetColor onSuccess");
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        }
    }

    /**
     * Color 转 HSB
     *
     * @return h<float>, s<float>, b<float>
     */
    public static float[] color2hsb(int color) {
        // Takes only the low 24 bits as red, green and blue; alpha is ignored.
        return rgb2hsb((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
    }

    /**
     * RGB 转 HSB
     *
     * @return h<float>, s<float>, b<float>
     */
    public static float[] rgb2hsb(int r, int g, int b) {
        // Returns hue in degrees, saturation 0..1 and brightness 0..1 from the largest and
        // smallest channel. Example: r=255, g=128, b=0 sorts to 0,128,255, giving brightness 1,
        // saturation 1 and hue 0+128*60/255 = 30.1.
        float h, s, l;
        int[] temp = new int[]{r, g, b};
        Arrays.sort(temp);

        l = temp[2] / 255f;
        s = (temp[2] == 0) ? 0 : (temp[2] - temp[0]) / ((float) temp[2]);

        if (temp[2] == r && g >= b) {
            h = 0 + (g - b) * 60f / (temp[2] - temp[0]);
        } else if (temp[2] == r && g < b) {
            // Red is largest but blue exceeds green, so the negative offset is lifted by 360 to
            // keep hue within 0..360.
            h = 360 + (g - b) * 60f / (temp[2] - temp[0]);
        } else if (temp[2] == g) {
            h = 120 + (b - r) * 60f / (temp[2] - temp[0]);
        } else if (temp[2] == b) {
            h = 240 + (r - g) * 60f / (temp[2] - temp[0]);
        } else {
            h = 0;
        }
        return new float[]{h, s, l};
    }

    /**
     * The switch UI is refreshed first, then the colour is read, which sets colorMatchesRemote;
     * the wheel, slider and label are only overwritten when the decoded colour differs from the
     * last one sent.
     */
    private void refreshStatus() {
        Logger.d(TAG, "updataStatus");
        logDeviceState();

        deviceBean.getIsOnline().booleanValue();

        if (!isPowerOn()) {
            Logger.d(TAG, "IsOff");
        }
        changeSwitchStatus();
        Logger.d(TAG, "IsOn");

        if (isColorMode()) {
            Logger.d(TAG, " IsWhite");
        }
        Logger.d(TAG, "IsColor");
        int lastColor = readColorFromDps();
        if (colorMatchesRemote) return; // 忽略刷新
        colorPickerView.setColor(lastColor);

        int progress = readProgressFromDps();
        // setProgress runs the slider listener, which raises values under minProgress; progress2
        // re-reads the raised value so the mask matches what the slider shows.
        seekBar.setProgress(progress);
        int progress2 = seekBar.getProgress();
        int maskValue = isNewProtocol ? (progress2 * 255 / 1000) : progress2; // 新协议需转换为 0-255 范围
        colorPickerView.setMask(maskValue);
        tvSeekBarPercent.setText((int) (progress * 1.0 / maxProgress * 100.0) + "%"); // 更新显示的百分比
        updatePercentPosition();
        // Keeps the next send based on the bulb's reported colour when the user only moves the
        // slider.
        selectedColor = lastColor;
    }

    private void logDeviceState() {
        Logger.d(TAG, " 在线状态：" + deviceBean.getIsOnline() + " 开关状态：" + isPowerOn() + " 模式：" + isColorMode());
    }

    private void updatePercentPosition() {
        // Example: width 600 with 50 px padding on each side and progress 128 of 255 gives
        // 500*128/255 = 250 px, then offset by the slider's own left margin; both views must sit
        // in a RelativeLayout for the casts to hold.
        int thumbPosition = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * seekBar.getProgress() / maxProgress;
        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tvSeekBarPercent.getLayoutParams();
        tvLayoutParams.setMargins(thumbPosition + seekBarLayoutParams.leftMargin, tvLayoutParams.topMargin, tvLayoutParams.rightMargin, tvLayoutParams.bottomMargin);
        tvSeekBarPercent.setLayoutParams(tvLayoutParams);
        tvSeekBarPercent.invalidate();
        tvSeekBarPercent.setVisibility(View.VISIBLE); // 确保显示

    }

    /**
     * Keeps hue and saturation from selectedColor and replaces brightness with
     * progress/maxProgress, so old-protocol progress 128 gives about 0.5. Also records
     * selectedColor as the last sent colour.
     */
    private int convertLocalColorToRemote() {
        logInfo("changeColorToRemote-转换前的颜色：" + selectedColor);
        lastSentColor = selectedColor;

        // 转换颜色到 HSB 空间
        float[] hsbValues = color2hsb(selectedColor);
        logInfo("hsbH:" + hsbValues[0] + " hsbS:" + hsbValues[1] + " hsbB:" + hsbValues[2]);

        // 将进度条的值转换为 0-1 的亮度
        float brightness = (float) (seekBar.getProgress() * 1.0 / maxProgress);

        // 将亮度应用到 HSB
        hsbValues[2] = brightness;
        int remoteColor = Color.HSVToColor(hsbValues); // 转换回颜色值
        logInfo("changeColorToRemote-转换后的颜色：" + remoteColor);
        return remoteColor;
    }

    /**
     * Forces brightness to 1 so the wheel shows pure hue and saturation while brightness stays on
     * the slider, then flags whether the result equals lastSentColor by exact int comparison.
     */
    private int convertRemoteColorToLocal(int remoteColor) {
        logInfo("changeColorToLocal-转换前的颜色：" + remoteColor);

        // 转换颜色到 HSB 空间
        float[] hsbValues = color2hsb(remoteColor);
        logInfo("hsbH:" + hsbValues[0] + " hsbS:" + hsbValues[1] + " hsbB:" + hsbValues[2]);

        // Set the brightness to 1
        int progress = seekBar.getProgress();
        hsbValues[2] = 1f;
        // Use HSVToColor to generate the final color
        int filteredColor = Color.HSVToColor(hsbValues);
        logInfo("changeColorToLocal-转换后的颜色：" + filteredColor);

        // 检查颜色是否与上次发送的一致
        if (filteredColor == lastSentColor) {
            colorMatchesRemote = true;
        } else {
            colorMatchesRemote = false;
        }

        return filteredColor;
    }

    private boolean isPowerOn() {
        // No id, an unknown device, no DP map, or a switch DP that is absent or not Boolean TRUE
        // all count as off.
        if (TextUtils.isEmpty(deviceBean.getDevId()) || TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null)
            return false;

        Map<String, Object> map = TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId());
        if (map == null) return false;
        if (isNewProtocol) {
            // A switch DP that is not reported yet counts as off.
            return Boolean.TRUE.equals(map.get("20"));
        }
        return Boolean.TRUE.equals(map.get("1"));
    }

    private boolean isColorMode() {
        if (TextUtils.isEmpty(deviceBean.getDevId()) || TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId()) == null)
            return false;
        Map<String, Object> map = TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId());
        if (map == null) return false;
        if (isNewProtocol) {
            // The mode DP must be exactly the string colour; any other mode or a missing DP reads
            // as not colour mode.
            return "colour".equals(map.get("21"));
        }

        return "colour".equals(map.get("2"));
    }

    //分析RGB
    private int readColorFromDps() {
        Map<String, Object> map = TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId());
        // -1 means there is nothing to read; as an ARGB int it is opaque white, and
        // colorMatchesRemote keeps its previous value because convertRemoteColorToLocal is
        // skipped.
        if (map == null) return -1;
        if (isNewProtocol) {
            String hsv = (String) map.get("24");
            if (hsv == null) return -1;
            // Expects at least 12 characters; S and V are divided by 1000, so 01f4 and 03e8 decode
            // to 0.5 and 1.0.
            String hString = hsv.substring(0, 4); // H: 色度
            String sString = hsv.substring(4, 8); // S: 饱和度
            String vString = hsv.substring(8, 12); // V: 亮度
            // 将提取的 HSV 值转换为十进制 float
            float hValue = Integer.valueOf(hString, 16);
            float sValue = Integer.valueOf(sString, 16);
            float vValue = Integer.valueOf(vString, 16);
            float[] hsvValues = {hValue, sValue / 1000, vValue / 1000};
            int originalColor = Color.HSVToColor(hsvValues);
            // HSVToColor sets alpha to 0xFF, so the hex string has eight digits and parses as
            // #AARRGGBB.
            int filteredColor = Color.parseColor("#" + Integer.toHexString(originalColor));
            return convertRemoteColorToLocal(filteredColor);
        }

        String hsb = (String) map.get("5");
        if (hsb == null) return -1;
        logInfo("整个值为：" + hsb);
        // Only the leading six RGB digits decide the colour; digits 12..14 hold the mask and are
        // read by readProgressFromDps.
        String rgb = hsb.substring(0, 6);
        int hue = Integer.valueOf(hsb.substring(12, 14), 16);
        int originalColor = Color.parseColor("#" + rgb);
        int filteredColor = convertRemoteColorToLocal(originalColor);
        return filteredColor;
    }

    //分析亮度
    private int readProgressFromDps() {
        Map<String, Object> map = TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId());

        if (map == null) return 0;
        if (isNewProtocol) {
            String hsv = (String) map.get("24");
            if (hsv == null) return 0;
            String vString = hsv.substring(8, 12); // V: 亮度
            // The sender writes raw progress as V, so the 0..1000 value goes straight back to the
            // slider.
            int progress = Integer.valueOf(vString, 16);
            return progress - 0;
        }
        String hsb = (String) map.get("5");
        if (hsb == null) return 0;
        String subHsb = hsb.substring(12, 14);
        // The last byte of DP 5, written from the wheel mask, becomes the 0..255 progress; a
        // missing DP gives 0, which the slider listener raises to minProgress.
        int hsbInt = Integer.valueOf(subHsb, 16);
        return hsbInt;
    }
}
