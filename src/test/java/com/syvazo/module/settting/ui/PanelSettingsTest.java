package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: the panel's settings, read from the panel, changed through the app's commands and shown
 * again after reload.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelSettingsTest {

    private MainActivity main;

    @Test
    public void settingsAreReadChangedAndShownAgainAfterReload() {
        JSONObject panel = openSettings("sam", "panel-sam");
        JSONObject advanced = panel.optJSONObject("settings").optJSONObject("advanced_setting");
        click(main.getWindow().getDecorView(), "More");
        AdvancedSettingFragment more = top(AdvancedSettingFragment.class);

        // Exit delay: 30 s from the panel, set to 1 min 30 s, and so again after reload.
        TimePicker2 delay = openExitDelay(more);
        assertEquals("30s", delay.timerPickerSeconds.getSelectedText());
        delay.timerPickerMin.setDefault(1);
        delay.toSave();
        AppRun.waitFor(() -> advanced.optInt("exitdelay") == 90);
        assertEquals("1min", openExitDelay(more).timerPickerMin.getSelectedText());
        top(TimePicker2.class).toClose();

        // Siren time: 3 min from the panel, set to 5 min.
        more.getView().findViewById(R.id.advanced_setting_sos_time).performClick();
        TimePicker siren = top(TimePicker.class);
        assertEquals("3min", siren.timerPicker.getSelectedText());
        siren.timerPicker.setDefault(3);
        siren.toSave();
        AppRun.waitFor(() -> advanced.optInt("sirenduration") == 5);

        // Panel password: typed twice, sent to the panel.
        more.getView().findViewById(R.id.advanced_setting_change_password).performClick();
        typePassword("1234");
        typePassword("1234");
        AppRun.waitFor(() -> "1234".equals(panel.optString("password")));
    }

    @Test
    public void anOutOfRangeDelayAnEmptyPanelPasswordAndAnEmptySiaAccountAreRefused() {
        JSONObject panel = openSettings("sue", "panel-sue");
        click(main.getWindow().getDecorView(), "More");
        AdvancedSettingFragment more = top(AdvancedSettingFragment.class);

        TimePicker2 delay = openExitDelay(more);
        delay.timerPickerMin.setDefault(9);
        delay.toSave();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(30, panel.optJSONObject("settings").optJSONObject("advanced_setting").optInt("exitdelay"));

        more.getView().findViewById(R.id.advanced_setting_change_password).performClick();
        typePassword("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0000", panel.optString("password"));
        ShadowDialog.getLatestDialog().dismiss();
        more.toClose();

        click(main.getWindow().getDecorView(), "Device management safe label");
        click(main.getWindow().getDecorView(), "Advanced setting cms");
        CmsFragment cms = top(CmsFragment.class);
        AppRun.waitFor(() -> cms.getChildFragmentManager().getFragments().size() > 0);
        SiaProtocolFragment sia = (SiaProtocolFragment) cms.getChildFragmentManager().getFragments().get(0);
        sia.mPrimaryIpAddress.setText("10.0.0.2");
        sia.mPrimaryPort.setText("7000");
        cms.toSave();
        AppRun.idle();
        assertEquals(0, panel.optJSONArray("cms").optJSONObject(0).optJSONObject("info").length());
        sia.mAccountNumber.setText("1234");
        cms.toSave();
        AppRun.waitFor(() -> "1234".equals(panel.optJSONArray("cms").optJSONObject(0).optJSONObject("info").optString("account_number")));
    }

    private JSONObject openSettings(String uid, String deviceid) {
        main = AppRun.startSignedIn(uid, "secret1", deviceid);
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();
        return StartedApplication.cloud.panel(deviceid);
    }

    private TimePicker2 openExitDelay(AdvancedSettingFragment more) {
        more.getView().findViewById(R.id.advanced_setting_exit_delay).performClick();
        return top(TimePicker2.class);
    }

    /** Types into the open password dialog and presses its OK. */
    private void typePassword(String password) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridPasswordView input = dialog.findViewById(R.id.password_dialog_input);
        input.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(password, 1);
        dialog.findViewById(R.id.alert_dialog_ok).performClick();
        AppRun.idle();
    }

    private <T> T top(Class<T> type) {
        AppRun.waitFor(() -> main.isFragmentInTop(type.getSimpleName()));
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Clicks the shown row that holds the text. */
    static void click(View root, String text) {
        AppRun.waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
