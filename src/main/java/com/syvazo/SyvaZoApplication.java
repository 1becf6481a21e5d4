/*
 * Sets up app-wide services when the process starts: crash reporting first, then a
 * signing-certificate check that can end the process, then logging, config, image loaders, HTTP
 * DNS with the API client, upload, BLE and push, and Tuya only in the main process. Static fields
 * hold the context, application, upload manager and HTTP DNS service for other code to read; each
 * stays null until onCreate or its init method has run. Log points are read off the main thread
 * and posted to the server, and are deleted locally only after a successful reply.
 */
package com.syvazo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.clj.fastble.BleManager;
import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.http.TaskQueue;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.util.AppConfigManager;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.hichip.sdk.HiChipSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.rinfonchan.rinfon_annotations.uitls.RLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.INeedLoginListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyvaZoApplication extends MultiDexApplication {

    private static Context context;
    private static UploadManager uploadManager;
    private static HttpDnsService httpDnsService;

    private static Application application;
    private String TAG = getClass().getSimpleName();


    //日志上传
    private Observable<String> logPointObservable = Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            // The observable is cold, so each subscribe runs this read again and emits exactly one
            // string before completing.
            subscriber.onNext(RLog.getLog().getLogPointFile(10));
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

    /**
     * Null until initUploadManager has run inside onCreate.
     */
    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();

        // Crash reporting must start before checkSignature, because a mismatch records its flag
        // through CrashReport before the process exits.
        initCrashReport();

        // On a mismatch this exits the process, so none of the later setup runs.
        checkSignature();

        initAfterSignatureCheck();
    }

    /**
     * The start-up steps that follow the signature check, in their order.
     */
    void initAfterSignatureCheck() {
        RLog.init(context);
        AppConfigManager.getInstance().init(this);
        ApngImageLoader apngLoader = ApngImageLoader.getInstance();
        apngLoader.setEnableDebugLog(false);
        apngLoader.setEnableVerboseLog(false);
        apngLoader.init(getApplicationContext());
        // This also calls ServerApi.init, so the API client exists before CommonDataUtil and
        // TaskQueue are set up.
        initHttpDns();
        CommonDataUtil.init();
        TaskQueue.init();
        // Caches images in memory and on disk, and downsamples by powers of two to save memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        // Thread priority is NORM_PRIORITY - 2 = 3 and the disk cache is 50 * 1024 * 1024 =
        // 52,428,800 bytes. LIFO loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);

        initUploadManager();
        initBle();
        initPush();
        // Tuya starts only in the main process, whose name equals the package name. A null name
        // skips Tuya here, whereas initCrashReport treats a null name as the main process.
        final String processName = getProcessName(android.os.Process.myPid());

        if (processName != null) {
            if (processName.equals(context.getPackageName())) {
                initTuya();
            }
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {

        // The push settings must be applied before SyvazoPushManager.init, which comes last. The
        // push and API service URLs are both ServerConfig.baseUrl.
        SyvazoPushManager.enableDebug(Logger.isDebug());
        SyvazoPushManager.setIsThirdPartyEnable(true);
        SyvazoPushManager.setServiceUrl(ServerConfig.baseUrl, ServerConfig.baseUrl);
        SyvazoPushManager.setIsApiService(true);

        SyvazoPushManager.init(this);
    }

    private void initCrashReport() {
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, or one whose name can't be read, uploads crash reports.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Logger.isDebug(), strategy);

    }

    private void initTuya() {
        Logger.d(TAG, "initTuya: ");
        TuyaSdk.init(this);
        TuyaSdk.setDebugMode(false);
        // When the Tuya session needs a login, it logs in again with the cached credentials. If no
        // multi-data entry is cached yet, nothing happens.
        TuyaSdk.setOnNeedLoginListener(new INeedLoginListener() {
            @Override
            public void onNeedLogin(Context context) {
                if (CommonDataUtil.getInstance().getMultiDataEntry() != null) {
                    CommonDataUtil.getInstance().loginTuya(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getUsername(),
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getPasswd(),
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getCountrycode());
                }
            }
        });
    }

    public static void unInitTuye() {
        TuyaUser.getDeviceInstance().onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex classes load before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; for pid 1234 that is "/proc/1234/cmdline". The
     * name ends in NUL bytes, which trim removes because they are below ' '. Returns null if the
     * file is empty or can't be read.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    public static Context getAppContext() {
        return context;
    }

    private void initUploadManager() {
        // Chunks are 256 KiB (262,144 bytes), and files above 524,288 bytes are uploaded in
        // chunks. Connect and response timeouts are 60 seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(60)
                .responseTimeout(60)
                .zone(Zone.zone0)
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Null until initHttpDns has run.
     */
    public static HttpDnsService getHttpdns() {
        return httpDnsService;
    }


    /**
     * Each call reads the log points again. Errors and failed uploads are ignored, so the points
     * stay on disk for the next call.
     */
    public void uploadLogPoint() {
        logPointObservable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // The same count (10) is used for both the read and the delete. The delete runs
                // only once the server has accepted the upload.
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // An empty read makes no network request.
                if (!TextUtils.isEmpty(s)) {
                    ServerApi.getApi().getLogUploadCall(s).enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                            // Only an HTTP 2xx reply deletes the uploaded points.
                            if (response.isSuccessful()) {
                                RLog.getLog().detLogPoint(10);
                            }
                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        }
                    });
                }
            }
        });
    }

    private void initHttpDns() {
        ServerApi.init();
        // Resolves the API host ahead of time over HTTPS, with expired and cached addresses turned
        // off.
        httpDnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
        httpDnsService.setHTTPSRequestEnabled(true);
        ArrayList<String> beHostList = new ArrayList<>(Arrays.asList(new String[]{ServerConfig.host}));
        httpDnsService.setPreResolveHosts(beHostList);
        httpDnsService.setExpiredIPEnabled(false);
        httpDnsService.setCachedIPEnabled(false);
    }


    /**
     * Both callbacks are empty, so the result of init is ignored.
     */
    public static void initIPCSDK() {
        HiChipSDK.init(new HiChipSDK.HiChipInitCallback() {
            @Override
            public void onFali(int i, int i1) {
            }

            @Override
            public void onSuccess(int i, int i1) {
            }
        });
    }


    public static void unInitIPCSDK() {
        HiChipSDK.uninit();
    }

    /**
     * Compares the MD5 of the signing certificate with a fixed hex string. String.equals is
     * case-sensitive, so a match needs the same letter case.
     */
    private void checkSignature() {
        String newSignatu = AppUtil.getSignatureMd5();
        String oldSignature = "56996D7FF22F5255CFB29202BDB1E958";
        Logger.d("SyvaZoApplication", "原签名：" + oldSignature + "。 现签名：" + newSignatu);
        if (!newSignatu.equals(oldSignature)) {
            // Exit code 0 follows right after, so this flag is the only record of why the app
            // closed.
            CrashReport.putUserData(context, "CheckSignature", "false");
            AppUtil.exit(0);
        }
    }

    /**
     * Null before onCreate.
     */
    public static Application getInstance() {
        return application;
    }

    public void initBle() {
        BleManager.getInstance().init(this);
        // Reconnects up to 2 times, 5000 ms apart. Connect and operation timeouts are 50,000 ms
        // each.
        BleManager.getInstance()
                .enableLog(false)
                .setReConnectCount(2, 5000)
                .setConnectOverTime(50000)
                .setOperateTimeout(50000);
    }
}
