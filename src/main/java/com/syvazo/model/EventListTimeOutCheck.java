/*
 * Keeps the list it was given by reference, so the sender and every receiver share one list
 * object.
 */
package com.syvazo.model;

import java.util.List;

/**
 * Lists the message ids of the command tasks that timed out without an answer.
 */
public class EventListTimeOutCheck {
    private List<String> messageIdList;

    public EventListTimeOutCheck(List<String> messageIdList) {
        this.messageIdList = messageIdList;
    }

    public List<String> getMessageIdList() {
        return messageIdList;
    }
}
