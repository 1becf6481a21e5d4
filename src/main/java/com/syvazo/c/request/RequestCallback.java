/*
 * Declares the request contract (execute, cancel) and the generic Listener that receives a result,
 * a failure or a cancel.
 */
package com.syvazo.c.request;

import com.syvazo.c.response.Response2;

/**
 * A request that a presenter starts and may cancel; its outcome goes to a Listener.
 */
public interface RequestCallback {

    void execute();

    void cancel();

    /**
     * Receives the outcome of a request: its result, its failure as a Response2, or its cancel.
     */
    interface Listener<T> {

        void onRequsetSuccess(T t);

        void onRequestFailed(Response2 response);

        void onCancel();
    }
}
