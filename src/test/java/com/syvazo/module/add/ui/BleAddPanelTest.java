/*
 * Drives the add-panel-by-Bluetooth flow of MainActivity end to end under Robolectric, with
 * Bluetooth, location and Wi-Fi shadowed and StartedApplication.cloud holding users and panels.
 * Each test signs in through startAtWelcomeAndScan, then steps through the screens in order: scan
 * list, name, password, network choice, each left by the shared exit button. top() reads the last
 * fragment in main's list, so every helper first waits for the expected fragment name to be on top
 * before touching its views. The result is checked both in the cloud's panel JSON and in
 * CommonDataUtil.
 */
package com.syvazo.module.add.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.jungly.gridpasswordview.GridPasswordView;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.ble.BleController;
import com.syvazo.ble.DeviceCommands;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.ui.ActionSheet;
import com.syvazo.util.CommonDataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BleAddPanelTest {

    /**
     * Set by startAtWelcomeAndScan. top() and every helper read it, so that helper must run first
     * in each test.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // Undoes the TestScheduler hook of the timeout test, so later tests get the normal
        // computation scheduler again.
        RxJavaHooks.reset();
    }

    @Test
    public void addsTheFoundPanelOverWifiAndShowsItAtHome() {
        String panelId = startAtWelcomeAndScan("bea", "secret1");
        RecyclerView list = connectToListedPanel();
        // The row's name is the panel id without its first 12 characters, as substring(12) drops
        // them.
        assertEquals(panelId.substring(12), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.rinfon.bridge.R.id.tv_name)).getText().toString());
        nameAndLockPanel();
        chooseWifi();
        // The exit button on the Wi-Fi password screen starts the setup. The flow counts as done
        // when no fragment is left and the home data has arrived.
        top().findViewById(R.id.ap_step_exit).performClick();

        AppRun.waitFor(() -> main.getFragmentList().isEmpty() && CommonDataUtil.getInstance().getMultiDataEntry() != null);
        // The panel's members map each user id to a number, and the user who added it is expected
        // at 30.
        assertEquals(30, StartedApplication.cloud.panel(panelId).optJSONObject("members").optInt("bea"));
        assertEquals("Hall", StartedApplication.cloud.panel(panelId).optString("name"));
        assertEquals(panelId, CommonDataUtil.getInstance().getCurrentDeviceId());
    }

    @Test
    public void addsTheFoundPanelOnTheWiredNetworkByDhcp() {
        String panelId = startAtWelcomeAndScan("eli", "secret4");
        connectToListedPanel();
        nameAndLockPanel();
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepThreeFragment"));
        top().findViewById(R.id.ap_step_three_lan).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepThreeLanFragment"));
        // On the wired screen the IPv4 fields start hidden but keep their place in the layout
        // (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, top().findViewById(R.id.ap_step_lan_ipv4).getVisibility());
        top().findViewById(R.id.ap_step_exit).performClick();

        AppRun.waitFor(() -> main.getFragmentList().isEmpty() && CommonDataUtil.getInstance().getMultiDataEntry() != null);
        assertEquals(30, StartedApplication.cloud.panel(panelId).optJSONObject("members").optInt("eli"));
        assertEquals(panelId, CommonDataUtil.getInstance().getCurrentDeviceId());
    }

    @Test
    public void aPanelThatStopsAnsweringEndsOnTheFailedToConnectScreen() {
        String panelId = startAtWelcomeAndScan("cid", "secret2");
        connectToListedPanel();
        nameAndLockPanel();
        chooseWifi();
        // With the phone's Bluetooth off, nothing reaches the panel any more.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Every computation-scheduler use in RxJava now goes to this clock, which moves only on
        // advanceTimeBy. This lets the timeout be stepped exactly.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        top().findViewById(R.id.ap_step_exit).performClick();
        // Idling first lets the click's work put its timer on the clock before time is moved.
        AppRun.idle();
        // At 119 seconds the result screen must not show yet, and the next second makes 120 and
        // brings it. The timeout is thus pinned between the two.
        clock.advanceTimeBy(119, TimeUnit.SECONDS);
        AppRun.idle();
        assertFalse(main.isFragmentInTop("BleStepWifiConnectResultFragment"));

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepWifiConnectResultFragment"));
        // The failure hint ends with the SSID picked in chooseWifi.
        assertTrue(((TextView) top().findViewById(R.id.ap_step_wifi_connect_result_hint)).getText().toString().endsWith(" HomeNet"));
        // The panel never answered, so the cloud has no record of it.
        assertNull(StartedApplication.cloud.panel(panelId));
    }

    @Test
    public void aWrongPanelPasswordIsRefusedAndTheRightOneBindsThePanel() {
        // This panel already has the password 1357 and an owner, so the flow asks for its password
        // instead of naming it.
        String panelId = setUpPanelFromAnotherPhone("1357");
        startAtWelcomeAndScan("dan", "secret3");
        connectToListedPanel();
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepCheckPasswordFragment"));
        // 2468 is the password nameAndLockPanel sets in the other tests, so it is wrong for this
        // panel.
        type(top().findViewById(R.id.ap_step_device_password), "2468");
        top().findViewById(R.id.ap_step_exit).performClick();
        // The exit button is disabled while the check runs, so its being enabled again means the
        // answer came.
        AppRun.waitFor(() -> top().findViewById(R.id.ap_step_exit).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.isFragmentInTop("BleStepCheckPasswordFragment"));
        assertFalse(StartedApplication.cloud.panel(panelId).optJSONObject("members").has("dan"));

        ShadowDialog.getLatestDialog().dismiss();
        ((GridPasswordView) top().findViewById(R.id.ap_step_device_password)).clearPassword();
        // The boxes were cleared first, so only the four right digits are in them.
        type(top().findViewById(R.id.ap_step_device_password), "1357");
        top().findViewById(R.id.ap_step_exit).performClick();
        AppRun.waitFor(() -> main.getFragmentList().isEmpty() && CommonDataUtil.getInstance().getMultiDataEntry() != null);
        assertEquals(panelId, CommonDataUtil.getInstance().getCurrentDeviceId());
    }

    /**
     * Sets the stand-in panel up as another phone did before: a password, a network and an owner
     * of its own; returns its id.
     */
    private String setUpPanelFromAnotherPhone(String password) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleController.setScanRuleWithUUID(100);
        // A one-element array lets the anonymous callback store the device that the lambda below
        // reads. onScanning keeps the last device seen.
        BleDevice[] found = new BleDevice[1];
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                found[0] = bleDevice;
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
        AppRun.waitFor(() -> found[0] != null);
        BleController.connected(found[0]);
        // Commands are sent only once BleController reports a live connection.
        AppRun.waitFor(BleController::isHasDeviceConnect);
        // The wait below shows the panel registering with the cloud only after these two commands.
        DeviceCommands.setDevicePassword(password);
        DeviceCommands.setDHCP();
        // The device's advertised name is used as the panel id in the cloud.
        String panelId = found[0].getName();
        AppRun.waitFor(() -> StartedApplication.cloud.panel(panelId) != null);
        // The link is closed before the app's own flow starts, so the app makes its own
        // connection.
        BleController.disconnectBle();
        AppRun.idle();
        return panelId;
    }

    /** Waits for the panel in the scan list and taps it; returns the list. */
    private RecyclerView connectToListedPanel() {
        RecyclerView list = top().findViewById(R.id.rv_device_list);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Robolectric views get no size until laid out, and a RecyclerView binds no holders before
        // layout. Without these two calls findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return list;
    }

    /** Names the new panel "Hall" and gives it the password 2468, typed twice. */
    private void nameAndLockPanel() {
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepDeviceNameFragment"));
        ((EditText) top().findViewById(R.id.ap_step_device_name)).setText("Hall");
        top().findViewById(R.id.ap_step_exit).performClick();

        AppRun.waitFor(() -> main.isFragmentInTop("BleStepDeivcePasswordFragment"));
        // Two rounds on the password screen: the entry and its confirmation, each followed by the
        // exit button. The idle lets each round's input settle.
        for (int i = 0; i < 2; i++) {
            type(top().findViewById(R.id.ap_step_device_password), "2468");
            top().findViewById(R.id.ap_step_exit).performClick();
            AppRun.idle();
        }
    }

    /** Picks the Wi-Fi that the panel lists and types its password twice. */
    private void chooseWifi() {
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepThreeFragment"));
        ListView wifi = top().findViewById(R.id.ap_step_three_wifi);
        // With a null view, performItemClick picks position 0. That is HomeNet, the only network
        // in the shadowed scan results.
        wifi.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> main.isFragmentInTop("BleStepThreeWifiPassFragment"));
        assertEquals("HomeNet", ((EditText) top().findViewById(R.id.ap_step_wifi_pass_name)).getText().toString());
        ((EditText) top().findViewById(R.id.ap_step_wifi_pass_password)).setText("wifi-pass");
        ((EditText) top().findViewById(R.id.ap_step_wifi_pass_password_confirm)).setText("wifi-pass");
    }

    /**
     * Signs in as a new user with no panel, with Bluetooth, location and Wi-Fi on, and starts adding
     * a panel by a Bluetooth scan from the welcome screen; returns the id of the stand-in panel.
     */
    private String startAtWelcomeAndScan(String uid, String password) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult homeNet = new ScanResult();
        homeNet.SSID = "HomeNet";
        // A single scan result, so the network list in chooseWifi has HomeNet at position 0.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(homeNet));
        StartedApplication.cloud.addUser(uid, password, null, null);
        main = AppRun.start();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) main.findViewById(R.id.login_name)).setText(uid);
        ((EditText) main.findViewById(R.id.login_pass)).setText(password);
        main.findViewById(R.id.login_sign_in).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("WelcomeFragment"));

        // welcome_btn_2 opens the ActionSheet. Its option views carry plain numeric ids, and id 0
        // leads to the scan screen waited for below.
        top().findViewById(R.id.welcome_btn_2).performClick();
        AppRun.idle();
        ActionSheet sheet = (ActionSheet) main.getSupportFragmentManager().findFragmentByTag("actionSheet");
        sheet.getView().findViewById(0).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("BLeStepScanDeviceFragment"));
        // getString returns null when the key is absent, and the caller then gets null as panel
        // id.
        return app.getSharedPreferences("fastble_stand_in", 0).getString("panel_id", null);
    }

    private View top() {
        // The last entry of main's fragment list is taken as the screen on top. get throws if the
        // list is empty.
        return main.getFragmentList().get(main.getFragmentList().size() - 1).getView();
    }

    /** Types digits into the panel password boxes as the keyboard does. */
    private static void type(View passwordView, String digits) {
        // Goes through the view's input connection, the path the soft keyboard uses. A new cursor
        // position of 1 places the cursor after the committed digits.
        passwordView.onCreateInputConnection(new EditorInfo()).commitText(digits, 1);
    }
}
