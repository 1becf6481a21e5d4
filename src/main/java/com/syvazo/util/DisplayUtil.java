/*
 * Collects unrelated helpers that share only RANDOM and the two patterns. They cover pixel
 * conversion, a screenshot that BlurUtils.blur turns into a popup background, plug type name and
 * icon lookups passed on to CommonDataUtil, an elapsed-time text, address checks and random text.
 */
package com.syvazo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvazo.dinnet.R;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Display helpers: sizes, screenshots and blur, the name and icon of a plug type, and the checks
 * and texts that the forms and the SOS timer use.
 */
public class DisplayUtil {

    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final Pattern IP_PATTERN =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * One generator serves every RandomString call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Pixels for dip on the screen of the context, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dip) {
        // At density 2.75, 16 dip is 44 pixels. Math.round, unlike a cast, rounds 0.5 up instead
        // of dropping it.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap takeScreenShot(View view) {
        // The view must be laid out first, because a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children into the bitmap as they look now.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A blurred copy of the screenshot, used as the background behind a popup of the activity.
     */
    public static Bitmap getBlurBackgroundImage(Activity activity, Bitmap screenShot) {
        // The activity is not used; only the given screenshot is blurred.
        return BlurUtils.blur(screenShot);
    }

    /**
     * The type name of a plug's subcategory, the English text key of the type; null for an
     * unknown subcategory.
     */
    public static String getNameBySubCategoryID(String subCategoryId) {
        return CommonDataUtil.getInstance().getSTypeByType(subCategoryId);
    }

    /**
     * The settings icon of a plug's subcategory; an unknown subcategory gets the "others" icon.
     */
    public static int getIconBySubCategoryID(String subCategoryId) {
        try {
            // No big ID is passed, only the subcategory.
            return CommonDataUtil.getInstance().getRIconByBigIDAndSType(null, subCategoryId);
        } catch (NullPointerException e) {
            // the icon table has no entry for this subcategory
            return R.drawable.icon_setting_others;
        }
    }

    /**
     * The time passed between the two times in milliseconds, as "mm:ss", or "H:mm:ss" from an
     * hour on. For example 75 s gives "01:15".
     */
    public static String getSOSTime(long startTime, long currentTime) {
        // A start after the current time is clamped to 0 and reads "00:00". Leftover milliseconds
        // are dropped.
        long seconds = Math.max(0, (currentTime - startTime) / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            // 3725 s gives 1 hour, 62 % 60 = 2 minutes and 5 s, so "1:02:05". Below an hour,
            // minutes are not wrapped.
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * True for a dotted IPv4 address such as "192.168.1.1".
     */
    public static boolean isIP(String text) {
        return text != null && IP_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * True for a well-formed email address.
     */
    public static boolean validate(String email) {
        return DateUtils.isEmail(email);
    }

    /**
     * A random text of letters and digits of the given length, for example a new camera password.
     */
    public static String RandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is one of the 62 in RANDOM_CHARS, with equal chance. A length of 0
            // gives an empty text.
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}
