/*
 * Declares the progress and error display hooks a view must implement.
 */
package com.syvazo.d.mvp.view;

import com.syvazo.c.response.Response2;

public interface MvpView {
    void showProgress();

    void hideProgress();

    void showError(Response2 error);
}
