/*
 * Runs the forgotten-password flow in MainActivity against StartedApplication.cloud. The account
 * name goes into the first form. The code the cloud records as sent is then typed into the confirm
 * screen, with the new password twice. Submit must return to LoginFragment with a success dialog.
 * After that, signIn with the old password must end in the failure dialog, and with the new one
 * must reach the panel's home.
 */
package com.syvazo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void theCodeSentSetsANewPasswordThatSignsInWhileTheOldOneIsRefused() {
        StartedApplication.cloud.addUser("req-fay", "old-pass", "+1 5550100", null);
        // The panel lets the last sign-in be judged by the home screen showing it.
        StartedApplication.cloud.addPanel("req-fay", "panel-fay", "Home");
        MainActivity main = AppRun.start();
        main.findViewById(R.id.login_forgot_pass).performClick();
        AppRun.idle();
        ((EditText) main.findViewById(R.id.forget_password)).setText("req-fay");
        main.findViewById(R.id.forget_password_next).performClick();
        // The confirm screen comes only after the cloud has answered, hence the wait on its
        // fragment name.
        AppRun.waitFor(() -> main.isFragmentInTop(ForgetPassConfirmFragment.class.getSimpleName()));

        ((EditText) main.findViewById(R.id.forget_password_confirm_msg)).setText(StartedApplication.cloud.sentCode("req-fay"));
        ((EditText) main.findViewById(R.id.forget_new_password)).setText("new-pass");
        ((EditText) main.findViewById(R.id.forget_confirm_password)).setText("new-pass");
        main.findViewById(R.id.forget_password_submit).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        assertEquals(main.getString(R.string.forget_confirm_password_success), AppRun.dialogText());

        signIn(main, "req-fay", "old-pass");
        // A wait rather than an assertion, because the failure dialog follows the cloud's
        // asynchronous answer.
        AppRun.waitFor(() -> main.getString(R.string.failed_try_again).equals(AppRun.dialogText()));
        signIn(main, "req-fay", "new-pass");
        AppRun.waitFor(() -> AppRun.homeShows("panel-fay"));
        assertTrue(!main.isFragmentInTop(LoginFragment.class.getSimpleName()));
    }

    /**
     * Fills both login fields and taps sign-in. The caller waits for the outcome.
     */
    private static void signIn(MainActivity main, String uid, String password) {
        ((EditText) main.findViewById(R.id.login_name)).setText(uid);
        ((EditText) main.findViewById(R.id.login_pass)).setText(password);
        main.findViewById(R.id.login_sign_in).performClick();
    }
}
