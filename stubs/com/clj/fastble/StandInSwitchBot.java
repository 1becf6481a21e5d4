/*
 * Stand-in for the FastBle SDK: a SwitchBot button pusher in memory. It advertises its mode and
 * state in the second byte of its service data (bit 7 set: switch mode, bit 6 set: off) and
 * answers the commands 0x57 0x01 xx (press / on / off) and 0x57 0x03 0x64 xx (mode) with 0x01,
 * or with 0x05 for a command it does not know.
 */
package com.clj.fastble;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

class StandInSwitchBot extends StandInPeripheral {

    static final UUID SERVICE = UUID.fromString("cba20d00-224d-11e6-9fb8-0002a5d5c51b");

    private boolean on;
    private boolean switchMode;

    StandInSwitchBot(String mac) {
        super(SERVICE, mac);
    }

    @Override
    String name() {
        return "WoHand";
    }

    @Override
    byte[] serviceData() {
        int state = (switchMode ? 0x80 : 0) | (on ? 0 : 0x40);
        return new byte[]{'H', (byte) state, 100};
    }

    @Override
    List<byte[]> answer(byte[] written) {
        byte result = 1;
        if (written.length == 3 && written[0] == 0x57 && written[1] == 0x01) {
            // 0x00 is a single press, which leaves the state as it is
            if (written[2] != 0x00) {
                on = written[2] == 0x01;
            }
        } else if (written.length == 4 && written[0] == 0x57 && written[1] == 0x03 && written[2] == 0x64) {
            switchMode = written[3] == 0x10;
        } else {
            result = 5;
        }
        return Collections.singletonList(new byte[]{result});
    }
}
