/*
 * Signs in a test user by tapping through the login screens, then opens the camera list, the user
 * zone, the settings pages and the logout dialog. Every step goes through touch, which scrolls the
 * control into sight and draws about a second of frames. It then checks that the control is
 * visible and inside the window, and sends a down and up event at its middle through the root
 * view. A failing check names the control by its resource entry name.
 */
package com.syvazo.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.login.ForgetPasswordFragment;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.login.PhoneLoginFragment;
import com.syvazo.module.settting.ui.ChoosePhoneZoneFragment;
import com.syvazo.module.settting.ui.ContactsListFragment;
import com.syvazo.module.settting.ui.IPCListCombinationFragment;
import com.syvazo.module.settting.ui.LanguageFragment;
import com.syvazo.module.user.UserZoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Walks from the first screen by finger taps on a phone of 360 by 740 dp, with the views laid out and drawn as on a
 * device: each control tapped must show, have a size, lie on the screen and take the tap itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void aUserReachesTheFirstScreensByTapsOnAPhoneSizedScreen() {
        // The account and its panel are added before AppRun.start, and "panel-walk" is the name
        // the home screen must show after sign-in.
        StartedApplication.cloud.addUser("walk-ann", "secret1", null, null);
        StartedApplication.cloud.addPanel("walk-ann", "panel-walk", "Home");
        MainActivity main = AppRun.start();

        // Each side screen is opened and then left by its own back control, so the walk ends on
        // LoginFragment, ready to sign in.
        touch(main.findViewById(R.id.login_forgot_pass));
        touch(AppRun.top(main, ForgetPasswordFragment.class).getView().findViewById(R.id.common_bar_back));
        touch(main.findViewById(R.id.phone_login));
        touch(AppRun.top(main, PhoneLoginFragment.class).getView().findViewById(R.id.change_phone_choose_zone));
        touch(AppRun.top(main, ChoosePhoneZoneFragment.class).getView().findViewById(R.id.common_bar_back));
        touch(AppRun.top(main, PhoneLoginFragment.class).getView().findViewById(R.id.other_login));

        View login = AppRun.top(main, LoginFragment.class).getView();
        // The field is tapped first, so it must take a finger; setText then fills it without a
        // keyboard.
        touch(login.findViewById(R.id.login_name));
        ((EditText) login.findViewById(R.id.login_name)).setText("walk-ann");
        touch(login.findViewById(R.id.login_pass));
        ((EditText) login.findViewById(R.id.login_pass)).setText("secret1");
        touch(login.findViewById(R.id.login_sign_in));
        AppRun.waitFor(() -> AppRun.homeShows("panel-walk"));

        touch(main.findViewById(R.id.toolbar_more));
        // Granted before the camera shortcut is tapped, so the camera list opens with the
        // permission already held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The shortcut is found by its label, but the icon beside it under the same parent is what
        // gets tapped.
        View cameras = AppRun.withText(main.findViewById(R.id.main_section_view), main.getString(R.string.ipc_camera));
        touch(((View) cameras.getParent()).findViewById(R.id.main_section_icon));
        touch(AppRun.top(main, IPCListCombinationFragment.class).getView().findViewById(R.id.common_bar_back));

        touch(main.findViewById(R.id.main_bar_user));
        // The user button leaves the pager on item 0; the user zone is found with AppRun.fragment,
        // not as the top screen.
        assertEquals(0, main.mMainViewpager.getCurrentItem());
        touch(AppRun.fragment(main, UserZoneFragment.class).getView().findViewById(R.id.common_bar_back));
        touch(main.findViewById(R.id.main_bar_settting));
        // The settings button turns the pager to item 2, whose entries are found by their shown
        // text.
        assertEquals(2, main.mMainViewpager.getCurrentItem());
        touch(AppRun.withText(main.mMainViewpager, main.getString(R.string.device_managent_member_setting)));
        touch(AppRun.top(main, ContactsListFragment.class).getView().findViewById(R.id.common_bar_back));
        // Matched as literal text, so the label shown on screen must read exactly this.
        touch(AppRun.withText(main.mMainViewpager, "App Setting"));
        touch(main.findViewById(R.id.app_setting_language));
        touch(AppRun.top(main, LanguageFragment.class).getView().findViewById(R.id.common_bar_back));

        touch(AppRun.withText(main.mMainViewpager, "Device Setting"));
        touch(main.findViewById(R.id.setting_back));
        touch(main.findViewById(R.id.main_bar_user));
        touch(main.findViewById(R.id.user_zone_logout_text));
        // The confirmation dialog has its own window; touch dispatches to the view's root view, so
        // the tap goes to the dialog and not to the activity behind it.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok));
        AppRun.waitFor(() -> main.isFragmentInTop(WelcomeFragment.class.getSimpleName()));
    }

    /**
     * Scrolls the view into sight as a finger would, checks that it shows with a size inside the window, and taps
     * its middle through the window, so a view lying over it would take the tap instead.
     */
    private static void touch(View view) {
        // Views without an id must be TextViews, whose text then names them in failure messages.
        String name = view.getId() == View.NO_ID ? String.valueOf(((TextView) view).getText())
                : view.getResources().getResourceEntryName(view.getId());
        // getLocationInWindow measures from this root, and the touch is dispatched to it so that
        // hit-testing picks whichever view lies on top.
        View window = view.getRootView();
        // The rectangle is in the view's own coordinates and covers all of it. Passing true asks
        // the parents to scroll at once, without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // A second of frames, drawn as a device draws them: scrolls and slides (the home pager's) run on them.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms idle the main looper for 960 ms. Each frame is drawn before the
        // looper idles, so animations driven by drawing advance too.
        for (int i = 0; i < 60; i++) {
            window.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        int[] at = new int[2];
        // Measured only after the frames, so the position is where scrolls and slides have
        // settled.
        view.getLocationInWindow(at);
        boolean seen = view.isShown();
        // isShown checks visibility but not alpha; this loop also fails a view when it or any
        // ancestor is at alpha 0. It stops at the root, whose parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            seen &= v.getAlpha() > 0;
        }
        assertTrue(name + " does not show", seen);
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // For example, a view at 20,2200 that is 48 px high in a window 2220 px high ends at 2248
        // and fails.
        assertTrue(name + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        // The middle of the view in window pixels: at 20,100 with a size of 200 by 50 gives a tap
        // at 120,125.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up comes 50 ms later, which reads as a
        // short tap and not a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap's handling runs through AppRun.idle before the caller's next step.
        AppRun.idle();
    }
}
