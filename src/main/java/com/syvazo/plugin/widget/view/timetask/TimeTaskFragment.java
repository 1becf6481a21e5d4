/*
 * Shows the device's timed automation tasks as a list sorted by time of day, and lets the user
 * add, edit, delete and re-save them. Once the fragment's entry animation finishes, it fetches the
 * task configs from the server. Each config's JSON is parsed on a new thread into models with
 * their command and device entries, and the result is handed back to the main thread. There it is
 * appended to timeTaskViewModels, the list given to the adapter, and re-sorted. Editor callbacks
 * and save responses change that same list on the main thread and then refresh the adapter.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskLayoutBinding;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.customview.rv.BaseRecyclerAdapter;
import com.syvazo.plugin.widget.customview.rv.OnItemClickListener;
import com.syvazo.plugin.widget.model.EmptyViewModel;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.model.TimeTaskConfInfo;
import com.syvazo.plugin.widget.model.TimeTaskInfo;
import com.syvazo.plugin.widget.model.TimeTaskModel;
import com.syvazo.plugin.widget.model.TimeTaskViewModel;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.plugin.widget.view.base.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment over the time-task layout binding, whose title bar, back button and RecyclerView are
 * wired in setupViews.
 */
public class TimeTaskFragment extends BaseFragment<TimeTaskLayoutBinding> {
    /**
     * Created in setupViews, so code that calls notifyDataSetChanged must run after setupViews.
     */
    private BaseRecyclerAdapter<TimeTaskViewModel> timeTaskAdapter;

    /**
     * Last server response that had at least one task config; buildTaskModels reads it from the
     * worker thread.
     */
    private TimeTaskInfo timeTaskInfo;
    /**
     * Rows shown by the adapter, kept in hour-then-minute order by sort() after each add or
     * change.
     */
    private ArrayList<TimeTaskViewModel> timeTaskViewModels = new ArrayList<>();
    /**
     * Output of the last buildTaskModels run, which the main-thread subscriber appends to
     * timeTaskViewModels.
     */
    private ArrayList<TimeTaskViewModel> loadedTaskViewModels = new ArrayList<>();
    /**
     * Built once when the fragment is constructed; each subscribe runs buildTaskModels again on a
     * new thread and delivers its events on the main thread, composed with the fragment's
     * bindToLifecycle transformer.
     */
    private Observable<Void> loadTasksObservable = Observable.create(new Observable.OnSubscribe<Void>() {
        @Override
        public void call(Subscriber<? super Void> subscriber) {
            // buildTaskModels returns null, so onNext carries nothing; the real result travels
            // through loadedTaskViewModels.
            subscriber.onNext(buildTaskModels());
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(TimeTaskFragment.this.bindToLifecycle());

    public static TimeTaskFragment newInstance() {
        return new TimeTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_time_task;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_time_task));
        binding.titleBar.commonBarRight.setVisibility(View.VISIBLE);
        binding.titleBar.commonBarRight.setImageResource(R.drawable.icon_plugin_automate_task_add_task);
        // The add button opens the editor with no position, so its callbacks only append to or
        // remove from the list.
        binding.titleBar.commonBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeTaskSetTimeFragment fragment = TimeTaskSetTimeFragment.newInstance();
                fragment.setTimeTaskChangeListener(new TimeTaskSetTimeFragment.TimeTaskChangeListener() {
                    @Override
                    public void onChange(int position, TimeTaskModel timeTaskModel) {
                        // The new model goes to the end, and sort() then moves it into time order
                        // before the refresh.
                        timeTaskViewModels.add(new TimeTaskViewModel().setTimeTaskModel(timeTaskModel));
                        sort();
                        timeTaskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdd(TimeTaskModel timeTaskModel) {
                        timeTaskViewModels.add(new TimeTaskViewModel().setTimeTaskModel(timeTaskModel).setBtnAddIconClickListener(btnAddIconClickListener));
                        sort();
                        timeTaskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDelete(int position) {
                        // Removes by the index the editor reports; an index outside the list would
                        // throw.
                        timeTaskViewModels.remove(position);
                        timeTaskAdapter.notifyDataSetChanged();
                    }
                });
                getDelegateActivity().addCommonFragment(fragment);
            }
        });

        timeTaskAdapter = new BaseRecyclerAdapter<>();
        timeTaskAdapter.setOnBindItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position, Object item) {
                Logger.d(TAG, "onItemClick");
                // The editor gets a clone, so edits reach the list entry only through the
                // callbacks below.
                TimeTaskSetTimeFragment fragment = TimeTaskSetTimeFragment.newInstance(position, (TimeTaskModel) timeTaskViewModels.get(position).getTimeTaskModel().clone());
                fragment.setTimeTaskChangeListener(new TimeTaskSetTimeFragment.TimeTaskChangeListener() {
                    @Override
                    public void onChange(int index, TimeTaskModel timeTaskModel) {
                        // Uses the position captured when the row was clicked and ignores the
                        // editor's index argument.
                        timeTaskViewModels.get(position).setTimeTaskModel(timeTaskModel);
                        sort();
                        timeTaskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdd(TimeTaskModel timeTaskModel) {
                        timeTaskViewModels.add(new TimeTaskViewModel().setTimeTaskModel(timeTaskModel).setBtnAddIconClickListener(btnAddIconClickListener));
                        sort();
                        timeTaskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDelete(int position) {
                        // This parameter shadows the clicked position, so the index the editor
                        // passes decides which row is removed.
                        timeTaskViewModels.remove(position);
                        timeTaskAdapter.notifyDataSetChanged();
                    }
                });
                getDelegateActivity().addCommonFragment(fragment);

            }
        });

        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rv.setAdapter(timeTaskAdapter);
        // Binds the adapter to timeTaskViewModels while it is still empty; the empty view below
        // shows until tasks load.
        timeTaskAdapter.setNewData(timeTaskViewModels);
        timeTaskAdapter.setEmptyView(new EmptyViewModel(getContext(), StringUtils.s("No automate tasks. Please press upper right button to add one.")).getEmptyView());

        binding.titleBar.commonBarBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        toBack();
    }

    /**
     * Left empty; the first load starts from onFinishAnim instead.
     */
    @Override
    public void initData() {

    }

    public void toBack() {
        removeSelf();
    }

    /**
     * Shows a loading screen and requests this device's task configs; Retrofit runs both callbacks
     * on the main thread.
     */
    private void getData() {
        showTimeOutLoadinFramgment();
        ApiClient.getApi().getTimeTaskInfoCall(AppConfig.getInstance().getDeviceId()).enqueue(new Callback<TimeTaskInfo>() {
            @Override
            public void onResponse(Call<TimeTaskInfo> call, Response<TimeTaskInfo> response) {
                TimeTaskInfo body = response.body();
                // Retrofit gives a null body for non-success responses, and the loading screen is
                // simply closed.
                if (body == null) {
                    closeLoadingFragment();
                    return;
                }
                // A response without a result or with an empty config list leaves the current rows
                // as they are.
                if (body.getResult() != null && body.getResult().getAddonconf() != null && body.getResult().getAddonconf().size() > 0) {
                    // Must be stored before subscribing, because buildTaskModels reads it on the
                    // worker thread.
                    timeTaskInfo = body;
                    loadTasksObservable.subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            // Runs on the main thread after buildTaskModels has replaced
                            // loadedTaskViewModels, so the new rows are appended and sorted before
                            // setNewData.
                            timeTaskViewModels.addAll(loadedTaskViewModels);
                            sort();
                            timeTaskAdapter.setNewData(timeTaskViewModels);
                            closeLoadingFragment();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
                } else {
                    closeLoadingFragment();
                }
            }

            @Override
            public void onFailure(Call<TimeTaskInfo> call, Throwable t) {
                closeLoadingFragment();

            }
        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // Each finished entry animation triggers another fetch.
        getData();
    }

    /**
     * Runs off the main thread and builds a separate list that is later appended to
     * timeTaskViewModels without clearing it first, so each call adds every task the server
     * returns to whatever the list already holds.
     */
    private Void buildTaskModels() {
        Gson gson = new Gson();
        ArrayList<TimeTaskViewModel> built = new ArrayList<>();
        // Walks every config in the response; each one becomes exactly one row.
        for (int i = 0; i < timeTaskInfo.getResult().getAddonconf().size(); i++) {
            TimeTaskInfo.ResultBean.AddonconfBean addonconfBean = timeTaskInfo.getResult().getAddonconf().get(i);
            // The conf field is a JSON string parsed with Gson into the task's time, state, repeat
            // days, command and device lists.
            TimeTaskConfInfo timeTaskConfInfo = gson.fromJson(addonconfBean.getConf(), TimeTaskConfInfo.class);
            // Only the hour is shifted for the device zone offset; the minute is used as stored.
            int hour = TimeUtils.getHourTranslateByDeviceZone(Integer.valueOf(timeTaskConfInfo.getHour()), AppConfig.getInstance().getOffset());
            // The display time is the shifted hour and the minute, each passed through
            // addZeroForNum with length 2, joined by a colon.
            TimeTaskModel timeTaskModel = new TimeTaskModel()
                    .setId(addonconfBean.getAddonid())
                    .setOpen(timeTaskConfInfo.isOn())
                    .setLabel(timeTaskConfInfo.getName())
                    .setTimeClick(TimeUtils.addZeroForNum(String.valueOf(hour), 2) + ":" + TimeUtils.addZeroForNum(String.valueOf(timeTaskConfInfo.getMinute()), 2))
                    .setTimeHour(hour)
                    .setTimeOffset(timeTaskInfo.getResult().getOffset())
                    .setTimeMin(Integer.valueOf(timeTaskConfInfo.getMinute()))
                    .setColorStr(timeTaskConfInfo.getColor())
                    .setDays(timeTaskConfInfo.getRepeat())
                    .setCmd(timeTaskConfInfo.getCmd())
                    .setExecuteTime(timeTaskConfInfo.getExecuteTime());

            // A one-shot task (no repeat day set) whose execute time has passed is shown as off
            boolean noRepeat = true;
            // A day entry equal to 1 marks a repeat day; one such entry is enough to stop the
            // search.
            for (int j = 0; j < timeTaskModel.getDays().size(); j++) {
                if (timeTaskModel.getDays().get(j) == 1) {
                    noRepeat = false;

                    break;
                }
            }

            if (noRepeat && timeTaskModel.isOpen() && timeTaskModel.getExecuteTime() > 0) {
                // The execute time is compared in seconds: with executeTime 1000 and a clock of
                // 1000500 ms, 1000 >= 1000, so the task is shown as off.
                if ((System.currentTimeMillis() / 1000) >= timeTaskModel.getExecuteTime()) {
                    timeTaskModel.setOpen(false);
                }
            }

            // Row order is the command entry first, then smart plugs, Tuya bulbs and Tuya plugs,
            // each in config order.
            ArrayList<PluginModel> pluginModels = new ArrayList<>();
            if (!TextUtils.isEmpty(timeTaskConfInfo.getCmd()) && timeTaskConfInfo.getCmd() != "") {
                pluginModels.add(getCommandPluginModel(timeTaskConfInfo.getCmd()));
            }

            if (timeTaskConfInfo.getSmartplug().size() > 0) {
                for (int i1 = 0; i1 < timeTaskConfInfo.getSmartplug().size(); i1++) {
                    TimeTaskConfInfo.SmartplugBean smartplugBean = timeTaskConfInfo.getSmartplug().get(i1);
                    // Matching goes through contains and indexOf with a SmartPlugInfo built from
                    // the id, so it depends on that class's equals; plugs not in AppConfig's list
                    // are left out of the row.
                    if (AppConfig.getInstance().getSmart_plug().contains(new SmartPlugInfo(smartplugBean.getId()))) {
                        int index = AppConfig.getInstance().getSmart_plug().indexOf(new SmartPlugInfo(smartplugBean.getId()));
                        // The display name comes from AppConfig's list and is also written back
                        // onto the parsed bean.
                        smartplugBean.setName(AppConfig.getInstance().getSmart_plug().get(index).getName());
                        PluginModel pluginModel = createPluginModel(PluginType.SMART_PLUG, smartplugBean.isOn(), smartplugBean.getName());
                        pluginModel.setCode(smartplugBean.getCode()).setId(smartplugBean.getId()).setEnabel(smartplugBean.isOn());
                        pluginModels.add(pluginModel);
                    }

                }
            }

            if (timeTaskConfInfo.getTuyabulb().size() > 0) {
                for (int i1 = 0; i1 < timeTaskConfInfo.getTuyabulb().size(); i1++) {
                    TimeTaskConfInfo.TuyabulbBean tuyabulbBean = timeTaskConfInfo.getTuyabulb().get(i1);
                    // Same lookup as for smart plugs, against AppConfig's bulb list with
                    // TuyaBlubInfo keys.
                    if (AppConfig.getInstance().getTuya_blub().contains(new TuyaBlubInfo(tuyabulbBean.getId()))) {
                        int index = AppConfig.getInstance().getTuya_blub().indexOf(new TuyaBlubInfo(tuyabulbBean.getId()));
                        tuyabulbBean.setName(AppConfig.getInstance().getTuya_blub().get(index).getName());
                        PluginModel pluginModel = createPluginModel(PluginType.TUYA_BULB, tuyabulbBean.isOn(), tuyabulbBean.getName());
                        pluginModel.setCode(tuyabulbBean.getCode()).setId(tuyabulbBean.getId()).setEnabel(tuyabulbBean.isOn());
                        pluginModels.add(pluginModel);
                    }

                }
            }

            if (timeTaskConfInfo.getTuyaplug().size() > 0) {
                for (int i1 = 0; i1 < timeTaskConfInfo.getTuyaplug().size(); i1++) {
                    TimeTaskConfInfo.TuyaplugBean tuyaplugBean = timeTaskConfInfo.getTuyaplug().get(i1);
                    // Same lookup again, against AppConfig's Tuya plug list with TuyaPlugInfo
                    // keys.
                    if (AppConfig.getInstance().getTuya_plug().contains(new TuyaPlugInfo(tuyaplugBean.getId()))) {
                        int index = AppConfig.getInstance().getTuya_plug().indexOf(new TuyaPlugInfo(tuyaplugBean.getId()));
                        tuyaplugBean.setName(AppConfig.getInstance().getTuya_plug().get(index).getName());
                        PluginModel pluginModel = createPluginModel(PluginType.TUYA_PLUG, tuyaplugBean.isOn(), tuyaplugBean.getName());
                        pluginModel.setCode(tuyaplugBean.getCode()).setId(tuyaplugBean.getId()).setEnabel(tuyaplugBean.isOn());
                        pluginModels.add(pluginModel);
                    }

                }
            }

            timeTaskModel.setPlugins(pluginModels);
            // Rows built here get the add-icon listener, which sends the task to the server
            // through toSaveTask.
            built.add(new TimeTaskViewModel().setTimeTaskModel(timeTaskModel).setBtnAddIconClickListener(btnAddIconClickListener));

        }
        // Handed over for the main thread, which appends and sorts it before it reaches the
        // adapter.
        loadedTaskViewModels = built;

        return null;
    }

    /**
     * Selects the icon pair in createPluginModel.
     */
    enum PluginType {
        SMART_PLUG, TUYA_PLUG, TUYA_BULB
    }

    /**
     * Maps the three known command strings to their icon and label; every entry gets the same id.
     */
    private PluginModel getCommandPluginModel(String command) {
        switch (command) {
            case "TASK_HOMEARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_homearm, getResources().getString(R.string.smart_homearm)).setId("JSIJFIAFJAFJI");
            case "TASK_DISARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_disarm, getResources().getString(R.string.smart_disarm)).setId("JSIJFIAFJAFJI");
            case "TASK_ARM":
                return new PluginModel(R.drawable.icon_plugin_automate_task_list_arm, getResources().getString(R.string.smart_arm)).setId("JSIJFIAFJAFJI");
        }

        // Any other command, including unknown ones, falls back to the arm icon and label.
        return new PluginModel(R.drawable.icon_plugin_automate_task_list_arm, getResources().getString(R.string.smart_arm)).setId("JSIJFIAFJAFJI");
    }


    /**
     * Picks the on or off icon by device type; the label is the name passed in.
     */
    private PluginModel createPluginModel(PluginType type, boolean on, String name) {
        switch (type) {
            case SMART_PLUG:
                return new PluginModel(on ? R.drawable.icon_plugin_automate_task_list_switch_on : R.drawable.icon_plugin_automate_task_list_switch_off, name);
            case TUYA_BULB:
                return new PluginModel(on ? R.drawable.icon_plugin_automate_task_list_wifi_bulb_on : R.drawable.icon_plugin_automate_task_list_wifi_bulb_off, name);
            case TUYA_PLUG:
                return new PluginModel(on ? R.drawable.icon_plugin_automate_task_list_wifi_switch_on : R.drawable.icon_plugin_automate_task_list_wifi_switch_off, name);
            // Reached by no current enum value and gives the smart-plug icons.
            default:
                return new PluginModel(on ? R.drawable.icon_plugin_automate_task_list_switch_on : R.drawable.icon_plugin_automate_task_list_switch_off, name);
        }

    }


    /**
     * Initialized when the fragment is constructed, so it is non-null before any row can use it.
     */
    private TimeTaskViewModel.BtnAddIconClickListener btnAddIconClickListener = new TimeTaskViewModel.BtnAddIconClickListener() {
        @Override
        public void onClick(View v, final TimeTaskViewModel timeTaskViewModel) {
            toSaveTask(timeTaskViewModel);

        }
    };

    /**
     * Sends the whole task model to the server under the device id and task id, with a loading
     * screen that can show an error alert.
     */
    public void toSaveTask(final TimeTaskViewModel timeTaskViewModel) {

        showTimeOutLoadinFramgmentWithErrorAlert();

        ApiClient.getApi().modifyTimeTask(AppConfig.getInstance().getDeviceId(), timeTaskViewModel.getTimeTaskModel().getId(), timeTaskViewModel.getTimeTaskModel()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                StringResponseEntry body = response.body();
                // A null body, as for an HTTP error status, only closes the loading screen; the
                // row keeps its current state.
                if (body == null) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();

                    return;
                }
                Logger.d(TAG, "onResponse: " + body.getResult());
                // Status 1 counts as success; any other status is treated as a rejection.
                if (body.getStatus() == 1) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();

                    showSuccess();

                } else {
                    closeTimeOutLoadinFramgmentWithErrorAlert();

                    showErrorToast();
                    // Flips this model's open flag back, then copies it to each list entry
                    // equal to it and refreshes the list.
                    timeTaskViewModel.getTimeTaskModel().setOpen(!timeTaskViewModel.getTimeTaskModel().isOpen());
                    for (int i = 0; i < timeTaskViewModels.size(); i++) {
                        if (timeTaskViewModels.get(i).equals(timeTaskViewModel)) {
                            timeTaskViewModels.get(i).getTimeTaskModel().setOpen(timeTaskViewModel.getTimeTaskModel().isOpen());
                        }
                    }
                    timeTaskAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                // On network failure, each list entry equal to the model gets the opposite of the
                // model's open flag, and the error toast follows.
                Logger.d(TAG, "onFailure: " + t.getMessage());
                closeTimeOutLoadinFramgmentWithErrorAlert();
                for (int i = 0; i < timeTaskViewModels.size(); i++) {
                    if (timeTaskViewModels.get(i).equals(timeTaskViewModel)) {
                        timeTaskViewModels.get(i).getTimeTaskModel().setOpen(!timeTaskViewModel.getTimeTaskModel().isOpen());
                    }
                }
                showErrorToast();

            }
        });


    }

    /**
     * Sorts by hour, then minute, ascending: 9:05 comes before 9:30 because equal hours fall
     * through to 5 < 30, and 8:59 comes before 9:00 on the hour alone.
     */
    private void sort() {
        Collections.sort(timeTaskViewModels, new Comparator<TimeTaskViewModel>() {
            @Override
            public int compare(TimeTaskViewModel o1, TimeTaskViewModel o2) {
                if (o1.getTimeTaskModel().getTimeHour() == o2.getTimeTaskModel().getTimeHour()) {
                    return Integer.valueOf(o1.getTimeTaskModel().getTimeMin()).compareTo(o2.getTimeTaskModel().getTimeMin());
                } else {
                    return Integer.valueOf(o1.getTimeTaskModel().getTimeHour()).compareTo(Integer.valueOf(o2.getTimeTaskModel().getTimeHour()));

                }
            }
        });

    }
}
