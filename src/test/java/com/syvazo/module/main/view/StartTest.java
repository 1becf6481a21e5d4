/*
 * Starts MainActivity with nothing stored and checks where it lands. The language map maps "Arm"
 * to itself. The main view pager has three pages with the middle one, index 1, selected.
 * LoginFragment is on top.
 */
package com.syvazo.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvazo.AppRun;
import com.syvazo.dinnet.R;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.util.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoUserStoredTheStartEndsOnTheLoginScreen() {
        MainActivity main = AppRun.start();

        assertEquals("Arm", LanguageManager.currentLangMap.get("Arm"));
        assertEquals(3, main.mMainViewpager.getAdapter().getCount());
        assertEquals(1, main.mMainViewpager.getCurrentItem());
        assertTrue(main.isFragmentInTop(LoginFragment.class.getSimpleName()));
    }
}
