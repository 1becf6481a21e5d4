/*
 * Asks the server for a share string for a device, with the permission level to grant a new user.
 * It passes the resulting string, not the whole entry, to the listener. Failures become a
 * Response2 whose status and message the listener can show: server error codes arrive as
 * NetWorkException, and three of them are turned into localized text. Set deviceid and
 * newUserPermission, then call Action.
 */
package com.syvazo.request;

import android.text.TextUtils;

import com.syvazo.SyvaZoApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.net.operation.BasicOperation;
import com.syvazo.c.callback.SafeCallback;
import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.StringResponseEntry;
import com.rinfon.bridge.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareQrTask extends SafeCallback implements BasicOperation {

    private String deviceid;
    /**
     * Defaults to 0 when setNewuserpermission is never called.
     */
    private int newUserPermission;
    private Call<StringResponseEntry> call;

    public ShareQrTask(RequestCallback.Listener listener) {
        super(listener);
    }

    public static ShareQrTask Builder(RequestCallback.Listener listener) {
        return new ShareQrTask(listener);
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ShareQrTask setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public int getNewuserpermission() {
        return newUserPermission;
    }

    public ShareQrTask setNewuserpermission(int newUserPermission) {
        this.newUserPermission = newUserPermission;
        return this;
    }


    @Override
    public void Action() {
        call = ServerApi.getApi().getShareQRCall(deviceid, newUserPermission);
        call.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                ShareQrTask.this.call = null;
                StringResponseEntry entry = response.body();

                // A missing body and an empty result string both count as failure, even on a 2xx
                // response. Both report status 0 with the HTTP reason phrase.
                if(entry!=null&&!TextUtils.isEmpty(entry.getResult())) {
                    onRequsetSuccess(entry.getResult());
                } else {
                    Response2 response2 = Response2.Builder().setStatus(0);
                    response2.setMessage(response.message());
                    onRequestFailed(response2);
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                ShareQrTask.this.call = null;
                Response2 response2 = Response2.Builder().setStatus(0);
                // NetWorkException carries the server's own status, which replaces the default 0
                // so the listener can tell cases apart.
                if (t instanceof NetWorkException) {
                    NetWorkException networkException = (NetWorkException) t;
                    response2.setStatus(networkException.getStatus());
                    // Codes -26, -28 and -27 get the qr_expired, qr_been_bind and qr_been_used
                    // strings from the application context. Any other code keeps the exception
                    // message. For example, status -28 yields a Response2 with status -28 and the
                    // qr_been_bind text.
                    if (networkException.getStatus() == -26) {
                        response2.setMessage(SyvaZoApplication.getAppContext().getResources().getString(R.string.qr_expired));
                    } else if (networkException.getStatus() == -28) {
                        response2.setMessage(SyvaZoApplication.getAppContext().getResources().getString(R.string.qr_been_bind));
                    } else if (networkException.getStatus() == -27) {
                        response2.setMessage(SyvaZoApplication.getAppContext().getResources().getString(R.string.qr_been_used));
                    } else {
                        response2.setMessage(t.getMessage());
                    }
                } else {
                    response2.setMessage(t.getMessage());
                }
                onRequestFailed(response2);
            }
        });
    }

    @Override
    public void Cancel() {
        // Only an in-flight call is cancelled and reported through onCancel. A completed request
        // has already cleared call.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            onCancel();
        }
    }
}
