/*
 * Collects a new app passcode in two rounds on a GridPasswordView and stores it once both rounds
 * match. The fragment listens to its own input. onTextChanged hides one placeholder per entered
 * character, and onInputFinish moves from the first entry to the confirmation. It then either
 * saves under the "app_password" key and removes the screen, or resets to the first round.
 * firstPasscode carries the first entry between the two onInputFinish calls.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.SharedPrefs;
import com.jungly.gridpasswordview.GridPasswordView;

public class AppPasswordFragment extends BaseFragment implements GridPasswordView.OnPasswordChangedListener {


    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.app_password_input)
    GridPasswordView appPasswordInput;
    @BindView(R.id.app_password_one)
    View appPasswordOne;
    @BindView(R.id.app_password_two)
    View appPasswordTwo;
    @BindView(R.id.app_password_three)
    View appPasswordThree;
    @BindView(R.id.app_password_four)
    View appPasswordFour;
    @BindView(R.id.app_password_five)
    View appPasswordFive;
    @BindView(R.id.app_password_six)
    View appPasswordSix;
    @BindView(R.id.app_password_title)
    LocalTextView appPasswordTitle;
    /**
     * Holds the first round's entry; while it is null or empty, the next finished input is treated
     * as the first round.
     */
    private String firstPasscode;
    private String confirmPasscode;


    public static AppPasswordFragment newInstance() {
        return new AppPasswordFragment();
    }

    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.app_password_setting_layout, container, false);
        // Binding must come before initData, which reads the bound views, and the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initData();

        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_password_setting));
        appPasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_password_setting_one));
        appPasswordInput.setOnPasswordChangedListener(this);
        appPasswordInput.requestFocus();
        toOpenInput();
    }

    @OnClick({com.rinfon.bridge.R.id.common_bar_back})
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        // Focus is cleared before unbind nulls appPasswordInput, because afterwards the field can
        // no longer be reached.
        appPasswordInput.clearFocus();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTextChanged(String psw) {
        if (psw.length() > 0) {
            appPasswordOne.setVisibility(View.INVISIBLE);
        } else {
            appPasswordOne.setVisibility(View.VISIBLE);
        }
        if (psw.length() > 1) {
            appPasswordTwo.setVisibility(View.INVISIBLE);
        } else {
            appPasswordTwo.setVisibility(View.VISIBLE);
        }
        if (psw.length() > 2) {
            appPasswordThree.setVisibility(View.INVISIBLE);
        } else {
            appPasswordThree.setVisibility(View.VISIBLE);
        }
        if (psw.length() > 3) {
            appPasswordFour.setVisibility(View.INVISIBLE);
        } else {
            appPasswordFour.setVisibility(View.VISIBLE);
        }
        if (psw.length() > 4) {
            appPasswordFive.setVisibility(View.INVISIBLE);
        } else {
            appPasswordFive.setVisibility(View.VISIBLE);
        }
        if (psw.length() > 5) {
            appPasswordSix.setVisibility(View.INVISIBLE);
        } else {
            appPasswordSix.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onInputFinish(String psw) {
        // All six placeholders are shown again because the grid is about to be cleared for the
        // next round or the screen removed.
        appPasswordOne.setVisibility(View.VISIBLE);
        appPasswordTwo.setVisibility(View.VISIBLE);
        appPasswordThree.setVisibility(View.VISIBLE);
        appPasswordFour.setVisibility(View.VISIBLE);
        appPasswordFive.setVisibility(View.VISIBLE);
        appPasswordSix.setVisibility(View.VISIBLE);

        // First round: the method remembers the entry, switches the title to the confirmation
        // prompt and clears the grid for re-entry.
        if (TextUtils.isEmpty(firstPasscode)) {
            firstPasscode = psw;
            appPasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_password_setting_confirm));
            appPasswordInput.clearPassword();
        } else {
            confirmPasscode = psw;
            // A match saves the first entry through SharedPrefs and leaves the screen. A mismatch
            // restores the first-round title and empties both stored entries, so the next finished
            // input starts over at the first round.
            if (firstPasscode.equals(confirmPasscode)) {
                SharedPrefs.SPut("app_password", firstPasscode);
                removeSelf();
            } else {
                appPasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_password_setting_one));
                appPasswordInput.clearPassword();
                firstPasscode = "";
                confirmPasscode = "";
                showToast("Passcodes did not match. Try again.");
            }
        }
    }
}
