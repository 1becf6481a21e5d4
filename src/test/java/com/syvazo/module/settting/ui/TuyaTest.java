/*
 * Two Robolectric scenarios pair a Tuya plug and a Tuya light through the app's scan-and-activator
 * flow, then drive the list, switch, statistics and colour screens. Each test first sets the
 * ServerConfig keys and the activator's pairing mode for one product. It then fakes a connected
 * home Wi-Fi with onWifi, signs in and waits for the Tuya user login, and only then calls pair.
 * After that, the device's dps map from the Tuya device instance is polled to see each command
 * arrive, while screens are reached through AppRun.top and fragment tags. monthRow and touch let
 * the tests read list rows and send taps at exact points.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.standin.AccessoryEndpoints;
import com.syvazo.tuya.TuyaAddFragment;
import com.syvazo.ui.ColorWheelView;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class TuyaTest {

    /**
     * Used as the only api key and as the product id the plug is paired under; its scanned code is
     * "!T" followed by it.
     */
    private static final String PLUG = "dik6z7of4nailf94";

    /**
     * The light's product id, set as the only sign key and paired under the code "!T" followed by
     * it.
     */
    private static final String LIGHT = "light-product-1";

    @Test
    public void signsInToTuyaPairsRenamesSwitchesAndChartsAPlug() throws Exception {
        ServerConfig.apiKeys = new String[]{PLUG};
        TuyaActivator.pairingMode(PLUG, false);
        onWifi("home-net");
        MainActivity main = AppRun.startSignedIn("tina", "secret1", "panel-tina");
        AppRun.waitFor(() -> TuyaUser.getUserInstance().isLogin());
        JSONObject account = StartedApplication.cloud.panel("panel-tina").getJSONObject("settings").getJSONObject("tuya");
        // Signing in must have stored a non-empty Tuya password in the panel's settings; the uid
        // can come later, hence the wait that follows.
        assertFalse(account.getString("passwd").isEmpty());
        AppRun.waitFor(() -> !account.optString("uid").isEmpty());

        DeviceBean plug = pair(main, PLUG, "Kettle");
        // Pairing leaves the app on the device settings, whose Tuya plug row opens the plug list.
        AppRun.click(AppRun.fragment(main, DeviceSettingFragment.class).getView(), main.getString(R.string.tuya_smart_plugin));
        View list = AppRun.top(main, TuyaSmartPlugsListFragment.class).getView();
        GridView grid = list.findViewById(R.id.smart_plugs_list);
        AppRun.waitFor(() -> grid.getCount() > 0);
        // The map returned here is polled from now on; each click sends a command whose result
        // shows up in it later, which is why the checks wait instead of asserting.
        Map<String, Object> dps = TuyaUser.getDeviceInstance().getDps(plug.getDevId());
        grid.performItemClick(null, 0, 0);
        // Key "20" flips with each click: on here, off, then on again.
        AppRun.waitFor(() -> Boolean.TRUE.equals(dps.get("20")));
        // The plug stays on for two simulated hours before it is switched off, which gives its
        // energy record a known size: 2 h at 60 W is 120 Wh.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        grid.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> Boolean.FALSE.equals(dps.get("20")));
        grid.performItemClick(null, 0, 0);
        // Turned back on, the plug reports live readings, which the statistics screen shows below.
        AppRun.waitFor(() -> Boolean.TRUE.equals(dps.get("20")));

        // Two hours at 60 W: 120 Wh today, 0.12 kWh this month. In edit mode the plug opens its
        // editor, whose power entry opens the statistics.
        list.findViewById(R.id.common_bar_right).performClick();
        grid.performItemClick(null, 0, 0);
        // Today's figure is then awaited only by its prefix "120.": seconds spent loading add to
        // the 120 Wh, so 120.4 passes while 119.9 would not.
        AppRun.top(main, ModifyTuyaFragment.class).getView().findViewById(R.id.modify_plugs_more_setting).performClick();
        // The plug is on again while the screen loads, so today's figure may pass 120 by seconds.
        AppRun.waitFor(() -> main.findViewById(R.id.today_power_value) != null
                && text(main, R.id.today_power_value).startsWith("120."));
        // Live figures are 60 W at 220.0 V; 273 matches 60 / 220 = 0.2727 in thousandths, rounded.
        assertEquals("273", text(main, R.id.cur_current_value));
        assertEquals("60", text(main, R.id.cur_power_consume_value));
        assertEquals("220.0", text(main, R.id.cur_valtage_value));
        ListView months = (ListView) main.findViewById(R.id.electric_list);
        // Month rows load after the screen does, so the poll runs until one with a visible item
        // appears.
        AppRun.waitFor(() -> monthRow(months) != null);
        View month = monthRow(months);
        // The 120 Wh run shows as 0.12 kWh for the month.
        assertEquals("0.12", ((TextView) month.findViewById(R.id.valuse)).getText().toString());

        // The month's row opens its chart by day: the day the plug ran plots 0.12 kWh.
        ((View) month.findViewById(R.id.rlItem).getParent()).performClick();
        // The click above went to rlItem's parent, the row itself; the chart fragment is then
        // looked up by tag and its data awaited, since both load afterwards.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TuyaMonthElectricFragment") != null);
        LineChart chart = (LineChart) main.getSupportFragmentManager().findFragmentByTag("TuyaMonthElectricFragment")
                .getView().findViewById(R.id.chart);
        AppRun.waitFor(() -> chart.getData() != null);
        Calendar today = Calendar.getInstance();
        // Only today's date may be on the x axis, as MM-DD; Calendar.MONTH counts from 0, hence
        // the +1, so March 5 gives 03-05.
        assertEquals(Collections.singletonList(String.format("%02d-%02d", today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH))), chart.getData().getXVals());
        // The single point must be 0.12 kWh, give or take 0.001 for float rounding.
        assertEquals(0.12f, ((LineDataSet) chart.getData().getDataSetByIndex(0)).yVals.get(0).getVal(), 0.001f);
    }

    @Test
    public void pairsSwitchesAndColoursALight() throws Exception {
        // The light's product id becomes the only sign key, and the activator is set to pairing
        // mode true, where the plug used false.
        ServerConfig.signKeys = new String[]{LIGHT};
        TuyaActivator.pairingMode(LIGHT, true);
        onWifi("home-net");
        MainActivity main = AppRun.startSignedIn("lena", "secret1", "panel-lena");
        AppRun.waitFor(() -> TuyaUser.getUserInstance().isLogin());
        DeviceBean light = pair(main, LIGHT, "Lamp");
        Map<String, Object> dps = TuyaUser.getDeviceInstance().getDps(light.getDevId());

        AppRun.click(AppRun.fragment(main, DeviceSettingFragment.class).getView(), main.getString(R.string.tuya_color_light));
        GridView grid = AppRun.top(main, TuyaLightListagment.class).getView().findViewById(R.id.smart_plugs_list);
        AppRun.waitFor(() -> grid.getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // Clicking the light's cell turns it on, seen as key "1" becoming true.
        AppRun.waitFor(() -> Boolean.TRUE.equals(dps.get("1")));

        // The light's colour button opens its settings.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_color_change).performClick();
        // The settings fragment holds the white and colour pages as child fragments, reached
        // through its tab layout.
        Fragment setting = AppRun.top(main, TuyaLightNewSettingfragment.class);
        CommonTabLayout tabs = (CommonTabLayout) setting.getView().findViewById(R.id.setting_tab);
        // Tab 1 puts the light in "white" mode; tab 0 later puts it back in "colour".
        tabs.getChildAt(1).performClick();
        AppRun.waitFor(() -> "white".equals(dps.get("2")));
        // On the white page a drag to the bottom of the bar sets the lowest brightness it allows.
        View seekBar = setting.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TuyaWhiteModeFragment)
                .findFirst().get().getView().findViewById(R.id.seekBar);
        // The bar must be enabled and laid out; with a height of 0 the touch would land at y = 0,
        // the top, not the bottom.
        AppRun.waitFor(() -> seekBar.isEnabled() && seekBar.getHeight() > 0);
        // Down and up at x 0 and y equal to the height hit the bar's very bottom; the light must
        // then report 26 under key "3".
        touch(seekBar, MotionEvent.ACTION_DOWN, 0, seekBar.getHeight());
        touch(seekBar, MotionEvent.ACTION_UP, 0, seekBar.getHeight());
        AppRun.waitFor(() -> Integer.valueOf(26).equals(dps.get("3")));
        tabs.getChildAt(0).performClick();
        AppRun.waitFor(() -> "colour".equals(dps.get("2")));
        // A touch at the wheel's left rim picks cyan (hue 180), which the light takes on.
        ColorWheelView wheel = (ColorWheelView) setting.getView().findViewById(R.id.colorPickerView);
        // The wheel must be enabled and measured so that height / 2 is its vertical middle; x 0 is
        // then its left rim.
        AppRun.waitFor(() -> wheel.isEnabled() && wheel.getWidth() > 0);
        touch(wheel, MotionEvent.ACTION_DOWN, 0, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, 0, wheel.getHeight() / 2f);
        // Upper-casing and checking only the prefix accepts the hex colour in either case and with
        // anything after it.
        AppRun.waitFor(() -> ((String) dps.get("5")).toUpperCase().startsWith("00FFFF"));
    }

    /** Opens the device settings, scans the device's code, adds it through the activator on the
     *  home Wi-Fi and names it. */
    private static DeviceBean pair(MainActivity main, String productId, String name) throws Exception {
        // The count before pairing is the index the new device takes: with 2 devices listed, it
        // lands at index 2.
        int before = TuyaUser.getDeviceInstance().getDevList().size();
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        // The code "!T" plus the product id is registered with the cloud as dtype 12 for that
        // product before it is scanned.
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!T" + productId,
                new JSONObject().put("dtype", 12).put("productid", productId));
        AppRun.scan(main, "!T" + productId);
        AppRun.top(main, TuyaAddFragment.class).getView().findViewById(R.id.tuya_add_next).performClick();
        AppRun.idle();
        // The SSID field must come prefilled with the "home-net" set by onWifi; only the password
        // is typed by the test.
        assertEquals("home-net", ((EditText) main.findViewById(R.id.tuya_edit_wifi_ssid)).getText().toString());
        ((EditText) main.findViewById(R.id.tuya_edit_wifi_password)).setText("wifi-pass");
        main.findViewById(R.id.edit_tuya_next).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("ModifyTuyaFragment"));
        ((EditText) main.findViewById(R.id.modify_plugs_input)).setText(name);
        // The left bar icon saves the name; pairing counts only once the list has one more device
        // and that device carries the name.
        main.findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> TuyaUser.getDeviceInstance().getDevList().size() == before + 1
                && name.equals(TuyaUser.getDeviceInstance().getDevList().get(before).getName()));
        // Waiting for ModifyTuyaFragment to leave the top keeps the caller from acting on a screen
        // that is still closing.
        AppRun.waitFor(() -> !main.isFragmentInTop("ModifyTuyaFragment"));
        return TuyaUser.getDeviceInstance().getDevList().get(before);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The first row of the statistics list that shows a month. */
    private static View monthRow(ListView list) {
        // Skips header and footer rows and returns the first row whose rlItem is visible, or null
        // while no month row has loaded.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A null row, or one without rlItem, is passed over rather than failing.
            View item = row == null ? null : row.findViewById(R.id.rlItem);
            if (item != null && item.getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // The event is built with times of 0 and no meta state, dispatched straight to the view,
        // then recycled, so the test keeps no reference to it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The phone is on a Wi-Fi network. */
    static void onWifi(String ssid) {
        // Sets the shadow ConnectivityManager's active network to a connected Wi-Fi one and the
        // shadow WifiManager's connection to the given SSID, so the app reads both as home Wi-Fi;
        // tests call this before signing in.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
