/*
 * Lets the user replace their password using three fields (old, new and confirm) that start masked
 * and can be revealed with the eye icons. Save is enabled only while the new and confirm fields
 * are both filled and equal. On tap, toSave checks that they match, that the new one has at least
 * six characters, and that the old one equals the value stored under "user_password". Only then
 * does it send changePasswordCall. A successful reply supplies a new token, which is written to
 * the cached user and to SharedPrefs together with the new password, and the screen then closes.
 * pendingCall links toSave to onDestroyView, so leaving the screen cancels a request still in
 * flight.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ChangePasswordFragment extends BaseFragment {


    /**
     * Handle returned by ButterKnife.bind. onDestroyView releases it, and after that every bound
     * view field below is null.
     */
    private Unbinder unbinder;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.change_password_old_input)
    NumberEditText changePasswordOldInput;
    @BindView(R.id.change_password_old_input_icon)
    ImageView changePasswordOldInputIcon;
    @BindView(R.id.change_password_new_input)
    NumberEditText changePasswordNewInput;
    @BindView(R.id.change_password_new_input_icon)
    ImageView changePasswordNewInputIcon;
    @BindView(R.id.change_password_confirm_input)
    NumberEditText changePasswordConfirmInput;
    @BindView(R.id.change_password_confirm_input_icon)
    ImageView changePasswordConfirmInputIcon;
    @BindView(R.id.change_password_save)
    LocalCustomButton changePasswordSave;
    @BindView(R.id.change_password_forgot)
    LocalTextView changePasswordForgot;

    /**
     * Latest password request, or null before the first save. Each save overwrites it, and
     * onDestroyView cancels whatever it holds.
     */
    private Call<StringResponseEntry> pendingCall;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.change_password_layout, container, false);

        // Binding must come before initData, because initData dereferences the bound fields
        // straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // All three fields start masked. The toggle handlers test for exactly this flag
        // combination, so setting it here makes the first tap on an icon reveal the text.
        changePasswordOldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        changePasswordNewInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        changePasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return view;
    }

    @Override
    public void initData() {
        // Fills titles and hints, then wires the rule that enables or disables Save from the text
        // of the new and confirm fields.
        commonBarTitle.setLocalText(getResources().getString(R.string.change_password_title));
        changePasswordSave.setLocalText(getResources().getString(R.string.change_password_save));
        changePasswordForgot.setLocalText(getResources().getString(R.string.change_password_forgot));
        changePasswordOldInput.setHint(StringUtils.s(getResources().getString(R.string.change_password_old_hint)));
        changePasswordNewInput.setHint(StringUtils.s(getResources().getString(R.string.change_password_new_hint)));
        changePasswordConfirmInput.setHint(StringUtils.s(getResources().getString(R.string.change_password_confirm_hint)));

        // Save is enabled only while both new-password fields are filled and equal
        Observable.combineLatest(RxTextView.textChanges(changePasswordNewInput),
                RxTextView.textChanges(changePasswordConfirmInput), new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                        // combineLatest re-runs this on every edit to either field, and
                        // RxBinding's textChanges emits the current text on subscribe, so the rule
                        // is applied at once. For example, ("abc", "") gives false because not
                        // both are filled, ("abc", "abd") gives false because they differ, and
                        // ("abc", "abc") gives true.
                        boolean fill = !TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(charSequence2.toString());
                        boolean match = charSequence.toString().equals(charSequence2.toString());
                        return fill && match;
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {

                // The alpha gives the visual cue: 1.0 when enabled and 0.3 when disabled. The
                // enabled state is set through RxView's enabled action.
                if (b) {
                    changePasswordSave.setAlpha(1.0f);
                    RxView.enabled(changePasswordSave).call(true);
                } else {
                    changePasswordSave.setAlpha(0.3f);
                    RxView.enabled(changePasswordSave).call(false);
                }
            }
        });


    }

    @OnClick(R.id.change_password_old_input_icon)
    public void toShowOldPassword() {
        // The old-password icon is keyed on the old field's current type but switches all three
        // fields together. The new and confirm icons only switch their own field and leave the
        // others alone.
        if (changePasswordOldInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            changePasswordOldInputIcon.setImageResource(R.drawable.btn_userpage_show);
            changePasswordOldInput.setInputType(InputType.TYPE_CLASS_TEXT);
            changePasswordNewInput.setInputType(InputType.TYPE_CLASS_TEXT);
            changePasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // After changing the input type, each cursor is placed after its last character, so
            // that typing continues at the end of the text.
            changePasswordOldInput.setSelection(changePasswordOldInput.getText().length());
            changePasswordNewInput.setSelection(changePasswordNewInput.getText().length());
            changePasswordConfirmInput.setSelection(changePasswordConfirmInput.getText().length());
        } else {
            changePasswordOldInputIcon.setImageResource(R.drawable.btn_userpage_notshow);
            changePasswordOldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            changePasswordNewInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            changePasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            changePasswordOldInput.setSelection(changePasswordOldInput.getText().length());
            changePasswordNewInput.setSelection(changePasswordNewInput.getText().length());
            changePasswordConfirmInput.setSelection(changePasswordConfirmInput.getText().length());
        }
    }

    @OnClick(R.id.change_password_new_input_icon)
    public void toShowNewPassword() {
        // Any input type other than the exact masked combination counts as revealed, so the next
        // tap masks the field again.
        if (changePasswordNewInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            changePasswordNewInputIcon.setImageResource(R.drawable.btn_userpage_show);
            changePasswordNewInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            changePasswordNewInputIcon.setImageResource(R.drawable.btn_userpage_notshow);
            changePasswordNewInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.change_password_confirm_input_icon)
    public void toShowConfirmPassword() {
        if (changePasswordConfirmInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            changePasswordConfirmInputIcon.setImageResource(R.drawable.btn_userpage_show);
            changePasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT);

        } else {
            changePasswordConfirmInputIcon.setImageResource(R.drawable.btn_userpage_notshow);
            changePasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        // Back arrow: asks the hosting delegate activity to remove this fragment. close is also
        // used after a successful change.
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @OnClick(R.id.change_password_save)
    public void toSave() {
        // When both new fields are empty, the tap does nothing. Otherwise the checks run in order
        // (match, length, old password), and the first one that fails shows its own message and
        // stops before any network call. For example, new "abc12" with confirm "abc12" matches,
        // but its length of 5 shows the password_last_than_six toast.
        if (!TextUtils.isEmpty(changePasswordNewInput.getText()) || !TextUtils.isEmpty(changePasswordConfirmInput.getText())) {
            if (isConfirmMatching()) {

                // Counts characters of the new password, so "abcdef" (6) passes and "abcde" (5) is
                // rejected.
                if (changePasswordNewInput.getText().toString().length() >= 6) {
                    if (isOldPasswordCorrect()) {
                        // The loading overlay is shown and Save disabled so that no second request
                        // starts while this one is pending. Both are undone in onResponse and in
                        // onFailure, except on cancel.
                        showLoadingFragment(0, getResources().getString(R.string.loading));
                        changePasswordSave.setEnabled(false);
                        pendingCall = ServerApi.getApi().changePasswordCall(changePasswordOldInput.getText().toString(), changePasswordNewInput.getText().toString());
                        pendingCall.enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                changePasswordSave.setEnabled(true);
                                closeLoadingFragment();
                                // A non-2xx status or an empty body ends with an error toast, and
                                // the stored token and password are left unchanged.
                                if (!response.isSuccessful() || response.body() == null) {
                                    showErrorToast();
                                    return;
                                }
                                // The response result is the new token. It replaces the token on
                                // the cached user, the user is persisted, and the token is then
                                // mirrored to prefs under "token". The new password is saved under
                                // "user_password" so that the next isOldPasswordCorrect compares
                                // against it.
                                CommonDataUtil.getInstance().getUser().getResult().setToken(response.body().getResult());
                                CommonDataUtil.getInstance().saveUser();
                                SharedPrefs.Put("token", CommonDataUtil.getInstance().getUser().getResult().getToken());
                                SharedPrefs.SPut("user_password", changePasswordNewInput.getText().toString());
                                close();
                                showSuccess();
                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                // A cancel comes from onDestroyView, after unbinding has nulled
                                // changePasswordSave, so returning here avoids touching views that
                                // are gone.
                                if (call.isCanceled()) {
                                    return;
                                }
                                changePasswordSave.setEnabled(true);

                                closeLoadingFragment();
                            }
                        });
                    } else {
                        showErrorToast();
                    }
                } else {
                    showToast(getResources().getString(R.string.password_last_than_six));
                }
            } else {
                showToast(StringUtils.s(getResources().getString(R.string.password_not_match)));
            }
        }

    }

    private boolean isConfirmMatching() {
        // Exact, case-sensitive comparison of the two texts, also used by toSave as the first
        // check.
        return changePasswordNewInput.getText().toString().equals(changePasswordConfirmInput.getText().toString());
    }

    private boolean isOldPasswordCorrect() {
        // The old password is checked locally against the value last stored under "user_password",
        // without asking the server.
        return SharedPrefs.SGet("user_password").equals(changePasswordOldInput.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, so its callback takes the early cancel return
        // instead of reaching the nulled view fields.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }
}
