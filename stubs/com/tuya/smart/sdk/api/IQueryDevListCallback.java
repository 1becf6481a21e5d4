/*
 * Stand-in for the Tuya SDK: the account's device list, or why it could not be read.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TuyaListBean;

public interface IQueryDevListCallback {

    void onSuccess(TuyaListBean tuyaListBean);

    void onFailure(String code, String error);
}
