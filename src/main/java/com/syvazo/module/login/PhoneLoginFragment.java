/*
 * Shows a phone-number login screen with a dial-code field, a phone field and a password field,
 * where the sign-in button is enabled only while all three hold text. onCreateView inflates and
 * binds the layout, then initData installs the listeners and text and creates a LoginPresenter
 * with this fragment as its listener. If a remembered phone exists, initData also refills the
 * fields. toLogin joins the dial code and phone into one account name for the presenter, which
 * reports back through showProgress, showError and onRequestSuccess. The zone picker returns its
 * choice through onResult, and onDestroyView cancels requests before unbinding.
 */
package com.syvazo.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.syvazo.dinnet.R;
import com.syvazo.c.response.Response2;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ChoosePhoneZoneFragment;
import com.syvazo.d.callback.ResultCallback;
import com.syvazo.d.mvp.device.LoginPresenter;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment implements ResultCallback.ResultListener<LoginResponse>,
        ChoosePhoneZoneFragment.IChoosePhoneZoneCallBack {
    @BindView(R.id.common_background)
    RelativeLayout commonBackground;
    @BindView(R.id.common_bar_back)
    LocalTextView commonBarBack;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_pass_icon)
    ImageView loginPassIcon;
    @BindView(R.id.login_sign_in)
    LocalCustomButton loginSignIn;
    @BindView(R.id.login_or_text)
    LocalTextView loginOrText;
    @BindView(R.id.other_login)
    LocalCustomButton otherLogin;
    @BindView(R.id.login_pass)
    NumberEditText loginPass;
    @BindView(R.id.login_forgot_pass)
    LocalTextView loginForgotPass;
    @BindView(R.id.login_pass_layout)
    RelativeLayout loginPassLayout;
    @BindView(R.id.login_remember)
    CheckBox loginRemember;
    @BindView(R.id.change_phone)
    EditText changePhone;
    @BindView(R.id.change_phone_zone)
    EditText changePhoneZone;
    @BindView(R.id.change_phone_icon)
    ImageView changePhoneIcon;
    @BindView(R.id.change_phone_zone_icon)
    ImageView changePhoneZoneIcon;
    @BindView(R.id.change_phone_line)
    View changePhoneLine;
    @BindView(R.id.change_phone_zone_line)
    View changePhoneZoneLine;
    @BindView(R.id.change_phone_zone_next)
    ImageView changePhoneZoneNext;
    @BindView(R.id.phone_zone_login_phone)
    RelativeLayout phoneZoneLoginPhone;
    @BindView(R.id.change_phone_choose_zone)
    RelativeLayout changePhoneChooseZone;

    /**
     * Created in initData and released in onDestroyView, which therefore depends on onCreateView
     * having run initData.
     */
    private LoginPresenter presenter;

    /**
     * Comes from ButterKnife.bind in onCreateView; after unbind() in onDestroyView the bound view
     * fields are cleared and must not be used.
     */
    private Unbinder unbinder;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.phone_login_layout, container, false);
        // Binding must happen before initData, because initData reads every bound field.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // Returning true consumes every touch, so the zone field never gets its default touch
        // handling; lifting the finger opens the zone picker instead of letting the user type.
        changePhoneZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toChoosePhoneZone();
                }


                return true;
            }
        });

        changePhoneZone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three watchers run this same check, so editing any field re-evaluates all
                // three. For example, with the zone "+86 China", a phone entered and the password
                // empty, the button is disabled.
                if (!TextUtils.isEmpty(changePhone.getText().toString()) && !TextUtils.isEmpty(loginPass.getText().toString()) && !TextUtils.isEmpty(changePhoneZone.getText().toString())) {
                    loginSignIn.setEnabled(true);
                } else {
                    loginSignIn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        changePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(changePhone.getText().toString()) && !TextUtils.isEmpty(loginPass.getText().toString()) && !TextUtils.isEmpty(changePhoneZone.getText().toString())) {
                    loginSignIn.setEnabled(true);
                } else {
                    loginSignIn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(changePhone.getText().toString()) && !TextUtils.isEmpty(loginPass.getText().toString()) && !TextUtils.isEmpty(changePhoneZone.getText().toString())) {
                    loginSignIn.setEnabled(true);
                } else {
                    loginSignIn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commonBarBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        loginSignIn.setLocalText(getResources().getString(com.rinfon.bridge.R.string.login_sign_in));
        loginOrText.setLocalText(getResources().getString(com.rinfon.bridge.R.string.login_or));
        // The button starts disabled; the watchers enable it once all three fields contain text.
        loginSignIn.setEnabled(false);
        loginForgotPass.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_password_forgot));
        loginPass.setHint(StringUtils.convert(getResources().getString(com.rinfon.bridge.R.string.login_pass_hint)));
        changePhone.setHint(StringUtils.convert(getResources().getString(com.rinfon.bridge.R.string.change_phone_hint)));
        changePhoneZone.setHint(StringUtils.convert(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint)));
        otherLogin.setLocalText(getResources().getString(com.rinfon.bridge.R.string.other_login));
        // The password starts hidden. toChangePassShow tests for exactly this flag combination to
        // decide which way to toggle.
        loginPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginPassIcon.setImageResource(R.drawable.btn_userpage_notshow);
        loginRemember.setText(StringUtils.convert(getResources().getString(com.rinfon.bridge.R.string.remember_password)));
        presenter = new LoginPresenter(this);

        // Only the presence of remember_phone selects this branch. The setText calls fire the
        // watchers, so the button becomes enabled when all three stored values are non-empty.
        if (SharedPrefs.Exists("remember_phone")) {
            loginRemember.setChecked(true);
            changePhone.setText(SharedPrefs.Str("remember_phone"));
            changePhoneZone.setText(SharedPrefs.Str("remember_phone_zone"));
            loginPass.setText(SharedPrefs.SGet("remember_password"));
        }
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @OnClick(R.id.other_login)
    public void toOtherLogin() {
        // Opens the other login screen first, then removes this fragment.
        getMainActivity().addCommonFragment(LoginFragment.newInstance());
        close();
    }

    @OnClick(R.id.login_sign_in)
    public void toLogin() {


        // The button is disabled so repeat taps cannot start a second request. It is re-enabled
        // here on invalid input, in showError, or at the end of onRequestSuccess.
        loginSignIn.setEnabled(false);
        if (!isInputValid()) {
            loginSignIn.setEnabled(true);
            return;
        }
        // the account name is the zone code followed by the phone number
        String phone;
        // Only the text before the first space in the zone field is used. onResult writes "code
        // name", so a value like "+86 China" gives "+86 138..." as the account name.
        phone = changePhoneZone.getText().toString().split(" ")[0] + " " + changePhone.getText().toString();
        // The password is sent as typed, while onRequestSuccess remembers a trimmed copy.
        presenter.toLogin(phone, loginPass.getText().toString());
    }

    /**
     * Fields are checked in the order zone, phone, password, and the method returns false at the
     * first empty one. Text made only of spaces passes, because TextUtils.isEmpty checks only for
     * null or zero length.
     */
    private boolean isInputValid() {
        String phoneZone = this.changePhoneZone.getText().toString();
        if (TextUtils.isEmpty(phoneZone)) {
            return false;
        }

        String phone = changePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        String password = loginPass.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        return true;
    }

    @OnClick(R.id.login_forgot_pass)
    public void toForgetPass() {
        getDelegateActivity().addCommonFragment(ForgetPasswordFragment.newInstance());
    }

    @OnClick(R.id.login_pass_icon)
    public void toChangePassShow() {
        // If the field currently hides the password, it switches to plain text with the "show"
        // icon; any other input type switches back to hidden. In both cases the cursor is then
        // moved after the last character.
        if (loginPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            loginPassIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            loginPass.setInputType(InputType.TYPE_CLASS_TEXT);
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
        super.onDestroyView();
        // Pending requests are cancelled and the presenter is unbound before the views are
        // unbound, so no result callback reaches views that unbind() has already cleared.
        presenter.toCacelAllRequset();
        presenter.unBind();
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        // Called by the presenter when a request starts; the loading overlay stays until
        // hideProgress, showError or onRequestSuccess closes it.
        showLoadingFragment(0, getResources().getString(com.rinfon.bridge.R.string.loging_hint));
    }

    @Override
    public void hideProgress() {
        closeLoadingFragment();
    }

    @Override
    public void showError(Response2 data) {
        // The response data is not read. The method closes the overlay, shows a generic toast and
        // re-enables sign-in so the user can retry.
        closeLoadingFragment();
        showErrorToast();
        loginSignIn.setEnabled(true);
    }

    @OnClick(R.id.change_phone_zone)
    public void toChoosePhoneZone() {
        // The picker opens only when the current user's stored phone is empty; otherwise a tap
        // does nothing. The current zone text is passed to the picker, and its choice comes back
        // through onResult.
        if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
            ChoosePhoneZoneFragment fragment = ChoosePhoneZoneFragment.newInstance(changePhoneZone.getText().toString());
            fragment.setCallBack(this);
            getDelegateActivity().addCommonFragment(fragment);
        }
    }

    @Override
    public void onRequestSuccess(LoginResponse loginResponse) {
        // The push alias is set from the uid before the device check, so it is set in both
        // branches.
        CommonDataUtil.getInstance().setAlias(loginResponse.getResult().getUid());
        // With a non-empty device list, the method clears all fragments, shows loading, resets the
        // current device index to 0, posts a device-list change, loads all data, saves or clears
        // the credentials and goes home. A null or empty list only closes the overlay and removes
        // this fragment.
        if (null != loginResponse.getResult().getDevice() && loginResponse.getResult().getDevice().size() > 0) {
            getDelegateActivity().removeAllCommonFragment();
            showLoadingFragment(0, getResources().getString(com.rinfon.bridge.R.string.loging_hint));
            SharedPrefs.Put("current_device", 0);
            EventBus.getDefault().post(new UserDeviceListChangeEvent());
            CommonDataUtil.getInstance().getAllData();

            // When checked, the method stores the phone, the full zone text (such as "+86 China")
            // and the trimmed password under the keys that initData reads back. When unchecked, it
            // deletes those keys and remember_uid.
            if (loginRemember.isChecked()) {
                SharedPrefs.Put("remember_phone", changePhone.getText().toString());
                SharedPrefs.Put("remember_phone_zone", changePhoneZone.getText().toString());
                SharedPrefs.SPut("remember_password", loginPass.getText().toString().trim());
            } else {
                SharedPrefs.Delete("remember_phone");
                SharedPrefs.Delete("remember_phone_zone");
                SharedPrefs.Delete("remember_password");
                SharedPrefs.Delete("remember_uid");
                SharedPrefs.Delete("remember_password");
            }
            getMainActivity().smoothToHome();
        } else {
            closeLoadingFragment();
            removeSelf();
        }
        // Reached from both branches, so sign-in is usable again after any successful response.
        loginSignIn.setEnabled(true);
    }

    @Override
    public void onResult(String code, String name) {
        // Stored as "code name". toLogin() later keeps only the text before the first space, the
        // dial code.
        changePhoneZone.setText(code + " " + name);
    }
}
