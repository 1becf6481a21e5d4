/*
 * Starts the platform ping tool as a child process for the host of a URL, then scans its output
 * until the summary line yields an average round trip.
 */
package com.syvazo.util;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Measures the round trip to the app's server with the system ping tool.
 */
public class NetDiagnostics {

    private static final int PING_COUNT = 3;

    /**
     * Matches ping's summary line, "rtt min/avg/max/mdev = 20.1/25.3/30.2/4.1 ms" (or "round-trip
     * min/avg/max..."), taking the average.
     */
    private static final Pattern SUMMARY = Pattern.compile("min/avg/max/\\S+ = [\\d.]+/([\\d.]+)/");

    /**
     * The average ping round trip in milliseconds to the host of url, or -1 when the host cannot
     * be pinged. It blocks for the pings, about a second each.
     */
    public static int getAvgRTT(String url) {
        // A string with no scheme or authority, such as "abc", parses with a null host.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return -1;
        }
        try {
            // With -c the tool exits after three probes, and merging stderr into stdout lets one
            // reader drain everything it prints.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(PING_COUNT), host)
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    Matcher matcher = SUMMARY.matcher(line);
                    if (matcher.find()) {
                        // The captured average is rounded to the nearest millisecond: "25.3" gives
                        // 25, "25.5" gives 26.
                        return Math.round(Float.parseFloat(matcher.group(1)));
                    }
                }
            } finally {
                // Runs on every exit, including the early return, so the ping process is ended
                // before the call returns.
                process.destroy();
            }
        } catch (IOException e) {
            Logger.error("NetDiagnostics", "ping failed: " + e.getMessage());
        }
        // Reached when the output ends without a summary line, or when starting the tool failed.
        return -1;
    }
}
