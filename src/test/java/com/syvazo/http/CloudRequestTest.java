/*
 * Checks ServerApi against StartedApplication.cloud under Robolectric, in two tests. The first
 * sends a very long mixed-script account name through login and reads it back from the decoded
 * LoginResponse. The second stores a token the cloud treats as expired, then records which
 * EventBus events two failing calls post. The test object is itself the subscriber: onLoginAgain
 * and onLogout add event classes to posted in the order they arrive.
 */
package com.syvazo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.syvazo.StartedApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.model.LoginAgainEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.LogoutEvent;
import com.syvazo.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudRequestTest {

    /**
     * Holds event classes in the order the bus delivered them. The final assertion compares the
     * whole list, so an extra or duplicate event fails the test.
     */
    private final List<Class<?>> posted = new ArrayList<>();

    @Subscribe
    public void onLoginAgain(LoginAgainEvent event) {
        posted.add(event.getClass());
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        posted.add(event.getClass());
    }

    /**
     * The account name goes out ciphered (getSC) and comes back in the cloud's result, compressed
     * and ciphered (getReverSC): long enough for several Snappy blocks, with multi-byte UTF-8.
     */
    @Test
    public void aRequestThroughServerApiComesBackDecodedWhateverTheText() throws Exception {
        StringBuilder uid = new StringBuilder("req-");
        // Each of the 5000 rounds adds 11 chars (the emoji is a surrogate pair) and 16 UTF-8
        // bytes. That is 9 for "Tür 门 ", 1 for the digit and 6 for " 🔒;", so about 80,000 bytes in
        // all.
        for (int i = 0; i < 5000; i++) {
            uid.append("Tür 门 ").append(i % 7).append(" 🔒;");
        }
        // The user must own a panel, because the assertions read the first device's name from the
        // login result.
        StartedApplication.cloud.addUser(uid.toString(), "secret7", null, null);
        StartedApplication.cloud.addPanel(uid.toString(), "panel-ida", "Ida's home");

        LoginResponse answer = ServerApi.getApi().login(uid.toString(), "secret7").execute().body();

        assertEquals(1, answer.getStatus());
        assertEquals(uid.toString(), answer.getResult().getUid());
        assertEquals("Ida's home", answer.getResult().getDevice().get(0).getName());
    }

    @Test
    public void anExpiredSessionAsksToSignInAgainForHomeDataAndToSignOutOtherwise() {
        SharedPrefs.Put("token", "expired-token");
        // Registration wraps only the two calls. The unregister in finally keeps a failed
        // assertion from leaving this test on the default bus.
        EventBus.getDefault().register(this);
        try {
            // Home data is expected to post LoginAgainEvent and still throw NetWorkException to
            // the caller. The user data call posts LogoutEvent instead.
            assertThrows(NetWorkException.class, () -> ServerApi.getApi().getMultiDataCall("panel-x", 10, 20).execute());
            assertThrows(NetWorkException.class, () -> ServerApi.getApi().getUserDataCall().execute());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // List.of fixes the order, so the event from the first call must come before the one from
        // the second.
        assertEquals(List.of(LoginAgainEvent.class, LogoutEvent.class), posted);
    }
}
