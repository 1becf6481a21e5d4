/*
 * The command type, status and message id are fixed at construction, while the decoded result text
 * is attached afterwards with setReslut and stays null until then.
 */
package com.syvazo.model;

/**
 * The result of a command the panel has run, as pushed over the web socket: the Cmd, Status and
 * MessageId of the message and its decoded Result text.
 */
public class DeviceResultEvent {
    private String cmdType;
    /**
     * Kept as the raw int status of the message; this class does not interpret its codes.
     */
    private int status;
    private String messageId;
    private String reslut;

    public DeviceResultEvent(String cmdType, int status, String messageId) {
        this.cmdType = cmdType;
        this.status = status;
        this.messageId = messageId;
    }

    public String getCmdType() {
        return cmdType;
    }

    public int getStatus() {
        return status;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getReslut() {
        return reslut;
    }

    public void setReslut(String reslut) {
        this.reslut = reslut;
    }
}
