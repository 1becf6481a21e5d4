/*
 * Forwards a task's three outcomes (success, failure and cancel) to the listener given at
 * construction. Each forward is skipped when that listener is null, so subclasses can call them
 * without checking.
 */
package com.syvazo.c.callback;

import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;

/**
 * Base of the request tasks: hands the task's outcome to its listener, when it has one.
 */
public abstract class SafeCallback {

    private final RequestCallback.Listener listener;

    public SafeCallback(RequestCallback.Listener listener) {
        this.listener = listener;
    }

    /**
     * The listener is held as a raw Listener, so the result goes through as an Object with no type
     * check.
     */
    @SuppressWarnings("unchecked")
    public void onRequsetSuccess(Object result) {
        if (listener != null) {
            listener.onRequsetSuccess(result);
        }
    }

    public void onRequestFailed(Response2 response) {
        if (listener != null) {
            listener.onRequestFailed(response);
        }
    }

    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
