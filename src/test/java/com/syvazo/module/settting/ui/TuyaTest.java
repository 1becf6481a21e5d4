package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.GridView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.tuya.TuyaAddFragment;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class TuyaTest {

    private static final String PLUG = "dik6z7of4nailf94";

    @Test
    public void signsInToTuyaPairsRenamesAndSwitchesAPlug() throws Exception {
        ServerConfig.apiKeys = new String[]{PLUG};
        onWifi("home-net");
        MainActivity main = AppRun.startSignedIn("tina", "secret1", "panel-tina");
        AppRun.waitFor(() -> TuyaUser.getUserInstance().isLogin());
        JSONObject account = StartedApplication.cloud.panel("panel-tina").getJSONObject("settings").getJSONObject("tuya");
        assertFalse(account.getString("passwd").isEmpty());
        AppRun.waitFor(() -> !account.optString("uid").isEmpty());

        main.addCommonFragment(TuyaAddFragment.newInstance("{\"dtype\":12,\"productid\":\"" + PLUG + "\"}"));
        AppRun.idle();
        main.findViewById(R.id.tuya_add_next).performClick();
        AppRun.idle();
        assertEquals("home-net", ((EditText) main.findViewById(R.id.tuya_edit_wifi_ssid)).getText().toString());
        ((EditText) main.findViewById(R.id.tuya_edit_wifi_password)).setText("wifi-pass");
        main.findViewById(R.id.edit_tuya_next).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("ModifyTuyaFragment"));
        ((EditText) main.findViewById(R.id.modify_plugs_input)).setText("Kettle");
        main.findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> TuyaUser.getDeviceInstance().getDevList().size() == 1
                && "Kettle".equals(TuyaUser.getDeviceInstance().getDevList().get(0).getName()));
        DeviceBean plug = TuyaUser.getDeviceInstance().getDevList().get(0);
        AppRun.waitFor(() -> !main.isFragmentInTop("ModifyTuyaFragment"));

        main.addCommonFragment(TuyaSmartPlugsListFragment.newInstance());
        AppRun.waitFor(() -> main.findViewById(R.id.smart_plugs_list) != null
                && ((GridView) main.findViewById(R.id.smart_plugs_list)).getCount() > 0);
        GridView grid = (GridView) main.findViewById(R.id.smart_plugs_list);
        grid.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(plug.getDevId()).get("20")));
        grid.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> Boolean.FALSE.equals(TuyaUser.getDeviceInstance().getDps(plug.getDevId()).get("20")));
    }

    /** The phone is on a Wi-Fi network. */
    static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
