package com.syvazo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvazo.AppRun;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.util.CommonDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signsInWithAccountAndPasswordAndShowsTheUsersPanel() {
        MainActivity main = AppRun.startSignedIn("ann", "secret1", "panel-ann");

        assertEquals("ann", CommonDataUtil.getInstance().getUser().getResult().getUid());
        assertEquals("panel-ann", CommonDataUtil.getInstance().getCurrentDeviceId());
        assertTrue(!main.isFragmentInTop(LoginFragment.class.getSimpleName()));
    }
}
