/*
 * Checks three member screens in one run against max's panel: changing another member's role and
 * push switch, sharing the panel, and binding the account to a new name and password. Each step
 * acts through the app, then polls the panel's members or sharecodes object in
 * StartedApplication.cloud, and reopens the member screen to see the stored state. Screens are
 * closed with removeSelf, so each list is built again when reopened. openMember and row find a
 * member by the name shown in the list's attached rows.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the members' roles, sharing the panel as a QR of the code the cloud gives, and binding the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    @Test
    public void aRoleChangeIsSavedSharingShowsTheCloudsCodeAsQrAndBindingRenamesTheAccount() throws Exception {
        MainActivity main = AppRun.startSignedIn("max", "secret1", "panel-max");
        JSONObject panel = StartedApplication.cloud.panel("panel-max");
        StartedApplication.cloud.addUser("mia", "secret1", null, null);
        // mia joins the panel with role 20, which the member screen shows as the user label.
        panel.optJSONObject("members").put("mia", 20);
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();

        // Role change: mia, a user, is made a guest; the member list shows it again after reload.
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.device_managent_member_setting));
        openMember(main, "mia");
        ChangePermissionFragment member = (ChangePermissionFragment) main.getSupportFragmentManager().findFragmentByTag("ChangePermissionFragment");
        assertEquals(main.getString(R.string.change_permission_user), member.changePermissionOption.getText().toString());
        // Her push notices are turned off too.
        AppRun.tap(member.permissionPushSwitch);
        // Choosing the guest label and saving stores 10 for mia.
        member.changePermissionOption.performClick();
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.change_permission_guest));
        member.toSave();
        AppRun.waitFor(() -> panel.optJSONObject("members").optInt("mia") == 10);
        // Closing the list and opening it again makes the member screen read the role and push
        // switch back from the cloud.
        AppRun.top(main, ContactsListFragment.class).removeSelf();
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.device_managent_member_setting));
        openMember(main, "mia");
        ChangePermissionFragment again = (ChangePermissionFragment) main.getSupportFragmentManager().findFragmentByTag("ChangePermissionFragment");
        assertEquals(main.getString(R.string.change_permission_guest), again.changePermissionOption.getText().toString());
        assertFalse(again.permissionPushSwitch.isOn());
        again.removeSelf();
        AppRun.top(main, ContactsListFragment.class).removeSelf();
        AppRun.idle();

        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.device_managent_share_device));
        // Sharing with the user role leaves one share code in the cloud, mapped to 20;
        // keys().next() takes that one code. The QR image is in place once its drawable is a
        // BitmapDrawable.
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.change_permission_user));
        ShareQR share = AppRun.top(main, ShareQR.class);
        AppRun.waitFor(() -> share.shareQrImageview.getDrawable() instanceof BitmapDrawable);
        String code = panel.optJSONObject("sharecodes").keys().next();
        assertEquals(20, panel.optJSONObject("sharecodes").optInt(code));
        share.toClose();

        // Binding renames the account: once confirmed, the signed-in uid becomes maxine, the cloud
        // knows that user, and the panel lists maxine as a member with role 30.
        main.findViewById(R.id.user_zone_name).performClick();
        BindAccountFragment bind = AppRun.top(main, BindAccountFragment.class);
        bind.toBind();
        bind.bindAccountUserName.setText("maxine");
        bind.bindAccountPassword.setText("secret2");
        bind.bindAccountComfirmPassword.setText("secret2");
        bind.toConfirm();
        AppRun.waitFor(() -> "maxine".equals(CommonDataUtil.getInstance().getUser().getResult().getUid()));
        assertNotNull(StartedApplication.cloud.users().get("maxine"));
        assertEquals(30, panel.optJSONObject("members").optInt("maxine"));
    }

    /** Opens the member row that shows the uid on the member list. */
    private static void openMember(MainActivity main, String uid) {
        ContactsListFragment list = AppRun.top(main, ContactsListFragment.class);
        AppRun.waitFor(() -> row(list.contactListView, uid) >= 0);
        // row gives an index among the attached children; adding the first visible position turns
        // it into an adapter position. For example, child 1 with first visible position 2 gives
        // position 3, which is passed as both position and id.
        int child = row(list.contactListView, uid);
        int position = list.contactListView.getFirstVisiblePosition() + child;
        list.contactListView.performItemClick(list.contactListView.getChildAt(child), position, position);
        // The member screen must be on top before the caller looks it up by tag.
        AppRun.waitFor(() -> main.isFragmentInTop(ChangePermissionFragment.class.getSimpleName()));
    }

    /**
     * Scans only the rows the ListView has attached, so a member scrolled out of view gives -1 and
     * keeps openMember waiting.
     */
    private static int row(ListView list, String uid) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_item_name);
            if (name != null && uid.contentEquals(name.getText())) {
                return i;
            }
        }
        return -1;
    }
}
