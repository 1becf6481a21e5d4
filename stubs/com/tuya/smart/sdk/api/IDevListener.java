/*
 * Stand-in for the Tuya SDK: what one device reports (data points as JSON, removal, online
 * state, name change).
 */
package com.tuya.smart.sdk.api;

public interface IDevListener {

    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
