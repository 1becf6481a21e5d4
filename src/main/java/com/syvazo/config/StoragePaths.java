/*
 * Derives every folder from one root under external storage. That root is built once when the
 * class loads, and the static block creates it before any folder field is read.
 */
package com.syvazo.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the shared storage where the app keeps its files. Each ends with a separator, so a
 * file name can be appended directly.
 */
public class StoragePaths {

    private static final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvazo/";

    static {
        // callers make only the last folder of a path (File.mkdir), so the app's own folder must be there
        new File(root).mkdirs();
    }

    /**
     * Photos taken for the avatar and camera snapshots.
     */
    public static String imageCacheDir = root + "image/";

    /**
     * Folder of the smart widget plug-in bundle (main.jsbundle). pluginPath names the same folder.
     */
    public static String pluginDir = root + "plugin/";
    /**
     * Copies pluginDir's value at class load, so reassigning pluginDir later leaves this field
     * unchanged.
     */
    public static String pluginPath = pluginDir;
}
