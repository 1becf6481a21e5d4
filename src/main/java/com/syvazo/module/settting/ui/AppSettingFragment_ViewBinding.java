/*
 * Connects AppSettingFragment's annotated fields and click handlers to the views of an inflated
 * layout, as ButterKnife.bind does for that class. The constructor looks up each required id under
 * source, checks its type, stores it in the fragment's field and, for ids named in an @OnClick,
 * attaches a debouncing listener that calls the matching fragment method. Every view that gets a
 * listener is also kept in a private field so unbind can detach it later. unbind may run once: it
 * clears the fragment's view fields, removes the listeners and drops its own references.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

/**
 * Provides Butterknife injection for {@link AppSettingFragment}.
 */
public class AppSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null also marks the bindings as
     * already cleared.
     */
    private AppSettingFragment target;

    /**
     * Seventeen views with click listeners, one per clickable id, kept only so unbind can remove
     * those listeners.
     */
    private View systemLabelClickView;
    private View languageClickView;
    private View languageNorClickView;
    private View aboutUsClickView;
    private View aboutNorClickView;
    private View helpClickView;
    private View helpNorClickView;
    private View feedbackClickView;
    private View feedbackNorClickView;
    private View passwordClickView;
    private View adClickView;
    private View adNorClickView;
    private View privateClickView;
    private View passwordNorClickView;
    private View privateNorClickView;
    private View ratingClickView;
    private View ratingNorClickView;

    /**
     * source is the root view the fragment inflated, and every lookup searches under it; a missing
     * id or a view of the wrong class throws at once, so the layout must hold all of them.
     */
    public AppSettingFragment_ViewBinding(final AppSettingFragment target, View source) {
        this.target = target;

        // Reused for each lookup that needs both a cast and a listener.
        View view;
        // The description string is only used in the exception message when the id is absent.
        view = Utils.findRequiredView(source, R.id.app_setting_system_label, "field 'appSettingSystemLabel' and method 'toChangeIP'");
        // castView checks the class instead of casting blindly, so a layout with a different
        // widget type fails with a message naming the field.
        target.appSettingSystemLabel = Utils.castView(view, R.id.app_setting_system_label, "field 'appSettingSystemLabel'", LocalTextView.class);
        systemLabelClickView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread has run its posted reset, so a fast double tap fires once; the block is
        // shared by all such listeners, while toChangeIP's own 5 to 10 second window is far longer
        // and unaffected.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs toChangeIP, whose timing check decides whether this click opens the
                // self-test page.
                target.toChangeIP();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_language, "field 'appSettingLanguage' and method 'toChangeAppLanguage'");
        target.appSettingLanguage = Utils.castView(view, R.id.app_setting_language, "field 'appSettingLanguage'", LocalTextView.class);
        languageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChangeAppLanguage();
            }
        });
        // The arrow icon gets its own listener calling the same method as its label, matching the
        // shared id list in the fragment's @OnClick.
        view = Utils.findRequiredView(source, R.id.app_setting_language_nor, "field 'appSettingLanguageNor' and method 'toChangeAppLanguage'");
        target.appSettingLanguageNor = Utils.castView(view, R.id.app_setting_language_nor, "field 'appSettingLanguageNor'", ImageView.class);
        languageNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChangeAppLanguage();
            }
        });
        // The version label, version number and information label have no click handler, so they
        // are looked up and cast in one step and are not kept for unbind.
        target.appSettingVersion = Utils.findRequiredViewAsType(source, R.id.app_setting_version, "field 'appSettingVersion'", LocalTextView.class);
        target.appSettingVersionNor = Utils.findRequiredViewAsType(source, R.id.app_setting_version_nor, "field 'appSettingVersionNor'", TextView.class);
        target.appSettingInformationLabel = Utils.findRequiredViewAsType(source, R.id.app_setting_information_label, "field 'appSettingInformationLabel'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.app_setting_about_us, "field 'appSettingAboutUs' and method 'toAboutUS'");
        target.appSettingAboutUs = Utils.castView(view, R.id.app_setting_about_us, "field 'appSettingAboutUs'", LocalTextView.class);
        aboutUsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAboutUS();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_about_nor, "field 'appSettingAboutNor' and method 'toAboutUS'");
        target.appSettingAboutNor = Utils.castView(view, R.id.app_setting_about_nor, "field 'appSettingAboutNor'", ImageView.class);
        aboutNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAboutUS();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_help, "field 'appSettingHelp' and method 'toHelp'");
        target.appSettingHelp = Utils.castView(view, R.id.app_setting_help, "field 'appSettingHelp'", LocalTextView.class);
        helpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_help_nor, "field 'appSettingHelpNor' and method 'toHelp'");
        target.appSettingHelpNor = Utils.castView(view, R.id.app_setting_help_nor, "field 'appSettingHelpNor'", ImageView.class);
        helpNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_feedback, "field 'appSettingFeedback' and method 'toFeedback'");
        target.appSettingFeedback = Utils.castView(view, R.id.app_setting_feedback, "field 'appSettingFeedback'", LocalTextView.class);
        feedbackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_feedback_nor, "field 'appSettingFeedbackNor' and method 'toFeedback'");
        target.appSettingFeedbackNor = Utils.castView(view, R.id.app_setting_feedback_nor, "field 'appSettingFeedbackNor'", ImageView.class);
        feedbackNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_password, "field 'appSettingPassword' and method 'toPassword'");
        target.appSettingPassword = Utils.castView(view, R.id.app_setting_password, "field 'appSettingPassword'", LocalTextView.class);
        passwordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPassword();
            }
        });
        // The ad row is bound and made clickable even when initData later hides it; a GONE view
        // receives no taps.
        view = Utils.findRequiredView(source, R.id.app_setting_ad, "field 'appSettingAd' and method 'toShowAd'");
        target.appSettingAd = Utils.castView(view, R.id.app_setting_ad, "field 'appSettingAd'", LocalTextView.class);
        adClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_ad_nor, "field 'appSettingAdNor' and method 'toShowAd'");
        target.appSettingAdNor = Utils.castView(view, R.id.app_setting_ad_nor, "field 'appSettingAdNor'", ImageView.class);
        adNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowAd();
            }
        });
        // No cast is needed here because the divider's field is a plain View.
        target.appSettingAdLine = Utils.findRequiredView(source, R.id.app_setting_ad_line, "field 'appSettingAdLine'");
        view = Utils.findRequiredView(source, R.id.app_setting_private, "field 'appSettingPrivate' and method 'toPrivate'");
        target.appSettingPrivate = Utils.castView(view, R.id.app_setting_private, "field 'appSettingPrivate'", LocalTextView.class);
        privateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivate();
            }
        });
        // Bindings follow the fragment's field order, so the password arrow comes after the
        // private row; its listener still calls toPassword.
        view = Utils.findRequiredView(source, R.id.app_setting_password_nor, "field 'appSettingPasswordNor' and method 'toPassword'");
        target.appSettingPasswordNor = Utils.castView(view, R.id.app_setting_password_nor, "field 'appSettingPasswordNor'", ImageView.class);
        passwordNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_private_nor, "field 'appSettingPrivateNor' and method 'toPrivate'");
        target.appSettingPrivateNor = Utils.castView(view, R.id.app_setting_private_nor, "field 'appSettingPrivateNor'", ImageView.class);
        privateNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivate();
            }
        });
        // The rating handler takes the clicked view, so p0 is passed on.
        view = Utils.findRequiredView(source, R.id.app_setting_rating, "field 'appSettingRating' and method 'onViewClicked'");
        target.appSettingRating = Utils.castView(view, R.id.app_setting_rating, "field 'appSettingRating'", LocalTextView.class);
        ratingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_rating_nor, "field 'appSettingRatingNor' and method 'onViewClicked'");
        target.appSettingRatingNor = Utils.castView(view, R.id.app_setting_rating_nor, "field 'appSettingRatingNor'", ImageView.class);
        ratingNorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rating icon and the line under the rating row are bound last, without listeners.
        target.ivAppSettingRatingFingure = Utils.findRequiredViewAsType(source, R.id.iv_app_setting_rating_fingure,
                "field 'ivAppSettingRatingFingure'", ImageView.class);
        target.vAppSettingRatingDownLine = Utils.findRequiredView(source, R.id.v_app_setting_rating_down_line,
                "field 'vAppSettingRatingDownLine'");
    }

    /**
     * Must be called once, after the fragment's view is gone; the fragment does this from
     * onDestroyView.
     */
    @Override
    public void unbind() {
        AppSettingFragment target = this.target;
        // A second call finds target null and throws, so the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the field clearing so the guard above trips on any later call.
        this.target = null;

        // Clearing all twenty-three view fields stops the fragment from keeping the destroyed view
        // tree alive; code reading them afterwards sees null.
        target.appSettingSystemLabel = null;
        target.appSettingLanguage = null;
        target.appSettingLanguageNor = null;
        target.appSettingVersion = null;
        target.appSettingVersionNor = null;
        target.appSettingInformationLabel = null;
        target.appSettingAboutUs = null;
        target.appSettingAboutNor = null;
        target.appSettingHelp = null;
        target.appSettingHelpNor = null;
        target.appSettingFeedback = null;
        target.appSettingFeedbackNor = null;
        target.appSettingPassword = null;
        target.appSettingAd = null;
        target.appSettingAdNor = null;
        target.appSettingAdLine = null;
        target.appSettingPrivate = null;
        target.appSettingPasswordNor = null;
        target.appSettingPrivateNor = null;
        target.appSettingRating = null;
        target.appSettingRatingNor = null;
        target.ivAppSettingRatingFingure = null;
        target.vAppSettingRatingDownLine = null;

        // Each listener captured target, so detaching it stops the released views from keeping the
        // fragment reachable; the held click views are then dropped too.
        systemLabelClickView.setOnClickListener(null);
        systemLabelClickView = null;
        languageClickView.setOnClickListener(null);
        languageClickView = null;
        languageNorClickView.setOnClickListener(null);
        languageNorClickView = null;
        aboutUsClickView.setOnClickListener(null);
        aboutUsClickView = null;
        aboutNorClickView.setOnClickListener(null);
        aboutNorClickView = null;
        helpClickView.setOnClickListener(null);
        helpClickView = null;
        helpNorClickView.setOnClickListener(null);
        helpNorClickView = null;
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
        feedbackNorClickView.setOnClickListener(null);
        feedbackNorClickView = null;
        passwordClickView.setOnClickListener(null);
        passwordClickView = null;
        adClickView.setOnClickListener(null);
        adClickView = null;
        adNorClickView.setOnClickListener(null);
        adNorClickView = null;
        privateClickView.setOnClickListener(null);
        privateClickView = null;
        passwordNorClickView.setOnClickListener(null);
        passwordNorClickView = null;
        privateNorClickView.setOnClickListener(null);
        privateNorClickView = null;
        ratingClickView.setOnClickListener(null);
        ratingClickView = null;
        ratingNorClickView.setOnClickListener(null);
        ratingNorClickView = null;
    }
}
