/*
 * One lazily created instance whose init writes a static path into Logger; init must run before
 * any logging that is meant to reach the file.
 */
package com.syvazo.util;

import android.app.Application;

import java.io.File;

/**
 * Sets up the app-wide settings that need the application: for now the place of the online log
 * file that Logger writes and CommonDataUtil uploads.
 */
public class AppConfigManager {

    private static final String ONLINE_LOG_FILE = "online_log.txt";

    private static volatile AppConfigManager instance;

    public static AppConfigManager getInstance() {
        // Checked twice, with the field volatile, so racing threads create only one instance and
        // none sees it half-built.
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // The file lies in the app's private files folder.
        Logger.logFilePath = new File(application.getFilesDir(), ONLINE_LOG_FILE).getPath();
    }
}
