/*
 * Tests the member and contact list reached from the device settings: contacts are added by hand
 * or picked from the phone's contacts, then edited, limited in their call and SMS permissions, and
 * deleted. Each change is checked in the contacts array of the panel held by
 * StartedApplication.cloud, and in the names the list shows. openContacts sets the shared main and
 * deviceid fields and must run first. The helpers find every screen by a fragment tag equal to its
 * class's simple name, and PhoneContacts backs the picker test with one fixed person.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Both fields are set by openContacts, and every helper relies on them.
     */
    private MainActivity main;
    private String deviceid;

    /** Signs in, opens the device settings and their member row, which shows the contact list. */
    private void openContacts(String uid) {
        deviceid = "panel-" + uid;
        main = AppRun.startSignedIn(uid, "secret1", deviceid);
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        reopenList();
    }

    /**
     * Opens the member list by its label and waits until both the list view and its adapter exist;
     * it is called again after leaving the list, so the list is built afresh.
     */
    private void reopenList() {
        AppRun.click(AppRun.fragment(main, DeviceSettingFragment.class).getView(),
                main.getString(R.string.device_managent_member_setting));
        AppRun.waitFor(() -> view(ContactsListFragment.class, R.id.contact_list_view) != null
                && ((ListView) view(ContactsListFragment.class, R.id.contact_list_view)).getAdapter() != null);
    }

    /**
     * Returns null while the fragment is missing or its view is not yet created, so waiting
     * lambdas can poll it; a fragment added under another tag is not found.
     */
    private View view(Class<?> screen, int id) {
        android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(screen.getSimpleName());
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    /**
     * Clicks, then lets the looper run, so the next screen is in place before the caller goes on;
     * a missing view throws NullPointerException.
     */
    private void click(Class<?> screen, int id) {
        view(screen, id).performClick();
        AppRun.idle();
    }

    /** The names shown in the list's member and contact rows. */
    private List<String> rows() {
        ListView list = (ListView) view(ContactsListFragment.class, R.id.contact_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.contact_item_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the adapter position of the first row whose name equals the text; a missing name
     * throws an AssertionError that names it.
     */
    private int row(String name) {
        ListView list = (ListView) view(ContactsListFragment.class, R.id.contact_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.contact_item_name);
            if (text != null && name.contentEquals(text.getText())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void openRow(String name) {
        ListView list = (ListView) view(ContactsListFragment.class, R.id.contact_list_view);
        // No row view is passed; the click goes by position only, with id 0.
        list.performItemClick(null, row(name), 0);
        AppRun.idle();
    }

    /**
     * The panel's contacts array as the cloud holds it; optJSONArray gives null when the key is
     * absent.
     */
    private JSONArray contacts() {
        return StartedApplication.cloud.panel(deviceid).optJSONArray("contacts");
    }

    /**
     * Fills the name and phone fields of the open edit screen; nothing is saved until the left bar
     * button is clicked.
     */
    private void typeContact(String name, String phone) {
        ((EditText) view(ContactsEditFragment.class, R.id.contact_edit_name)).setText(name);
        ((EditText) view(ContactsEditFragment.class, R.id.change_phone)).setText(phone);
    }

    @Test
    public void addsEditsChoosesAndRemovesAContact() throws Exception {
        // Only the signed-in user, cora, is listed before any contact is added.
        openContacts("cora");
        assertEquals(List.of("cora"), rows());

        // The left bar button opens an action sheet whose option views have ids 0 and 1; id 0
        // opens an empty edit screen, and id 1 leads to the phone's contacts in the picker test.
        click(ContactsListFragment.class, R.id.common_bar_left);
        main.getSupportFragmentManager().findFragmentByTag("actionSheet").getView().findViewById(0).performClick();
        AppRun.idle();
        typeContact("Eve", "5550100");
        // Calls are switched on, and on the push screen only the system kind is turned on, so the
        // expected flags are call and call_sys on, call_info and call_sos off.
        AppRun.tap(view(ContactsEditFragment.class, R.id.permission_phone_switch));
        click(ContactsEditFragment.class, R.id.permission_phone_detail_text);
        AppRun.tap(view(ChoosePushFragment.class, R.id.permission_push_sys_switch));
        click(ChoosePushFragment.class, R.id.common_bar_back);
        click(ContactsEditFragment.class, R.id.common_bar_left);
        AppRun.waitFor(() -> rows().contains("Eve"));
        // The typed number is stored with a +1 prefix and a space: 5550100 becomes +1 5550100. SMS
        // was never touched, so sms and sms_sos being on is the default for a new contact.
        JSONObject eve = contacts().getJSONObject(0);
        assertEquals("+1 5550100", eve.getString("phone"));
        assertTrue(eve.getBoolean("call") && eve.getBoolean("call_sys") && !eve.getBoolean("call_info"));
        assertFalse(eve.getBoolean("call_sos"));
        assertTrue(eve.getBoolean("sms") && eve.getBoolean("sms_sos"));

        // Opened again, calls are on for system messages but still off for alarms.
        openRow("Eve");
        // The call tab row lists only the kinds that are on: the system tab is there, the alarm
        // tab is not.
        View callTabs = view(ContactsEditFragment.class, R.id.permission_phone_flowlayout);
        assertNotNull(AppRun.withText(callTabs, main.getString(R.string.contact_push_call_sys)));
        assertNull(AppRun.withText(callTabs, main.getString(R.string.contact_push_call_sos)));
        ((EditText) view(ContactsEditFragment.class, R.id.contact_edit_name)).setText("Eve Doe");
        // Only SMS is turned off this time; the call flags must come back unchanged from the save.
        AppRun.tap(view(ContactsEditFragment.class, R.id.permission_sms_switch));
        click(ContactsEditFragment.class, R.id.common_bar_left);
        AppRun.waitFor(() -> "Eve Doe".equals(contacts().optJSONObject(0).optString("name")));
        assertFalse(contacts().getJSONObject(0).getBoolean("sms"));
        assertTrue(contacts().getJSONObject(0).getBoolean("call"));
        assertFalse(contacts().getJSONObject(0).getBoolean("call_sos"));
        // Leaving and reopening the list rebuilds it, now with the new name after the member.
        click(ContactsListFragment.class, R.id.common_bar_back);
        reopenList();
        assertEquals(List.of("cora", "Eve Doe"), rows());

        openRow("Eve Doe");
        // Delete asks for confirmation in a dialog; after OK the array must be empty and the row
        // gone.
        click(ContactsEditFragment.class, R.id.contact_edit_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> contacts().length() == 0 && !rows().contains("Eve Doe"));
    }

    @Test
    public void anEmptyNumberIsRefused() {
        openContacts("cody");
        click(ContactsListFragment.class, R.id.common_bar_left);
        main.getSupportFragmentManager().findFragmentByTag("actionSheet").getView().findViewById(0).performClick();
        AppRun.idle();
        typeContact("Ned", "");
        click(ContactsEditFragment.class, R.id.common_bar_left);

        assertTrue(main.isFragmentInTop(ContactsEditFragment.class.getSimpleName()));
        assertEquals(0, contacts().length());
    }

    /** The phone's contacts: one person with a number. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Answers by URI path only. A path starting with /contacts gets one person, id 7, named
         * Liz, with a phone; every other query, such as the number lookup, gets the single number
         * 5550177 whatever its selection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                people.addRow(new Object[]{"7", "Liz", 1});
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[]{"5550177"});
            return phones;
        }

        /**
         * Returning true reports the provider as loaded; the write methods below change nothing
         * and report nothing changed.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addsAContactPickedFromThePhonesContacts() throws Exception {
        // Registers PhoneContacts under the contacts authority and grants the read permission
        // before sign-in.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openContacts("cleo");
        click(ContactsListFragment.class, R.id.common_bar_left);
        // Option 1 of the action sheet leads to a dialog whose OK opens the picker.
        main.getSupportFragmentManager().findFragmentByTag("actionSheet").getView().findViewById(1).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> view(ContactsPickerFragment.class, R.id.contact_picker_listview) != null
                && ((ListView) view(ContactsPickerFragment.class, R.id.contact_picker_listview)).getAdapter() != null);
        ListView picker = (ListView) view(ContactsPickerFragment.class, R.id.contact_picker_listview);
        // The first row is clicked on a view built straight from the adapter, which selects Liz;
        // the left bar button then adds the selection.
        picker.getAdapter().getView(0, null, picker).performClick();
        click(ContactsPickerFragment.class, R.id.common_bar_left);

        AppRun.waitFor(() -> rows().contains("Liz"));
        // The picked number gets the same +1 prefix as a typed one.
        assertEquals("+1 5550177", contacts().getJSONObject(0).getString("phone"));
    }
}
