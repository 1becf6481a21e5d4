/*
 * Connects the views of the forgotten-password confirmation screen to a ForgetPassConfirmFragment
 * and routes their taps to the fragment's methods. ButterKnife.bind builds this class with the
 * fragment and its root view. The constructor looks up each view by id and stores it in the
 * fragment's field, then attaches a click listener to each clickable one. Views that got a
 * listener are also kept here, so unbind can detach those listeners later. The binding works once:
 * after unbind clears the target, a second unbind throws.
 */
package com.syvazo.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ForgetPassConfirmFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private ForgetPassConfirmFragment target;

    /**
     * These views received click listeners and are held only so unbind can remove them.
     * commonBackgroundView has no matching field on the fragment.
     */
    private View commonBarBackView;
    private View getMessageAgainIconView;
    private View newIconView;
    private View submitView;
    private View confirmIconView;
    private View commonBackgroundView;

    public ForgetPassConfirmFragment_ViewBinding(final ForgetPassConfirmFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent from the layout, so a layout missing any id fails here rather than later through
        // a null field. The back bar id comes from the com.rinfon.bridge resources and the others
        // from com.syvazo.dinnet.
        view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
        target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", LocalTextView.class);
        commonBarBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on back calls
        // close once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // Views that the fragment only reads or writes get a field and no listener; castView also
        // throws if the view found is not of the requested type.
        target.forgetPasswordConfirmDescription = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.forget_password_confirm_description, "field 'forgetPasswordConfirmDescription'", LocalTextView.class);
        target.forgetPasswordConfirmMsg = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.forget_password_confirm_msg, "field 'forgetPasswordConfirmMsg'", EditText.class);
        target.forgetPasswordGetMessageAgain = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.forget_password_get_message_again, "field 'forgetPasswordGetMessageAgain'", TextView.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.forget_password_get_message_again_icon, "field 'forgetPasswordGetMessageAgainIcon' and method 'toGetMessage'");
        target.forgetPasswordGetMessageAgainIcon = Utils.castView(view, com.syvazo.dinnet.R.id.forget_password_get_message_again_icon, "field 'forgetPasswordGetMessageAgainIcon'", ImageView.class);
        getMessageAgainIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toGetMessage();
            }
        });
        target.forgetNewPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.forget_new_password, "field 'forgetNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.forget_password_new_icon, "field 'forgetPasswordNewIcon' and method 'toChangePassShow'");
        target.forgetPasswordNewIcon = Utils.castView(view, com.syvazo.dinnet.R.id.forget_password_new_icon, "field 'forgetPasswordNewIcon'", ImageView.class);
        newIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangePassShow();
            }
        });
        target.forgetConfirmPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.forget_confirm_password, "field 'forgetConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.forget_password_submit, "field 'forgetPasswordSubmit' and method 'toSubmit'");
        target.forgetPasswordSubmit = Utils.castView(view, com.syvazo.dinnet.R.id.forget_password_submit, "field 'forgetPasswordSubmit'", LocalCustomButton.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.forget_password_confirm_icon, "field 'forgetPasswordConfirmIcon' and method 'toChangeConfirmPassShow'");
        target.forgetPasswordConfirmIcon = Utils.castView(view, com.syvazo.dinnet.R.id.forget_password_confirm_icon, "field 'forgetPasswordConfirmIcon'", ImageView.class);
        confirmIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangeConfirmPassShow();
            }
        });
        // The background tap is bound to closeInput only, with no field, so the fragment never
        // holds a reference to this view.
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_background, "method 'closeInput'");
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
        ForgetPassConfirmFragment target = this.target;
        // Clearing target before anything else marks the binding as used up, so a second call
        // throws here rather than failing on an already-nulled view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the destroyed view hierarchy be released while
        // the fragment object itself lives on.
        target.commonBarBack = null;
        target.forgetPasswordConfirmDescription = null;
        target.forgetPasswordConfirmMsg = null;
        target.forgetPasswordGetMessageAgain = null;
        target.forgetPasswordGetMessageAgainIcon = null;
        target.forgetNewPassword = null;
        target.forgetPasswordNewIcon = null;
        target.forgetConfirmPassword = null;
        target.forgetPasswordSubmit = null;
        target.forgetPasswordConfirmIcon = null;

        // Each anonymous listener holds the fragment, so removing it breaks the link from the view
        // back to the fragment before the view reference is dropped.
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
        getMessageAgainIconView.setOnClickListener(null);
        getMessageAgainIconView = null;
        newIconView.setOnClickListener(null);
        newIconView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        confirmIconView.setOnClickListener(null);
        confirmIconView = null;
        commonBackgroundView.setOnClickListener(null);
        commonBackgroundView = null;
    }
}
