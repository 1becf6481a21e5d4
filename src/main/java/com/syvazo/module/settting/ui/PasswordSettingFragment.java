/*
 * Shows the app password settings. Whether a stored "app_password" preference exists decides the
 * labels and whether the change row can be used. Turning a password off or changing it first opens
 * PasswordActivity as a fragment to check the current password. Only its onSuccess callback
 * deletes the preference or opens AppPasswordFragment to set a new one, while turning a password
 * on opens AppPasswordFragment directly. initData re-runs whenever the fragment is entered again,
 * so the rows reflect changes made on those screens.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.app.password.PasswordActivity;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.SharedPrefs;

public class PasswordSettingFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.password_set_pass)
    LocalTextView passwordSetPass;
    @BindView(R.id.password_set_pass_change)
    LocalTextView passwordSetPassChange;
    @BindView(R.id.password_hint)
    LocalTextView passwordHint;
    private Unbinder unbinder;

    public static PasswordSettingFragment newInstance() {
        PasswordSettingFragment fragment = new PasswordSettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_password_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Example: with a saved password, the first row offers to close it and the change row is
     * enabled at alpha 0.8. Without one, the first row offers to set one and the change row is
     * disabled and dimmed to 0.5.
     */
    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.app_setting_password));
        passwordHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_set_password_hint));
        if (SharedPrefs.Exists("app_password")) {
            passwordSetPass.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_set_password_close));
            passwordSetPassChange.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_set_password_change));
            passwordSetPassChange.setAlpha((float) 0.8);
            passwordSetPassChange.setEnabled(true);
        } else {
            passwordSetPass.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_set_password));
            passwordSetPassChange.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_set_password_change));
            passwordSetPassChange.setAlpha((float) 0.5);
            passwordSetPassChange.setEnabled(false);
        }

    }

    /**
     * The same row works both ways and decides by the preference at tap time, not by the label
     * shown.
     */
    @OnClick(R.id.password_set_pass)
    public void toSetPassword() {
        if (SharedPrefs.Exists("app_password")) {
            PasswordActivity fragment = PasswordActivity.newInstance(false);
            fragment.setCallBack(new PasswordActivity.PasswordCallback() {
                @Override
                public void onSuccess() {
                    // The preference is deleted only after the current password is confirmed;
                    // initData then switches the rows to the no-password state.
                    SharedPrefs.Delete("app_password");
                    initData();
                }

                @Override
                public void onFail() {

                }
            });
            getDelegateActivity().addCommonFragment(fragment);
        } else {
            getDelegateActivity().addCommonFragment(AppPasswordFragment.newInstance());
        }

    }

    /**
     * Re-reads the preference each time the fragment comes back to the front, for example after
     * AppPasswordFragment has saved a new password.
     */
    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        initData();
    }

    /**
     * Reachable only while a password exists, because initData disables this row otherwise.
     */
    @OnClick(R.id.password_set_pass_change)
    public void toChangePasssword() {
        PasswordActivity fragment = PasswordActivity.newInstance(false);
        fragment.setCallBack(new PasswordActivity.PasswordCallback() {
            @Override
            public void onSuccess() {
                // The new password screen opens only after the old password is verified.
                getDelegateActivity().addCommonFragment(AppPasswordFragment.newInstance());
            }

            @Override
            public void onFail() {

            }
        });
        getDelegateActivity().addCommonFragment(fragment);

    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        toCloseInput();
    }
}
