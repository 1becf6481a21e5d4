/*
 * Replacement for apng-view's ApngDrawable: the drawable that ApngImageLoader puts in an
 * ImageView. It shows the PNG's first frame and keeps the play state (start, stop, isRunning).
 */
package com.github.sahasbhop.apngview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ApngDrawable extends BitmapDrawable implements Animatable {
    private int numPlays;
    private boolean running;

    ApngDrawable(Resources resources, Bitmap firstFrame, int numPlays) {
        super(resources, firstFrame);
        this.numPlays = numPlays;
    }

    /** The ApngDrawable shown by view, or null when it shows none. */
    public static ApngDrawable getFromView(View view) {
        if (!(view instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable instanceof ApngDrawable ? (ApngDrawable) drawable : null;
    }

    public void setNumPlays(int numPlays) {
        this.numPlays = numPlays;
    }

    /**
     * Only sets the flag and redraws the one frame, whereas apng-view's ApngDrawable steps through
     * the decoded animation frames.
     */
    @Override
    public void start() {
        // A single frame is played once at once; a play count below 1 means no play.
        running = numPlays > 1;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
