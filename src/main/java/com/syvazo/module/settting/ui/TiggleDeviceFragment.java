/*
 * Guides the user through adding an accessory. Two dropdowns pick the official or non-official
 * catalogue and a device type, and that type's details live in parallel lists read at
 * currentIndex. For most types the fragment opens a WebSocket to the panel at the stored IP
 * address, sends a trigger-pair command from onOpen and counts the text replies in onMessage; two
 * matching ids become a deviceId, and the dialog's final OK opens the next screen. For WIFI Plug
 * and WIFI Bulb it runs a step-by-step Wi-Fi dialog driven by tuyaStep and hands the credentials
 * to the Tuya activator, whose callbacks decide the outcome. The fields stepCount, dialogBusy,
 * plugId, secondPlugId, deviceId and tiggleDialog are shared by the socket threads, the dialog
 * buttons and the Tuya callbacks.
 */
package com.syvazo.module.settting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.CloseAllDeviceEvent;
import com.syvazo.model.NewAskPlugInfo;
import com.syvazo.model.TuyaUpdata;
import com.syvazo.model.WifiChangeEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.TiggleDeviceAdapter;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.google.gson.Gson;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IQueryDevListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;
import com.tuya.smart.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own listener for both channels: "this" is passed to WebSocketCall.enqueue
 * (onOpen, onFailure, onMessage, onClose, onPong) and to ActivatorBuilder.setListener (onError,
 * onActiveSuccess, onStep), so those callbacks all read and write the same fields.
 */
public class TiggleDeviceFragment extends BaseFragment implements ITuyaSmartActivatorListener, WebSocketListener {

    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_offical_select)
    TextView tiggleDeviceOfficalSelect;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_select)
    TextView tiggleDeviceSelect;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_background)
    RelativeLayout tiggleDeviceBackground;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_hint)
    LocalTextView tiggleDeviceHint;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_offical_hint)
    LocalTextView tiggleDeviceOfficalHint;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_offical_hint2)
    LocalTextView tiggleDeviceOfficalHint2;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_icon)
    ImageView tiggleDeviceIcon;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_cancel)
    LocalCustomButton tiggleDeviceCancel;
    @BindView(com.syvazo.dinnet.R.id.tiggle_device_scan)
    LocalCustomButton tiggleDeviceScan;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    private Unbinder unbinder;
    /**
     * The single live socket call. startWebSocket cancels the previous call before creating a new
     * one, and every exit path (close, back confirm, final OK) cancels it so the panel connection
     * does not outlive the screen.
     */
    private WebSocketCall webSocketCall;
    /**
     * Both popups are created lazily on their first click and show the same listLayout, so each
     * click handler swaps in its own adapter and item listener and dismisses the other popup
     * first.
     */
    private PopupWindow typePopup;
    private PopupWindow officialPopup;
    private TiggleDeviceAdapter typeAdapter;
    private TiggleDeviceAdapter officialAdapter;
    /**
     * Inflated once with no parent and reused as the content of both popups; its ListView height
     * is reset on every open.
     */
    private View listLayout;
    private ListView listView;
    /**
     * Index into mData, iconUrls, typeNames, bigTypeCodes, hints, helpHints and apngSizes. It is
     * set by a type pick, reset to 0 when the catalogue changes, and read by every later step,
     * including the pair command sent in onOpen.
     */
    private int currentIndex = 0;
    private boolean isOfficial = true;
    /**
     * Set when the second reply contains "newask"; read on the final OK to open
     * ModifyASKPlugsFragment instead of the name screen, then cleared.
     */
    private boolean isNewAskPlug = false;
    /**
     * One background thread that sends the pair command, so the send happens off both the main
     * thread and the socket callback.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Connects within 3 seconds, but a read timeout of 0 means OkHttp never times out a read, so
     * the open socket can wait as long as the user takes to trigger the accessory.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private String deviceId = "";
    /**
     * Built on the first connection from the stored IP address and reused by every reconnect.
     */
    private Request request;

    /**
     * True only in the non-official siren flow; onMessage then copies the second id into plugId,
     * so the equality test in handleNonOfficalResult passes whenever that id is non-empty.
     */
    private boolean isOtherSiren = false;
    /**
     * Placed in both mData and bigTypeCodes for the WIFI Plug and WIFI Bulb entries. toScan routes
     * those entries to showTuyaDialog by name, so this value is never sent in a pair command.
     */
    private String tuyaStype = "-1";

    /**
     * A cold observable: every subscribe runs prepareWebSocket on the computation scheduler and
     * delivers on the main thread. The emitted "" is ignored, and an exception thrown while
     * building the request reaches the error action in subscribeWebSocket.
     */
    private Observable<String> wsObservable = Observable.create(

            new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(prepareWebSocket());
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * The server's answer for a "newask" id; its result is serialized to JSON and handed to
     * ModifyASKPlugsFragment on the final OK.
     */
    private NewAskPlugInfo askPlugInfo;
    private NewAskPlugInfo.ResultBean askPlugResult;

    /**
     * Created anew for each activation token in toAddTuya, stopped on the failure paths, and
     * stopped and destroyed in onDestroyView.
     */
    private ITuyaActivator tuyaActivator;
    /**
     * Reset at the start of each activation and set when onError's device-list comparison finds a
     * new device; onActiveSuccess reads it to decide whether the activator still needs stopping.
     */
    private boolean tuyaDeviceFound = false;
    /**
     * Snapshot of the Tuya device list taken in initData; onError treats any device whose devId is
     * not in it as the one just added.
     */
    private List<DeviceBean> oldDevices;

    /**
     * Views are bound before initData because initData writes into them. EventBus registration
     * here is matched by the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(com.syvazo.dinnet.R.layout.tiggle_device_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        wsObservable.compose(bindToLifecycle());
        initData();
        // Inflated with a null root, so the popup supplies the outer size and the list height is
        // set explicitly each time a popup opens.
        listLayout = ((LayoutInflater) getDelegateActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.syvazo.dinnet.R.layout.tiggle_device_list, null);
        listView = (ListView) listLayout.findViewById(com.syvazo.dinnet.R.id.tiggle_device_list);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Sets the screen texts, fills the catalogue, and snapshots the Tuya devices already on the
     * account.
     */
    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.tiggle_deivce_title));
        tiggleDeviceScan.setLocalText(getResources().getString(R.string.tiggle_device_next));
        tiggleDeviceCancel.setLocalText(getResources().getString(R.string.Cancel));
        tiggleDeviceHint.setLocalText(getResources().getString(R.string.tiggle_device_type_brand));
        tiggleDeviceOfficalHint.setLocalText(getResources().getString(R.string.tiggle_device_hint_brand));
        tiggleDeviceOfficalHint2.setLocalText(getResources().getString(R.string.tiggle_device_hint_2));

        // officialNames must be filled before initOfficalPluginData, which reads entries 0 and 1
        // to label the catalogue selector.
        officialNames.add(getResources().getString(R.string.offical_plugin));
        officialNames.add(getResources().getString(R.string.not_offical_plugin));
        initOfficalPluginData();
        oldDevices = TuyaUser.getDeviceInstance().getDevList();
    }



    /**
     * The same list instance is handed to typeAdapter, and both init methods clear and refill it
     * rather than replace it, so notifyDataSetChanged shows the new catalogue.
     */
    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<String> officialNames = new ArrayList<>();
    /**
     * The stype code of each entry, sent as "stype" in the pair command and passed to
     * toAddNotOfficalPlugsFragment.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> bigTypeCodes = new ArrayList<>();
    private ArrayList<String> iconUrls = new ArrayList<>();

    private ArrayList<String> hints = new ArrayList<>();
    private ArrayList<String> helpHints = new ArrayList<>();
    /**
     * Width and height pairs read at currentIndex; callers halve each value and convert dp to
     * pixels, so {404, 206} becomes 202 dp by 103 dp.
     */
    private ArrayList<int[]> apngSizes = new ArrayList<>();

    /**
     * Number of non-error text replies since the dialog began: 1 after the first trigger, 2 after
     * the second. Error replies, socket failures, cancel and completion set it back to 0.
     */
    private int stepCount = 0;
    /**
     * Result of the last Wi-Fi check. While false, the Tuya dialog's OK opens Wi-Fi settings and
     * Cancel closes it, whatever tuyaStep holds.
     */
    private boolean hasWifi = true;

    /**
     * Fills the nine-entry non-official catalogue: no Smart Plug, RFID Tag, Wi-Fi or relay
     * entries, and the siren uses the same text for its hint and its help hint. Unlike the
     * official variant, it leaves the selector labels to the caller.
     */
    public void initOtherPluginData() {
        mData.clear();
        iconUrls.clear();
        typeNames.clear();
        bigTypeCodes.clear();
        hints.clear();
        helpHints.clear();

        // Each list is filled in the same entry order, so index i in every list describes the same
        // device type.
        mData.add("0B");
        mData.add("09");
        mData.add("05");
        mData.add("06");
        mData.add("07");
        mData.add("01");
        mData.add("0E");
        mData.add("1B");
        mData.add("14");

        iconUrls.add("assets://apng/animation_trigger_doorsensor.png");
        iconUrls.add("assets://apng/animation_trigger_pir_sensor_chuango.png");
        iconUrls.add("assets://apng/animation_trigger_smoke_tem_censor.png");
        iconUrls.add("assets://apng/animation_trigger_shake_doorsensor.png");
        iconUrls.add("assets://apng/animation_trigger_urgentbtn.png");
        iconUrls.add("assets://apng/animation_trigger_remote_control.png");
        iconUrls.add("assets://apng/animation_trigger_watersensor.png");
        iconUrls.add("assets://apng/animation_trigger_keypad.png");
        iconUrls.add("assets://apng/animation_trigger_outdoor_siren_chuango.png");

        // These strings are compared literally in toScan, onOpen, applyTuyaStep and the two
        // special rules, so editing one changes which flow that type takes.
        typeNames.add("Door Window Sensor");
        typeNames.add("PIR Sensor");
        typeNames.add("Smoke Sensor");
        typeNames.add("Vibration Sensor");
        typeNames.add(panicButtonName);
        typeNames.add(remoteControllerName);
        typeNames.add("Liquid Sensor");
        typeNames.add("Wireless Keypad");
        typeNames.add("Wireless Siren");

        // Differs from the official catalogue: the keypad gets "1" here and "7" there.
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("1");
        bigTypeCodes.add("0");
        bigTypeCodes.add("1");
        bigTypeCodes.add("4");

        hints.add(getResources().getString(R.string.door_tiggle_hint_1));
        hints.add(getResources().getString(R.string.chuangao_pir_tiggle_hint_1));
        hints.add(getResources().getString(R.string.smoke_tiggle_hint_1));
        hints.add(getResources().getString(R.string.vibration_tiggle_hint_1));
        hints.add(getResources().getString(R.string.panic_tiggle_hint_1));
        hints.add(getResources().getString(R.string.remote_tiggle_hint_1));
        hints.add(getResources().getString(R.string.liquid_tiggle_hint_1));
        hints.add(getResources().getString(R.string.wireless_tiggle_hint_1));
        hints.add(getResources().getString(R.string.wireless_siren_tiggle_hint_other));


        helpHints.add(getResources().getString(R.string.door_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.chuangao_pir_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.smoke_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.vibration_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.panic_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.remote_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.liquid_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.wireless_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.wireless_siren_tiggle_hint_other));

        apngSizes.add(new int[]{404, 206});
        apngSizes.add(new int[]{332, 267});
        apngSizes.add(new int[]{453, 238});
        apngSizes.add(new int[]{261, 288});
        apngSizes.add(new int[]{416, 272});
        apngSizes.add(new int[]{339, 232});
        apngSizes.add(new int[]{280, 258});
        apngSizes.add(new int[]{382, 216});
        apngSizes.add( new int[]{413,238});
    }

    /**
     * Fills the official catalogue of eleven entries and then appends WIFI Plug, WIFI Bulb and the
     * relay, fourteen in all. It also relabels both selectors. It runs from initData with
     * currentIndex 0 and again whenever the official option is picked.
     */
    public void initOfficalPluginData() {
        mData.clear();
        iconUrls.clear();
        typeNames.clear();
        bigTypeCodes.clear();
        hints.clear();
        helpHints.clear();

        mData.add("0B");
        mData.add("09");
        mData.add("05");
        mData.add("06");
        mData.add("07");
        mData.add("01");
        mData.add("0E");
        mData.add("1B");
        mData.add("14");
        mData.add("15");
        mData.add("37");

        iconUrls.add("assets://apng/animation_trigger_doorsensor.png");
        iconUrls.add("assets://apng/animation_trigger_pir.png");
        iconUrls.add("assets://apng/animation_trigger_smoke_tem_censor.png");
        iconUrls.add("assets://apng/animation_trigger_shake_doorsensor.png");
        iconUrls.add("assets://apng/animation_trigger_urgentbtn.png");
        iconUrls.add("assets://apng/animation_trigger_remote_control.png");
        iconUrls.add("assets://apng/animation_trigger_watersensor.png");

        iconUrls.add("assets://apng/animation_trigger_keypad.png");
        iconUrls.add("assets://apng/animation_trigger_siren.png");
        iconUrls.add("assets://apng/animation_trigger_switch.png");
        iconUrls.add("assets://apng/animation_trigger_rfid.png");

        typeNames.add("Door Window Sensor");
        typeNames.add("PIR Sensor");
        typeNames.add("Smoke Sensor");
        typeNames.add("Vibration Sensor");
        typeNames.add(panicButtonName);
        typeNames.add(remoteControllerName);
        typeNames.add("Liquid Sensor");
        typeNames.add("Wireless Keypad");
        typeNames.add("Wireless Siren");
        typeNames.add("Smart Plug");
        typeNames.add("RFID Tag");

        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("0");
        bigTypeCodes.add("1");
        bigTypeCodes.add("0");
        bigTypeCodes.add("7");
        bigTypeCodes.add("4");
        bigTypeCodes.add("3");
        bigTypeCodes.add("1");

        hints.add(getResources().getString(R.string.door_tiggle_hint_1));
        hints.add(getResources().getString(R.string.pir_tiggle_hint_1));
        hints.add(getResources().getString(R.string.smoke_tiggle_hint_1));
        hints.add(getResources().getString(R.string.vibration_tiggle_hint_1));
        hints.add(getResources().getString(R.string.panic_tiggle_hint_1));
        hints.add(getResources().getString(R.string.remote_tiggle_hint_1));
        hints.add(getResources().getString(R.string.liquid_tiggle_hint_1));
        hints.add(getResources().getString(R.string.wireless_tiggle_hint_1));
        hints.add(getResources().getString(R.string.wireless_siren_tiggle_hint_1));
        hints.add(getResources().getString(R.string.smart_plug_tiggle_hint_1));
        hints.add(getResources().getString(R.string.rfid_tiggle_hint_1));

        helpHints.add(getResources().getString(R.string.door_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.pir_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.smoke_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.vibration_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.panic_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.remote_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.liquid_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.wireless_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.wireless_siren_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.smart_plug_tiggle_hint_2));
        helpHints.add(getResources().getString(R.string.rfid_tiggle_hint_2));

        // Uses the index held before the switch; when reached from the catalogue popup, the caller
        // then sets entry 0 and resets currentIndex.
        tiggleDeviceSelect.setText(StringUtils.localize(typeNames.get(currentIndex)));
        // The catalogue selector and its hint are hidden every time this runs.
        tiggleDeviceOfficalSelect.setVisibility(View.GONE);
        tiggleDeviceOfficalHint.setVisibility(View.GONE);
        if (isOfficial) {
            tiggleDeviceOfficalSelect.setText(StringUtils.localize(officialNames.get(0)));
        } else {
            tiggleDeviceOfficalSelect.setText(StringUtils.localize(officialNames.get(1)));
        }

        apngSizes.add(new int[]{404, 206});
        apngSizes.add(new int[]{332, 267});
        apngSizes.add(new int[]{453, 238});
        apngSizes.add(new int[]{261, 288});
        apngSizes.add(new int[]{416, 272});
        apngSizes.add(new int[]{339, 232});
        apngSizes.add(new int[]{280, 258});
        apngSizes.add(new int[]{382, 216});
        apngSizes.add(new int[]{479,266});
        apngSizes.add(new int[]{389,247});
        apngSizes.add(new int[]{344,206});

        // The Wi-Fi entries go after the fixed eleven, so they sit at indexes 11 and 12 of the
        // official list.
        mData.add(tuyaStype);
        iconUrls.add("assets://apng/animation_add_tuya_accessory.png");
        typeNames.add("WIFI Plug");
        bigTypeCodes.add(tuyaStype);
        hints.add(getResources().getString(R.string.tuya_switch_tiggle_hint));
        helpHints.add(getResources().getString(R.string.tuya_switch_tiggle_hint_help));
        apngSizes.add(new int[]{244, 244});

        mData.add(tuyaStype);
        iconUrls.add("assets://apng/animation_add_tuya_accessory_bulb.png");
        typeNames.add("WIFI Bulb");
        bigTypeCodes.add(tuyaStype);
        hints.add(getResources().getString(R.string.tuya_light_tiggle_hint));
        helpHints.add(getResources().getString(R.string.tuya_light_tiggle_hint_help));
        apngSizes.add(new int[]{244, 244});

        // The relay's name comes from resources, so it is localized text and matches none of the
        // literal names tested elsewhere.
        mData.add("12");
        iconUrls.add("assets://apng/animation_add_relay.png");
        typeNames.add(getResources().getString(R.string.relay_name));
        bigTypeCodes.add("10");
        hints.add(getResources().getString(R.string.tiggle_relay_hint_1));
        helpHints.add(getResources().getString(R.string.tiggle_relay_hint_2));
        apngSizes.add(new int[]{296,216});
    }

    /**
     * Opens or closes the catalogue dropdown. Because the ListView is shared, the listener and
     * adapter are reinstalled on every click before the popup is shown.
     */
    @OnClick(com.syvazo.dinnet.R.id.tiggle_device_offical_select)
    public void toSelectOffical() {
        if (officialPopup == null) {
            officialAdapter = new TiggleDeviceAdapter(getDelegateActivity(), officialNames);
            // Both popups take the width of the type selector, measured at click time.
            officialPopup = new PopupWindow(listLayout, tiggleDeviceSelect.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            officialPopup.setClippingEnabled(false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                officialPopup.dismiss();
                tiggleDeviceOfficalSelect.setText(StringUtils.localize(officialNames.get(position)));
                // Position 0 is the official catalogue and position 1 the non-official one,
                // matching the order filled in initData.
                if (position == 0) {
                    isOfficial = true;
                    initOfficalPluginData();
                } else {
                    isOfficial = false;
                    initOtherPluginData();
                }
                // Null until the type dropdown has opened once; the adapter shares typeNames, so a
                // refresh is enough.
                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }
                tiggleDeviceSelect.setText(StringUtils.localize(typeNames.get(0)));
                currentIndex = 0;
            }
        });
        listView.setAdapter(officialAdapter);

        // The list shows at most four rows and scrolls beyond that: the two catalogue rows give 2
        // × group_list_item_height, while the fourteen official types are capped at 4 × that
        // height.
        if (officialAdapter.getCount() > 4) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(tiggleDeviceSelect.getWidth(), getResources().getDimensionPixelOffset(R.dimen.group_list_item_height) * 4);
            listView.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(tiggleDeviceSelect.getWidth(), officialAdapter.getCount() * getResources().getDimensionPixelOffset(R.dimen.group_list_item_height));
            listView.setLayoutParams(linearParams);
        }

        // Both popups show the same listLayout, so the other one is dismissed before this one
        // opens.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }

        // A second click on the selector closes the open popup.
        if (officialPopup.isShowing()) {
            officialPopup.dismiss();
        } else {
            // Not focusable and not closed by outside touches; the user closes it by picking a
            // row, clicking the selector again, or tapping the background, which calls
            // closeWindow.
            officialPopup.setFocusable(false);
            officialPopup.setOutsideTouchable(false);
            officialPopup.showAsDropDown(tiggleDeviceOfficalSelect, 0, 10);
        }
    }



    /**
     * Same scheme as the catalogue dropdown, but driven by typeAdapter and typeNames.
     */
    @OnClick(com.syvazo.dinnet.R.id.tiggle_device_select)
    public void toSelectType() {
        if (typePopup == null) {
            typeAdapter = new TiggleDeviceAdapter(getDelegateActivity(), typeNames);
            typePopup = new PopupWindow(listLayout, tiggleDeviceSelect.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setClippingEnabled(false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typePopup.dismiss();
                tiggleDeviceSelect.setText(StringUtils.localize(typeNames.get(position)));
                // The chosen position drives every later lookup, from the pair command to the
                // dialog art.
                currentIndex = position;
            }
        });
        listView.setAdapter(typeAdapter);

        if (typeAdapter.getCount() > 4) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(tiggleDeviceSelect.getWidth(), getResources().getDimensionPixelOffset(R.dimen.group_list_item_height) * 4);
            listView.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(tiggleDeviceSelect.getWidth(), typeAdapter.getCount() * getResources().getDimensionPixelOffset(R.dimen.group_list_item_height));
            listView.setLayoutParams(linearParams);
        }

        if (officialPopup != null && officialPopup.isShowing()) {
            officialPopup.dismiss();
        }

        if (typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            typePopup.setFocusable(false);
            typePopup.setOutsideTouchable(false);
            typePopup.showAsDropDown(tiggleDeviceSelect, 0, 10);
        }
    }

    /**
     * Either popup is still null if it was never opened.
     */
    @OnClick(com.syvazo.dinnet.R.id.tiggle_device_background)
    public void closeWindow() {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        if (officialPopup != null && officialPopup.isShowing()) {
            officialPopup.dismiss();
        }
    }

    /**
     * Routes the selection. A non-official siren and every other pairing type both open the socket
     * and show loading; the difference appears in onOpen, which picks toScanOtherSirenPlugin or
     * toScanPlugin. WIFI Plug and WIFI Bulb use the Tuya dialog and no socket.
     */
    @OnClick(com.syvazo.dinnet.R.id.tiggle_device_scan)
    public void toScan() {
        if (currentIndex == -1) {
            return;
        }
        if(!isOfficial && typeNames.get(currentIndex).toString().equals("Wireless Siren")) {
            subscribeWebSocket();
            showLoadingFragment(1);
        }else if (typeNames.get(currentIndex).toString().equals("WIFI Plug") || typeNames.get(currentIndex).toString().equals("WIFI Bulb")) {
            showTuyaDialog();
        } else {
            subscribeWebSocket();
            showLoadingFragment(1);
        }
    }


    /**
     * Each call opens a new socket and cancels the previous one in startWebSocket. The success
     * action is empty because the real work happens in the WebSocketListener callbacks; only a
     * setup error is handled here.
     */
    private void subscribeWebSocket() {
        wsObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast(StringUtils.localize(getResources().getString(R.string.tiggle_ws_connect_error)));
                closeLoadingFragment();
            }
        });

    }


    /**
     * The first and second non-error replies; pairing succeeds only when both are equal and
     * non-empty.
     */
    private String plugId;
    private String secondPlugId;

    /**
     * Flow for the non-official siren, which needs a single reply because stepCount starts at 1.
     * Trace: the first OK shows step 2 and reconnects; the reply raises stepCount to 2 and becomes
     * both ids, so handleNonOfficalResult succeeds with deviceId set to the reply; the next OK
     * opens toAddNotOfficalPlugsFragment.
     */
    public void toScanOtherSirenPlugin(){
        plugId = "";
        secondPlugId = "";
        String ok = getResources().getString(R.string.Next);
        String title = getResources().getString(R.string.learn_step_1);
        stepCount = 1;
        isOtherSiren = true;
        // Starts unblocked with a full-alpha Next, so the first tap is accepted without waiting
        // for a reply.
        dialogBusy = false;

        tiggleDialog = TiggleDialog.createBuilder(getDelegateActivity()).setAutoDismiss(false).setCancel(getResources().getString(R.string.Cancel)).setOk(ok).setTitle(title)
                .setTiggleHint(hints.get(currentIndex)).setIconUrl(iconUrls.get(currentIndex)).
                        setOKListener(new TiggleDialog.DialogActionListener() {
                            @Override
                            public void onOkClick(TiggleDialog md) {
                                // While a reply is awaited, taps do nothing; onMessage clears the
                                // flag after each frame.
                                if (!dialogBusy) {
                                    if (stepCount == 1) {
                                        md.setTitleString(getResources().getString(R.string.learn_step_2));
                                        md.setContent(helpHints.get(currentIndex));
                                    }
                                    if (stepCount >= 2) {
                                        md.dismiss();
                                        stepCount = 0;
                                        closeWindow();
                                        removeSelf();
                                        if (webSocketCall != null) {
                                            webSocketCall.cancel();
                                        }
                                        PlugsFragmentNavigator.getInstance().toAddNotOfficalPlugsFragment("", deviceId, mData.get(currentIndex));
                                    }else {
                                        // A reconnect needs the panel's IP address. With none
                                        // stored, an error toast is shown instead, and the
                                        // dialogBusy set below still blocks further taps until a
                                        // frame arrives.
                                        if(!TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpaddr())) {
                                            subscribeWebSocket();
                                            md.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[0] / 2),
                                                    DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[1] / 2), 0,0);
                                            md.setOkText(getResources().getString(R.string.tiggle_loading));
                                            md.setOkTextAlpha(0.5f);
                                            md.setApng(iconUrls.get(currentIndex), Integer.MAX_VALUE - 1);
                                        }else {
                                            showErrorToast();
                                        }
                                    }
                                    dialogBusy = true;
                                }
                            }

                            @Override
                            public void onCancel(TiggleDialog md) {
                                stepCount = 0;
                            }
                        }).preBuilder();

        tiggleDialog.setOkTextAlpha(1f);
        // Integer halving drops the remainder, so a width of 453 gives 226 dp.
        tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[0] / 2),
                DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[1] / 2), 0,0);
        tiggleDialog.show();
    }


    /**
     * Flow for all socket-paired types except the non-official siren; it is reached from onOpen.
     * Trace: reply 1 sets stepCount 1 and plugId, and the dialog shows a first success with Next.
     * OK then shows the help text and reconnects. Reply 2 sets secondPlugId and is checked by the
     * official or non-official handler. The next OK leaves for the matching screen.
     */
    public void toScanPlugin(){

        plugId = "";
        secondPlugId = "";
        isOtherSiren = false;
        // Starts blocked, with a half-alpha loading label, so taps wait for the first reply.
        dialogBusy = true;

        String ok = getResources().getString(R.string.tiggle_loading);
        String title = getResources().getString(R.string.learn_step_1);

        // Opens a fresh socket, cancelling the one whose onOpen led here; the new onOpen sends the
        // pair command again and, finding this dialog showing, builds no new one.
        subscribeWebSocket();

        tiggleDialog = TiggleDialog.createBuilder(getDelegateActivity()).setAutoDismiss(false).setCancel(getResources().getString(R.string.Cancel)).setOk(ok).setTitle(title)
                .setTiggleHint(hints.get(currentIndex)).setIconUrl(iconUrls.get(currentIndex)).
                        setOKListener(new TiggleDialog.DialogActionListener() {
                            @Override
                            public void onOkClick(TiggleDialog md) {
                                if (!dialogBusy) {
                                    // Reached when stepCount was reset to 0 while the dialog
                                    // stayed open; it restores the first-step text.
                                    if (stepCount == 0) {
                                        md.setTitleString(getResources().getString(R.string.learn_step_1));
                                        md.setContent(hints.get(currentIndex));
                                    } else if (stepCount == 1) {
                                        md.setTitleString(getResources().getString(R.string.learn_step_2));
                                        md.setContent(helpHints.get(currentIndex));
                                    }
                                    if (stepCount >= 2) {
                                        md.dismiss();
                                        stepCount = 0;
                                        closeWindow();
                                        removeSelf();
                                        if (webSocketCall != null) {
                                            webSocketCall.cancel();
                                        }
                                        // At step 2 the destination depends on the catalogue and
                                        // on the reply: newask official ids go to
                                        // ModifyASKPlugsFragment with the server data, other
                                        // official ids go to the name screen, and non-official ids
                                        // go to the add screen with the selected stype.
                                        if (isOfficial) {
                                            if (isNewAskPlug) {
                                                String data = new Gson().toJson(askPlugResult);
                                                Logger.debug(TAG, data);
                                                Builder builder = new Builder();
                                                builder.setId(deviceId).setAdd(true).setOffical(true).setShowDelete(false).setShowwave(false).setData(new Gson().toJson(askPlugResult));
                                                getDelegateActivity().addCommonFragment(ModifyASKPlugsFragment.newInstance(builder));
                                                isNewAskPlug = false;
                                            } else {
                                                PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment("", deviceId, true, isOfficial);
                                            }
                                        } else {
                                            PlugsFragmentNavigator.getInstance().toAddNotOfficalPlugsFragment("", deviceId, mData.get(currentIndex));
                                        }
                                    }else {
                                        if(!TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpaddr())) {
                                            md.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[0] / 2),
                                                    DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[1] / 2), 0,0);
                                            subscribeWebSocket();
                                            md.setOkText(getResources().getString(R.string.tiggle_loading));
                                            md.setOkTextAlpha(0.5f);
                                            md.setApng(iconUrls.get(currentIndex), Integer.MAX_VALUE - 1);
                                        }else {
                                            showErrorToast();
                                        }
                                    }
                                    dialogBusy = true;
                                }
                            }

                            @Override
                            public void onCancel(TiggleDialog md) {
                                stepCount = 0;
                            }
                        }).

                        preBuilder();

        // The half-alpha OK marks the waiting state that dialogBusy enforces.
        tiggleDialog.setOkTextAlpha(0.5f);

        tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[0] / 2),
                DisplayUtil.dip2px(getDelegateActivity(), apngSizes.get(currentIndex)[1] / 2), 0,0);
        tiggleDialog.show();
    }



    /**
     * Used as a list entry and matched by getStypeWithSpecialRule, so the rule applies only to
     * that entry.
     */
    private static String remoteControllerName = "Remote Controller";

    /**
     * Used as a list entry and matched by getBigTypeWithSpecialControl.
     */
    private static String panicButtonName = "Panic Button";


    private String prepareWebSocket() {
        if(request == null){
            String apiKey = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpaddr();

            String url = "ws://" + apiKey + ":1949/ws";
            request = new Request.Builder().url(url).build();
        }
        startWebSocket();
        return "";
    }

    /**
     * Cancelling first leaves at most one live call, so only the newest socket's callbacks drive
     * the dialog; a cancelled call reports to onFailure with a message that method ignores.
     */
    private void startWebSocket() {
        if (webSocketCall != null) {
            webSocketCall.cancel();
        }
        webSocketCall = WebSocketCall.create(client, request);
        webSocketCall.enqueue(this);
    }

    /**
     * Bound to both the Cancel button and the bar's back icon; nothing closes until the user
     * confirms.
     */
    @OnClick({com.syvazo.dinnet.R.id.tiggle_device_cancel, R.id.common_bar_back})
    public void close() {
        ConfirmDialog.createBuilder(getDelegateActivity()).setOk("OK").setContent(getResources().getString(R.string.learn_step_cancel)).setOKListener(() -> {
            closeWindow();
            removeSelf();
            if (webSocketCall != null) {
                webSocketCall.cancel();
            }
        }).setCancel(getResources().getString(R.string.Cancel)).preBuilder().show();
    }

    /**
     * Returning true consumes the back press; the fragment is removed only through onBackConfirm.
     */
    @Override
    public boolean onBackPressed() {
        getDelegateActivity().showToast(getResources().getString(R.string.learn_step_cancel),getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel),()-> onBackConfirm(),()->onBackDismiss());

        return true;
    }

    /**
     * Same teardown as the confirmed close: popups, the fragment, then the socket.
     */
    private void onBackConfirm(){
        closeWindow();
        removeSelf();
        if (webSocketCall != null) {
            webSocketCall.cancel();
        }
    }

    private void onBackDismiss(){
        closeWindow();
    }

    /**
     * Stops every socket call and the OkHttp dispatcher's threads, the send executor, EventBus
     * delivery and any running Tuya activation, so no callback reaches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        client.dispatcher().cancelAll();
        client.dispatcher().executorService().shutdown();
        executor.shutdown();

        EventBus.getDefault().unregister(this);

        if (tuyaActivator != null) {
            tuyaActivator.stop();
            tuyaActivator.onDestroy();
        }

    }


    /**
     * True while a panel reply is awaited and OK taps in the pairing dialogs must be ignored.
     * onMessage clears it after every frame, error replies included, and onFailure clears it as
     * well.
     */
    private boolean dialogBusy = true;

    /**
     * Runs on an OkHttp thread when the socket connects. The command is sent on the executor; for
     * the official door sensor at index 0 it reads
     * {"cmd":"CMD_TRIGGERPAIR","isofficial":true,"stype":"0B"}. The dialog is then built on the UI
     * thread.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        closeLoadingFragment();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, "{\"cmd\":\"CMD_TRIGGERPAIR\",\"isofficial\":" + isOfficial + ",\"stype\":\"" + mData.get(currentIndex) + "\"}"));
                } catch (Exception ex) {
                    // A failed send is only logged; the dialog still appears and waits for a
                    // reply.
                    Logger.info(TAG, "Unable to send messages: " + ex.getMessage());
                }
            }

        });

        getDelegateActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reconnects made from the dialog's OK reuse this callback, so an open dialog is
                // kept and only the command is resent.
                if(tiggleDialog != null && tiggleDialog.isShowing()){
                    return;
                }
                if(!isOfficial && typeNames.get(currentIndex).toString().equals("Wireless Siren")){
                    toScanOtherSirenPlugin();
                }else {
                    toScanPlugin();
                }

            }

        });


    }


    @Override
    public void onFailure(IOException e, Response response) {
        // A call that this screen cancels fails with "Canceled", or with "Socket closed" once it
        // is open; only other failures are shown.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || !"Canceled".equals(e.getMessage()) && !"Socket closed".equals(e.getMessage())) {
            // Resets the pairing state so the next scan starts from stepCount 0 with a fresh
            // dialog.
            getDelegateActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(StringUtils.localize(getResources().getString(R.string.tiggle_ws_connect_error)));
                    if(tiggleDialog != null){
                        tiggleDialog.dismiss();
                    }
                    stepCount = 0;
                    dialogBusy = false;
                    secondPlugId ="";
                    stepCount = 0;
                    closeWindow();
                    closeLoadingFragment();
                }
            });
        }
    }


    /**
     * Runs on the socket's reader thread; counters change here and dialog updates are posted to
     * the UI thread. "-50" and "-1" are the two error replies handled, and any other text counts
     * as an id. For example, "0B_1A2B3C" twice gives stepCount 2 with equal ids, which succeeds.
     */
    @Override
    public void onMessage(ResponseBody payload) throws IOException {
        if (payload.contentType() == WebSocket.TEXT) {
            String text = payload.string();
            if(TextUtils.isEmpty(text)){
                return;
            }

            // This reply ends the attempt: a message is shown, the dialog closes and counting
            // restarts.
            if(text.equals("-50")){
                showToast(getResources().getString(R.string.tiggle_has_plug));
                if(tiggleDialog != null){
                    tiggleDialog.dismiss();
                }
                stepCount = 0;
            }else if(text.equals("-1")){
                getDelegateActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tiggleDialog.setTitleString("");
                        tiggleDialog.setOkText("");
                        tiggleDialog.setOkTextAlpha(1f);
                        tiggleDialog.setContent(getResources().getString(R.string.learn_step_fail));
                        tiggleDialog.setApng("assets://apng/animation_failed.png", 1);
                        tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));
                    }
                });

                // A failure while the phone is on the same network as the panel (SSIDs compared
                // ignoring case) shows the plain failure text; otherwise, including when no SSID
                // can be read, showErrorToast is used.
                String SSID = AppUtil.getWIFISSID(getDelegateActivity());
                if(SSID != null && SSID.toLowerCase().equals(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSsid().toLowerCase())) {
                    showToast(getResources().getString(R.string.learn_step_fail));
                }else {
                    showErrorToast();
                }
                if(tiggleDialog != null){
                    tiggleDialog.dismiss();
                }
                stepCount = 0;
            } else {
                // A third or later reply still raises the counter but changes neither id, and the
                // UI runnable below then does nothing.
                stepCount++;
                if(stepCount == 1){
                    plugId = text;
                }else if(stepCount == 2){
                    secondPlugId = text;
                    if(isOtherSiren){
                        plugId = secondPlugId;
                    }
                }

                // Reached only for id replies, after the counters are updated; the two error
                // replies are not logged here.
                logInfo(text);

                getDelegateActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stepCount == 2) {
                            if (isOfficial) {
                                toDoWithOfficalPlugin(text);
                            } else {
                                handleNonOfficalResult(text);
                            }
                        }else if(stepCount == 1){
                            tiggleDialog.setTitleString(getResources().getString(R.string.learn_step_2));
                            tiggleDialog.setOkText(getResources().getString(R.string.Next));
                            tiggleDialog.setOkTextAlpha(1f);
                            tiggleDialog.setApng("assets://apng/animation_succeed.png", 1);
                            tiggleDialog.setContent(getResources().getString(R.string.tiggle_first_success));
                            tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));
                        }
                    }
                });
            }
        }
        // Runs after every frame, non-text ones included, so the dialog accepts the next tap.
        dialogBusy = false;
    }

    /**
     * Success needs two equal non-empty ids; the raw reply becomes deviceId and no type id is
     * shown. Any mismatch shows the failed animation with an empty OK label.
     */
    private void handleNonOfficalResult(String text) {
        Logger.debug(TAG,"toDoWithOutOfficalPlugin");
        if(secondPlugId.equals(plugId) && !TextUtils.isEmpty(secondPlugId)) {
            tiggleDialog.setTitleString(getResources().getString(R.string.learn_step_2));
            tiggleDialog.setOkText(getResources().getString(R.string.Next));
            tiggleDialog.setOkTextAlpha(1f);
            deviceId = text;
            tiggleDialog.setContent(getResources().getString(R.string.tiggle_success));
            tiggleDialog.setApng("assets://apng/animation_succeed.png", 1);

            tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));
            tiggleDialog.setTypeName(StringUtils.localize(typeNames.get(currentIndex)));
            tiggleDialog.setTypeID("");

        }else {
            tiggleDialog.setTitleString(getResources().getString(R.string.learn_step_2));
            tiggleDialog.setOkText("");
            tiggleDialog.setOkTextAlpha(1f);
            tiggleDialog.setContent(getResources().getString(R.string.learn_step_fail));
            tiggleDialog.setApng("assets://apng/animation_failed.png", 1);
            tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));
        }

    }

    /**
     * Three outcomes. A "newask" id sends its first two underscore-separated parts to the server.
     * Any other id is built locally: door sensor (big type "0") with reply "0B_123456" gives
     * "00B123456", which at 9 characters gets "FFFF" appended before conversion. An empty
     * conversion or mismatched ids fail.
     */
    public void toDoWithOfficalPlugin(String s) {
        Logger.debug(TAG,"toDoWithOfficalPlugin");
        if(secondPlugId.equals(plugId)  && !TextUtils.isEmpty(secondPlugId)) {
            if (secondPlugId.contains("newask")) {
                isNewAskPlug = true;
                String[] arr = secondPlugId.split("_");
                // Fewer than two parts cannot supply both ishex and stype, so the attempt fails
                // without a server call.
                if (arr.length >= 2) {
                    fetchNewAskInfo(arr[0], arr[1]);
                } else {
                    isNewAskPlug = false;
                    Logger.error(TAG, "Error plug id:" + secondPlugId);
                    showFailState();
                }
            } else {
                isNewAskPlug = false;
                deviceId = getBigTypeWithSpecialControl(s) + getStypeWithSpecialRule(s) + getTypeId(s);
                // Padding applies only when fewer than 11 characters were built; longer ids go to
                // the conversion unchanged.
                if (deviceId.length() < 11){
                    deviceId += "FFFF";
                }
                deviceId = ResponseDecoder.hexStrToStr64(deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    showSuccessState();
                    tiggleDialog.setOkText(getResources().getString(R.string.Next));
                    tiggleDialog.setOkTextAlpha(1f);
                } else {
                    showFailState();
                }
            }
        }else {
            showFailState();
        }
    }

    /**
     * Keeps the step-2 title, clears the OK label and swaps in the failed animation at the fixed
     * result size.
     */
    private void showFailState() {
        tiggleDialog.setTitleString(getResources().getString(R.string.learn_step_2));
        tiggleDialog.setOkText("");
        tiggleDialog.setOkTextAlpha(1f);
        tiggleDialog.setContent(getResources().getString(R.string.learn_step_fail));
        tiggleDialog.setApng("assets://apng/animation_failed.png", 1);
        tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));
    }

    /**
     * The type label comes from the ASK name table keyed by the server's stype for newask devices,
     * otherwise from the selected entry; the shown type id is deviceId.
     */
    private void showSuccessState() {
        tiggleDialog.setContent(getResources().getString(R.string.tiggle_success));
        tiggleDialog.setApng("assets://apng/animation_succeed.png", 1);
        tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 60), DisplayUtil.dip2px(getDelegateActivity(), 80), DisplayUtil.dip2px(getDelegateActivity(), 70));

        String typeName = isNewAskPlug && askPlugResult != null ? CommonDataUtil.getInstance().getASKNameByBSType(askPlugResult.getStype()) : typeNames.get(currentIndex);
        tiggleDialog.setTypeName(StringUtils.localize(typeName));
        tiggleDialog.setTypeID(deviceId);
    }

    /**
     * Asks the server for details of a newask device under the current panel id; Retrofit runs the
     * callbacks on the main thread. Success needs a result with a non-empty id, which becomes
     * deviceId; a network failure shows the failed state.
     */
    private void fetchNewAskInfo(String ishex, String stype) {
        ServerApi.getApi().getNewAskPlugInfo(CommonDataUtil.getInstance().getCurrentDeviceId(), ishex, stype).enqueue(new Callback<NewAskPlugInfo>() {
            @Override
            public void onResponse(Call<NewAskPlugInfo> call, retrofit2.Response<NewAskPlugInfo> response) {
                Logger.debug(TAG, "onResponse");
                askPlugInfo = response.body();
                askPlugResult = askPlugInfo != null ? askPlugInfo.getResult() : null;
                if (askPlugInfo != null && askPlugInfo.getResult() != null && !TextUtils.isEmpty(askPlugInfo.getResult().getId())) {
                    deviceId = askPlugInfo.getResult().getId();
                    showSuccessState();
                    tiggleDialog.setOkText(getResources().getString(R.string.Next));
                    tiggleDialog.setOkTextAlpha(1f);
                }
            }

            @Override
            public void onFailure(Call<NewAskPlugInfo> call, Throwable t) {
                Logger.debug(TAG, "onFailure");
                t.printStackTrace();
                showFailState();
            }
        });
    }

    /**
     * Normally the big type of the selected entry. Example: Panic Button with reply "30_ABCD"
     * gives "8"; any other first part gives the entry's own code.
     */
    public String getBigTypeWithSpecialControl(String s) {
        String[] ss = s.split("_");

        // a panic button reporting stype 30 gets big type 8
        if(panicButtonName.equals(typeNames.get(currentIndex)) && ss[0].equals("30") ) {
            return "8";
        }else {
            return bigTypeCodes.get(currentIndex);
        }
    }

    /**
     * Takes the part after the first underscore: "0B_123456_7" gives "123456". The reply must
     * contain an underscore, since index 1 is read directly.
     */
    @Safer
    public String getTypeId(String msg) {
        String[] ss = msg.split("_");
        return ss[1];
    }

    /**
     * Normally the part before the first underscore. Example: Remote Controller with reply
     * "05_ABC" gives the entry's "01".
     */
    @Safer
    public String getStypeWithSpecialRule(String msg) {
        String[] ss = msg.split("_");

        // a remote controller keeps the stype of the selected type
        if(remoteControllerName.equals(typeNames.get(currentIndex)))  {
            return mData.get(currentIndex);
        }else {
            return ss[0];
        }
    }

    public static TiggleDeviceFragment newInstance() {
        TiggleDeviceFragment fragment = new TiggleDeviceFragment();
        return fragment;
    }

    /**
     * Transitions: OK on STEP_ONE goes to STEP_TWO_HAS_PWD when the current SSID is remembered,
     * otherwise to STEP_TWO_NO_PWD. Cancel on STEP_TWO_HAS_PWD goes to STEP_TWO_NO_PWD, and Back
     * on STEP_TWO_NO_PWD returns to STEP_ONE. OK on FAIL retries from STEP_ONE, or NO_WIFI when
     * Wi-Fi is off.
     */
    enum TuyaDialogStep {
        NO_WIFI, //这时候直接显示提示去开启WIFI
        HELP,//这时候显示帮助内容,是只读模式
        STEP_ONE, // 这时直接显示gif图和帮助内容
        STEP_TWO_HAS_PWD, //这时候显示当前的wifi账号密码直接可以配网
        STEP_TWO_NO_PWD, //这时候显示手动输入密码的文本框和重配按钮，取消之后返回STEP ONE
        FAIL ///这时候显示配网失败的动画，点击重试恢复到step one
    }


    /**
     * Shared by every flow and rebuilt by each one; the socket and Tuya callbacks update whichever
     * dialog is current.
     */
    private TiggleDialog tiggleDialog;
    /**
     * The placeholder Android reports when the SSID cannot be read; seeing it in STEP_TWO_NO_PWD
     * triggers toOpenGPS once.
     */
    private String unknownSsid = "<unknown ssid>";
    /**
     * Holds the last real step. NO_WIFI is applied without being stored here, so once Wi-Fi
     * returns, checkNetForTuya restores the stored step.
     */
    private TuyaDialogStep tuyaStep = TuyaDialogStep.STEP_ONE;
    /**
     * True only while a Tuya dialog is shown; checkNetForTuya and closeTuyaDialog act only then,
     * so the pairing dialogs are never touched by them.
     */
    private boolean tuyaDialogActive = false;

    /**
     * Builds the Tuya dialog with handlers for OK, Cancel and the title icon. A focus listener
     * re-checks the network, for example on return from Wi-Fi settings. The dialog is shown before
     * the step is applied, and only then marked active.
     */
    private void showTuyaDialog() {
        plugId = "";
        secondPlugId = "";
        isOtherSiren = false;
        dialogBusy = true;


        String ok = getResources().getString(R.string.tiggle_loading);
        String title = StringUtils.localize(getResources().getString(R.string.add_tuya_title));

        tiggleDialog = TiggleDialog.createBuilder(getDelegateActivity()).setAutoDismiss(false).setCancel(getResources().getString(R.string.Cancel))
                .setOk(ok).setTitle(title).setTiggleHint(hints.get(currentIndex)).setIconUrl(iconUrls.get(currentIndex))
                .isTuya(true)
                .setOKListener(new TiggleDialog.DialogActionListener() {
                    @Override
                    public void onOkClick(TiggleDialog md) {
                        tuyaOkClick();
                    }

                    @Override
                    public void onCancel(TiggleDialog md) {
                        tuyaCancelClick();
                    }
                })
                .setTitleIconListener(new TiggleDialog.TitleIconListener() {
                    @Override
                    public void onClick(TiggleDialog md) {
                        tuyaTitleIconClick();
                    }
                }).preBuilder();

        tiggleDialog.setOnWindowFocusChangedListener(new TiggleDialog.WindowFocusListener() {
            @Override
            public void onWindowFocusChanged() {
                checkNetForTuya();
            }
        });

        tiggleDialog.show();

        if (AppUtil.isConnectedWifi(getDelegateActivity())) {
            hasWifi = true;
            tuyaStep = TuyaDialogStep.STEP_ONE;
            applyTuyaStep(tuyaStep);
        } else {
            hasWifi = false;
            applyTuyaStep(TuyaDialogStep.NO_WIFI);
        }
        tuyaDialogActive = true;
    }


    /**
     * Sets which parts of the dialog are visible and their texts for one step; callers store
     * tuyaStep themselves. Any step other than STEP_TWO_NO_PWD clears gpsOpened, so the location
     * prompt can appear again on the next visit.
     */
    private void applyTuyaStep(TuyaDialogStep step) {
        Logger.debug(TAG, "changeTuyaDialog:" + step);
        if (step != TuyaDialogStep.STEP_TWO_NO_PWD) {
            gpsOpened = false;
        }
        switch (step) {
            case NO_WIFI:
                tiggleDialog.setTitleIconVisibility(false);
                tiggleDialog.setContent(getResources().getString(R.string.add_tuya_no_wifi));
                tiggleDialog.setStaticIcon(com.syvazo.dinnet.R.drawable.icon_trigger_tuya_change_wifi);
                tiggleDialog.setStaticIconVisibility(true);
                tiggleDialog.setLayoutWifiVisibility(false);
                tiggleDialog.setMIconVisibility(false);
                tiggleDialog.setOkText(getResources().getString(R.string.add_tuya_to_setwifi));
                tiggleDialog.setCanCelText(getResources().getString(R.string.cancel));
                tiggleDialog.setOKVisibility(true);
                tiggleDialog.setCancelVisibility(true);
                break;
            case STEP_ONE:
                tiggleDialog.setTitleIconVisibility(true);
                tiggleDialog.setTitleIconRes(com.syvazo.dinnet.R.drawable.icon_trigger_tuya_help);
                tiggleDialog.setStaticIconVisibility(false);
                tiggleDialog.setLayoutWifiVisibility(false);
                tiggleDialog.setMIconVisibility(false);

                // Only the exact "WIFI Plug" name gets the plug art; every other entry gets the
                // bulb art.
                if (typeNames.get(currentIndex).equals("WIFI Plug")) {
                    tiggleDialog.setContent(getResources().getString(R.string.tuya_switch_tiggle_hint));
                    tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 122), DisplayUtil.dip2px(getDelegateActivity(), 122), 0, 0);

                    tiggleDialog.setApng("assets://apng/animation_add_tuya_accessory.png",Integer.MAX_VALUE - 1);
                } else {//bulb
                    tiggleDialog.setContent(getResources().getString(R.string.tuya_light_tiggle_hint));
                    tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 122), DisplayUtil.dip2px(getDelegateActivity(), 122), 0, 0);

                    tiggleDialog.setApng("assets://apng/animation_add_tuya_accessory_bulb.png",Integer.MAX_VALUE - 1);
                }
                tiggleDialog.setMIconVisibility(true);
                tiggleDialog.setOkText(getResources().getString(R.string.Next));
                tiggleDialog.setCanCelText(getResources().getString(R.string.Cancel));
                tiggleDialog.setOKVisibility(true);
                tiggleDialog.setCancelVisibility(true);
                break;
            case HELP:
                tiggleDialog.setTitleIconVisibility(false);

                tiggleDialog.setStaticIconVisibility(false);
                tiggleDialog.setLayoutWifiVisibility(false);
                tiggleDialog.setMIconVisibility(false);
                if (typeNames.get(currentIndex).equals("WIFI Plug")) {
                    tiggleDialog.setContent(getResources().getString(R.string.tuya_switch_tiggle_hint_help));
                    tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 210), DisplayUtil.dip2px(getDelegateActivity(), 122), 0, 0);
                    tiggleDialog.setApng("assets://apng/animation_trigger_tuya_switch.png", Integer.MAX_VALUE - 1);
                } else {
                    tiggleDialog.setContent(getResources().getString(R.string.tuya_light_tiggle_hint_help));
                    tiggleDialog.setApngSize(DisplayUtil.dip2px(getDelegateActivity(), 74), DisplayUtil.dip2px(getDelegateActivity(), 111), 0, 0);

                    tiggleDialog.setApng("assets://apng/animation_trigger_tuya_bulb.png",Integer.MAX_VALUE - 1);
                }


                tiggleDialog.setMIconVisibility(true);
                tiggleDialog.setCanCelText(getResources().getString(R.string.ok));
                tiggleDialog.setOKVisibility(false);
                tiggleDialog.setCancelVisibility(true);
                break;
            case STEP_TWO_HAS_PWD:
                tiggleDialog.setTitleIconVisibility(false);
                tiggleDialog.setContent("");
                // Shows the current network so the user can confirm pairing with the remembered
                // password.
                tiggleDialog.setConnectionWifi(WiFiUtil.getCurrentSSID(getDelegateActivity()));
                tiggleDialog.setStaticIcon(com.syvazo.dinnet.R.drawable.icon_trigger_tuya_use_follow_wifi);
                tiggleDialog.setStaticIconVisibility(true);
                tiggleDialog.setLayoutWifiVisibility(false);
                tiggleDialog.setMIconVisibility(false);
                tiggleDialog.setOkText(getResources().getString(R.string.Confirm));
                tiggleDialog.setCanCelText(getResources().getString(R.string.add_tuya_other_wifi));
                tiggleDialog.setOKVisibility(true);
                tiggleDialog.setCancelVisibility(true);
                break;
            case STEP_TWO_NO_PWD:
                tiggleDialog.setTitleIconVisibility(true);
                tiggleDialog.setTitleIconRes(R.drawable.btn_define_setting_select);
                tiggleDialog.setContent("");
                tiggleDialog.setStaticIconVisibility(false);
                tiggleDialog.setLayoutWifiVisibility(true);
                tiggleDialog.setMIconVisibility(false);

                String wifiName = AppUtil.getWIFISSID(getContext());
                tiggleDialog.setTuyaEditWifiSsid(wifiName);
                // Despite the local name, the "remember_wifi" key holds the remembered SSID,
                // written by tuyaTitleIconClick; the password is prefilled only when that SSID
                // matches the current network.
                String pwd = SharedPrefs.SGet("remember_wifi");
                if (wifiName.equals(pwd)) {
                    tiggleDialog.setTuyaEditWifiPassword(SharedPrefs.SGet("remember_wifi_password"));
                } else {
                    tiggleDialog.setTuyaEditWifiPassword("");
                }

                tiggleDialog.resetPwdInvisible();
                // Tapping the SSID opens system Wi-Fi settings; returning changes window focus,
                // which re-checks the network.
                tiggleDialog.setHasNoPwdSSIDClickListener(new TiggleDialog.SsidClickListener() {
                    @Override
                    public void onClick() {
                        getDelegateActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                tiggleDialog.setCanCelText(getResources().getString(R.string.Back));
                tiggleDialog.setOKVisibility(false);
                tiggleDialog.setCancelVisibility(true);
                // The location prompt is shown at most once per visit to this step while the SSID
                // is unreadable; a readable SSID clears the flag.
                if (wifiName.equals(unknownSsid) && !gpsOpened) {
                    toOpenGPS(0);
                    gpsOpened = true;
                } else {
                    if (!wifiName.equals(unknownSsid))
                        gpsOpened = false;
                }
                break;
            case FAIL:
                tiggleDialog.setTitleIconVisibility(false);
                tiggleDialog.setContent(getResources().getString(R.string.add_tuya_fail));
                tiggleDialog.setStaticIcon(com.syvazo.dinnet.R.drawable.animation_login_error);
                tiggleDialog.setStaticIconVisibility(true);
                tiggleDialog.setLayoutWifiVisibility(false);
                tiggleDialog.setMIconVisibility(false);
                tiggleDialog.setOkText(getResources().getString(R.string.add_tuya_add_again));
                tiggleDialog.setCanCelText(getResources().getString(R.string.Cancel));
                tiggleDialog.setOKVisibility(true);
                tiggleDialog.setCancelVisibility(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles OK: STEP_ONE moves to step two, STEP_TWO_HAS_PWD starts pairing with the remembered
     * SSID and password, and FAIL retries. HELP and STEP_TWO_NO_PWD hide OK, so they have no case.
     */
    public void tuyaOkClick() {
        Logger.debug(TAG, "click dialog's ok btn");
        if (!hasWifi) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else {
            switch (tuyaStep) {
                case STEP_ONE:
                    if (isRememberedWifi()) {
                        tuyaStep = TuyaDialogStep.STEP_TWO_HAS_PWD;
                        applyTuyaStep(tuyaStep);
                    } else {
                        tuyaStep = TuyaDialogStep.STEP_TWO_NO_PWD;
                        applyTuyaStep(tuyaStep);
                    }
                    break;
                case STEP_TWO_HAS_PWD:
                    toAddTuya(SharedPrefs.SGet("remember_wifi"), SharedPrefs.SGet("remember_wifi_password"));
                    break;
                case FAIL:
                    if (AppUtil.isConnectedWifi(getDelegateActivity())) {
                        hasWifi = true;
                        tuyaStep = TuyaDialogStep.STEP_ONE;
                        applyTuyaStep(tuyaStep);
                    } else {
                        hasWifi = false;
                        applyTuyaStep(TuyaDialogStep.NO_WIFI);
                    }
                    break;
            }

        }

    }

    /**
     * Handles Cancel: it closes the dialog from STEP_ONE or FAIL and steps back from the other
     * states, following the transitions on TuyaDialogStep.
     */
    public void tuyaCancelClick() {
        Logger.debug(TAG, "click dialog's cancel btn");
        if (!hasWifi) {
            closeTuyaDialog();
        } else {
            switch (tuyaStep) {
                case STEP_ONE:
                    closeTuyaDialog();
                    break;
                case HELP:
                    tuyaStep = TuyaDialogStep.STEP_ONE;
                    applyTuyaStep(tuyaStep);
                    break;
                case STEP_TWO_HAS_PWD:
                    tuyaStep = TuyaDialogStep.STEP_TWO_NO_PWD;
                    applyTuyaStep(tuyaStep);
                    break;
                case STEP_TWO_NO_PWD:
                    tuyaStep = TuyaDialogStep.STEP_ONE;
                    applyTuyaStep(tuyaStep);
                    break;
                case FAIL:
                    closeTuyaDialog();
                    break;
            }
        }

    }

    /**
     * In STEP_ONE the title icon opens help. In STEP_TWO_NO_PWD it submits the form: an empty
     * password does nothing, the remember option stores or deletes the SSID and password keys, and
     * pairing starts with the typed values.
     */
    public void tuyaTitleIconClick() {
        Logger.debug(TAG, "click dialog's help btn");
        switch (tuyaStep) {
            case STEP_ONE:
                tuyaStep = TuyaDialogStep.HELP;
                applyTuyaStep(tuyaStep);
                break;
            case STEP_TWO_NO_PWD:
                String pwd = tiggleDialog.getTuyaEditWifiPassword();
                if (TextUtils.isEmpty(pwd) || pwd.equals("")) {
                    break;
                }
                if (tiggleDialog.getTuyaWifiIsRemember()) {
                    SharedPrefs.SPut("remember_wifi", tiggleDialog.getTuyaEditWifiSsid());
                    SharedPrefs.SPut("remember_wifi_password", tiggleDialog.getTuyaEditWifiPassword());
                } else {
                    SharedPrefs.Delete("remember_wifi");
                    SharedPrefs.Delete("remember_wifi_password");
                }
                toAddTuya(tiggleDialog.getTuyaEditWifiSsid(), tiggleDialog.getTuyaEditWifiPassword());
                break;
        }

    }

    /**
     * True when the current SSID equals the remembered one; with nothing stored, equals gets null
     * and the result is false.
     */
    private boolean isRememberedWifi() {
        String wifiName = WiFiUtil.getCurrentSSID(getDelegateActivity());
        String pwd = SharedPrefs.SGet("remember_wifi");
        if (wifiName.equals(pwd)) {
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread whenever the network changes, so an open Tuya dialog follows
     * the change live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiChangeEvent messageEvent) {
        checkNetForTuya();
    }

    /**
     * The active flag keeps this from dismissing a pairing dialog that reuses tiggleDialog.
     */
    public void closeTuyaDialog() {
        if (tiggleDialog != null && tuyaDialogActive) {
            tuyaDialogActive = false;
            tiggleDialog.dismiss();
        }
    }


    /**
     * Called from onResume, both focus hooks and WifiChangeEvent; it does nothing unless a Tuya
     * dialog is active. Without Wi-Fi it shows NO_WIFI. With Wi-Fi, a step-two state is re-chosen:
     * returning from settings on a remembered network turns STEP_TWO_NO_PWD into STEP_TWO_HAS_PWD.
     * The stored step is then reapplied.
     */
    private void checkNetForTuya() {
        Logger.debug(TAG, "checkNetForTuya");
        if (tiggleDialog == null || !tuyaDialogActive) {
            return;
        }
        if (tuyaStep == TuyaDialogStep.FAIL && tuyaStep == TuyaDialogStep.NO_WIFI) {
            return;
        }
        Logger.debug(TAG, "net is change");
        if (!AppUtil.isConnectedWifi(getDelegateActivity())) {
            Logger.debug(TAG, "net is change is no wifi");
            hasWifi = false;
            applyTuyaStep(TuyaDialogStep.NO_WIFI);
        } else {
            hasWifi = true;
            Logger.debug(TAG, "net is change is have wifi");
            if (tuyaStep == TuyaDialogStep.STEP_TWO_HAS_PWD || tuyaStep == TuyaDialogStep.STEP_TWO_NO_PWD) {
                if (isRememberedWifi()) {
                    tuyaStep = TuyaDialogStep.STEP_TWO_HAS_PWD;
                } else {
                    tuyaStep = TuyaDialogStep.STEP_TWO_NO_PWD;
                }
            }
            applyTuyaStep(tuyaStep);
        }
    }

    @Override
    public void onStart() {
        Logger.debug(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        // Returns early when no Tuya dialog is active, so calling it before super has no effect on
        // other flows.
        checkNetForTuya();
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.debug(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
    }

    /**
     * The fragment-level focus hook runs the same network re-check as the dialog's own focus
     * listener.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Logger.debug(TAG, "onWindowFocusChanged");
        checkNetForTuya();
    }

    /**
     * Closes the dialog, shows loading and requests an activation token. With the token, an
     * EZ-mode activator with timeout 100 reports to this fragment through onActiveSuccess or
     * onError; a token failure goes straight to the fail dialog.
     */
    public void toAddTuya(final String wifiName, final String wifiPwd) {
        Logger.debug(TAG, "toAddTuya:ssid_" + wifiName);
        closeTuyaDialog();
        showLoadingFragment(1);
        tuyaDeviceFound = false;

        TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                tuyaActivator = TuyaActivator.getInstance().newActivator(new ActivatorBuilder()
                        .setSsid(wifiName)
                        .setContext(getDelegateActivity())
                        .setPassword(wifiPwd)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(100)
                        .setToken(s)
                        .setListener(TiggleDeviceFragment.this));

                tuyaActivator.start();
            }

            @Override
            public void onFailure(String s, String s1) {
                closeLoadingFragment();
                tuyaScanFail();
            }
        });
    }

    /**
     * An activator error does not end the attempt by itself: the device list is fetched, and the
     * first device missing from oldDevices counts as added. With old {A, B} and new {A, B, C}, C
     * goes to onActiveSuccess and a TuyaUpdata event is posted. With no new device, or a failed
     * query, the fail dialog appears.
     */
    @Override
    public void onError(String s, String s1) {
        Logger.debug(TAG, "onError");
        TuyaUser.getDeviceInstance().queryDevList(new IQueryDevListCallback() {
            @Override
            public void onSuccess(TuyaListBean tuyaListBean) {

                Logger.info("onSuccess", tuyaListBean.getDeviceBeen().toString());
                logInfo("mOldDeviceList.size:" + oldDevices.size());
                boolean newDevice = false;

                loop:
                for (int i = 0; i < tuyaListBean.getDeviceBeen().size(); i++) {
                    for (int j = 0; j < oldDevices.size(); j++) {
                        if (tuyaListBean.getDeviceBeen().get(i).getDevId().equals(oldDevices.get(j).getDevId())) {
                            // A match with any old device skips to the next new device; only
                            // devices matched by none reach the lines below.
                            continue loop;
                        }
                    }
                    logInfo("找到了：" + tuyaListBean.getDeviceBeen().get(i).getProductId());
                    newDevice = true;
                    tuyaDeviceFound = true;
                    onActiveSuccess(tuyaListBean.getDeviceBeen().get(i));
                    EventBus.getDefault().post(new TuyaUpdata());
                    break;
                }


                if (!newDevice) {
                    logInfo("找不到");
                    closeLoadingFragment();
                    tuyaScanFail();
                    tuyaActivator.stop();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.info("onFailure", "s:" + s + "s1:" + s1);
                closeLoadingFragment();
                tuyaScanFail();
                tuyaActivator.stop();
            }
        });
    }

    /**
     * A product counts as known when its id appears in either ServerConfig.signKeys or
     * ServerConfig.apiKeys.
     */
    private boolean isKnownProduct(DeviceBean deviceBean) {
        boolean isKnownProdut = false;
        for (int i = 0; i < ServerConfig.signKeys.length; i++) {
            if (ServerConfig.signKeys[i].equals(deviceBean.getProductId())) {
                isKnownProdut = true;
                break;
            }
        }
        for (int i = 0; i < ServerConfig.apiKeys.length; i++) {
            if (ServerConfig.apiKeys[i].equals(deviceBean.getProductId())) {
                isKnownProdut = true;
                break;
            }
        }
        return isKnownProdut;
    }

    /**
     * Re-reads the device from the Tuya device list by id. A known product opens
     * ModifyTuyaFragment as "smart_plugin" for an apiKeys match or "light" for a signKeys match;
     * the signKeys loop runs second, so it wins when both match. An unknown product is removed
     * from the account and the fail dialog is shown.
     */
    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        Logger.debug(TAG, "onActiveSuccess");
        DeviceBean device = TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId());
        if (isKnownProduct(device)) {
            closeLoadingFragment();
            logInfo(device.getName());
            removeSelf();
            Builder mbuilder = new Builder().setId(device.getDevId()).setAdd(true).setShowDelete(false);
            for (int i = 0; i < ServerConfig.apiKeys.length; i++) {
                if (ServerConfig.apiKeys[i].equals(device.getProductId())) {
                    mbuilder.setType("smart_plugin");
                    break;
                }
            }
            for (int i = 0; i < ServerConfig.signKeys.length; i++) {
                if (ServerConfig.signKeys[i].equals(device.getProductId())) {
                    mbuilder.setType("light");
                    break;
                }
            }
            getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(mbuilder));
        } else {
            TuyaDevice tuyaDevice = new TuyaDevice(device.getDevId());
            // Both outcomes release the device object's listener and resources; the fail dialog
            // appears without waiting for the removal.
            tuyaDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    tuyaDevice.unRegisterDevListener();
                    tuyaDevice.onDestroy();
                }

                @Override
                public void onSuccess() {
                    tuyaDevice.unRegisterDevListener();
                    tuyaDevice.onDestroy();
                }
            });

            // When the device came through onError, that path already owns the activator, so it is
            // not stopped here.
            if (!tuyaDeviceFound && tuyaActivator != null) {
                tuyaActivator.stop();
            }
            closeLoadingFragment();
            tuyaScanFail();
        }
    }


    /**
     * Progress steps need no action; only the success and error callbacks change the screen.
     */
    @Override
    public void onStep(String s, Object o) {
        Logger.debug(TAG, "onStep");
        switch (s) {
            case "device_find":
                break;
            case "device_bind_success":
                break;
        }
    }

    /**
     * Ensures toOpenGPS runs once per visit to STEP_TWO_NO_PWD; applyTuyaStep clears it when
     * another step is applied.
     */
    private boolean gpsOpened = false;

    /**
     * Acts only while this fragment is on top. It deletes the remembered SSID and password, so a
     * retry goes through STEP_TWO_NO_PWD, then rebuilds the Tuya dialog and opens it in the FAIL
     * step.
     */
    public void tuyaScanFail() {
        if (!getDelegateActivity().isFragmentInTop("TiggleDeviceFragment")) {
            return;
        }
        SharedPrefs.Delete("remember_wifi");
        SharedPrefs.Delete("remember_wifi_password");
        Logger.debug(TAG, "增加涂鸦失败");

        plugId = "";
        secondPlugId = "";
        isOtherSiren = false;
        dialogBusy = true;

        String ok = getResources().getString(R.string.tiggle_loading);
        String title = StringUtils.localize(getResources().getString(R.string.add_tuya_title));

        tiggleDialog = TiggleDialog.createBuilder(getDelegateActivity()).setAutoDismiss(false).setCancel(getResources().getString(R.string.Cancel))
                .setOk(ok).setTitle(title).setTiggleHint(hints.get(currentIndex)).setIconUrl(iconUrls.get(currentIndex))
                .isTuya(true)
                .setOKListener(new TiggleDialog.DialogActionListener() {
                    @Override
                    public void onOkClick(TiggleDialog md) {
                        tuyaOkClick();
                    }

                    @Override
                    public void onCancel(TiggleDialog md) {
                        tuyaCancelClick();
                    }
                })
                .setTitleIconListener(new TiggleDialog.TitleIconListener() {
                    @Override
                    public void onClick(TiggleDialog md) {
                        tuyaTitleIconClick();
                    }
                }).preBuilder();

        tiggleDialog.setOnWindowFocusChangedListener(new TiggleDialog.WindowFocusListener() {
            @Override
            public void onWindowFocusChanged() {
                checkNetForTuya();
            }
        });

        tiggleDialog.show();

        tuyaDialogActive = true;
        tuyaStep = TuyaDialogStep.FAIL;
        applyTuyaStep(tuyaStep);
    }

    /**
     * Any open dialog, pairing or Tuya, is dismissed when this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseAllDeviceEvent ev) {
        Logger.debug(TAG,"onEventMainThread(CloseAllDeviceEvent ev): maybe 有人报警");
        if(tiggleDialog != null){
            tiggleDialog.dismiss();
        }
    }

    /**
     * Closing frames need no handling; failures and cancellations arrive in onFailure.
     */
    @Override
    public void onClose(int i, String s) {

    }

    /**
     * Pong frames are ignored.
     */
    @Override
    public void onPong(Buffer payload) {

    }
}
