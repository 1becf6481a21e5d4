/*
 * Holds a status and a message, both set through chained setters that return this. Builder gives
 * an empty instance, and BuilderCancel gives one with status -1 and the message "cancel".
 */
package com.syvazo.c.response;

/**
 * The failure of a request as the screens get it: the cloud's status (0 when the request itself
 * failed) and a message.
 */
public class Response2 {

    /**
     * Status of a request that was cancelled.
     */
    public static final int STATUS_CANCEL = -1;

    /**
     * A plain int, so it reads 0 unless setStatus is called.
     */
    private int status;
    private String message;

    public static Response2 Builder() {
        return new Response2();
    }

    public static Response2 BuilderCancel() {
        return new Response2().setStatus(STATUS_CANCEL).setMessage("cancel");
    }

    public Response2 setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Response2 setMessage(String message) {
        this.message = message;
        return this;
    }
}
