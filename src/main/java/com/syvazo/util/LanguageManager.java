/*
 * Loads the app's translated string tables and keeps them in static maps. These come from two
 * parsed sources: a language list, which gives each language's locale key and the file location,
 * and a language file, which holds every language's Key/Value pairs. initLanguage reads both from
 * SharedPrefs when the list is cached and falls back to the bundled assets otherwise; downloadList
 * fetches both from the server on a background thread, Snappy-decompresses the file and caches the
 * results. After a source is read, GetKeyWithAndroidKey picks the language matching the system
 * locale, and the table building fills the default, system and current maps, falling back to the
 * default table when the current one is empty. Share must first supply the single instance's
 * activity, which the asset reads, dialogs and loading screens use, and finished loads are
 * announced on EventBus.
 */
package com.syvazo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import com.syvazo.SyvaZoApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.model.LanguageDownloadFinishEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.ui.LanguageFragment;
import com.google.gson.Gson;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.rinfonchan.rinfon_annotations.runtime.SaferAspect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.iq80.snappy.Snappy;

import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LanguageManager {
    /**
     * Static description of the alertMsg execution, set once by ajc$preClinit and passed to
     * Factory.makeJP on each alertMsg call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Describes a void alertMsg method with one String parameter named _msg, for the join points
     * built in alertMsg.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LocalHelper.java", LanguageManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "alertMsg", "com.syvazo.util.LocalHelper", "java.lang.String", "_msg", "",
                        "void"), 567);
    }

    /**
     * Key-to-text tables built by getLangsMapWithArray: the "default" language, the language whose
     * Android_Key matches the system locale, and the one in use.
     */
    public static Map<String, String> defaultLangMap;
    public static Map<String, String> systemLangMap;
    public static Map<String, String> currentLangMap;

    /**
     * True when no language was chosen (stored key missing, empty or "default"); the current table
     * then follows the system language.
     */
    public static boolean useDefaultLang = false;

    /**
     * Language name stored under currentLangStorageKey, or "default"; it is also the SharedPrefs
     * key under which that language's entry is cached.
     */
    public static String currentLang = null;
    /**
     * Language name whose Android_Key equals SystemLanguage(), or "default" when none matches.
     */
    public static String systemLangKey;
    public static String currentLangStorageKey = "CURRENTLANGSKEY";
    /**
     * Three minutes, used both as the loading screen's timeout and as the delay before
     * downloadList cancels an unfinished load.
     */
    private static long timeoutMillis = 180000L;
    public static int lastResultCode = -1;
    public static int retryCount = 0;
    public static boolean timeoutShown = false;
    /**
     * Name carried by the LanguageUpdataEvent that reloadLanguageMap posts.
     */
    public static String loadFinishEventName = "EVENT_FINISHED";

    /**
     * Location of the Snappy-compressed language file, read from the list's "CDNPath";
     * downloadLangFile skips the download when it is empty.
     */
    public String cdnPath;
    public String productKey;
    /**
     * Active download started by downloadList; cancelRequest unsubscribes it and clears it.
     */
    private Subscription loadSubscription;
    public Activity activity;
    /**
     * Set by downloadList so overlapping calls return early; cleared by the download and error
     * paths and by cancelRequest.
     */
    public boolean isLoading;

    /**
     * Joins the languages endpoint and productKey with "/"; the same string is the SharedPrefs key
     * of the cached language list.
     */
    public String getAPIFullPath() {
        return String.format("%s/%s", "http://local.example/api/languages", productKey);
    }

    private static volatile LanguageManager instance = null;


    /**
     * Parsed language list; its "Data" maps entry ids to maps with "Android_Key" and "Language",
     * and "CDNPath" gives the file location.
     */
    public static Map<String, Object> langListResponse;
    /**
     * Parsed language file; its "Data" is a list of entries, each with a "Language" name and a
     * "Data" list of Key/Value maps.
     */
    public static Map<String, Object> langResponseResultMap;



    /**
     * Creates the single instance on first use under a class lock; instance is volatile, so the
     * double check sees a fully built object. Every call then updates productKey, and updates
     * activity only when it is non-null.
     */
    public static LanguageManager Share(Activity activity, String productKey) {

        if (instance == null) {

            synchronized (LanguageManager.class) {

                if (instance == null) {

                    instance = new LanguageManager();
                }
            }
        }

        if (activity != null)
            instance.activity = activity;
        instance.productKey = productKey;
        //获取系统语言
        SystemLanguage();

        return instance;

    }

    /**
     * Rebuilds only currentLangMap, from the language entry cached under the stored key by
     * reloadLanguageMap or resetLanguageMap; the other tables and useDefaultLang are left as they
     * are.
     */
    public static void reloadCurrent() {
        Logger.i("reloadCurrent", "reloadCurrent");
        currentLang = SharedPrefs.Str(currentLangStorageKey);

        currentLangMap = getLangsMapWithArray((ArrayList<Map<String, String>>) new Gson().fromJson(
                SharedPrefs.Str(currentLang), Map.class).get("Data"));
    }


    //获取系统语言
    public static String SystemLanguage() {
        Locale locale = getSystemPreferredLanguage();
        // For example, language "zh" with country "CN" gives "zh-cn", and language "en" with no
        // country gives "en-".
        String language = String.format("%s-%s", locale.getLanguage(), locale.getCountry());

        return language.toLowerCase();
    }

    public static Locale getSystemPreferredLanguage() {
        // Above API 23 the first entry of the user's locale list is used; otherwise the default
        // locale is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Refreshes currentLang and useDefaultLang from storage, then scans the list entries for an
     * Android_Key equal, ignoring case, to the system locale key. Requires langListResponse to
     * hold a "Data" map.
     */
    public static String GetKeyWithAndroidKey() {

        Iterator it = ((Map) langListResponse.get("Data")).entrySet().iterator();

        currentLang = SharedPrefs.Str(currentLangStorageKey);
        // A stored key that is unset, empty or "default" switches to default mode, which also
        // stores "default".
        if (currentLang == null || currentLang == "" || currentLang.equals("default")) {
            useDefaultLanguage();
        } else {
            useDefaultLang = false;
        }

        systemLangKey = "default";
        String systemLang = SystemLanguage();
        while (it.hasNext()) {
            try {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Map map = (Map) entry.getValue();
                String androidKey = (String) map.get("Android_Key");
                // Example: system "en-us" matches an entry with Android_Key "EN-US" and Language
                // "English", so "English" is returned. Entries without an Android_Key, or with
                // values of the wrong type, throw and are skipped by the catch below.
                if (androidKey.toLowerCase().equals(systemLang)) {
                    systemLangKey = (String) map.get("Language");
                    // In default mode the matched name is stored as the current key while
                    // currentLang stays "default" in memory; a later call reads it back as the
                    // chosen key and leaves default mode.
                    if (useDefaultLang) {
                        SharedPrefs.Put(currentLangStorageKey, systemLangKey);
                    }

                    return systemLangKey;
                }
            } catch (RuntimeException e) {

            }

        }

        return systemLangKey;

    }



    public static String getCurrentLangKey() {
       return currentLang;
    }

    public static void setCurrentLangKey(String key) {
        currentLang = key;
    }

    public void readLocalConfig() {

        initLanguage();

    }

    /**
     * Uses the cache only when the list is stored under getAPIFullPath(); otherwise the bundled
     * assets are loaded instead.
     */
    public void initLanguage() {

        if (!SharedPrefs.Exists(getAPIFullPath())) {
            loadLocalAssets();
            return;
        }

        // Both cached values are parsed on computation threads. The emitted Booleans are ignored,
        // so in onCompleted only whether each map ended up non-null decides the outcome.
        Observable getList = Observable.just(getAPIFullPath()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                langListResponse = new Gson().fromJson(
                        SharedPrefs.Str(s), Map.class);

                return langListResponse != null && langListResponse.size() > 0;

            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());


        // "responseResultMap" is the key under which loadLocalAssets and cacheResponseResults
        // cache the language file.
        Observable getLangs = Observable.just("responseResultMap").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                langResponseResultMap = new Gson().fromJson(
                        SharedPrefs.Str(s), Map.class);

                return langResponseResultMap != null && langResponseResultMap.size() > 0;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());


        Observable loadLangObservable = Observable.merge(getList, getLangs).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

        loadLangObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                // Both maps must be present to build the tables; a missing map, or any parse error
                // reaching onError, falls back to the assets.
                if (langListResponse != null && langResponseResultMap != null) {

                    reloadLanguageMap();
                } else {
                    loadLocalAssets();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loadLocalAssets();
            }

            @Override
            public void onNext(Boolean result) {

            }
        });
    }

    /**
     * Persists "default" so later GetKeyWithAndroidKey calls stay in default mode.
     */
    private static void useDefaultLanguage() {
        useDefaultLang = true;
        currentLang = "default";

        SharedPrefs.Put(currentLangStorageKey, currentLang);

    }

    /**
     * Reads both bundled assets in parallel, as initLanguage does with the cache, and needs
     * activity to be set. Errors are dropped; if either map is still null when both reads finish,
     * no tables are built and no event is posted.
     */
    private void loadLocalAssets() {
        Logger.i("language", "readAssets");

        Observable readJson = Observable.just("local.json").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                try {

                    InputStream is = activity.getResources().getAssets().open(s);
                    final int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    String json = new String(buffer, "UTF-8");
                    Map<String, Object> langMap = new Gson().fromJson(json, Map.class);
                    Logger.i("response:", json);

                    langListResponse = langMap;

                    // Picks the system language as soon as the list is known; reloadLanguageMap
                    // repeats this step later.
                    GetKeyWithAndroidKey();

                    cdnPath = (String) langListResponse.get("CDNPath");

                    return langListResponse != null && langListResponse.size() > 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());


        Observable readLangs = Observable.just("local.langs").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                InputStream is = null;
                try {
                    is = activity.getResources().getAssets().open(s);


                    final int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    // Resets the stored choice to "default". The two asset reads run on separate
                    // threads in no fixed order, so reloadLanguageMap re-runs GetKeyWithAndroidKey
                    // to pick up this value.
                    SharedPrefs.Put(currentLangStorageKey, "default");
                    isLoading = false;
                    // The asset is Snappy-compressed JSON; after parsing it is cached under
                    // "responseResultMap" so the next initLanguage can read it from SharedPrefs.
                    buffer = Snappy.uncompress(buffer, 0, buffer.length);

                    String json = new String(buffer, "UTF-8");
                    langResponseResultMap = new Gson().fromJson(json, Map.class);
                    SharedPrefs.Put("responseResultMap", langResponseResultMap);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On an IOException this reports whatever map was already held.
                return langResponseResultMap != null && langResponseResultMap.size() > 0;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

        Observable loadLangObservable = Observable.merge(readJson, readLangs)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

        loadLangObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                if (langListResponse != null && langResponseResultMap != null) {

                    reloadLanguageMap();
                    return;
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Boolean result) {

            }
        });

    }

    /**
     * Rebuilds all tables from langResponseResultMap and needs both maps loaded. Keys are
     * refreshed first; each language entry is then cached under its name and converted on a
     * computation thread; fallbacks, widget strings and the finish event run afterwards on the
     * main thread.
     */
    public void reloadLanguageMap() {

        GetKeyWithAndroidKey();
        ArrayList<Map<String, Object>> langDatas = (ArrayList<Map<String, Object>>) langResponseResultMap.get("Data");

        Observable.from(langDatas).observeOn(Schedulers.computation()).map(new Func1<Map<String, Object>, Boolean>() {
            @Override
            public Boolean call(Map<String, Object> map) {

                Logger.i("language", "Thread:" + Thread.currentThread().getName());

                String key = (String) map.get("Language");
                // Cached per language so reloadCurrent and getLangsMapWithArray(String) can
                // rebuild a table later without the full file.
                SharedPrefs.Put(key, map);
                ArrayList<Map<String, String>> array = (ArrayList<Map<String, String>>) map.get("Data");
                // One entry can fill several tables, for example when the system key is also the
                // current key.
                if ("default".equals(key)) {
                    defaultLangMap = getLangsMapWithArray(array);
                }
                // Any exception in this step ends the stream in the empty onError, so onCompleted,
                // its fallbacks and the finish event are skipped.
                if (key.equals(systemLangKey)) {
                    systemLangMap = getLangsMapWithArray(array);
                }

                if (key.equals(currentLang)) {
                    currentLangMap = getLangsMapWithArray(array);
                }

                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                // In default mode the system table replaces the current one. In either mode, a
                // missing or empty table falls back to the default table and resets the stored
                // choice to "default".
                if (useDefaultLang) {

                    currentLangMap = systemLangMap;

                    if (currentLangMap == null || currentLangMap.size() == 0) {
                        currentLangMap = defaultLangMap;
                        useDefaultLanguage();
                    }
                } else {
                    if (currentLangMap == null || currentLangMap.size() == 0) {
                        currentLangMap = defaultLangMap;
                        useDefaultLanguage();
                    }
                }
                Logger.i("language", "Thread2:" + Thread.currentThread().getName());

                // The six widget strings are passed through StringUtils.s and stored under fixed
                // "widget_string_" keys; downloadList's onCompleted writes the same set.
                Context context = SyvaZoApplication.getAppContext();
                SharedPrefs.Put("widget_string_fail",StringUtils.s(context.getResources().getString(R.string.failed_try_again)));
                SharedPrefs.Put("widget_string_offline_device",StringUtils.s(context.getResources().getString(R.string.offline_hint)));
                SharedPrefs.Put("widget_string_arm",StringUtils.s(context.getResources().getString(R.string.toolbar_arm_text)));
                SharedPrefs.Put("widget_string_homearm",StringUtils.s(context.getResources().getString(R.string.toolbar_homearm_text)));
                SharedPrefs.Put("widget_string_disarm",StringUtils.s(context.getResources().getString(R.string.toolbar_disarm_text)));
                SharedPrefs.Put("widget_string_sos",StringUtils.s(context.getResources().getString(R.string.main_section_sos)));

                postLoadFinishEvent();

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Boolean result) {

            }
        });
    }

    /**
     * Synchronous form of the table building in reloadLanguageMap, run by downloadLangFile on
     * downloadList's background thread. Unlike reloadLanguageMap, it does not refresh keys first,
     * write widget strings or post the finish event.
     */
    public static void resetLanguageMap() {
        ArrayList<Map<String, Object>> langDatas = (ArrayList<Map<String, Object>>) langResponseResultMap.get("Data");
        for (int i = 0; i < langDatas.size(); i++) {
            Map<String, Object> map = langDatas.get(i);
            String key = (String) map.get("Language");
            SharedPrefs.Put(key, map);
            ArrayList<Map<String, String>> array = (ArrayList<Map<String, String>>) map.get("Data");
            if ("default".equals(key)) {
                defaultLangMap = getLangsMapWithArray(array);
            }
            if (key.equals(systemLangKey)) {
                systemLangMap = getLangsMapWithArray(array);
            }

            if (key.equals(currentLang)) {
                currentLangMap = getLangsMapWithArray(array);
            }
        }

        if (useDefaultLang) {

            currentLangMap = systemLangMap;

            if (currentLangMap == null || currentLangMap.size() == 0) {
                currentLangMap = defaultLangMap;
                useDefaultLanguage();
            }
        } else {
            if (currentLangMap == null || currentLangMap.size() == 0) {
                currentLangMap = defaultLangMap;
                useDefaultLanguage();
            }
        }
    }

    /**
     * Rebuilds a table from the entry cached under key by reloadLanguageMap or resetLanguageMap;
     * returns null when that entry is missing or cannot be parsed.
     */
    public static Map<String, String> getLangsMapWithArray(String key) {
        try {
            String dataStr = SharedPrefs.Str(key);

            Map<String, Object> map = new Gson().fromJson(
                    dataStr, Map.class);

            String language = (String) map.get("Language");
            ArrayList<Map<String, String>> array = (ArrayList<Map<String, String>>) map.get("Data");
            return getLangsMapWithArray(array);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Turns a list of Key/Value maps into a lookup; a value of "Empty" or "" falls back to its
     * key, so Key "ok" with Value "Empty" yields ok -> ok. A later duplicate key overwrites an
     * earlier one, and a null Value throws.
     */
    public static Map<String, String> getLangsMapWithArray(ArrayList<Map<String, String>> array) {
        Map<String, String> langs = new HashMap<String, String>();
        for (int i = 0; i < array.size(); i++) {
            Map<String, String> langMap = array.get(i);
            String key = langMap.get("Key");
            String value = langMap.get("Value");
            if (value.equals("Empty") || value.equals("")) {
                value = key;
            }
            langs.put(key, value);
        }
        return langs;
    }

    private void showTimeoutLoading() {

        // While timeoutShown is set, no new loading screen is opened.
        if (timeoutShown) {
            return;
        }
        // The fragment work is posted to the UI thread; only a MainActivity host shows the screen,
        // using the same timeout as the cancel timer.
        activity.runOnUiThread(()-> showTimeoutLoadingFragment());
    }

    private static void showTimeoutLoadingFragment() {
        if (instance.activity instanceof MainActivity) {
            ((MainActivity) instance.activity).showTimeOutLoadinFramgment(timeoutMillis);
        }
    }

    /**
     * Last isForceReload value passed to downloadList.
     */
    public static boolean forceReload = false;
    /**
     * Starts the network load once; calls made while isLoading is set are ignored. The Handler
     * binds to the calling thread's Looper, so this must run on a thread with a Looper. Both flags
     * are kept in statics, and the retry dialog reads notifyOnFinish to repeat the call.
     */
    public void downloadList(boolean isForceReload, boolean needToReloadLanguageMap) {
        Logger.i("language", "downloadlist");

        if (isLoading) {
            return;
        }

        notifyOnFinish = needToReloadLanguageMap;
        forceReload = isForceReload;

        if (isForceReload) {
            showTimeoutLoading();
        }

        final boolean notify = needToReloadLanguageMap;
        // Set before subscribing so a second call during the load returns early.
        isLoading = true;

        final Handler handler = new Handler();

        // Unlike reloadLanguageMap, completion here writes the widget strings but posts no
        // LanguageUpdataEvent.
        loadSubscription = loadObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                Context context = SyvaZoApplication.getAppContext();
                SharedPrefs.Put("widget_string_fail",StringUtils.s(context.getResources().getString(R.string.failed_try_again)));
                SharedPrefs.Put("widget_string_offline_device",StringUtils.s(context.getResources().getString(R.string.offline_hint)));
                SharedPrefs.Put("widget_string_arm",StringUtils.s(context.getResources().getString(R.string.toolbar_arm_text)));
                SharedPrefs.Put("widget_string_homearm",StringUtils.s(context.getResources().getString(R.string.toolbar_homearm_text)));
                SharedPrefs.Put("widget_string_disarm",StringUtils.s(context.getResources().getString(R.string.toolbar_disarm_text)));
                SharedPrefs.Put("widget_string_sos",StringUtils.s(context.getResources().getString(R.string.main_section_sos)));

                finishLoading(notify, handler);

            }

            @Override
            public void onError(Throwable e) {
                isLoading = false;
                finishLoading(notify, handler);
            }

            @Override
            public void onNext(Boolean result) {

            }
        });

        // Cancel timer: unless finishLoading removes it within timeoutMillis (180000 ms), the load
        // is unsubscribed, and a forced reload also shows an error toast.
        handler.postDelayed(() -> cancelRequestDelayed(isForceReload), timeoutMillis);


    }

    private void cancelRequestDelayed(boolean retry) {
        cancelRequest(retry);
    }

    /**
     * isLoading is cleared only when a subscription was still held; with retry, the toast is shown
     * whenever the host is a MainActivity.
     */
    public void cancelRequest(boolean retry) {
        if (loadSubscription != null) {

            loadSubscription.unsubscribe();
            loadSubscription = null;
            isLoading = false;
        }

        if (retry) {
            if (instance.activity instanceof MainActivity) {
                ((MainActivity) instance.activity).showErrorToast();
            }
        }
    }

    /**
     * Removes downloadList's pending cancel timer, which was posted on this same handler; with
     * notify, it also closes the loading screen and opens the language list on a MainActivity
     * host.
     */
    private void finishLoading(boolean notify, Handler handler) {
        handler.removeCallbacksAndMessages(null);
        // isLoading is cleared here only when notify is true; otherwise downloadLangFile, or
        // onError for a failed load, clears it.
        if (notify) {
            isLoading = false;
            if (instance.activity instanceof MainActivity) {
                ((MainActivity) instance.activity).closeLoadingFragment();
                if (notify) {

                    ((MainActivity) activity).addCommonFragment(LanguageFragment.newInstance());
                }
            }
        }
    }

    /**
     * Stores the language file under "responseResultMap", the key initLanguage reads back; it
     * always reports true.
     */
    private Boolean cacheResponseResults() {
        if (langResponseResultMap != null)
            SharedPrefs.Put("responseResultMap", langResponseResultMap);
        return true;
    }

    /**
     * Runs on loadObservable's thread, where the blocking execute can be used. An empty cdnPath
     * skips the download and returns false without stopping the chain. A non-2xx response has a
     * null body, so the bytes() call throws and the chain ends in onError.
     */
    private Boolean downloadLangFile() throws IOException {
        if (TextUtils.isEmpty(cdnPath)) {
            isLoading = false;
            return false;
        }

        Logger.i("language", "downloadLangs");

        Response<ResponseBody> response = ServerApi.getApi().getLanguageFile(cdnPath).execute();
        byte[] buffer = response.body().bytes();
        // Cleared once the bytes arrive; a later decompression or parse failure still reaches
        // onError.
        isLoading = false;
        buffer = Snappy.uncompress(buffer, 0, buffer.length);

        String json = new String(buffer, "UTF-8");
        langResponseResultMap = new Gson().fromJson(json, Map.class);

        Logger.i("language", "downloadLangs success");

        resetLanguageMap();

        return true;
    }

    /**
     * Caches the list under getAPIFullPath(), the key whose presence makes initLanguage use the
     * cache instead of the assets.
     */
    private Boolean cacheLangList() {
        SharedPrefs.Put(getAPIFullPath(), langListResponse);

        return true;
    }

    /**
     * Fetches the list for productKey. A non-empty body replaces langListResponse, re-picks the
     * system language and takes cdnPath from the new list. The false returned for an empty body
     * does not stop loadObservable, which ignores the emitted values.
     */
    private Boolean downloadLangList() throws Exception {
        Call<ResponseBody> listCall = ServerApi.getApi().getLanguageList(instance.productKey);

        Response<ResponseBody> response = listCall.execute();
        String body = response.body().string();

        Map<String, Object> langRT = new Gson().fromJson(body, Map.class);

        if (!TextUtils.isEmpty(body)) {
            langListResponse = langRT;
            GetKeyWithAndroidKey();

            cdnPath = (String) langListResponse.get("CDNPath");
            Logger.i("language", "downloadlist success");
            return true;
        }
        return false;
    }






    /**
     * Built once per instance and run anew on each subscription: the list download, list caching,
     * file download and file caching run in that order on a new thread, and results are delivered
     * on the main thread. The first exception skips the remaining steps and goes to onError.
     */
    private Observable<Boolean> loadObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
        @Override
        public void call(Subscriber<? super Boolean> subscribe) {
            try {
                subscribe.onNext(downloadLangList());
                subscribe.onNext(cacheLangList());
                subscribe.onNext(downloadLangFile());
                subscribe.onNext(cacheResponseResults());
                subscribe.onCompleted();
            } catch (Exception e) {
                subscribe.onError(e);
            }

        }
    }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Last needToReloadLanguageMap passed to downloadList; the retry button reuses it.
     */
    public static boolean notifyOnFinish = false;

    /**
     * Posted by the dialog's "Go on" button.
     */
    public static void postLanguageDownloadFinishEvent() {
        EventBus.getDefault().post(new LanguageDownloadFinishEvent());

    }

    public static void postLoadFinishEvent() {


        LanguageUpdataEvent event = new LanguageUpdataEvent(loadFinishEventName);
        EventBus.getDefault().post(event);
    }

    /**
     * The message is shown only through SaferAspect: a join point for this call and a closure
     * holding this instance, the message and that join point go to its weaveJoinPoint, which may
     * run AlertAroundClosure and so showAlertDialog.
     */
    @Safer
    public void alertMsg(String msg) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, msg);
        SaferAspect aspect = SaferAspect.aspectOf();
        Object[] args = {this, msg, point};
        aspect.weaveJoinPoint(new AlertAroundClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds the dialog on manager.activity, which must be set. "Go on" posts
     * LanguageDownloadFinishEvent, and "Load again" repeats a forced download with the last notify
     * flag; both labels pass through StringUtils.s.
     */
    static final void showAlertDialog(LanguageManager manager, String osMsg, JoinPoint jp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
        builder.setMessage(osMsg)
                .setPositiveButton(StringUtils.s("Go on"), new DownloadFinishListener(manager))
                .setNegativeButton(StringUtils.s("Load again"), new RetryDownloadListener(manager))
                .show();
    }
}
