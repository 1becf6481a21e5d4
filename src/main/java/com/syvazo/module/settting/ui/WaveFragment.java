/*
 * Sends a Wi-Fi name and password to a nearby camera in two ways, through HiSmartWifiSet's smart
 * connection call and as sound played by a HiSinVoiceData, while an APNG wave animation runs.
 * newInstance packs the device id, the network, an isAdd flag and a JSON data string into the
 * arguments. initData sets the texts and creates the sound sender. onFinishAnim copies the
 * arguments into fields before the first automatic send. Next, Back and the destruction of the
 * view stop the sound, and Next then either opens ModifyASKPlugsFragment for an add flow or
 * returns to IPCListCombinationFragment.
 */
package com.syvazo.module.settting.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.hichip.tools.HiSinVoiceData;
import com.hichip.tools.HiSmartWifiSet;
import com.rinfon.bridge.R;

import org.json.JSONObject;

public class WaveFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.wave_icon)
    ImageView waveIcon;
    @BindView(com.syvazo.dinnet.R.id.wave_hint)
    LocalTextView waveHint;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_send_wave_back)
    LocalCustomButton modifyPlugsSendWaveBack;
    @BindView(com.syvazo.dinnet.R.id.modify_plugs_send_wave_next)
    LocalCustomButton modifyPlugsSendWaveNext;
    @BindView(com.syvazo.dinnet.R.id.wave_play)
    ImageView wavePlay;
    /**
     * wifiName, wifiPassword and id stay null until onFinishAnim copies them from the arguments,
     * so any send before that passes null values.
     */
    private String wifiName;
    private String wifiPassword;
    private String id;
    /**
     * Created in initData with the host activity; toNext, toBack and onDestroyView stop it.
     */
    private HiSinVoiceData sinVoice;

    public WaveFragment() {

    }

    /**
     * The data string is only read when isAdd is true, and then in toNext, where it must parse as
     * a JSON object.
     */
    public static WaveFragment newInstance(String id, String wifiname, String wifipass, boolean isAdd, String data) {
        WaveFragment fragment = new WaveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("wifiname", wifiname);
        bundle.putString("wifipass", wifipass);
        bundle.putString("data", data);
        bundle.putBoolean("isAdd", isAdd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(com.syvazo.dinnet.R.layout.wave_layout, container, false);
        // Binding has to happen before initData, because initData writes to the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        initData();
        return contentView;
    }


    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.modify_plugs_network_sonic));
        waveHint.setLocalText(getResources().getString(R.string.wave_hint));
        modifyPlugsSendWaveBack.setLocalText(getResources().getString(R.string.Back));
        modifyPlugsSendWaveNext.setLocalText(getResources().getString(R.string.Next));
        // The wave animation is loaded into waveIcon here, and startWaveAnimation starts it once a
        // send begins.
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_ipc_sonic_wave.png", waveIcon, new ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, false));
        sinVoice = new HiSinVoiceData(getDelegateActivity());
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The arguments are read here rather than in initData, so the first automatic send happens
        // only after the fragment's entry animation has finished.
        id = getArguments().getString("id");
        wifiName = getArguments().getString("wifiname");
        wifiPassword = getArguments().getString("wifipass");
        toSendWave();
    }

    /**
     * Switches the screen to its sending state: it hides the play button, makes the icon fully
     * opaque and starts the APNG only if it is not already running. It returns early if unbind has
     * nulled waveIcon, or if the loader has not yet attached a drawable to the view.
     */
    private void startWaveAnimation() {
        if (waveIcon == null) return;
        wavePlay.setVisibility(View.GONE);
        waveIcon.setAlpha(1f);
        ApngDrawable drawable = ApngDrawable.getFromView(waveIcon);
        if (drawable == null) return;
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.modify_plugs_send_wave_next)
    public void toNext() {
        sinVoice.stopSinVoice();
        // isAdd is read from the arguments at click time. In the add flow, the id and the parsed
        // data are passed on through a Builder. A malformed data string throws, and the exception
        // is caught and printed, so no navigation happens and the screen stays put.
        if (getArguments().getBoolean("isAdd")) {
            try {
                JSONObject object = new JSONObject(getArguments().getString("data"));
                Builder builder = new Builder();
                builder.setId(id)
                        .setAdd(true)
                        .setOffical(true)
                        .setShowDelete(false)
                        .setShowwave(false)
                        .setData(object);
                getDelegateActivity().addCommonFragment(ModifyASKPlugsFragment.newInstance(builder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside the add flow, the stack is unwound back to the IPCListCombinationFragment
            // entry.
            getMainActivity().removeToFragment(IPCListCombinationFragment.class.getName());
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.modify_plugs_send_wave_back)
    public void toBack() {
        // The sound is stopped before this fragment removes itself.
        sinVoice.stopSinVoice();
        removeSelf();
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        // Unlike toBack, this does not stop sinVoice itself; onDestroyView calls stopSinVoice.
        removeSelf();
    }

    /**
     * Also bound to the play button, so the user can resend. Each call restarts both the smart
     * connection and the sound using the credentials stored in the fields.
     */
    @OnClick(com.syvazo.dinnet.R.id.wave_play)
    public void toSendWave() {
        // The volume is set before the sound starts, so the whole transmission plays at the new
        // level.
        autoSetAudioVolumn();
        HiSmartWifiSet.HiStartSmartConnection(wifiName, wifiPassword, (byte) 0x04);
        sinVoice.setValue(wifiName, wifiPassword);
        sinVoice.startSinVoice();
        startWaveAnimation();
    }

    /**
     * Sets the music stream to 60% of its maximum, truncated to an int: a maximum of 15 gives 9,
     * and a maximum of 25 gives 15. Flags 0 means no volume panel is shown.
     */
    public void autoSetAudioVolumn() {
        AudioManager audioManager = (AudioManager) getDelegateActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so a later startWaveAnimation returns at its null check;
        // the sound is then stopped as the view goes away.
        unbinder.unbind();
        sinVoice.stopSinVoice();
    }
}
