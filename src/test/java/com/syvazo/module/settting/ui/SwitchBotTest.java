/*
 * Drives the signed-in app through Robolectric from the settings screen to collecting,
 * configuring, renaming and switching one SwitchBot, then restarts it to check that the home
 * sections still show the bot. Each step acts on views and then polls with AppRun.waitFor until
 * the change shows in one of three places: the panel JSON kept by StartedApplication.cloud, the
 * BLE manager, or the screen. The steps must stay in order: the bot is collected before its
 * settings open, and the rename must land before the home section is searched for its name. The
 * helpers read the topmost fragment's view, rebuild grid rows from the adapter, and turn shown
 * images into resource ids.
 */
package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.clj.fastble.BleManager;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchBotTest {

    @Test
    public void theDeviceSettingsRowCollectsRenamesAndSetsOneThatTheHomeSectionSwitches() throws Exception {
        // Bluetooth is switched on in the shadow adapter before the activity starts, so the app
        // finds it enabled from its first screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = AppRun.startSignedIn("bert", "secret1", "panel-bert");
        // This is the live JSON the cloud keeps for the panel; later polls read it directly to see
        // what the app wrote.
        JSONObject panel = StartedApplication.cloud.panel("panel-bert");
        // The control view, once left for the status view and back, still follows the SwitchBots.
        main.findViewById(R.id.toolbar_more).performClick();
        AppRun.idle();
        main.findViewById(R.id.toolbar_more).performClick();
        AppRun.idle();
        main.findViewById(R.id.toolbar_more).performClick();
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();

        // The device settings' row opens the list, where the SwitchBot that the scan finds is collected.
        AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.switch_bot));
        // Screen changes are awaited by the top fragment's tag rather than asserted at once, since
        // clicks are handled asynchronously.
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotListFragment"));
        GridView grid = (GridView) top(main).findViewById(R.id.switch_bot_list);
        // The press control turning clickable marks that the scan has filled row 0; collecting
        // earlier would act on an empty grid.
        AppRun.waitFor(() -> row(grid, 0).findViewById(R.id.switch_bot_by_press).isClickable());
        row(grid, 0).findViewById(R.id.btn_collect).performClick();
        // A count other than one, a duplicate entry included, keeps this wait from ending.
        AppRun.waitFor(() -> panel.optJSONArray("switchbots") != null && panel.optJSONArray("switchbots").length() == 1);

        // Advanced settings: wall mode is written to the SwitchBot, which answers.
        top(main).findViewById(R.id.common_bar_right).performClick();
        // The right bar button is pressed first; with it, this item click is expected to lead to
        // SwitchBotSettingFragment, as the next wait checks.
        grid.performItemClick(null, 0, 0);
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotSettingFragment"));
        top(main).findViewById(R.id.modify_plugs_network).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotAdvanceSettingFragment"));
        AppRun.tap(top(main).findViewById(R.id.switch_use_wall_mode));
        // The list row's on control turning visible is the sign that the bot's answer to the
        // wall-mode write reached the list.
        AppRun.waitFor(() -> row(grid, 0).findViewById(R.id.switch_bot_on).getVisibility() == View.VISIBLE);
        // The advanced screen holds its link to the SwitchBot for a second after the write.
        AppRun.waitFor(() -> BleManager.getInstance().getAllConnectedDevice().isEmpty());
        top(main).findViewById(R.id.common_bar_back).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotSettingFragment"));

        ((EditText) top(main).findViewById(R.id.modify_plugs_input)).setText("Hall light");
        top(main).findViewById(R.id.common_bar_left_icon).performClick();
        // The screen and the renamed row are checked in one poll, because the list can be back on
        // top before the new name shows.
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotListFragment") && "Hall light".equals(name(grid, 0)));
        // The cloud copy must carry the same name, so the rename was sent and not only shown
        // locally.
        assertEquals("Hall light", panel.getJSONArray("switchbots").getJSONObject(0).getString("name"));
        // The list's own scan (6 s) has ended when the user leaves it, so that the home screen's can start.
        long scanned = SystemClock.uptimeMillis() + 6000;
        AppRun.waitFor(() -> SystemClock.uptimeMillis() > scanned);
        top(main).findViewById(R.id.common_bar_back).performClick();
        main.findViewById(R.id.setting_back).performClick();

        // Back in the app after leaving it, the device settings' row counts the collected SwitchBot.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming the activity stands for leaving the app and coming back; the count
        // is read only after this.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
        View label = AppRun.withText(AppRun.fragment(main, DeviceSettingFragment.class).getView(), main.getString(R.string.switch_bot));
        // The label's parent holds the count field beside it; "1" is the one bot collected above.
        assertEquals("1", ((TextView) ((View) label.getParent()).findViewById(R.id.device_management_plug_number)).getText().toString());

        // The home section shows it off; "on" reaches the SwitchBot, which answers, and the cell follows.
        View sections = main.findViewById(R.id.main_section_view);
        // The cell is found by its name, so this wait also shows that the rename reached the home
        // section; the selected off icon means the bot starts off.
        AppRun.waitFor(() -> AppRun.withText(sections, "Hall light") != null
                && image(cell(sections), R.id.switch_bot_off) == R.drawable.icon_switchbot_off_sel);
        cell(sections).findViewById(R.id.switch_bot_on).performClick();
        AppRun.waitFor(() -> image(cell(sections), R.id.switch_bot_on) == R.drawable.icon_switchbot_on_sel);

        // Started again straight into the control view, the sections show it from the panel's home data.
        main.finish();
        // The entry is kept by reference; the wait below ends once the restarted activity has
        // replaced it, compared by identity, with freshly loaded data.
        MultiDataEntry before = CommonDataUtil.getInstance().getMultiDataEntry();
        MainActivity again = AppRun.start();
        AppRun.waitFor(() -> CommonDataUtil.getInstance().getMultiDataEntry() != before);
        AppRun.waitFor(() -> AppRun.withText(again.findViewById(R.id.main_section_view), "Hall light") != null);
    }

    /**
     * Finds the home cell as the parent of the text view showing "Hall light"; it throws
     * NullPointerException when no such view exists, so callers await that name first.
     */
    private static View cell(View sections) {
        return (View) AppRun.withText(sections, "Hall light").getParent();
    }

    /**
     * Returns the view of the last fragment in the activity's list, taken as the one on screen; an
     * empty list makes get(-1) throw.
     */
    private static View top(MainActivity main) {
        return main.getFragmentList().get(main.getFragmentList().size() - 1).getView();
    }

    /**
     * Builds a fresh row view from the adapter with nothing to recycle, so each poll sees the
     * adapter's current data, not a view drawn earlier.
     */
    private static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String name(GridView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.switch_bot_name)).getText().toString();
    }

    /**
     * Gives the resource id that the shown drawable was created from, or 0 when the image view has
     * none, so waits can compare it with R.drawable ids.
     */
    private static int image(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
