/*
 * Builds every request the app sends to its cloud server and to a device's local setup endpoint.
 * It hands each one back as an unexecuted Retrofit Call, or as an Rx Observable, for the caller to
 * run. One instance, created by init and read through getApi, owns a single OkHttp client and the
 * ApiService built from it, and most methods go through that service. Most methods pack their
 * arguments into a JSONObject, put it in a field map under "json", add the stored account token
 * under "token", and pass the map to one ApiService method. Most device commands share
 * getDeviceCmdCall and differ only in the "cmd" string and extra fields, while a later group also
 * stamps the JSON through getGMTime and flags the map through getGM. The language, exit and
 * local-setup calls each build a throwaway Retrofit with a Gson converter and no interceptor.
 */
package com.syvazo.common;

import android.text.TextUtils;

import com.codec.Base64Hex;
import com.syvazo.config.ServerConfig;
import com.syvazo.http.ApiConverterFactory;
import com.syvazo.http.DnsResolver;
import com.syvazo.http.EncryptInterceptor;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.module.api.ApiService;
import com.syvazo.model.AdEntry;
import com.syvazo.model.AddDeviceEntry;
import com.syvazo.model.AddPlugsBuilder;
import com.syvazo.model.AppMessageEntry;
import com.syvazo.model.BindPhoneEntry;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.CheckWifiWorkEntry;
import com.syvazo.model.CmsProtocolEntry;
import com.syvazo.model.CmsProtocolModel;
import com.syvazo.model.ContactIdResponseEntry;
import com.syvazo.model.ContactItem;
import com.syvazo.model.ContactListData;
import com.syvazo.model.ContactsDataV2;
import com.syvazo.model.DeviceSettingEntry;
import com.syvazo.model.DeviceStatusEntry;
import com.syvazo.model.DeviceTokenEntry;
import com.syvazo.model.DeviceWifiList;
import com.syvazo.model.DoorBell;
import com.syvazo.model.EntryDelayModel;
import com.syvazo.model.EventListData;
import com.syvazo.model.ForgetPasswordEntry;
import com.syvazo.model.GetAdvancedSettingResult;
import com.syvazo.model.GetPlaySoundSettingResult;
import com.syvazo.model.HomeArmStatueEntry;
import com.syvazo.model.HueEntry;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.MainSectionPlugin;
import com.syvazo.model.MemberListEntry;
import com.syvazo.model.ModifyUidPassword;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.NewAskPlugInfo;
import com.syvazo.model.PluginResponseEntry;
import com.syvazo.model.ReadyToArmSwitchStatusEntry;
import com.syvazo.model.RefreshDeviceWifiList;
import com.syvazo.model.RegisterAccount;
import com.syvazo.model.SimDataEntry;
import com.syvazo.model.SosMessageEntry;
import com.syvazo.model.SosStatusEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.SystemResponseEntry;
import com.syvazo.model.TimePickerEntry;
import com.syvazo.model.TimeZoneResponseEntry;
import com.syvazo.model.UserMainDevice;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Keeps no per-request state: each method builds a fresh map and JSON object and reads no instance
 * field other than apiService, so a built Call carries everything it needs.
 */
public class ServerApi {

    /**
     * Created once in the constructor from the shared Retrofit; every method that does not build
     * its own Retrofit sends through this service.
     */
    private ApiService apiService;

    /**
     * Stays null until init runs; getApi only reads it and never creates it.
     */
    private static ServerApi instance;

    private Retrofit retrofit;

    /**
     * The unit is chosen at each use: the shared client and getLanguageList read 60000 as
     * milliseconds, that is 60 seconds, while the local-setup and exit calls pass it with
     * TimeUnit.SECONDS.
     */
    private final int TIMEOUT = 60000;

    /**
     * Kept after the constructor builds from it; the client built here is the only one that has
     * EncryptInterceptor and DnsResolver.
     */
    private OkHttpClient.Builder clientBuilder;

    /**
     * JSON key that getGMTime writes its timestamp under; it is a static field, so every stamped
     * request uses whatever value it holds at call time.
     */
    public static String gmTimeKey = "gmtime";

    /**
     * Map key that getGM sets to 1, beside the "json" and "token" entries.
     */
    public static String gmKey = "gm";

    /**
     * Private, so init is the only way to get an instance and every caller shares the one client
     * and service.
     */
    private ServerApi() {

        // Connect may take up to 60000 ms, while write and read each get TIMEOUT / 3, which is
        // 60000 / 3 = 20000 ms; the interceptor and DnsResolver apply to every request made
        // through apiService.
        clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new EncryptInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .dns(new DnsResolver())
                .writeTimeout(TIMEOUT / 3, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT / 3, TimeUnit.MILLISECONDS);

        // ApiConverterFactory turns bodies for the shared service, and the RxJava adapter lets
        // ApiService methods return an Observable, which getAddNewASKPluginCall and
        // getReadyToArmSwitchStatus rely on; ServerConfig.baseUrl is read once here and kept for
        // the service's lifetime.
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(ApiConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerConfig.baseUrl)
                .build();

        // Retrofit builds a proxy for the ApiService interface, and each method below that does
        // not build its own Retrofit calls into this one object.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Must run before any getApi call. The outer null check skips the lock once the instance
     * exists, and the inner check keeps two threads that both saw null from each building an
     * instance.
     */
    public static void init() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
    }

    /**
     * Returns null until init has run, so a call such as getApi().login(...) made earlier throws
     * NullPointerException.
     */
    public static ServerApi getApi() {
        return instance;
    }

    /**
     * Carries no "token" entry, because login runs before a token is stored; uid and password go
     * inside the JSONObject, and the object itself, not its text, is the "json" value.
     */
    public Call<LoginResponse> login(String uid, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        // Android's JSONObject.put throws only for a null key or a non-finite number, so with
        // these string keys the catch just logs. If it ever ran, the partly filled object would
        // still be sent. The same pattern repeats in every method below.
        try {
            s.put("uid", uid);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.Login(map);
    }

    /**
     * Returns null, not a Call, when no token is stored, so a caller must check the result before
     * enqueueing or executing it.
     */
    public Call<UserMainDevice> getUserMainDevice() {
        if (!SharedPrefs.Exists("token")) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getUserMainDeviceList(map);
    }

    /**
     * Sends the new uid and password for the logged-in account; the stored token identifies whose
     * credentials change.
     */
    public Call<ModifyUidPassword> modifyUidPasswordCall(String uid, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("uid", uid);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.modifyUidPassword(map);
    }

    /**
     * Starts phone binding with only the number; verifyBindPhoneCall later completes it with a
     * key.
     */
    public Call<BindPhoneEntry> bindPhoneCall(String phone) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.bindPhone(map);
    }

    /**
     * Needs only the stored token, so there is no JSON body entry at all.
     */
    public Call<BindPhoneEntry> unbindPhoneCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.unbindPhone(map);
    }

    /**
     * Second step of phone binding: the key received for the number from bindPhoneCall is sent
     * back with the token.
     */
    public Call<BindPhoneEntry> verifyBindPhoneCall(String key) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.verifyBindPhone(map);
    }

    /**
     * Same shape as verifyBindPhoneCall, but it goes to a different service method and returns the
     * generic StringResponseEntry.
     */
    public Call<StringResponseEntry> verifyUnBindPhoneCall(String key) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.verifyUnBindPhone(map);
    }

    /**
     * The address is sent under the key "mail", not "email", unlike getFeedBackCall, which uses
     * "email".
     */
    public Call<StringResponseEntry> bindEmailCall(String mail) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("mail", mail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.bindEmail(map);
    }

    /**
     * Changes the account uid; only the new uid is sent, and the stored token names the account.
     */
    public Call<StringResponseEntry> getChangeUidCall(String uid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.modifyUid(map);
    }

    /**
     * Token only; no JSON body.
     */
    public Call<StringResponseEntry> unbindEmailCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.unbindEmail(map);
    }

    /**
     * Checks the main device password through the cloud with deviceid.
     * verifyMainDevicePasswordOnDevice checks it against the device's local endpoint instead.
     */
    public Call<StringResponseEntry> verifyMainDevicePasswordCall(String deviceid, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.verifyMainDevicePassword(map);
    }

    /**
     * Token only, so it works as long as a token is still stored.
     */
    public Call<StringResponseEntry> logout() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.logout(map);
    }

    /**
     * Sends both old and new password; the server compares the old one, and this method does no
     * check of its own.
     */
    public Call<StringResponseEntry> changePasswordCall(String oldpassword, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("oldpassword", oldpassword);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.changePassword(map);
    }

    /**
     * Unlike the plain calls, "json" here holds a String rather than a JSONObject.
     * getRC4StringWithGMTime stamps gmtime into s and returns the ResponseDecoder.getSC form of
     * its text, and getGM then adds gm = 1.
     */
    public Call<MemberListEntry> getMemberList(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getRC4StringWithGMTime(s));
        map.put("token", SharedPrefs.Str("token"));

        // getGM changes the map in place and returns the same object, so this reassignment keeps
        // the map that already holds json and token.
        map = getGM(map);

        return apiService.getMemberList(map);
    }

    /**
     * Token only; the result is a StringResponseEntry whose content the caller reads.
     */
    public Call<StringResponseEntry> getUploadToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getUploadToken(map);
    }

    /**
     * Records an uploaded image by the key passed as photo; the upload itself does not pass
     * through this method.
     */
    public Call<StringResponseEntry> uploadImageKey(String photo) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("photo", photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getUploadImage(map);
    }

    /**
     * Reads device settings for one deviceid; the same single-field body is used by the next two
     * methods.
     */
    public Call<DeviceSettingEntry> getDeviceSettingCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceSettingCall(map);
    }

    public Call<DeviceTokenEntry> getDeviceTokenCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceToken(map);
    }

    /**
     * Returns EntryDelayModel; getChangeEntryDelayCall writes the values that this call reads.
     */
    public Call<EntryDelayModel> getEntryDelayCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getEntryDelayCall(map);
    }

    /**
     * The V3, wireless and V4 plug-list methods send the same deviceid and category body. This one
     * returns a typed CategoryPlugsEntry, and the other two return a raw ResponseBody for the
     * caller to parse.
     */
    public Call<CategoryPlugsEntry> getCategoryPlugsCallV3(String deviceid, int category) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getCategoryPlugsCallV3(map);
    }

    public Call<ResponseBody> getWirlessPlugin(String deviceid, int category) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getWirlessPlugin(map);
    }

    /**
     * Adds a type field that is always the constant 2; deviceid and category are passed through as
     * given.
     */
    public Call<ResponseBody> getCategoryPlugsByTypeCall(String deviceid, int category) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("category", category);
            s.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getCategoryPlugsByTypeCall(map);
    }

    public Call<ResponseBody> getCategoryPlugsCallV4(String deviceid, int category) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getCategoryPlugsCallV4(map);
    }

    /**
     * The parameter is named device but is sent under the key "deviceid", the same as in the other
     * device reads.
     */
    public Call<SosMessageEntry> getSosMessageCall(String device) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", device);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getSOSMessageCall(map);
    }

    /**
     * Removes the whole device from the account by deviceid; plugins are deleted one by one
     * through the DELETE_PLUGIN commands instead.
     */
    public Call<StringResponseEntry> getDeleteDeviceCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteDeviceCall(map);
    }

    /**
     * Renames the device itself; plugin names change through getChangePlugNameCall.
     */
    public Call<StringResponseEntry> getChangeDeviceNameCall(String deviceid, String name) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getChangeDeviceNameCall(map);
    }

    public Call<HomeArmStatueEntry> getHomeArmStatusCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getHomeArmStatusCall(map);
    }

    /**
     * pinglimit and eventlimit go out as JSON numbers. With pinglimit 10 and eventlimit 20 the
     * body is deviceid plus those two counts, and the server returns MultiDataEntry.
     */
    public Call<MultiDataEntry> getMultiDataCall(String deviceid, int pinglimit, int eventlimit) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("pinglimit", pinglimit);
            s.put("eventlimit", eventlimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAllData(map);
    }

    /**
     * Reads the current siren time; getChangeSirenTimeCall writes it with a device command.
     */
    public Call<TimePickerEntry> getSirenTimeCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getSirenTimeCall(map);
    }

    /**
     * Despite the name, this calls the exit-delay endpoint, and getChangeExitDelayTimeCall writes
     * that value back.
     */
    public Call<TimePickerEntry> getDelayTimeCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getExitDelayTimeCall(map);
    }

    /**
     * The base device command: userid, devtoken, caller-supplied messageid and a free cmd string,
     * all sent through getDeviceCmdCall, which most command builders below also use.
     */
    public Call<StringResponseEntry> getDeviceCmdCall(String userid, String devtoken, String messageid, String cmd) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * force is a boxed Boolean, so it binds to put(String, Object). When it is null, Android's
     * JSONObject removes the key instead of throwing, and the body then matches the four-argument
     * overload.
     */
    public Call<StringResponseEntry> getDeviceCmdCall(String userid, String devtoken, String messageid, String cmd, Boolean force) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
            s.put("force", force);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * The cmd is fixed to RESET_DEVICE. The device password and the retainplugins flag ride along,
     * so the caller decides whether plugins survive the reset.
     */
    public Call<StringResponseEntry> getResetDeviceCall(String userid, String devtoken, String messageid, String password, boolean retainplugins) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "RESET_DEVICE");
            s.put("password", password);
            s.put("retainplugins", retainplugins);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * time goes out as a JSON number; cmd is supplied by the caller, so the same builder serves
     * any command that takes a single time value.
     */
    public Call<StringResponseEntry> getChangeSirenTimeCall(String userid, String devtoken, String messageid, String cmd, int time) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
            s.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Like getChangeSirenTimeCall, but it also sends exitdelaysound, so every call sets the sound
     * flag along with the time.
     */
    public Call<StringResponseEntry> getChangeExitDelayTimeCall(String userid, String devtoken, String messageid, String cmd, int time, boolean exitdelaysound) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
            s.put("time", time);
            s.put("exitdelaysound", exitdelaysound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * enable goes out as a JSON boolean under the caller's cmd.
     */
    public Call<StringResponseEntry> getSetKnockToSOSCall(String userid, String devtoken, String messageid, String cmd, boolean enable) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
            s.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Builds an ADD_PLUGIN command whose category and subcategory come from the plugin id, not
     * from the builder. It returns null, with no Call, when the two-digit subcategory is unknown.
     * The hex form of the id needs at least three characters and a hex first digit, because
     * substring and parseInt throw exceptions that the JSONException catch does not handle.
     */
    public Call<StringResponseEntry> getAddPlugsCmdCall(AddPlugsBuilder builder) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", builder.getUid());
            s.put("pluginid", builder.getPlugid());
            s.put("devtoken", builder.getDeviceToken());
            s.put("messageid", builder.getMessageid());
            s.put("decodeid", builder.getDecodeid());
            s.put("cmd", "ADD_PLUGIN");
            s.put("siren_setting", builder.getSirenSetting());

            // Base64Hex turns the id into hex text: digit 0 is read as the category and digits 1
            // and 2 as the subcategory.
            String hexstr = Base64Hex.str64ToHexStr(builder.getPlugid());

            String category = hexstr.substring(0, 1);
            if (TextUtils.isEmpty(category)) {
                return null;
            }
            // The digit is a hex digit, 0 to F.
            int categoryint = Integer.parseInt(category, 16);
            // substring(1, 3) takes exactly two characters, for example "30" from the hex text
            // "530...".
            String stype = hexstr.substring(1, 3);
            // The lookup checks the raw two digits before any remapping below. An id whose pair is
            // unknown is rejected here, even when its category would later replace the pair, as
            // category 7 does.
            if (TextUtils.isEmpty(CommonDataUtil.getInstance().getSType(stype))) {
                return null;
            }
            // Worked cases: "530..." gives category 5 and stype "30", which becomes "05"; "630..."
            // also becomes "05"; "830..." becomes "07"; any category-7 id gets "1B" whatever its
            // digits; other pairs such as "531" keep their digits.
            if (categoryint == 0x05 && ("30").equals(stype)) {
                stype = "05";
            } else if (categoryint == 0x06 && ("30").equals(stype)) {
                stype = "05";
            } else if (categoryint == 0x08 && ("30").equals(stype)) {
                stype = "07";
            } else if (categoryint == 0x07) {
                stype = "1B";
            }
            // categories 5, 6, 8 and 9 are sent as 0, category 7 as 1
            if (categoryint == 0x05 || categoryint == 0x06 || categoryint == 0x08) {
                categoryint = 0;
            }
            else if (categoryint == 0x09){
                categoryint = 0;
            } else if (categoryint == 0x07) {
                categoryint = 1;
            }
            // After both mappings a "530..." id is sent as category 0 with subcategory "05". A
            // category outside 5 to 9, such as 3, goes out unchanged.
            s.put("category", categoryint);
            s.put("subcategory", stype);
            s.put("pluginname", builder.getPlugName());
            // ipcdata is attached only for a non-empty string, and only after
            // ResponseDecoder.getSC; otherwise the key is absent from the command.
            if (!TextUtils.isEmpty(builder.getIpcData())) {
                s.put("ipcdata", ResponseDecoder.getSC(builder.getIpcData()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Same ADD_PLUGIN command, but category is the fixed 20 and subcategory comes straight from
     * builder.getsType(). No id is decoded here, so this method never returns null.
     */
    public Call<StringResponseEntry> getAddNotOfficalPlugsCmdCall(AddPlugsBuilder builder) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", builder.getUid());
            s.put("pluginid", builder.getPlugid());
            s.put("devtoken", builder.getDeviceToken());
            s.put("messageid", builder.getMessageid());
            s.put("decodeid", builder.getDecodeid());
            s.put("cmd", "ADD_PLUGIN");
            s.put("siren_setting", builder.getSirenSetting());
            s.put("category", 20);
            s.put("subcategory", builder.getsType());
            s.put("pluginname", builder.getPlugName());
            if (!TextUtils.isEmpty(builder.getIpcData())) {
                s.put("ipcdata", ResponseDecoder.getSC(builder.getIpcData()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Reads the category from the first hex digit of plugid and folds it as getAddPlugsCmdCall
     * does, so first digit 9 sends 0 and 7 sends 1. No subcategory is read, and the hex text must
     * be non-empty for substring(0, 1).
     */
    public Call<StringResponseEntry> getDeletePlugsCmdCall(String userid, String messageid, String devtoken, String plugid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "DELETE_PLUGIN");
            String category = Base64Hex.str64ToHexStr(plugid).substring(0, 1);
            if (TextUtils.isEmpty(category)) {
                return null;
            }
            int categoryint = Integer.parseInt(category, 16);
            if (categoryint == 0x05 || categoryint == 0x06 || categoryint == 0x08 || categoryint == 0x09) {
                categoryint = 0;
            } else if (categoryint == 0x07) {
                categoryint = 1;
            }
            s.put("category", categoryint);
            s.put("pluginid", plugid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Deletes with DELETE_NEWASKPLUGIN, addressed by sendid, stype and id rather than by pluginid,
     * so no category is derived.
     */
    public Call<StringResponseEntry> getDeleteASKPlugsCmdCall(String userid, String messageid, String devtoken, String sendid, String stype, String id) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "DELETE_NEWASKPLUGIN");
            s.put("sendid", sendid);
            s.put("stype", stype);
            s.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Uses the fixed category 20 with the raw plugid, the delete counterpart of
     * getAddNotOfficalPlugsCmdCall.
     */
    public Call<StringResponseEntry> getDeleteOtherPlugsCmdCall(String userid, String messageid, String devtoken, String plugid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "DELETE_PLUGIN");
            s.put("category", 20);
            s.put("pluginid", plugid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * SET_PLUGINDATA with the new name under plugin_item_name. The category comes from the plugin
     * id with the same folding as getDeletePlugsCmdCall, so a first hex digit of 5 sends 0.
     */
    public Call<StringResponseEntry> getChangePlugNameCall(String userid, String messageid, String devtoken, String plugid, String plugname) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_PLUGINDATA");
            String category = Base64Hex.str64ToHexStr(plugid).substring(0, 1);
            if (TextUtils.isEmpty(category)) {
                return null;
            }
            int categoryint = Integer.parseInt(category, 16);
            if (categoryint == 0x05 || categoryint == 0x06 || categoryint == 0x08 || categoryint == 0x09) {
                categoryint = 0;
            } else if (categoryint == 0x07) {
                categoryint = 1;
            }
            s.put("category", categoryint);
            s.put("plugin_item_name", plugname);
            s.put("pluginid", plugid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Same SET_PLUGINDATA command as getChangePlugNameCall, but with the fixed category 20 used
     * for plugins added through getAddNotOfficalPlugsCmdCall.
     */
    public Call<StringResponseEntry> getChangeOtherPlugNameCall(String userid, String messageid, String devtoken, String plugid, String plugname) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_PLUGINDATA");
            String category = Base64Hex.str64ToHexStr(plugid);
            s.put("category", 20);
            s.put("plugin_item_name", plugname);
            s.put("pluginid", plugid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * A negative time, for example -1, leaves the time key out while the lists are still sent.
     * Each non-null array goes as its JSON text, so the server receives a string such as "[1,2]"
     * rather than a nested array. Null arrays are omitted.
     */
    public Call<StringResponseEntry> getChangeEntryDelayCall(String userid, String messageid, String devtoken, String cmd, int time, JSONArray datas, JSONArray thirdpartydatas, JSONArray newaskdatas, boolean entryDelaySound) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", cmd);
            if (time >= 0) {
                s.put("time", time);
            }
            if (datas != null) {
                s.put("datas", datas.toString());
            }
            if (thirdpartydatas != null) {
                s.put("thirdpartydatas", thirdpartydatas.toString());
            }
            if (newaskdatas != null) {
                s.put("newaskdatas", newaskdatas.toString());
            }
            // entrydelaysound is sent on every call, so a caller that only changes lists must
            // still pass the current sound setting.
            s.put("entrydelaysound", entryDelaySound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Unlike most commands, the messageid is generated here by MessageIdUtil, and smart_enable
     * goes out as an int under plugin_item_smart_plug_enable.
     */
    public Call<StringResponseEntry> getSmartPlugsStatusChangeCall(String userid, String devtoken, String pluginid, int smart_enable) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", MessageIdUtil.getMessageId());
            s.put("cmd", "SET_SMART_PLUG_ENABLE");
            s.put("pluginid", pluginid);
            s.put("plugin_item_smart_plug_enable", smart_enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Changes the device password with the fixed SET_PASSWORD command; the caller supplies
     * messageid.
     */
    public Call<StringResponseEntry> getChangeDevicePasswordCall(String userid, String messageid, String devtoken, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_PASSWORD");
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Addressed by deviceid and pluginid rather than devtoken. The password is run through
     * ResponseDecoder.getSC and sent as ipcdata, the same way the add-plugin calls attach ipcdata.
     */
    public Call<StringResponseEntry> getChangeIPCDataCall(String pluginid, String deviceid, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("pluginid", pluginid);
            s.put("ipcdata", ResponseDecoder.getSC(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getChangeIPCPassword(map);
    }

    /**
     * The four intimidation-alarm builders share getDeviceCmdCall. This one sets push text and
     * password together with one command, while the next two each set only one of them.
     */
    public Call<StringResponseEntry> getFirstChangeSos(String userid, String messageid, String devtoken, String pushliterary, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_INTIMIDATIONALARM_DATA_ON");
            s.put("pushliterary", pushliterary);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Password only, under SET_INTIMIDATIONALARM_PASSWORD.
     */
    public Call<StringResponseEntry> getChangeSosPassword(String userid, String messageid, String devtoken, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_INTIMIDATIONALARM_PASSWORD");
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Push text only, under SET_INTIMIDATIONALARM_PUSH_TXT.
     */
    public Call<StringResponseEntry> getChangeSosMessage(String userid, String messageid, String devtoken, String pushliterary) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_INTIMIDATIONALARM_PUSH_TXT");
            s.put("pushliterary", pushliterary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Needs no stored token: it starts password recovery for a uid that is not logged in.
     */
    public Call<ForgetPasswordEntry> getForgetPWDMessageCall(String uid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getForgetPWDMessageCall(map);
    }

    /**
     * Second recovery step, with no token. It sends the code from the first step under
     * forgetonlyidandcode with the new password and returns a LoginResponse.
     */
    public Call<LoginResponse> getComfirmForgetPWDCall(String uid, String forgetonlyidandcode, String password) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("uid", uid);
            s.put("forgetonlyidandcode", forgetonlyidandcode);
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getComfirmForgetPWDCall(map);
    }

    /**
     * Turns the intimidation alarm on or off; enable goes out as a JSON boolean.
     */
    public Call<StringResponseEntry> getChangeSosEnable(String userid, String messageid, String devtoken, boolean enable) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_INTIMIDATIONALARM_ENABLE");
            s.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * newuserpermission is an int chosen by the caller and sent as is; the response carries the
     * share result as a StringResponseEntry.
     */
    public Call<StringResponseEntry> getShareQRCall(String deviceid, int newuserpermission) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("newuserpermission", newuserpermission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getShareDeviceQR(map);
    }

    /**
     * Works with or without a login. When no token is stored it still adds the "token" key, with
     * an empty value, instead of leaving it out.
     */
    public Call<AddDeviceEntry> getAddDevice(String sharecode) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("sharecode", sharecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        if (SharedPrefs.Exists("token")) {
            map.put("token", SharedPrefs.Str("token"));
        } else {
            map.put("token", "");
        }
        return apiService.getAddDeviceCall(map);
    }

    /**
     * Reads SOS status by deviceid; getSosCall below triggers the SOS task itself.
     */
    public Call<SosStatusEntry> getSOSStatusCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getSosStatusCall(map);
    }

    /**
     * Fixed cmd TASK_SOS with no extra fields.
     */
    public Call<StringResponseEntry> getSosCall(String userid, String devtoken, String messageid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "TASK_SOS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Builds a separate client on each call, with only a 60000 ms connect timeout and a Gson
     * converter, so neither EncryptInterceptor nor DnsResolver applies. The request goes to a
     * fixed absolute address with addres appended, and ServerConfig.baseUrl is present because
     * Retrofit.Builder requires a base URL.
     */
    public Call<ResponseBody> getLanguageList(String addres) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ServerConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class).getLanguageList("http://local.alarmhub.example/api/languages/" + addres);
    }

    /**
     * Connect timeout is 180 seconds for the file download, and addres is passed whole as the
     * target.
     */
    public Call<ResponseBody> getLanguageFile(String addres) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ServerConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class).getLanguageFile(addres);
    }

    /**
     * contents, email and deviceid are sent as given; the token ties the feedback to the account.
     */
    public Call<StringResponseEntry> getFeedBackCall(String deviceid, String contents, String email) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("contents", contents);
            s.put("email", email);
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getFeedBackCall(map);
    }

    /**
     * Removes the member named by unbinduid from deviceid.
     */
    public Call<StringResponseEntry> getDeleteMemberCall(String deviceid, String unbinduid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("unbinduid", unbinduid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteMemberCall(map);
    }

    /**
     * Sends deviceid, limit and timestamp; timestamp is a long passed unchanged as the paging
     * point for the event list.
     */
    public Call<EventListData> getEventListDataCall(String deviceid, int limit, int skip, long timestamp) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("limit", limit);
            s.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getEventListCall(map);
    }

    /**
     * Reads the contact list for one device as ContactListData.
     */
    public Call<ContactListData> getContactsCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getContactsListCall(map);
    }

    /**
     * The three channel flags go out as JSON booleans for the contact named by uid.
     */
    public Call<StringResponseEntry> getContactsPushTypeCall(String deviceid, String uid, boolean call, boolean sms, boolean push) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("uid", uid);
            s.put("call", call);
            s.put("sms", sms);
            s.put("push", push);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getContactsPushTypeCall(map);
    }

    /**
     * contacts is a String put as is, so it goes out as a JSON string and not a nested array.
     */
    public Call<StringResponseEntry> getAddContactsCall(String deviceid, String contacts) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("contacts", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAddContactsCall(map);
    }

    /**
     * Edits one contact by contactid; name, phone and the call and sms flags are all sent
     * together.
     */
    public Call<StringResponseEntry> getEditContactsCall(String deviceid, String contactid, String name, String phone, boolean call, boolean sms) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("contactid", contactid);
            s.put("name", name);
            s.put("phone", phone);
            s.put("call", call);
            s.put("sms", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getEditContactsCall(map);
    }

    /**
     * Removes one contact by contactid.
     */
    public Call<StringResponseEntry> getDeleteContactsCall(String deviceid, String contactid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("contactid", contactid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteContactsCall(map);
    }

    /**
     * Talks to the device's local setup server at a fixed base URL, with a 10-second connect
     * timeout and no account token. time is whole seconds: 5999 ms since the epoch becomes 5 by
     * integer division.
     */
    public Call<DeviceWifiList> getDeviceWifiListCall() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.getDeviceWifiListCall(map);
    }

    /**
     * Sends no body. Here TIMEOUT is passed with TimeUnit.SECONDS, so the connect timeout is 60000
     * seconds.
     */
    public Call<RefreshDeviceWifiList> getRefreshWifiListCall() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);

        return s1.getRefreshWifiListCall();

    }

    /**
     * Gives the device the network name and password together with the token argument, all inside
     * json, and adds no account token to the map.
     */
    public Call<StringResponseEntry> getCheckDeviceCall(String token, String ssid, String passwd) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", token);
            s.put("ssid", ssid);
            s.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.getCheckDeviceCall(map);
    }

    /**
     * The map's token is userToken rather than the stored value, and the token argument travels
     * inside json, so the two tokens must not be swapped.
     */
    public Call<CheckWifiWorkEntry> getCheckDeviceWifiWorkCall(String token, String userToken) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", userToken);
        return apiService.getCheckDeviceWifiWorkCall(map);
    }

    /**
     * Needs no stored token. macaddress is always sent blank and system comes from the caller.
     */
    public Call<RegisterAccount> getAutoRegisterAccount(String regfrom, String system) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("regfrom", regfrom);
            s.put("macaddress", "");
            s.put("system", system);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getAutoRegisterAccount(map);
    }

    /**
     * newpermission is an int sent as given for the userid on deviceid.
     */
    public Call<StringResponseEntry> getModifyUserPermissionCall(String deviceid, String userid, int newpermission) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("userid", userid);
            s.put("newpermission", newpermission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getModifyUserPermissionCall(map);
    }

    /**
     * Sends a fixed identifier under the key "short" and no token, so it does not depend on a
     * login.
     */
    public Call<SystemResponseEntry> getAppUpdataCall() {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("short", "novapro_android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getAppUpdataCall(map);
    }

    /**
     * Local endpoint; json carries only the fixed token field, so the device receives no address
     * settings.
     */
    public Call<StringResponseEntry> getSetDHCPIpCall() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", "YOUR_AP_TOKEN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.getSetDHCPIpCall(map);
    }

    /**
     * With a non-empty address, all four fields are sent as given, even if netmask, gateway or dns
     * are empty. With a null or empty address, json holds only the token field.
     */
    public Call<StringResponseEntry> getSetStaticIpCall(String address, String netmask, String gateway, String dns) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", "YOUR_AP_TOKEN");
            if (!TextUtils.isEmpty(address)) {
                s.put("address", address);
                s.put("netmask", netmask);
                s.put("gateway", gateway);
                s.put("dns", dns);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.getSetStaticIpCall(map);
    }

    /**
     * Paging for ads uses limit and skip; no token is sent.
     */
    public Call<AdEntry> getAdListCall(int limit, int skip) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("limit", limit);
            s.put("skip", skip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getAdListCall(map);
    }

    /**
     * Checks the main device password on the local endpoint rather than through the cloud, with
     * the fixed token field plus password.
     */
    public Call<StringResponseEntry> verifyMainDevicePasswordOnDevice(String password) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", "YOUR_AP_TOKEN");
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.verifyMainDevicePasswordOnDevice(map);


    }

    /**
     * Same payload as verifyMainDevicePasswordOnDevice; only the ApiService method, and so the
     * endpoint, differs.
     */
    public Call<StringResponseEntry> verifyMainDevicePasswordOnDeviceNotExitAp(String password) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://192.168.8.1:8077/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService s1 = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("token", "YOUR_AP_TOKEN");
            s.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return s1.verifyMainDevicePasswordOnDeviceNotExitAP(map);
    }

    /**
     * Same body as getSosMessageCall, but it calls the getSosMessageCall service method and
     * returns StringResponseEntry instead of SosMessageEntry.
     */
    public Call<StringResponseEntry> getSosMessageCallV2(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();

        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));

        return apiService.getSosMessageCall(map);
    }

    /**
     * Sets the SOS text with the fixed SET_SOSTEXT command.
     */
    public Call<StringResponseEntry> getSetSosMessage(String userid, String devtoken, String messageid, String sos_text) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_SOSTEXT");
            s.put("sos_text", sos_text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Reads the device's text settings as AppMessageEntry.
     */
    public Call<AppMessageEntry> getDeviceTextCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceTextCall(map);
    }

    /**
     * SET_DEVICE_TEXT carries the text together with lang, so each call saves one language's text.
     */
    public Call<StringResponseEntry> getSaveMessage(String userid, String devtoken, String messageid, String device_text, String lang) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_DEVICE_TEXT");
            s.put("device_text", device_text);
            s.put("lang", lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Uses a client built on the cloud base URL, but the request targets a fixed absolute local
     * address, so the base URL only satisfies Retrofit.Builder.
     */
    public Call<StringResponseEntry> getExitApCall() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ServerConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class).getExitApCall("http://192.168.8.1:8077/exitap");
    }

    /**
     * Reads member contacts in the V2 format, returned as ContactsDataV2.
     */
    public Call<ContactsDataV2> getListmemberContactsV2(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getListmemberContactsV2(map);
    }

    /**
     * Keyed by member uid. It sends the nine per-channel flags for call, push and sms, the three
     * channel switches and the permission. The manual variant below leaves push and permission
     * out.
     */
    public Call<StringResponseEntry> getModifydevicecontact(String deviceid, ContactItem item) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("uid", item.getUid());
            s.put("call_sys", item.isCall_sys());
            s.put("call_info", item.isCall_info());
            s.put("call_sos", item.isCall_sos());
            s.put("push_sys", item.isPush_sys());
            s.put("push_info", item.isPush_info());
            s.put("push_sos", item.isPush_sos());
            s.put("sms_sys", item.isSms_sys());
            s.put("sms_info", item.isSms_info());
            s.put("sms_sos", item.isSms_sos());
            s.put("call", item.isCall());
            s.put("push", item.isPush());
            s.put("sms", item.isSms());
            s.put("newpermission", item.getPermission());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getModifydevicecontact(map);
    }

    /**
     * Keyed by contactid, for contacts entered by hand. It sends name and phone with call and sms
     * flags, and no push flags or permission.
     */
    public Call<StringResponseEntry> getModifycontactmanually(String deviceid, ContactItem contactItem) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("contactid", contactItem.getContactid());
            s.put("call_sys", contactItem.isCall_sys());
            s.put("call_info", contactItem.isCall_info());
            s.put("call_sos", contactItem.isCall_sos());
            s.put("name", contactItem.getName());
            s.put("phone", contactItem.getPhone());
            s.put("sms_sys", contactItem.isSms_sys());
            s.put("sms_info", contactItem.isSms_info());
            s.put("sms_sos", contactItem.isSms_sos());
            s.put("call", contactItem.isCall());
            s.put("sms", contactItem.isSms());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getModifycontactmanually(map);
    }

    /**
     * contacts is a String put as is, the same as in getAddContactsCall.
     */
    public Call<StringResponseEntry> getAddmulticontactmanually(String deviceid, String contacts) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("contacts", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAddmulticontactmanually(map);
    }

    /**
     * CUSTOMIZE_BUTTON with only pluginid; the command carries no button data.
     */
    public Call<StringResponseEntry> getSaveCustomRemoteCall(String userid, String messageid, String devtoken, String pluginid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "CUSTOMIZE_BUTTON");
            s.put("pluginid", pluginid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Sends only the token; the JSONObject created here never goes into the map.
     */
    public Call<LoginResponse> getUserDataCall() {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getUserDataCall(map);
    }

    /**
     * Log upload with no token.
     */
    public Call<StringResponseEntry> getLogCall(String log) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("log", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        return apiService.getLogCall(map);
    }

    /**
     * Like getLogCall, but it also sends system "android" and the stored token.
     */
    public Call<StringResponseEntry> getLogCallV2(String log) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("system", "android");
            s.put("log", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getLogCallV2(map);
    }

    /**
     * Sends no json or token entry; zip is 0 and content is the log run through
     * ResponseDecoder.getSC.
     */
    public Call<StringResponseEntry> getLogUploadCall(String log) {
        Map<String, Object> map = new HashMap<>();
        map.put("zip", 0);
        map.put("content", ResponseDecoder.getSC(log));
        return apiService.getLogUploadCall(map);
    }

    /**
     * Changes jsonObject by adding gmtime, then returns ResponseDecoder.getSC of its text. The
     * caller gets a String, and the object it passed stays stamped.
     */
    public String getRC4StringWithGMTime(JSONObject jsonObject) {
        return ResponseDecoder.getSC(getGMTime(jsonObject).toString());
    }

    /**
     * Writes System.currentTimeMillis() * 1000 under gmTimeKey, replacing any earlier stamp, and
     * returns the same object. For example, 1500 ms gives 1500000, and a long holds current times
     * scaled this way without overflow.
     */
    public JSONObject getGMTime(JSONObject jsonObject) {
        try {
            jsonObject.put(gmTimeKey, System.currentTimeMillis() * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Changes the given map in place and returns it, so callers may reassign or ignore the result.
     */
    public Map<String, Object> getGM(Map<String, Object> map) {
        map.put(gmKey, 1);
        return map;
    }

    /**
     * SET_NEWASKSIRENDATA addressed by sendid and stype; advancesetting is a caller-built string
     * sent as is.
     */
    public Call<StringResponseEntry> getAskSirenSettingCall(String userId, String devtoken, String messageId, String sendid, String stype, String advancesetting) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("messageid", messageId);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_NEWASKSIRENDATA");
            s.put("sendid", sendid);
            s.put("stype", stype);
            s.put("advancesetting", advancesetting);
            s.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Addressed by pluginid instead of sendid and stype; siren_setting is sent as the caller gives
     * it.
     */
    public Call<StringResponseEntry> getSirenSettingCall(String userId, String devtoken, String messageId, String pluginid, String sirenSetting) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userId);
            s.put("devtoken", devtoken);
            s.put("messageid", messageId);
            s.put("cmd", "SET_WIRELESS_SIREN_ADVANCED_SETTING");
            s.put("pluginid", pluginid);
            s.put("siren_setting", sirenSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * SET_CONTACTID sends enable, contactidcode, countrycode and phone together, so every change
     * rewrites all four.
     */
    public Call<StringResponseEntry> getUpdateContactIdCall(String userId, String messageId, String devtoken, boolean enable, String contactidcode, String countrycode, String phone) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userId);
            s.put("devtoken", devtoken);
            s.put("messageid", messageId);
            s.put("cmd", "SET_CONTACTID");
            s.put("enable", enable);
            s.put("contactidcode", contactidcode);
            s.put("countrycode", countrycode);
            s.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Reads the current contact-id settings that getUpdateContactIdCall writes.
     */
    public Call<ContactIdResponseEntry> getContactIdCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getContactId(map);
    }


    /**
     * Reads the device time zone as TimeZoneResponseEntry.
     */
    public Call<TimeZoneResponseEntry> getTimeZoneSettingCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getTimeZoneSettingCall(map);
    }

    /**
     * SET_DEVICE_TIMEZONE with the zone string as given.
     */
    public Call<StringResponseEntry> getSetTimeZoneCall(String userId, String devtoken, String messageId, String timeZone) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userId);
            s.put("devtoken", devtoken);
            s.put("messageid", messageId);
            s.put("cmd", "SET_DEVICE_TIMEZONE");
            s.put("timezone", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * The serverVersion parameter is sent under the key "appversion".
     */
    public Call<PluginResponseEntry> getPluginCall(String serverVersion) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("appversion", serverVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getPluginCall(map);
    }

    /**
     * SET_DEVICE_TEXT_NEW carries only lang, with no text body, unlike getSaveMessage.
     */
    public Call<StringResponseEntry> getNewPushMessageCall(String userid, String devtoken, String messageid, String lang) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("lang", lang);
            s.put("cmd", "SET_DEVICE_TEXT_NEW");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * The caller supplies the full endpoint url; only deviceid and the token are added.
     */
    public Call<ResponseBody> getNewQRCodeScan(String url, String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getNewQRCodeScan(url, map);
    }

    /**
     * Returns an Observable from the shared Retrofit's RxJava adapter; the request goes out only
     * when a subscriber subscribes.
     */
    public Observable<StringResponseEntry> getAddNewASKPluginCall(String userid, String devtoken, String messageid, String plugin) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("plugin", plugin);
            s.put("cmd", "ADD_NEWASKPLUGIN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAddNewASKPluginObservable(map);
    }

    public Call<ResponseBody> getHeartBitListCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getHeartBitListCall(map);
    }

    /**
     * vendor_params must parse as a JSON object; its keys are kept and any messageid, devtoken,
     * name, userid or cmd in it is overwritten. If parsing fails, json is left out and only the
     * token is sent.
     */
    public Call<StringResponseEntry> getASKPluginModifyCall(String messageid, String vendor_params, String devtoken, String name, String userid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s;
        try {
            s = new JSONObject(vendor_params);
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("name", name);
            s.put("userid", userid);
            s.put("cmd", "SET_NEWASKPLUGINDATA");
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Confirms account deletion with the password inside json; the stored token names the account.
     */
    public Call<StringResponseEntry> getDeleteAccountCall(String password){
        Map<String, Object> map = new HashMap<>();

        JSONObject s = null;
        try {
            s = new JSONObject();
            s.put("password", password);
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteAccountCall(map);
    }

    /**
     * Returns the doorbell list as a raw ResponseBody for the caller to parse.
     */
    public Call<ResponseBody> getListDoorBellCall(String deviceid){
        Map<String, Object> map = new HashMap<>();

        JSONObject s = null;
        try {
            s = new JSONObject();
            s.put("deviceid", deviceid);
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getListDoorBellCall(map);
    }

    /**
     * Adds devtoken to the caller's own object, so the change is visible to the caller after this
     * returns.
     */
    public Call<StringResponseEntry> getModifyDoorBellCall(JSONObject jsonObject, String devtoken){
        Map<String, Object> map = new HashMap<>();

        try {
            jsonObject.put("devtoken", devtoken);
            map.put("json", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getModifyDoorBellCall(map);
    }

    /**
     * Sends the caller's object unchanged; no devtoken is added here, unlike
     * getModifyDoorBellCall.
     */
    public Call<StringResponseEntry> getAddDoorBellCall(JSONObject jsonObject){
        Map<String, Object> map = new HashMap<>();

        map.put("json", jsonObject);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAddDoorBellCall(map);
    }

    /**
     * Deletes a doorbell by id together with devtoken.
     */
    public Call<StringResponseEntry> getDeleteDoorBellCall(String id, String devtoken){
        Map<String, Object> map = new HashMap<>();

        JSONObject s;
        try {
            s = new JSONObject();
            s.put("devtoken", devtoken);
            s.put("id", id);
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteDoorBellCall(map);
    }

    /**
     * limit is fixed at 20 per page, and timestamp is passed as given.
     */
    public Call<DoorBell> getDoorBellCapCall(String deviceid, long timestamp){
        Map<String, Object> map = new HashMap<>();

        JSONObject s;
        try {
            s = new JSONObject();
            s.put("deviceid", deviceid);
            s.put("limit", 20);
            s.put("timestamp", timestamp);
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDoorBellCapCall(map);
    }

    /**
     * Deletes a doorbell capture by id with devtoken.
     */
    public Call<StringResponseEntry> getDeleteDoorBellCapCall(String id, String devtoken){
        Map<String, Object> map = new HashMap<>();

        JSONObject s;
        try {
            s = new JSONObject();
            s.put("id", id);
            s.put("devtoken", devtoken);
            map.put("json", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteDoorBellCapCall(map);
    }

    /**
     * Changes the caller's s in place; the id argument is sent as messageid, not as an IPC id.
     */
    public Call<StringResponseEntry> getAddIpcCall(JSONObject s, String id, String devtoken){
        Map<String, Object> map = new HashMap<>();

        try {
            s.put("devtoken", devtoken);
            s.put("messageid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getAddIPCCall(map);
    }

    /**
     * ipcid is sent under "id" and id under "messageid". This catch is empty, so a failure leaves
     * json out silently.
     */
    public Call<StringResponseEntry> getDeleteIpcCall(String ipcid, String id, String devtoken){
        Map<String, Object> map = new HashMap<>();

        JSONObject s;
        try {
            s = new JSONObject();
            s.put("devtoken", devtoken);
            s.put("messageid", id);
            s.put("id", ipcid);
            map.put("json", s);
        } catch (JSONException e) {
        }
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeleteIPCCall(map);
    }

    /**
     * vendor_params must parse as a JSON object, to which devtoken is added; if parsing fails,
     * only the token is sent.
     */
    public Call<StringResponseEntry> modifyXiaoHeiCall(String vendor_params, String devtoken){
        Map<String, Object> map = new HashMap<>();
        JSONObject s;
        try {
            s = new JSONObject(vendor_params);
            s.put("devtoken", devtoken);
            map.put("json", s);
        } catch (JSONException e) {
        }

        map.put("token", SharedPrefs.Str("token"));
        return apiService.modifyXiaoHeiCall(map);
    }

    /**
     * The messageid is generated here by MessageIdUtil; sendid picks the siren to test.
     */
    public Call<StringResponseEntry> getTestSirenCall(String userid, String sendid, String devtoken){
        Map<String, Object> map = new HashMap<>();

        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", MessageIdUtil.getMessageId());
            s.put("sendid", sendid);
            s.put("cmd", "TEST_SIREN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Passes the linked account's username, passwd, countrycode and uid inside json with devtoken,
     * alongside the stored app token.
     */
    public Call<StringResponseEntry> getTuyaAccount(String devtoken, String username, String passwd, String countrycode, String uid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("devtoken", devtoken);
            s.put("username", username);
            s.put("passwd", passwd);
            s.put("countrycode", countrycode);
            s.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getTuyaAccount(map);
    }

    /**
     * category is a String here, so it goes out as a JSON string, not a number as in the plug-list
     * calls.
     */
    public Call<MainSectionPlugin> getPluginDatas(String deviceid, String plugin){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("category", plugin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getPluginDatas(map);
    }

    /**
     * Same deviceid-only body as getHomePageCall; both return MultiDataEntry from different
     * endpoints.
     */
    public Call<MultiDataEntry> getEventListDatas(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getEventListDatas(map);
    }

    public Call<MultiDataEntry> getHomePageCall(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", s);
        map.put("token", SharedPrefs.Str("token"));
        return apiService.getHomePageCall(map);
    }

    /**
     * Same encoded form as getMemberList: json is a String from getRC4StringWithGMTime and gm is
     * 1. The order of the puts does not matter in a HashMap.
     */
    public Call<DeviceStatusEntry> getDeviceStatusForWidget(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        map.put("json", getRC4StringWithGMTime(s));

        map = getGM(map);

        return apiService.getDeviceStatusForWidget(map);
    }

    /**
     * Returns an Observable. Here json is the stamped JSONObject itself, not an encoded string,
     * which is the form the rest of the gm group uses.
     */
    public Observable<ReadyToArmSwitchStatusEntry> getReadyToArmSwitchStatus(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("token", SharedPrefs.Str("token"));
        map.put("json", getGMTime(s));

        map = getGM(map);
        return apiService.getReadyToArmSwitchStatus(map);
    }

    /**
     * Stamped JSONObject plus gm flag, returned as a raw ResponseBody.
     */
    public Call<ResponseBody> getDoorSensorListData(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));

        map = getGM(map);
        return apiService.getDoorSensorListData(map);
    }

    /**
     * SET_READYTOARM with enable, stamped and flagged like the rest of this group.
     */
    public Call<StringResponseEntry> ChangeReadyToArmSwitchCall(String userId, String devtoken, String messageId, boolean value){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userId);
            s.put("devtoken", devtoken);
            s.put("messageid", messageId);
            s.put("cmd", "SET_READYTOARM");
            s.put("enable", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));

        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * The status argument is sent under the key "task" with cmd TASK_DS_STATUS_OP.
     */
    public Call<StringResponseEntry> getNotClosedDoorListDataCall(String userId, String devtoken, String messageId, String status){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userId);
            s.put("devtoken", devtoken);
            s.put("messageid", messageId);
            s.put("task", status);
            s.put("cmd", "TASK_DS_STATUS_OP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));

        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Returns relay data raw; getRelayControlCall sends the actions.
     */
    public Call<ResponseBody> getRelayListCall(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getRelayListData(map);
    }

    /**
     * RELAY_ACTION sends action for the relay named by sendid.
     */
    public Call<StringResponseEntry> getRelayControlCall(String userid, String devtoken, String messageid, String action, String sendid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("action", action);
            s.put("cmd", "RELAY_ACTION");
            s.put("userid", userid);
            s.put("sendid", sendid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Catches any Exception rather than only JSONException; the body is then stamped and flagged
     * like its neighbours.
     */
    public Call<NewAskPlugInfo> getNewAskPlugInfo(String deviceid, String stype, String sendid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("stype", stype);
            s.put("sendid", sendid);
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        // the user token is left out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Logger.d("Tri", new JSONObject(logMap).toString());
        return apiService.getNewAskPlugInfo(map);
    }

    /**
     * Reads the play-sound setting that setPlaySoundSettingCmd writes.
     */
    public Call<GetPlaySoundSettingResult> getPlaySoundSetting(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getPlaySoundSetting(map);
    }

    /**
     * Reads the advanced settings as GetAdvancedSettingResult.
     */
    public Call<GetAdvancedSettingResult> getAdvancedSetting(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getAdvancedSetting(map);
    }

    /**
     * Sends SET_PLAYSOUND through its own service method and returns a raw ResponseBody, instead
     * of going through getDeviceCmdCall.
     */
    public Call<ResponseBody> setPlaySoundSettingCmd(String userid, String messageid, String devtoken, boolean ison){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_PLAYSOUND");
            s.put("ison", ison);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.setPlaySoundSetting(map);
    }

    /**
     * SET_BT carries the boolean under the key "bt".
     */
    public Call<StringResponseEntry> callDeviceOpenBle(String userid, String devtoken, String messageid, boolean ison){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_BT");
            s.put("bt", ison);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Sends action and id under the same command that changeSwitchBotUseMode uses; the action
     * string is passed through unchecked.
     */
    public Call<StringResponseEntry> controlSwitchBotCall(String userid, String devtoken, String messageid, String action, String id){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_SWITCH_BOT");
            s.put("action", action);
            s.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Returns the list raw for the caller to parse.
     */
    public Call<ResponseBody> getSwitchBotListDataCall(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getSwitchBotListData(map);
    }

    /**
     * Saves the device id with a display name under deviceid.
     */
    public Call<StringResponseEntry> collectSwitchBotCall(String id, String name, String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("id", id);
            s.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.collectSwitchBotCall(map);
    }

    /**
     * Removes the entry by id under deviceid.
     */
    public Call<StringResponseEntry> deleteSwitchBotCall(String id, String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.deleteSwitchBotCall(map);
    }

    /**
     * Renames the entry by id; the body matches the save call.
     */
    public Call<StringResponseEntry> setSwitchBotNameCall(String id, String deviceid, String name){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("id", id);
            s.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.setSwitchBotNameCall(map);
    }

    /**
     * The action is fixed to "actmode", and the boolean is sent under that same key.
     */
    public Call<StringResponseEntry> changeSwitchBotUseMode(String userid, String devtoken, String messageid, boolean enable, String id){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_SWITCH_BOT");
            s.put("action", "actmode");
            s.put("actmode", enable);
            s.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * Asks for status with a task command that has no extra fields.
     */
    public Call<StringResponseEntry> getSwitchBotStatusListCall(String devtoken, String userid, String messageid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("devtoken", devtoken);
            s.put("userid", userid);
            s.put("cmd", "TASK_SWITCH_BOT_STATUS");
            s.put("messageid", messageid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getDeviceCmdCall(map);
    }

    /**
     * SET_OFFLINE_MODE_SMS through its own service method, returning a raw ResponseBody.
     */
    public Call<ResponseBody> setRestrictModeSmsCmd(String userid, String messageid, String devtoken, boolean ison){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("userid", userid);
            s.put("devtoken", devtoken);
            s.put("messageid", messageid);
            s.put("cmd", "SET_OFFLINE_MODE_SMS");
            s.put("offline_sms", ison);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.setRestrictModeSMS(map);
    }

    /**
     * Two tokens travel here: json's "token" is the second argument, while the map's "token" is
     * the stored account token.
     */
    public Call<StringResponseEntry> setTuyaUid(String uid, String tuyaToken){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("uid", uid);
            s.put("token", tuyaToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.setTuyaUid(map);
    }

    /**
     * Reads SIM data as SimDataEntry.
     */
    public Call<SimDataEntry> getSimData(String deviceid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getSimData(map);
    }

    /**
     * The add, rename, delete and list calls for light entries all key on deviceid. Add and rename
     * send pid and pname, delete sends pid only, and the list call sends deviceid alone.
     */
    public Call<StringResponseEntry> addPhilipsHue(String deviceid, String pid, String pname) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("pid", pid);
            s.put("pname", pname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.addPhilipsHue(map);
    }

    public Call<StringResponseEntry> setPhilipsHueName(String deviceid, String pid, String pname) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("pid", pid);
            s.put("pname", pname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.setPhilipsHueName(map);
    }

    public Call<StringResponseEntry> delPhilipsHue(String deviceid, String pid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
            s.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.delPhilipsHue(map);
    }

    public Call<HueEntry> getPhilipsHue(String deviceid) {
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getPhilipsHue(map);
    }

    /**
     * Reads CMS protocol settings that modifyCms writes.
     */
    public Call<CmsProtocolEntry> getCmsData(String deviceId){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        try {
            s.put("deviceid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.getCmsData(map);
    }

    /**
     * data and data.getInfo() must be non-null, because getInfo() is called once per field outside
     * any null check. The eight connection fields are nested as an info object inside the command,
     * and protocol_name sits at the top level.
     */
    public Call<StringResponseEntry> modifyCms(String messageid, String devtoken, CmsProtocolModel data, String userid){
        Map<String, Object> map = new HashMap<>();
        JSONObject s = new JSONObject();
        JSONObject s2 = new JSONObject();
        try {
            s.put("messageid", messageid);
            s.put("devtoken", devtoken);
            s.put("cmd", "SET_CMS_INFO");
            s.put("protocol_name",data.getProtocolName());
            s.put("userid", userid);
            s2.put("primary_ip", data.getInfo().getPrimary_ip());
            s2.put("primary_port", data.getInfo().getPrimary_port());
            s2.put("secondary_ip", data.getInfo().getSecondary_ip());
            s2.put("secondary_port", data.getInfo().getSecondary_port());
            s2.put("account_number", data.getInfo().getAccount_number());
            s2.put("encryption", data.getInfo().isEncryption());
            s2.put("encryption_key", data.getInfo().getEncryption_key());
            s2.put("network", data.getInfo().getNetwork());
            s.put("info",s2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("json", getGMTime(s));
        map.put("token", SharedPrefs.Str("token"));
        map = getGM(map);
        return apiService.modifyCms(map);
    }

}
