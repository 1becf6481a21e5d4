/*
 * Lets the user send Wi-Fi credentials to a camera through NativeCaller. newInstance packs a JSON
 * array, whose entries carry ssid, security and channel, together with a user id into the
 * arguments. initData restores both values, prefills the name with the phone's current SSID and
 * fills in the passwords from SharedPrefs when that SSID matches the remembered one. toSave
 * validates the fields and then saves or forgets the credentials. It then hands off to a
 * background thread, which looks up the typed name in the array, builds a settings object and
 * passes it to NativeCaller.SetParam. The thread either closes the fragment or shows an error
 * toast. The eye icons switch the password fields between masked and plain text.
 */
package com.syvazo.module.settting.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import hsl.p2pipcam.nativecaller.NativeCaller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPCWifiSetting extends BaseFragment {

    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_name)
    EditText ipcWifiName;
    @BindView(com.syvazo.dinnet.R.id.wifi_remember)
    CheckBox wifiRemember;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left)
    ImageView commonBarLeft;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_password)
    NumberEditText ipcWifiPassword;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_re_password)
    NumberEditText ipcWifiRePassword;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_password_icon)
    ImageView ipcWifiPasswordIcon;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon)
    ImageView ipcWifiRepasswordIcon;
    @BindView(com.syvazo.dinnet.R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    private Unbinder unbinder;
    /**
     * Parsed from the arguments in initData. If parsing fails it stays null, the save thread then
     * finds no match and shows the error toast.
     */
    private JSONArray ipcDataArray;
    /**
     * Becomes the first argument of SetParam; it reads 0 if the arguments lack the key.
     */
    private long userId;
    private String ssid;

    /**
     * The array is stored as its string form, because a Bundle cannot hold a JSONArray; a null
     * array throws here.
     */
    public static IPCWifiSetting newInstance(JSONArray ipcDataArray, long userId) {
        IPCWifiSetting setting = new IPCWifiSetting();
        Bundle bundle = new Bundle();
        bundle.putString("data", ipcDataArray.toString());
        bundle.putLong("userid", userId);
        setting.setArguments(bundle);
        return setting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_wifi_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        commonBarTitle.setText(StringUtils.s("Wifi Setting"));
        initData();
        return view;
    }

    @Override
    public void initData() {
        WifiManager wifiManager = (WifiManager) getDelegateActivity().getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Any failure while reading the SSID, such as a null value, leaves the field empty. The
        // quotes are stripped, so "\"Home\"" becomes Home.
        try {
            ssid = wifiInfo.getSSID();
            ssid = ssid.replaceAll("\"", "");
        } catch (Exception e) {
            ssid = "";
        }

        ipcWifiName.setText(ssid);
        wifiRemember.setChecked(true);
        wifiRemember.setText(StringUtils.s(getResources().getString(R.string.remember_password)));
        try {
            ipcDataArray = new JSONArray(this.getArguments().getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userId = getArguments().getLong("userid");
        ipcWifiName.setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ipc_wifi_set_name)));
        ipcWifiPassword.setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ap_step_wifi_pass_hint)));

        ipcWifiRePassword
                .setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ap_step_wifi_pass_hint_confirm)));
        // The toggle methods compare against this exact combination to decide whether a field is
        // currently masked.
        ipcWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        ipcWifiRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Saved passwords are filled in only when the current SSID equals the remembered name;
        // otherwise both fields stay empty.
        if (ipcWifiName.getText().toString().equals(SharedPrefs.SGet("remember_wifi"))) {
            ipcWifiPassword.setText(SharedPrefs.SGet("remember_wifi_password"));
            ipcWifiRePassword.setText(SharedPrefs.SGet("remember_wifi_password"));
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left)
    public void toSave() {
        if ("".equals(ipcWifiName.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getDelegateActivity());
            builder.setMessage(StringUtils.s("empty ssid is forbidden"));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            AlertDialog alertDialog = builder.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            return;
        }

        final String password = ipcWifiPassword.getText().toString();
        final String rePassword = ipcWifiRePassword.getText().toString();

        // The mismatch check runs first, so two empty fields pass it and are caught by the next
        // check.
        if (!password.equals(rePassword)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
            builder.setMessage(StringUtils.s(getResources().getString(R.string.password_not_match)));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            AlertDialog alertDialog = builder.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            return;
        }

        // This is reached only with equal strings, so it effectively rejects the case where both
        // passwords are empty.
        if ("".equals(password) || "".equals(rePassword)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
            builder.setMessage(StringUtils.s("empty ssid is forbidden"));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            AlertDialog alertDialog = builder.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            return;
        }
        if (ipcWifiName.getText().toString().length() > 0) {
            // The remember choice is applied on the main thread before sending, whether or not the
            // send later succeeds.
            if (wifiRemember.isChecked()) {
                SharedPrefs.SPut("remember_wifi", ipcWifiName.getText().toString());
                SharedPrefs.SPut("remember_wifi_password", ipcWifiPassword.getText().toString());
            } else {
                SharedPrefs.Delete("remember_wifi");
                SharedPrefs.Delete("remember_wifi_password");
            }
            // The matching and the native call run off the UI thread; the fragment's success or
            // failure handling happens from this worker.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject;
                    String selectedWifi = ipcWifiName.getText().toString();
                    boolean isExist = false;
                    try {
                        if (ipcDataArray != null) {
                            // The first entry whose ssid equals the typed name is used, and break
                            // stops after one send. If no entry matches, isExist stays false.
                            for (int i = 0; i < ipcDataArray.length(); i++) {
                                jsonObject = ipcDataArray.getJSONObject(i);
                                if (selectedWifi.equals(jsonObject.getString("ssid"))) {
                                    JSONObject wifiSetting = new JSONObject();
                                    // authtype and channel are copied from the chosen entry; an
                                    // entry missing security or channel throws, and the catch
                                    // shows the error toast.
                                    wifiSetting.put("authtype", jsonObject.getInt("security"));
                                    wifiSetting.put("channel", jsonObject.getInt("channel"));
                                    wifiSetting.put("defkey", 0);
                                    wifiSetting.put("encrypt", 0);
                                    wifiSetting.put("key1_bits", 0);
                                    wifiSetting.put("key2", "");
                                    wifiSetting.put("key2_bits", 0);
                                    wifiSetting.put("key3", "");
                                    wifiSetting.put("key3_bits", 0);
                                    wifiSetting.put("key4", "");
                                    wifiSetting.put("key4_bits", 0);
                                    wifiSetting.put("keyformat", 0);
                                    wifiSetting.put("mode", 0);
                                    wifiSetting.put("ssid", selectedWifi);
                                    // With security 1 the password goes into key1 and wpa_psk is
                                    // left empty. With any other value, such as 2, it goes into
                                    // wpa_psk and key1 is left empty.
                                    if (jsonObject.getInt("security") == 1) {
                                        wifiSetting.put("key1", password);
                                        wifiSetting.put("wpa_psk", "");
                                    } else {
                                        wifiSetting.put("key1", "");
                                        wifiSetting.put("wpa_psk", password);
                                    }
                                    wifiSetting.put("enable", 1);
                                    // SetParam's result is not checked, so isExist only records
                                    // that a matching entry was found.
                                    NativeCaller.SetParam(userId, 8210, wifiSetting.toString());
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        if (!isExist) {
                            showErrorToast();
                        } else {
                            removeSelf();
                        }
                    } catch (Exception e) {
                        showErrorToast();
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(com.syvazo.dinnet.R.id.ipc_wifi_password_icon)
    public void toShowNextPassword() {
        // A field whose input type is anything other than the masked combination falls to the else
        // branch and becomes masked. Both fields switch together, but only the first icon changes.
        if (ipcWifiPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            ipcWifiPasswordIcon.setImageResource(R.drawable.btn_userpage_show);
            ipcWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            ipcWifiRePassword.setInputType(InputType.TYPE_CLASS_TEXT);
            // These keep the cursor at the end of each field's text after its input type changes.
            ipcWifiPassword.setSelection(ipcWifiPassword.getText().length());
            ipcWifiRePassword.setSelection(ipcWifiRePassword.getText().length());
        } else {
            ipcWifiPasswordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_notshow);
            ipcWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ipcWifiRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ipcWifiPassword.setSelection(ipcWifiPassword.getText().length());
            ipcWifiRePassword.setSelection(ipcWifiRePassword.getText().length());
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon)
    public void toShowConfirmPassword() {
        // Only the confirm field and its own icon change here; the first field keeps its state,
        // and no cursor position is set.
        if (ipcWifiRePassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            ipcWifiRepasswordIcon.setImageResource(R.drawable.btn_userpage_show);
            ipcWifiRePassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ipcWifiRepasswordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_notshow);
            ipcWifiRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

}
