/*
 * Edits which actions a time task runs: row 0 holds its security command, and each further row,
 * one per enabled device kind, opens a device picker. Clicking a row pushes SecurityStatusFragment
 * or PluginPickFragment with one of the two listeners below. Those listeners write the result into
 * the shared TimeTaskModel, update the row's hasPlugin mark and refresh the list. When this view
 * is destroyed, the edited model goes to the TaskChangeListener. The security command is also kept
 * in the plugin list as an entry with a fixed id, so the cmd field and that entry change together.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ListLayoutBinding;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.OnItemClickListener;
import com.syvazo.plugin.widget.WidgetOptions;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.plugin.widget.model.TaskPickModel;
import com.syvazo.plugin.widget.model.TimeTaskModel;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;

/**
 *  时间任务--创建任务
 */
public class TaskPickFragment extends BaseFragment<ListLayoutBinding> {
    /**
     * Read from the "data" argument in initData and changed in place by both listeners; it is the
     * object reported in onDestroyView.
     */
    private TimeTaskModel timeTaskModel;
    private TaskChangeListener timeTaskChangeListener;
    /**
     * Row 0 is always the security status row; device rows follow only for kinds whose flag is on.
     */
    private ArrayList<TaskPickModel> taskModels = new ArrayList<>();
    private BaseRecyclerAdapter<TaskPickModel> pickAdapter;
    /**
     * onChange stores the command, marks row 0, and either appends a status entry or rewrites the
     * icon and name of the one already present instead of adding a second. Example: changing
     * TASK_ARM to TASK_DISARM finds the entry and switches it to the disarm icon and name.
     */
    private SecurityStatusFragment.StatusChangeListener statusListener = new SecurityStatusFragment.StatusChangeListener() {
        @Override
        public void onChange(String cmd) {
            timeTaskModel.setCmd(cmd);
            taskModels.get(0).setHasPlugin(true);
            int index = timeTaskModel.getPlugins().indexOf(new PluginModel("JSIJFIAFJAFJI"));
            if (index < 0) {
                timeTaskModel.getPlugins().add(buildPluginModel(cmd));
            } else {
                timeTaskModel.getPlugins().get(index).setResId(getResIdForCmd(cmd)).setId("JSIJFIAFJAFJI").setName(getName(cmd));
            }
            pickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDelete() {
            // An empty cmd is what initData treats as no status, so row 0 comes back unmarked when
            // the screen is rebuilt.
            timeTaskModel.setCmd("");
            taskModels.get(0).setHasPlugin(false);
            int index = timeTaskModel.getPlugins().indexOf(new PluginModel("JSIJFIAFJAFJI"));
            if (index > -1) {
                timeTaskModel.getPlugins().remove(index);
            }
            pickAdapter.notifyDataSetChanged();
        }
    };
    /**
     * type is the plugin picker's type, 0 to 2. Row 0 is the security status row, and type rows
     * are added after it in order 0, 1, 2, each only when its feature flag is on, so the row is
     * found by its plugin type.
     */
    private PluginPickFragment.PluginDataChangeListener pluginListener = new PluginPickFragment.PluginDataChangeListener() {
        @Override
        public void onChange(String id, boolean enable, int type) {
            // Updates the enabled flag and picks the icon for this kind's code and its new state.
            int index = timeTaskModel.getPlugins().indexOf(new PluginModel(id));
            timeTaskModel.getPlugins().get(index).setEnabel(enable).setResId(TimeUtils.getResIdSmart(TimeUtils.getCode(type), enable));
        }

        @Override
        public void onDelete(String id, int type) {
            // An id no longer in the task is ignored.
            int index = timeTaskModel.getPlugins().indexOf(new PluginModel(id));
            if (index < 0) {
                return;
            }
            timeTaskModel.getPlugins().remove(index);
            // The row stays marked only while another plugin with the same code remains. Example:
            // with two type-1 plugins, removing one keeps the type-1 row marked.
            boolean hasMm = false;
            for (int i = 0; i < timeTaskModel.getPlugins().size(); i++) {
                if (timeTaskModel.getPlugins().get(i).getCode().equals(TimeUtils.getCode(type))) {
                    hasMm = true;
                    break;
                }
            }
            setTypeRowHasPlugin(type, hasMm);
            pickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAdd(String id, String name, boolean enable, int type, boolean hasChosen) {
            setTypeRowHasPlugin(type, true);
            timeTaskModel.getPlugins().add(new PluginModel(id).setCode(TimeUtils.getCode(type)).setName(name).setEnabel(enable).setResId(TimeUtils.getResIdSmart(TimeUtils.getCode(type), enable)));
            setTypeRowHasPlugin(type, true);
            pickAdapter.notifyDataSetChanged();

        }
    };

    /**
     * The task travels through the arguments as a Serializable and is read back in initData.
     */
    public static TaskPickFragment newInstance(TimeTaskModel taskModel) {
        TaskPickFragment fragment = new TaskPickFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", taskModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Reporting happens once, when the view goes away, so the caller receives every edit made
        // through this screen's listeners together.
        if (timeTaskChangeListener != null) {
            timeTaskChangeListener.onChange(timeTaskModel);
        }
        super.onDestroyView();
    }

    public void toBack() {
        removeSelf();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        this.binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_task));
        this.binding.titleBar.commonBarBack.setOnClickListener(view -> onBackClick(view));
        pickAdapter = new BaseRecyclerAdapter<>();
        pickAdapter.setOnBindItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, Object o) {
                // Position 0 is the security row. Any other position uses the row's plugin type,
                // so the row's position need not match its type number.
                if (i == 0) {
                    SecurityStatusFragment securityStatusFragment = SecurityStatusFragment.newInstance(timeTaskModel.getCmd());
                    securityStatusFragment.setDataChangeListener(statusListener);
                    getDelegateActivity().addCommonFragment(securityStatusFragment);

                } else {
                    TaskPickModel taskPickModel = (TaskPickModel) o;
                    // The picker receives the task's plugin list so it can mark devices already
                    // chosen; its events come back through pluginListener.
                    PluginPickFragment pluginPickFragment = PluginPickFragment.newInstance(timeTaskModel.getPlugins(), taskPickModel.getPluginType());
                    pluginPickFragment.setDataChangeListener(pluginListener);
                    getDelegateActivity().addCommonFragment(pluginPickFragment);
                }
            }
        });
        this.binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.rv.setAdapter(pickAdapter);
    }

    private void onBackClick(View view) {
        toBack();
    }

    @Override
    public void initData() {
        timeTaskModel = (TimeTaskModel) getArguments().getSerializable("data");

        // Row 0 is marked when the task already has a non-empty command.
        taskModels.add(new TaskPickModel().setName(getString(R.string.smart_security_status)).setHasPlugin(!timeTaskModel.getCmd().equals(""))
                .setResId(R.drawable.icon_plugin_automate_task_edit_content_status));
        boolean hasTuyaSwitch = false;
        boolean hasSwitch = false;
        boolean hasTuyaBulb = false;

        // Each plugin code sets the flag for one row: smartPlug for the type-0 row, switch for
        // type 1 and switch_led for type 2. Other codes mark nothing.
        for (int i = 0; i < timeTaskModel.getPlugins().size(); i++) {
            switch (timeTaskModel.getPlugins().get(i).getCode()) {
                case "smartPlug":
                    hasSwitch = true;
                    break;
                case "switch":
                    hasTuyaSwitch = true;
                    break;
                case "switch_led":
                    hasTuyaBulb = true;
                    break;
            }
        }
        // Feature flags decide which device rows exist; a kind whose flag is off gets no row, and
        // setTypeRowHasPlugin then finds nothing for it.
        WidgetOptions.SecondaryFlags flags = AppConfig.getInstance().getWidgetConfig(getDelegateActivity()).secondaryFlags;
        if (flags.smartPlugEnabled) {
            taskModels.add(new TaskPickModel().setName(getString(R.string.smart_plugin_switch)).setHasPlugin(hasSwitch)
                    .setResId(R.drawable.icon_plugin_automate_task_edit_content_switch).setPluginType(0));
        }
        if (flags.tuyaPlugEnabled) {
            taskModels.add(new TaskPickModel().setName(getString(R.string.smart_plugin_tuya_switch)).setHasPlugin(hasTuyaSwitch)
                    .setResId(R.drawable.icon_plugin_automate_task_edit_content_wifi_switch).setPluginType(1));
        }
        if (flags.tuyaBulbEnabled) {
            taskModels.add(new TaskPickModel().setName(getString(R.string.smart_plugin_tuya_bulb)).setHasPlugin(hasTuyaBulb)
                    .setResId(R.drawable.icon_plugin_automate_task_edit_content_wifi_bulb).setPluginType(2));
        }


        pickAdapter.setNewData(taskModels);
    }

    private void setTypeRowHasPlugin(int type, boolean hasPlugin) {
        // Starts at 1 to skip the security row and stops at the first row of the given type; if no
        // row has that type, nothing changes.
        for (int i = 1; i < taskModels.size(); i++) {
            if (taskModels.get(i).getPluginType() == type) {
                taskModels.get(i).setHasPlugin(hasPlugin);
                return;
            }
        }
    }

    public void setTimeTaskChangeListener(TaskChangeListener timeTaskChangeListener) {
        this.timeTaskChangeListener = timeTaskChangeListener;
    }

    interface TaskChangeListener {
        void onChange(TimeTaskModel timeTaskModel);
    }

    /**
     * This helper and the two below map a command to its list entry, name and icon; any other
     * command falls back to the arm values. Example: "TASK_HOMEARM" gives the home arm icon and
     * name, while "X" gives the arm ones.
     */
    private PluginModel buildPluginModel(String cmd) {
        switch (cmd) {
            case "TASK_ARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_arm, getResources().getString(R.string.smart_arm)).setId("JSIJFIAFJAFJI");
            case "TASK_DISARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_disarm, getResources().getString(R.string.smart_disarm)).setId("JSIJFIAFJAFJI");
            case "TASK_HOMEARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_homearm, getResources().getString(R.string.smart_homearm)).setId("JSIJFIAFJAFJI");
        }
        return new PluginModel(R.drawable.icon_plugin_automate_task_list_arm, getResources().getString(R.string.smart_arm)).setId("JSIJFIAFJAFJI");
    }

    private String getName(String cmd) {
        switch (cmd) {
            case "TASK_ARM":
                return getResources().getString(R.string.smart_arm);
            case "TASK_DISARM":
                return getResources().getString(R.string.smart_disarm);
            case "TASK_HOMEARM":
                return getResources().getString(R.string.smart_homearm);
        }
        return getResources().getString(R.string.smart_arm);
    }

    private int getResIdForCmd(String cmd) {
        switch (cmd) {
            case "TASK_ARM":
                return R.drawable.icon_plugin_automate_task_list_arm;
            case "TASK_DISARM":
                return R.drawable.icon_plugin_automate_task_list_disarm;
            case "TASK_HOMEARM":
                return R.drawable.icon_plugin_automate_task_list_homearm;
        }
        return R.drawable.icon_plugin_automate_task_list_arm;
    }
}
