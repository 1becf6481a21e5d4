/*
 * Renders text into a QR code bitmap with ZXing, captures a view through DisplayUtil, and adds a
 * bitmap to the phone's images through MediaStore. The three calls are independent.
 */
package com.syvazo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures and saving pictures to the album.
 */
public class ImageUtils {

    private static final int QR_SIZE = 500;

    /**
     * A black on white QR code of the text, QR_SIZE pixels square, or null when the text cannot
     * be encoded.
     */
    public static Bitmap createQRImage(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets text beyond Latin-1 be encoded. MARGIN 1 narrows the quiet border around the
        // code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is QR_SIZE square, with the modules scaled to fill it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // The index is row-major: pixel (x, y) sits at y * QR_SIZE + x, matching the
                    // stride QR_SIZE given to setPixels.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The view as it is drawn now.
     */
    public static Bitmap captureView(View view) {
        return DisplayUtil.takeScreenShot(view);
    }

    /**
     * Adds the picture to the phone's album and returns its content address, or null when it could
     * not be stored.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        // The title is "qrcode_" plus the current milliseconds, so repeated saves get different
        // titles. The description is left null.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
    }
}
