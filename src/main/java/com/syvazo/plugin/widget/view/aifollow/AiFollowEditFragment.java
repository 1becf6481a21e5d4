/*
 * Lets the user choose which smart plugs, switches and bulbs follow one arming state of a task,
 * then sends the chosen set to the server. initData splits devices into added models, taken from
 * the plugin list in the arguments, and unadded models, taken from the three device lists in
 * AppConfig. Every add or delete moves a model between these two lists, then calls sort and
 * refreshList to rebuild the adapter rows. toSave turns the added models into AiFollowPluginInfo
 * entries and posts them with modifyAiFollow. When the server returns status 1, it hands the
 * entries to the OnDataChangeListener and closes.
 */
package com.syvazo.plugin.widget.view.aifollow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.AiFollowPluginEditListBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.OnItemChildClickListener;
import com.syvazo.plugin.widget.customview.rv.OnItemClickListener;
import com.syvazo.plugin.widget.customview.rv.decoration.DividerItemDecoration;
import com.syvazo.plugin.widget.model.AiFollowPluginEditModel;
import com.syvazo.plugin.widget.model.AiFollowPluginInfo;
import com.syvazo.plugin.widget.model.EmptyViewModel;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.DensityUtils;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiFollowEditFragment extends BaseFragment<AiFollowPluginEditListBinding> {
    /**
     * Read from the "data" argument in initData. It is used to skip already chosen devices while
     * building unaddedModels, and the add branch of the child click handler appends to it.
     */
    private ArrayList<AiFollowPluginInfo> plugins;
    private AiFollowEditFragment.OnDataChangeListener dataChangeListener;
    /**
     * Rows shown first, the devices currently following; toSave sends exactly these, in their
     * sorted order.
     */
    private ArrayList<AiFollowPluginEditModel> addedModels = new ArrayList<>();
    /**
     * Rows shown under headerModel; initData fills it with every AppConfig device whose id is not
     * found in plugins.
     */
    private ArrayList<AiFollowPluginEditModel> unaddedModels = new ArrayList<>();

    private BaseRecyclerAdapter adapter;


    /**
     * 偏移像素,87dp像素
     */
    private int offsetPx;
    private final int offsetSize = 87;

    /**
     * Stores the list under "data", the status under "armStatus" and the task id under "taskId";
     * initData and toSave read these keys back, so the names must stay in step.
     */
    public static AiFollowEditFragment newInstance(ArrayList<AiFollowPluginInfo> plugins, String securityStatus, String taskId) {
        AiFollowEditFragment fragment = new AiFollowEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", plugins);
        args.putString("armStatus", securityStatus);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_ai_edit));
        binding.titleBar.commonBarRight.setVisibility(View.VISIBLE);
        binding.titleBar.commonBarRight.setOnClickListener(this::onSaveClick);
        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClick);

        // Computed once here and passed into every model that initData builds through
        // setOffsetSize, so initData needs setupViews to have run first or the models get 0.
        offsetPx = DensityUtils.dp2px(getContext(), offsetSize);
        adapter = new BaseRecyclerAdapter<AiFollowPluginEditModel>();
        adapter.setOnBindItemClickListener(new OnItemClickListener<AiFollowPluginEditModel>() {
            @Override
            public void onItemClick(View view, int viewType, AiFollowPluginEditModel data) {

            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.smart_ai_plugin_line));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, true, colorDrawable);
        dividerItemDecoration.setHeight(DensityUtils.dp2px(getContext(), 1));
        binding.rv.addItemDecoration(dividerItemDecoration);
        adapter.bindToRecyclerView(binding.rv);
        // The empty view carries the no-plugin tip for the case where displayList has no rows at
        // all.
        adapter.setEmptyView(new EmptyViewModel(getContext(), StringUtils.s(getResources().getString(R.string.smart_ai_no_plugin_tips))).getEmptyView());
        adapter.setOnBindItemChildClickListener(new OnItemChildClickListener<AiFollowPluginEditModel>() {
            @Override
            public void onItemChildClick(View v, int viewType, AiFollowPluginEditModel data) {
                AiFollowPluginEditModel model = data;
                if (v.getId() == R.id.switch_open) {
                    Logger.d(TAG, "onItemChildClick test switch_open:" + viewType);
                    Logger.d(TAG, "onItemChildClick test switch_open:" + model.isOn());
                }
                // The delete button toggles membership: an unadded model moves into addedModels
                // and plugins, and an added one moves back to unaddedModels.
                if (v.getId() == R.id.btn_delete) {
                    Logger.d(TAG, "onItemChildClick test icon:" + viewType);

                    //未添加 -》添加
                    if (!model.isAdded()) {
                        model.setAdded(true);
                        // This path adds the model disabled, while btnAddIconClickListener.onClick
                        // adds it enabled.
                        model.setEnable(false);
                        addedModels.add(model);

                        plugins.add(new AiFollowPluginInfo()
                                .setName(model.getName())
                                .setCode(model.getCode())
                                .setEnable(model.isEnable())
                                .setId(model.getId())
                                .setOn(model.isOn()));

                        //用id相同的占位实体对象查找位置
                        int i = unaddedModels.indexOf(createPlaceholderModel(model.getId()));
                        // The placeholder carries only the id, so indexOf matches through
                        // AiFollowPluginEditModel's equals rather than by reference, and remove
                        // then takes the index found.
                        unaddedModels.remove(i);
                        // sort must run before refreshList, because refreshList copies addedModels
                        // in whatever order it has at that moment.
                        sort();
                        refreshList();
                    } else {//已添加 -》删除
                        // This removes by the model object, as the onDelete path below does.
                        addedModels.remove(model);
                        // Clearing the flag lets the next click on this row take the add branch
                        // again.
                        model.setAdded(false);
                        // Appended at the end; sort only reorders addedModels, so returned devices
                        // stay in the order they were removed.
                        unaddedModels.add(model);
                        sort();
                        refreshList();
                    }
                }
            }
        });

    }

    private void onSaveClick(View view) {
        toSave();
    }

    private void onBackClick(View view) {
        toBack();
    }

    @Override
    public void initData() {
        // The cast matches what newInstance stores under "data".
        plugins = (ArrayList<AiFollowPluginInfo>) getArguments().getSerializable("data");
        //已选插座
        for (int i = 0; i < plugins.size(); i++) {
            AiFollowPluginInfo info = plugins.get(i);
            // Each saved plugin starts as added and keeps its on and enable flags.
            addedModels.add(new AiFollowPluginEditModel(
                    info.isOn(),
                    info.getName(),
                    info.getCode(),
                    true,
                    info.getId())
                    .setEnable(info.isEnable())
                    .setOffsetSize(offsetPx)
                    .setBtnAddIconClickListener(btnAddIconClickListener));
        }

        //已添加的插座
        for (int i = 0; i < AppConfig.getInstance().getSmart_plug().size(); i++) {
            SmartPlugInfo info = AppConfig.getInstance().getSmart_plug().get(i);
            // The probe carries only the id, so whether a device counts as already chosen depends
            // on how AiFollowPluginInfo defines equals.
            if (plugins.contains(new AiFollowPluginInfo(info.getId())))
                continue;
            unaddedModels.add(new AiFollowPluginEditModel(
                    info.isOn(),
                    info.getName(),
                    info.getCode(),
                    false,
                    info.getId())
                    .setOffsetSize(offsetPx)
                    .setBtnAddIconClickListener(btnAddIconClickListener));
        }
        // Tuya plugs here and Tuya bulbs below pass the same id filter, so all three AppConfig
        // lists feed one unadded list in that order.
        for (int i = 0; i < AppConfig.getInstance().getTuya_plug().size(); i++) {
            TuyaPlugInfo info = AppConfig.getInstance().getTuya_plug().get(i);
            if (plugins.contains(new AiFollowPluginInfo(info.getId())))
                continue;
            unaddedModels.add(new AiFollowPluginEditModel(
                    info.isOn(),
                    info.getName(),
                    info.getCode(),
                    false,
                    info.getId())
                    .setOffsetSize(offsetPx)
                    .setBtnAddIconClickListener(btnAddIconClickListener));
        }
        for (int i = 0; i < AppConfig.getInstance().getTuya_blub().size(); i++) {
            TuyaBlubInfo info = AppConfig.getInstance().getTuya_blub().get(i);
            if (plugins.contains(new AiFollowPluginInfo(info.getId())))
                continue;
            unaddedModels.add(new AiFollowPluginEditModel(
                    info.isOn(),
                    info.getName(),
                    info.getCode(),
                    false,
                    info.getId())
                    .setOffsetSize(offsetPx)
                    .setBtnAddIconClickListener(btnAddIconClickListener));
        }
        // Groups the added models before the first draw.
        sort();
        refreshList();
    }


    /**
     * Rebuilds displayList from scratch: added models, then headerModel and the unadded models,
     * the last two only if any device is unadded. Example: 2 added and 3 unadded give 6 rows with
     * the header at position 2; 2 added and 0 unadded give 2 rows and no header.
     */
    private void refreshList() {
        displayList.clear();
        if (addedModels.size() > 0) {
            displayList.addAll(addedModels);
        }
        if (unaddedModels.size() > 0) {
            displayList.add(headerModel);
            displayList.addAll(unaddedModels);
        }
        // The same displayList instance is handed over each time, and notifyDataSetChanged then
        // redraws every row.
        adapter.setNewData(displayList);
        adapter.notifyDataSetChanged();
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
        return R.layout.layout_ai_follow_plugin_edit_list;
    }

    /**
     * Builds an id-only model used only as a lookup key for indexOf on unaddedModels.
     */
    private AiFollowPluginEditModel createPlaceholderModel(String id) {
        return new AiFollowPluginEditModel(id);
    }

    /**
     * Each added model becomes an AiFollowPluginInfo with its enable flag, id, code and name; the
     * on flag is not carried into the request.
     */
    public void toSave() {
        ArrayList<AiFollowPluginInfo> infoList = new ArrayList<>();
        for (int i = 0; i < addedModels.size(); i++) {
            AiFollowPluginEditModel aiFollowPluginEditModel = addedModels.get(i);
            AiFollowPluginInfo info = new AiFollowPluginInfo(aiFollowPluginEditModel.isEnable(),
                    aiFollowPluginEditModel.getId(), aiFollowPluginEditModel.getCode())
                    .setName(aiFollowPluginEditModel.getName());
            infoList.add(info);
        }
        showTimeOutLoadinFramgmentWithErrorAlert();
        // Sends the AppConfig device id, the "armStatus" and "taskId" arguments and the new list;
        // enqueue runs the call asynchronously and answers through the callback below.
        ApiClient.getApi().modifyAiFollow(
                AppConfig.getInstance().getDeviceId(),
                getArguments().getString("armStatus"),
                getArguments().getString("taskId"),
                infoList
        ).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry entry = response.body();
                if (entry == null)
                    return;
                // Status 1 means success: the listener gets the same infoList that was sent, and
                // then this fragment removes itself.
                if (entry.getStatus() == 1) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showSuccess();
                    if (dataChangeListener != null)
                        dataChangeListener.onData(getArguments().getString("taskId"),
                                getArguments().getString("armStatus"), infoList);
                    removeSelf();
                } else {
                    // Any other status keeps the screen open with an error toast and logs the
                    // server result.
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showErrorToast();
                    Logger.d(TAG, "onResponse: " + entry.getResult());
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // A network failure also keeps the screen open, so the user can press save again.
                closeTimeOutLoadinFramgmentWithErrorAlert();
                showErrorToast();
            }
        });
    }

    public AiFollowEditFragment.OnDataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    public void setDataChangeListener(AiFollowEditFragment.OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Receives the task id, the arm status and the plugin list after a successful save;
     * AiFollowListFragment uses it to refresh its own rows.
     */
    public interface OnDataChangeListener {
        void onData(String taskId, String armStatus, List<AiFollowPluginInfo> list);
    }


    /**
     * Rows given to the adapter, mixing both model lists and headerModel; only refreshList writes
     * to it.
     */
    ArrayList<AdapterItem> displayList = new ArrayList<>();
    /**
     * A header row labelled "Not following:" that refreshList places before the unadded models.
     */
    AiFollowPluginEditModel headerModel = new AiFollowPluginEditModel(StringUtils.s("Not following:")).setHeader(true);


    /**
     * Regroups addedModels by code: smart_plug first, then switch, then switch_led, each group
     * keeping its earlier order. Example: [switch A, smart_plug B, switch_led C, smart_plug D]
     * becomes [B, D, A, C].
     */
    private void sort() {
        //添加的列表分类
        List<AiFollowPluginEditModel> smart_plug = new ArrayList<>();
        List<AiFollowPluginEditModel> switch_list = new ArrayList<>();
        List<AiFollowPluginEditModel> switch_led_list = new ArrayList<>();
        for (int i = 0; i < addedModels.size(); i++) {
            AiFollowPluginEditModel model = addedModels.get(i);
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
        addedModels.clear();
        addedModels.addAll(smart_plug);
        addedModels.addAll(switch_list);
        addedModels.addAll(switch_led_list);

    }

    /**
     * Handlers that the row models call for their add icon and delete action; they move models
     * between the lists like the btn_delete branch does, but they never touch plugins.
     */
    private AiFollowPluginEditModel.BtnAddIconClickListener btnAddIconClickListener = new AiFollowPluginEditModel.BtnAddIconClickListener() {
        @Override
        public void onClick(View view, AiFollowPluginEditModel data) {
            AiFollowPluginEditModel model = data;
            model.setAdded(true);
            // Added from the icon, the model is enabled right away.
            model.setEnable(true);
            addedModels.add(model);
            //用id相同的占位实体对象查找位置
            int i = unaddedModels.indexOf(createPlaceholderModel(model.getId()));
            unaddedModels.remove(i);
            sort();
            refreshList();
        }

        @Override
        public void onDelete(View view, AiFollowPluginEditModel data) {
            AiFollowPluginEditModel model = data;
            addedModels.remove(model);
            model.setAdded(false);
            unaddedModels.add(model);
            sort();
            refreshList();
        }
    };
}
