/*
 * Formats times for display, converts between time units and checks a few form fields. Each method
 * stands alone with no shared state.
 */
package com.syvazo.util;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Time texts and checks used by the lists and forms.
 */
public class DateUtils {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Local date and time of a server time, which the panel gives in nanoseconds.
     */
    public static String getTimeText(long nanoTime) {
        // Integer division drops the part below a millisecond, so 1,500,000 ns gives 1 ms.
        return getLocalTimeText(nanoTime / 1000000L);
    }

    /**
     * Local date and time of a time in milliseconds, for example "2024-03-05 14:07:00".
     */
    public static String getLocalTimeText(long millis) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. The
        // default time zone gives local time.
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Milliseconds since the epoch, which count in UTC whatever the phone's time zone, so the
     * value can be compared with System.currentTimeMillis().
     */
    public static long getUTCTime(long millis) {
        return millis;
    }

    /**
     * The phone's standard offset from UTC in whole hours, for example 8 for UTC+8.
     */
    public static int getCurrentTimeZone() {
        // getRawOffset leaves out daylight saving, and the division truncates, so UTC+5:30 gives 5
        // and UTC-3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    /**
     * The English name of a month number from "1" (or "01") to "12", used as the text key for
     * translation. For example "3" gives "March".
     */
    public static String getMonthName(String month) {
        // The text is trimmed and parsed, and one is subtracted because the array is zero-based.
        // Text that is not a number throws NumberFormatException, and "0" throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[Integer.parseInt(month.trim()) - 1];
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
