/*
 * Holds the settings the plugin widget works from: user token, device id, app id, ip and domain,
 * lists of plug and bulb infos, feature flags, a config asset file name and three language maps.
 * Each setter stores its argument and returns this, so one instance can be built in a single
 * chained expression. The getters return the stored references themselves, and nothing is
 * validated on the way in.
 */
package com.syvazo.plugin.widget;

import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.google.gson.Gson;
import com.rinfon.apis.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginWidgetConfig implements ApiConfig {

    /**
     * userToken and deviceId start as empty strings, while appId, ip and domain start as null, so
     * callers see different unset values for the two groups.
     */
    private String userToken = "";
    private String deviceId = "";
    private String appId;
    private String ip;

    private String domain;

    /**
     * Both lists start empty, but the setters store whatever list they receive, null included, so
     * the getters are non-null only until a setter passes null.
     */
    private List<TuyaPlugInfo> tuyaPlugs = new ArrayList<>();
    private List<TuyaBlubInfo> tuyaBlubs = new ArrayList<>();


    private WidgetOptions widgetConfig;
    private String configAssertFileName;

    public PluginWidgetConfig setWidgetConfig(String widgetConfigJson) {
        // Gson fills a WidgetOptions made through its no-argument constructor, so flags missing
        // from the JSON keep their default true; for example, a primaryFlags object holding only
        // aiFollowEnabled false turns off that one flag. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        this.widgetConfig = new Gson().fromJson(widgetConfigJson,WidgetOptions.class);
        return this;
    }

    public PluginWidgetConfig setWidgetConfig(WidgetOptions widgetOptions){
        // The given object is stored as is, so later changes to it show through getWidgetConfig.
        this.widgetConfig = widgetOptions;
        return this;
    }

    public PluginWidgetConfig setConfigAssertFileName(String configAssertFileName){
        this.configAssertFileName = configAssertFileName;

        return this;
    }

    public String getConfigAssertFileName() {
        return configAssertFileName;
    }

    public WidgetOptions getWidgetConfig() {
        return widgetConfig;
    }

    public String getUserToken() {
        return userToken;
    }

    public PluginWidgetConfig setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PluginWidgetConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public PluginWidgetConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public PluginWidgetConfig setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public List<TuyaPlugInfo> getTuya_plug() {
        return tuyaPlugs;
    }

    public PluginWidgetConfig setTuya_plug(List<TuyaPlugInfo> tuyaPlugs) {
        this.tuyaPlugs = tuyaPlugs;
        return this;
    }

    public List<TuyaBlubInfo> getTuya_blub() {
        return tuyaBlubs;
    }

    public PluginWidgetConfig setTuya_blub(List<TuyaBlubInfo> tuyaBlubs) {
        this.tuyaBlubs = tuyaBlubs;
        return this;
    }

    /**
     * Three separate maps with no fallback between them in this class; any choice among current,
     * system and default entries is made by whoever reads them.
     */
    private Map<String, String> currentLangMap;
    private Map<String, String> currentSystemLangsMap;
    private Map<String, String> defaultLangMap;

    public Map<String, String> getCurrentLangMap() {
        return currentLangMap;
    }

    public PluginWidgetConfig setCurrentLangMap(Map<String, String> currentLangMap) {
        this.currentLangMap = currentLangMap;
        return this;
    }

    public Map<String, String> getCurrentSystemLangsMap() {
        return currentSystemLangsMap;
    }

    public PluginWidgetConfig setCurrentSystemLangsMap(Map<String, String> currentSystemLangsMap) {
        this.currentSystemLangsMap = currentSystemLangsMap;
        return this;
    }

    public Map<String, String> getDefaultLangMap() {
        return defaultLangMap;
    }

    public PluginWidgetConfig setDefaultLangMap(Map<String, String> defaultLangMap) {
        this.defaultLangMap = defaultLangMap;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public PluginWidgetConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }
}
