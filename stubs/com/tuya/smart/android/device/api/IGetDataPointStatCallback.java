/*
 * Stand-in for the Tuya SDK: data point statistics, or why there are none.
 */
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DataPointStatBean;

public interface IGetDataPointStatCallback {

    void onSuccess(DataPointStatBean dataPointStatBean);

    void onError(String errorCode, String errorMessage);
}
