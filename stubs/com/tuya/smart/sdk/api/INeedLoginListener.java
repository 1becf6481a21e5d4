/*
 * Stand-in for the Tuya SDK: told when a call needs a signed-in account and there is none.
 */
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {

    void onNeedLogin(Context context);
}
