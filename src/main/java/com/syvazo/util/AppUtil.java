/*
 * Static helpers with no shared fields. Version strings go through VersionComparison, which
 * checkUpdate uses against the installed versionName. The ad list lives in SharedPrefs as fastjson
 * text: getAdList reads it at once and may start a request that rewrites it for later calls.
 * Network calls use Retrofit's enqueue and finish in their callbacks, while the plug-in download
 * runs on its own thread, fetches with OkHttp and streams the body straight into unzip.
 */
package com.syvazo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.syvazo.SyvaZoApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.config.StoragePaths;
import com.syvazo.model.AdEntry;
import com.syvazo.model.SystemResponseEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-wide helpers: version and signature of the installed app, network and location state, the
 * cached ad list, the app update check and the plug-in download.
 */
public class AppUtil {

    /**
     * SharedPrefs key under which the ad list is kept as JSON text.
     */
    private static final String AD_LIST_KEY = "ad_list";
    /**
     * Passed as the first argument of getAdListCall.
     */
    private static final int AD_LIST_LIMIT = 10;

    /**
     * Compares two dotted version strings part by part as numbers; a missing part counts as 0.
     * Returns 1 when the first is newer, -1 when it is older and 0 when they are equal, so
     * "1.10" is newer than "1.9" and "1.0" equals "1".
     */
    public static int VersionComparison(String version1, String version2) {
        // split drops trailing empty parts, so "1.2." equals "1.2", while an empty middle part, as
        // in "1..2", counts as 0. A null argument throws NullPointerException.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // Example: "2.0.1" against "2.0" compares 2 with 2, then 0 with 0, then 1 with the missing
        // 0, giving 1.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int part2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 > part2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * The leading digits of a part, so "3-beta" counts as 3 and a part without digits as 0.
     */
    private static int parseVersionPart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        // A digit run beyond int range makes parseInt throw NumberFormatException.
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MD5 of the app's signing certificate as upper-case hex without separators, or "" when the
     * signature cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getSignatureMd5() {
        // The application context is used, so callers need no Context of their own.
        Context context = SyvaZoApplication.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed; the 16 digest bytes become 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps the leading zero, so byte 0x0A gives "0A" and not "A".
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Ends the process with the given exit status.
     */
    public static void exit(int status) {
        System.exit(status);
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static int getDeviceWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static boolean isMarshmallow() {
        // True on API level 23 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The SSID of the connected Wi-Fi without the quotes Android puts around it, or null when no
     * Wi-Fi connection info is available.
     */
    public static String getWIFISSID(Context context) {
        // The Wi-Fi service is fetched from the application context, so it holds no reference to
        // an activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        // Quotes are removed only when the value both starts and ends with one: a quoted Home
        // becomes Home, and a single quote character is kept.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Counts only the active network, and only once it is connected, not while it is still
        // connecting.
        return info != null && info.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile network with Wi-Fi off gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when location is switched on, by GPS or by network, which Wi-Fi scans need.
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Asks the media scanner to add a saved picture to the gallery.
     */
    public static void updatePhoto(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * The ad list cached under "ad_list", or null when none is cached or it holds no ad. With
     * refresh, the list is also fetched again in the background and the cache replaced for the next
     * call; a list without ads removes the cache.
     */
    public static AdEntry getAdList(boolean refresh) {
        // The request runs in the background, so this call still returns what was cached before
        // it.
        if (refresh) {
            ServerApi.getApi().getAdListCall(AD_LIST_LIMIT, 0).enqueue(new Callback<AdEntry>() {
                @Override
                public void onResponse(Call<AdEntry> call, Response<AdEntry> response) {
                    AdEntry entry = response.body();
                    // A response without a body, as Retrofit gives for an unsuccessful status,
                    // leaves the cache as it was; failures are ignored too.
                    if (entry == null) {
                        return;
                    }
                    if (hasAds(entry)) {
                        // Stored as fastjson text, so the synchronous read below can parse it back
                        // into an AdEntry.
                        SharedPrefs.Put(AD_LIST_KEY, JSON.toJSONString(entry));
                    } else {
                        SharedPrefs.Delete(AD_LIST_KEY);
                    }
                }

                @Override
                public void onFailure(Call<AdEntry> call, Throwable t) {
                }
            });
        }
        if (!SharedPrefs.Exists(AD_LIST_KEY)) {
            return null;
        }
        AdEntry entry = JSON.parseObject(SharedPrefs.Str(AD_LIST_KEY), AdEntry.class);
        // A cached list that parses to no ads is treated as no cache.
        return hasAds(entry) ? entry : null;
    }

    private static boolean hasAds(AdEntry entry) {
        // A missing result list and an empty one are treated alike.
        return entry != null && entry.getResult() != null && !entry.getResult().isEmpty();
    }

    /**
     * Asks the server for the latest app version. When it is newer than the installed one, a
     * dialog offers to open its download address.
     */
    public static void checkUpdate(final Activity activity) {
        ServerApi.getApi().getAppUpdataCall().enqueue(new Callback<SystemResponseEntry>() {
            @Override
            public void onResponse(Call<SystemResponseEntry> call, Response<SystemResponseEntry> response) {
                SystemResponseEntry entry = response.body();
                // A reply with status 1 is the only one acted on; the finishing check keeps a
                // dialog from being shown on an activity that is closing.
                if (entry == null || entry.getStatus() != 1 || entry.getResult() == null
                        || activity.isFinishing()) {
                    return;
                }
                String latestVersion = entry.getResult().getAndroidversion();
                final String url = entry.getResult().getAndroidurl();
                // Only a strictly newer version offers the update; an equal or older one returns
                // quietly.
                if (latestVersion == null || url == null
                        || VersionComparison(latestVersion, getVersion(activity)) != 1) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(StringUtils.s("A new version is available. Update now?"))
                        .setPositiveButton(StringUtils.s("Update"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the address to whatever app handles a view intent for it,
                                // usually a browser.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        })
                        .setNegativeButton(StringUtils.s("Cancel"), null)
                        .show();
            }

            @Override
            public void onFailure(Call<SystemResponseEntry> call, Throwable t) {
            }
        });
    }

    /**
     * Downloads the plug-in package on a background thread and unpacks it into
     * StoragePaths.pluginPath, where main.jsbundle is then found.
     */
    public static void downloadFileAsync(final String url) {
        // Runs on a plain thread, since execute and the unpacking below both block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                // The try block closes the body after unpacking, whether or not the unpacking
                // failed; a new OkHttpClient is built for each download.
                try (ResponseBody body = new OkHttpClient().newCall(request).execute().body()) {
                    unzip(body.byteStream(), new File(StoragePaths.pluginPath));
                } catch (IOException e) {
                    // An I/O failure is only logged; files unpacked before it stay in place.
                    Logger.error("AppUtil", "plugin download failed: " + e.getMessage());
                }
            }
        }).start();
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        byte[] buffer = new byte[8192];
        // Closing the zip stream also closes the response stream it wraps.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(dir, entry.getName());
                String dirPath = dir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve any "..", so an entry such as ../x that ends up outside
                // dir stops the whole unpack with an IOException; the target folder itself is
                // allowed.
                if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries only create folders; a folder that already exists is left
                    // as it is.
                    file.mkdirs();
                    continue;
                }
                // Folders are also made for files whose directory entry comes later or is absent.
                file.getParentFile().mkdirs();
                // An existing file is overwritten. Each entry is copied 8 KB at a time until read
                // reports the end of the entry.
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
