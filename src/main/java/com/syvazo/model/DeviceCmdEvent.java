/*
 * Carries a command type that is fixed at construction and an optional message id that stays null
 * until setMessageid is called.
 */
package com.syvazo.model;

/**
 * Asks the main screen to send a command (TASK_ARM, TASK_DISARM...) to the panel; a message id
 * set here is used for the task, else the main screen makes one.
 */
public class DeviceCmdEvent {
    private String type;
    private String messageid;

    public DeviceCmdEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getMessageid() {
        return messageid;
    }

    /**
     * Call this before the event is posted, because the id is read when the task is made.
     */
    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }
}
