/*
 * Drives the accessory screens of the device settings against a panel that
 * StartedApplication.cloud holds as JSON. Each test seeds the panel's "plugins" or "doorbells"
 * array, signs in, works the fragments through AppRun, and then reads the same JSON back, mostly
 * through plugin(id), to see what the app wrote. The fields main and panel are set by addPanel and
 * signIn, and every helper reads them, so addPanel must come before any use of panel and signIn
 * before any screen helper. Seeding between addPanel and signIn puts the data in place before
 * sign-in; tests that seed after start check it only through lists opened later.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.standin.AccessoryEndpoints;
import com.syvazo.standin.DoorbellEndpoints;
import com.syvazo.standin.PanelLocalSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test uses its own user id, and so its own "panel-" + uid panel, which keeps one test's
 * accessories out of another's lists on the static cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {

    /** Plug ids as the panel codes them: hex 50B12345678 and 50B87654321 are door sensors (0B),
     *  31512345678 a smart plug (15), 3F012345678 a type (F0) that the app does not know. */
    private static final String DOOR = "BQsSNFZ4";
    private static final String NEW_DOOR = "BQuHZUMh";
    private static final String PLUG = "xUSNFZ4";
    private static final String UNKNOWN = "/ASNFZ4";

    /**
     * Reassigned by each signIn; openRow, badge, offlineHintShown and the dialog checks all look
     * up screens and strings through it.
     */
    private MainActivity main;
    /**
     * The object the cloud returned for this test's panel; tests both write seed data into it and
     * read the app's changes back from it.
     */
    private JSONObject panel;

    @Test
    public void listsAddsByQrRenamesSwitchesAndDeletesAtThePanel() throws Exception {
        start("acc-job");
        JSONArray plugins = panel.getJSONArray("plugins");
        plugins.put(new JSONObject().put("id", DOOR).put("name", "Front door").put("category", 0).put("subcategory", "0B"));
        plugins.put(new JSONObject().put("id", PLUG).put("name", "Lamp").put("category", 3).put("subcategory", "15").put("enable", false));

        // Adding by QR: the scanned plug id opens the name screen, whose save adds it at the panel
        // and closes when the panel's result comes.
        AppRun.scan(main, new JSONObject().put("id", NEW_DOOR).put("wave", 0).toString());
        // The name screen that the scanned plug id opened; its left bar icon acts as save.
        ModifyPlugsFragment add = AppRun.top(main, ModifyPlugsFragment.class);
        ((EditText) add.getView().findViewById(R.id.modify_plugs_input)).setText("Back door");
        add.getView().findViewById(R.id.common_bar_left_icon).performClick();
        // Waiting for the fragment to be removed, rather than polling the JSON, also proves the
        // screen closed on the panel's answer.
        AppRun.waitFor(() -> !add.isAdded());
        assertEquals("Back door", plugin(NEW_DOOR).optString("name"));

        // The door sensor list shows both; renaming one changes it at the panel.
        DoorSensorListFragment doors = openRow(R.string.device_management_door_sensor, DoorSensorListFragment.class);
        // waitForText lays the list out on every poll, so rows that arrive after the panel answers
        // are found too.
        AppRun.click(waitForText(doors.getView(), "Front door"));
        ModifyPlugsFragment rename = AppRun.top(main, ModifyPlugsFragment.class);
        ((EditText) rename.getView().findViewById(R.id.modify_plugs_input)).setText("Garden door");
        rename.getView().findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> !rename.isAdded());
        assertEquals("Garden door", plugin(DOOR).optString("name"));
        // Deleting from the list removes it at the panel; the list shows the panel again on reload.
        doors.removeSelf();
        doors = openRow(R.string.device_management_door_sensor, DoorSensorListFragment.class);
        waitForText(doors.getView(), "Garden door");
        View row = waitForText(doors.getView(), "Back door");
        // The name view's parent's parent is the row's container; searching only there for the
        // delete label taps this row's delete and not another row's.
        AppRun.click(AppRun.withText((View) row.getParent().getParent(), main.getString(R.string.smart_plugs_list_delete)));
        confirm();
        // The delete reaches the panel asynchronously, so the test waits until plugin(NEW_DOOR)
        // finds no entry.
        AppRun.waitFor(() -> plugin(NEW_DOOR) == null);
        doors.removeSelf();
        doors = openRow(R.string.device_management_door_sensor, DoorSensorListFragment.class);
        waitForText(doors.getView(), "Garden door");
        assertNull(AppRun.withText(doors.getView(), "Back door"));
        doors.removeSelf();

        // Switching the smart plug on changes it at the panel; the list shows it on again on reload.
        SmartPlugsListFragment smartPlugs = openRow(R.string.device_managent_smart_plug, SmartPlugsListFragment.class);
        AppRun.click(waitForText(smartPlugs.getView(), "Lamp"));
        AppRun.waitFor(() -> plugin(PLUG).optBoolean("enable"));
        smartPlugs.removeSelf();
        smartPlugs = openRow(R.string.device_managent_smart_plug, SmartPlugsListFragment.class);
        View lamp = waitForText(smartPlugs.getView(), "Lamp");
        // The on label is a sibling of the name view in the same row, so one getParent is enough
        // here.
        assertNotNull(AppRun.withText((View) lamp.getParent(), main.getString(R.string.smart_plugin_on)));
    }

    @Test
    public void scannedCodesOpenTheirEditorsAndAnUnknownCodeIsRefused() throws Exception {
        start("acc-codes");
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Dbell1", new JSONObject().put("id", "bell1").put("name", ""));
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Isiren1",
                new JSONObject().put("id", "!Isiren1").put("sendid", "s1").put("stype", "21").put("wave", false));
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Jdoor2",
                new JSONObject().put("id", "!Jdoor2").put("sendid", "s2").put("stype", "16").put("dtype", 10));
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Ocode1", new JSONObject().put("oldcode",
                new JSONObject().put("id", NEW_DOOR).put("wave", 1).toString()));

        AppRun.scan(main, "!Dbell1");
        // Each editor is closed with removeSelf and never saved, so none of these codes adds
        // anything to the panel.
        AppRun.top(main, ModifyDoorBellFragment.class).removeSelf();
        AppRun.scan(main, "!Isiren1");
        AppRun.top(main, ModifyASKPlugsFragment.class).removeSelf();
        AppRun.scan(main, "!Jdoor2");
        AppRun.top(main, ModifyASKPlugsFragment.class).removeSelf();
        // A code that the cloud answers with an older plug code is read as that code.
        AppRun.scan(main, "!Ocode1");
        AppRun.top(main, ModifyPlugsFragment.class).removeSelf();

        // A "!" code that the cloud does not know, and a plug id of an unknown type, are refused.
        AppRun.scan(main, "!Xnothing");
        refused();
        AppRun.scan(main, new JSONObject().put("id", UNKNOWN).put("wave", 0).toString());
        refused();
        // A plain-text code, not a plug id, is refused too, and the app goes on.
        AppRun.scan(main, "WIFI:S:Cafe;T:WPA;;");
        refused();
        // The refused unknown type was not written, and since no editor saved, the plugins array
        // stays at length 0.
        assertNull(plugin(UNKNOWN));
        assertEquals(0, panel.getJSONArray("plugins").length());
    }

    @Test
    public void aDoorSensorTriggeredTwiceAtThePanelOnTheLocalNetworkIsFound() throws Exception {
        addPanel("acc-pair");
        // Set before signIn so that the app, from sign-in on, reaches the panel at localhost,
        // where PanelLocalSocket answers.
        panel.getJSONObject("settings").put("ipaddr", "localhost");
        signIn("acc-pair");

        AppRun.fragment(main, DeviceSettingFragment.class).getView().findViewById(R.id.device_management_add_layout).performClick();
        AppRun.idle();
        // The add layout shows a choice of ways to add; the trigger item is picked by its text.
        AppRun.click(AppRun.withText(main.getWindow().getDecorView(), main.getString(R.string.devie_management_add_tiggle)));
        // A baseline taken before the scan tap, so the wait counts only requests sent after it:
        // with 3 before, it waits for 5 or more.
        int asked = PanelLocalSocket.pairingRequests();
        AppRun.top(main, TiggleDeviceFragment.class).getView().findViewById(R.id.tiggle_device_scan).performClick();
        // Step 1: the panel, asked to pair, reports the triggered door sensor.
        AppRun.waitFor(() -> PanelLocalSocket.pairingRequests() >= asked + 2 && ShadowDialog.getLatestDialog() instanceof TiggleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView next = dialog.findViewById(R.id.tiggle_dialog_next);
        // The socket reports the door sensor as triggered; the dialog's next button then reads
        // Next, which ends step 1.
        PanelLocalSocket.trigger("0B_12345678");
        AppRun.waitFor(() -> main.getString(R.string.Next).contentEquals(next.getText()));
        // Step 2: the same sensor again confirms it.
        int again = PanelLocalSocket.pairingRequests();
        next.performClick();
        AppRun.waitFor(() -> PanelLocalSocket.pairingRequests() > again);
        PanelLocalSocket.trigger("0B_12345678");
        String id = ResponseDecoder.hexStrToStr64("00B12345678");
        AppRun.waitFor(() -> ((TextView) dialog.findViewById(R.id.tiggle_dialog_id)).getText().toString().endsWith(":" + id));
        assertEquals(main.getString(R.string.Next), next.getText().toString());
        // Naming the paired sensor adds it at the panel.
        next.performClick();
        ModifyPlugsFragment add = AppRun.top(main, ModifyPlugsFragment.class);
        ((EditText) add.getView().findViewById(R.id.modify_plugs_input)).setText("Hall door");
        add.getView().findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> !add.isAdded());
        assertEquals("Hall door", plugin(id).optString("name"));
    }

    @Test
    public void eachKindsListShowsThePanelsAccessoriesOfThatKind() throws Exception {
        addPanel("acc-kinds");
        JSONArray plugins = panel.getJSONArray("plugins");
        plugins.put(new JSONObject().put("id", "x1").put("name", "Hall motion").put("category", 0).put("subcategory", "09"));
        plugins.put(new JSONObject().put("id", "x2").put("name", "Keypad").put("category", 1).put("subcategory", "02"));
        plugins.put(new JSONObject().put("id", "x3").put("name", "Garden siren").put("category", 4).put("subcategory", "07"));
        plugins.put(new JSONObject().put("id", "x4").put("sendid", "s4").put("stype", "21").put("name", "Porch siren"));
        plugins.put(new JSONObject().put("id", "x5").put("sendid", "s5").put("stype", "12").put("name", "Gate"));
        plugins.put(new JSONObject().put("id", "x6").put("name", "Weather station").put("category", 20));
        signIn("acc-kinds");
        // Each row's badge counts the panel's accessories of its kind.
        assertEquals("2", badge(R.string.device_managent_wireless));
        assertEquals("1", badge(R.string.relay_name));

        // Each row of the device settings opens its kind's list, filled from the panel; the ASK
        // (newer) accessories also show in the heartbeat list.
        waitForText(openRow(R.string.device_managent_security_accessories, SecurityPlugsListFragment.class).getView(), "Hall motion");
        // Each list is closed before the next row is opened, so AppRun.fragment finds the newly
        // opened list and not an older one of the same class.
        AppRun.fragment(main, SecurityPlugsListFragment.class).removeSelf();
        waitForText(openRow(R.string.device_managent_keypad, SimplePlugsListFragment.class).getView(), "Keypad");
        AppRun.fragment(main, SimplePlugsListFragment.class).removeSelf();
        waitForText(openRow(R.string.relay_name, SimplePlugsListFragment.class).getView(), "Gate");
        AppRun.fragment(main, SimplePlugsListFragment.class).removeSelf();
        waitForText(openRow(R.string.device_managent_heart_bit, HeartBitPlugsListFragment.class).getView(), "Porch siren");
        AppRun.fragment(main, HeartBitPlugsListFragment.class).removeSelf();
        waitForText(openRow(R.string.device_managent_other_plugin, OtherPluginListFragment.class).getView(), "Weather station");
        AppRun.fragment(main, OtherPluginListFragment.class).removeSelf();
        SimplePlugsListFragment sirens = openRow(R.string.device_managent_wireless, SimplePlugsListFragment.class);
        waitForText(sirens.getView(), "Porch siren");
        // Deleting a siren from its list removes it at the panel.
        View row = waitForText(sirens.getView(), "Garden siren");
        AppRun.click(AppRun.withText((View) row.getParent().getParent(), main.getString(R.string.smart_plugs_list_delete)));
        confirm();
        AppRun.waitFor(() -> plugin("x3") == null);
        sirens.removeSelf();
    }

    @Test
    public void anAskAccessoryThePanelReportsOfflineOpensFromItsListAsOffline() throws Exception {
        addPanel("acc-offline");
        JSONArray plugins = panel.getJSONArray("plugins");
        // An ASK entry with stype "16" shows in the door sensor list, and one with stype "17"
        // shows in the security list below.
        plugins.put(new JSONObject().put("id", "d1").put("sendid", "s1").put("stype", "16").put("name", "Patio door"));
        plugins.put(new JSONObject().put("id", "m1").put("sendid", "s2").put("stype", "17").put("name", "Stair motion"));
        signIn("acc-offline");
        // The offline report sent in reportedOffline is only sent once this connection check
        // holds.
        AppRun.waitFor(main::wsIsConnect);

        // With its list open, the panel reports the door sensor offline; opened, it shows so.
        DoorSensorListFragment doors = openRow(R.string.device_management_door_sensor, DoorSensorListFragment.class);
        AppRun.click(reportedOffline(doors.getView(), "Patio door", "s1"));
        assertTrue("the door sensor opens as offline", offlineHintShown());
        // The editor is closed before the list, so the next openRow starts from the device
        // settings.
        AppRun.top(main, ModifyASKPlugsFragment.class).removeSelf();
        doors.removeSelf();
        // The same for a security accessory in its list.
        SecurityPlugsListFragment security = openRow(R.string.device_managent_security_accessories, SecurityPlugsListFragment.class);
        AppRun.click(reportedOffline(security.getView(), "Stair motion", "s2"));
        assertTrue("the security accessory opens as offline", offlineHintShown());
    }

    @Test
    public void aCameraIsCountedWithTheCamerasAndNotListedWithTheSecurityAccessories() throws Exception {
        addPanel("acc-ipc");
        JSONArray plugins = panel.getJSONArray("plugins");
        plugins.put(new JSONObject().put("id", "x1").put("name", "Hall motion").put("category", 0).put("subcategory", "09"));
        // The camera as addipc keeps it: its key, of category 0.
        plugins.put(new JSONObject().put("id", "cam1").put("name", "Porch camera").put("pid", "HIPID-ACC").put("user", "admin")
                .put("password", "cam-pass").put("listen", false).put("talk", false).put("shake", false)
                .put("HDmode", false).put("wave", false).put("category", 0));
        signIn("acc-ipc");
        assertEquals("1", badge(R.string.device_managent_ip_camera));
        assertEquals("1", badge(R.string.device_managent_security_accessories));
        SecurityPlugsListFragment security = openRow(R.string.device_managent_security_accessories, SecurityPlugsListFragment.class);
        waitForText(security.getView(), "Hall motion");
        // Checked after "Hall motion" showed, so the list has loaded when the camera's absence is
        // tested.
        assertNull(AppRun.withText(security.getView(), "Porch camera"));
    }

    @Test
    public void aCameraScannedWithTheWaveFlagIsGivenTheWifiBySoundAndAdded() throws Exception {
        start("acc-wave");
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Iipc1",
                new JSONObject().put("id", "!Iipc1").put("pid", "p1").put("wave", true));
        AppRun.scan(main, "!Iipc1");
        ModifyPlugsNetWorkFragment wifi = AppRun.top(main, ModifyPlugsNetWorkFragment.class);
        ((EditText) wifi.getView().findViewById(R.id.modify_plugs_ssid)).setText("home");
        ((EditText) wifi.getView().findViewById(R.id.modify_plugs_password)).setText("wifi-pass");
        ((EditText) wifi.getView().findViewById(R.id.modify_plugs_re_password)).setText("wifi-pass");
        wifi.getView().findViewById(R.id.modify_plugs_send_wave).performClick();
        // The wave screen plays the Wi-Fi as sound once it is in place (its play button hides).
        View wave = AppRun.top(main, WaveFragment.class).getView();
        AppRun.waitFor(() -> wave.findViewById(R.id.wave_play).getVisibility() == View.GONE);
        wave.findViewById(R.id.modify_plugs_send_wave_next).performClick();
        ModifyASKPlugsFragment add = AppRun.top(main, ModifyASKPlugsFragment.class);
        ((EditText) add.getView().findViewById(R.id.modify_plugs_input)).setText("Hall camera");
        add.getView().findViewById(R.id.common_bar_left_icon).performClick();
        // The entry is keyed by the scanned code itself, since the cloud's answer gave "!Iipc1" as
        // its id.
        AppRun.waitFor(() -> plugin("!Iipc1") != null);
        assertEquals("Hall camera", plugin("!Iipc1").optString("name"));
    }

    @Test
    public void aRelaySwitchedAndRenamedChangesAtThePanel() throws Exception {
        start("acc-relay");
        // Seeded after start; the relay list opened next reads it from the panel.
        panel.getJSONArray("plugins").put(new JSONObject().put("id", "r1").put("sendid", "s1").put("stype", "12").put("name", "Gate"));
        SimplePlugsListFragment relays = openRow(R.string.relay_name, SimplePlugsListFragment.class);
        AppRun.click(waitForText(relays.getView(), "Gate"));
        RelayControlFragment relay = AppRun.top(main, RelayControlFragment.class);
        View down = relay.getView().findViewById(R.id.btn_relay_down);
        // The down button is driven with a single ACTION_UP touch event, not with performClick.
        down.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // The panel moves the relay, and the buttons take taps again when its result comes.
        AppRun.waitFor(() -> "02".equals(plugin("r1").optString("action")) && down.isEnabled());
        // The bar's right item on the relay screen opens the ASK editor, used here to rename.
        relay.getView().findViewById(R.id.common_bar_right).performClick();
        ModifyASKPlugsFragment rename = AppRun.top(main, ModifyASKPlugsFragment.class);
        ((EditText) rename.getView().findViewById(R.id.modify_plugs_input)).setText("Garage");
        rename.getView().findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> "Garage".equals(plugin("r1").optString("name")));
        relay.removeSelf();
        relays.removeSelf();
        // The name is checked in a newly opened list, after both the relay screen and the old list
        // are closed.
        waitForText(openRow(R.string.relay_name, SimplePlugsListFragment.class).getView(), "Garage");
    }

    @Test
    public void doorbellsAreAddedRenamedDeletedAndTheirPicturesListed() throws Exception {
        addPanel("acc-bell");
        // Doorbells live in their own "doorbells" array, not in "plugins", so plugin() cannot see
        // them.
        panel.put("doorbells", new JSONArray().put(new JSONObject().put("id", "bell1").put("name", "Front bell")));
        signIn("acc-bell");
        // A doorbell that rings shows its picture and message.
        DoorbellEndpoints.ring(StartedApplication.cloud, "panel-acc-bell", "bell1", "pic1");
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoorBellDialog);
        Dialog rang = ShadowDialog.getLatestDialog();
        // The message is built from the bell's name in the panel, "Front bell".
        assertEquals("Front bell is ringing", ((TextView) rang.findViewById(R.id.dialog_hint)).getText().toString());
        rang.findViewById(R.id.ok_btn).performClick();
        AccessoryEndpoints.addCode(StartedApplication.cloud, "!Dbell2", new JSONObject().put("id", "bell2").put("name", ""));

        // A scanned doorbell code, named, adds the doorbell at the panel.
        AppRun.scan(main, "!Dbell2");
        ModifyDoorBellFragment add = AppRun.top(main, ModifyDoorBellFragment.class);
        ((EditText) add.getView().findViewById(R.id.modify_plugs_input)).setText("Back bell");
        add.getView().findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> !add.isAdded());
        // The doorbell list shows both; one renamed and the other deleted change at the panel.
        SimplePlugsListFragment bells = openRow(R.string.device_managent_doorbell, SimplePlugsListFragment.class);
        AppRun.click(waitForText(bells.getView(), "Back bell"));
        ModifyDoorBellFragment rename = AppRun.top(main, ModifyDoorBellFragment.class);
        ((EditText) rename.getView().findViewById(R.id.modify_plugs_input)).setText("Garden bell");
        rename.getView().findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> !rename.isAdded());
        // The bell list is still open under the closed editor, so its row is searched in the same
        // view.
        View row = waitForText(bells.getView(), "Front bell");
        AppRun.click(AppRun.withText((View) row.getParent().getParent(), main.getString(R.string.smart_plugs_list_delete)));
        confirm();
        // Two bells before the delete, one after.
        AppRun.waitFor(() -> panel.optJSONArray("doorbells").length() == 1);
        bells.removeSelf();
        bells = openRow(R.string.device_managent_doorbell, SimplePlugsListFragment.class);
        waitForText(bells.getView(), "Garden bell");
        assertNull(AppRun.withText(bells.getView(), "Front bell"));
        bells.removeSelf();

        // The pictures the doorbells took are listed, and one deleted goes at the panel.
        DoorBellCapListFragment pictures = openRow(R.string.device_managent_doorbell_cap, DoorBellCapListFragment.class);
        row = waitForText(pictures.getView(), "Front bell");
        // Its signed download link goes over https.
        assertTrue(com.syvazo.util.SharedPrefs.Str("pic1").startsWith("https://"));
        AppRun.click(AppRun.withText((View) row.getParent().getParent(), main.getString(R.string.smart_plugs_list_delete)));
        confirm();
        AppRun.waitFor(() -> panel.optJSONArray("doorbellcaptures").length() == 0);
    }

    /**
     * No gap between creating the panel and signing in; tests that need to seed first call
     * addPanel and signIn themselves.
     */
    private void start(String uid) {
        addPanel(uid);
        signIn(uid);
    }

    private void addPanel(String uid) {
        // The password given here is the one signIn uses.
        StartedApplication.cloud.addUser(uid, "secret1", null, null);
        StartedApplication.cloud.addPanel(uid, "panel-" + uid, "Home");
        // For uid "acc-job" the panel id is "panel-acc-job"; ring and keepLive calls reach the
        // panel through this id or its "deviceid".
        panel = StartedApplication.cloud.panel("panel-" + uid);
    }

    private void signIn(String uid) {
        main = AppRun.signIn(AppRun.start(), uid, "secret1");
        // Granted after the app has started and before any scan in these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Taps the device settings row whose text is the string for name, then takes the topmost
     * fragment of type.
     */
    private <T extends Fragment> T openRow(int name, Class<T> type) {
        AppRun.click(waitForText(AppRun.fragment(main, DeviceSettingFragment.class).getView(), main.getString(name)));
        T fragment = AppRun.top(main, type);
        // Idles once before returning, so the new screen is in place before the caller looks at
        // its view.
        AppRun.idle();
        return fragment;
    }

    /** The count that the device settings' row of that name shows. */
    private String badge(int name) {
        // The row's label is found by text; the count sits beside it, under the same parent.
        View row = waitForText(AppRun.fragment(main, DeviceSettingFragment.class).getView(), main.getString(name));
        return ((TextView) ((View) row.getParent()).findViewById(R.id.device_management_plug_number)).getText().toString();
    }

    /** Waits for the row, has the panel report its ASK accessory offline, waits for the app's
     *  message of it and closes that; returns the row. */
    private View reportedOffline(View list, String name, String sendid) {
        View row = waitForText(list, name);
        // keepLive with false has the cloud report that sendid is offline for this panel.
        AccessoryEndpoints.keepLive(StartedApplication.cloud, panel.optString("deviceid"), sendid, false);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoundAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the alert does not sit over the row that the caller taps next.
        ShadowDialog.getLatestDialog().dismiss();
        return row;
    }

    /** Whether the accessory editor on top shows that it is offline. */
    private boolean offlineHintShown() {
        TextView hint = AppRun.top(main, ModifyASKPlugsFragment.class).getView().findViewById(R.id.plugin_status_hint);
        // Both checks matter: the hint must be visible and must hold the offline text.
        return hint.getVisibility() == View.VISIBLE && main.getString(R.string.plugin_offline_hint).contentEquals(hint.getText());
    }

    /** Waits for the app's message that the code is not one it knows, and closes it. */
    private void refused() {
        // Matches only a showing dialog whose content is the illegal_ID text, so an earlier,
        // dismissed dialog is not taken for this one.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && main.getString(R.string.illegal_ID).contentEquals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.alert_dialog_content)).getText()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Takes whatever dialog opened last, so it must be called right after the tap that opened the
     * delete prompt.
     */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_dialog_ok).performClick();
    }

    /**
     * Scans the plugins array in order and returns the first entry with that id, or null when none
     * matches; the delete waits rely on that null.
     */
    private JSONObject plugin(String id) {
        JSONArray plugins = panel.optJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            if (id.equals(plugins.optJSONObject(i).optString("id"))) {
                return plugins.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Each poll measures the tree at exactly 1080 wide and at most 4000 high, then lays it out at
     * the measured height, so list adapters build their rows before withText searches them.
     */
    private View waitForText(View root, String text) {
        AppRun.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return AppRun.withText(root, text) != null;
        });
        // Searched once more to return the view found once the wait ends.
        return AppRun.withText(root, text);
    }
}
