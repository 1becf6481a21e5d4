/*
 * Lists the devices of one kind (type 0, 1 or 2, read from the AppConfig smart_plug, tuya_plug or
 * tuya_blub list) so a time task can pick them, and marks those already in the task's plugin list
 * passed in the arguments. initData turns each device into a PluginPickModel that carries a shared
 * callback. That callback and the row click handler both forward add, change and delete events to
 * the PluginDataChangeListener, tagged with the stored type. setupViews must run before initData,
 * because initData fills the adapter that setupViews creates; a type outside 0 to 2 leaves the
 * list empty, so the empty-view tip shows.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ListLayoutBinding;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.OnItemClickListener;
import com.syvazo.plugin.widget.model.EmptyViewModel;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.plugin.widget.model.PluginPickModel;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;

/**
 * 时间任务-不同类型的插座列表
 */
public class PluginPickFragment extends BaseFragment<ListLayoutBinding> {
    /**
     * Receives every event from this screen; each callback checks it for null, so events are
     * dropped when none is set.
     */
    private PluginDataChangeListener dataChangeListener;
    /**
     * The task's plugins, read from the "data" argument in initData, which replaces this initial
     * empty list. Lookups build a PluginModel from an id alone, so matching depends on
     * PluginModel.equals.
     */
    private ArrayList<PluginModel> selectedPlugins = new ArrayList<>();
    private BaseRecyclerAdapter<PluginPickModel> pickAdapter;
    /**
     * Device kind from the "type" argument; it is added to every forwarded event so the receiver
     * can tell which kind of row changed.
     */
    private int type;
    private ArrayList<PluginPickModel> pickModels = new ArrayList<>();
    /**
     * Given to every PluginPickModel built in initData, so events raised by a row reach
     * dataChangeListener with this fragment's type appended.
     */
    private PluginPickModel.PluginChangeLister pluginChangeLister = new PluginPickModel.PluginChangeLister() {
        @Override
        public void onChange(String id, boolean b) {
            if (dataChangeListener != null) {
                dataChangeListener.onChange(id, b, type);
            }
        }

        @Override
        public void onDelete(String id) {
            if (dataChangeListener != null) {
                dataChangeListener.onDelete(id, type);
            }
        }

        @Override
        public void onAdd(String id, String name, boolean b, boolean hasChosen) {
            if (dataChangeListener != null) {
                dataChangeListener.onAdd(id, name, b, type, hasChosen);
            }
        }
    };

    public void setDataChangeListener(PluginDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public PluginDataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    /**
     * Packs the selected plugin list and the device kind into the arguments that initData reads
     * back under the keys "data" and "type".
     */
    public static PluginPickFragment newInstance(ArrayList<PluginModel> data, int type) {
        PluginPickFragment fragment = new PluginPickFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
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
        this.binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.rv.setAdapter(pickAdapter);
        // The empty view appears when the adapter holds no rows, for example when the configured
        // device list for this type is empty.
        pickAdapter.setEmptyView(new EmptyViewModel(getContext(), StringUtils.formatText(getResources().getString(R.string.smart_ai_no_plugin_tips))).getEmptyView());
        pickAdapter.setOnBindItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, Object o) {
                PluginPickModel pluginPickModel = (PluginPickModel) o;
                // Only devices already in the task react here. A row no longer chosen is removed
                // from the list and reported deleted, and a still-chosen row copies its enabled
                // state into the task entry and reports the change. A click on a device not in the
                // task does nothing in this handler.
                if (selectedPlugins.contains(new PluginModel(pluginPickModel.getId()))) {
                    PluginModel pluginModel = selectedPlugins.get(selectedPlugins.indexOf(new PluginModel(pluginPickModel.getId())));
                    if (!pluginPickModel.isHasChosen()) {
                        selectedPlugins.remove(pluginModel);
                        if (dataChangeListener != null)
                            dataChangeListener.onDelete(pluginPickModel.getId(), type);
                    } else {
                        pluginModel.setOn(pluginPickModel.isEnable());
                        if (dataChangeListener != null)
                            dataChangeListener.onChange(pluginPickModel.getId(), pluginModel.isOn(), type);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        toBack();
    }

    @Override
    public void initData() {
        selectedPlugins = (ArrayList<PluginModel>) getArguments().getSerializable("data");
        type = getArguments().getInt("type");
        // The three branches differ only in the AppConfig list they read. For each device,
        // hasChosen is true and isOn takes the stored enabled flag when the task already holds its
        // id; otherwise both stay false. Example: a task holding id A with enabled true yields a
        // row for A with hasChosen true and isOn true, while setOn gets the device's own current
        // on state.
        if (type == 0) {
            for (int i = 0; i < AppConfig.getInstance().getSmart_plug().size(); i++) {
                SmartPlugInfo smartPlugInfo = AppConfig.getInstance().getSmart_plug().get(i);

                boolean hasChosen = false;
                boolean isOn = false;
                if (selectedPlugins.contains(new PluginModel(smartPlugInfo.getId()))) {
                    hasChosen = true;
                    isOn = selectedPlugins.get(selectedPlugins.indexOf(new PluginModel(smartPlugInfo.getId()))).isEnabel();
                }
                pickModels.add(new PluginPickModel(smartPlugInfo.getId(), smartPlugInfo.getName(), isOn).setHasChosen(hasChosen).setOn(smartPlugInfo.isOn()).setPluginChangeLister(pluginChangeLister));
            }
        } else if (type == 1) {
            for (int i = 0; i < AppConfig.getInstance().getTuya_plug().size(); i++) {
                TuyaPlugInfo tuyaPlugInfo = AppConfig.getInstance().getTuya_plug().get(i);


                boolean hasChosen = false;
                boolean isOn = false;
                if (selectedPlugins.contains(new PluginModel(tuyaPlugInfo.getId()))) {
                    hasChosen = true;
                    isOn = selectedPlugins.get(selectedPlugins.indexOf(new PluginModel(tuyaPlugInfo.getId()))).isEnabel();
                }
                pickModels.add(new PluginPickModel(tuyaPlugInfo.getId(), tuyaPlugInfo.getName(), isOn).setHasChosen(hasChosen).setOn(tuyaPlugInfo.isOn()).setPluginChangeLister(pluginChangeLister));

            }
        } else if (type == 2) {
            for (int i = 0; i < AppConfig.getInstance().getTuya_blub().size(); i++) {

                TuyaBlubInfo tuyaBlubInfo = AppConfig.getInstance().getTuya_blub().get(i);
                boolean hasChosen = false;
                boolean isOn = false;
                if (selectedPlugins.contains(new PluginModel(tuyaBlubInfo.getId()))) {
                    hasChosen = true;
                    isOn = selectedPlugins.get(selectedPlugins.indexOf(new PluginModel(tuyaBlubInfo.getId()))).isEnabel();
                }
                pickModels.add(new PluginPickModel(tuyaBlubInfo.getId(), tuyaBlubInfo.getName(), isOn).setHasChosen(hasChosen).setOn(tuyaBlubInfo.isOn()).setPluginChangeLister(pluginChangeLister));

            }
        }
        // Hands the built rows to the adapter, and notifyDataSetChanged redraws the list.
        pickAdapter.setNewData(pickModels);
        pickAdapter.notifyDataSetChanged();
    }


    /**
     * Implemented by the task editor to keep its task model and type rows in step with picks made
     * here; type is the value passed to newInstance.
     */
    interface PluginDataChangeListener {
        void onChange(String id, boolean enable, int type);

        void onDelete(String id, int type);

        void onAdd(String id, String name, boolean enable, int type, boolean hasChosen);
    }
}
