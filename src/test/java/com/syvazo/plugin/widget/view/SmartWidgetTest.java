package com.syvazo.plugin.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.config.StoragePaths;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.view.aifollow.AiFollowEditFragment;
import com.syvazo.plugin.widget.view.aifollow.AiFollowFragment;
import com.syvazo.plugin.widget.view.aifollow.AiFollowListFragment;
import com.syvazo.plugin.widget.view.antiinterfere.AntiInterfereFragment;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.syvazo.plugin.widget.view.base.HostActivity;
import com.syvazo.plugin.widget.view.timetask.ColorPickFragment;
import com.syvazo.plugin.widget.view.timetask.DaysPickFragment;
import com.syvazo.plugin.widget.view.timetask.PluginPickFragment;
import com.syvazo.plugin.widget.view.timetask.SecurityStatusFragment;
import com.syvazo.plugin.widget.view.timetask.TaskPickFragment;
import com.syvazo.plugin.widget.view.timetask.TimeTaskFragment;
import com.syvazo.plugin.widget.view.timetask.TimeTaskSetTimeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.TimeZone;

/**
 * Job 19: the smart widget opened from the panel settings; timed tasks, follow rules and
 * anti-interference saved at the cloud stand-in through the plug-in's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWidgetTest {

    private final TimeZone zone = TimeZone.getDefault();
    private HostActivity host;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void timedTaskIsCreatedListedEditedAndDeletedAndFollowRuleAndAntiInterferenceSaved() throws Exception {
        JSONObject panel = openWidget("wanda", "panel-wanda");
        tap(top(ToolsFragment.class), R.id.rv, 1);

        // A new task at 07:30 on Mondays, green, "Lamp", arming the panel and switching the plug on.
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_right);
        BaseFragment edit = top(TimeTaskSetTimeFragment.class);
        TimePicker picker = setToHalfPastSeven(edit);
        tap(edit, R.id.rl_repeat);
        tap(top(DaysPickFragment.class), R.id.rl_2);
        tap(top(DaysPickFragment.class), R.id.smart_common_bar_back);
        tap(edit, R.id.rl_label);
        BaseFragment colour = top(ColorPickFragment.class);
        tap(colour, R.id.color_2);
        ((EditText) colour.getView().findViewById(R.id.tv_label)).setText("Lamp");
        tap(colour, R.id.smart_common_bar_back);
        tap(edit, R.id.rl_task);
        tap(top(TaskPickFragment.class), R.id.rv, 0);
        tap(top(SecurityStatusFragment.class), R.id.rl_plugin);
        tap(top(SecurityStatusFragment.class), R.id.smart_common_bar_back);
        tap(top(TaskPickFragment.class), R.id.rv, 1);
        tap(top(PluginPickFragment.class), R.id.rv, 0, R.id.rl_on);
        tap(top(PluginPickFragment.class), R.id.smart_common_bar_back);
        tap(top(TaskPickFragment.class), R.id.smart_common_bar_back);
        tap(top(TimeTaskSetTimeFragment.class), R.id.smart_common_bar_right);
        JSONArray timers = panel.getJSONObject("addons").getJSONArray("TIMER");
        AppRun.waitFor(() -> timers.length() == 1);
        JSONObject conf = new JSONObject(timers.getJSONObject(0).getString("conf"));
        assertEquals("7:30 Lamp #28B87E TASK_ARM [0,1,0,0,0,0,0] plug-1 true", conf.getString("hour") + ":"
                + conf.getString("minute") + " " + conf.getString("name") + " " + conf.getString("color") + " "
                + conf.getString("cmd") + " " + conf.getJSONArray("repeat") + " "
                + conf.getJSONArray("smartplug").getJSONObject(0).getString("id") + " "
                + conf.getJSONArray("smartplug").getJSONObject(0).getBoolean("on"));

        // Listed again after reload, edited to 08:30, then deleted.
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_back);
        tap(top(ToolsFragment.class), R.id.rv, 1);
        BaseFragment list = top(TimeTaskFragment.class);
        // the empty view is the adapter's one item until the tasks are read
        AppRun.waitFor(() -> list.getView().findViewById(R.id.tv_time_click) != null);
        tap(list, R.id.rv, 0);
        picker = top(TimeTaskSetTimeFragment.class).getView().findViewById(R.id.time_picker);
        picker.setHour(8);
        picker.setHour(8);
        tap(top(TimeTaskSetTimeFragment.class), R.id.smart_common_bar_right);
        AppRun.waitFor(() -> timers.optJSONObject(0).optString("conf").contains("\"hour\":\"8\""));
        tap(top(TimeTaskFragment.class), R.id.rv, 0);
        tap(top(TimeTaskSetTimeFragment.class), R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.waitFor(() -> timers.length() == 0);
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_back);

        // A follow rule: when armed, the plug follows.
        tap(top(ToolsFragment.class), R.id.rv, 2);
        tap(top(AiFollowFragment.class), R.id.rv, 0);
        tap(top(AiFollowListFragment.class), R.id.btn_edit);
        tap(top(AiFollowEditFragment.class), R.id.rv, 1, R.id.icon);
        tap(top(AiFollowEditFragment.class), R.id.smart_common_bar_right);
        JSONArray rules = panel.getJSONObject("addons").getJSONArray("SMARTFOLLOWING");
        AppRun.waitFor(() -> rules.length() == 1);
        assertEquals("ARM plug-1", rules.getJSONObject(0).getString("type") + " "
                + new JSONArray(rules.getJSONObject(0).getString("conf")).getJSONObject(0).getString("id"));
        tap(top(AiFollowListFragment.class), R.id.smart_common_bar_back);
        tap(top(AiFollowFragment.class), R.id.smart_common_bar_back);

        // Anti-interference: the message saved, and read again when the screen opens anew.
        tap(top(ToolsFragment.class), R.id.rv, 0);
        ((EditText) top(AntiInterfereFragment.class).getView().findViewById(R.id.tv_content)).setText("Jammed!");
        tap(top(AntiInterfereFragment.class), R.id.smart_common_bar_right);
        AppRun.waitFor(() -> panel.optJSONObject("addons").optJSONArray("ANTINTERER").length() == 1);
        tap(top(AntiInterfereFragment.class), R.id.smart_common_bar_back);
        tap(top(ToolsFragment.class), R.id.rv, 0);
        EditText message = top(AntiInterfereFragment.class).getView().findViewById(R.id.tv_content);
        AppRun.waitFor(() -> message.getText().toString().equals("Jammed!"));
    }

    @Test
    public void oneTimeTaskIsSavedForThePanelsClockAndListedBesideAWeeklyOne() throws Exception {
        // the phone is west of Greenwich, in a zone without summer time
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));
        JSONObject panel = openWidget("wendy", "panel-wendy", "Asia/Kolkata");
        // the panel already has a weekly task
        JSONArray timers = new JSONArray().put(new JSONObject().put("addonid", "weekly").put("conf", new JSONObject()
                .put("name", "Weekly").put("color", "#EF6F5A").put("hour", "6").put("minute", "00").put("on", true)
                .put("cmd", "TASK_DISARM")
                .put("repeat", new JSONArray("[0,1,1,1,1,1,0]")).toString()));
        panel.put("addons", new JSONObject().put("TIMER", timers));
        tap(top(ToolsFragment.class), R.id.rv, 1);

        // A new task at 07:30 with no day picked, arming the panel.
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_right);
        BaseFragment edit = top(TimeTaskSetTimeFragment.class);
        setToHalfPastSeven(edit);
        tap(edit, R.id.rl_task);
        tap(top(TaskPickFragment.class), R.id.rv, 0);
        tap(top(SecurityStatusFragment.class), R.id.rl_plugin);
        tap(top(SecurityStatusFragment.class), R.id.smart_common_bar_back);
        tap(top(TaskPickFragment.class), R.id.smart_common_bar_back);
        tap(edit, R.id.smart_common_bar_right);
        AppRun.waitFor(() -> timers.length() == 2);
        // the panel's clock is on India's time, 5:30 ahead of UTC, so the task runs at 2:00 UTC on whichever day that comes next
        long executeTime = new JSONObject(timers.getJSONObject(1).getString("conf")).getLong("executeTime");
        assertEquals(2 * 3600, executeTime % (24 * 3600));

        // Both listed when the list is read again.
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_back);
        tap(top(ToolsFragment.class), R.id.rv, 1);
        RecyclerView list = top(TimeTaskFragment.class).getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewById(R.id.tv_time_click) != null);
    }

    @Test
    public void aNewTaskKeepsTheUsersOnlyChangeOfTheMinute() throws Exception {
        JSONObject panel = openWidget("wilma", "panel-wilma");
        tap(top(ToolsFragment.class), R.id.rv, 1);

        // A new task starts at the clock's time; the user turns only the minute, once, and arms.
        tap(top(TimeTaskFragment.class), R.id.smart_common_bar_right);
        BaseFragment edit = top(TimeTaskSetTimeFragment.class);
        TimePicker picker = edit.getView().findViewById(R.id.time_picker);
        int minute = (picker.getMinute() + 30) % 60;
        picker.setMinute(minute);
        tap(edit, R.id.rl_task);
        tap(top(TaskPickFragment.class), R.id.rv, 0);
        tap(top(SecurityStatusFragment.class), R.id.rl_plugin);
        tap(top(SecurityStatusFragment.class), R.id.smart_common_bar_back);
        tap(top(TaskPickFragment.class), R.id.smart_common_bar_back);
        tap(edit, R.id.smart_common_bar_right);
        JSONArray timers = panel.getJSONObject("addons").getJSONArray("TIMER");
        AppRun.waitFor(() -> timers.length() == 1);
        JSONObject conf = new JSONObject(timers.getJSONObject(0).getString("conf"));
        assertEquals(picker.getHour() + ":" + String.format("%02d", minute),
                conf.getString("hour") + ":" + conf.getString("minute"));
    }

    /** Signs in as a new user whose panel has a smart plug, and opens the widget from the settings. */
    private JSONObject openWidget(String uid, String deviceid) throws Exception {
        return openWidget(uid, deviceid, "UTC");
    }

    /** The same, with the panel's clock in the given time zone. */
    private JSONObject openWidget(String uid, String deviceid, String panelZone) throws Exception {
        // a new install has no plug-in: once signed in, the app downloads its package from the cloud
        File bundle = new File(StoragePaths.pluginDir + "main.jsbundle");
        bundle.delete();
        MainActivity main = AppRun.startSignedIn(uid, "secret1", deviceid);
        AppRun.waitFor(bundle::exists);
        JSONObject panel = StartedApplication.cloud.panel(deviceid);
        panel.getJSONArray("plugins").put(new JSONObject().put("id", "plug-1").put("name", "Plug")
                .put("category", 3).put("enable", false));
        panel.getJSONObject("settings").put("timezone", panelZone);
        main.findViewById(com.syvazo.dinnet.R.id.main_bar_settting).performClick();
        AppRun.idle();
        AppRun.click(main.getWindow().getDecorView(), main.getString(com.syvazo.dinnet.R.string.device_managent_plugin));
        Intent intent = shadowOf(main).getNextStartedActivity();
        host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        AppRun.idle();
        return panel;
    }

    private BaseFragment top(Class<? extends BaseFragment> type) {
        AppRun.waitFor(() -> host.isFragmentInTop(type.getSimpleName()));
        return host.getFragmentList().get(host.getFragmentList().size() - 1);
    }

    private void tap(BaseFragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        AppRun.idle();
    }

    /** Taps row i of the fragment's list, or the view child inside that row. */
    private void tap(BaseFragment fragment, int listId, int i, int... child) {
        RecyclerView list = fragment.getView().findViewById(listId);
        AppRun.waitFor(() -> list.getChildCount() > i);
        View row = list.getChildAt(i);
        (child.length == 0 ? row : row.findViewById(child[0])).performClick();
        AppRun.idle();
    }

    /** Sets the task's picker to 07:30 and returns it. */
    private static TimePicker setToHalfPastSeven(BaseFragment edit) {
        TimePicker picker = edit.getView().findViewById(R.id.time_picker);
        // the user turns the hour past another one first; every change reaches the task, the last one counts
        picker.setHour((picker.getHour() + 1) % 24);
        picker.setHour(7);
        picker.setMinute(30);
        return picker;
    }
}
