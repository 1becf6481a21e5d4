/*
 * Reports how loading ended with two flags that are set once in the constructor and never change
 * afterwards.
 */
package com.syvazo.model;

/**
 * Posted when loading the panel's data ends. needLogin is true when the cloud asked to sign in
 * again (status -24).
 */
public class GetAllDataEvent {
    private boolean success;
    private boolean needLogin;

    public GetAllDataEvent(boolean success, boolean needLogin) {
        this.success = success;
        this.needLogin = needLogin;
    }

    public boolean isSuccess() {
        return success;
    }
}
