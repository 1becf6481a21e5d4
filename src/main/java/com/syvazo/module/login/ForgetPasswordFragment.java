/*
 * Lets the user type the account whose password was forgotten and asks LoginPresenter to look it
 * up. onCreateView binds the layout, and then initData sets the labels and creates the presenter.
 * The Next tap starts the request, and the presenter reports back through the ResultListener
 * methods below. On success with a non-empty key, the flow moves on to ForgetPassConfirmFragment
 * with the typed account, the key and the phone from the reply.
 */
package com.syvazo.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.c.response.Response2;
import com.syvazo.d.callback.ResultCallback;
import com.syvazo.d.mvp.device.LoginPresenter;
import com.syvazo.model.ForgetPasswordEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

public class ForgetPasswordFragment extends BaseFragment implements ResultCallback.ResultListener<ForgetPasswordEntry> {

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created in initData with this fragment as the listener, then cancelled and unbound in
     * onDestroyView.
     */
    private LoginPresenter presenter;
    @BindView(R.id.common_bar_back)
    LocalTextView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.forget_password)
    EditText forgetPassword;
    @BindView(com.syvazo.dinnet.R.id.forget_password_next)
    LocalCustomButton forgetPasswordNext;

    public ForgetPasswordFragment() {
    }

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.forget_password_layout, container, false);
        // Binding must come before initData, because initData writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarBack.setLocalText(getResources().getString(R.string.Back));
        forgetPasswordNext.setLocalText(getResources().getString(R.string.Next));
        forgetPassword.setHint(StringUtils.s(getResources().getString(R.string.forget_password_hint)));
        presenter = new LoginPresenter(this);
    }

    @OnClick(com.syvazo.dinnet.R.id.forget_password_next)
    public void toNext() {
        // An empty field sends no request at all.
        if (!TextUtils.isEmpty(forgetPassword.getText())) {
            presenter.toForgetPassword(forgetPassword.getText().toString());
        }
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @OnClick(com.syvazo.dinnet.R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The presenter is stopped after the views are unbound. It is created in initData, so it
        // is set here once onCreateView has run.
        presenter.toCacelAllRequset();
        presenter.unBind();
    }

    @Override
    public void onRequestSuccess(ForgetPasswordEntry t) {
        // A null reply is ignored. An empty key shows the user_not_bind_phone message instead of
        // moving on.
        if (t != null) {
            if (!TextUtils.isEmpty(t.getResult().getKey())) {
                // The account is read again from the field when the reply arrives, so any edit
                // made while waiting is what gets passed on.
                getDelegateActivity().addCommonFragment(ForgetPassConfirmFragment.newInstance(forgetPassword.getText().toString(), t.getResult().getKey(), t.getResult().getPhone()));
            } else {
                showToast(getResources().getString(R.string.user_not_bind_phone));
            }
        }
    }

    @Override
    public void showProgress() {
        showTimeOutLoadinFramgment();
    }

    @Override
    public void hideProgress() {
        closeLoadingFragment();
    }


    @Override
    public void showError(Response2 errorResponse) {
        closeLoadingFragment();
        showErrorToast();
    }
}
