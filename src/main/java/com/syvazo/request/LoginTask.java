/*
 * Logs in with uid and password through Retrofit. On success it stores the result in SharedPrefs
 * and in the CommonDataUtil singleton before telling the listener. DeviceCommands and
 * SirenSettingTask read the uid and related data from CommonDataUtil, so this task is what fills
 * it. Set uid and password, then call Action.
 */
package com.syvazo.request;

import com.syvazo.common.ServerApi;
import com.syvazo.net.operation.BasicOperation;
import com.syvazo.c.callback.SafeCallback;
import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTask extends SafeCallback implements BasicOperation {

    private String uid;
    private String password;


    private Call<LoginResponse> call;

    public LoginTask(RequestCallback.Listener listener) {
        super(listener);
    }

    public static LoginTask Builder(RequestCallback.Listener listener) {
        return new LoginTask(listener);
    }


    public String getUid() {
        return uid;
    }

    public LoginTask setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginTask setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public void Action() {
        call = ServerApi.getApi().login(uid,password);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginTask.this.call = null;
                LoginResponse loginResponse = response.body();
                // A non-2xx status or a missing body fails with the HTTP code and reason phrase.
                // Only a 2xx response with a body continues.
                if (!response.isSuccessful() || loginResponse == null) {
                    onRequestFailed(Response2.Builder()
                            .setStatus(response.code())
                            .setMessage(response.message()));
                    return;
                }

                // Everything is stored before onRequsetSuccess, so the listener already finds the
                // user, token and password in SharedPrefs and CommonDataUtil. getResult() must be
                // non-null here for the token read to succeed.
                SharedPrefs.SPut("user_key", loginResponse);
                SharedPrefs.Put("token", loginResponse.getResult().getToken());
                SharedPrefs.SPut("user_password",password);
                CommonDataUtil.getInstance().setUser(loginResponse);

                onRequsetSuccess(loginResponse);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network and conversion errors carry status 0, which keeps them apart from the
                // HTTP codes used above.
                LoginTask.this.call = null;
                onRequestFailed(Response2.Builder()
                        .setStatus(0)
                        .setMessage(t.getMessage()));
            }
        });
    }

    @Override
    public void Cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
            onCancel();
        }
    }
}
