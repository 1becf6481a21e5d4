/*
 * Drives the camera screens for a camera entry placed in the signed-in user's panel: the list
 * card's playback, snapshots, full screen, thumbnails, settings, records, Wi-Fi and QR screens.
 * Every test starts with signInWithCamera, then openCameraList, and works from the card that it
 * returns. All helpers are static and take the MainActivity as a parameter; the only shared state
 * is the cloud and the image cache directory. Files written under StoragePaths.imageCacheDir are
 * what prove that a preview or a snapshot was taken.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hichip.control.HiCamera;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.config.StoragePaths;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.player.MyLiveViewGLMonitor;
import com.syvazo.ui.IOSSwitch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/**
 * Each test uses a distinct user, camera id and camera pid, so cameras and cached files of one
 * test do not match another's names.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void listsTheCameraPlaysItTakesASnapshotAndKeepsItsSettings() throws Exception {
        MainActivity main = signInWithCamera("cara", "cam-cara", "HIPID-CARA", "cam-pass1");
        View card = openCameraList(main);
        assertEquals("Door", ((TextView) card.findViewById(R.id.ipc_name)).getText().toString());

        // Tapping the loading view starts playback; the preview saved under ".ipc/" with the
        // camera id as its name shows that frames arrived.
        card.findViewById(R.id.ipc_loading).performClick();
        File preview = new File(StoragePaths.imageCacheDir + ".ipc/cam-cara.jpg");
        AppRun.waitFor(preview::exists);
        ViewGroup video = card.findViewById(R.id.ipc_view);
        // Once playing, the card's video holder has a MyLiveViewGLMonitor as its first child and
        // the loading view is gone.
        assertTrue(video.getChildAt(0) instanceof MyLiveViewGLMonitor);
        assertEquals(View.GONE, card.findViewById(R.id.ipc_loading).getVisibility());

        card.findViewById(R.id.ipc_list_more).performClick();
        card.findViewById(R.id.ipc_control_quick_control_snapshot).performClick();
        // Snapshot files are named with the camera id and an underscore, so this prefix counts
        // only this camera's.
        AppRun.waitFor(() -> snapshots("cam-cara_").length == 1);

        // Full screen: the camera plays in IPCFragment, whose snapshot lands beside the first.
        card.findViewById(R.id.ipc_full_screen).performClick();
        // Full screen starts an activity, IPCFragment, built here from the intent that the shadow
        // of main captured.
        IPCFragment full = Robolectric.buildActivity(IPCFragment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The click is inside the condition, so it is tried again on each poll until a second
        // snapshot exists; performClick returns false while no click listener is set, which keeps
        // the wait going.
        AppRun.waitFor(() -> full.findViewById(R.id.ipc_control_snapshot).performClick()
                && snapshots("cam-cara_").length == 2);
        // Its settings button opens the camera's settings.
        full.findViewById(R.id.common_bar_setting).performClick();
        AppRun.idle();
        // The settings dialog is read from the activity's field directly to check it is showing
        // and holds the motion switch.
        assertTrue(full.settingDialog.isShowing());
        assertNotNull(full.settingDialog.findViewById(R.id.motion_detect_btn));
        full.settingDialog.dismiss();
        full.findViewById(R.id.ipc_control_close).performClick();

        card.findViewById(R.id.ipc_list_min).performClick();
        AppRun.waitFor(() -> AppRun.fragment(main, IPCThumbnailFragment.class) != null);
        GridView grid = AppRun.fragment(main, IPCThumbnailFragment.class).getView().findViewById(R.id.ipc_thumbnail_gridview);
        // One child in the grid, the one camera; its preview drawable must be set.
        AppRun.waitFor(() -> grid.getChildCount() == 1);
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.ipc_thumbnail_item_preview)).getDrawable());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppRun.waitFor(() -> AppRun.fragment(main, IPCThumbnailFragment.class) == null);

        card.findViewById(R.id.ipc_list_setting).performClick();
        IOSSwitch motion = settingsSwitch(main);
        // Motion detection starts off for a new camera.
        assertTrue(!motion.isOn());
        AppRun.tap(motion);
        AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView().findViewById(R.id.common_bar_back).performClick();
        AppRun.waitFor(() -> AppRun.fragment(main, IPCXiaoheiSettingFragment.class) == null);
        card.findViewById(R.id.ipc_list_setting).performClick();
        IOSSwitch motionAgain = settingsSwitch(main);
        AppRun.waitFor(motionAgain::isOn);
    }

    @Test
    public void aWrongCameraPasswordIsRefused() throws Exception {
        // the camera already has its own password; the account holds another
        new HiCamera(RuntimeEnvironment.getApplication(), "HIPID-WREN", "admin", "right-one").connect();
        // The account's password differs from the camera's, so the card's status must become the
        // wrong-password text.
        MainActivity main = signInWithCamera("wren", "cam-wren", "HIPID-WREN", "wrong-one");
        View card = openCameraList(main);
        TextView status = card.findViewById(R.id.ipc_status);
        AppRun.waitFor(() -> status.getText().toString().equals(main.getString(R.string.ipc_off_wrong_password)));

        card.findViewById(R.id.ipc_loading).performClick();
        AppRun.idle();
        // The tap on loading adds no video view when the password was refused.
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.ipc_view)).getChildCount());
    }

    @Test
    public void theDaysRecordsAreListedAndOneIsPlayed() throws Exception {
        MainActivity main = signInWithCamera("rhea", "cam-rhea", "HIPID-RHEA", "cam-pass2");
        View card = openCameraList(main);
        card.findViewById(R.id.ipc_loading).performClick();
        // The live preview is taken first; the record list is opened only afterwards.
        AppRun.waitFor(() -> new File(StoragePaths.imageCacheDir + ".ipc/cam-rhea.jpg").exists());

        card.findViewById(R.id.ipc_list_setting).performClick();
        settingsSwitch(main);
        AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView().findViewById(R.id.play_record_text).performClick();
        AppRun.waitFor(() -> AppRun.fragment(main, RecordListFragment.class) != null);
        ListView records = AppRun.fragment(main, RecordListFragment.class).getView().findViewById(R.id.pull_refresh_list);
        // The camera reports one record for the day, and playing it moves the progress bar to at
        // least 1.
        AppRun.waitFor(() -> records.getAdapter().getCount() == 1);
        records.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> AppRun.fragment(main, RecordPlayFragment.class) != null);
        NumberProgressBar progress = AppRun.fragment(main, RecordPlayFragment.class).getView().findViewById(R.id.seekBar);
        AppRun.waitFor(() -> progress.getProgress() >= 1);
    }

    @Test
    public void theCameraJoinsAWifiItSees() throws Exception {
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.capabilities = "[WPA2-PSK-CCMP]";
        home.frequency = 2437;
        home.level = -50;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Collections.singletonList(home));
        MainActivity main = signInWithCamera("wynn", "cam-wynn", "HIPID-WYNN", "cam-pass3");
        View card = openCameraList(main);
        card.findViewById(R.id.ipc_list_setting).performClick();
        settingsSwitch(main);
        AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView().findViewById(R.id.ipc_wifi_setting).performClick();
        AppRun.waitFor(() -> AppRun.fragment(main, WifiListFragment.class) != null
                && AppRun.fragment(main, WifiListFragment.class).getView() != null);
        ListView list = AppRun.fragment(main, WifiListFragment.class).getView().findViewById(R.id.choose_phone_zone_listview);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> AppRun.fragment(main, IPCXiaoHeiWifiSetting.class) != null
                && AppRun.fragment(main, IPCXiaoHeiWifiSetting.class).getView() != null);
        View form = AppRun.fragment(main, IPCXiaoHeiWifiSetting.class).getView();
        // Picking the row fills the network name into the form.
        assertEquals("HomeNet", ((TextView) form.findViewById(R.id.ipc_wifi_name)).getText().toString());
        ((TextView) form.findViewById(R.id.ipc_wifi_password)).setText("wifi-pass");
        ((TextView) form.findViewById(R.id.ipc_wifi_re_password)).setText("wifi-pass");
        form.findViewById(R.id.common_bar_left).performClick();
        // only the camera's answer to the write takes the screens back to the camera list
        AppRun.waitFor(() -> AppRun.fragment(main, IPCXiaoHeiWifiSetting.class) == null
                && AppRun.fragment(main, IPCXiaoheiSettingFragment.class) == null);
    }

    @Test
    public void theSettingsShowTheCameraQrCodeAndItsAddress() throws Exception {
        MainActivity main = signInWithCamera("quinn", "cam-quinn", "HIPID-QUINN", "cam-pass4");
        openCameraList(main).findViewById(R.id.ipc_list_setting).performClick();
        settingsSwitch(main);
        View settings = AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView();
        // The address text must be four dot-separated groups of digits.
        assertTrue(((TextView) settings.findViewById(R.id.ipc_setting_ipc_ip_text)).getText().toString()
                .matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        settings.findViewById(R.id.read_current_text).performClick();
        ReadCurrentPwdActivity qr = Robolectric.buildActivity(ReadCurrentPwdActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Door", ((TextView) qr.findViewById(R.id.share_qr_name)).getText().toString());
        // The QR bitmap's pixels are decoded with zxing, and the text is parsed as JSON.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.share_qr_imageview)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        JSONObject key = new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // The code carries the camera's pid and password exactly as signInWithCamera stored them.
        assertEquals("HIPID-QUINN", key.getString("pid"));
        assertEquals("cam-pass4", key.getString("password"));
    }

    /**
     * Signs in first and only then adds the camera to the panel's plugins, so the camera list
     * opened later is what loads it.
     */
    private static MainActivity signInWithCamera(String uid, String id, String pid, String password) throws Exception {
        StartedApplication.cloud.addUser(uid, "secret1", null, null);
        MainActivity main = AppRun.startSignedIn(uid, "secret1", "panel-" + uid);
        // The camera entry has category 0, a pid, user "admin" and the given password, with every
        // feature flag false.
        JSONObject camera = new JSONObject().put("id", id).put("name", "Door").put("pid", pid)
                .put("user", "admin").put("password", password).put("listen", false).put("talk", false)
                .put("shake", false).put("HDmode", false).put("wave", false).put("category", 0);
        StartedApplication.cloud.panel("panel-" + uid).getJSONArray("plugins").put(camera);
        // Granted after sign-in and before any screen that plays audio is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return main;
    }

    /**
     * Opens the home screen's shortcuts and taps the camera item; returns the first card of the list once it is
     * online or refused.
     */
    private static View openCameraList(MainActivity main) {
        main.findViewById(R.id.toolbar_more).performClick();
        AppRun.idle();
        View item = AppRun.withText(main.getWindow().getDecorView(), main.getString(R.string.ipc_camera));
        ((View) item.getParent()).findViewById(R.id.background).performClick();
        // Waits until the gallery has exactly one card, since each test puts a single camera in
        // the panel.
        AppRun.waitFor(() -> AppRun.fragment(main, IPCListCombinationFragment.class) != null
                && ((RecyclerView) AppRun.fragment(main, IPCListCombinationFragment.class).getView()
                .findViewById(R.id.ipc_list_gallery)).getChildCount() == 1);
        RecyclerView gallery = AppRun.fragment(main, IPCListCombinationFragment.class).getView().findViewById(R.id.ipc_list_gallery);
        View card = gallery.getChildAt(0);
        TextView status = card.findViewById(R.id.ipc_status);
        // Waits until the status leaves both the connecting text and the ipc_off_online text, so
        // callers start from a camera that has connected or been refused.
        AppRun.waitFor(() -> !status.getText().toString().equals(main.getString(R.string.ipc_connecting))
                && !status.getText().toString().equals(main.getString(R.string.ipc_off_online)));
        return gallery.getChildAt(0);
    }

    /**
     * Waits for the settings fragment and its view, asserts that the motion layout is visible, and
     * returns the motion switch.
     */
    private static IOSSwitch settingsSwitch(MainActivity main) {
        AppRun.waitFor(() -> AppRun.fragment(main, IPCXiaoheiSettingFragment.class) != null
                && AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView() != null);
        View settings = AppRun.fragment(main, IPCXiaoheiSettingFragment.class).getView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ipc_setting_motion_layout).getVisibility());
        return settings.findViewById(R.id.motion_detect_btn);
    }

    private static File[] snapshots(String prefix) {
        File[] files = new File(StoragePaths.imageCacheDir).listFiles((dir, name) -> name.startsWith(prefix));
        // File.listFiles returns null when the directory does not exist, so callers get an empty
        // array and can compare lengths.
        return files == null ? new File[0] : files;
    }
}
