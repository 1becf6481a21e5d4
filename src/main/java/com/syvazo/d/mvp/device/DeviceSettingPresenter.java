/*
 * Starts device requests for a settings screen. Each method shows progress, wraps a task builder
 * bound to the inherited callback in an ActionRunner, stores it as the current request and
 * executes it. Results reach the view through BasePresenter's callback.
 */
package com.syvazo.d.mvp.device;

import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.request.action.ActionRunner;
import com.syvazo.d.mvp.base.BasePresenter;
import com.syvazo.request.ShareQrTask;
import com.syvazo.request.SirenSettingTask;

public class DeviceSettingPresenter extends BasePresenter {


    public DeviceSettingPresenter(ResultListener view) {
        super(view);
    }

    /**
     * Holds only the most recently started request. Starting another request replaces it, so
     * toCacelAllRequset cancels just that latest one.
     */
    RequestCallback currentRequest;

    public void toCacelAllRequset() {

        if (currentRequest != null) {
            currentRequest.cancel();
        }
    }

    /**
     * devicePermission is passed to the builder as the new user's permission.
     */
    public void toShareQR(String deviceId, int devicePermission) {
        view.showProgress();
        currentRequest = new ActionRunner(ShareQrTask.Builder(callback).setDeviceid(deviceId).setNewuserpermission(devicePermission));
        currentRequest.execute();
    }

    /**
     * Sends the same siren request as toSetSirenSetting, but also passes setAsk(true) and the
     * stype value to the builder.
     */
    public void toSetASKSirenSetting(String deviceId, String settingValue, String pluginid, String sirenid, String stype) {
        view.showProgress();
        currentRequest = new ActionRunner(SirenSettingTask.Builder(callback)
                .setDeviceid(deviceId)
                .setDeviceid(deviceId)
                .setMessageid(pluginid)
                .setPluginid(sirenid)
                .setSirenSetting(settingValue)
                .setAsk(true)
                .setStype(stype)
        );
        currentRequest.execute();
    }

    public void toSetSirenSetting(String deviceId, String settingValue, String pluginid, String sirenid) {
        view.showProgress();
        currentRequest = new ActionRunner(SirenSettingTask.Builder(callback)
                .setDeviceid(deviceId)
                .setDeviceid(deviceId)
                .setMessageid(pluginid)
                .setPluginid(sirenid)
                .setSirenSetting(settingValue));
        currentRequest.execute();
    }

}
