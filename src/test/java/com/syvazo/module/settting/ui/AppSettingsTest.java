package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.ad.AdFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.standin.AccountEndpoints;
import com.syvazo.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the app settings: language, the information screens, feedback and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private MainActivity main;

    @Test
    public void languageSwitchesTheTextsScreensShowFeedbackIsSentAdsThirdPartyServicesAndFaqShow() {
        AccountEndpoints.addAd("http://localhost/ad-1.png", 1);
        AccountEndpoints.addAd("http://localhost/ad-2.png", 1);
        View settings = openAppSettings("set-amy", "panel-amy");

        // Language: the list host of the language service is not this machine, so the download
        // fails; the screen lists the three languages of the shipped assets, Deutsch is picked,
        // the texts follow.
        settings.findViewById(R.id.app_setting_language).performClick();
        ListView languages = AppRun.top(main, LanguageFragment.class).getView().findViewById(R.id.language_listview);
        assertEquals(3, languages.getAdapter().getCount());
        assertEquals("Deutsch", languages.getAdapter().getItem(2));
        languages.performItemClick(null, 2, 2);
        AppRun.waitFor(() -> !main.isFragmentInTop(LanguageFragment.class.getSimpleName()));
        AppRun.waitFor(() -> "Abmelden".contentEquals(((TextView) main.findViewById(R.id.user_zone_logout_text)).getText()));

        // Information screens: each shows its page under its title.
        settings.findViewById(R.id.app_setting_about_us).performClick();
        assertShowsPage(AboutUsFragment.class, "https://links.example/aboutus");
        settings.findViewById(R.id.app_setting_help).performClick();
        assertShowsPage(HelpFragment.class, "https://docs.example/help");
        settings.findViewById(R.id.app_setting_private).performClick();
        assertShowsPage(PrivateFragment.class, "https://www.vendor-site.example/policy/index.html");

        // Feedback: a bad mail address is refused, then the feedback reaches the stand-in.
        settings.findViewById(R.id.app_setting_feedback).performClick();
        View feedback = AppRun.top(main, FeedBackFragment.class).getView();
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("The siren is loud");
        ((EditText) feedback.findViewById(R.id.feedback_email_edittext)).setText("amy-at-example");
        feedback.findViewById(R.id.feedback_send_btn_layout).performClick();
        AppRun.idle();
        assertEquals(main.getString(R.string.invalid_email_address), AppRun.dialogText());
        ((EditText) feedback.findViewById(R.id.feedback_email_edittext)).setText("amy@example.com");
        // Feedback that the cloud refuses is reported as failed, not as sent.
        String feedbackPath = "/feedback/new/YOUR_APP_ID";
        com.syvazo.standin.CloudStandIn.Handler keeps = StartedApplication.cloud.handler(feedbackPath);
        StartedApplication.cloud.on(feedbackPath, true, call -> {
            throw new com.syvazo.standin.CloudStandIn.Failure(-1, "refused");
        });
        feedback.findViewById(R.id.feedback_send_btn_layout).performClick();
        AppRun.waitFor(() -> StringUtils.s(main.getString(R.string.failed_try_again)).equals(AppRun.dialogText()));
        StartedApplication.cloud.on(feedbackPath, true, keeps);
        feedback.findViewById(R.id.feedback_send_btn_layout).performClick();
        AppRun.waitFor(() -> StartedApplication.cloud.users().get("set-amy").has("feedback"));
        AppRun.waitFor(() -> StringUtils.s(main.getString(R.string.feedback_send_success)).equals(AppRun.dialogText()));
        String contents = StartedApplication.cloud.users().get("set-amy").optJSONArray("feedback").optJSONObject(0).optString("contents");
        assertTrue(contents.startsWith("The siren is loud"));

        // Ads: the two of the stand-in in the pager.
        main.onBackPressed();
        AppRun.idle();
        settings.findViewById(R.id.app_setting_ad).performClick();
        ViewPager pager = AppRun.top(main, AdFragment.class).getView().findViewById(R.id.ad_viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        // Third-party services: the last row of the panel's settings shows their page.
        main.onBackPressed();
        AppRun.idle();
        AppRun.click(main.findViewById(R.id.device_management_add_layout).getRootView(),
                main.getString(R.string.device_managent_third_part_service));
        assertShowsPage(ThirdPartServiceFragment.class, "http://statics.example/tps/");

        // FAQ, opened by the user page's password ring: a question field takes the preset picked from its sheet.
        main.smoothToUser();
        AppRun.idle();
        AppRun.click(icon(main.getWindow().getDecorView(), R.drawable.btn_userpage_flay_nor));
        EditText question = AppRun.top(main, FAQFragment.class).getView().findViewById(R.id.faq_setting_first);
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle();
        main.getSupportFragmentManager().findFragmentByTag("actionSheet").getView().findViewById(1).performClick();
        assertEquals("我的生日", question.getText().toString());
    }

    /** The image view in the tree that shows the drawable, or null. */
    private static View icon(View view, int drawable) {
        return AppRun.find(view, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable);
    }

    private void assertShowsPage(Class<? extends Fragment> type, String url) {
        View screen = AppRun.top(main, type).getView();
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.setting_webview)).getLastLoadedUrl());
        main.onBackPressed();
        AppRun.idle();
    }

    /** Signs in and opens the app settings page; returns the window's view. */
    private View openAppSettings(String uid, String deviceid) {
        main = AppRun.startSignedIn(uid, "secret1", deviceid);
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        AppRun.waitFor(() -> main.findViewById(R.id.app_setting_language) != null);
        return main.getWindow().getDecorView();
    }
}
