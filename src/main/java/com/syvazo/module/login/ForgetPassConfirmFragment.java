/*
 * Second step of a password reset: the user enters the SMS code, a new password and its
 * confirmation, then submits. newInstance packs uid, key and phone into arguments; onCreateView
 * binds the views and then calls initData, which reads those arguments, labels the views, starts a
 * 30-second resend countdown and enables submit only while both password fields are non-empty and
 * equal. The resend icon restarts the countdown and may replace key and phone. Submit sends uid,
 * key with the typed code appended, and the new password, then returns to a login screen on
 * success or shows an error. onDestroyView cancels the countdown before unbinding.
 */
package com.syvazo.module.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.ForgetPasswordEntry;
import com.syvazo.model.LoginResponse;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtils;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimator2;
import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ForgetPassConfirmFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * key is the prefix that toSubmit puts in front of the typed code; a successful resend can
     * replace it.
     */
    private String uid,key;
    /**
     * Placeholder only; initData overwrites it with the "phone" argument.
     */
    private String phone = "******1234";
    /**
     * Built in initData, restarted by toGetMessage and cancelled in onDestroyView, so initData
     * must have run before either of the other two.
     */
    private ViewAnimator countdownAnimation;
    /**
     * The three values travel in the arguments bundle, and initData reads them back under the same
     * keys.
     */
    public static ForgetPassConfirmFragment newInstance(String uid,String key,String phone) {
        ForgetPassConfirmFragment fragment = new ForgetPassConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("key", key);
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.forget_pass_confirm_layout, container, false);
        // Binding has to come before initData, because initData writes to the bound views straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @BindView(R.id.forget_password_confirm_msg)
    EditText forgetPasswordConfirmMsg;
    @BindView(R.id.forget_new_password)
    EditText forgetNewPassword;
    @BindView(R.id.forget_confirm_password)
    EditText forgetConfirmPassword;


    @BindView(R.id.forget_password_get_message_again)
    TextView forgetPasswordGetMessageAgain;
    @BindView(R.id.forget_password_get_message_again_icon)
    ImageView forgetPasswordGetMessageAgainIcon;
    @BindView(R.id.forget_password_confirm_icon)
    ImageView forgetPasswordConfirmIcon;
    @BindView(R.id.forget_password_new_icon)
    ImageView forgetPasswordNewIcon;
    @BindView(R.id.forget_password_confirm_description)
    LocalTextView forgetPasswordConfirmDescription;


    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    LocalTextView commonBarBack;
    @BindView(R.id.forget_password_submit)
    LocalCustomButton forgetPasswordSubmit;

    @Override
    public void initData() {
        // getArguments() is expected to hold the bundle from newInstance; a fragment created any
        // other way has no arguments here.
        uid = getArguments().getString("uid");
        phone = getArguments().getString("phone");
        key = getArguments().getString("key");
        commonBarBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        forgetPasswordSubmit.setLocalText(getResources().getString(com.rinfon.bridge.R.string.forget_password_submit));
        forgetPasswordConfirmDescription.setText(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.send_verification_key))+phone);
        // Placeholder text that is shown until the countdown's first update replaces it.
        forgetPasswordGetMessageAgain.setText(30+StringUtils.s("秒"));
        forgetPasswordConfirmMsg.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.change_phone_message_hint)));
        forgetNewPassword.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.forget_new_password_hint)));
        forgetConfirmPassword.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.forget_confirm_password_hint)));
        // Both password fields start masked; the toggle methods compare against this exact flag
        // combination.
        forgetNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        forgetConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        forgetPasswordNewIcon.setImageResource(R.drawable.btn_userpage_notshow);
        forgetPasswordConfirmIcon.setImageResource(R.drawable.btn_userpage_notshow);
        // Holds the numbers 1 to 30 for the custom update, which turns each value v into 30-(int)v
        // seconds left.
        float[] values = new float[30];
        for(int i=1;i<=30;i++){
            values[i-1] =i;
        }
        // 30-second countdown before the message can be requested again
        countdownAnimation = ViewAnimator2.animate(forgetPasswordGetMessageAgain).duration(30000L).interpolator(new LinearInterpolator())
                .custom(new CustomUpdateListener<TextView>() {
                    // Truncation picks the second shown: v=1 gives "29s", v=12.7 gives "18s", v=30
                    // gives "0s".
                    @Override
                    public void update(TextView target, float value) {
                        target.setText((30-(int)value)+StringUtils.s("s"));
                    }
                }, values
        ).onStart(new StartListener() {
            // During the countdown the resend icon is hidden and cannot be clicked, so the code
            // cannot be requested again before 30 seconds pass.
            @Override
            public void onStart() {
                forgetPasswordGetMessageAgain.setVisibility(View.VISIBLE);
                forgetPasswordGetMessageAgainIcon.setVisibility(View.GONE);
                forgetPasswordGetMessageAgainIcon.setClickable(false);
                forgetPasswordGetMessageAgainIcon.setFocusable(false);
            }
        }).onStop(new StopListener() {
            // When the countdown ends, the text is hidden and the resend icon is shown and
            // clickable again.
            @Override
            public void onStop() {
                forgetPasswordGetMessageAgain.setVisibility(View.INVISIBLE);
                forgetPasswordGetMessageAgainIcon.setVisibility(View.VISIBLE);
                forgetPasswordGetMessageAgainIcon.setClickable(true);
                forgetPasswordGetMessageAgainIcon.setFocusable(true);
            }
        });
        // Counting starts as soon as the screen is built.
        countdownAnimation.start();
        // combineLatest emits again whenever either field changes; RxTextView emits each field's
        // current text on subscribe, so the button state is set at once. For example, "abc" and
        // "abd" give false.
        Observable.combineLatest(RxTextView.textChanges(forgetNewPassword),RxTextView.textChanges(forgetConfirmPassword),
                new Func2<CharSequence,CharSequence,Boolean>(){
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                        return !TextUtils.isEmpty(charSequence.toString()) &&
                                !TextUtils.isEmpty(charSequence2.toString()) &&
                                charSequence.toString().equals(charSequence2.toString());
                    }
                }
        ).subscribe(new Action1<Boolean>(){
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean){
                    forgetPasswordSubmit.setAlpha(1.0f);
                }else {
                    forgetPasswordSubmit.setAlpha(0.3f);
                }
                // The button is enabled along with the alpha change, so a dimmed button also
                // ignores taps.
                RxView.enabled(forgetPasswordSubmit).call(aBoolean);
            }
        });
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close(){
        removeSelf();
    }

    @OnClick(R.id.forget_password_new_show)
    public void toChangePassShow(){
        // The new-password field's current type chooses the branch, and both password fields
        // switch together; only the new-password icon changes.
        if(forgetNewPassword.getInputType()==(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
            forgetPasswordNewIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            forgetNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            forgetConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            // Moves each cursor back to the end after the input type change.
            forgetNewPassword.setSelection(forgetNewPassword.getText().length());
            forgetConfirmPassword.setSelection(forgetConfirmPassword.getText().length());
        }else {
            forgetPasswordNewIcon.setImageResource(R.drawable.btn_userpage_notshow);
            forgetNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            forgetConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            forgetNewPassword.setSelection(forgetNewPassword.getText().length());
            forgetConfirmPassword.setSelection(forgetConfirmPassword.getText().length());
        }
    }

    @OnClick(R.id.forget_password_get_message_again_icon)
    public void toGetMessage(){
        //获取重置密码短信
        countdownAnimation.start();
        // Starts a fresh countdown before the request is sent, so the icon stays locked even if
        // the call fails.
        ServerApi.getApi().getForgetPWDMessageCall(uid).enqueue(new Callback<ForgetPasswordEntry>() {
            @Override
            public void onResponse(Call<ForgetPasswordEntry> call, Response<ForgetPasswordEntry> response) {
                closeLoadingFragment();
                ForgetPasswordEntry forgetPasswordEntry = response.body();
                // A null body (for example, a non-success HTTP response) leaves key and phone
                // unchanged.
                if(forgetPasswordEntry == null){
                    return;
                }
                // key and phone are replaced only when the response carries a non-empty key.
                if(!TextUtils.isEmpty(forgetPasswordEntry.getResult().getKey())){
                    key = forgetPasswordEntry.getResult().getKey();
                    phone = forgetPasswordEntry.getResult().getPhone();
                }
            }

            // Failures are ignored; the earlier key stays in use.
            @Override
            public void onFailure(Call<ForgetPasswordEntry> call, Throwable t) {

            }
        });
    }


    @OnClick(R.id.forget_password_confirm_show)
    public void toChangeConfirmPassShow(){
        // Unlike toChangePassShow, this toggles only the confirmation field and its icon.
        if(forgetConfirmPassword.getInputType()==(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
            forgetPasswordConfirmIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            forgetConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            forgetConfirmPassword.setSelection(forgetConfirmPassword.getText().length());
        }else {
            forgetPasswordConfirmIcon.setImageResource(R.drawable.btn_userpage_notshow);
            forgetConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            forgetConfirmPassword.setSelection(forgetConfirmPassword.getText().length());
        }
    }

    @OnClick(R.id.forget_password_submit)
    public void toSubmit(){
        // An empty code or an empty password field makes the method return with no message.
        if(TextUtils.isEmpty(forgetPasswordConfirmMsg.getText())){
            return;
        }
        if(TextUtils.isEmpty(forgetNewPassword.getText())||TextUtils.isEmpty(forgetConfirmPassword.getText())){
            return;
        }
        // Reachable when the method is called directly, as from the error dialog, even if the
        // button state is out of date.
        if(!forgetNewPassword.getText().toString().equals(forgetConfirmPassword.getText().toString())){
            showToast( StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
            return;
        }
        showLoadingFragment(0);
        // The server receives key and code joined into one string: key "ab" and code "1234" are
        // sent as "ab1234".
        ServerApi.getApi().getComfirmForgetPWDCall(uid,key+forgetPasswordConfirmMsg.getText().toString(),forgetNewPassword.getText().toString()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                closeLoadingFragment();
                LoginResponse loginResponse = response.body();
                // Only status 1 counts as success; any other status or a null body opens the error
                // dialog.
                if(loginResponse != null && loginResponse.getStatus() == 1){
                    // Returns to LoginFragment if it is in the stack, otherwise to
                    // PhoneLoginFragment.
                    if(getDelegateActivity().isCommonFragmentExist(LoginFragment.class.getName())){
                        getDelegateActivity().removeToFragment(LoginFragment.class.getName());
                    }else {
                        getDelegateActivity().removeToFragment(PhoneLoginFragment.class.getName());
                    }
                    showToast(getResources().getString(com.rinfon.bridge.R.string.forget_confirm_password_success));
                }else {
                    showErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                closeLoadingFragment();
                // The throwable is cast to NetWorkException to read its status; -52 gets the same
                // dialog as a rejected response, and any other status gets a generic toast.
                NetWorkException netWorkException = (NetWorkException)t;
                int status = netWorkException.getStatus();
                if(status == -52){
                    showErrorDialog();
                }else {
                    showErrorToast();
                }

            }
        });
    }

    /**
     * Shows the error-code message with a re-enter label on the OK button.
     */
    private void showErrorDialog(){
        ConfirmDialog errorDialog = ConfirmDialog.createBuilder(getDelegateActivity())
                .setContent(getResources().getString(com.rinfon.bridge.R.string.forget_password_error_code))
                .setOk(getResources().getString(com.rinfon.bridge.R.string.type_anew)).preBuilder();
        // The cancel action calls toSubmit again with whatever the fields hold at that moment.
        errorDialog.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
        errorDialog.show();
    }

    @OnClick(R.id.close_input)
    public void closeInput(){
        toCloseInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is cancelled before unbind, so any listener that the cancel triggers still
        // finds its bound views non-null.
        countdownAnimation.cancel();
        unbinder.unbind();
    }
}
