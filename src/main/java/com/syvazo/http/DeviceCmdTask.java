/*
 * Sends one device command string, tagged with its task id, when the task queue's worker calls
 * run. Delivery goes over CoAP while the shared data holder allows it, and otherwise through the
 * Retrofit call from ServerApi. A CoAP failure turns CoAP off in that holder, so this task and
 * later ones use HTTP on their next run. Nothing is sent until the shared data holder has a
 * multi-data entry.
 */
package com.syvazo.http;

import com.syvazo.common.CoapClient;
import com.syvazo.common.ServerApi;
import com.syvazo.model.DeviceCmdAckEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceCmdTask extends HttpTask {
    private String cmd;
    private boolean force;
    private final static String TAG = "com.syvazo.http.f";
    /**
     * Same as the three-argument constructor, with force set to false.
     */
    public DeviceCmdTask(String id, String str) {
        this.taskId = id;
        cmd = str;
        this.force = false;
    }

    public DeviceCmdTask(String id, String str, boolean force) {
        this.taskId = id;
        this.cmd = str;
        this.force = force;
    }

    @Override
    void run() {
        // Keeps the first start time when the queue re-runs this task, so TaskQueue's timeout
        // counts from the first attempt, not from the latest retry.
        this.startTime = this.startTime <= 0 ? System.currentTimeMillis() : this.startTime;
        // The command doubles as the task type that TaskQueue.checkTaskIsTimeOut compares against
        // TASK_ARM and TASK_HOMEARM.
        super.type = cmd;
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null) {
            // 可用时通过 CoAP 发送，否则走 HTTP 接口
            if (CommonDataUtil.getInstance().isCanCoap()) {
                CoapClient.getInstance().callArmDisarmHomearm(taskId, cmd, force, new CoapClient.CoapCallback() {
                    @Override
                    public void onSuccess() {
                        // An ack event is posted only for TASK_ARM while the exit delay is above
                        // zero; other commands get none from this path.
                        if(cmd.equals("TASK_ARM")&&CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay() > 0){
                            EventBus.getDefault().post(new DeviceCmdAckEvent(cmd,1, taskId));
                        }
                    }

                    @Override
                    public void onFail() {
                        Logger.d(TAG, "call by coap: onError");
                        CommonDataUtil.getInstance().setCanCoap(false);
                    }

                });

            } else {
                Call<StringResponseEntry> call = ServerApi.getApi().getDeviceCmdCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), taskId, cmd, this.force);
                call.enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    }
                });
            }
        }

    }


}
