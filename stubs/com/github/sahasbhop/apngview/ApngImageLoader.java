/*
 * Replacement for apng-view's ApngImageLoader: loads an (animated) PNG from "assets://...", a
 * "file://" uri or a file path into an ImageView as an ApngDrawable. Only the first frame (the
 * PNG's default image) is decoded and shown.
 */
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApngImageLoader {
    private static final String TAG = "ApngImageLoader";
    private static ApngImageLoader instance;
    private Context context;
    private boolean debugLog;
    private boolean verboseLog;

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) {
            instance = new ApngImageLoader();
        }
        return instance;
    }

    public void setEnableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public void setEnableVerboseLog(boolean enable) {
        verboseLog = enable;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Shows the image in imageView and starts its play as config says. */
    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        // Decodes the image on the calling thread before returning, whereas apng-view loads it
        // asynchronously.
        Bitmap bitmap = null;
        try (InputStream in = open(uri, imageView.getContext())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            if (debugLog) {
                Log.d(TAG, "cannot load " + uri, e);
            }
        }
        if (bitmap == null) {
            return;
        }
        if (verboseLog) {
            Log.v(TAG, "loaded " + uri + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        ApngDrawable drawable = new ApngDrawable(imageView.getResources(), bitmap, config.numPlays);
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

    private InputStream open(String uri, Context viewContext) throws IOException {
        Context ctx = context != null ? context : viewContext;
        if (uri.startsWith("assets://")) {
            return ctx.getAssets().open(uri.substring("assets://".length()));
        }
        return new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
    }

    /** How many times the animation plays, and whether the last frame is cleared at the end. */
    public static class ApngConfig {
        final int numPlays;

        /** clearLastFrame has no effect here, as only one frame is shown. */
        public ApngConfig(int numPlays, boolean clearLastFrame) {
            this.numPlays = numPlays;
        }
    }
}
