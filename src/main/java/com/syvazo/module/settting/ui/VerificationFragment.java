/*
 * Offers a choice between verifying by phone or by email and opens ChangePhoneFragment or
 * ChangeEmailFragment through the delegate activity. The back and cancel buttons close it.
 * initData fills in the localized texts and loads an animated PNG from the assets into the icon.
 * The icon animation is started when the fragment resumes, enters or finishes its animation, and
 * stopped when it pauses or exits. Both helpers return early when the view or the drawable is not
 * there yet.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

public class VerificationFragment extends BaseFragment {
    public static VerificationFragment newInstance() {
        return new VerificationFragment();
    }

    private Unbinder unbinder;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.verification_icon)
    ImageView verificationIcon;
    @BindView(R.id.verification_content)
    LocalTextView verificationContent;
    @BindView(R.id.verification_phone)
    LocalCustomButton verificationPhone;
    @BindView(R.id.verification_email)
    LocalCustomButton verificationEmail;
    @BindView(R.id.verification_cancel)
    LocalCustomButton verificationCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.verification_layout, container, false);
        // initData writes to the bound views, so it runs only after bind.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.verification_title));
        verificationContent.setLocalText(getResources().getString(R.string.verification_content));
        verificationEmail.setLocalText(getResources().getString(R.string.verification_email_text));
        verificationPhone.setLocalText(getResources().getString(R.string.verification_phone_text));
        verificationCancel.setLocalText(getResources().getString(R.string.bind_account_hint_layout_cancel_text));
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_verification.png", verificationIcon, new ApngImageLoader.ApngConfig(1, true));
    }

    @OnClick(R.id.verification_email)
    public void toEmailVerification() {
        getDelegateActivity().addCommonFragment(ChangeEmailFragment.newInstance());
    }

    @OnClick(R.id.verification_phone)
    public void toPhoneVerification() {
        getDelegateActivity().addCommonFragment(ChangePhoneFragment.newInstance());
    }

    /**
     * Both the back arrow and the cancel button end here and remove this fragment through the
     * delegate activity.
     */
    @OnClick({R.id.common_bar_back, R.id.verification_cancel})
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onEnterFragment() {
        startIconAnimation();
    }

    /**
     * Returns quietly when the view is unbound or the loader has not yet set an ApngDrawable on
     * it. A running animation is left alone so repeated hooks do not restart it, and each new
     * start sets the play count back to 1.
     */
    private void startIconAnimation() {
        if (verificationIcon == null)
            return;

        ApngDrawable apngDrawable = ApngDrawable.getFromView(verificationIcon);

        if (apngDrawable == null)
            return;

        if (!apngDrawable.isRunning()) {
            apngDrawable.setNumPlays(1);
            apngDrawable.start();
        }
    }

    @Override
    public void onPauseFragment() {
        stopIconAnimation();
    }

    /**
     * Uses the same null checks as startIconAnimation and stops the animation only if it is
     * running.
     */
    private void stopIconAnimation() {
        if (verificationIcon == null)
            return;

        ApngDrawable apngDrawable = ApngDrawable.getFromView(verificationIcon);

        if (apngDrawable == null)
            return;

        if (apngDrawable.isRunning())
            apngDrawable.stop();
    }

    /**
     * Resuming the fragment restarts the icon, just as entering it does.
     */
    @Override
    public void onResume() {
        super.onResume();
        startIconAnimation();
    }

    @Override
    public void onFinishAnim() {
        startIconAnimation();
    }

    @Override
    public void onExitFragment() {
        stopIconAnimation();
    }
}
