/*
 * Adapts the RxJava 1 Subscriber callbacks to a success and failure pair that carries a status
 * code.
 */
package com.syvazo.http;

import rx.Subscriber;

/**
 * Subscriber for the Observable calls of ServerApi. A body arrives only when the cloud answered
 * Status 1 (JsonResponseConverter turns any other status into a NetWorkException), so onSuccess
 * gets 1; onFailure gets the cloud's status and message, or 0 and the error's message when the
 * request itself failed.
 */
public abstract class HttpCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(int statusCode, T response);

    public abstract void onFailure(int statusCode, String error, T response);

    @Override
    public void onNext(T t) {
        // Each emitted item is reported as a success, so an Observable that emits several items
        // calls onSuccess once for each.
        onSuccess(1, t);
    }

    @Override
    public void onError(Throwable e) {
        // The third argument is always null here, because an error never comes with a decoded
        // body.
        if (e instanceof NetWorkException) {
            onFailure(((NetWorkException) e).getStatus(), ((NetWorkException) e).getMsgDes(), null);
        } else {
            onFailure(0, e.getMessage(), null);
        }
    }

    /**
     * Completion needs no action, since every result arrives through onNext or onError.
     */
    @Override
    public void onCompleted() {
    }
}
