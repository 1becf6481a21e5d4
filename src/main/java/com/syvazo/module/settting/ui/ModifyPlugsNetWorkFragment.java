/*
 * Collects a Wi-Fi SSID and a password entered twice, then opens WaveFragment with them plus the
 * id, isAdd flag and data passed in through newInstance. The SSID field is prefilled with the
 * current network, and is filled again if a location permission result arrives granted. A reactive
 * check keeps the start button dimmed and disabled until both password fields are non-empty and
 * equal. The two eye icons switch the password fields between masked and plain text.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ModifyPlugsNetWorkFragment extends BaseFragment {
    /**
     * Created in onCreateView and released in onDestroyView; one binding per created view.
     */
    private Unbinder binding;
    @BindView(R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(R.id.ipc_wifi_password_icon)
    ImageView ipcWifiPasswordIcon;
    @BindView(R.id.ipc_wifi_repassword_icon)
    ImageView ipcWifiRepasswordIcon;
    @BindView(R.id.modify_plugs_ssid)
    EditText modifyPlugsSsid;
    @BindView(R.id.modify_plugs_password)
    EditText modifyPlugsPassword;
    @BindView(R.id.modify_plugs_re_password)
    EditText modifyPlugsRePassword;
    @BindView(R.id.modify_plugs_send_wave)
    LocalCustomButton modifyPlugsSendWave;
    @BindView(R.id.modify_plugs_title)
    LocalTextView modifyPlugsTitle;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.wifi_remember)
    CheckBox wifiRemember;

    /**
     * The three argument keys are read back only in toNext and passed on unchanged to
     * WaveFragment.
     */
    public static ModifyPlugsNetWorkFragment newInstance(String id, boolean isAdd,
                                                         String data) {
        ModifyPlugsNetWorkFragment f = new ModifyPlugsNetWorkFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("data", data);
        args.putBoolean("isAdd", isAdd);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.modify_plugs_network_layout, container, false);
        // Binding has to happen before initData, which reads every bound field.
        binding = ButterKnife.bind(this, view);

        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_network_sonic));
        modifyPlugsTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.modify_plugs_network_hint));
        // This only fills the field at setup; onRequestPermissionsResult repeats it when
        // permission is granted later.
        modifyPlugsSsid.setText(AppUtil.getWIFISSID(getDelegateActivity()));
        modifyPlugsPassword.setHint(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.ap_step_wifi_pass_hint)));
        modifyPlugsRePassword.setHint(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.ap_step_wifi_pass_hint_confirm)));
        modifyPlugsSendWave.setLocalText(getResources().getString(com.rinfon.bridge.R.string.start));
        // Both password fields start masked with exactly this flag pair; the eye-icon handlers
        // compare against the same pair to decide which way to toggle.
        modifyPlugsPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        modifyPlugsRePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The checkbox is hidden and pre-checked, so toNext leaves the remembered entries in place
        // unless something else unchecks it.
        wifiRemember.setVisibility(View.INVISIBLE);
        wifiRemember.setChecked(true);
        wifiRemember.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.remember_password)));
        // Enable the send button only when both password fields are filled and match
        Observable.combineLatest(RxTextView.textChanges(modifyPlugsPassword), RxTextView.textChanges(modifyPlugsRePassword), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                // Example: "abc" and "abc" give true; "abc" and "abd", or two empty fields, give
                // false. The SSID is not part of this rule.
                return !TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(charSequence2.toString()) && charSequence.toString().equals(charSequence2.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Alpha gives the visible cue, while RxView.enabled sets the actual enabled state
                // that blocks taps.
                if (aBoolean) {
                    modifyPlugsSendWave.setAlpha(1.0f);
                } else {
                    modifyPlugsSendWave.setAlpha(0.3f);
                }
                RxView.enabled(modifyPlugsSendWave).call(aBoolean);
            }
        });

        // Only asks when coarse location is not yet granted; the outcome arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermisiions();
        }

        // The GPS check runs regardless of the permission outcome, so both prompts can appear in
        // turn.
        if (!AppUtil.isOpenGPS(getContext())) {
            toOpenGPS(11);
        }
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_left_icon)
    public void toSave() {
        if (!TextUtils.isEmpty(modifyPlugsSsid.getText()) && !TextUtils.isEmpty(modifyPlugsPassword.getText()) && !TextUtils.isEmpty(modifyPlugsRePassword.getText())) {
            if (modifyPlugsRePassword.getText().toString().equals(modifyPlugsPassword.getText().toString())) {
                modifyPlugsSsid.getText().toString();
                modifyPlugsPassword.getText().toString();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @OnClick(R.id.modify_plugs_send_wave)
    public void toNext() {
        // Repeats the password rule from initData and also requires a non-empty SSID, so with an
        // empty SSID the button is enabled yet a tap does nothing.
        if (!TextUtils.isEmpty(modifyPlugsSsid.getText()) && !TextUtils.isEmpty(modifyPlugsPassword.getText()) && !TextUtils.isEmpty(modifyPlugsRePassword.getText())) {
            if (modifyPlugsRePassword.getText().toString().equals(modifyPlugsPassword.getText().toString())) {
                String ssidString = modifyPlugsSsid.getText().toString();
                String pwdString = modifyPlugsPassword.getText().toString();

                // getArguments() is non-null only if the fragment was created through newInstance;
                // otherwise this line throws NullPointerException.
                getMainActivity().addCommonFragment(WaveFragment.newInstance(getArguments().getString("id"), ssidString, pwdString, getArguments().getBoolean("isAdd"), getArguments().getString("data")));

                // The two stored keys are removed after WaveFragment has been added, and only when
                // the box is unchecked.
                if (!wifiRemember.isChecked()) {
                    SharedPrefs.Delete("remember_wifi");
                    SharedPrefs.Delete("remember_wifi_password");
                }
            }
        }
    }

    @OnClick(R.id.ipc_wifi_password_icon)
    public void toShowNextPassword() {
        // Decides from the first field alone and sets both fields, so after this both fields are
        // always in the same mode.
        if (modifyPlugsPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ipcWifiPasswordIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            // The cursor is moved back to the end of each field's text after the type change.
            modifyPlugsPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            modifyPlugsRePassword.setInputType(InputType.TYPE_CLASS_TEXT);
            //setSelection
            modifyPlugsPassword.setSelection(modifyPlugsPassword.getText().length());
            modifyPlugsRePassword.setSelection(modifyPlugsRePassword.getText().length());
        } else {
            ipcWifiPasswordIcon.setImageResource(R.drawable.btn_userpage_notshow);
            modifyPlugsPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            modifyPlugsRePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //setSelection
            modifyPlugsPassword.setSelection(modifyPlugsPassword.getText().length());
            modifyPlugsRePassword.setSelection(modifyPlugsRePassword.getText().length());
        }
    }

    @OnClick(R.id.ipc_wifi_repassword_icon)
    public void toShowConfirmPassword() {
        // Toggles only the confirm field, judged by its own type, so this icon and the first one
        // can show different states.
        if (modifyPlugsRePassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ipcWifiRepasswordIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            modifyPlugsRePassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ipcWifiRepasswordIcon.setImageResource(R.drawable.btn_userpage_notshow);
            modifyPlugsRePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 11 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result for request code 11 is checked before the SSID is read
            // again.
            modifyPlugsSsid.setText(AppUtil.getWIFISSID(getDelegateActivity()));
        }
    }
}
