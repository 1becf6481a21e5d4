/*
 * Routes the outcome of each network request to a view. Subclasses hand the shared callback to
 * their request builders, and each outcome goes to the listener passed at construction until
 * unBind clears it.
 */
package com.syvazo.d.mvp.base;

import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.response.Response2;
import com.syvazo.d.callback.ResultCallback;

public class BasePresenter<T> implements ResultCallback {

    public BasePresenter(ResultListener view) {
        this.view = view;
    }

    public ResultCallback.ResultListener view;

    /**
     * Each handler returns early when view is null, so results that arrive after unBind are
     * dropped. Success and failure hide the progress indicator before reporting.
     */
    public RequestCallback.Listener callback = new RequestCallback.Listener<T>() {
        @Override
        public void onRequsetSuccess(T t) {
            if (view == null) return;
            view.hideProgress();
            view.onRequestSuccess(t);
        }

        @Override
        public void onRequestFailed(Response2 response) {
            if (view == null) return;
            view.hideProgress();
            view.showError(response);
        }

        @Override
        public void onCancel() {
            if (view == null) return;
            view.showError(Response2.BuilderCancel());
        }
    };

    /**
     * After unBind the view is null, so any callback that arrives later is ignored and does not
     * touch the view.
     */
    public void unBind() {
        view = null;
    }
}
