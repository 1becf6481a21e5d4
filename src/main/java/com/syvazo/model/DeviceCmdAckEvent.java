/*
 * The command type, status and message id are fixed at construction, and the reslut text can be
 * attached afterwards through setReslut.
 */
package com.syvazo.model;

/**
 * The panel's acknowledgement of a command (arm, disarm, home arm), before its result.
 */
public class DeviceCmdAckEvent {
    private String cmdType;
    private int status;
    /**
     * The message id lets a receiver match this acknowledgement to the command it answers.
     */
    private String messageId;
    private String reslut;

    public DeviceCmdAckEvent(String cmdType, int status, String messageId) {
        this.cmdType = cmdType;
        this.status = status;
        this.messageId = messageId;
    }

    public String getCmdType() {
        return cmdType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setReslut(String reslut) {
        this.reslut = reslut;
    }
}
