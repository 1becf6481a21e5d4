/*
 * Runs the launch screen: it shows the app version, asks for runtime permissions once, then starts
 * the camera SDK, refreshes language data, creates the notification channel and opens
 * MainActivity. Control goes from onCreate to onStart, which calls requestPermissions, and both
 * its granted and denied callbacks call initData. The languageMissing flag picks which path leaves
 * the screen. When translations were already in memory, the one-second timer opens MainActivity;
 * when they were missing, the LanguageUpdataEvent handler opens it instead. Both paths start the
 * same mainIntent.
 */
package com.syvazo.module.spash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.util.statusbar.StatusBarUtil;
import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.push.PushUtil;
import com.syvazo.util.AppUtil;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.hichip.sdk.HiChipSDK;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpashActivity extends Activity {

    @BindView(R.id.app_version)
    TextView appVersion;
    /**
     * Built once in onCreate and reused by jumpToMain, so extras copied into it there reach
     * MainActivity.
     */
    Intent mainIntent;

    private String TAG = this.getClass().getSimpleName();
    private final int splashDelay = 1000;
    /**
     * Set by loadLanguages when no language map is in memory; true moves the jump from the timer
     * to the language event.
     */
    private boolean languageMissing = false;
    private boolean permissionsRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        ButterKnife.bind(this);
        // Registering lets onEventMainThread receive LanguageUpdataEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        appVersion.setText("v " + AppUtil.getVersion(this));
        StatusBarUtil.setStatusBarColor(this, Color.BLACK, false);
        mainIntent = new Intent(SpashActivity.this, MainActivity.class);
        // Extras are copied only when they contain the cmdtype key, so a launch from a push
        // message passes its data on to MainActivity, while other launches start it with no
        // extras.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("cmdtype")) {
            Log.d("Main", "spash: not null ");
            mainIntent.putExtras(getIntent().getExtras());
        }
        initDatabase();
    }

    /**
     * 初始化本地数据库
     */
    private void initDatabase() {
        try {
            // The object is created for its side effects alone; any exception is logged and
            // startup goes on.
            new SharedPrefs(SyvaZoApplication.getAppContext());
        } catch (Exception e) {
            Logger.log("DB", "数据库异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks only on the first onStart, so coming back to this screen does not call initData
        // again.
        if (!permissionsRequested) {
            permissionsRequested = true;
            requestPermissions();
        }
    }

    //初始化闪屏页需要的东西
    private void initData() {
        // loadLanguages runs before scheduleJump so that languageMissing is already set when the
        // timer reads it.
        initIPCSDK();
        loadLanguages();
        scheduleJump();
        setupNotificationChannel();
    }

    private void setupNotificationChannel() {
        PushUtil.createNotificationChannel(SpashActivity.this);
    }

    /**
     * Both init callbacks are empty, so the outcome of the SDK start is not checked here.
     */
    public static void initIPCSDK() {
        HiChipSDK.init(new HiChipSDK.HiChipInitCallback() {
            @Override
            public void onSuccess(int i, int i1) {
            }

            @Override
            public void onFali(int i, int i1) {
            }
        });
    }

    //语言文件获取和预下载机制
    private void loadLanguages() {
        try {
            long lastTime;
            lastTime = SharedPrefs.Lum("language_time");
            LanguageManager languageManager = LanguageManager.Share(this, "YOUR_LANGUAGE_APP_KEY");
            // Downloads the language list when no time is stored or at least 604800 seconds (7
            // days) have passed. For example, a stamp 8 days old gives 691200 seconds, so the list
            // is downloaded and the current time is stored.
            if (lastTime <= 0 || (System.currentTimeMillis() - lastTime) / 1000 >= 60 * 60 * 24 * 7) {
                languageManager.downloadList(false, false);
                SharedPrefs.Put("language_time", System.currentTimeMillis());
            }
            // An empty or absent map makes the screen wait for LanguageUpdataEvent instead of the
            // timer.
            if (LanguageManager.currentLangMap == null || LanguageManager.currentLangMap.size() <= 0) {
                languageMissing = true;
                languageManager.readLocalConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent e) {
        Logger.i("language", "finish");
        // When languages were present, the timer has already left the screen, so the event is
        // ignored.
        if (languageMissing) {
            jumpToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestPermissions() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Permissions are allowed.
                        initData();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Permissions are not allowed; go on anyway.
                        initData();
                    }
                })
                .start();
    }

    private void scheduleJump() {
        // The Handler is bound to the looper of the calling thread; after 1000 ms it jumps only if
        // the language event is not awaited.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!languageMissing) {
                    jumpToMain();
                }
            }
        }, splashDelay);
    }

    private void jumpToMain() {
        // finish removes this screen, so Back from MainActivity does not return to it.
        startActivity(mainIntent);
        finish();
    }

}
