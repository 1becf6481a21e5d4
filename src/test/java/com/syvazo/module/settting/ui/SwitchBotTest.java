package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchBotTest {

    @Test
    public void listsAddsRenamesSetsAndPressesTheSwitchBotNearThePanel() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = AppRun.startSignedIn("bert", "secret1", "panel-bert");
        JSONArray bots = new JSONArray().put(new JSONObject().put("id", "02:00:00:00:00:01").put("name", "Garage"));
        StartedApplication.cloud.panel("panel-bert").put("switchbots", bots);

        // The collected one from the cloud is offline; the one the scan finds is listed after it.
        GridView grid = openList(main);
        AppRun.waitFor(() -> row(grid, 1).findViewById(R.id.switch_bot_name).getVisibility() == View.VISIBLE
                && row(grid, 1).findViewById(R.id.switch_bot_by_press).isClickable());
        assertEquals("Garage", name(grid, 0));
        assertEquals(R.drawable.icon_switchbot_offline, image(row(grid, 0), R.id.switch_bot_by_press));

        row(grid, 1).findViewById(R.id.btn_collect).performClick();
        AppRun.waitFor(() -> bots.length() == 2);

        // Advanced settings: wall mode is written to the SwitchBot, which answers.
        top(main).findViewById(R.id.common_bar_right).performClick();
        grid.performItemClick(null, 1, 0);
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotSettingFragment"));
        top(main).findViewById(R.id.modify_plugs_network).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotAdvanceSettingFragment"));
        View wallMode = top(main).findViewById(R.id.switch_use_wall_mode);
        tap(wallMode);
        AppRun.waitFor(() -> row(grid, 1).findViewById(R.id.switch_bot_on).getVisibility() == View.VISIBLE);
        // The advanced screen holds its link to the SwitchBot for a second after the write.
        AppRun.waitFor(() -> BleManager.getInstance().getAllConnectedDevice().isEmpty());
        top(main).findViewById(R.id.common_bar_back).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotSettingFragment"));

        ((EditText) top(main).findViewById(R.id.modify_plugs_input)).setText("Hall light");
        top(main).findViewById(R.id.common_bar_left_icon).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotListFragment") && "Hall light".equals(name(grid, 1)));
        assertEquals("Hall light", bots.getJSONObject(1).getString("name"));

        // Pressing "on": the SwitchBot answers and the row shows it on.
        row(grid, 1).findViewById(R.id.switch_bot_on).performClick();
        AppRun.waitFor(() -> image(row(grid, 1), R.id.switch_bot_on) == R.drawable.icon_switchbot_on_sel);

    }

    private static GridView openList(MainActivity main) {
        main.addCommonFragment(SwitchBotListFragment.newInstance());
        AppRun.waitFor(() -> main.isFragmentInTop("SwitchBotListFragment"));
        return (GridView) top(main).findViewById(R.id.switch_bot_list);
    }

    private static View top(MainActivity main) {
        return main.getFragmentList().get(main.getFragmentList().size() - 1).getView();
    }

    private static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String name(GridView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.switch_bot_name)).getText().toString();
    }

    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
