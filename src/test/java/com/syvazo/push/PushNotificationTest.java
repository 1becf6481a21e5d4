/*
 * Drives the app's push handling end to end under Robolectric, with StartedApplication.cloud
 * acting as the server. The first test arms a panel that has an open plugin through ServerApi,
 * waits for the posted notification, and follows its content intent through the splash to
 * MainActivity's ready-to-arm dialog. The second launches FCMPushActivity the way a push shown by
 * the system would, and checks that it forwards the data to the splash and then finishes. The
 * third signs in with three panels, switches to the second, and delivers a removal push for the
 * first, then checks the stored keys, the panel shown and a relaunch.
 */
package com.syvazo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.model.LoginResponse;
import com.syvazo.module.spash.SpashActivity;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void armingWithAnOpenDoorPushesANotificationWhoseTapShowsTheReadyToArmHint() throws Exception {
        // The command below reads the device token from CommonDataUtil's multi-data entry, so
        // signing in has to leave that entry loaded.
        MainActivity main = AppRun.startSignedIn("pia", "secret1", "panel-pia");
        // Adds a plugin marked open to the panel's JSON before arming. Its name, Back door, is the
        // one the ready-to-arm hint is expected to name at the end.
        StartedApplication.cloud.panel("panel-pia").getJSONArray("plugins")
                .put(new JSONObject().put("id", "door1").put("name", "Back door").put("open", true));
        // Arms through the API call directly, blocking on execute(), not through the UI. The push
        // it causes arrives later and is awaited below.
        ServerApi.getApi().getDeviceCmdCall("pia", CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                "m-push", "TASK_ARM", true).execute();

        // The notification is posted asynchronously after the command, so the next step polls the
        // shadow NotificationManager until the matching notification shows up.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The panel's name is the push's title.
        AppRun.waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Home".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Fetches that notification again after the wait, filtered by title, because other
        // notifications may already be present.
        Notification notification = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Home".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals("status_message", notification.getChannelId());
        assertEquals("pia armed the panel", notification.extras.getString(Notification.EXTRA_TEXT));

        // The tap's saved intent must name the splash activity, not MainActivity. The running
        // MainActivity is finished so that starting from this intent builds a fresh one, which
        // AppRun.start returns.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpashActivity.class.getName(), tap.getComponent().getClassName());
        main.finish();
        MainActivity opened = AppRun.start(tap);
        // The hint joins the plugin's name and the panel's name: Back door of Home.
        AppRun.waitFor(() -> opened.isFragmentInTop("ReadyToArmDialogFragment"));
        assertEquals("Back door of Home was open when it was set to Arm.",
                ((TextView) opened.findViewById(R.id.ready_to_arm_hint)).getText().toString());
    }

    /**
     * Launches FCMPushActivity with the push data as plain string extras and expects it to start
     * the splash with them and finish at once, without showing anything.
     */
    @Test
    public void systemNotificationTapIsForwardedToTheSplashWithTheCommand() {
        Intent fcm = new Intent().putExtra("cmdtype", "TASK_ARM").putExtra("deviceid", "panel-x")
                .putExtra("pluginid", "door2").putExtra("body", "Door open");
        FCMPushActivity activity = Robolectric.buildActivity(FCMPushActivity.class, fcm).setup().get();

        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("TASK_ARM", splash.getStringExtra("cmdtype"));
        assertEquals("door2", splash.getStringExtra("pluginid"));
        // The body extra comes out under the key cn.jpush.android.ALERT, not body, so the splash
        // has to read the text by that key.
        assertEquals("Door open", splash.getStringExtra("cn.jpush.android.ALERT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedRemovalPushWithItsCodeAsTextTakesThatPanelOffAndKeepsTheShownOne() {
        StartedApplication.cloud.addUser("pete", "secret1", null, null);
        StartedApplication.cloud.addPanel("pete", "panel-pete-a", "Home");
        StartedApplication.cloud.addPanel("pete", "panel-pete-b", "Cabin");
        StartedApplication.cloud.addPanel("pete", "panel-pete-c", "Shop");
        MainActivity main = AppRun.signIn(AppRun.start(), "pete", "secret1");
        // The panel order comes from the login response, so the ids and the name are read from it
        // and not assumed from the order the panels were added.
        List<LoginResponse.ResultBean.DeviceBean> panels = CommonDataUtil.getInstance().getUser().getResult().getDevice();
        String first = panels.get(0).getDeviceid();
        String second = panels.get(1).getDeviceid();
        String secondName = panels.get(1).getName();
        // The second panel of the title's list is chosen.
        main.findViewById(R.id.main_bar_title).performClick();
        AppRun.idle();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.main_device_listview);
        // Taps position 1 of the popup's list, which is the second panel, then waits until the
        // home screen shows it.
        list.performItemClick(null, 1, 1);
        AppRun.waitFor(() -> AppRun.homeShows(second));

        // The user is taken off the first panel; the system shows the push, whose data are strings.
        StartedApplication.cloud.panel(first).optJSONObject("members").remove("pete");
        // deviceid names the first panel, which is not the one shown. The app must drop it without
        // switching away from the second.
        Intent fcm = new Intent().putExtra("cmdtype", "UPDATE_CONTACT").putExtra("code", "1")
                .putExtra("deviceid", first);
        FCMPushActivity activity = Robolectric.buildActivity(FCMPushActivity.class, fcm).setup().get();
        AppRun.idle();

        // The stored user_key string must no longer contain the removed panel's id, while the
        // current panel and the bar title stay on the second.
        assertFalse(SharedPrefs.SGet("user_key").contains(first));
        assertEquals(second, CommonDataUtil.getInstance().getCurrentDeviceId());
        assertEquals(secondName, ((TextView) main.findViewById(R.id.main_bar_title)).getText().toString());
        main.finish();
        // Relaunches from the activity that FCMPushActivity started, and waits for the multi-data
        // entry to load again before checking that the second panel is still shown.
        AppRun.start(shadowOf(activity).getNextStartedActivity());
        AppRun.waitFor(() -> CommonDataUtil.getInstance().getMultiDataEntry() != null);
        assertTrue(AppRun.homeShows(second));
    }
}
