/*
 * Shows a screen where a signed-in user sets a username and password. A hint panel comes first;
 * confirming it swaps in the form, where the name is prefilled from the cached user and checked
 * for length as it changes. The confirm button is enabled only while both password fields are
 * non-empty and equal. Submitting sends the name and password to the server; on success the cached
 * user and stored token are updated, this screen is replaced by a verification screen, and a
 * change event is posted. An animated icon runs while the fragment is shown and stops when it
 * pauses or exits.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.ModifyUidPassword;
import com.syvazo.model.UserUidChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class BindAccountFragment extends BaseFragment {

    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.bind_account_icon)
    ImageView bindAccountIcon;
    @BindView(R.id.bind_account_hint_layout_description)
    LocalTextView bindAccountHintLayoutDescription;
    @BindView(R.id.bind_account_hint_layout_confirm)
    LocalCustomButton bindAccountHintLayoutConfirm;
    @BindView(R.id.bind_account_hint_layout_cancel)
    LocalCustomButton bindAccountHintLayoutCancel;
    @BindView(R.id.bind_account_hint_layout)
    RelativeLayout bindAccountHintLayout;
    @BindView(R.id.bind_account_user_name_warn)
    ImageView bindAccountUserNameWarn;
    @BindView(R.id.bind_account_password_toggle)
    ImageView bindAccountPasswordToggle;
    @BindView(R.id.bind_account_wrong_hint)
    LocalTextView bindAccountWrongHint;
    @BindView(R.id.bind_account_confirm)
    LocalCustomButton bindAccountConfirm;
    @BindView(R.id.bind_account_layout)
    LinearLayout bindAccountLayout;
    @BindView(R.id.bind_account_description)
    LocalTextView bindAccountDescription;
    @BindView(R.id.bind_account_confirm_password_toggle)
    ImageView bindAccountConfirmPasswordToggle;
    @BindView(R.id.bind_account_user_name)
    NumberEditText bindAccountUserName;
    @BindView(R.id.bind_account_password)
    NumberEditText bindAccountPassword;
    @BindView(R.id.bind_account_comfirm_password)
    NumberEditText bindAccountComfirmPassword;
    private Unbinder unbinder;

    private Call<ModifyUidPassword> modifyUidCall;

    public static BindAccountFragment newInstance() {
        BindAccountFragment fragment = new BindAccountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData() runs, because initData() reads every bound field;
        // calling it earlier would hit null fields.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bind_account_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_title));
        bindAccountHintLayoutDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_hint_layout_description_text));
        bindAccountDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_hint));
        bindAccountWrongHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_wrong_hint_text));
        bindAccountHintLayoutCancel.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_hint_layout_cancel_text));
        bindAccountPassword.setHint(StringUtils.normalize(getResources().getString(com.rinfon.bridge.R.string.bind_account_password_hint)));
        bindAccountComfirmPassword.setHint(StringUtils.normalize(getResources().getString(com.rinfon.bridge.R.string.bind_account_confirm_password_hint)));
        bindAccountConfirm.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_confirm_text));
        bindAccountPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        bindAccountComfirmPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        bindAccountHintLayoutConfirm.setLocalText(getResources().getString(com.rinfon.bridge.R.string.bind_account_hint_layout_confirm_text));
        // getUser() and getResult() are dereferenced without a check, so the cached user must
        // already be loaded before this screen opens.
        bindAccountUserName.setText(CommonDataUtil.getInstance().getUser().getResult().getUid());
        bindAccountUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name shorter than three characters shows both the wrong hint and the warning
                // icon: "ab" (length 2) shows them, while "abc" hides them. toConfirm() checks the
                // same rule again.
                if (TextUtils.isEmpty(bindAccountUserName.getText()) || bindAccountUserName.getText().length() < 3) {
                    bindAccountWrongHint.setVisibility(View.VISIBLE);
                    bindAccountUserNameWarn.setVisibility(View.VISIBLE);
                } else {
                    bindAccountWrongHint.setVisibility(View.GONE);
                    bindAccountUserNameWarn.setVisibility(View.GONE);
                }
            }
        });

        // Loads the icon animation into the image view; startIconAnimation() later finds the
        // drawable through this view.
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_bind_account.png", bindAccountIcon, new ApngImageLoader.ApngConfig(2147483646, false));
        // combineLatest emits only after each password field has produced a value;
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // right away.
        Observable.combineLatest(
                RxTextView.textChanges(bindAccountPassword),
                RxTextView.textChanges(bindAccountComfirmPassword),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence1) {
                        // isEmpty is true only when both fields have text: "abc" and "" give false
                        // overall, while "abc" and "abc" give true.
                        Boolean isEmpty = !TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(charSequence1.toString());
                        Boolean isSame = charSequence.toString().equals(charSequence1.toString());
                        return isEmpty && isSame;
                    }
                }
        ).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    bindAccountConfirm.setAlpha(1);
                } else {
                    bindAccountConfirm.setAlpha((float) 0.3);
                }
                // Alpha gives the visual cue (1 for enabled, 0.3 for disabled), and this call sets
                // the real enabled state, so each emission updates both together.
                RxView.enabled(bindAccountConfirm).call(aBoolean);
            }
        });
    }

    @OnClick(R.id.bind_account_hint_layout_confirm)
    public void toBind() {
        // Swaps the hint panel for the form; the wrong hint is made INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        bindAccountHintLayout.setVisibility(View.GONE);
        bindAccountLayout.setVisibility(View.VISIBLE);
        bindAccountWrongHint.setVisibility(View.INVISIBLE);
        bindAccountUserNameWarn.setVisibility(View.GONE);
    }

    @OnClick(R.id.bind_account_confirm)
    public void toConfirm() {
        // The checks run in this order and stop at the first failure: name length, empty passwords
        // (ignored with no message), mismatch, then length under six. For example, "abc12"/"abc12"
        // passes the match test and fails on length.
        if (TextUtils.isEmpty(bindAccountUserName.getText()) || bindAccountUserName.getText().length() < 3) {
            bindAccountWrongHint.setVisibility(View.VISIBLE);
            bindAccountUserNameWarn.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(bindAccountPassword.getText()) || TextUtils.isEmpty(bindAccountComfirmPassword.getText())) {
            return;
        }
        if (!bindAccountPassword.getText().toString().equals(bindAccountComfirmPassword.getText().toString())) {
            showToast(StringUtils.normalize(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
            return;
        }

        if (bindAccountPassword.getText().toString().length() < 6 || bindAccountComfirmPassword.getText().toString().length() < 6) {
            showToast(getResources().getString(com.rinfon.bridge.R.string.password_last_than_six));
            return;
        }

        toDoConfirm();
    }

    public void toDoConfirm() {
        // Disabled while the request is in flight so that a second tap cannot send a duplicate;
        // both callbacks turn it back on if the fragment is still added.
        bindAccountConfirm.setEnabled(false);
        modifyUidCall = ServerApi.getApi().modifyUidPasswordCall(bindAccountUserName.getText().toString(), bindAccountPassword.getText().toString());
        modifyUidCall.enqueue(new Callback<ModifyUidPassword>() {
            @Override
            public void onResponse(Call<ModifyUidPassword> call, Response<ModifyUidPassword> response) {
                // The reply can arrive after the fragment was removed; without this check, the
                // view and resource calls below would run on a detached fragment.
                if (!(isAdded())) {
                    return;
                }

                bindAccountConfirm.setEnabled(true);

                ModifyUidPassword body = response.body();
                // A non-2xx status or an empty body counts as failure, and the cached user is left
                // unchanged.
                if (!response.isSuccessful() || body == null) {
                    showErrorToast();
                    return;
                }
                // Updates the cached user with the server's uid and token, marks it bound, and
                // saves it. The token is also stored under "token" in preferences.
                CommonDataUtil.getInstance().getUser().getResult().setUid(body.getResult().getUid());
                CommonDataUtil.getInstance().getUser().getResult().setIsbind(true);
                CommonDataUtil.getInstance().getUser().getResult().setToken(body.getResult().getToken());
                CommonDataUtil.getInstance().saveUser();
                SharedPrefs.Put("token", CommonDataUtil.getInstance().getUser().getResult().getToken());

                // The form is removed and the verification screen is shown in its place. Listeners
                // of UserUidChangeEvent are then told the uid changed, and the alias is set to the
                // new uid.
                removeSelf();
                getDelegateActivity().addCommonFragment(VerificationFragment.newInstance());

                UserUidChangeEvent userUidChangeEvent = new UserUidChangeEvent();
                EventBus.getDefault().post(userUidChangeEvent);
                CommonDataUtil.getInstance().setAlias(body.getResult().getUid());
            }

            @Override
            public void onFailure(Call<ModifyUidPassword> call, Throwable t) {
                if (!(isAdded())) {
                    return;
                }

                bindAccountConfirm.setEnabled(true);

                if (t instanceof NetWorkException) {
                    NetWorkException exception = (NetWorkException) t;
                    // A NetWorkException with status -22 gets the username-taken message; any
                    // other status or error type gets the generic error toast.
                    if (exception.getStatus() == -22) {
                        showToast("That username is taken. Try another.");
                    } else {
                        showErrorToast();
                    }
                } else {
                    showErrorToast();
                }
            }
        });
    }

    @OnClick(R.id.bind_account_password_toggle)
    public void toShowPassword() {
        // The first password field's input type decides the state, and both fields are set from
        // it. After toShowConfirmPassword() the two fields can differ, and this click brings them
        // back into step.
        if (bindAccountPassword.getInputType() == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)) {
            bindAccountPasswordToggle.setImageResource(R.drawable.icon_user_setting_show);
            bindAccountPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            bindAccountComfirmPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            // Puts the cursor at the end of each field's text after the input type change.
            bindAccountPassword.setSelection(bindAccountPassword.getText().length());
            bindAccountComfirmPassword.setSelection(bindAccountComfirmPassword.getText().length());
        } else {
            bindAccountPasswordToggle.setImageResource(R.drawable.icon_user_setting_notshow);
            bindAccountPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            bindAccountComfirmPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            bindAccountPassword.setSelection(bindAccountPassword.getText().length());
            bindAccountComfirmPassword.setSelection(bindAccountComfirmPassword.getText().length());
        }
    }

    @OnClick(R.id.bind_account_confirm_password_toggle)
    public void toShowConfirmPassword() {
        // Toggles only the confirm field and its icon, unlike toShowPassword(), and does not reset
        // the cursor.
        if (bindAccountComfirmPassword.getInputType() == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)) {
            bindAccountConfirmPasswordToggle.setImageResource(R.drawable.icon_user_setting_show);
            bindAccountComfirmPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            bindAccountConfirmPasswordToggle.setImageResource(R.drawable.icon_user_setting_notshow);
            bindAccountComfirmPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick({com.rinfon.bridge.R.id.common_bar_back, R.id.bind_account_hint_layout_cancel})
    public void close() {
        // Shared by the back arrow and the hint panel's cancel button; removes this fragment
        // through the host activity.
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null, which is why the icon helpers check
        // bindAccountIcon before use.
        unbinder.unbind();
        // Cancels the request still in flight, if any; a cancelled Retrofit call reports through
        // onFailure rather than onResponse.
        if (modifyUidCall != null) {
            modifyUidCall.cancel();
        }
    }

    @Override
    public void onEnterFragment() {
        startIconAnimation();
    }

    private void startIconAnimation() {
        // Returns quietly when the views are unbound or the image holds no ApngDrawable yet, so
        // the lifecycle hooks below can call it at any time.
        if (bindAccountIcon == null) {
            return;
        }
        ApngDrawable apngDrawable = ApngDrawable.getFromView(bindAccountIcon);
        if (apngDrawable == null) {
            return;
        }
        // Starting only when not already running keeps repeated calls from onEnterFragment,
        // onResume and onFinishAnim from calling start() again.
        if (!apngDrawable.isRunning()) {
            apngDrawable.start();
        }
    }

    @Override
    public void onPauseFragment() {
        stopIconAnimation();

    }

    private void stopIconAnimation() {
        if (bindAccountIcon == null) {
            return;
        }
        ApngDrawable apngDrawable = ApngDrawable.getFromView(bindAccountIcon);
        if (apngDrawable == null) {
            return;
        }
        if (apngDrawable.isRunning()) {
            apngDrawable.stop();
        }
    }

    @Override
    public void onFinishAnim() {
        startIconAnimation();
    }

    @Override
    public void onExitFragment() {
        stopIconAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        startIconAnimation();
    }
}
