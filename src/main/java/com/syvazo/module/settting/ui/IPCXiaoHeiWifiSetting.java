/*
 * Fragment screen that sets the password a camera uses for one Wi-Fi network and sends it to the
 * camera. The caller supplies the camera record and the access point through setData and setWifi
 * before the view is created. onCreateView binds the views, and initData fills them, registers
 * this fragment as the camera's I/O listener and restores a remembered password when the SSID
 * matches the stored one. toSave validates the fields, shows a loading indicator and sends the
 * Wi-Fi parameters as an I/O control command; receiveIOCtrlData handles the camera's success reply
 * on the UI thread and returns to the camera list. onDestroyView unregisters the listener and
 * releases the bindings.
 */
package com.syvazo.module.settting.ui;

import android.app.AlertDialog;
import android.os.Bundle;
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

import com.syvazo.model.IPCData;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.hichip.tools.Packet;
import com.rinfon.bridge.R;

public class IPCXiaoHeiWifiSetting extends BaseFragment implements ICameraIOSessionCallback {

    /**
     * Returns a bare fragment; setData and setWifi must still be called before its view is
     * created, because initData dereferences both.
     */
    public static IPCXiaoHeiWifiSetting newInstance() {
        return new IPCXiaoHeiWifiSetting();
    }

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left)
    ImageView commonBarLeft;
    @BindView(com.syvazo.dinnet.R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_name)
    EditText ipcWifiName;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_password)
    NumberEditText ipcWifiPassword;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_re_password)
    NumberEditText ipcWifiRePassword;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_password_icon)
    ImageView ipcWifiPasswordIcon;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon)
    ImageView ipcWifiRepasswordIcon;
    @BindView(com.syvazo.dinnet.R.id.wifi_remember)
    CheckBox wifiRemember;
    private Unbinder unbinder;
    /**
     * Camera record whose getCamera() supplies the session used for sending and for matching
     * replies; it must stay set until onDestroyView, which uses it again.
     */
    private IPCData data;
    /**
     * Access point being configured; its SSID, mode and encryption type are sent back unchanged in
     * the save command, so only the password changes.
     */
    private HiChipDefines.SWifiAp wifi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_wifi_setting, container, false);
        // Binding must come before initData, which writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        commonBarTitle.setText(StringUtils.s("Wifi Setting"));
        initData();

        return view;
    }


    public IPCData getData() {
        return data;
    }

    public void setData(IPCData data) {
        this.data = data;
    }

    public HiChipDefines.SWifiAp getWifi() {
        return wifi;
    }

    public void setWifi(HiChipDefines.SWifiAp wifi) {
        this.wifi = wifi;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView; a null data field throws a
        // NullPointerException here.
        data.getCamera().registerIOSessionListener(this);
        ipcWifiName.setText(Packet.getString(wifi.strSSID));
        ipcWifiName.setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ipc_wifi_set_name)));
        // The SSID is shown read-only, so the user cannot change which network is configured.
        ipcWifiName.setEnabled(false);
        ipcWifiPassword.setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ap_step_wifi_pass_hint)));
        ipcWifiRePassword.setHint(StringUtils.s(getDelegateActivity().getResources().getString(R.string.ap_step_wifi_pass_hint_confirm)));
        // Both password fields start with the input type that the two icon handlers test for, so
        // the first tap on either icon takes that handler's first branch.
        ipcWifiPassword.setInputType(129);
        ipcWifiRePassword.setInputType(129);
        // Remembering defaults to on; toSave and the success callback read this box to decide
        // whether to store or delete the saved pair.
        wifiRemember.setChecked(true);
        wifiRemember.setText(StringUtils.s(getResources().getString(R.string.remember_password)));

        // Only one SSID/password pair is stored, and it is restored only when the stored SSID
        // equals this access point's. For example, a stored "Home" restores for "Home" but not for
        // "Home5G"; if SGet returns null, equals yields false and both fields stay empty.
        if (Packet.getString(wifi.strSSID).equals(SharedPrefs.SGet("remember_wifi"))) {
            ipcWifiPassword.setText(SharedPrefs.SGet("remember_wifi_password"));
            ipcWifiRePassword.setText(SharedPrefs.SGet("remember_wifi_password"));
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left)
    public void toSave() {
        // Each validation failure shows a one-button dialog with its message centered and returns
        // before anything is sent.
        if("".equals(ipcWifiName.getText().toString())){
            final AlertDialog.Builder builder = new AlertDialog.Builder(getDelegateActivity());
            builder.setMessage(StringUtils.s("empty ssid is forbidden"));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            final AlertDialog alert = builder.show();
            ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            return;
        }
        String password = ipcWifiPassword.getText().toString();
        String repassword = ipcWifiRePassword.getText().toString();
        // The mismatch check runs before the emptiness check, so two empty fields pass here and
        // are rejected by the next check.
        if (!password.equals(repassword)) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
            builder.setMessage(StringUtils.s(getResources().getString(R.string.password_not_match)));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            final AlertDialog alert = builder.show();
            ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            return;
        }

        if ("".equals(password) || "".equals(repassword)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
            builder.setMessage(StringUtils.s("empty ssid is forbidden"));
            builder.setNegativeButton(StringUtils.s("OK"), null);
            final AlertDialog alert = builder.show();
            ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            return;
        }
        if (ipcWifiName.getText().toString().length() > 0) {
            // The loading indicator opens before the send; in this class it is closed only by the
            // success branch of receiveIOCtrlData.
            showTimeOutLoadinFramgmentWithErrorAlert();
            // The command code must match the one receiveIOCtrlData tests. getBytes() encodes the
            // new password with the platform default charset.
            data.getCamera().sendIOCtrl(16644, HiChipDefines.HI_P2P_S_WIFI_PARAM.parseContent(0, 0, wifi.Mode, wifi.EncType, wifi.strSSID, password.getBytes()));
            // The remembered pair is written or deleted as soon as the command is sent, before the
            // camera replies; the success callback writes it again if the box is still checked.
            if(wifiRemember.isChecked()){
                SharedPrefs.SPut("remember_wifi",ipcWifiName.getText().toString());
                SharedPrefs.SPut("remember_wifi_password",ipcWifiPassword.getText().toString());
            }else {
                SharedPrefs.Delete("remember_wifi");
                SharedPrefs.Delete("remember_wifi_password");
            }
        }

    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        // No command is sent on this path.
        removeSelf();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops receiveIOCtrlData from running against views that unbind is
        // about to null.
        data.getCamera().unregisterIOSessionListener(this);
        unbinder.unbind();
    }

    @Override
    public void receiveSessionState(HiCamera hiCamera, int i) {
    }

    @Override
    public void receiveIOCtrlData(HiCamera camera, final int command, byte[] data, int result) {
        // The byte[] parameter shadows the data field, hence this.data. The check is by reference,
        // so only the HiCamera object held by data passes it.
        if (camera != this.data.getCamera())
            return;
        // Only a zero result for the save command is handled; nothing in this method closes the
        // indicator for other replies.
        if (result == 0 && command == 16644) {
            // 保存成功
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(wifiRemember.isChecked()){
                        SharedPrefs.SPut("remember_wifi",ipcWifiName.getText().toString());
                        SharedPrefs.SPut("remember_wifi_password",ipcWifiPassword.getText().toString());
                    }
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    showSuccess();
                    // On success the back stack is unwound to the camera list fragment rather than
                    // just removing this screen.
                    getMainActivity().removeToFragment(IPCListCombinationFragment.class.getName());

                }
            });
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.ipc_wifi_password_icon)
    public void toShowNextPassword() {
        if (ipcWifiPassword.getInputType() == 129) {
            ipcWifiPasswordIcon.setImageResource(R.drawable.btn_userpage_show);
            ipcWifiPassword.setInputType(1);
            ipcWifiRePassword.setInputType(1);
        } else {
            ipcWifiPasswordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_notshow);
            ipcWifiPassword.setInputType(129);
            ipcWifiRePassword.setInputType(129);
        }
    }
    @OnClick(com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon)
    public void toShowConfirmPassword() {
        if (ipcWifiRePassword.getInputType() == 129) {
            ipcWifiRepasswordIcon.setImageResource(R.drawable.btn_userpage_show);
            ipcWifiRePassword.setInputType(1);
        } else {
            ipcWifiRepasswordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_notshow);
            ipcWifiRePassword.setInputType(129);
        }
    }
}
