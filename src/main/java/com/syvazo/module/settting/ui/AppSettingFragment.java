/*
 * Shows the app settings screen: a list of rows whose label and trailing icon both open the same
 * page, plus a version label and a hidden self-test trigger. onCreateView inflates the layout,
 * binds the views through ButterKnife, fills them in initData and then registers with EventBus;
 * onDestroyView undoes the last two steps in reverse order. Most rows push another fragment
 * through addCommonFragment, while the language and rating rows hand off to LanguageManager and
 * AppRatingUtil. Label texts come from updataUI, which runs once at start and again on each
 * LanguageUpdataEvent, so a language switch relabels the open screen.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.ad.AdFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppRatingUtil;
import com.syvazo.util.AppUtil;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppSettingFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.app_setting_system_label)
    LocalTextView appSettingSystemLabel;
    @BindView(R.id.app_setting_language)
    LocalTextView appSettingLanguage;
    @BindView(R.id.app_setting_language_nor)
    ImageView appSettingLanguageNor;
    @BindView(R.id.app_setting_version)
    LocalTextView appSettingVersion;
    @BindView(R.id.app_setting_version_nor)
    TextView appSettingVersionNor;
    @BindView(R.id.app_setting_information_label)
    LocalTextView appSettingInformationLabel;
    @BindView(R.id.app_setting_about_us)
    LocalTextView appSettingAboutUs;
    @BindView(R.id.app_setting_about_nor)
    ImageView appSettingAboutNor;
    @BindView(R.id.app_setting_help)
    LocalTextView appSettingHelp;
    @BindView(R.id.app_setting_help_nor)
    ImageView appSettingHelpNor;
    @BindView(R.id.app_setting_feedback)
    LocalTextView appSettingFeedback;
    @BindView(R.id.app_setting_feedback_nor)
    ImageView appSettingFeedbackNor;
    @BindView(R.id.app_setting_password)
    LocalTextView appSettingPassword;
    @BindView(R.id.app_setting_ad)
    LocalTextView appSettingAd;
    @BindView(R.id.app_setting_ad_nor)
    ImageView appSettingAdNor;
    /**
     * Divider under the ad row, hidden together with the row and its arrow when no ad list is
     * stored.
     */
    @BindView(R.id.app_setting_ad_line)
    View appSettingAdLine;
    @BindView(R.id.app_setting_private)
    LocalTextView appSettingPrivate;
    @BindView(R.id.app_setting_password_nor)
    ImageView appSettingPasswordNor;
    @BindView(R.id.app_setting_private_nor)
    ImageView appSettingPrivateNor;
    @BindView(R.id.app_setting_rating)
    LocalTextView appSettingRating;
    @BindView(R.id.app_setting_rating_nor)
    ImageView appSettingRatingNor;
    @BindView(R.id.iv_app_setting_rating_fingure)
    ImageView ivAppSettingRatingFingure;
    @BindView(R.id.v_app_setting_rating_down_line)
    View vAppSettingRatingDownLine;

    /**
     * Takes no arguments, so the fragment needs nothing in its Bundle; its content comes from
     * resources, preferences and AppUtil.
     */
    public static AppSettingFragment newInstance() {
        AppSettingFragment fragment = new AppSettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.app_setting_layout, container, false);
        // Binding must come before initData, which writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registering only after the views are bound and filled means an event can never run
        // updataUI against unbound fields.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps a late LanguageUpdataEvent from reaching updataUI
        // after the view fields have been set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.app_setting_about_us, R.id.app_setting_about_nor})
    public void toAboutUS() {

        getDelegateActivity().addCommonFragment(AboutUsFragment.newInstance());
    }

    @OnClick({R.id.app_setting_private, R.id.app_setting_private_nor})
    public void toPrivate() {
        getDelegateActivity().addCommonFragment(PrivateFragment.newInstance());

    }

    @OnClick({R.id.app_setting_language, R.id.app_setting_language_nor})
    public void toChangeAppLanguage() {
        // Picking a language is left to LanguageManager; the labels here are refreshed separately,
        // when a LanguageUpdataEvent is received.
        LanguageManager.Share(getMainActivity(), "YOUR_LANGUAGE_APP_ID").downloadList(true, true);
    }

    @OnClick({R.id.app_setting_help, R.id.app_setting_help_nor})
    public void toHelp() {

        getDelegateActivity().addCommonFragment(HelpFragment.newInstance());
    }

    @OnClick({R.id.app_setting_feedback, R.id.app_setting_feedback_nor})
    public void toFeedback() {

        getDelegateActivity().addCommonFragment(FeedBackFragment.newInstance());
    }

    @OnClick({R.id.app_setting_password, R.id.app_setting_password_nor})
    public void toPassword() {
        getDelegateActivity().addCommonFragment(PasswordSettingFragment.newInstance());

    }


    @OnClick({R.id.app_setting_ad, R.id.app_setting_ad_nor})
    public void toShowAd() {
        // Opens the ad page only when AppUtil returns a non-null list; with null the tap does
        // nothing, even if the row is visible.
        if (AppUtil.getAdList(false) != null) {
            getDelegateActivity().addCommonFragment(AdFragment.newInstance());
        }

    }

    /**
     * Time in ms of the first click of a pending self-test pair; -1 means none, so the next gap is
     * over 10 s and starts a new pair.
     */
    private long lastClickTime = -1L;

    @Override
    public void initData() {
        // Concatenating with "" lets setText take whatever type getVersion returns.
        appSettingVersionNor.setText("" + AppUtil.getVersion(getDelegateActivity()));
        appSettingAd.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_promotion));
        // Without a stored "ad_list" preference the whole ad row is hidden: label, divider and
        // arrow.
        if (!SharedPrefs.Exists("ad_list")) {
            appSettingAd.setVisibility(View.GONE);
            appSettingAdLine.setVisibility(View.GONE);
            appSettingAdNor.setVisibility(View.GONE);
        }

        // The other labels come from updataUI, which the language event also uses, so both paths
        // produce the same text.
        updataUI();

    }


    // A second click 5 to 10 seconds after the previous one opens the self test page
    @OnClick(R.id.app_setting_system_label)
    public void toChangeIP() {
        long nowTime = System.currentTimeMillis();
        i("clicktime:" + nowTime);

        // Integer division splits the gap into bands: with the previous click at 1000 and now at
        // 8000 the gap is 7000, 7000/5000 is 1 and 7000/10000 is 0, so the else branch opens the
        // page; a gap of 3000 or 12000 just restarts the timer from now.
        if (((nowTime - lastClickTime) / 5000 < 1) || ((nowTime - lastClickTime) / 10000 > 0)) {
            lastClickTime = nowTime;
        } else {
            // After the reset, the gap from -1 is over 10 s, so a third click starts a new pair
            // instead of reopening the page.
            lastClickTime = -1;
            getMainActivity().addCommonFragment(SelfTestFragment.newInstance());
        }

    }

    /**
     * MAIN thread mode is needed because updataUI writes to views; delivery only happens while
     * registered, between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent event) {
        updataUI();

    }

    /**
     * Re-applies every row label from its string resource through setLocalText; the version number
     * and the icons are left as they are.
     */
    private void updataUI() {
        appSettingSystemLabel.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_system));
        appSettingLanguage.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_language));
        appSettingVersion.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_version));
        appSettingInformationLabel.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_information));
        appSettingAboutUs.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_about_us));
        appSettingPrivate.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_private));
        appSettingHelp.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_help));
        appSettingFeedback.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_feedback));
        appSettingPassword.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_password));
        appSettingAd.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_promotion));
        appSettingRating.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_rating));

    }

    @OnClick({R.id.app_setting_rating, R.id.app_setting_rating_nor})
    public void onViewClicked(View view) {
        AppRatingUtil.toAppMarket(this);
    }
}
