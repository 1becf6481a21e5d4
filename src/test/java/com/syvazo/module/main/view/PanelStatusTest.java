/*
 * Checks what MainActivity shows of a panel's data from StartedApplication.cloud: events in the
 * status list, pings on the line chart and in the status detail, and the home sections after the
 * section editor hides SOS. The second test sends a ping before sign-in, so the chart must get it
 * from the data loaded at sign-in. The chart and the detail are read from fragment views found
 * through AppRun.
 */
package com.syvazo.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.standin.PanelEndpoints;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelStatusTest {

    @Test
    public void statusListsAndChartsThePanelsEventsAndTheSectionEditorKeepsHiddenSections() throws Exception {
        MainActivity main = AppRun.startSignedIn("gus", "secret1", "panel-gus");
        // Event times are in nanoseconds, milliseconds times 1000000. The arm event is
        // 60,000,000,000 ns, one minute, before the disarm.
        long now = System.currentTimeMillis() * 1000000L;
        StartedApplication.cloud.panel("panel-gus").optJSONArray("events")
                .put(new JSONObject().put("user", "gus").put("cmdname", "TASK_ARM").put("time", now - 60_000_000_000L)
                        .put("messageid", "m1").put("result", 1).put("type", "Action"))
                .put(new JSONObject().put("user", "gus").put("cmdname", "TASK_DISARM").put("time", now)
                        .put("messageid", "m2").put("result", 1).put("type", "Action"));
        // getAllData fetches again, so the two events written into the cloud reach the app.
        CommonDataUtil.getInstance().getAllData();
        AppRun.waitFor(() -> CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().size() == 2
                && main.wsIsConnect());
        // The newer event, TASK_DISARM, shows in the list as Disarm.
        assertNotNull(AppRun.withText(main.findViewById(R.id.main_fragment_listview), "Disarm"));

        // Two pings with the values 80 and 79. The detail screen below shows the latest one as
        // 79%.
        PanelEndpoints.ping(StartedApplication.cloud, "panel-gus", 30_000_000L, 80);
        PanelEndpoints.ping(StartedApplication.cloud, "panel-gus", 90_000_000L, 79);
        // The line chart page draws the pings; the status page's chart opens the detail.
        LineChart chart = AppRun.fragment(main, MainLineChartFragment.class).getView().findViewById(R.id.main_line_chart);
        // Dataset 0 holds one point per ping, so two points mean both pings were drawn.
        AppRun.waitFor(() -> ((LineDataSet) chart.getData().getDataSetByIndex(0)).yVals.size() == 2);
        assertEquals(90f, ((LineDataSet) chart.getData().getDataSetByIndex(1)).yVals.get(0).getVal(), 0.01f);
        main.findViewById(R.id.main_line_chart).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(DeviceStatusDetailFragment.class.getSimpleName()));
        assertEquals("79%", ((TextView) main.findViewById(R.id.tv_battery_quantity)).getText().toString());
        // Back closes the detail so the home sections can be reached.
        main.onBackPressed();

        // A long press on a home section opens the section editor, which hides SOS; the home
        // sections then leave it out.
        String sos = main.getString(R.string.main_section_sos);
        main.findViewById(R.id.toolbar_more).performClick();
        AppRun.waitFor(() -> AppRun.withText(main.findViewById(R.id.main_section_view), sos) != null);
        ((View) AppRun.withText(main.findViewById(R.id.main_section_view), sos).getParent())
                .findViewById(R.id.background).performLongClick();
        // The long press opened MainSectionEditFragment. Tapping SOS there and saving hides it, so
        // the home sections no longer list it.
        View editor = AppRun.top(main, MainSectionEditFragment.class).getView();
        PanelCommandTest.tap(AppRun.withText(editor.findViewById(R.id.main_section_edit_view), sos));
        editor.findViewById(R.id.common_bar_save).performClick();
        AppRun.idle();
        assertNull(AppRun.withText(main.findViewById(R.id.main_section_view), sos));
    }

    @Test
    public void thePingsThePanelSentBeforeASignInAreChartedAfterIt() {
        StartedApplication.cloud.addUser("ivy", "secret1", null, null);
        StartedApplication.cloud.addPanel("ivy", "panel-ivy", "Home");
        // The ping comes before the app starts, so it can reach the chart only through the data
        // loaded at sign-in.
        PanelEndpoints.ping(StartedApplication.cloud, "panel-ivy", 40_000_000L, 65);
        MainActivity main = AppRun.signIn(AppRun.start(), "ivy", "secret1");
        // The chart fragment and its view are created after sign-in, hence the wait for both
        // before the chart is read.
        AppRun.waitFor(() -> AppRun.fragment(main, MainLineChartFragment.class) != null
                && AppRun.fragment(main, MainLineChartFragment.class).getView() != null);
        LineChart chart = AppRun.fragment(main, MainLineChartFragment.class).getView().findViewById(R.id.main_line_chart);
        AppRun.waitFor(() -> chart.getData() != null && ((LineDataSet) chart.getData().getDataSetByIndex(0)).yVals.size() == 1);
        main.findViewById(R.id.main_line_chart).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(DeviceStatusDetailFragment.class.getSimpleName()));
        // The detail shows the single ping's value, 65, as the battery level.
        assertEquals("65%", ((TextView) main.findViewById(R.id.tv_battery_quantity)).getText().toString());
    }
}
