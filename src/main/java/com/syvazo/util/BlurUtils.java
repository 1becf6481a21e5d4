/*
 * Makes a blurred background from a screenshot. The shot is shrunk by SCALE, and its pixels are
 * copied to an int array. They then run twice through a horizontal and then a vertical sliding box
 * average, and go into a new bitmap at the shrunk size. The two arrays swap roles within each
 * pass, so every pass ends with its result back in pixels.
 */
package com.syvazo.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Blurs screenshots for the backgrounds of popups. The picture is scaled down first, which both
 * speeds up the blur and widens it, then box-blurred twice in each direction.
 */
public class BlurUtils {

    /**
     * Each side is divided by this, and the result is not scaled back up.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * A blurred picture of what the activity shows now.
     */
    public static Bitmap getBlurBackgroundDrawer(Activity activity) {
        return blur(DisplayUtil.takeScreenShot(activity.getWindow().getDecorView()));
    }

    /**
     * A blurred, scaled-down copy of the bitmap; the bitmap itself is left unchanged.
     */
    static Bitmap blur(Bitmap source) {
        // Math.max keeps each side at least 1 pixel for sources narrower than SCALE. A 1080x2400
        // shot becomes 135x300.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            // Rows: count is width, rows start width apart, and neighbours are 1 apart. It reads
            // pixels and writes buffer.
            boxBlur(pixels, buffer, width, height, 1, width);
            // Columns: count is height, columns start 1 apart, and neighbours are width apart. It
            // reads buffer and writes back into pixels.
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on both sides along one direction, reading
     * from in and writing to out. A line is count pixels long with step between its pixels, and
     * the lines start line apart; edges repeat the border pixel.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int step, int line) {
        // The window is 9 pixels with RADIUS 4, and the sums are divided by it with truncation.
        int window = 2 * RADIUS + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * line;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the running sums with the window around pixel 0. Indices below 0 clamp to the
            // first pixel, so the edge pixel counts 5 times.
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int p = in[start + clamp(i, count) * step];
                // The unsigned shift keeps alpha positive. With >> an opaque pixel would add a
                // negative value.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                // The sums cover i-RADIUS to i+RADIUS at this point, so the output is written
                // before the window slides.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Sliding to i+1 adds the pixel entering on the right and drops i-RADIUS. Each
                // pixel then costs the same few steps whatever RADIUS is.
                int add = in[start + clamp(i + RADIUS + 1, count) * step];
                int remove = in[start + clamp(i - RADIUS, count) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                b += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }

    private static int clamp(int index, int count) {
        // Positions past either end repeat the first or last pixel.
        return Math.max(0, Math.min(count - 1, index));
    }
}
