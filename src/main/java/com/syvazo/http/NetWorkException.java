/*
 * Unchecked exception carrying a server status and error text. The status stays 0 unless set, and
 * the two-argument constructor leaves getMessage() null, so callers read the text through
 * getMsgDes.
 */
package com.syvazo.http;

public class NetWorkException extends RuntimeException {
    private int status;
    private String errorMessage;

    public NetWorkException() {
        super();
    }

    public NetWorkException(String message) {
        super(message);
        this.errorMessage = message;
    }

    public NetWorkException(int status, String message) {
        this.status = status;
        this.errorMessage = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgDes() {
        return errorMessage;
    }

}
