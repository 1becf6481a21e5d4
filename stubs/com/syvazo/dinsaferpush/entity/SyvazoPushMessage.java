/*
 * Stand-in for the push SDK: a pushed message or notification with its title, description,
 * extra data and the channel it came through.
 */
package com.syvazo.dinsaferpush.entity;

import com.syvazo.dinsaferpush.PushChannel;

import java.util.Map;

public class SyvazoPushMessage {

    private final PushChannel pushChannel;
    private final String title;
    private final String description;
    private final Map<String, Object> extra;

    public SyvazoPushMessage(PushChannel pushChannel, String title, String description, Map<String, Object> extra) {
        this.pushChannel = pushChannel;
        this.title = title;
        this.description = description;
        this.extra = extra;
    }

    public PushChannel getPushChannel() {
        return pushChannel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "SyvazoPushMessage{pushChannel=" + pushChannel + ", title='" + title + "', description='"
                + description + "', extra=" + extra + "}";
    }
}
