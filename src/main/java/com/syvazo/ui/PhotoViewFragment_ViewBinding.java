/*
 * Butter Knife binder for PhotoViewFragment. The constructor finds the photoview view, assigns it
 * to the fragment's field and routes clicks on it to toClose. unbind reverses both steps and can
 * run only once, because it nulls target.
 */
package com.syvazo.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  private PhotoViewFragment target;

  private View viewPhotoview;

  public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description in its message, if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.photoview, "field 'photoview' and method 'toClose'");
    target.photoview = Utils.castView(view, R.id.photoview, "field 'photoview'", PhotoView.class);
    viewPhotoview = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so toClose is not triggered twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewFragment target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoview = null;

    viewPhotoview.setOnClickListener(null);
    viewPhotoview = null;
  }
}
