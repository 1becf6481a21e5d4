/*
 * Unchecked exception that carries a server status code and a message text; the status stays 0
 * when none is given.
 */
package com.syvazo.plugin.widget.net;

public class NetWorkException extends RuntimeException {

    public NetWorkException() {
    }

    public NetWorkException(String msgDes) {
        super(msgDes);
        this.msgDes = msgDes;
    }

    /**
     * Does not pass msgDes to super, so getMessage() returns null; read the text through
     * getMsgDes.
     */
    public NetWorkException(int status, String msgDes) {
        this.status = status;
        this.msgDes = msgDes;
    }

    private int status;
    private String msgDes;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgDes() {
        return msgDes;
    }
}
