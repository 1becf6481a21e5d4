/*
 * Sends a siren setting for a plugin of a device to the server. It uses either a direct setting
 * endpoint or, when ask is true, a separate ask endpoint that also carries stype. Both paths read
 * the user's uid and the device token from CommonDataUtil at the moment Action runs, so a login
 * and a loaded multi-data entry must already be in place. The listener receives only the result
 * string, and failures become a Response2 carrying an HTTP code, a NetWorkException status or 0.
 */
package com.syvazo.request;

import android.text.TextUtils;

import com.syvazo.common.ServerApi;
import com.syvazo.net.operation.BasicOperation;
import com.syvazo.c.callback.SafeCallback;
import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.StringResponseEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SirenSettingTask extends SafeCallback implements BasicOperation {

    private String deviceid;
    private String pluginid;
    private String sirenSetting;
    private String messageid;
    private String stype;
    /**
     * Selects the endpoint in Action. It defaults to false, so postSirenSetting is used unless
     * setAsk(true) is called.
     */
    private boolean ask;

    private Call<StringResponseEntry> call;

    public SirenSettingTask(RequestCallback.Listener listener) {
        super(listener);
    }

    public static SirenSettingTask Builder(RequestCallback.Listener listener) {
        return new SirenSettingTask(listener);
    }

    public String getDeviceid() {
        return deviceid;
    }

    public SirenSettingTask setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public String getPluginid() {
        return pluginid;
    }

    public String getStype() {
        return stype;
    }

    public SirenSettingTask setStype(String stype) {
        this.stype = stype;
        return this;
    }

    public boolean isAsk() {
        return ask;
    }

    public SirenSettingTask setAsk(boolean ask) {
        this.ask = ask;
        return this;
    }

    public SirenSettingTask setPluginid(String pluginid) {
        this.pluginid = pluginid;
        return this;
    }

    public String getSirenSetting() {
        return sirenSetting;
    }

    public SirenSettingTask setSirenSetting(String sirenSetting) {
        this.sirenSetting = sirenSetting;
        return this;
    }


    public String getMessageid() {
        return messageid;
    }

    public SirenSettingTask setMessageid(String messageid) {
        this.messageid = messageid;
        return this;
    }

    /**
     * The setters can be called in any order before this. Values are read only here, so changing
     * them after Action does not affect the request already sent.
     */
    @Override
    public void Action() {
        if (ask) {
            postAskSirenSetting();
        } else {
            postSirenSetting();
        }
    }


    /**
     * Passes uid, device token, messageid, pluginid, stype and sirenSetting in that order. Unset
     * string fields stay null, and stype is used only on this path.
     */
    private void postAskSirenSetting() {
        call = ServerApi.getApi().getAskSirenSettingCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageid, pluginid, stype,sirenSetting);

        call.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                SirenSettingTask.this.call = null;
                StringResponseEntry entry = response.body();
                // As in ShareQrTask, a null body or an empty result is a failure. Here, though,
                // the status is the HTTP code, so a 200 with an empty result reports status 200.
                if (entry != null && !TextUtils.isEmpty(entry.getResult())) {
                    onRequsetSuccess(entry.getResult());
                } else {
                    Response2 response2 = Response2.Builder().setStatus(response.code());
                    response2.setMessage(response.message());
                    onRequestFailed(response2);
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                SirenSettingTask.this.call = null;
                Response2 response2 = Response2.Builder().setStatus(0);
                // Only a NetWorkException supplies a status. Other throwables, including the one
                // Retrofit raises on cancel, leave status 0. Both branches use the exception
                // message.
                if (t instanceof NetWorkException) {
                    response2.setStatus(((NetWorkException) t).getStatus());
                    response2.setMessage(t.getMessage());
                } else {
                    response2.setMessage(t.getMessage());
                }
                onRequestFailed(response2);
            }
        });
    }


    /**
     * Sends the same request as postAskSirenSetting minus stype, to the direct setting endpoint.
     * Response handling is identical.
     */
    private void postSirenSetting() {
        call = ServerApi.getApi()
                .getSirenSettingCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageid, pluginid, sirenSetting);
        call.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                SirenSettingTask.this.call = null;
                StringResponseEntry entry = response.body();
                if (entry != null && !TextUtils.isEmpty(entry.getResult())) {
                    onRequsetSuccess(entry.getResult());
                } else {
                    Response2 response2 = Response2.Builder().setStatus(response.code());
                    response2.setMessage(response.message());
                    onRequestFailed(response2);
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                SirenSettingTask.this.call = null;
                Response2 response2 = Response2.Builder().setStatus(0);
                if (t instanceof NetWorkException) {
                    response2.setStatus(((NetWorkException) t).getStatus());
                    response2.setMessage(t.getMessage());
                } else {
                    response2.setMessage(t.getMessage());
                }
                onRequestFailed(response2);
            }
        });
    }

    @Override
    public void Cancel() {
        // Both paths store their request in the same call field, so Cancel works whichever
        // endpoint Action chose. A finished request has already cleared it.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            onCancel();
        }
    }
}
