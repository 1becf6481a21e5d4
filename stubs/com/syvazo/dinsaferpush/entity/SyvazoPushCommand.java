/*
 * Stand-in for the push SDK: a command from the push service (e.g. a new token) and the channel
 * it came through.
 */
package com.syvazo.dinsaferpush.entity;

import com.syvazo.dinsaferpush.PushChannel;

public class SyvazoPushCommand {

    private final String command;
    private final PushChannel pushChannel;

    public SyvazoPushCommand(String command, PushChannel pushChannel) {
        this.command = command;
        this.pushChannel = pushChannel;
    }

    @Override
    public String toString() {
        return "SyvazoPushCommand{command='" + command + "', pushChannel=" + pushChannel + "}";
    }
}
