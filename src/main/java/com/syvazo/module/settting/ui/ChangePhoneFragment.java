/*
 * Runs the screen for adding or removing the phone number on the stored user account. When no
 * phone is saved, the user picks a zone with ChoosePhoneZoneFragment, types a number and sends it;
 * a status-1 reply returns a token, starts a 120-second resend countdown and shows the code field.
 * The next press of the same button sends the token plus the typed code to be verified. The
 * codeSent flag is shared by the button handler and the text watchers and decides which step a
 * press performs. When a phone is already saved, the fields are shown read-only and only the
 * unbind request is offered.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.BindPhoneEntry;
import com.syvazo.model.BindPhoneSuccessEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimatorFactory;
import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the picked zone through onResult.
 */
public class ChangePhoneFragment extends BaseFragment implements ChoosePhoneZoneFragment.IChoosePhoneZoneCallBack {

    private Unbinder unbinder;

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;


    @BindView(R.id.change_phone_zone)
    EditText changePhoneZone;
    @BindView(R.id.change_phone)
    EditText changePhone;
    @BindView(R.id.change_phone_message)
    EditText changePhoneMessage;
    @BindView(R.id.change_phone_get_message_again)
    TextView changePhoneGetMessageAgain;
    @BindView(R.id.change_phone_get_message_again_icon)
    ImageView changePhoneGetMessageAgainIcon;
    @BindView(R.id.change_phone_message_layout)
    LinearLayout changePhoneMessageLayout;
    @BindView(R.id.change_phone_send)
    LocalCustomButton changePhoneSend;
    @BindView(R.id.change_phone_unbind)
    LocalCustomButton changePhoneUnbind;


    /**
     * Holds the latest code request or unbind request, so onDestroyView can cancel it.
     */
    private Call<BindPhoneEntry> bindCall;
    private Call<BindPhoneEntry> verifyCall;


    ViewAnimator countdownAnimation;

    /**
     * Token from the last status-1 code request; it is prefixed to the typed code when verifying,
     * or passed on to UnbindPhoneFragment.
     */
    private String bindToken;
    /**
     * Number and zone code captured when the code request succeeded, so later edits to the fields
     * do not change what is saved after verification.
     */
    private String phoneNumber;
    private String zoneCode;


    public static ChangePhoneFragment newInstance() {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.change_phone_layout, container, false);
        // Must run before anything below touches a view field; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        changePhoneGetMessageAgain.setClickable(true);
        changePhoneGetMessageAgain.setFocusable(true);

        // Values 1 to 120 are fed to the custom update over the 120-second linear run, so the
        // label counts down from 119 to 0.
        float[] range = new float[120];
        for (int i = 0; i < 120; i++) {
            range[i] = i + 1;

        }


        // 120 second countdown before a new code can be requested
        countdownAnimation = ViewAnimatorFactory
                .animate(changePhoneGetMessageAgain)
                .duration(120 * 1000)
                .interpolator(new LinearInterpolator())
                .custom(new CustomUpdateListener<TextView>() {
                    @Override
                    public void update(TextView target, float value) {
                        // Shows 120 minus the value, followed by StringUtils.s("s"); for example,
                        // value 30 gives 90.
                        target.setText((int) -value + 120 + StringUtils.s("s"));
                    }
                }, range)
                .onStart(new StartListener() {
                    @Override
                    public void onStart() {
                        // While counting, the resend icon is hidden and cannot be clicked, so no
                        // new code can be requested until the countdown stops.
                        changePhoneGetMessageAgain.setVisibility(View.VISIBLE);
                        changePhoneGetMessageAgainIcon.setVisibility(View.GONE);
                        changePhoneGetMessageAgainIcon.setClickable(false);
                        changePhoneGetMessageAgainIcon.setFocusable(false);
                    }
                }).onStop(new StopListener() {
                    @Override
                    public void onStop() {
                        // After the countdown ends, the icon comes back and can be clicked, which
                        // calls toGetMessage again.
                        changePhoneGetMessageAgain.setVisibility(View.GONE);
                        changePhoneGetMessageAgainIcon.setVisibility(View.VISIBLE);
                        changePhoneGetMessageAgainIcon.setClickable(true);
                        changePhoneGetMessageAgainIcon.setFocusable(true);
                    }
                });

        // The send button starts disabled with the translucent background until both zone and
        // number have text.
        changePhoneSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));

        changePhoneSend.setEnabled(false);
        changePhone.addTextChangedListener(new TextWatcher() {

            // Each watcher keeps its own flag of what it last set, not shared with the other
            // watchers, so the button is only restyled when that flag changes.
            boolean enabledState;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Once a code has been requested, the number and zone fields no longer drive the
                // send button; the code field's watcher does.
                if (codeSent) {
                    return;
                }

                // Enables send only when both the number and the zone have text.
                if (!TextUtils.isEmpty(changePhone.getText()) && !TextUtils.isEmpty(changePhoneZone.getText()) && !enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                    changePhoneSend.setEnabled(true);
                    enabledState = true;
                } else if (TextUtils.isEmpty(changePhone.getText()) || TextUtils.isEmpty(changePhoneZone.getText()) && enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                    changePhoneSend.setEnabled(false);
                    enabledState = false;

                }
            }
        });


        // Enables the send button (now the confirm button) once the code field has text, and
        // disables it when emptied.
        changePhoneMessage.addTextChangedListener(new TextWatcher() {

            boolean enabledState;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(changePhoneMessage.getText()) && !enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                    changePhoneSend.setEnabled(true);
                    enabledState = true;
                } else if (TextUtils.isEmpty(changePhoneMessage.getText()) && enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                    changePhoneSend.setEnabled(false);
                    enabledState = false;

                }
            }
        });

        // Returns true for every touch, so the event is consumed and the picker opens on finger
        // lift instead of the field taking input directly.
        changePhoneZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    toChoosePhoneZone();
                }

                return true;
            }
        });

        // Same check as the number watcher; it fires when onResult or initData sets the zone text.
        changePhoneZone.addTextChangedListener(new TextWatcher() {

            boolean enabledState;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (codeSent) {
                    return;
                }

                if (!TextUtils.isEmpty(changePhone.getText()) && !TextUtils.isEmpty(changePhoneZone.getText()) && !enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
                    changePhoneSend.setEnabled(true);
                    enabledState = true;
                } else if (TextUtils.isEmpty(changePhone.getText()) || TextUtils.isEmpty(changePhoneZone.getText()) && enabledState) {
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                    changePhoneSend.setEnabled(false);
                    enabledState = false;

                }
            }
        });

        initData();

        return view;
    }


    /**
     * Stays false until a code request gets status 1; nothing here sets it back to false, and
     * resends go straight to toGetMessage.
     */
    private boolean codeSent = false;

    @OnClick(R.id.change_phone_send)
    public void toPreConfirm() {

        // Without a number nothing is sent in either step.
        if (TextUtils.isEmpty(changePhone.getText())) {
            return;
        }

        if (codeSent) {
            if (!TextUtils.isEmpty(changePhoneMessage.getText())) {

                // The token and typed code are joined with no separator, e.g. token "ab" and code
                // "123" become "ab123".
                verifyCall = ServerApi.getApi().verifyBindPhoneCall(bindToken + changePhoneMessage.getText().toString());
                verifyCall.enqueue(new Callback<BindPhoneEntry>() {
                    @Override
                    public void onResponse(Call<BindPhoneEntry> call, Response<BindPhoneEntry> response) {
                        // A null body or a fragment no longer attached leads to no action.
                        if (response.body() != null && isAdded()) {

                            if (response.body().getStatus() == 1) {
                                EventBus.getDefault().post(new BindPhoneSuccessEvent());
                                // Saved as zone code, a space, then the number, the same format
                                // initData splits on a space.
                                CommonDataUtil.getInstance().getUser().getResult().setPhone(zoneCode + " " + phoneNumber);
                                CommonDataUtil.getInstance().saveUser();
                                removeSelf();
                                showSuccess();
                            } else {
                                showErrorToast();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BindPhoneEntry> call, Throwable t) {
                        // Guarded because the fragment may be detached before the reply arrives.
                        if (isAdded()) {
                            // Status -52 opens a dialog asking to enter the code again; any other
                            // failure shows a generic error, including failures that are not a
                            // NetWorkException.
                            if (t instanceof NetWorkException && ((NetWorkException) t).getStatus() == -52) {
                                showRetryDialog();
                            } else {
                                showErrorToast();
                            }
                        }
                    }
                });

            }

        } else {
            toGetMessage();
        }
    }

    /**
     * Dialog carries only the error text and an OK button with the retry label.
     */
    private void showRetryDialog() {
        ConfirmDialog.createBuilder(getDelegateActivity()).setContent(getResources().getString(com.rinfon.bridge.R.string.forget_password_error_code))
                .setOk(getResources().getString(com.rinfon.bridge.R.string.type_anew)).preBuilder().show();
    }

    /**
     * Bound both to the send button's first step and to the resend icon.
     */
    @OnClick(R.id.change_phone_get_message_again_icon)
    public void toGetMessage() {
        // The zone text is "code name", so split(" ")[0] keeps only the code; e.g. "+44 United
        // Kingdom" with number "12345" sends "+44 12345".
        bindCall = ServerApi.getApi().bindPhoneCall(changePhoneZone.getText().toString().split(" ")[0] + " " + changePhone.getText().toString());
        bindCall.enqueue(new Callback<BindPhoneEntry>() {
            @Override
            public void onResponse(Call<BindPhoneEntry> call, Response<BindPhoneEntry> response) {

                BindPhoneEntry bindPhoneEntry = response.body();

                // Every branch checks isAdded(), since the reply can arrive after the fragment is
                // detached.
                if (bindPhoneEntry != null && isAdded() && bindPhoneEntry.getStatus() == 1) {
                    // The token from the reply is kept for the verify request.
                    bindToken = bindPhoneEntry.getResult();
                    phoneNumber = changePhone.getText().toString();
                    zoneCode = changePhoneZone.getText().toString().split(" ")[0];

                    // Starting the countdown hides the resend icon until it finishes.
                    countdownAnimation.start();
                    // Clearing the code field runs its watcher with empty text.
                    changePhoneMessage.setText("");
                    changePhoneSend.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_phone_confirm));
                    changePhoneSend.setBackground(getResources().getDrawable(R.drawable.alpha_input_rectangle));
                    // From here on, a press of the send button verifies instead of requesting
                    // another code.
                    codeSent = true;
                    changePhoneMessageLayout.setVisibility(View.VISIBLE);

                } else if (bindPhoneEntry != null && isAdded() && bindPhoneEntry.getStatus() == -31) {
                    // Status -31, whether in the reply body or a NetWorkException, shows the
                    // error_phone_exist string.
                    showToast(getResources().getString(com.rinfon.bridge.R.string.error_phone_exist));
                } else if (isAdded()) {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<BindPhoneEntry> call, Throwable t) {
                if (isAdded()) {
                    if (t instanceof NetWorkException && ((NetWorkException) t).getStatus() == -31) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.error_phone_exist));
                    } else {
                        showErrorToast();
                    }
                }
            }
        });
    }


    @OnClick(R.id.change_phone_choose_zone)
    public void toChoosePhoneZone() {

        // The picker opens only when the stored user has no phone; with a bound number the zone
        // cannot change.
        if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
            ChoosePhoneZoneFragment fragment = ChoosePhoneZoneFragment.newInstance(changePhoneZone.getText().toString());
            fragment.setCallBack(this);
            getDelegateActivity().addCommonFragment(fragment);
        }
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_phone_title));
        changePhoneZone.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint)));
        changePhone.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.change_phone_hint)));
        changePhoneMessage.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.change_phone_code)));
        changePhoneSend.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_phone_send));
        changePhoneUnbind.setLocalText(getResources().getString(com.rinfon.bridge.R.string.change_email_unbind));

        // A saved phone is expected as "code number"; with fewer than two parts the method returns
        // and the fields stay editable.
        if (!TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
            String[] split = CommonDataUtil.getInstance().getUser().getResult().getPhone().split(" ");
            if (split == null || split.length < 2) {
                return;
            }
            // zoneCodes and zoneNames are matched by index; if no code matches, the zone field
            // stays empty but the number is still filled in.
            for (int i = 0; i < ChoosePhoneZoneFragment.zoneCodes.length; i++) {
                if (split[0].equals(ChoosePhoneZoneFragment.zoneCodes[i])) {
                    changePhoneZone.setText(split[0] + " " + ChoosePhoneZoneFragment.zoneNames[i]);
                    break;
                }
            }
            changePhone.setText(split[1]);

            // With a phone bound, the send flow is hidden and both fields are locked, leaving only
            // unbind.
            changePhoneSend.setVisibility(View.GONE);
            changePhoneUnbind.setVisibility(View.VISIBLE);
            changePhone.setEnabled(false);
            changePhoneZone.setEnabled(false);
        }
    }

    @OnClick(R.id.change_phone_unbind)
    public void toUnBind() {
        // Reuses bindCall so onDestroyView cancels this request too.
        bindCall = ServerApi.getApi().unbindPhoneCall();
        bindCall.enqueue(new Callback<BindPhoneEntry>() {
            @Override
            public void onResponse(Call<BindPhoneEntry> call, Response<BindPhoneEntry> response) {

                BindPhoneEntry bindPhoneEntry = response.body();

                // Only a status-1 reply moves on, handing its token to UnbindPhoneFragment.
                if (bindPhoneEntry != null && isAdded() && bindPhoneEntry.getStatus() == 1) {
                    bindToken = bindPhoneEntry.getResult();
                    getDelegateActivity().addCommonFragment(UnbindPhoneFragment.newInstance(bindToken));
                }
            }

            @Override
            public void onFailure(Call<BindPhoneEntry> call, Throwable t) {
                if (isAdded()) {
                    if (t instanceof NetWorkException && ((NetWorkException) t).getStatus() == -31) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.error_phone_exist));
                    } else {
                        showErrorToast();
                    }
                }
            }
        });

    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled while the view fields are still bound, since its listeners write to those
        // views.
        countdownAnimation.cancel();
        unbinder.unbind();

        // Either request may still be in flight; cancelling stops its callback from touching the
        // released views.
        if (bindCall != null) {
            bindCall.cancel();
        }
        if (verifyCall != null) {
            verifyCall.cancel();
        }
    }

    @OnClick(R.id.common_background)
    public void closeInput() {
        toCloseInput();
    }

    /**
     * Called by ChoosePhoneZoneFragment; setting the text runs the zone watcher, which rechecks
     * the send button.
     */
    @Override
    public void onResult(String code, String name) {
        changePhoneZone.setText(code + " " + name);
    }
}
