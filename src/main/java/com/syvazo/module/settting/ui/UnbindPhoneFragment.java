/*
 * Removes the phone number from the signed-in user after the user types a verification code. The
 * code is sent to the server appended to a token, and on success the stored user's phone is
 * cleared and an UnBindPhone event is posted. onCreateView binds the views, starts a 120-second
 * resend countdown and adds a watcher that enables the confirm button only while the field has
 * text; it then calls initData, which reads the token from the arguments. toGetMessage asks for a
 * new token and restarts the countdown, and toPreConfirm sends the token plus the code.
 * onDestroyView stops the countdown and both pending calls while unbinding the views.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.BindPhoneEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UnBindPhone;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimator2;
import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnbindPhoneFragment extends BaseFragment {
    /**
     * The value is stored under "key" and read back by initData as unbindToken. initData calls
     * getArguments() without a null check, so the fragment must be built here.
     */
    public static UnbindPhoneFragment newInstance(String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("key", verifyCode);
        UnbindPhoneFragment unbindPhoneFragment = new UnbindPhoneFragment();
        unbindPhoneFragment.setArguments(bundle);
        return unbindPhoneFragment;
    }

    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.change_phone_description)
    LocalTextView changePhoneDescription;
    @BindView(R.id.change_phone_message)
    EditText changePhoneMessage;
    @BindView(R.id.change_phone_get_message_again)
    TextView changePhoneGetMessageAgain;
    @BindView(R.id.change_phone_get_message_again_icon)
    ImageView changePhoneGetMessageAgainIcon;
    @BindView(R.id.change_phone_message_layout)
    RelativeLayout changePhoneMessageLayout;
    @BindView(R.id.change_phone_unbind)
    LocalCustomButton changePhoneUnbind;
    @BindView(R.id.common_background)
    LinearLayout commonBackground;
    /**
     * Prefix sent ahead of the typed code in toPreConfirm. It starts as the newInstance argument
     * and is replaced by the result of each successful toGetMessage.
     */
    private String unbindToken;
    /**
     * While this is true, the text watcher leaves the confirm button's state and background as
     * they are.
     */
    private boolean inputLocked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.unbind_phone_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        changePhoneGetMessageAgain.setClickable(true);
        changePhoneGetMessageAgain.setFocusable(true);
        // Runs for 120000 ms with a linear interpolator over the values from getD, so the shown
        // number falls by about one per second. onStart hides the resend icon and shows the
        // counter; onStop reverses that and makes the icon clickable again.
        countdownAnimator = ViewAnimator2.animate(changePhoneGetMessageAgain)
                .duration(120000)
                .interpolator(new LinearInterpolator())
                .custom(new CustomUpdateListener<TextView>() {
                    @Override
                    public void update(TextView view, float value) {
                        // Counts down from the update value: a value of 30.4 casts to 30 and shows
                        // 90 followed by the StringUtils.s suffix.
                        view.setText(120 + (-1) * (int) value + StringUtils.s("s"));
                    }
                }, getD())
                .onStart(new StartListener() {
                    @Override
                    public void onStart() {
                        changePhoneGetMessageAgain.setVisibility(View.VISIBLE);
                        changePhoneGetMessageAgainIcon.setVisibility(View.GONE);
                        changePhoneGetMessageAgainIcon.setClickable(false);
                        changePhoneGetMessageAgainIcon.setFocusable(false);
                    }
                })
                .onStop(new StopListener() {
                    @Override
                    public void onStop() {
                        changePhoneGetMessageAgain.setVisibility(View.INVISIBLE);
                        changePhoneGetMessageAgainIcon.setVisibility(View.VISIBLE);
                        changePhoneGetMessageAgainIcon.setClickable(true);
                        changePhoneGetMessageAgainIcon.setFocusable(true);
                    }
                });
        countdownAnimator.start();
        // The button starts disabled with the inactive background, which matches the watcher's
        // initial hasText of false.
        changePhoneUnbind.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
        changePhoneUnbind.setEnabled(false);
        changePhoneMessage.addTextChangedListener(new TextWatcher() {
            // Remembers the last state applied, so the button is restyled only when the field goes
            // from empty to non-empty or back.
            boolean hasText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!inputLocked) {
                    // The first character typed enables the button with the blue background. Later
                    // characters change nothing because hasText is already true.
                    if (!TextUtils.isEmpty(changePhoneMessage.getText()) && !hasText) {
                        changePhoneUnbind.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                        changePhoneUnbind.setEnabled(true);
                        hasText = true;
                    } else if (TextUtils.isEmpty(changePhoneMessage.getText()) && hasText) {
                        changePhoneUnbind.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                        changePhoneUnbind.setEnabled(false);
                        hasText = false;
                    }
                }
            }
        });

        // Must run after ButterKnife.bind, because initData writes to the bound views.
        initData();


        return view;
    }


    ViewAnimator countdownAnimator;

    // countdown frames 1..120, one per second of the resend delay
    private float[] getD() {
        float[] arr = new float[120];
        for (int i = 1; i <= 120; i++) {
            arr[i - 1] = i;
        }
        return arr;
    }

    @OnClick(R.id.change_phone_unbind)
    public void toPreConfirm() {
        // Checks for an empty field on its own, without relying on the button's enabled state.
        if (TextUtils.isEmpty(changePhoneMessage.getText())) {
            return;
        }

        showBlueTimeOutLoadinFramgmentWithBack();
        // The request carries a single string made of the token with the typed code appended; for
        // example, token "ab" and code "1234" give "ab1234".
        verifyCall = ServerApi.getApi().verifyUnBindPhoneCall(unbindToken + changePhoneMessage.getText().toString());
        verifyCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                // The loading view is closed first, on every response, before the body is checked.
                closeTimeOutLoadinFramgmentWithErrorAlert();
                // isAdded keeps the callback from using getResources or the activity once the
                // fragment is detached. A null body skips both the success and the error handling.
                if (response.body() != null && isAdded()) {
                    if (response.body().getStatus() == 1) {
                        // Clears the phone on the shared user and saves it before posting
                        // UnBindPhone, then closes this fragment and every common fragment and
                        // shows success.
                        CommonDataUtil.getInstance().getUser().getResult().setPhone("");
                        CommonDataUtil.getInstance().saveUser();
                        EventBus.getDefault().post(new UnBindPhone());
                        removeSelf();
                        getDelegateActivity().removeAllCommonFragment();
                        showSuccess();
                    } else {
                        showErrorToast();
                    }
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeTimeOutLoadinFramgmentWithErrorAlert();
                if (isAdded()) {
                    NetWorkException e = (NetWorkException) t;
                    // The failure is cast to NetWorkException. A status of -52 opens the retry
                    // dialog, and any other status shows the error toast.
                    if (e.getStatus() == -52) {
                        showRetryDialog();
                    } else
                        showErrorToast();
                }
            }
        });
    }

    private Call<StringResponseEntry> verifyCall;

    private void showRetryDialog() {
        // Built with only a content text and an OK text.
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setContent(getResources().getString(R.string.forget_password_error_code))
                .setOk(getResources().getString(R.string.type_anew))
                .preBuilder()
                .show();
    }

    /**
     * Reachable only after the countdown stops, because onStart makes the icon unclickable.
     */
    @OnClick(R.id.change_phone_get_message_again_icon)
    public void toGetMessage() {
        unbindCall = ServerApi.getApi().unbindPhoneCall();
        unbindCall.enqueue(new Callback<BindPhoneEntry>() {
            @Override
            public void onResponse(Call<BindPhoneEntry> call, Response<BindPhoneEntry> response) {
                BindPhoneEntry bindPhoneEntry = response.body();
                // Status 1 is success. A null body, a detached fragment or any other status shows
                // the error toast.
                if (bindPhoneEntry != null && isAdded() && bindPhoneEntry.getStatus() == 1) {
                    // The new token replaces the old one and the countdown restarts. The field is
                    // emptied, so the watcher disables the button if it had text.
                    unbindToken = bindPhoneEntry.getResult();
                    countdownAnimator.start();
                    changePhoneMessage.setText("");
                    changePhoneUnbind.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<BindPhoneEntry> call, Throwable t) {
                if (isAdded()) {
                }
            }
        });
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.change_email_unbind));
        // The description ends with the phone number currently stored on the user.
        changePhoneDescription.setText(StringUtils.s(getResources().getString(R.string.change_phone_code_send_to)) + CommonDataUtil.getInstance().getUser().getResult().getPhone());
        changePhoneMessage.setHint(StringUtils.s(getResources().getString(R.string.change_phone_code)));
        changePhoneUnbind.setLocalText(getResources().getString(R.string.Confirm));

        unbindToken = getArguments().getString("key");
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the countdown and cancels both calls so that no listener or callback works on the
        // views that unbind has cleared.
        countdownAnimator.cancel();
        unbinder.unbind();
        if (verifyCall != null) {
            verifyCall.cancel();
        }
        if (unbindCall != null) {
            unbindCall.cancel();
        }
    }

    private Call<BindPhoneEntry> unbindCall;

    @OnClick(R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }
}
