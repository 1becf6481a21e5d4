/*
 * Wraps a Retrofit ApiService behind a lazily created singleton and turns plugin settings into
 * request maps for it. Each request method fills a JSONObject with the device id and add-on
 * fields, stamps it through getGMTime, and puts it under "json" in a map with the user token and
 * the "gm" flag from getGM. It then hands the map and the configured app id to the matching
 * service method. login differs: it sends only the account JSON, with no timestamp, token or flag.
 * init must run before getApi, and the returned Call objects are not executed here.
 */
package com.syvazo.plugin.widget.net;

import com.syvazo.plugin.widget.config.AppConfig;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.plugin.widget.model.AiFollowPluginInfo;
import com.syvazo.plugin.widget.model.ListConfInfo;
import com.syvazo.model.LoginResponse;
import com.syvazo.plugin.widget.model.OneConfInfo;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.model.TimeTaskInfo;
import com.syvazo.plugin.widget.model.TimeTaskModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    /**
     * Built once in the constructor with the domain read at that moment, so a later change to
     * AppConfig's domain does not reach this client.
     */
    private Retrofit retrofit;
    private ApiService service;
    /**
     * Stays null until init runs; getApi returns it without creating it.
     */
    private static ApiClient instance;
    private OkHttpClient.Builder clientBuilder;
    private String domain;
    /**
     * Passed to connectTimeout together with TimeUnit.SECONDS, while the write and read timeouts
     * are given separately as 20000 milliseconds.
     */
    private final int TIMEOUT = 60000;

    /**
     * Key under which getGMTime stores the current time in every stamped request JSON.
     */
    public static String GM_TIME_KEY = "gmtime";
    /**
     * Map key that getGM always sets to the integer 1.
     */
    public static String GM_KEY = "gm";

    private ApiClient() {
        domain = AppConfig.getInstance().getDomain();
        // The RequestInterceptor sits on every call made through this client, including login.
        clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS);
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(domain)
                .build();

        service = retrofit.create(ApiService.class);
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer check from building two clients.
     */
    public static void init() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
    }

    /**
     * Returns null if init has not been called yet, so callers must run init first.
     */
    public static ApiClient getApi() {
        return instance;
    }

    /**
     * Stamps the object in place through getGMTime, then passes its JSON text to
     * ResponseDecoder.getSC and returns whatever that produces.
     */
    public String getRC4StringWithGMTime(JSONObject jsonObject) {
        return ResponseDecoder.getSC(getGMTime(jsonObject).toString());
    }

    /**
     * Mutates and returns the same object; the stored value is System.currentTimeMillis()
     * multiplied by 1000, and an existing gmtime entry is overwritten.
     */
    public JSONObject getGMTime(JSONObject jsonObject) {
        try {
            jsonObject.put(GM_TIME_KEY, System.currentTimeMillis()*1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds the flag to the caller's map and returns that same map, so the reassignment in callers
     * changes nothing.
     */
    public Map<String, Object> getGM(Map<String, Object> map) {
        map.put(GM_KEY, 1);
        return map;
    }


    /**
     * Credentials travel as a nested JSONObject under "json"; unlike the other requests there is
     * no gmtime, token or gm entry.
     */
    public Call<LoginResponse> login(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", account);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", jsonObject);
        return service.Login(map, AppConfig.getInstance().getAppId());
    }

    public Call<TimeTaskInfo> getTimeTaskInfoCall(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The timestamp is taken when the map is built, not when the returned Call is later
        // executed.
        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);

        return service.getTimeTaskInfoCall(map, AppConfig.getInstance().getAppId());
    }

    public Call<OneConfInfo> getOneConfCall(String deviceId,String addonType){
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addontype", addonType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);
        return  service.getOneConfCall(map,AppConfig.getInstance().getAppId());
    }

    public Call<StringResponseEntry> modifyAntiInterfere(String deviceId,boolean isEnable,String message) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addontype", "ANTINTERER");
            // The anti-interference settings are serialised to a string before being stored, so
            // conf arrives as JSON text inside the JSON rather than as a nested object.
            JSONObject confobj =new JSONObject();
            confobj.put("enable",isEnable);
            confobj.put("message",message);
            jsonObject.put("conf",confobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);
        return service.modifyAntiInterfere(map, AppConfig.getInstance().getAppId());

    }

    public Call<ListConfInfo> getListConfCall(String deviceId,String addonType){
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addontype", addonType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);
        return  service.getListConfCall(map,AppConfig.getInstance().getAppId());
    }

    public Call<StringResponseEntry> modifyAiFollow(String deviceId, String statusCone, String addonId, ArrayList<AiFollowPluginInfo> aiFollowPluginInfoList) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addontype", "SMARTFOLLOWING");
            jsonObject.put("addonid", addonId);
            jsonObject.put("type", statusCone);
            JSONArray confObj0 = new JSONArray();
            // Each entry keeps its enable flag and id; entries whose code is "smart_plug" are sent
            // without a code field.
            for (int i = 0; i < aiFollowPluginInfoList.size(); i++) {
                JSONObject conf = new JSONObject();
                conf.put("enable", aiFollowPluginInfoList.get(i).isEnable());
                conf.put("id", aiFollowPluginInfoList.get(i).getId());
                if(!aiFollowPluginInfoList.get(i).getCode().equals("smart_plug")){
                    conf.put("code", aiFollowPluginInfoList.get(i).getCode());
                }
                confObj0.put(conf);
            }
            // As with the other modify requests, the array is sent as its string form.
            jsonObject.put("conf", confObj0.toString());
            Logger.d(getClass().getSimpleName(),"data: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);
        return service.modifyAiFollow(map, AppConfig.getInstance().getAppId());

    }

    public Call<StringResponseEntry> modifyTimeTask(String deviceId, String addonId, TimeTaskModel timeTaskModel) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addontype", "TIMER");
            jsonObject.put("addonid", addonId);
                // Minute goes through TimeUtils.addZeroForNum with width 2, while hour is later
                // added with String.valueOf alone.
                JSONObject confObj = new JSONObject();
                confObj.put("minute", TimeUtils.addZeroForNum(String.valueOf(timeTaskModel.getTimeMin()), 2));
                confObj.put("name", timeTaskModel.getLabel());
                confObj.put("color", timeTaskModel.getColorStr());
                confObj.put("on", timeTaskModel.isOpen());

                //单次执行的计时器添加时间戳
                if (TimeUtils.getRepeatCount(timeTaskModel.getDays()) == 0) {
                    // the local zone's offset from UTC now, in seconds (negative west of Greenwich)
                    long localOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;

                    long offset = AppConfig.getInstance().getOffset();//只需要时区差
                    long longTime;
                    long currentTimestamp;

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");    //设置时间格式
                    try {
                        // Formatting to the minute and appending ":00" truncates now to a whole
                        // minute; Timestamp.valueOf reads it in the default zone, and the division
                        // yields seconds, with 0 if parsing fails.
                        currentTimestamp = Timestamp.valueOf(formatter.format(System.currentTimeMillis()) + ":00").getTime()/1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentTimestamp = 0;
                    }


                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");    //设置时间格式
                    // Today's date in the device's zone is joined to the task's hour and minute
                    // with zero seconds, giving the next candidate run time as text for
                    // Timestamp.valueOf.
                    String taskTime = formatter2.format(System.currentTimeMillis()) + " " + TimeUtils.addZeroForNum(String.valueOf(timeTaskModel.getTimeHour()), 2) + ":" + TimeUtils.addZeroForNum(String.valueOf(timeTaskModel.getTimeMin()), 2) + ":00";
                    Logger.d(getClass().getSimpleName(),"data: " + taskTime);

                    try {
                        longTime = Timestamp.valueOf(taskTime).getTime()/1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        longTime = 0;
                    }


                    // Shifts the task's local wall-clock time by the difference between the
                    // device's zone and the configured offset, both in seconds. For example, with
                    // local +8 and an offset of 7200, 09:00 today moves forward by 28800 - 7200 =
                    // 21600 seconds, which is 6 hours.
                    longTime = longTime - offset + localOffset;

                    // A run time already past for today is moved one day ahead; for example, with
                    // the minute-truncated now at 10:00 and a shifted task time of 09:00, 86400
                    // seconds are added so it falls at 09:00 tomorrow.
                    if (longTime < currentTimestamp) {
                        longTime += 24 * 3600;
                    }

                    Logger.d(getClass().getSimpleName(),"long time" +  longTime);

                    // Only one-shot timers carry executeTime; repeating timers rely on the repeat
                    // array alone.
                    confObj.put("executeTime", longTime);

                }

                confObj.put("cmd", timeTaskModel.getCmd());

                // Devices are sorted into three arrays by code, each filled at its own running
                // index; a plugin whose code matches none of the listed values is built but left
                // out of the request.
                JSONArray smartPlugArray = new JSONArray();
                JSONArray tuyaplugArray = new JSONArray();
                JSONArray tuyabulbArray = new JSONArray();
                int iP = 0;
                int swA = 0;
                int swBulb = 0;

                confObj.put("hour", String.valueOf(timeTaskModel.getTimeHour()));
                JSONArray days = new JSONArray();
                for (int j = 0; j < timeTaskModel.getDays().size(); j++) {
                    days.put(j, timeTaskModel.getDays().get(j));
                }
                confObj.put("repeat", days);

                for (int j = 0; j < timeTaskModel.getPlugins().size(); j++) {
                    PluginModel pluginModel = timeTaskModel.getPlugins().get(j);
                    JSONObject device = new JSONObject();
                    device.put("on", pluginModel.isEnabel());
                    device.put("id", pluginModel.getId());
                    // For "smart_plug" the outgoing code is rewritten to "smartPlug" and gains
                    // time 0 and a pluginid equal to its id.
                    if(!pluginModel.getCode().equals("smart_plug"))
                        device.put("code", pluginModel.getCode());
                    else {
                        device.put("code", "smartPlug");
                        device.put("time", 0);
                        device.put("pluginid",pluginModel.getId());
                    }
                    device.put("name", pluginModel.getName());

                    // Both spellings are tested because getCode still returns the unrewritten
                    // value, so "smart_plug" plugins must land in the smart plug array too.
                    if (pluginModel.getCode().equals("smartPlug") || pluginModel.getCode().equals("smart_plug")) {
                        smartPlugArray.put(iP, device);
                        iP++;
                    } else if (pluginModel.getCode().equals("switch")) {
                        tuyaplugArray.put(swA, device);
                        swA++;
                    } else if (pluginModel.getCode().equals("switch_led")) {
                        tuyabulbArray.put(swBulb, device);
                        swBulb++;
                    }
                }
                // Empty groups are omitted, so a missing key means the timer targets no device of
                // that kind.
                if (smartPlugArray.length() > 0) {
                    confObj.put("smartplug", smartPlugArray);
                }
                if (tuyaplugArray.length() > 0) {
                    confObj.put("tuyaplug", tuyaplugArray);
                }
                if (tuyabulbArray.length() > 0) {
                    confObj.put("tuyabulb", tuyabulbArray);
                }
            jsonObject.put("conf", confObj.toString());
            Logger.d(getClass().getSimpleName(),"data: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("json", getGMTime(jsonObject));
        map.put("token", AppConfig.getInstance().getUserToken());
        map = getGM(map);
        return service.modifyTimeTask(map, AppConfig.getInstance().getAppId());
    }

    public Call<StringResponseEntry> deleteTimeTask(String deviceId, String addonId) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("addonid", addonId);
            jsonObject.put("addontype", "TIMER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(jsonObject));
        map.put("token",  AppConfig.getInstance().getUserToken());
        map = getGM(map);
        // Removal goes through the shared deleteConf endpoint and is marked as a timer only by the
        // add-on type, with no separate timer delete service method.
        return service.deleteConf(map, AppConfig.getInstance().getAppId());
    }


}
