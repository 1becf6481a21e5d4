/*
 * Builds its hint and step numbers from the arguments in initData, which runs once per view
 * creation, right after binding. Both buttons close the screen; only Retry also calls back to the
 * opener.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtils;

/**
 * Shown when the panel could not join the network set up over BLE (a failure reply or the
 * two-minute timeout). For Wi-Fi the hint names the SSID that was tried. Back returns to the form
 * to change the values; Retry closes this screen and lets the caller send them again.
 */
public class BleStepWifiConnectResultFragment extends BaseFragment {

    @BindView(R.id.ap_step_wifi_connect_result_hint)
    LocalTextView apStepWifiConnectResultHint;
    @BindView(R.id.ap_step_back)
    LocalCustomButton apStepBack;
    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;
    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;
    private Unbinder unbinder;
    /**
     * May stay null; toRetry then only closes the screen.
     */
    private RetryCallback callBack;

    /**
     * isWifi is false for the wired (LAN) set-up, which has no SSID. The password is not shown.
     * mode 1 numbers the steps as in the screen that opened this one.
     */
    public static BleStepWifiConnectResultFragment newInstance(boolean isWifi, String name, String password, int mode) {
        BleStepWifiConnectResultFragment fragment = new BleStepWifiConnectResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("isWifi", isWifi);
        args.putString("name", name);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(RetryCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_wifi_connect_result_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData needs the bound views, so it must come after ButterKnife.bind.
        initData();
        return view;
    }

    @Override
    public void initData() {
        apStepBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Retry));
        String hint = StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.failed_to_connect));
        // With isWifi, the SSID is appended after a space, for example the failure text followed
        // by " Home"; the wired case shows the failure text alone.
        if (getArguments().getBoolean("isWifi")) {
            hint = hint + " " + getArguments().getString("name");
        }
        apStepWifiConnectResultHint.setText(hint);
        // Mode 1 hides the first step marker and labels the other two 1 and 2; any other mode, for
        // example 0, shows all three with the last two labelled 2 and 3.
        if (getArguments().getInt("mode") == 1) {
            num1.setVisibility(View.GONE);
            num2.setText("1");
            num3.setText("2");
        } else {
            num1.setVisibility(View.VISIBLE);
            num2.setText("2");
            num3.setText("3");
        }
    }

    @OnClick(R.id.ap_step_back)
    public void toBack() {
        removeSelf();
    }

    @OnClick(R.id.ap_step_exit)
    public void toRetry() {
        // removeSelf is called before the callback, so anything the callback opens is added after
        // this screen's removal has been requested.
        removeSelf();
        if (callBack != null) {
            callBack.toRetry();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Lets the opener send the network values again once this screen has closed.
     */
    public interface RetryCallback {
        void toRetry();
    }
}
