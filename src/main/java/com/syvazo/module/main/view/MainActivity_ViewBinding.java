/*
 * Connects MainActivity's view fields to views found under a root view, checking that each has the
 * expected type, and routes clicks on the top toast view to toClickTopToast through a debounced
 * listener; unbind clears those fields and the listener, and it can run only once.
 */
package com.syvazo.module.main.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.DragRelativeLayout;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.TimeTextView;
import com.rinfon.bridge.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View viewCommonTopToast;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mMainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewpager'", MainFragmentViewPager.class);
        target.mainSosHintLayout = Utils.findRequiredViewAsType(source, R.id.main_sos_hint_layout, "field 'mainSosHintLayout'", DragRelativeLayout.class);
        target.sosTime = Utils.findRequiredViewAsType(source, R.id.sos_time, "field 'sosTime'", TimeTextView.class);
        target.sosImage = Utils.findRequiredViewAsType(source, R.id.sos_image, "field 'sosImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.common_top_toast, "field 'commonTopToast' and method 'toClickTopToast'");
        target.commonTopToast = Utils.castView(view, R.id.common_top_toast, "field 'commonTopToast'", LocalTextView.class);
        viewCommonTopToast = view;
        // Butter Knife's DebouncingOnClickListener ignores a click that follows another too
        // quickly, so a rapid double tap calls toClickTopToast once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toClickTopToast();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Because target is cleared first, a second unbind throws instead of repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainViewpager = null;
        target.mainSosHintLayout = null;
        target.sosTime = null;
        target.sosImage = null;
        target.commonTopToast = null;

        viewCommonTopToast.setOnClickListener(null);
        viewCommonTopToast = null;
    }
}
