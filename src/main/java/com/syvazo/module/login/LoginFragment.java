/*
 * A sign-in screen that takes a name and a password, with links to phone login and to the
 * forgotten-password flow. initData attaches text watchers, sets the labels, creates the presenter
 * and restores remembered credentials. The sign-in tap sends both fields through LoginPresenter,
 * and the result arrives in onRequestSuccess or showError. On success the uid goes to
 * CommonDataUtil, and the remembered credentials are saved or deleted according to the checkbox.
 * The screen then goes home if the reply lists devices, or simply closes; the watchers, toLogin
 * and the result callbacks all share the sign-in button's enabled state.
 */
package com.syvazo.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.c.response.Response2;
import com.syvazo.d.callback.ResultCallback;
import com.syvazo.d.mvp.device.LoginPresenter;
import com.syvazo.dinnet.R;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements ResultCallback.ResultListener<LoginResponse> {

    /**
     * Returned by ButterKnife.bind and released last in onDestroyView.
     */
    private Unbinder unbinder;
    private LoginPresenter presenter;

    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    LocalTextView commonBarBack;
    @BindView(R.id.phone_login)
    LocalCustomButton phoneLogin;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_name)
    EditText loginName;
    @BindView(R.id.login_pass)
    NumberEditText loginPass;
    @BindView(R.id.login_pass_icon)
    ImageView loginPassIcon;
    @BindView(R.id.login_pass_layout)
    RelativeLayout loginPassLayout;
    @BindView(R.id.login_sign_in)
    LocalCustomButton loginSignIn;
    @BindView(R.id.login_forgot_pass)
    LocalTextView loginForgotPass;
    @BindView(R.id.login_or_text)
    LocalTextView loginOrText;
    @BindView(R.id.common_background)
    RelativeLayout commonBackground;
    /**
     * If checked when login succeeds, the name and password are saved to prefill the next visit;
     * if unchecked, they are deleted.
     */
    @BindView(R.id.login_remember)
    CheckBox loginRemember;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.login_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // Both watchers apply the same rule: sign-in is enabled only when neither field is empty.
        // For example, name "a" with an empty password leaves it disabled.
        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(loginName.getText()) && !TextUtils.isEmpty(loginPass.getText())) {
                    loginSignIn.setEnabled(true);
                } else {
                    loginSignIn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        loginPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(loginName.getText()) && !TextUtils.isEmpty(loginPass.getText())) {
                    loginSignIn.setEnabled(true);
                } else {
                    loginSignIn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commonBarBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        loginSignIn.setLocalText(getResources().getString(com.rinfon.bridge.R.string.login_sign_in));
        loginOrText.setLocalText(getResources().getString(com.rinfon.bridge.R.string.login_or));
        // Disabled before the saved credentials are restored. The watchers are already attached,
        // so the setText calls below re-enable it when both restored values are non-empty.
        loginSignIn.setEnabled(false);
        loginForgotPass.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_password_forgot));
        loginPass.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.login_pass_hint)));
        loginName.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.login_name_hint)));
        phoneLogin.setLocalText(getResources().getString(com.rinfon.bridge.R.string.phone_login));
        loginRemember.setText(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.remember_password)));
        // The field starts masked. toChangePassShow compares against this exact flag combination
        // to decide which way to switch.
        loginPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginPassIcon.setImageResource(R.drawable.btn_userpage_notshow);
        presenter = new LoginPresenter(this);
        // The presence of remember_uid alone decides whether to restore. The password is read with
        // SGet, the counterpart of the SPut used when saving it.
        if (SharedPrefs.Exists("remember_uid")) {
            loginRemember.setChecked(true);
            loginName.setText(SharedPrefs.Str("remember_uid"));
            loginPass.setText(SharedPrefs.SGet("remember_password"));
        }
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @OnClick(R.id.phone_login)
    public void toPhoneLogin() {
        // The phone login screen is added before this screen removes itself.
        getMainActivity().addCommonFragment(PhoneLoginFragment.newInstance());
        close();
    }

    @OnClick(R.id.login_sign_in)
    public void toLogin() {
        // Disabling first blocks a second tap while a request is running. The button is re-enabled
        // on invalid input here, in showError, and at the end of onRequestSuccess.
        loginSignIn.setEnabled(false);
        if (!isInputValid()) {
            loginSignIn.setEnabled(true);
            return;
        }
        presenter.toLogin(loginName.getText().toString(), loginPass.getText().toString());
    }

    /**
     * Repeats the watcher's check at tap time and returns false if either field is empty.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(loginName.getText().toString())) {
            return false;
        } else if (TextUtils.isEmpty(loginPass.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.login_forgot_pass)
    public void toForgetPass() {
        getDelegateActivity().addCommonFragment(ForgetPasswordFragment.newInstance());
    }

    @OnClick(R.id.login_pass_icon)
    public void toChangePassShow() {
        // Any input type other than the masked text password one counts as visible, so a tap from
        // that state switches back to masked.
        if (loginPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            loginPassIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            loginPass.setInputType(InputType.TYPE_CLASS_TEXT);
            // Once the input type has changed, the cursor is placed after the last character.
            loginPass.setSelection(loginPass.getText().length());
        } else {
            loginPassIcon.setImageResource(R.drawable.btn_userpage_notshow);
            loginPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            loginPass.setSelection(loginPass.getText().length());
        }
    }

    @OnClick(R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled and the presenter released before the views are unbound.
        super.onDestroyView();
        presenter.toCacelAllRequset();
        presenter.unBind();
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        showLoadingFragment(0,getResources().getString(com.rinfon.bridge.R.string.loging_hint));
    }

    @Override
    public void hideProgress() {
        closeLoadingFragment();
    }

    @Override
    public void showError(Response2 errorResponse) {
        closeLoadingFragment();
        showErrorToast();
        // Re-enables sign-in so the user can retry after a failed request.
        loginSignIn.setEnabled(true);
    }

    @Override
    public void onRequestSuccess(LoginResponse t) {
        // Runs before any other success handling, using the uid taken from the reply.
        CommonDataUtil.getInstance().setAlias(t.getResult().getUid());
        if (loginRemember.isChecked()) {
            SharedPrefs.Put("remember_uid", loginName.getText().toString());
            // The password is trimmed before it is saved, while the name is saved as typed.
            SharedPrefs.SPut("remember_password", loginPass.getText().toString().trim());
        } else {
            // When the box is unchecked, both the name-login keys and the phone-login keys are
            // cleared.
            SharedPrefs.Delete("remember_uid");
            SharedPrefs.Delete("remember_password");
            SharedPrefs.Delete("remember_phone");
            SharedPrefs.Delete("remember_phone_zone");
            SharedPrefs.Delete("remember_password");
        }
        // A reply with at least one device leads to the home flow. A null or empty list closes the
        // loading overlay and this screen instead.
        if (t.getResult().getDevice() != null && t.getResult().getDevice().size() > 0) {
            getDelegateActivity().removeAllCommonFragment();
            showLoadingFragment(0,getResources().getString(com.rinfon.bridge.R.string.loging_hint));
            // Selects the first device as current before the device-list event is posted and the
            // data reload starts.
            SharedPrefs.Put("current_device", 0);
            EventBus.getDefault().post(new UserDeviceListChangeEvent());
            CommonDataUtil.getInstance().getAllData();
            getMainActivity().smoothToHome();
        } else {
            closeLoadingFragment();
            removeSelf();
        }
        // Runs on both branches, so the button works again if this screen is still shown.
        loginSignIn.setEnabled(true);
    }
}
