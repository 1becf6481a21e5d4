/*
 * Sends panel commands from MainActivity's toolbar and home sections and checks both ends. One end
 * is the state StartedApplication.cloud keeps for the panel; the other is the state the app holds
 * in CommonDataUtil's multi-data entry. Each test starts signed in with one panel through
 * AppRun.startSignedInLanguageSet. Commands go out asynchronously, so every check waits until both
 * sides agree.
 */
package com.syvazo.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.standin.CloudStandIn;
import com.syvazo.standin.PanelEndpoints;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelCommandTest {

    private static CloudStandIn cloud() {
        return StartedApplication.cloud;
    }

    /**
     * The app codes the states as 0 armed, 1 home-armed and 2 disarmed, as the paired waits below
     * show.
     */
    private static int armState() {
        return CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
    }

    @Test
    public void armHomeArmDisarmAndSosReachThePanelAndItsStateComesBack() throws Exception {
        MainActivity main = AppRun.startSignedInLanguageSet("cleo", "secret1", "panel-cleo");

        main.findViewById(R.id.toolbar_arm_status).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-cleo") == CloudStandIn.ARMED && armState() == 0);
        main.findViewById(R.id.toolbar_homearm_status).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-cleo") == CloudStandIn.HOME_ARMED && armState() == 1);
        main.findViewById(R.id.toolbar_disarm_status).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-cleo") == CloudStandIn.DISARMED && armState() == 2);
        // After disarm, the disarm button's text takes the colorToolbarIconText_sel color of the
        // selected state.
        assertEquals(main.getResources().getColor(R.color.colorToolbarIconText_sel),
                ((TextView) main.findViewById(R.id.toolbar_disarm_status)).getCurrentTextColor());

        // SOS from the home sections: the alarm screen shows, and stopping it disarms the panel.
        main.findViewById(R.id.toolbar_more).performClick();
        AppRun.idle();
        // withText finds the SOS name view, and tap clicks the background beside it in the same
        // item.
        tap(AppRun.withText(main.findViewById(R.id.main_section_view), main.getString(R.string.main_section_sos)));
        AppRun.waitFor(() -> main.isFragmentInTop(SOSFragment.class.getSimpleName()));
        // The panel's sosalarm flag is set while the SOS screen shows, and clearing it closes that
        // screen.
        assertTrue(cloud().panel("panel-cleo").optBoolean("sosalarm"));
        main.findViewById(R.id.sos_stop).performClick();
        AppRun.waitFor(() -> !cloud().panel("panel-cleo").optBoolean("sosalarm")
                && !main.isFragmentInTop(SOSFragment.class.getSimpleName()));
    }

    @Test
    public void openDoorsOnArmingAreListedAndTheUserGoesOnOrStops() throws Exception {
        MainActivity main = AppRun.startSignedInLanguageSet("dora", "secret1", "panel-dora");
        // An open door is added to the panel's plugins after sign-in, so arming first shows
        // ReadyToArmDialogFragment listing it.
        cloud().panel("panel-dora").optJSONArray("plugins")
                .put(new JSONObject().put("id", "d1").put("name", "Back door").put("open", true));

        main.findViewById(R.id.toolbar_arm_status).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(ReadyToArmDialogFragment.class.getSimpleName()));
        RecyclerView list = main.findViewById(R.id.not_closed_door_recycler_view);
        AppRun.idle();
        assertTrue(AppRun.withText(list, "Back door") != null);
        // Cancel leaves the panel disarmed and closes the dialog.
        main.findViewById(R.id.btn_cancal).performClick();
        AppRun.idle();
        assertEquals(CloudStandIn.DISARMED, cloud().armState("panel-dora"));
        assertFalse(main.isFragmentInTop(ReadyToArmDialogFragment.class.getSimpleName()));

        main.findViewById(R.id.toolbar_arm_status).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(ReadyToArmDialogFragment.class.getSimpleName()));
        // Execute arms the panel despite the open door.
        main.findViewById(R.id.btn_execute).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-dora") == CloudStandIn.ARMED && armState() == 0);
    }

    @Test
    public void aStateThatComesBackLateDoesNotUndoTheNewerOne() throws Exception {
        MainActivity main = AppRun.startSignedInLanguageSet("emil", "secret1", "panel-emil");
        // The cloud holds back the panel's next state push, so the arm state arrives after the
        // disarm one.
        cloud().holdNextPush("panel-emil");

        main.findViewById(R.id.toolbar_arm_status).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-emil") == CloudStandIn.ARMED);
        main.findViewById(R.id.toolbar_disarm_status).performClick();
        AppRun.waitFor(() -> cloud().armState("panel-emil") == CloudStandIn.DISARMED && armState() == 2);
        // The held arm state comes right after the disarm one: give it time to arrive.
        long late = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > late);

        // The app must keep 2 (disarmed) and not take the late arm state, 0, over the newer one.
        assertEquals(2, armState());
    }

    @Test
    public void aPanelThatGoesOfflineShowsTheOfflineBar() throws Exception {
        MainActivity main = AppRun.startSignedInLanguageSet("fay", "secret1", "panel-fay");

        // Offline shows the top toast and drops the websocket. Tapping the toast reconnects, seen
        // as wsIsConnect turning true again.
        PanelEndpoints.goOffline(cloud(), "panel-fay");
        AppRun.waitFor(() -> main.findViewById(R.id.common_top_toast).getVisibility() == View.VISIBLE
                && !main.wsIsConnect());

        main.findViewById(R.id.common_top_toast).performClick();
        AppRun.waitFor(main::wsIsConnect);
    }

    /** Taps the home-section item whose name is the given view, on the item's background. */
    static void tap(View name) {
        ((View) name.getParent()).findViewById(R.id.background).performClick();
    }
}
