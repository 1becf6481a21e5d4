/*
 * Connects the three loading-screen views to a LoadingFragment's fields by id and clears them on
 * unbind. There are no click handlers, so nothing else is held. A missing id or a view of another
 * type makes the constructor throw IllegalStateException, and a second unbind throws as well.
 */
package com.syvazo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    private LoadingFragment target;

    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
        this.target = target;

        target.lodingImage = Utils.findRequiredViewAsType(source, R.id.loding_image, "field 'lodingImage'", ImageView.class);
        target.lodingText = Utils.findRequiredViewAsType(source, R.id.loding_text, "field 'lodingText'", LocalTextView.class);
        target.lodingBackground = Utils.findRequiredViewAsType(source, R.id.loding_background, "field 'lodingBackground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lodingImage = null;
        target.lodingText = null;
        target.lodingBackground = null;
    }
}
