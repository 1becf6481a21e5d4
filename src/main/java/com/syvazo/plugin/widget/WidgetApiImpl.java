/*
 * Entry point the host app calls to open the widget plug-in. start copies every value of the given
 * config into the AppConfig singleton before the activity starts, so HostActivity can read them as
 * soon as it is created. Any ApiConfig passed in must be a PluginWidgetConfig.
 */
package com.syvazo.plugin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rinfon.apis.ApiConfig;
import com.rinfon.apis.WidgetApi;
import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.view.base.HostActivity;

/**
 * The smart widget's side of the bridge: start takes the app's PluginWidgetConfig into AppConfig,
 * where the plug-in's screens and requests read it, and opens HostActivity.
 */
public class WidgetApiImpl implements WidgetApi {

    @Override
    public void start(Context context, ApiConfig apiConfig) {
        // A config of any other ApiConfig type throws ClassCastException here.
        PluginWidgetConfig config = (PluginWidgetConfig) apiConfig;
        // The singleton outlives this call; a later start overwrites each value.
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setUserToken(config.getUserToken());
        appConfig.setDeviceId(config.getDeviceId());
        appConfig.setAppId(config.getAppId());
        appConfig.setIp(config.getIp());
        appConfig.setDomain(config.getDomain());
        appConfig.setTuya_plug(config.getTuya_plug());
        appConfig.setTuya_blub(config.getTuya_blub());
        appConfig.setCurrentLangMap(config.getCurrentLangMap());
        appConfig.setCurrentSystemLangsMap(config.getCurrentSystemLangsMap());
        appConfig.setDefaultLangMap(config.getDefaultLangMap());
        appConfig.setConfigAssetsFileName(config.getConfigAssertFileName());
        // Left null when the app gives no options, so AppConfig loads them from the named asset.
        appConfig.setWidgetConfig(config.getWidgetConfig());

        Intent intent = new Intent(context, HostActivity.class);
        // Android requires the new-task flag when an activity is started from a context that is
        // not an activity; from an activity, it joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
