/*
 * Runs a six-digit lock screen as a fragment. Digit keys append to inputBuffer and the delete key
 * removes the last digit. After each key the six dots are redrawn from the buffer length, and when
 * the sixth digit arrives the buffer is compared with the "app_password" value from SharedPrefs. A
 * match calls onSuccess and removes the fragment. A mismatch shows the wrong-password title and
 * shakes the layout, and the buffer is cleared when the shake stops. When opened at app start, the
 * fifth mismatch calls onFail, removes the fragment and shows a re-login toast.
 */
package com.syvazo.module.app.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.util.anim.AnimationListener;
import com.syvazo.util.anim.ViewAnimator;
import com.syvazo.util.anim.ViewAnimator2;
import com.syvazo.util.SharedPrefs;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;

public class PasswordActivity extends BaseFragment {

    /**
     * Typed digits as characters; emptied by the delete key or when the shake animation ends.
     */
    private StringBuilder inputBuffer = new StringBuilder();
    private ViewAnimator animator;
    private boolean isFromStartApp;
    /**
     * True while the shake runs; onClick ignores every key then, so nothing is typed into a buffer
     * about to be cleared.
     */
    private boolean animating = false;
    /**
     * Counts mismatches for this instance and is never reset here; the limit of five applies only
     * when isFromStartApp is true.
     */
    private int wrongCount = 0;

    /**
     * Creates the fragment with the start-app flag in its arguments. onCreateView reads that
     * argument, so the fragment must be built here rather than with the bare constructor.
     */
    public static PasswordActivity newInstance(boolean isStart) {
        PasswordActivity mPage = new PasswordActivity();
        Bundle data = new Bundle();
        data.putBoolean("isFromStartApp", isStart);
        mPage.setArguments(data);
        return mPage;
    }

    @BindView(R.id.button_one)
    Button buttonOne;
    @BindView(R.id.button_two)
    Button buttonTwo;
    @BindView(R.id.button_three)
    Button buttonThree;
    @BindView(R.id.button_four)
    Button buttonFour;
    @BindView(R.id.button_five)
    Button buttonFive;
    @BindView(R.id.button_six)
    Button buttonSix;
    @BindView(R.id.button_seven)
    Button buttonSeven;
    @BindView(R.id.button_eight)
    Button buttonEight;
    @BindView(R.id.button_nine)
    Button buttonNine;
    @BindView(R.id.button_zero)
    Button buttonZero;
    @BindView(R.id.password_check_delete)
    LocalTextView passwordCheckDelete;
    @BindView(R.id.pasword_check_one)
    View paswordCheckOne;
    @BindView(R.id.pasword_check_two)
    View paswordCheckTwo;
    @BindView(R.id.pasword_check_three)
    View paswordCheckThree;
    @BindView(R.id.pasword_check_four)
    View paswordCheckFour;
    @BindView(R.id.pasword_check_five)
    View paswordCheckFive;
    @BindView(R.id.pasword_check_six)
    View paswordCheckSix;
    @BindView(R.id.password_check_title)
    LocalTextView passwordCheckTitle;
    @BindView(R.id.password_check_layout)
    RelativeLayout passwordCheckLayout;
    private Unbinder unbinder;
    /**
     * May stay null; every call through it is guarded.
     */
    private PasswordCallback callBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.password_check_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read after binding; arguments without this key give false.
        isFromStartApp = getArguments().getBoolean("isFromStartApp");

        passwordCheckTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_check_title));
        passwordCheckDelete.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_check_del));

        // shake animation shown on a wrong password; the input is cleared when it stops
        animator = ViewAnimator2.animate(passwordCheckLayout)
                .duration(600)
                .translationX(0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .onStart(new AnimationListener.StartListener() {
                    @Override
                    public void onStart() {
                        animating = true;
                    }
                })
                .onStop(new AnimationListener.StopListener() {
                    @Override
                    public void onStop() {
                        // The shake lasts 600 ms. If the fragment was removed meanwhile, for
                        // example after the fifth mismatch, the views are not touched and
                        // animating stays true.
                        if (isAdded()) {
                            inputBuffer.delete(0, inputBuffer.length());
                            updatePasswordIndicators();
                            animating = false;
                        }
                    }
                });


        return view;
    }

    public PasswordCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(PasswordCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onBackPressed() {
        if (isFromStartApp) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the view is destroyed; they are null from here on.
        unbinder.unbind();
    }

    @OnClick({R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine, R.id.button_zero, R.id.password_check_delete})
    public void onClick(View view) {
        // Delete is blocked too, so the user cannot edit the wrong entry while it shakes.
        if (animating) {
            return;
        }
        // Each key press puts back the normal title, replacing the wrong-password title left by a
        // failed attempt.
        passwordCheckTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_check_title));
        switch (view.getId()) {
            case R.id.password_check_delete:
                if (inputBuffer.length() > 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                break;
            case R.id.button_one:
                // append(int) adds the decimal digit as a character, so pressing one, two, three
                // builds the string "123".
                inputBuffer.append(1);
                break;
            case R.id.button_two:
                inputBuffer.append(2);
                break;
            case R.id.button_three:
                inputBuffer.append(3);
                break;
            case R.id.button_four:
                inputBuffer.append(4);
                break;
            case R.id.button_five:
                inputBuffer.append(5);
                break;
            case R.id.button_six:
                inputBuffer.append(6);
                break;
            case R.id.button_seven:
                inputBuffer.append(7);
                break;
            case R.id.button_eight:
                inputBuffer.append(8);
                break;
            case R.id.button_nine:
                inputBuffer.append(9);
                break;
            case R.id.button_zero:
                inputBuffer.append(0);
                break;
            default:
                break;
        }

        // Redrawing after every key is also what runs the check, since the comparison lives in
        // updatePasswordIndicators.
        updatePasswordIndicators();
    }

    /**
     * Dot n is filled when the buffer holds at least n digits: with three typed, dots one to three
     * are filled and four to six are empty. Only the sixth test triggers the comparison. The
     * shake's stop listener calls this with an empty buffer to clear all dots.
     */
    private void updatePasswordIndicators() {

        if (inputBuffer.length() > 0) {

            paswordCheckOne.setBackground(getResources().getDrawable(R.drawable.blue_circle));
        } else {
            paswordCheckOne.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
        if (inputBuffer.length() > 1) {
            paswordCheckTwo.setBackground(getResources().getDrawable(R.drawable.blue_circle));
        } else {
            paswordCheckTwo.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
        if (inputBuffer.length() > 2) {
            paswordCheckThree.setBackground(getResources().getDrawable(R.drawable.blue_circle));
        } else {
            paswordCheckThree.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
        if (inputBuffer.length() > 3) {
            paswordCheckFour.setBackground(getResources().getDrawable(R.drawable.blue_circle));
        } else {
            paswordCheckFour.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
        if (inputBuffer.length() > 4) {
            paswordCheckFive.setBackground(getResources().getDrawable(R.drawable.blue_circle));
        } else {
            paswordCheckFive.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
        if (inputBuffer.length() > 5) {

            paswordCheckSix.setBackground(getResources().getDrawable(R.drawable.blue_circle));
            // The whole typed string must equal the stored value; a null stored value never
            // matches.
            if (inputBuffer.toString().equals(SharedPrefs.SGet("app_password"))) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                // The callback runs before removeSelf, while the fragment is still attached.
                removeSelf();
            } else {
                passwordCheckTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_check_wrong_title));
                // The buffer is not cleared here; the animator's stop listener does that once the
                // shake ends.
                animator.start();
                wrongCount++;
                // Counted after the shake starts: the fifth mismatch makes wrongCount 5 and ends
                // the screen. Outside start-app mode the count grows with no limit.
                if (isFromStartApp && wrongCount >= 5) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    removeSelf();
                    showToast(getResources().getString(com.rinfon.bridge.R.string.password_wrong_relogin));
                }
            }
        } else {
            paswordCheckSix.setBackground(getResources().getDrawable(R.drawable.blue_nor_circle));
        }
    }


    /**
     * onSuccess follows a correct six-digit entry; onFail only follows the fifth wrong entry in
     * start-app mode.
     */
    public interface PasswordCallback {

        void onSuccess();

        void onFail();
    }
}
