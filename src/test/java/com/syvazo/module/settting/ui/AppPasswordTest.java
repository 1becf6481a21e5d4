/*
 * Drives the app password feature end to end under Robolectric: helpers sign in, open the password
 * settings, click views and let the main looper run until a target view appears or disappears.
 * Digits reach the app in two ways: as key events into the set-password grid, or as taps on the
 * check keypad's buttons. Every helper reads the shared `main` field, and restart() replaces it
 * with a freshly started activity, so later helpers and wait conditions act on the new screen. The
 * stored password is checked through the "app_password" key in SharedPrefs.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.dinnet.R;
import com.syvazo.module.app.password.PasswordActivity;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppPasswordTest {

    /**
     * Indexed by digit, so the order must stay zero to nine: '7' gives index 7, which is
     * button_seven.
     */
    private static final int[] KEYS = {R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
            R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine};

    private MainActivity main;

    /** Signs in, goes to the settings page and opens the password settings from the app settings. */
    private void openPasswordSettings(String uid) {
        // The device id is "panel-" plus the uid, the same id the lock test later expects
        // homeShows to find.
        main = AppRun.startSignedIn(uid, "secret1", "panel-" + uid);
        main.smoothToSetting();
        click(R.id.app_setting_password, R.id.password_set_pass);
    }

    /** Taps the view, then lets the looper run until the screen holding the view "shows" is there. */
    private void click(int id, int shows) {
        main.findViewById(id).performClick();
        // The condition reads the `main` field on each poll, so it follows the activity that is
        // current at that moment.
        AppRun.waitFor(() -> main.findViewById(shows) != null);
    }

    /** Lets the looper run until the screen holding the view is gone. */
    private void waitGone(int id) {
        AppRun.waitFor(() -> main.findViewById(id) == null);
    }

    /** Types the digits into the set-password grid. */
    private void type(String digits) {
        View grid = main.findViewById(R.id.app_password_input);
        for (char c : digits.toCharArray()) {
            // This relies on KEYCODE_0 to KEYCODE_9 being consecutive, so '3' gives KEYCODE_0 + 3,
            // which is KEYCODE_3.
            int code = KeyEvent.KEYCODE_0 + c - '0';
            grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        // The looper idles once, after the whole code, so the grid handles all six digits before
        // the test checks anything.
        AppRun.idle();
    }

    /** Taps the digits on the password check keypad. */
    private void tap(String digits) {
        for (char c : digits.toCharArray()) {
            // The looper idles after each tap so every press is handled before the next; a
            // non-digit character falls outside KEYS and throws.
            main.findViewById(KEYS[c - '0']).performClick();
            AppRun.idle();
        }
    }

    private String label(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void setsChangesAndTurnsOffTheAppPassword() {
        openPasswordSettings("pia");
        assertEquals(main.getString(R.string.password_set_password), label(R.id.password_set_pass));
        // Changing the password stays disabled until one is set.
        assertFalse(main.findViewById(R.id.password_set_pass_change).isEnabled());

        click(R.id.password_set_pass, R.id.app_password_input);
        type("123456");
        // The second entry confirms the first; only a match stores the password and closes the
        // grid.
        type("123456");
        waitGone(R.id.app_password_input);
        assertEquals("123456", SharedPrefs.SGet("app_password"));
        assertEquals(main.getString(R.string.password_set_password_close), label(R.id.password_set_pass));
        assertTrue(main.findViewById(R.id.password_set_pass_change).isEnabled());

        // Changing the password first asks for the current code on the keypad; the right code then
        // opens the entry grid again.
        click(R.id.password_set_pass_change, R.id.button_one);
        tap("123456");
        AppRun.waitFor(() -> main.findViewById(R.id.app_password_input) != null);
        type("246802");
        type("246802");
        waitGone(R.id.app_password_input);
        assertEquals("246802", SharedPrefs.SGet("app_password"));

        // Once a password is set, the same row turns it off, after the current code is entered.
        click(R.id.password_set_pass, R.id.button_one);
        tap("246802");
        waitGone(R.id.button_one);
        assertFalse(SharedPrefs.Exists("app_password"));
        assertEquals(main.getString(R.string.password_set_password), label(R.id.password_set_pass));
    }

    @Test
    public void aMismatchStartsTheEntryAgainAndAWrongCodeKeepsThePassword() {
        openPasswordSettings("pete");
        click(R.id.password_set_pass, R.id.app_password_input);
        type("111111");
        // After one entry, the title switches to the confirm prompt.
        assertEquals(main.getString(R.string.app_password_setting_confirm), label(R.id.app_password_title));
        type("222222");
        assertFalse(SharedPrefs.Exists("app_password"));
        // A mismatch stores nothing and sends the title back to the first-entry prompt.
        assertEquals(main.getString(R.string.app_password_setting_one), label(R.id.app_password_title));
        type("333333");
        type("333333");
        assertEquals("333333", SharedPrefs.SGet("app_password"));

        waitGone(R.id.app_password_input);
        click(R.id.password_set_pass, R.id.button_one);
        tap("123456");
        // A wrong code changes only the check title; the stored password stays as it was.
        assertEquals(main.getString(R.string.password_check_wrong_title), label(R.id.password_check_title));
        assertEquals("333333", SharedPrefs.SGet("app_password"));
    }

    @Test
    public void aStoredPasswordLocksTheNextStartTheRightCodeSignsInFiveWrongOnesSignOut() {
        openPasswordSettings("lea");
        click(R.id.password_set_pass, R.id.app_password_input);
        type("135790");
        type("135790");
        waitGone(R.id.app_password_input);

        // A new start shows the lock and signs in only once the code is right.
        String token = restart();
        tap("135790");
        // The wait needs a token different from the one held at lock time, so the right code has
        // to start a new session, not just close the lock.
        AppRun.waitFor(() -> !token.equals(SharedPrefs.Str("token")) && AppRun.homeShows("panel-lea"));
        assertFalse(main.isFragmentInTop(PasswordActivity.class.getSimpleName()));

        // Five wrong codes sign out, with the code's message.
        restart();
        for (int i = 0; i < 5; i++) {
            tap("000000");
            // Between rounds, one second of looper time runs the timed work, so each wrong attempt
            // is counted before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AppRun.waitFor(() -> main.isFragmentInTop(LoginFragment.class.getSimpleName()));
        assertEquals(main.getString(R.string.password_wrong_relogin), AppRun.dialogText());
        // With "user_key" gone, the account is signed out, not only the screen changed.
        assertFalse(SharedPrefs.Exists("user_key"));
    }

    @Test
    public void theBackKeyClosesTheScreenOnTopButNotTheStartLock() {
        openPasswordSettings("bo");
        back();
        waitGone(R.id.password_set_pass);
        // Back pops the password settings and leaves no fragment on the stack.
        assertTrue(main.getFragmentNameList().isEmpty());
        click(R.id.app_setting_password, R.id.password_set_pass);
        click(R.id.password_set_pass, R.id.app_password_input);
        type("135790");
        type("135790");
        waitGone(R.id.app_password_input);

        restart();
        back();
        // On the start lock, back is ignored: the lock stays on top and its keypad stays visible.
        assertTrue(main.isFragmentInTop(PasswordActivity.class.getSimpleName()));
        assertTrue(main.findViewById(R.id.button_one).isShown());
    }

    /** Presses the phone's back key. */
    private void back() {
        // A down and an up event are both sent, as for a real key press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }

    /** Starts the app again; returns the session token, once the lock shows. */
    private String restart() {
        // The token is read before finishing, so the check below proves that starting again shows
        // the lock without changing the session.
        String token = SharedPrefs.Str("token");
        main.finish();
        main = AppRun.start();
        assertTrue(main.isFragmentInTop(PasswordActivity.class.getSimpleName()));
        assertEquals(token, SharedPrefs.Str("token"));
        return token;
    }
}
