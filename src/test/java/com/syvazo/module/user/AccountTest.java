/*
 * Drives the app under Robolectric against StartedApplication.cloud and AccountEndpoints to check
 * the user page's account screens: mail, phone bind and unbind with sent codes, password, leaving
 * a panel, avatar upload, deletion, panel renaming and refusal of bad input. Each test first calls
 * signIn, which adds the account and a panel to the cloud, starts MainActivity, redirects uploads
 * and fills main and zone for the later steps. Results are checked in two places: the cloud's JSON
 * records, read through the account object signIn returns, and the app's views and CommonDataUtil.
 */
package com.syvazo.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.ui.BaseToastFragment;
import com.syvazo.module.settting.ui.ChangeEmailFragment;
import com.syvazo.module.settting.ui.ChangePasswordFragment;
import com.syvazo.module.settting.ui.ChangePhoneFragment;
import com.syvazo.module.settting.ui.ChangeUidFragment;
import com.syvazo.module.settting.ui.MyDeviceFragment;
import com.syvazo.module.settting.ui.UnbindPhoneFragment;
import com.syvazo.standin.AccountEndpoints;
import com.syvazo.ui.ActionSheet;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Job 14: from the user page the account's mail, phone, password, panels and avatar are changed at
 * the cloud stand-in, and the account is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by signIn, and set again by the rename test after a restart; every helper works on this
     * activity.
     */
    private MainActivity main;
    /**
     * The user page of main; openUserPage must refresh it whenever main is replaced, since the old
     * fragment belongs to the finished activity.
     */
    private UserZoneFragment zone;

    @Test
    public void mailPhonePasswordPanelsAvatarAreChangedAndTheAccountIsDeleted() throws Exception {
        // The account and a second panel are added before signIn; signIn then skips adding the
        // user because the uid exists, and adds panel-ann, so the account holds two panels.
        StartedApplication.cloud.addUser("acc-ann", "secret1", null, null);
        StartedApplication.cloud.addPanel("acc-ann", "panel-ann-2", "Cabin");
        JSONObject user = signIn("acc-ann", "secret1", "panel-ann");

        // Mail: bound at the stand-in.
        zone.emailRingLayout.performClick();
        ((EditText) AppRun.top(main, ChangeEmailFragment.class).getView().findViewById(R.id.change_email)).setText("ann@example.com");
        // The send button is enabled only for a well-formed address, as the refusal test checks.
        AppRun.top(main, ChangeEmailFragment.class).getView().findViewById(R.id.change_email_send).performClick();
        // Passes once the cloud has stored the new address on the account record.
        AppRun.waitFor(() -> "ann@example.com".equals(user.optString("mail")));
        // The app confirms that the mail was sent before the user goes on.
        AppRun.top(main, BaseToastFragment.class);

        // Phone: a code is sent, the code binds the phone; then it is unbound with a new code.
        bindPhone("5550123");
        // bindPhone has already asked for a code, so the cloud holds one for this account to be
        // typed back.
        String code = AccountEndpoints.sentCode("acc-ann");
        ((EditText) AppRun.top(main, ChangePhoneFragment.class).getView().findViewById(R.id.change_phone_message)).setText(code);
        AppRun.top(main, ChangePhoneFragment.class).getView().findViewById(R.id.change_phone_send).performClick();
        // The stored phone is the zone's code, a space and the number: zone "+1 United States"
        // with 5550123 gives "+1 5550123".
        AppRun.waitFor(() -> "+1 5550123".equals(user.optString("phone")));
        // The user page hides the phone warning once a phone is bound and shows it again after
        // unbinding, as the second wait below checks.
        AppRun.waitFor(() -> zone.phoneWarningIcon.getVisibility() == View.INVISIBLE);
        zone.phoneRingLayout.performClick();
        AppRun.top(main, ChangePhoneFragment.class).getView().findViewById(R.id.change_phone_unbind).performClick();
        // The unbind screen asks for a fresh code, so sentCode is read again once that screen is
        // on top rather than reusing code.
        View unbind = AppRun.top(main, UnbindPhoneFragment.class).getView();
        ((EditText) unbind.findViewById(R.id.change_phone_message)).setText(AccountEndpoints.sentCode("acc-ann"));
        unbind.findViewById(R.id.change_phone_unbind).performClick();
        // optString gives an empty string both for an empty phone and for a missing key, so either
        // passes.
        AppRun.waitFor(() -> user.optString("phone").isEmpty());
        AppRun.waitFor(() -> zone.phoneWarningIcon.getVisibility() == View.VISIBLE);

        // Password: the old one is checked, the new one is stored.
        zone.keyRingLayout.performClick();
        // Old, new and repeat; the old one must match the stored secret1 for the change to reach
        // the cloud.
        typePasswords("secret1", "secret2", "secret2");
        AppRun.waitFor(() -> "secret2".equals(user.optString("password")));

        // Panels: both listed; the one not shown is left.
        String other = CommonDataUtil.getInstance().getCurrentDeviceId().equals("panel-ann") ? "panel-ann-2" : "panel-ann";
        zone.deviceRingLayout.performClick();
        View list = AppRun.top(main, MyDeviceFragment.class).getView();
        android.widget.ListView panels = list.findViewById(R.id.my_device_listview);
        // With two panels bound the list holds four rows; the one-panel rename test expects two.
        AppRun.waitFor(() -> panels.getAdapter() != null && panels.getAdapter().getCount() == 4);
        // Row 3 is taken to be the panel that is not current; the wait below checks that the
        // account has left other, not the current panel.
        panels.performItemClick(null, 3, 3);
        AppRun.idle();
        // Button 2 of the panel's action sheet, then the confirmation in the alert that follows.
        sheetButton(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> !StartedApplication.cloud.panel(other).optJSONObject("members").has("acc-ann"));
        // The app's own cached user must drop to one panel as well, not only the cloud's member
        // list.
        AppRun.waitFor(() -> CommonDataUtil.getInstance().getUser().getResult().getDevice().size() == 1);
        // Back to the user page so that its avatar and name views are the ones on screen.
        main.onBackPressed();
        AppRun.idle();

        // Avatar: picked, cropped and uploaded; the user's photo is the stored picture.
        zone.getView().findViewById(R.id.user_zone_avatar).performClick();
        AppRun.idle();
        // Button 0 of the avatar sheet starts the picker activity read below.
        sheetButton(0);
        // A 300 by 300 PNG written to a temporary file is the picture returned as the pick result.
        File picture = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity the sheet started; answering it with RESULT_OK and the file's Uri acts as
        // the user's pick.
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.idle();
        // Saving the crop uploads through the manager set by pointUploadsHere and stores the
        // upload's key as the account's photo.
        zone.getView().findViewById(R.id.user_zone_crop_save).performClick();
        AppRun.waitFor(() -> !user.optString("photo").isEmpty());
        // The photo value must name a file the upload endpoint actually received.
        assertNotNull(AccountEndpoints.upload.file(user.optString("photo")));
        // The app's cached user must then show the same photo as the cloud record.
        AppRun.waitFor(() -> user.optString("photo").equals(CommonDataUtil.getInstance().getUser().getResult().getPhoto()));

        // Delete: confirmed twice, the password typed, the account is gone.
        zone.getView().findViewById(R.id.user_zone_name).performClick();
        // Deletion starts from the account-name screen; two confirmations and then a password
        // dialog follow.
        AppRun.top(main, ChangeUidFragment.class).getView().findViewById(R.id.change_uid_unbind).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        // The password typed is secret2, the one set by the password step earlier in this test.
        AppRun.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_input)).setText("secret2");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> !StartedApplication.cloud.users().containsKey("acc-ann"));
        // Signed out with the login screen shown over the welcome screen.
        AppRun.waitFor(() -> main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        // Deleting the account also leaves it a member of neither panel it held.
        assertFalse(StartedApplication.cloud.panel("panel-ann").optJSONObject("members").has("acc-ann")
                || StartedApplication.cloud.panel("panel-ann-2").optJSONObject("members").has("acc-ann"));
    }

    @Test
    public void aRenamedPanelShowsItsNewNameInMyDevicesAfterReload() {
        // A single panel here, so the list holds two rows and row 1 is that panel.
        signIn("acc-ren", "secret1", "panel-ren");
        zone.deviceRingLayout.performClick();
        android.widget.ListView panels = AppRun.top(main, MyDeviceFragment.class).getView().findViewById(R.id.my_device_listview);
        AppRun.waitFor(() -> panels.getAdapter() != null && panels.getAdapter().getCount() == 2);
        panels.performItemClick(null, 1, 1);
        AppRun.idle();
        // Button 0 of the panel sheet opens the naming dialog.
        sheetButton(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_input)).setText("Cabin");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> "Cabin".equals(StartedApplication.cloud.panel("panel-ren").optString("name")));

        // A new start signs in again and lists the panels as the stand-in keeps them.
        String token = SharedPrefs.Str("token");
        // The token is read before finish so the wait below can tell that the new start signed in
        // again and replaced it.
        main.finish();
        // A new activity; zone still points into the old one until openUserPage runs.
        main = AppRun.start();
        AppRun.waitFor(() -> !token.equals(SharedPrefs.Str("token")));
        openUserPage();
        zone.deviceRingLayout.performClick();
        android.widget.ListView again = AppRun.top(main, MyDeviceFragment.class).getView().findViewById(R.id.my_device_listview);
        AppRun.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        // The row view for position 1 is built straight from the adapter and must contain the new
        // name.
        assertNotNull(AppRun.withText(again.getAdapter().getView(1, null, again), "Cabin"));
    }

    @Test
    public void aBadMailAnEmptyOrWrongCodeAndMismatchedOrWrongPasswordsAreRefused() {
        JSONObject user = signIn("acc-bob", "secret1", "panel-bob");

        zone.emailRingLayout.performClick();
        View mail = AppRun.top(main, ChangeEmailFragment.class).getView();
        ((EditText) mail.findViewById(R.id.change_email)).setText("bob-at-example");
        // Without an at sign the address is refused before any request: the send button stays
        // disabled.
        assertFalse(mail.findViewById(R.id.change_email_send).isEnabled());
        ((EditText) mail.findViewById(R.id.change_email)).setText("bob@example.com");
        assertTrue(mail.findViewById(R.id.change_email_send).isEnabled());
        main.onBackPressed();
        AppRun.idle();

        bindPhone("5550177");
        View phone = AppRun.top(main, ChangePhoneFragment.class).getView();
        // Send is pressed with the code field still empty; a code for the account must still be on
        // record, and it is used below.
        phone.findViewById(R.id.change_phone_send).performClick();
        AppRun.idle();
        // A valid code with a character put in front is wrong by construction, so the app must
        // show its wrong-code message.
        assertNotNull(AccountEndpoints.sentCode("acc-bob"));
        ((EditText) phone.findViewById(R.id.change_phone_message)).setText("x" + AccountEndpoints.sentCode("acc-bob"));
        phone.findViewById(R.id.change_phone_send).performClick();
        AppRun.waitFor(() -> main.getString(R.string.forget_password_error_code).equals(AppRun.dialogText()));
        // The refused code leaves the account without a phone.
        assertEquals("", user.optString("phone"));
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        AppRun.idle();

        zone.keyRingLayout.performClick();
        // New and repeat differ; typePasswords ends idle, so the mismatch dialog can be read at
        // once without waiting.
        typePasswords("secret1", "secret2", "secret3");
        assertEquals(main.getString(R.string.password_not_match), AppRun.dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // Matching new passwords but a wrong old one: the stored password stays secret1 and the
        // password screen stays on top.
        typePasswords("secret9", "secret2", "secret2");
        AppRun.idle();
        assertEquals("secret1", user.optString("password"));
        assertTrue(main.isFragmentInTop(ChangePasswordFragment.class.getSimpleName()));
    }

    /** Signs in as a new, bound user of the stand-in with one panel and opens the user page. */
    private JSONObject signIn(String uid, String password, String deviceid) {
        // The first test adds this user itself with a second panel, so the user is created only if
        // absent; the panel is added on every call.
        if (!StartedApplication.cloud.users().containsKey(uid)) {
            StartedApplication.cloud.addUser(uid, password, null, null);
        }
        StartedApplication.cloud.addPanel(uid, deviceid, "Home");
        // The tests' waits read the account's cloud-side changes through this record.
        JSONObject user = StartedApplication.cloud.users().get(uid);
        try {
            // Marks the account bound before the app starts and signs in; put declares
            // JSONException, so it is rethrown as an AssertionError to fail the test.
            user.put("isbind", true);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        main = AppRun.start();
        // Camera permission is granted up front for the avatar step.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Set after start and before sign-in, so uploads made during the test go to the local
        // upload endpoint.
        pointUploadsHere();
        AppRun.signIn(main, uid, password);
        openUserPage();
        return user;
    }

    /**
     * Swipes main to the user page, lets the looper settle and stores the page's fragment in zone.
     */
    private void openUserPage() {
        main.smoothToUser();
        AppRun.idle();
        zone = AppRun.fragment(main, UserZoneFragment.class);
    }

    /** Opens the phone screen, picks a zone, types the number and asks for a code. */
    private void bindPhone(String number) {
        zone.phoneRingLayout.performClick();
        View phone = AppRun.top(main, ChangePhoneFragment.class).getView();
        ((EditText) phone.findViewById(R.id.change_phone_zone)).setText("+1 United States");
        ((EditText) phone.findViewById(R.id.change_phone)).setText(number);
        phone.findViewById(R.id.change_phone_send).performClick();
        // The code field's layout turns visible once a code has been requested, the sign that the
        // cloud now holds one.
        AppRun.waitFor(() -> phone.findViewById(R.id.change_phone_message_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Fills the three fields of the password screen on top and saves; it ends idle so callers can
     * check dialogs and the stored password straight away.
     */
    private void typePasswords(String old, String password, String again) {
        View screen = AppRun.top(main, ChangePasswordFragment.class).getView();
        ((EditText) screen.findViewById(R.id.change_password_old_input)).setText(old);
        ((EditText) screen.findViewById(R.id.change_password_new_input)).setText(password);
        ((EditText) screen.findViewById(R.id.change_password_confirm_input)).setText(again);
        screen.findViewById(R.id.change_password_save).performClick();
        AppRun.idle();
    }

    /**
     * Takes the index as a view id, so it relies on the sheet giving each button its position as
     * id; with no sheet under the tag "actionSheet" the lookup is null and the call throws.
     */
    private void sheetButton(int index) {
        ActionSheet sheet = (ActionSheet) main.getSupportFragmentManager().findFragmentByTag("actionSheet");
        sheet.getView().findViewById(index).performClick();
        AppRun.idle();
    }

    /** The app's upload manager put to the upload stand-in on this machine. */
    private static void pointUploadsHere() {
        // The upload base URL serves as both addresses of a FixedZone; the field is static (set on
        // null), so the new manager serves the whole application, and reflection errors fail the
        // test.
        try {
            ServiceAddress address = new ServiceAddress(AccountEndpoints.upload.baseUrl());
            Field manager = SyvaZoApplication.class.getDeclaredField("uploadManager");
            manager.setAccessible(true);
            manager.set(null, new UploadManager(new Configuration.Builder().zone(new FixedZone(address, address)).build()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
