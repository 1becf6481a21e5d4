/*
 * Stand-in for the rinfon_annotations library's log helper: log points are files in the app's
 * "rlog" folder; getLogPointFile(n) reads the n oldest into one string and detLogPoint(n) deletes
 * them.
 */
package com.rinfonchan.rinfon_annotations.uitls;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class RLog {

    private static RLog log;

    private final File dir;

    private RLog(File dir) {
        this.dir = dir;
    }

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "rlog");
        dir.mkdirs();
        log = new RLog(dir);
    }

    public static RLog getLog() {
        return log;
    }

    public String getLogPointFile(int count) {
        StringBuilder builder = new StringBuilder();
        for (File file : oldest(count)) {
            try {
                builder.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // an unreadable log point is left out
            }
        }
        return builder.toString();
    }

    public void detLogPoint(int count) {
        for (File file : oldest(count)) {
            file.delete();
        }
    }

    private File[] oldest(int count) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return Arrays.copyOf(files, Math.min(count, files.length));
    }
}
