/*
 * Checks that signing out from the user page, after the confirmation an unbound account is asked
 * for, removes the stored user_key, shows the welcome screen, and that the welcome screen's third
 * button leads to login.
 */
package com.syvazo.module.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvazo.AppRun;
import com.syvazo.dinnet.R;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signingOutFromTheUserPageLeadsBackToTheLoginScreen() {
        MainActivity main = AppRun.startSignedIn("req-sam", "secret5", "panel-sam");
        // Waiting for home to show the panel makes sure sign-in has finished before the user page
        // opens.
        AppRun.waitFor(() -> AppRun.homeShows("panel-sam"));
        main.smoothToUser();
        AppRun.idle();
        main.findViewById(R.id.user_zone_logout_text).performClick();
        AppRun.idle();
        // The account is not bound (isbind), so the app asks first.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();

        AppRun.waitFor(() -> main.isFragmentInTop(WelcomeFragment.class.getSimpleName()));
        // The stored user key is gone once sign-out completes.
        assertFalse(SharedPrefs.Exists("user_key"));
        main.findViewById(R.id.welcome_btn_3).performClick();
        AppRun.idle();
        assertTrue(main.isFragmentInTop(LoginFragment.class.getSimpleName()));
    }
}
