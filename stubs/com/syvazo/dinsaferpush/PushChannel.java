/*
 * Stand-in for the push SDK: the channel a push came through.
 */
package com.syvazo.dinsaferpush;

public enum PushChannel {
    FCM, HMS, XIAOMI
}
