/*
 * Drives the app's panel settings screens inside Robolectric and checks that each change reaches
 * the panel's JSON held by StartedApplication.cloud and shows again when its screen is reopened.
 * Each test signs in as its own user and panel, then clicks through the screens with AppRun,
 * reaching each screen through AppRun.top. Values are checked by polling the panel object with
 * AppRun.waitFor, because the app's commands land on it only after the looper runs. The field main
 * is shared with the helpers, so a test must start the app before calling any of them.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.ui.IOSSwitch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: the panel's settings, read from the panel, changed through the app's commands and shown
 * again after reload.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelSettingsTest {

    /**
     * Set by openSettings or directly by a test; every helper reads it, so it is null until a test
     * has started the app.
     */
    private MainActivity main;

    @Test
    public void settingsAreReadChangedAndShownAgainAfterReload() {
        // The waits below poll fields of this returned object, so they rely on the app's commands
        // changing this same object.
        JSONObject panel = openSettings("sam", "panel-sam");
        JSONObject advanced = panel.optJSONObject("settings").optJSONObject("advanced_setting");
        AppRun.click(main.getWindow().getDecorView(), "More");
        AdvancedSettingFragment more = AppRun.top(main, AdvancedSettingFragment.class);

        // Exit delay: 30 s from the panel, set to 1 min 30 s, and so again after reload.
        TimePicker2 delay = openExitDelay(more);
        assertEquals("30s", delay.timerPickerSeconds.getSelectedText());
        // Only the minutes change; the seconds stay at the panel's 30, so saving gives 1 * 60 + 30
        // = 90, which the next wait expects.
        delay.timerPickerMin.setDefault(1);
        delay.toSave();
        AppRun.waitFor(() -> advanced.optInt("exitdelay") == 90);
        // Reopening opens a second picker; the next line closes that one, not the first.
        assertEquals("1min", openExitDelay(more).timerPickerMin.getSelectedText());
        AppRun.top(main, TimePicker2.class).toClose();

        // Siren time: 3 min from the panel, set to 5 min.
        more.getView().findViewById(R.id.advanced_setting_sos_time).performClick();
        TimePicker siren = AppRun.top(main, TimePicker.class);
        assertEquals("3min", siren.timerPicker.getSelectedText());
        // After position 3 is picked, the wait expects sirenduration 5, so picker positions are
        // not minute counts one for one.
        siren.timerPicker.setDefault(3);
        siren.toSave();
        AppRun.waitFor(() -> advanced.optInt("sirenduration") == 5);

        // Panel password: typed twice, sent to the panel.
        more.getView().findViewById(R.id.advanced_setting_change_password).performClick();
        // The first dialog takes the new password and its OK opens a second dialog for the repeat.
        // typePassword always uses the latest dialog, so the two calls must run in this order.
        typePassword("1234");
        typePassword("1234");
        AppRun.waitFor(() -> "1234".equals(panel.optString("password")));
    }

    @Test
    public void aPickedTimeZoneReachesThePanelAndShowsAgainAfterReload() {
        JSONObject panel = openSettings("tim", "panel-tim");
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.more));
        AdvancedSettingFragment more = AppRun.top(main, AdvancedSettingFragment.class);
        more.getView().findViewById(R.id.device_management_timezone_setting).performClick();
        TimeZoneFragment zones = zones();
        // marked reads the row whose select mark is visible, so this checks the panel's current
        // zone before any change.
        assertEquals("UTC", marked(zones.choosePhoneZoneListview));
        // Row 2 is expected to be Europe/Berlin; the position is also passed as the row id.
        zones.choosePhoneZoneListview.performItemClick(null, 2, 2);
        zones.getView().findViewById(R.id.common_bar_right).performClick();
        AppRun.waitFor(() -> "Europe/Berlin".equals(panel.optJSONObject("settings").optString("timezone")));
        // Without this wait the next tap finds the old screen still in the stack and opens no
        // fresh copy.
        closed(TimeZoneFragment.class);

        more.getView().findViewById(R.id.device_management_timezone_setting).performClick();
        // zones() is called again to get the new screen and to wait until it has listed the zones.
        assertEquals("Europe/Berlin", marked(zones().choosePhoneZoneListview));
    }

    /** The time zone screen, once it lists the panel's zones. */
    private TimeZoneFragment zones() {
        TimeZoneFragment zones = AppRun.top(main, TimeZoneFragment.class);
        // The list is filled only after the zones arrive, so it must exist and have rows before
        // marked can read it.
        AppRun.waitFor(() -> zones.choosePhoneZoneListview != null && zones.choosePhoneZoneListview.getCount() > 0);
        return zones;
    }

    /** The text of the list's marked row, or null. */
    private static String marked(ListView list) {
        // Each row is built fresh through the adapter with no view to reuse, so rows outside the
        // visible part are checked too. The first row with its mark visible wins, and null means
        // no row is marked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.choose_phone_zone_item_select).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.choose_phone_zone_item_name)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void anOutOfRangeDelayAnEmptyPanelPasswordAndAnEmptySiaAccountAreRefused() {
        JSONObject panel = openSettings("sue", "panel-sue");
        AppRun.click(main.getWindow().getDecorView(), "More");
        AdvancedSettingFragment more = AppRun.top(main, AdvancedSettingFragment.class);

        TimePicker2 delay = openExitDelay(more);
        // Nine minutes plus the kept 30 seconds is 570 s. The app answers with a ConfirmDialog
        // instead of a command, so exitdelay stays at the panel's 30.
        delay.timerPickerMin.setDefault(9);
        delay.toSave();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(30, panel.optJSONObject("settings").optJSONObject("advanced_setting").optInt("exitdelay"));

        more.getView().findViewById(R.id.advanced_setting_change_password).performClick();
        // An empty entry leaves the dialog open and sends nothing, so the panel keeps its earlier
        // password.
        typePassword("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0000", panel.optString("password"));
        ShadowDialog.getLatestDialog().dismiss();
        // The dialog is dismissed first, so the next clicks reach the settings screens.
        more.toClose();

        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.device_management_safe_label));
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.advanced_setting_cms));
        CmsFragment cms = AppRun.top(main, CmsFragment.class);
        // The CMS screen adds its protocol form as a child fragment later, so this waits for it
        // and then takes the first child as the SIA form.
        AppRun.waitFor(() -> cms.getChildFragmentManager().getFragments().size() > 0);
        SiaProtocolFragment sia = (SiaProtocolFragment) cms.getChildFragmentManager().getFragments().get(0);
        sia.mPrimaryIpAddress.setText("10.0.0.2");
        sia.mPrimaryPort.setText("7000");
        cms.toSave();
        // Nothing is expected to be sent, so the test idles once instead of waiting for a change,
        // then checks that info has no keys.
        AppRun.idle();
        assertEquals(0, panel.optJSONArray("cms").optJSONObject(0).optJSONObject("info").length());
        sia.mAccountNumber.setText("1234");
        cms.toSave();
        AppRun.waitFor(() -> "1234".equals(panel.optJSONArray("cms").optJSONObject(0).optJSONObject("info").optString("account_number")));
    }

    @Test
    public void zonesReadyToArmAndContactIdAreChangedAndShownAgainAfterReload() throws Exception {
        JSONObject panel = openSettings("zoe", "panel-zoe");
        // The door sensor is added before any zone screen opens, so the screens that load the
        // plugins list it as their only zone.
        JSONObject door = new JSONObject().put("id", "d1").put("name", "Front door").put("subcategory", "0B");
        panel.optJSONArray("plugins").put(door);
        View root = main.getWindow().getDecorView();

        // Home arm: the door sensor is listed off and switched on.
        AppRun.click(root, main.getString(R.string.device_managent_home_arm));
        // It starts off; this tap turns it on before the save.
        AppRun.tap(zoneSwitch());
        AppRun.top(main, DefineHomeArmFragment.class).toSave();
        AppRun.waitFor(() -> door.optBoolean("homearmenable"));
        closed(DefineHomeArmFragment.class);
        AppRun.click(root, main.getString(R.string.device_managent_home_arm));
        assertTrue(zoneSwitch().isOn());
        AppRun.top(main, DefineHomeArmFragment.class).toBack();

        // Entry delay: 30 s from the panel, set to 1 min 30 s with the door sensor delayed.
        AppRun.click(root, "More");
        AdvancedSettingFragment more = AppRun.top(main, AdvancedSettingFragment.class);
        more.getView().findViewById(R.id.advanced_setting_entry_delay).performClick();
        // The panel's 30 s entry delay shows as 30''; after the change to 90 s, it shows as
        // 1'30''.
        AppRun.waitFor(() -> "30''".equals(AppRun.top(main, DefineHomeArmFragment.class).entryDelayText.getText().toString()));
        AppRun.top(main, DefineHomeArmFragment.class).toTimerPicker();
        TimePicker2 delay = AppRun.top(main, TimePicker2.class);
        // As with the exit delay, minute 1 plus the kept 30 seconds gives the 90 checked below.
        delay.timerPickerMin.setDefault(1);
        delay.toSave();
        // After the picker closes, the same screen lists the zone switch for the entry delay; this
        // tap turns it on for the door.
        AppRun.tap(zoneSwitch());
        AppRun.top(main, DefineHomeArmFragment.class).toSave();
        AppRun.waitFor(() -> door.optBoolean("entrydelayenable"));
        assertEquals(90, panel.optJSONObject("settings").optJSONObject("advanced_setting").optInt("entrydelay"));
        closed(DefineHomeArmFragment.class);
        more.getView().findViewById(R.id.advanced_setting_entry_delay).performClick();
        AppRun.waitFor(() -> "1'30''".equals(AppRun.top(main, DefineHomeArmFragment.class).entryDelayText.getText().toString()));
        AppRun.top(main, DefineHomeArmFragment.class).toBack();
        more.toClose();

        // Ready to arm: with a door sensor the switch shows; switched on.
        AppRun.click(root, "Ready to arm");
        ReadyToArmSettingFragment ready = AppRun.top(main, ReadyToArmSettingFragment.class);
        AppRun.waitFor(() -> ready.btnIsReadyToArm.isShown());
        AppRun.tap(ready.btnIsReadyToArm);
        AppRun.waitFor(() -> panel.optBoolean("readytoarm"));
        // Closed and awaited before reopening, so the second click opens a fresh screen that loads
        // the saved value.
        ready.close();
        closed(ReadyToArmSettingFragment.class);
        AppRun.click(root, "Ready to arm");
        ReadyToArmSettingFragment readyAgain = AppRun.top(main, ReadyToArmSettingFragment.class);
        AppRun.waitFor(() -> readyAgain.btnIsReadyToArm.isShown() && readyAgain.btnIsReadyToArm.isOn());
        readyAgain.close();

        // Contact ID: a four-character code and a phone number.
        AppRun.click(root, main.getString(R.string.device_management_safe_label));
        AppRun.click(root, main.getString(R.string.advanced_setting_contactid));
        ContactIdFragment contactId = AppRun.top(main, ContactIdFragment.class);
        contactId.contactId.setText("A1B2");
        contactId.phoneText.setText("5551234");
        // The phone zone is picked in the chooser that a tap on its field opens.
        AppRun.tap(contactId.phoneZone);
        // zoneNames and zoneCodes are read as parallel arrays: the same index gives the United
        // Kingdom's name and then its countrycode.
        int uk = java.util.Arrays.asList(ChoosePhoneZoneFragment.zoneNames).indexOf("United Kingdom");
        ((android.widget.ListView) AppRun.top(main, ChoosePhoneZoneFragment.class).getView()
                .findViewById(R.id.choose_phone_zone_listview)).performItemClick(null, uk, uk);
        // Lets the chooser hand its pick back to the contact ID screen before the save reads it.
        AppRun.idle();
        contactId.toSave();
        AppRun.waitFor(() -> "A1B2".equals(panel.optJSONObject("contactid").optString("contactidcode")));
        assertEquals(ChoosePhoneZoneFragment.zoneCodes[uk], panel.optJSONObject("contactid").optString("countrycode"));
        closed(ContactIdFragment.class);
        AppRun.click(root, main.getString(R.string.advanced_setting_contactid));
        ContactIdFragment contactIdAgain = AppRun.top(main, ContactIdFragment.class);
        // The reopened screen fills its fields after loading, so the phone field is awaited and
        // the code field is read after it.
        AppRun.waitFor(() -> "5551234".equals(contactIdAgain.phoneText.getText().toString()));
        assertEquals("A1B2", contactIdAgain.contactId.getText().toString());
    }

    @Test
    public void sosIsSetUpWithAPasswordAndAMessageAndShownAgainAfterReload() {
        JSONObject panel = openSettings("sid", "panel-sid");
        AppRun.click(main.getWindow().getDecorView(), "More");
        AdvancedSettingFragment more = AppRun.top(main, AdvancedSettingFragment.class);
        more.getView().findViewById(R.id.advanced_setting_sos_setting).performClick();
        SosSettingFragment sos = AppRun.top(main, SosSettingFragment.class);
        // The password row stays hidden while the description switch is off, which is the panel's
        // starting state.
        AppRun.waitFor(() -> !sos.sosSettingPassword.isShown());
        // Turning the switch on opens the password dialog, typed twice, and the repeat's OK opens
        // the message dialog read next.
        AppRun.tap(sos.sosSettingDescriptionSwitch);
        typePassword("4321");
        typePassword("4321");
        View message = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) message.findViewById(R.id.sos_message_input)).setText("Help at home");
        message.findViewById(R.id.sos_message_dialog_save).performClick();
        AppRun.waitFor(() -> "Help at home".equals(panel.optJSONObject("sos").optString("sms")));
        assertEquals("4321", panel.optString("sospassword"));
        sos.toClose();
        closed(SosSettingFragment.class);

        more.getView().findViewById(R.id.advanced_setting_sos_setting).performClick();
        SosSettingFragment again = AppRun.top(main, SosSettingFragment.class);
        AppRun.waitFor(() -> again.sosSettingSosMessage.isShown() && again.sosSettingDescriptionSwitch.isOn());
        again.sosSettingSosMessage.performClick();
        // ButterKnife takes no other click until the looper has turned once after this one.
        AppRun.idle();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Help at home", ((TextView) shown.findViewById(R.id.sos_message_input)).getText().toString());
    }

    @Test
    public void sirensSettingsReachThePanelAndShowAgainAfterReload() throws Exception {
        JSONObject panel = openSettings("sia", "panel-sia");
        JSONObject coded = new JSONObject().put("id", "QUEjRWeAIA").put("name", "Yard siren").put("category", 4)
                .put("subcategory", "14").put("siren_setting", "0,0,0,1,0,2,1,1,10,10");
        JSONObject ask = new JSONObject().put("id", "!Isiren1").put("sendid", "s1").put("stype", "21")
                .put("name", "Hall siren").put("advancesetting", "01,00,00");
        panel.optJSONArray("plugins").put(coded).put(ask);

        // The arm alert of each siren is turned on and saved after the warning: the panel keeps it
        // in the ten plain fields of the coded siren and in the first of the ASK siren's three bytes.
        turnArmAlertOn(openSiren(0, ModifyPlugsFragment.class));
        AppRun.waitFor(() -> "0,0,1,1,0,2,1,1,10,10".equals(coded.optString("siren_setting")));
        closeSiren(ModifyPlugsFragment.class);
        turnArmAlertOn(openSiren(1, ModifyASKPlugsFragment.class));
        AppRun.waitFor(() -> "21,00,00".equals(ask.optString("advancesetting")));
        closeSiren(ModifyASKPlugsFragment.class);

        assertTrue(openSiren(0, ModifyPlugsFragment.class).sirenSettingArmSwitch.isOn());
        // The settings screen is closed first, so closeSiren finds it gone from the stack.
        AppRun.top(main, SirenSettingFragment.class).close();
        closeSiren(ModifyPlugsFragment.class);
        assertTrue(openSiren(1, ModifyASKPlugsFragment.class).sirenSettingArmSwitch.isOn());
    }

    @Test
    public void theSelfTestOpensOnASecondTapOfTheSystemLabelArmsThePanelAndHearsThePush() throws Exception {
        // Unlike openSettings, this start is one where the message language counts as set, and the
        // test opens the settings tab itself.
        main = AppRun.startSignedInLanguageSet("tia", "secret1", "panel-tia");
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        View system = main.findViewById(R.id.app_setting_system_label);
        system.performClick();
        // The second tap opens the self test only 5 to 10 s after the first, by the wall clock.
        long second = System.currentTimeMillis() + 5500;
        AppRun.waitFor(() -> System.currentTimeMillis() > second);
        system.performClick();
        SelfTestFragment selfTest = AppRun.top(main, SelfTestFragment.class);

        selfTest.selfStart.performClick();
        // Waits for the push label to show the expected text, which appears once the push arrives.
        AppRun.waitFor(() -> "push成功".contentEquals(selfTest.selfTestPush.getText()));
        // Arming through the self test is checked at the cloud side and by the arm label's
        // expected text.
        assertEquals(com.syvazo.standin.CloudStandIn.ARMED, StartedApplication.cloud.armState("panel-tia"));
        assertEquals("任务执行成功", selfTest.selfTestArm.getText().toString());
    }

    @Test
    public void theMessageLanguageIsAskedForAtTheFirstArmAndThePanelArmsOnceItIsSet() {
        // This start leaves the language unset, so the first arm tap opens the language screen
        // instead of arming.
        main = AppRun.startSignedIn("mia", "secret1", "panel-mia");
        JSONObject panel = StartedApplication.cloud.panel("panel-mia");
        main.findViewById(R.id.toolbar_arm_status).performClick();
        ChangeMessageFragment message = AppRun.top(main, ChangeMessageFragment.class);
        AppRun.waitFor(() -> "English".contentEquals(message.changeMessageType.getText()));
        message.getView().findViewById(R.id.ll_content).performClick();
        android.app.AlertDialog languages = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the language list is expected to be Deutsch; the label changes at once, before
        // any command.
        languages.getListView().performItemClick(null, 1, 1);
        assertEquals("Deutsch", message.changeMessageType.getText().toString());
        AppRun.idle();
        // Leaving the screen sends the choice, which reaches the panel as devicetext "de".
        message.getView().findViewById(R.id.common_bar_left).performClick();
        AppRun.waitFor(() -> "de".equals(panel.optString("devicetext")));
        closed(ChangeMessageFragment.class);

        // After a reload the text counts as set, so the arm button arms the panel.
        com.syvazo.util.CommonDataUtil.getInstance().getAllData();
        AppRun.waitFor(() -> com.syvazo.util.CommonDataUtil.getInstance().getMultiDataEntry().getResult().isHasdevicetextset()
                && main.wsIsConnect());
        main.findViewById(R.id.toolbar_arm_status).performClick();
        AppRun.waitFor(() -> StartedApplication.cloud.armState("panel-mia") == com.syvazo.standin.CloudStandIn.ARMED);
    }

    /** Opens the siren list from the settings, the siren in the row and its settings. */
    private SirenSettingFragment openSiren(int row, Class<? extends BaseFragment> editor) {
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.device_managent_wireless));
        SimplePlugsListFragment sirens = AppRun.top(main, SimplePlugsListFragment.class);
        android.widget.ListView list = sirens.getView().findViewById(R.id.smart_plugs_list);
        // Exactly two rows are awaited, the two sirens the siren test adds, so this helper fits
        // only that setup.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, row, row);
        // The editor's siren_setting row opens the settings screen; idling lets it become the top
        // screen before it is returned.
        AppRun.top(main, editor).getView().findViewById(R.id.siren_setting).performClick();
        AppRun.idle();
        return AppRun.top(main, SirenSettingFragment.class);
    }

    private void turnArmAlertOn(SirenSettingFragment settings) {
        // Requires the switch to start off, so the one tap below turns it on.
        assertTrue(!settings.sirenSettingArmSwitch.isOn());
        AppRun.tap(settings.sirenSettingArmSwitch);
        // Leaving through the left bar button shows a warning dialog; after one idle it is the
        // latest dialog, and its OK confirms the save.
        settings.getView().findViewById(R.id.common_bar_left).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
    }

    /** Waits until the saved settings screen has closed, then closes the siren's editor and the list. */
    private void closeSiren(Class<? extends BaseFragment> editor) {
        closed(SirenSettingFragment.class);
        // The editor and then the list are removed, so the next openSiren starts again from the
        // settings.
        AppRun.top(main, editor).removeSelf();
        AppRun.top(main, SimplePlugsListFragment.class).removeSelf();
    }

    private JSONObject openSettings(String uid, String deviceid) {
        // Each test uses its own uid and deviceid with the same password, so panels do not share
        // state.
        main = AppRun.startSignedIn(uid, "secret1", deviceid);
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        // Returns the panel's JSON after the settings tab has opened and the looper has run.
        return StartedApplication.cloud.panel(deviceid);
    }

    private TimePicker2 openExitDelay(AdvancedSettingFragment more) {
        // Returns the top TimePicker2, which is the one this click opened.
        more.getView().findViewById(R.id.advanced_setting_exit_delay).performClick();
        return AppRun.top(main, TimePicker2.class);
    }

    /** The switch of the only zone on the open home-arm or entry-delay screen. */
    private IOSSwitch zoneSwitch() {
        DefineHomeArmFragment zones = AppRun.top(main, DefineHomeArmFragment.class);
        // The switches appear only after the zones load; the second find again returns the first
        // IOSSwitch in the tree, which is the lone zone's.
        AppRun.waitFor(() -> AppRun.find(zones.getView(), IOSSwitch.class::isInstance) != null);
        return (IOSSwitch) AppRun.find(zones.getView(), IOSSwitch.class::isInstance);
    }

    /**
     * Waits until the screen has left the stack: a loading overlay on top of a saving screen hides it
     * but keeps it there, and the app opens no second copy of a screen that is still there.
     */
    private void closed(Class<?> type) {
        // Checks every fragment the activity's manager holds, not only the visible one, since a
        // hidden screen still blocks a new copy.
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().noneMatch(type::isInstance));
    }

    /** Types into the open password dialog and presses its OK. */
    private void typePassword(String password) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridPasswordView input = dialog.findViewById(R.id.password_dialog_input);
        // Text goes in through the input connection the view creates, as a keyboard would enter
        // it. Then the OK is pressed, and idling lets the next dialog or command follow.
        input.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(password, 1);
        dialog.findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.idle();
    }
}
