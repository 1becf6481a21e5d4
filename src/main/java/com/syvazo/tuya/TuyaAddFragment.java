/*
 * Reads the product id from the argument JSON once to choose bulb or plug artwork and text. The
 * Wi-Fi state is checked again on every creation and resume to switch between the pairing hint and
 * the no-Wi-Fi hint. The Next button checks Wi-Fi once more at tap time, so its action matches the
 * connection at that moment rather than the last drawn state. The same "data" string travels
 * unchanged from newInstance to the next screen.
 */
package com.syvazo.tuya;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.config.ServerConfig;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.JsonUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First screen of adding a scanned Tuya plug or bulb: tells how to put the device into pairing
 * mode, then hands the scanned data on to TuyaEditWifiFragment, which pairs it through the
 * activator. Without Wi-Fi it leads to the system Wi-Fi settings instead.
 */
public class TuyaAddFragment extends BaseFragment {

    private ImageView tuyaAddIcon;
    private LocalTextView tuyaAddHint;
    private LocalCustomButton tuyaAddNext;
    /**
     * Stays false when the argument JSON cannot be parsed, so the plug artwork and hint are used
     * in that case.
     */
    private boolean isLight;

    /**
     * The "data" string is the scanned JSON object with a "productid" key; it is passed on as is.
     */
    public static TuyaAddFragment newInstance(String data) {
        TuyaAddFragment fragment = new TuyaAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.tuya_add_layout, container, false);
        tuyaAddIcon = (ImageView) view.findViewById(com.syvazo.dinnet.R.id.tuya_add_icon);
        tuyaAddHint = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.tuya_add_hint);
        tuyaAddNext = (LocalCustomButton) view.findViewById(com.syvazo.dinnet.R.id.tuya_add_next);
        ((LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.common_bar_title))
                .setLocalText(getResources().getString(com.rinfon.bridge.R.string.add_tuya_title));
        view.findViewById(com.rinfon.bridge.R.id.common_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
            }
        });
        tuyaAddNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
        // Must come after the findViewById calls, because updateViews writes into the icon, hint
        // and button fields.
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // A product id from signKeys is a bulb, as in TuyaEditWifiFragment; any other is a plug.
        try {
            // A string that is not a JSON object throws JSONException, which is caught below.
            String productId = JsonUtil.getString(new JSONObject(getArguments().getString("data")), "productid");
            isLight = Arrays.asList(ServerConfig.signKeys).contains(productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the screen is still filled, with isLight at its last
        // value.
        updateViews();
    }

    /**
     * Shows the pairing hint while the phone is on Wi-Fi, else the no-Wi-Fi hint. It runs again on
     * resume, so coming back from the Wi-Fi settings refreshes it.
     */
    private void updateViews() {
        if (AppUtil.isConnectedWifi(getDelegateActivity())) {
            tuyaAddIcon.setImageResource(isLight ? com.syvazo.dinnet.R.drawable.icon_device_setting_bulb_tuya
                    : com.syvazo.dinnet.R.drawable.icon_device_setting_switch_tuya);
            tuyaAddHint.setLocalText(getResources().getString(isLight ? com.rinfon.bridge.R.string.tuya_light_tiggle_hint
                    : com.rinfon.bridge.R.string.tuya_switch_tiggle_hint));
            tuyaAddNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        } else {
            tuyaAddIcon.setImageResource(com.syvazo.dinnet.R.drawable.icon_trigger_tuya_change_wifi);
            tuyaAddHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.add_tuya_no_wifi));
            tuyaAddNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.add_tuya_to_setwifi));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first showing this repeats the update already made from initData; on a later
        // resume it picks up a Wi-Fi change.
        updateViews();
    }

    /**
     * This screen stays below the Wi-Fi screen, whose "add again" returns here.
     */
    public void toNext() {
        if (AppUtil.isConnectedWifi(getDelegateActivity())) {
            // The scanned data is passed on exactly as received, so the next screen does its own
            // product id lookup.
            getMainActivity().addCommonFragment(TuyaEditWifiFragment.newInstance(getArguments().getString("data")));
        } else {
            // When the user returns from the system settings, onResume refreshes the hint and
            // button for the new connection state.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
