/*
 * Holds app-wide settings in one lazily created shared instance: the device lists, the language
 * maps, the user and device identifiers, the server address fields, and the widget options. Most
 * members are plain getters and setters. The exception is getWidgetConfig, which builds the widget
 * options on first use. It takes them from a value set earlier, or from a JSON asset named by
 * setConfigAssetsFileName, or otherwise from a default WidgetOptions.
 */
package com.syvazo.plugin.widget.config;

import android.content.Context;
import android.text.TextUtils;

import com.syvazo.plugin.widget.WidgetOptions;
import com.syvazo.plugin.widget.model.SmartPlugInfo;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConfig {

    /**
     * Created on the first getInstance call and kept for the life of the process; there is no
     * reset.
     */
    private static AppConfig instance;
    /**
     * The three device lists start empty, but each setter replaces the list outright, including
     * with null.
     */
    private List<SmartPlugInfo> smart_plug = new ArrayList<>();
    private List<TuyaPlugInfo> tuyaPlugList = new ArrayList<>();
    private List<TuyaBlubInfo> tuyaBlubList = new ArrayList<>();
    private Map<String, String> currentLangMap;
    private Map<String, String> currentSystemLangsMap;
    private Map<String, String> defaultLangMap;
    private int offset;
    /**
     * userToken and deviceId start as empty strings; appId, ip, domain and the language maps stay
     * null until set.
     */
    private String userToken = "";
    private String deviceId = "";
    private String appId;
    private String ip;
    private String domain;
    private String configAssetsFileName;
    private WidgetOptions widgetConfig;


    /**
     * Every caller after the first gets the same object, so state set through any setter is seen
     * by all callers.
     */
    public static AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public List<SmartPlugInfo> getSmart_plug() {
        return smart_plug;
    }

    public void setSmart_plug(List<SmartPlugInfo> smart_plug) {
        this.smart_plug = smart_plug;
    }

    public List<TuyaPlugInfo> getTuya_plug() {
        return tuyaPlugList;
    }

    public void setTuya_plug(List<TuyaPlugInfo> tuyaPlugList) {
        this.tuyaPlugList = tuyaPlugList;
    }

    public List<TuyaBlubInfo> getTuya_blub() {
        return tuyaBlubList;
    }

    public void setTuya_blub(List<TuyaBlubInfo> tuyaBlubList) {
        this.tuyaBlubList = tuyaBlubList;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Map<String, String> getCurrentLangMap() {
        return currentLangMap;
    }

    public void setCurrentLangMap(Map<String, String> currentLangMap) {
        this.currentLangMap = currentLangMap;
    }

    public Map<String, String> getCurrentSystemLangsMap() {
        return currentSystemLangsMap;
    }

    public void setCurrentSystemLangsMap(Map<String, String> currentSystemLangsMap) {
        this.currentSystemLangsMap = currentSystemLangsMap;
    }

    public Map<String, String> getDefaultLangMap() {
        return defaultLangMap;
    }

    public void setDefaultLangMap(Map<String, String> defaultLangMap) {
        this.defaultLangMap = defaultLangMap;
    }

    /**
     * Only matters while widgetConfig is still null, because getWidgetConfig reads the asset once
     * and then keeps the result.
     */
    public void setConfigAssetsFileName(String configAssetsFileName) {
        this.configAssetsFileName = configAssetsFileName;
    }

    /**
     * Setting a non-null value here means getWidgetConfig returns it without touching the asset.
     */
    public void setWidgetConfig(WidgetOptions widgetConfig) {
        this.widgetConfig = widgetConfig;
    }

    /**
     * Resolves widgetConfig in this order: a previously set or loaded value, then the named asset,
     * then a default WidgetOptions. If loading the asset fails, this returns null and tries the
     * asset again on the next call.
     */
    public WidgetOptions getWidgetConfig(Context context) {
        if (null == widgetConfig) {
            if (!TextUtils.isEmpty(configAssetsFileName)) {
                loadWidgetConfig(context);
            } else {
                widgetConfig = new WidgetOptions();
            }
        }
        return widgetConfig;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and parses it with Gson. The bytes
     * are decoded with the platform default charset. On IOException the trace is printed and
     * widgetConfig is left unchanged.
     */
    private void loadWidgetConfig(Context context){
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(configAssetsFileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            Gson gson = new Gson();
            widgetConfig = gson.fromJson(new String(buffer), WidgetOptions.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure so the asset stream is always closed once it was
            // opened.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
