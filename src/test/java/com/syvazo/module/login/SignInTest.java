/*
 * Covers the sign-in paths of MainActivity against StartedApplication.cloud: the account form
 * through AppRun.startSignedIn, the phone form with a zone from ChoosePhoneZoneFragment.zoneNames,
 * an empty and a wrong password, and an expired session. Results are read from CommonDataUtil's
 * user, from the SharedPrefs keys user_key and token, and from the fragment on top.
 */
package com.syvazo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.ui.ChoosePhoneZoneFragment;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signsInWithAccountAndPasswordAndShowsTheUsersPanel() {
        MainActivity main = AppRun.startSignedIn("ann", "secret1", "panel-ann");

        // startSignedIn has already added the user and panel and waited, so the stored user and
        // current device can be read at once.
        assertEquals("ann", CommonDataUtil.getInstance().getUser().getResult().getUid());
        assertEquals("panel-ann", CommonDataUtil.getInstance().getCurrentDeviceId());
        assertTrue(!main.isFragmentInTop(LoginFragment.class.getSimpleName()));
    }

    @Test
    public void signsInWithAZoneFromTheListAPhoneAndAPasswordAndKeepsTheSession() {
        StartedApplication.cloud.addUser("req-paul", "secret2", "+44 7700900123", null);
        StartedApplication.cloud.addPanel("req-paul", "panel-paul", "Home");
        MainActivity main = AppRun.start();
        main.findViewById(R.id.phone_login).performClick();
        AppRun.idle();
        main.findViewById(R.id.change_phone_choose_zone).performClick();
        AppRun.idle();
        // The list row is the name's index in zoneNames, so the list must show zones in that
        // array's order. indexOf would give -1 if the name were absent.
        int uk = Arrays.asList(ChoosePhoneZoneFragment.zoneNames).indexOf("United Kingdom");
        ((ListView) main.findViewById(R.id.choose_phone_zone_listview)).performItemClick(null, uk, uk);
        AppRun.idle();
        ((EditText) main.findViewById(R.id.change_phone)).setText("7700900123");
        ((EditText) main.findViewById(R.id.login_pass)).setText("secret2");
        main.findViewById(R.id.login_sign_in).performClick();

        AppRun.waitFor(() -> AppRun.homeShows("panel-paul"));
        assertEquals("req-paul", CommonDataUtil.getInstance().getUser().getResult().getUid());
        // user_key must mention the user, and token must equal the token from the login result.
        assertTrue(SharedPrefs.SGet("user_key").contains("req-paul"));
        assertEquals(CommonDataUtil.getInstance().getUser().getResult().getToken(), SharedPrefs.Str("token"));
        assertFalse(main.isFragmentInTop(PhoneLoginFragment.class.getSimpleName()));
    }

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordShowsTheFailure() {
        StartedApplication.cloud.addUser("req-wanda", "secret3", null, null);
        MainActivity main = AppRun.start();
        View signIn = main.findViewById(R.id.login_sign_in);
        ((EditText) main.findViewById(R.id.login_name)).setText("req-wanda");
        // With the password empty the button is disabled. Clicking it anyway must change nothing:
        // no dialog, and still on LoginFragment.
        assertFalse(signIn.isEnabled());
        signIn.performClick();
        AppRun.idle();
        assertTrue(main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        assertNull(AppRun.dialogText());

        ((EditText) main.findViewById(R.id.login_pass)).setText("secret-wrong");
        signIn.performClick();

        AppRun.waitFor(() -> AppRun.dialogText() != null);
        assertEquals(main.getString(R.string.failed_try_again), AppRun.dialogText());
        assertTrue(main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        // After the failure the button takes taps again, and no user_key has been stored.
        assertTrue(signIn.isEnabled());
        assertFalse(SharedPrefs.Exists("user_key"));
    }

    @Test
    public void anExpiredSessionSignsInAgainForTheHomeDataAndOtherwiseShowsTheOfflinePrompt() {
        MainActivity main = AppRun.startSignedIn("req-eve", "secret4", "panel-eve");
        AppRun.waitFor(() -> AppRun.homeShows("panel-eve"));
        // The token from before expiry. A different value later proves a fresh sign-in happened.
        String token = SharedPrefs.Str("token");
        // The home page's other requests of the start are answered before the session ends.
        long quiet = System.currentTimeMillis() + 2000;
        AppRun.waitFor(() -> System.currentTimeMillis() > quiet);

        StartedApplication.cloud.expireSessions("req-eve");
        // Home data is fetched again with the session expired. The app signs in again by itself,
        // which shows as a changed token, and neither LoginFragment nor a dialog appears.
        CommonDataUtil.getInstance().getAllData();
        AppRun.waitFor(() -> !token.equals(SharedPrefs.Str("token")));
        assertFalse(main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        assertNull(AppRun.dialogText());

        // The user page asks for the account again; that request does not sign in again.
        StartedApplication.cloud.expireSessions("req-eve");
        // Opening the user page makes a user data request. Its expiry signs out to LoginFragment
        // with the offline hint and removes user_key.
        main.smoothToUser();
        AppRun.waitFor(() -> main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        assertEquals(main.getString(R.string.offline_hint), AppRun.dialogText());
        assertFalse(SharedPrefs.Exists("user_key"));
    }
}
