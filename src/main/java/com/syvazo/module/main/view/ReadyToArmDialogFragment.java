/*
 * Shows a modal arming-readiness dialog that lists plugins reported as not closed. Depending on
 * its mode, it offers either give-up and execute buttons or a single acknowledge button. One of
 * three factory methods sets taskType, dialogMode, and either a ready plugin list or the
 * pendingLoad flag. onCreateView binds the views, registers on the EventBus and calls initData,
 * which sets the texts, picks which buttons are visible, may send the list request, and attaches
 * the adapter. When loading, the HTTP reply is ignored; the list arrives later as a
 * DeviceResultEvent with the same message id, whose JSON array is parsed into mData and pushed to
 * the adapter.
 */
package com.syvazo.module.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.DeviceCmdTask;
import com.syvazo.http.TaskQueue;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.MainRebackLastStatus;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UnCloseDoorEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.adapter.ReadyToArmDialogAdapter;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadyToArmDialogFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    LocalTextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ready_to_arm_hint)
    LocalTextView readyToArmHint;
    @BindView(R.id.btn_execute)
    LocalCustomButton btnExecute;
    @BindView(R.id.btn_cancal)
    LocalCustomButton btnCancal;
    @BindView(R.id.btn_know)
    LocalCustomButton btnKnow;
    /**
     * The command string. It is sent with the execute command and the not-closed-door request, and
     * changeHint matches it against TASK_ARM and TASK_HOMEARM.
     */
    public String taskType;
    @BindView(R.id.not_closed_door_recycler_view)
    RecyclerView notClosedDoorRecyclerView;
    private ReadyToArmDialogAdapter adapter;
    /**
     * Filled either from the ResultBean in the third factory or as a new list in
     * loadNotClosedDoors. The same list object goes to the adapter and is appended to by the event
     * handler.
     */
    private ArrayList<UnCloseDoorEntry.ResultBean.PluginsBean> mData;
    private Call<StringResponseEntry> notClosedDoorCall;
    /**
     * 0：强制，显示放弃、去执行
     * 1：仅显示知道了，并更新提示文字
     * 其他：仅显示知道了
     */
    private int dialogMode;

    /**
     * Set only by newInstance(String) and cleared first thing in loadNotClosedDoors, so a later
     * initData call does not send the request again.
     */
    private boolean pendingLoad = false;


    /**
     * Takes the mode as given and sets no taskType and no plugin list.
     */
    public static ReadyToArmDialogFragment newInstance(int dialogMode) {
        ReadyToArmDialogFragment mFragment = new ReadyToArmDialogFragment();
        mFragment.dialogMode = dialogMode;
        return mFragment;
    }

    /**
     * Forces mode 1 (acknowledge button plus rewritten hint) and defers fetching the plugin list
     * until initData runs.
     */
    public static ReadyToArmDialogFragment newInstance(String taskType) {
        ReadyToArmDialogFragment mFragment = new ReadyToArmDialogFragment();
        mFragment.taskType = taskType;
        mFragment.dialogMode = 1;
        mFragment.pendingLoad = true;
        return mFragment;
    }

    /**
     * The cast requires getPlugins to return an ArrayList; any other List type throws
     * ClassCastException here. A forced result gives mode 0 (give up / execute); otherwise mode 1.
     */
    public static ReadyToArmDialogFragment newInstance(String taskType, UnCloseDoorEntry.ResultBean data) {
        ReadyToArmDialogFragment mFragment = new ReadyToArmDialogFragment();
        mFragment.taskType = taskType;
        mFragment.mData = (ArrayList<UnCloseDoorEntry.ResultBean.PluginsBean>) data.getPlugins();
        if (data.isForce()) {
            mFragment.dialogMode = 0;
        } else {
            mFragment.dialogMode = 1;
        }
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ready_to_arm_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration lasts until onDestroyView, so DeviceResultEvent is delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        // initData writes to the bound views, so it must run after ButterKnife.bind above.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        title.setLocalText(getDelegateActivity().getResources().getString(R.string.rta_dialog_title));
        readyToArmHint.setLocalText(getDelegateActivity().getResources().getString(R.string.rta_dialog_hint));
        btnCancal.setLocalText(getDelegateActivity().getResources().getString(R.string.rta_dialog_btn_cancel));
        btnKnow.setLocalText(getDelegateActivity().getResources().getString(R.string.rta_dialog_btn_know));
        btnExecute.setLocalText(getDelegateActivity().getResources().getString(R.string.rta_dialog_btn_execute));
        // Mode 0 shows cancel and execute. Mode 1 shows only the acknowledge button and rewrites
        // the hint. Any other value shows only the acknowledge button and keeps the default hint.
        switch (dialogMode) {
            case 0:
                btnCancal.setVisibility(View.VISIBLE);
                btnExecute.setVisibility(View.VISIBLE);
                btnKnow.setVisibility(View.GONE);
                break;
            case 1:
                btnCancal.setVisibility(View.GONE);
                btnExecute.setVisibility(View.GONE);
                btnKnow.setVisibility(View.VISIBLE);
                // changeHint switches on taskType, so mode 1 needs a non-null taskType; a switch
                // on a null String throws NullPointerException.
                changeHint();
                break;
            default:
                btnCancal.setVisibility(View.GONE);
                btnExecute.setVisibility(View.GONE);
                btnKnow.setVisibility(View.VISIBLE);
                break;
        }
        // loadNotClosedDoors swaps mData for a new empty list before the adapter is built below,
        // so the adapter receives that list.
        if (pendingLoad) {
            loadNotClosedDoors();
        }
        notClosedDoorRecyclerView.setLayoutManager(new LinearLayoutManager(getDelegateActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ReadyToArmDialogAdapter(mData);
        notClosedDoorRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the hint from the plugin name, the current device name and the target state, then
     * shows it. If the main activity has no pluginName, the name becomes a translated type name,
     * "_" and the plugin id. Ids starting with "!" are looked up by integer category plus
     * subcategory; other ids are looked up by id. Example: an empty pluginName with pluginId "A7"
     * gives translate(getSTypeByID("A7")) + "_A7".
     */
    public void changeHint() {

        String name;
        if (!TextUtils.isEmpty(getMainActivity().pluginName)) {
            name = getMainActivity().pluginName;
        } else {
            String bigID = getMainActivity().pluginId;
            name = StringUtils.translate(bigID.startsWith("!") ? CommonDataUtil.getInstance().getNameByBigIDAndSType(Integer.parseInt(getMainActivity().category), getMainActivity().subcategory) : CommonDataUtil.getInstance().getSTypeByID(bigID)) + "_" + getMainActivity().pluginId;

        }
        String deviceName = CommonDataUtil.getInstance().getCurrentDeviceName();
        String status ;
        // TASK_HOMEARM uses the home-arm text; TASK_ARM and any other value fall back to the arm
        // text.
        switch (taskType) {
            case "TASK_ARM":
                status = StringUtils.translate(getMainActivity().getResources().getString(R.string.toolbar_arm_text));
                break;
            case "TASK_HOMEARM":
                status = StringUtils.translate(getMainActivity().getResources().getString(R.string.toolbar_homearm_text));
                break;
            default:
                status = StringUtils.translate(getMainActivity().getResources().getString(R.string.toolbar_arm_text));
                break;
        }
        String pushHint = StringUtils.translate(getMainActivity().getResources().getString(R.string.ready_to_arm_push_hint));
        // Fills the #plugin, #device and #status placeholders of the translated push hint.
        String str = formatHint(pushHint, name, deviceName, status);
        readyToArmHint.setLocalText(str);
    }


    @OnClick(R.id.btn_execute)
    public void toExecute() {
        // Each execute press queues a command under a fresh message id. Before the dialog closes,
        // the arm state cached in CommonDataUtil is copied into the main activity.
        String messageID = MessageIdUtil.getMessageId();
        TaskQueue.getInstance().addTask(new DeviceCmdTask(messageID, taskType, true));
        getMainActivity().armState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
        removeSelf();
    }

    @OnClick(R.id.btn_cancal)
    public void toCancal() {
        // Only the cancel path posts MainRebackLastStatus; execute and acknowledge close without
        // posting it.
        EventBus.getDefault().post(new MainRebackLastStatus());
        removeSelf();
    }

    @OnClick(R.id.btn_know)
    public void knowIt() {
        removeSelf();
    }

    /**
     * Id of the most recent list request; onEventMainThread ignores results carrying any other id.
     */
    private String messageId;

    private void loadNotClosedDoors() {
        pendingLoad = false;
        mData = new ArrayList<>();
        messageId = MessageIdUtil.getMessageId();
        // The request carries the user's uid, the device token, this message id and taskType.
        notClosedDoorCall = ServerApi.getApi().getNotClosedDoorListDataCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId, taskType);
        notClosedDoorCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // 列表通过 DeviceResultEvent 返回
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                Logger.d("ReadyToArmDialogFragment", "on Failure: " + t.toString());
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Both the message id and the TASK_DS_STATUS_OP command type must match. Only status 1 is
        // parsed; any other status leaves the list unchanged.
        if (event.getMessageId().equals(messageId) && "TASK_DS_STATUS_OP".equals(event.getCmdType())) {
            if (event.getStatus() == 1) {
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                // The result text must be a JSON array; for any other JSON value, getAsJsonArray
                // throws IllegalStateException.
                JsonArray jsonArray = jsonParser.parse(event.getReslut()).getAsJsonArray();
                Iterator<JsonElement> iterator = jsonArray.iterator();
                while (iterator.hasNext()) {
                    JsonElement json = iterator.next();
                    UnCloseDoorEntry.ResultBean.PluginsBean entity = gson.fromJson(json, UnCloseDoorEntry.ResultBean.PluginsBean.class);
                    // Entries are appended, not replaced, so a second matching event would add the
                    // same plugins again.
                    mData.add(entity);
                }
                adapter.updateData(mData);
            }
        }
    }

    /**
     * Replaces every occurrence of each placeholder in turn. Example: "#plugin open on #device"
     * with "Door_1" and "Hub" becomes "Door_1 open on Hub".
     */
    private String formatHint(String string, String propertyName, String deviceName, String posture) {
        return string.replace("#plugin", propertyName).replace("#device", deviceName).replace("#status", posture);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
