/*
 * Requests the forgot-password message for a uid from the server through Retrofit and reports the
 * outcome to a RequestCallback.Listener through SafeCallback. Set the uid with the chained setter,
 * then call Action; Cancel aborts a pending call.
 */
package com.syvazo.request;

import com.syvazo.common.ServerApi;
import com.syvazo.net.operation.BasicOperation;
import com.syvazo.c.callback.SafeCallback;
import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;
import com.syvazo.model.ForgetPasswordEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordTask extends SafeCallback implements BasicOperation {

    private String uid;
    private Call<ForgetPasswordEntry> call;

    public ForgetPasswordTask(RequestCallback.Listener listener) {
        super(listener);
    }

    public static ForgetPasswordTask Builder(RequestCallback.Listener listener) {
        return new ForgetPasswordTask(listener);
    }


    public String getUid() {
        return uid;
    }

    public ForgetPasswordTask setUid(String uid) {
        this.uid = uid;
        return this;
    }


    @Override
    public void Action() {
        // Any HTTP response, whatever its status code, reaches onRequsetSuccess with the parsed
        // body, which can be null. Only transport or conversion failures reach onRequestFailed,
        // with status 0 and the throwable's message.
        call = ServerApi.getApi().getForgetPWDMessageCall(uid);
        call.enqueue(new Callback<ForgetPasswordEntry>() {
            @Override
            public void onResponse(Call<ForgetPasswordEntry> call, Response<ForgetPasswordEntry> response) {
                // Clearing call marks the request finished, so a later Cancel does nothing and
                // fires no onCancel.
                ForgetPasswordTask.this.call = null;
                onRequsetSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ForgetPasswordEntry> call, Throwable t) {
                ForgetPasswordTask.this.call = null;
                onRequestFailed(Response2.Builder()
                        .setStatus(0)
                        .setMessage(t.getMessage()));
            }
        });
    }

    @Override
    public void Cancel() {
        // Retrofit reports a cancelled enqueued call through onFailure, which also clears call.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            onCancel();
        }
    }
}
