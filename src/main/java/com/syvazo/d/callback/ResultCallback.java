/*
 * Declares no methods itself; it only nests ResultListener, which adds a typed success callback to
 * the MvpView contract.
 */
package com.syvazo.d.callback;

import com.syvazo.d.mvp.view.MvpView;

/**
 * Implemented by presenters, whose screens are ResultListeners.
 */
public interface ResultCallback {

    /**
     * A screen driven by a presenter: besides progress and errors it gets the request's result.
     */
    interface ResultListener<T> extends MvpView {

        void onRequestSuccess(T t);
    }
}
