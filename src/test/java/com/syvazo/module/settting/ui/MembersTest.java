package com.syvazo.module.settting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;

import com.syvazo.AppRun;
import com.syvazo.StartedApplication;
import com.syvazo.dinnet.R;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: sharing the panel as a QR of the code the cloud gives, and binding the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    @Test
    public void sharingShowsTheCloudsCodeAsQrAndBindingRenamesTheAccount() {
        MainActivity main = AppRun.startSignedIn("max", "secret1", "panel-max");
        JSONObject panel = StartedApplication.cloud.panel("panel-max");
        main.findViewById(R.id.main_bar_settting).performClick();
        AppRun.idle();

        PanelSettingsTest.click(main.getWindow().getDecorView(), "Device managent share device");
        PanelSettingsTest.click(main.getWindow().getDecorView(), "Change permission user");
        AppRun.waitFor(() -> main.isFragmentInTop(ShareQR.class.getSimpleName()));
        ShareQR share = (ShareQR) main.getSupportFragmentManager().findFragmentByTag("ShareQR");
        AppRun.waitFor(() -> share.shareQrImageview.getDrawable() instanceof BitmapDrawable);
        String code = panel.optJSONObject("sharecodes").keys().next();
        assertEquals(20, panel.optJSONObject("sharecodes").optInt(code));
        share.toClose();

        main.findViewById(R.id.user_zone_name).performClick();
        AppRun.waitFor(() -> main.isFragmentInTop(BindAccountFragment.class.getSimpleName()));
        BindAccountFragment bind = (BindAccountFragment) main.getSupportFragmentManager().findFragmentByTag("BindAccountFragment");
        bind.toBind();
        bind.bindAccountUserName.setText("maxine");
        bind.bindAccountPassword.setText("secret2");
        bind.bindAccountComfirmPassword.setText("secret2");
        bind.toConfirm();
        AppRun.waitFor(() -> "maxine".equals(CommonDataUtil.getInstance().getUser().getResult().getUid()));
        assertNotNull(StartedApplication.cloud.users().get("maxine"));
        assertEquals(30, panel.optJSONObject("members").optInt("maxine"));
    }
}
