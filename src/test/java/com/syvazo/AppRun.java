/*
 * Drives the app in Robolectric as a user would. start builds the splash, follows the intent it
 * starts into MainActivity, and the sign-in helpers type into the login screen and wait for the
 * panel data that CommonDataUtil holds. Every wait goes through waitFor, which alternates 100 ms
 * steps of the paused main looper's clock with short real sleeps, so both posted delays and work
 * on other threads move on. Screens are found by fragment class or by walking the view tree for a
 * text, and click, tap and scan act on what they find. The sign-in helpers use
 * StartedApplication.cloud, which StartedApplication.onCreate must already have started.
 */
package com.syvazo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.ui.DeviceSettingFragment;
import com.syvazo.module.settting.ui.ScannerActivity;
import com.syvazo.module.spash.SpashActivity;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the app the way a user starts it: the launcher, then the screens it opens, with the main
 * looper turning until what a test waits for has happened.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Starts the launcher with the permissions granted, and builds the MainActivity it opens.
     */
    public static MainActivity start() {
        // An intent with no action or extras.
        return start(new Intent());
    }

    public static MainActivity start(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        // The system would start the WebSocketService that MainActivity binds; here the test does.
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        // Binding to that component then delivers this service's binder, so MainActivity talks to
        // the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WebSocketService.class), service.onBind(new Intent()));
        // Granted before any activity is built, so permission checks made during setup already
        // find them held.
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class, launch).setup().get();
        // A one-slot array, because the lambda can only capture effectively final locals; it
        // carries the intent out of the lambda.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept the moment it
        // appears, however many turns of the looper that takes.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Built from the intent the splash sent, so MainActivity gets the same extras it would on
        // a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idle();
        return main;
    }

    /**
     * Starts the app and signs in on the login screen as a new user of the cloud stand-in who owns
     * one panel; returns when the panel's data has come.
     */
    public static MainActivity startSignedIn(String uid, String password, String deviceid) {
        // Registered before the app starts, so the sign-in that follows finds the user and the
        // panel.
        StartedApplication.cloud.addUser(uid, password, null, null);
        StartedApplication.cloud.addPanel(uid, deviceid, "Home");
        return signIn(start(), uid, password);
    }

    /** Signs in on the login screen that the app shows; returns when the panel's data has come. */
    public static MainActivity signIn(MainActivity main, String uid, String password) {
        ((EditText) main.findViewById(R.id.login_name)).setText(uid);
        ((EditText) main.findViewById(R.id.login_pass)).setText(password);
        main.findViewById(R.id.login_sign_in).performClick();
        // The entry lives in the CommonDataUtil singleton, which StartedApplication clears for
        // every test, so it cannot be left over from an earlier one.
        waitFor(() -> CommonDataUtil.getInstance().getMultiDataEntry() != null);
        return main;
    }

    /**
     * Signs in as startSignedIn does, to a panel whose message language is set (else the first arm
     * asks for it), and returns once the WebSocket is connected.
     */
    public static MainActivity startSignedInLanguageSet(String uid, String password, String deviceid)
            throws JSONException {
        MainActivity main = startSignedIn(uid, password, deviceid);
        // Only the cloud's copy changes here; the app sees it after getAllData fetches the data
        // again.
        StartedApplication.cloud.panel(deviceid).optJSONObject("settings").put("hasdevicetextset", true);
        CommonDataUtil.getInstance().getAllData();
        // Both must hold: the refetched flag and a connected WebSocket.
        waitFor(() -> CommonDataUtil.getInstance().getMultiDataEntry().getResult().isHasdevicetextset()
                && main.wsIsConnect());
        return main;
    }

    /**
     * Turns the main looper, and lets time pass, until the condition holds; fails after thirty
     * seconds of waiting.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because idleFor moves the looper's own clock, which would pass
        // thirty seconds in just 300 turns.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the paused main looper's clock by 100 ms and runs what falls due, so a 2 s
            // delay in app code passes after about 20 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real pause gives work on other threads time to finish and post its result
                // back to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        // Runs the tasks due now without moving the clock, so delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the app's message dialog (ConfirmDialog) that shows last, or null.
     */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps the last dialog even after it is dismissed, hence the isShowing
        // check.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.alert_dialog_content)).getText().toString();
    }

    /**
     * Whether the home data shown is the given panel's, as the cloud stand-in holds it.
     */
    public static boolean homeShows(String deviceid) {
        CommonDataUtil data = CommonDataUtil.getInstance();
        // Matches by device token rather than by anything on screen.
        return data.getMultiDataEntry() != null && StartedApplication.cloud.panel(deviceid).optString("devicetoken")
                .equals(data.getMultiDataEntry().getResult().getDevicetoken());
    }

    /** The view in the tree whose text is the given one, or null. */
    public static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches a
        // plain string.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view in the tree that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        // Depth first, a parent before its children and children in index order, so the first
        // match in that order wins.
        if (test.test(view)) {
            return view;
        }
        // A plain View fails the instanceof, so the loop runs only for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the tree holds the text, and clicks it as click(View) does. */
    public static void click(View root, String text) {
        waitFor(() -> withText(root, text) != null);
        click(withText(root, text));
    }

    /** Clicks the view, or the nearest one around it that takes clicks (a list row, a grid cell). */
    public static void click(View view) {
        // Walks up until the parent is no longer a View, which is the case at the window's root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
            // A row without a listener of its own is clicked through its AdapterView, with the
            // row's position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        // Reached when no view from here to the root takes clicks.
        throw new AssertionError("nothing to click around " + view);
    }

    /** A finger tap on the view. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Touch at (5, 5) in the view's own coordinates, near its top-left corner; the up follows
        // 50 ms after the down, making a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * With the camera allowed and location on, taps the device settings' "add", then "scan QR", and
     * shows the scanner a QR image of the text.
     */
    public static void scan(MainActivity main, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // DeviceSettingFragment must already be added, or fragment returns null here.
        fragment(main, DeviceSettingFragment.class).getView().findViewById(R.id.device_management_add_layout).performClick();
        idle();
        click(withText(main.getWindow().getDecorView(), main.getString(R.string.device_management_add_scanQR)));
        // The intent that the click above started, which opens the scanner with its extras.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A 300 by 300 bit matrix, already scaled, so each bit becomes one pixel below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Opaque black for set bits, opaque white for clear ones.
                pixels[y * 300 + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        // Decoded here and handed straight to the scanner's callback, so no camera frame is
        // needed.
        scanner.barcodeResult(new BarcodeResult(new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))), null));
        idle();
    }

    /** The app's screen of that type, once it is on top of the others. */
    public static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        // Fragments carry their class's simple name as tag, which both the check and the lookup
        // below rely on.
        waitFor(() -> main.isFragmentInTop(type.getSimpleName()));
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The app's screen of that type, or a page of that type in one, the latest first; or null. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // From the end, so the fragment added latest is found first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            // Only one level of child fragments is searched.
            for (Fragment child : fragments.get(i).getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }
}
