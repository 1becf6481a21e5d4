/*
 * Connects the views of the forgotten-password entry screen to a ForgetPasswordFragment. It fills
 * the fragment's input, back and next fields and routes the back, next and background taps to
 * close, toNext and closeInput. ButterKnife.bind builds it in onCreateView, and unbind in
 * onDestroyView reverses it. The imported R here is com.syvazo.dinnet, and only the back bar id
 * comes from com.rinfon.bridge.
 */
package com.syvazo.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View commonBarBackView;
    private View nextView;
    private View commonBackgroundView;

    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // The input has no click handler, so it is looked up and cast in one step. A missing id or
        // a wrong view type throws IllegalStateException.
        target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
        target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", LocalTextView.class);
        commonBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password_next, "field 'forgetPasswordNext' and method 'toNext'");
        target.forgetPasswordNext = Utils.castView(view, R.id.forget_password_next, "field 'forgetPasswordNext'", LocalCustomButton.class);
        nextView = view;
        // The debounced listener drops rapid repeat taps, so a fast double tap on Next calls
        // toNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNext();
            }
        });
        // The background has a click handler but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.common_background, "method 'closeInput'");
        commonBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeInput();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPassword = null;
        target.commonBarBack = null;
        target.forgetPasswordNext = null;

        // The listeners reference the fragment, so they are cleared along with the held views.
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        commonBackgroundView.setOnClickListener(null);
        commonBackgroundView = null;
    }
}
