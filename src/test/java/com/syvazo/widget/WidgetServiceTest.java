/*
 * Checks WidgetService under Robolectric against StartedApplication.cloud: one test starts it with
 * a command after signing in and waits for the panel's arm state to change and for the service to
 * stop itself, and the other makes the cloud unreachable and checks the failure toast.
 */
package com.syvazo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.standin.CloudStandIn;
import com.syvazo.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

    @Test
    public void homeArmsThePanelAndStops() {
        AppRun.startSignedIn("wes", "secret1", "panel-wes");
        // The widget reaches the panel that the home screen has shown.
        AppRun.waitFor(() -> SharedPrefs.Exists("widget_device_token"));

        // Creates the service and hands it the intent as startService would, with start id 1.
        WidgetService service = Robolectric.buildService(WidgetService.class,
                new Intent().putExtra("service_status", 2)).create().startCommand(0, 1).get();

        AppRun.waitFor(() -> StartedApplication.cloud.armState("panel-wes") == CloudStandIn.HOME_ARMED);
        AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unreachableCloudShowsTheStoredFailureTextAndStops() {
        AppRun.startSignedIn("wil", "secret1", "panel-wil");
        // Set only after signing in, so that only the widget's own request fails. cloud is a
        // static field shared by every test, which is why the finally block restores it.
        StartedApplication.cloud.reachable = false;
        try {
            WidgetService service = Robolectric.buildService(WidgetService.class,
                    new Intent().putExtra("service_status", 1)).create().startCommand(0, 1).get();

            AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf());
            // The text that the language pack stored for the widget, else the code's own.
            assertEquals(SharedPrefs.Exists("widget_string_fail") ? SharedPrefs.Str("widget_string_fail") : "Request failed",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            StartedApplication.cloud.reachable = true;
        }
    }
}
