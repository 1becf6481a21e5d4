/*
 * Runs login and password-reset requests. Each shows progress and executes an ActionRunner built
 * on the inherited callback, so results reach the view through BasePresenter.
 */
package com.syvazo.d.mvp.device;

import com.syvazo.c.request.RequestCallback;
import com.syvazo.c.request.action.ActionRunner;
import com.syvazo.d.mvp.base.BasePresenter;
import com.syvazo.request.ForgetPasswordTask;
import com.syvazo.request.LoginTask;

public class LoginPresenter extends BasePresenter {

    /**
     * Only the latest request is kept. toCacelAllRequset cancels that one, and does nothing if no
     * request has started.
     */
    RequestCallback currentRequest;

    public LoginPresenter(ResultListener view) {
        super(view);
    }

    public void toCacelAllRequset() {
        if (currentRequest != null) {
            currentRequest.cancel();
        }
    }

    public void toLogin(String email, String psd) {
        view.showProgress();
        currentRequest = new ActionRunner(LoginTask.Builder(callback).setUid(email).setPassword(psd));
        currentRequest.execute();
    }



    public void toForgetPassword(String email) {
        view.showProgress();
        currentRequest = new ActionRunner(ForgetPasswordTask.Builder(callback).setUid(email));
        currentRequest.execute();
    }


}
