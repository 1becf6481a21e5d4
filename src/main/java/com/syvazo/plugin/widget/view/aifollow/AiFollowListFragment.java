/*
 * Shows the devices that follow one arming state of a task and opens AiFollowEditFragment to
 * change them. setupViews reads the plugin list from the arguments and picks the tip text from two
 * flags: whether AppConfig knows any device and whether any device is already saved. initData
 * builds the display models from that list. A successful edit replaces both lists and is passed on
 * to this fragment's own OnDataChangeListener. sort regroups the rows and hands them to the
 * adapter.
 */
package com.syvazo.plugin.widget.view.aifollow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.AiFollowPluginListBinding;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.decoration.DividerItemDecoration;
import com.syvazo.plugin.widget.model.AiFollowPluginInfo;
import com.syvazo.plugin.widget.model.AiFollowPluginModel;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.DensityUtils;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AiFollowListFragment extends BaseFragment<AiFollowPluginListBinding> {

    /**
     * Set from the "data" argument in setupViews and later cleared and refilled from the edit
     * result; toEdit hands it to the edit screen.
     */
    private ArrayList<AiFollowPluginInfo> plugins;
    /**
     * The outer listener; an edit result is applied here only while it is set.
     */
    private AiFollowEditFragment.OnDataChangeListener dataChangeListener;

    private BaseRecyclerAdapter<AiFollowPluginModel> adapter;

    /**
     * Stores the status under "securityStatus"; toEdit passes it on to the edit screen, which
     * keeps it under "armStatus".
     */
    public static AiFollowListFragment newInstance(ArrayList<AiFollowPluginInfo> plugins, String securityStatus, String taskId) {
        AiFollowListFragment fragment = new AiFollowListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", plugins);
        args.putString("securityStatus", securityStatus);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ai_follow_plugin_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The title is the status argument translated by TimeUtils.
        binding.titleBar.commonBarTitle.setLocalText(TimeUtils.getSecurityStatusTranslater(getArguments().getString("securityStatus")));
        binding.tvDescripe.setLocalText(getResources().getString(R.string.smart_ai_no_set_ai_tips));
        binding.btnEdit.setLocalText(getResources().getString(R.string.smart_ai_edit));
        binding.line.setVisibility(View.GONE);
        binding.tvDescripe.setVisibility(View.VISIBLE);
        binding.btnEdit.setOnClickListener(this::onEditClick);
        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClick);

        adapter = new BaseRecyclerAdapter<AiFollowPluginModel>();

        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rv.setAdapter(adapter);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.smart_ai_plugin_line));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, true, colorDrawable);
        dividerItemDecoration.setHeight(DensityUtils.dp2px(getContext(), 1));
        binding.rv.addItemDecoration(dividerItemDecoration);
        // A device in any of the three AppConfig lists means there is something to edit.
        if (AppConfig.getInstance().getSmart_plug().size() > 0 ||
                AppConfig.getInstance().getTuya_plug().size() > 0 ||
                AppConfig.getInstance().getTuya_blub().size() > 0) {
            isHasPlugin = true;
        }
        plugins = (ArrayList<AiFollowPluginInfo>) getArguments().getSerializable("data");
        if (plugins != null && plugins.size() > 0) {
            hasSavedPlugins = true;
        }
        // Three states: with no devices at all the edit button is hidden and the no-plugin tip
        // shown; with devices but none saved the not-set tip is shown; otherwise the tip is hidden
        // and the divider line shown.
        if (!isHasPlugin) {
            binding.tvDescripe.setLocalText(getResources().getString(R.string.smart_ai_no_plugin_tips));
            binding.btnEdit.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        } else if (!hasSavedPlugins) {
            binding.tvDescripe.setLocalText(getResources().getString(R.string.smart_ai_no_set_ai_tips));
            binding.line.setVisibility(View.GONE);
        } else {
            binding.tvDescripe.setVisibility(View.GONE);
            binding.line.setVisibility(View.VISIBLE);
        }
    }

    private void onEditClick(View view) {
        toEdit();
    }

    private void onBackClick(View view) {
        toBack();
    }

    @Override
    public void initData() {
        getData();
    }


    @Override
    public void onDestroyView() {
        // With the outer listener cleared, an edit saved after this view is gone is neither passed
        // on nor applied to the lists.
        dataChangeListener = null;
        super.onDestroyView();
    }

    public void toBack() {
        removeSelf();
    }


    /**
     * Needs plugins from setupViews, so it must run after it. A blank name is filled from
     * TimeUtils.getName using the id and code and written back into the plugin entry itself, so
     * the edit screen later sees the filled name.
     */
    private void getData() {
        for (int i = 0; i < plugins.size(); i++) {
            AiFollowPluginInfo aiFollowPluginInfo = plugins.get(i);
            if (TextUtils.isEmpty(aiFollowPluginInfo.getName()) ||
                    aiFollowPluginInfo.getName().equals("")) {
                aiFollowPluginInfo.setName(TimeUtils.getName(aiFollowPluginInfo.getId(),
                        aiFollowPluginInfo.getCode()));
            }
            displayModels.add(new AiFollowPluginModel(
                    aiFollowPluginInfo.isOn(),
                    aiFollowPluginInfo.getName(),
                    aiFollowPluginInfo.getCode())
                    .setEnable(aiFollowPluginInfo.isEnable()));
        }
        // Sets the line and tip visibility again, now from the list actually built.
        if (displayModels.size() == 0) {
            binding.line.setVisibility(View.GONE);
            binding.tvDescripe.setVisibility(View.VISIBLE);
        } else {
            binding.line.setVisibility(View.VISIBLE);
            binding.tvDescripe.setVisibility(View.GONE);
        }
        sort();
    }

    public void toEdit() {
        // Hands the current plugins and both arguments to the edit screen.
        AiFollowEditFragment fragment = AiFollowEditFragment.newInstance(
                plugins, getArguments().getString("securityStatus"), getArguments().getString("taskId"));
        fragment.setDataChangeListener(new AiFollowEditFragment.OnDataChangeListener() {
            @Override
            public void onData(String taskId, String armStatus, List<AiFollowPluginInfo> list) {
                // Only when an outer listener is set is the result passed on and the local lists
                // rebuilt; the outer listener is called before plugins is replaced.
                if (dataChangeListener != null) {
                    dataChangeListener.onData(taskId, armStatus, list);
                    // plugins is cleared and refilled in place rather than reassigned, so it stays
                    // the same list object.
                    plugins.clear();
                    displayModels.clear();
                    plugins.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        AiFollowPluginInfo aiFollowPluginInfo = list.get(i);
                        if (TextUtils.isEmpty(aiFollowPluginInfo.getName()) ||
                                aiFollowPluginInfo.getName().equals("")) {
                            aiFollowPluginInfo.setName(TimeUtils.getName(aiFollowPluginInfo.getId(),
                                    aiFollowPluginInfo.getCode()));
                        }
                        displayModels.add(new AiFollowPluginModel(
                                aiFollowPluginInfo.isOn(),
                                aiFollowPluginInfo.getName(),
                                aiFollowPluginInfo.getCode())
                                .setEnable(aiFollowPluginInfo.isEnable()));
                    }
                    // An empty result shows the tip again; a non-empty one only makes the line
                    // visible.
                    if (list.size() == 0) {
                        binding.line.setVisibility(View.GONE);
                        binding.tvDescripe.setVisibility(View.VISIBLE);
                    } else {
                        binding.line.setVisibility(View.VISIBLE);
                    }
                    sort();
                }
            }
        });
        // The edit screen is added through the hosting activity, and its save later calls back
        // into the listener set above.
        getDelegateActivity().addCommonFragment(fragment);
    }

    public AiFollowEditFragment.OnDataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    public void setDataChangeListener(AiFollowEditFragment.OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }


    /**
     * Rows shown by the adapter; sort passes this list to setNewData each time.
     */
    private ArrayList<AiFollowPluginModel> displayModels = new ArrayList<>();

    /**
     * Uses the same grouping as the edit screen: smart_plug, then switch, then switch_led, keeping
     * the order inside each group. It then gives the list to the adapter, so every change to
     * displayModels should end with this call.
     */
    private void sort() {
        //添加的列表分类
        List<AiFollowPluginModel> smart_plug = new ArrayList<>();
        List<AiFollowPluginModel> switch_list = new ArrayList<>();
        List<AiFollowPluginModel> switch_led_list = new ArrayList<>();
        for (int i = 0; i < displayModels.size(); i++) {
            AiFollowPluginModel model = displayModels.get(i);
            switch (model.getCode()) {
                case "smart_plug":
                    smart_plug.add(model);
                    break;
                case "switch":
                    switch_list.add(model);
                    break;
                case "switch_led":
                    switch_led_list.add(model);
                    break;
            }
        }
        displayModels.clear();
        displayModels.addAll(smart_plug);
        displayModels.addAll(switch_list);
        displayModels.addAll(switch_led_list);
        adapter.setNewData(displayModels);
    }

    /**
     * Both start false, and setupViews only ever sets them to true.
     */
    boolean isHasPlugin = false;
    boolean hasSavedPlugins = false;


}
