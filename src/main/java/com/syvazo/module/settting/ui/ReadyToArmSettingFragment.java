/*
 * Shows and changes a device's ready-to-arm setting. After the entry animation, loadSwitchStatus
 * fetches the status through an Rx call, and applyStatus maps it to armState, which
 * updateViewsForState turns into the visibility of the hint, the buy button and image, and the
 * switch. Toggling the switch sends a change request tagged with a fresh messageId. Its HTTP reply
 * only closes the loading overlay on failure, while the final switch state arrives as a
 * DeviceResultEvent matched against that id. The overlay is shown at creation and on each toggle,
 * and closed by whichever path finishes.
 */
package com.syvazo.module.settting.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.HttpCallback;
import com.syvazo.module.BaseFragment;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.ReadyToArmSwitchStatusEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadyToArmSettingFragment extends BaseFragment {

    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.ready_to_arm_no_door_sensor_hint)
    LocalTextView readyToArmNoDoorSensorHint;
    @BindView(R.id.ready_to_arm_hint)
    LocalTextView readyToArmHint;
    @BindView(R.id.btn_is_ready_to_arm)
    IOSSwitch btnIsReadyToArm;
    @BindView(R.id.img_buy)
    ImageView imgBuy;
    @BindView(R.id.btn_buy)
    LocalCustomButton btnBuy;
    private Unbinder unbinder;

    /**
     * Set by applyStatus, or forced to 2 when the status request fails; any value other than 1 or
     * 2 is laid out like 0.
     */
    private int armState = 0;// 0 无传感器 1 无传感器但有购买链接 2 有ready to arm传感器
    /**
     * Purchase link, set only when armState becomes 1; toBuy does nothing while it is null or
     * empty.
     */
    private String url = null;

    private Call<ReadyToArmSwitchStatusEntry> readyToArmCall;

    private Call<StringResponseEntry> changeSwitchCall;

    /**
     * Id of the latest change request; events carrying any other id are ignored, so a newer toggle
     * supersedes replies to an older one.
     */
    private String messageId;

    public static ReadyToArmSettingFragment newInstance() {
        ReadyToArmSettingFragment fragment = new ReadyToArmSettingFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbind nulls the view fields, so a late event cannot reach the views
        // after they are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

        if (null != readyToArmCall) {
            readyToArmCall.cancel();
        }

    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // Status loads only after the enter animation; the overlay shown in onCreateView covers
        // the wait.
        loadSwitchStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.ready_to_arm_setting_layout, container, false);
        showBlueTimeOutLoadinFramgment();
        unbinder = ButterKnife.bind(this, v);
        // initData touches the bound views, so it must run after ButterKnife.bind.
        initData();
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // Each toggle reported by the switch sends a change request carrying the new state.
        btnIsReadyToArm.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                changeSwitch(isOn);
            }
        });

        // Starts in the same layout as armState 0 until the status arrives.
        readyToArmNoDoorSensorHint.setVisibility(View.VISIBLE);
        btnBuy.setVisibility(View.INVISIBLE);
        imgBuy.setVisibility(View.INVISIBLE);
        btnIsReadyToArm.setVisibility(View.INVISIBLE);

        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ready_to_arm));
        readyToArmNoDoorSensorHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.rta_setting_no_door_hint));
        readyToArmHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.rta_setting_hint));
        btnBuy.setLocalText(getResources().getString(com.rinfon.bridge.R.string.rta_setting_btn_buy));

    }

    private void updateViewsForState() {

        switch (armState) {
            case 0://无ready to arm传感器
                readyToArmNoDoorSensorHint.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.INVISIBLE);
                imgBuy.setVisibility(View.INVISIBLE);
                btnIsReadyToArm.setVisibility(View.INVISIBLE);
                break;
            case 1://无ready to arm传感器，显示购买入口
                readyToArmNoDoorSensorHint.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.VISIBLE);
                imgBuy.setVisibility(View.VISIBLE);
                btnIsReadyToArm.setVisibility(View.INVISIBLE);
                break;
            case 2://有ready to arm传感器
                // GONE, unlike INVISIBLE, frees the hint's space in the layout while the switch is
                // shown.
                readyToArmNoDoorSensorHint.setVisibility(View.GONE);
                btnBuy.setVisibility(View.INVISIBLE);
                imgBuy.setVisibility(View.INVISIBLE);
                btnIsReadyToArm.setVisibility(View.VISIBLE);
                break;
            default ://默认 无ready to arm传感器
                readyToArmNoDoorSensorHint.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.INVISIBLE);
                imgBuy.setVisibility(View.INVISIBLE);
                btnIsReadyToArm.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    private void applyStatus(ReadyToArmSwitchStatusEntry entry) {

        // Example: count 0 with url null or "" gives state 0; count 0 with a non-empty url gives 1
        // and stores the url; count 2 gives 2 whatever the url, with the switch set from the
        // server's enable flag.
        if (entry.getResult().getCount() > 0) {
            armState = 2;
            btnIsReadyToArm.setOn(entry.getResult().isEnable());
        } else {

            if (entry.getResult().getUrl() == null || entry.getResult().getUrl().equals("")) {
                armState = 0;
            } else {
                armState = 1;
                url = entry.getResult().getUrl();
            }
        }

        updateViewsForState();

    }

    private void loadSwitchStatus() {
        String deviceId = CommonDataUtil.getInstance().getCurrentDeviceId();
        ServerApi.getApi().getReadyToArmSwitchStatus(deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<ReadyToArmSwitchStatusEntry>() {

            @Override
            public void onSuccess(int statusCode, ReadyToArmSwitchStatusEntry response) {

                // A null response closes the overlay but keeps the default no-sensor layout.
                closeLoadingFragment();

                if (response != null) {
                    applyStatus(response);
                }

            }

            @Override
            public void onFailure(int statusCode, String error, ReadyToArmSwitchStatusEntry response) {
                // A failed request still shows the switch, left in whatever state it had.
                armState = 2;
                closeLoadingFragment();
                updateViewsForState();
            }
        });
    }


    ///设置开关
    private void changeSwitch(boolean isOn) {
        showBlueTimeOutLoadinFramgment();
        // A new id for each toggle; replies to the previous id stop matching from here on.
        messageId = MessageIdUtil.getMessageId();
        // uid and device token are read from CommonDataUtil at call time.
        changeSwitchCall = ServerApi.getApi().ChangeReadyToArmSwitchCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId, isOn);
        changeSwitchCall.enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {


                // Status 1 means the server accepted the command, and the overlay then stays open
                // until the matching DeviceResultEvent; an empty body or any other status closes
                // it here.
                if (response.body() == null || response.body().getStatus() != 1) {
                    Logger.d("ReadyToArmSettingFragment", "设置ready to arm开关失败：服务器返回status:0");
                    closeLoading();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                Logger.d("ReadyToArmSettingFragment", "设置ready to arm 开关失败：通知服务之前就失败了: " + t.toString());
                closeLoading();
            }
        });
    }


    @OnClick(R.id.btn_buy)
    public void toBuy() {
        // url is set only in state 1, the only state in which the buy button is visible.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            // A VIEW intent lets the system choose an app to open the link.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        // Events for other message ids or command types are ignored.
        if (event.getMessageId().equals(messageId)) {
            if ("SET_READYTOARM".equals(event.getCmdType())) {
                // Status 0 means the device failed and the switch keeps the user's setting;
                // otherwise it follows the result string, on only for "true" in any letter case.
                if (event.getStatus() == 0) {
                    Logger.d("ReadyToArmSettingFragment", "设置ready to arm开关失败:主机执行失败");
                    closeLoading();
                } else {
                    btnIsReadyToArm.setOn(Boolean.parseBoolean(event.getReslut()));
                    closeLoadingFragment();
                }
            }
        }
    }

    /**
     * Every failure path calls this; it only closes the overlay and leaves the switch as the user
     * set it.
     */
    private void closeLoading() {
        closeLoadingFragment();
    }
}
