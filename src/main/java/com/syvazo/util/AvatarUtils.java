/*
 * Builds a round letter avatar from a name, and prepares an avatar photo: it finds the file behind
 * a picked picture's address, decodes it shrunk to MAX_SIDE, recompresses it to fit MAX_BYTES and
 * writes it to disk. The photo steps share no state. Each step's result fits the next step's
 * input, so they can be chained in that order.
 */
package com.syvazo.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvazo.ui.TextDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Avatars: the letter avatar shown for users without a photo, and reading, shrinking and saving
 * the photo picked for one.
 */
public class AvatarUtils {

    /**
     * Avatar photos are decoded at most this many pixels on their longer side.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * A compressed avatar is kept under this many bytes as JPEG.
     */
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * Used only for the signed-in user, so this colour never depends on the name.
     */
    private static final int SELF_COLOR = Color.rgb(0x2E, 0x9B, 0xF0);

    /**
     * The palette for everyone else. The name's hash picks an index into it, so its length sets
     * how many colours names spread over.
     */
    private static final int[] COLORS = {
            Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0xF0, 0x62, 0x92), Color.rgb(0xBA, 0x68, 0xC8),
            Color.rgb(0x79, 0x86, 0xCB), Color.rgb(0x4D, 0xB6, 0xAC), Color.rgb(0x81, 0xC7, 0x84),
            Color.rgb(0xFF, 0xB7, 0x4D), Color.rgb(0xA1, 0x88, 0x7F)
    };

    /**
     * A round avatar with the first letter of the name. The signed-in user always gets the same
     * colour; anyone else a colour chosen by the name, so one name keeps its colour everywhere.
     */
    public static TextDrawable getBaseTextDrawable(Context context, String name, boolean isSelf) {
        // Trimming first means " Ann" and "Ann" get the same letter and the same colour.
        String trimmed = name == null ? "" : name.trim();
        String letter = trimmed.isEmpty() ? "" : trimmed.substring(0, 1).toUpperCase();
        // The remainder is taken before Math.abs, so a negative hash gives -7 to 7, which abs
        // turns into 0 to 7. Taking abs first would fail for Integer.MIN_VALUE. For example, a
        // hash of -10 gives -10 % 8 = -2, which is index 2.
        int color = isSelf ? SELF_COLOR : COLORS[Math.abs(trimmed.hashCode() % COLORS.length)];
        return new TextDrawable(letter, color);
    }

    /**
     * The file path of a picture picked by content address, or the path itself for a file address.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        // A file address already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // When the resolver returns no cursor or no row, the address's own path is returned as it
        // stands.
        return uri.getPath();
    }

    /**
     * The picture in the file, scaled down by powers of two to at most MAX_SIDE pixels; null when
     * the file is missing or is no picture.
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read into outWidth and outHeight, and no
        // pixels are allocated. For a missing or unreadable file both stay -1, so the loop below
        // never runs and the second decode returns null.
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // The factor doubles until the longer side fits. A 4000x3000 photo needs inSampleSize 4,
        // since 4000/2 = 2000 is still above 1024 but 4000/4 = 1000 is not.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * The picture stored as JPEG with the quality lowered in steps of 10 until it fits in
     * MAX_BYTES, and decoded again.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Starting at full quality lets a small picture keep it.
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality stops at 10, so a picture still too big at 10 is returned above MAX_BYTES. Each
        // round recompresses the whole bitmap.
        while (out.size() > MAX_BYTES && quality > 10) {
            // Emptying the buffer stops the next try from being appended to the last one.
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The new bitmap carries the JPEG loss, while image itself is left as it was.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap to path in the given format, making its folder when needed; with recycle
     * the bitmap is freed afterwards. Returns false when the file could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, boolean recycle) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Lossless formats such as PNG ignore the quality of 100.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is recycled even when writing failed, so with recycle true the caller
            // must not use it afterwards in either case.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
