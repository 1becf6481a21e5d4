/*
 * decode turns a content Uri into a downsampled Bitmap, whose pixels are copied into a ZXing
 * luminance source and read once by the QR reader with thorough hints; every failure along the way
 * ends in null.
 */
package com.syvazo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in a picture picked from the gallery.
 */
public class QrImageScanner {

    /**
     * Pictures are decoded at most this many pixels on their longer side, enough for a code.
     */
    private static final int MAX_SIDE = 1024;

    private final Context context;

    public QrImageScanner(Context context) {
        this.context = context;
    }

    /**
     * The code found in the picture, or null when the picture cannot be read or holds no code.
     */
    public Result scanningImageByUri(Uri uri) {
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row; a 1024 by 768 picture needs 786,432 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the luminance into black and white by local thresholds, which
        // copes with uneven lighting in photos.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(binaryBitmap, hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            // The stream is used up by this pass, so the pixel decode opens the Uri again below.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 3000 by 2000 goes 3000, 1500,
            // 750, ending at 4. If the bounds pass failed, outWidth is -1, the loop does not run
            // and the decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // A missing file gives IOException, a Uri the app may not read gives
            // SecurityException.
            return null;
        }
    }
}
