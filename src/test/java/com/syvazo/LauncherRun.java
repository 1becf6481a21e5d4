/*
 * Sets up the launcher under the application class from the manifest and checks nothing, so it
 * passes only if start-up returns.
 */
package com.syvazo;

import com.syvazo.module.spash.SpashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): runs the app the way Android does, with the manifest's
 * application and the launcher. It is not part of the test suite: an unsigned build is refused at
 * the signature check in SyvaZoApplication.onCreate, which ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SyvaZoApplication.class)
public class LauncherRun {

    @Test
    public void start() {
        // setup drives the splash through create, start and resume.
        Robolectric.buildActivity(SpashActivity.class).setup();
    }
}
