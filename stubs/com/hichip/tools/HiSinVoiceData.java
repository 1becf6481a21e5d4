/*
 * Stand-in for the HiChip camera SDK's sound pairing, which plays the network name and password
 * as tones for a camera in pairing mode to hear. No camera listens here, so nothing is played.
 */
package com.hichip.tools;

import android.content.Context;

public class HiSinVoiceData {

    public HiSinVoiceData(Context context) {
    }

    public void setValue(String ssid, String password) {
    }

    public void startSinVoice() {
    }

    public void stopSinVoice() {
    }
}
