/*
 * Routes log calls to android.util.Log. Debug and info lines depend on a debuggable flag read once
 * from the application info and cached in debug. writeOnlineLog and logPoint also log at info
 * level, then pass the message to the synchronized append, which adds the time and writes one
 * line. That line goes either onto the end of the shared file at logFilePath or into a new file
 * made for each point. Until logFilePath is set, online lines reach Log only.
 */
package com.syvazo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.syvazo.SyvaZoApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app's log to android.util.Log. Debug and info lines are written only in a debuggable
 * build, errors always. Two kinds of lines are also kept on disk for upload: online log lines are
 * appended to the file at logFilePath (set by AppConfigManager.init), and each log point is a file
 * of its own in the app's "rlog" folder, where RLog reads and deletes them.
 */
public class Logger {

    private static final String ONLINE_TAG = "OnlineLog";
    private static final String POINT_TAG = "LogPoint";

    public static String logFilePath;

    /**
     * Null means not yet known; a Boolean rather than a boolean keeps that third state.
     */
    private static Boolean debug;

    /**
     * True when the app is installed as a debuggable build.
     */
    public static boolean isDebug() {
        if (debug == null) {
            Context context = SyvaZoApplication.getAppContext();
            // Without a context the answer is not cached, so a later call tries again.
            if (context == null) {
                return false;
            }
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Errors skip the debug check and are logged in every build.
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Appends a time-stamped line to the online log file, which is uploaded and removed later.
     */
    public static void writeOnlineLog(String msg) {
        i(ONLINE_TAG, msg);
        if (logFilePath == null) {
            return;
        }
        append(new File(logFilePath), true, msg);
    }

    /**
     * Stores the message as a new log point file, uploaded later in batches.
     */
    public static void logPoint(String msg) {
        i(POINT_TAG, msg);
        Context context = SyvaZoApplication.getAppContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "rlog");
        try {
            dir.mkdirs();
            // createTempFile picks a name not yet in the folder, so every point gets its own file.
            // Passing false starts that file empty.
            append(File.createTempFile("point", ".log", dir), false, msg);
        } catch (IOException e) {
            Log.e(POINT_TAG, "cannot create log point: " + e.getMessage());
        }
    }

    /**
     * synchronized keeps two threads from mixing their writes in the same file.
     */
    private static synchronized void append(File file, boolean append, String msg) {
        // Locale.US keeps the time stamp's digits the same whatever the phone's language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // FileWriter creates a missing file and uses the platform's default charset. The writer is
        // closed after each line.
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(ONLINE_TAG, "cannot write " + file + ": " + e.getMessage());
        }
    }
}
