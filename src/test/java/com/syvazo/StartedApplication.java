/*
 * Clears by reflection the static fields a previous test leaves behind, makes this instance the
 * application the code reads, starts the CloudStandIn once, and only then runs
 * initAfterSignatureCheck, so the app's own start-up builds its singletons afresh.
 */
package com.syvazo;

import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.http.TaskQueue;
import com.syvazo.standin.CloudStandIn;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.SharedPrefs;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.sdk.TuyaUser;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The test-side start. Robolectric creates it in place of SyvaZoApplication, whose onCreate
 * refuses an unsigned build at the signature check: this one begins behind the check and runs the
 * application's own start-up steps that follow it, in their order, against the cloud stand-in on
 * this machine.
 */
public class StartedApplication extends SyvaZoApplication {

    /**
     * One cloud for the whole run; each test signs up its own users.
     */
    public static CloudStandIn cloud;

    @Override
    public void onCreate() {
        // Each test is a new process: the singletons of the previous one are gone.
        clear(EventBus.class, "defaultInstance");
        clear(CommonDataUtil.class, "instance");
        clear(TaskQueue.class, "instance");
        clear(PlugsFragmentNavigator.class, "instance");
        // currentLangMap is the table StringUtils.s reads, so a table left from the previous test
        // would translate this one's texts.
        for (String languageState : new String[]{"instance", "langListResponse", "langResponseResultMap",
                "defaultLangMap", "systemLangMap", "currentLangMap", "currentLang", "systemLangKey"}) {
            clear(LanguageManager.class, languageState);
        }
        // A new install has no push alias or context yet: a push that the last test's panel sends is not received.
        clear(SyvazoPushManager.class, "alias");
        clear(SyvazoPushManager.class, "appContext");
        // Nor a Tuya session: the app signs the user in to Tuya itself.
        TuyaUser.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // ButterKnife's click guard is a static that the previous test may have left shut.
        set(DebouncingOnClickListener.class, "enabled", true);
        set(SyvaZoApplication.class, "application", this);
        set(SyvaZoApplication.class, "context", getApplicationContext());
        // The database of the previous test lies in a folder that is gone now.
        SharedPrefs.clearDB(this);
        // Started on the first onCreate only; later tests reuse the static instance.
        if (cloud == null) {
            try {
                cloud = new CloudStandIn().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Called on every start, after the resets above.
        cloud.pointAppHere();
        // Last, so it finds the singletons cleared and the CloudStandIn running.
        initAfterSignatureCheck();
    }

    private static void clear(Class<?> type, String name) {
        set(type, name, null);
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField sees only fields declared on that exact class, so each name must be
            // declared there, not inherited.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver works because each named field is static; setAccessible above opens
            // private ones.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails here and stops the start, rather than leaving old state in
            // place.
            throw new IllegalStateException(e);
        }
    }
}
