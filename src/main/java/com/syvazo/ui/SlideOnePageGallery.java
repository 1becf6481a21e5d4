/*
 * Adds no behaviour of its own to RecyclerView; it only gives the gallery its own class name, with
 * the usual code and layout constructors.
 */
package com.syvazo.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal card gallery. Paging one card at a time comes from the GallerySnapHelper attached
 * to it, with IpcListHelper sizing the cards.
 */
public class SlideOnePageGallery extends RecyclerView {

    public SlideOnePageGallery(Context context) {
        super(context);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
