package com.rinfon.apis;

import android.content.Context;

/**
 * What the app can ask of the smart widget plug-in.
 */
public interface WidgetApi {

    /**
     * Opens the plug-in with the given settings.
     */
    void start(Context context, ApiConfig config);
}
