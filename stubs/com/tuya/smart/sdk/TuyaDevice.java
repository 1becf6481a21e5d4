/*
 * Stand-in for the Tuya SDK: one device of the signed-in account, reached through the
 * in-memory cloud in TuyaUser (commands set its data points, which it reports to the listener).
 */
package com.tuya.smart.sdk;

import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.bean.DataPointStatBean;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Each call goes to the shared store from TuyaUser.getDeviceInstance(), and every callback is
 * posted through TuyaUser.handler rather than called directly. An unknown devId gives
 * DEVICE_NOT_FOUND, and a publish that throws gives DPS_FORMAT_ERROR. Registering a listener first
 * removes the one held before.
 */
public class TuyaDevice {

    private final String devId;
    private IDevListener listener;

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    public void publishDps(String dps, final IControlCallback callback) {
        boolean published;
        try {
            published = TuyaUser.getDeviceInstance().publish(devId, dps);
        } catch (Exception e) {
            TuyaUser.handler.post(() -> callback.onError("DPS_FORMAT_ERROR", e.getMessage()));
            return;
        }
        if (published) {
            TuyaUser.handler.post(callback::onSuccess);
        } else {
            TuyaUser.handler.post(() -> callback.onError("DEVICE_NOT_FOUND", "no device " + devId));
        }
    }

    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        TuyaUser.getDeviceInstance().addDevListener(devId, listener);
    }

    public void unRegisterDevListener() {
        if (listener != null) {
            TuyaUser.getDeviceInstance().removeDevListener(devId, listener);
            listener = null;
        }
    }

    public void onDestroy() {
        unRegisterDevListener();
    }

    public void renameDevice(String name, final IControlCallback callback) {
        if (TuyaUser.getDeviceInstance().rename(devId, name)) {
            TuyaUser.handler.post(callback::onSuccess);
        } else {
            TuyaUser.handler.post(() -> callback.onError("DEVICE_NOT_FOUND", "no device " + devId));
        }
    }

    public void removeDevice(final IResultCallback callback) {
        if (TuyaUser.getDeviceInstance().remove(devId)) {
            TuyaUser.handler.post(callback::onSuccess);
        } else {
            TuyaUser.handler.post(() -> callback.onError("DEVICE_NOT_FOUND", "no device " + devId));
        }
    }

    public void getDataPointStat(DataPointTypeEnum type, long time, int count, String dpId, final IGetDataPointStatCallback callback) {
        if (TuyaUser.getDeviceInstance().getDev(devId) == null) {
            TuyaUser.handler.post(() -> callback.onError("DEVICE_NOT_FOUND", "no device " + devId));
            return;
        }
        final DataPointStatBean stat = new DataPointStatBean(TuyaUser.getDeviceInstance().stat(devId, type, time, count, dpId));
        TuyaUser.handler.post(() -> callback.onSuccess(stat));
    }
}
