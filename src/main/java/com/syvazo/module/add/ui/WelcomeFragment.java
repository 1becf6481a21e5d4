/*
 * Shows the add-device welcome screen in one of three layouts chosen by connectionState and wires
 * its buttons to adding a device, network setup, leaving AP mode, login or logout. initData picks
 * the state. When the Wi-Fi SSID starts with "iotc_", it asks the server for the device Wi-Fi list
 * and picks the online or AP layout from the reply. Otherwise it shows the user layout. Scanned
 * codes go to addDeviceByCode, which either updates the stored user's device list or logs in with
 * returned credentials. EventBus registration in onCreateView is paired with unregistering in
 * onDestroyView, which also cancels a pending Wi-Fi list call.
 */
package com.syvazo.module.add.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.ui.ActionSheet;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.QrImageScanner;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.AddDeviceEntry;
import com.syvazo.model.BaseToastClose;
import com.syvazo.model.DeviceWifiList;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.ScanQREvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.model.WifiChangeEvent;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.settting.ui.ScannerActivity;
import com.syvazo.plugin.widget.model.CloseSmartWidgetEvent;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Creates an instance with back navigation disabled; onBackPressed shows how the flag combines
     * with connectionState.
     */
    public static WelcomeFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is stored in the arguments bundle under "isCanBackPress", and initData reads it
     * back into canBackPress on every run, so it is kept when the framework re-creates the
     * fragment.
     */
    public static WelcomeFragment newInstance(boolean isCanBackPress) {
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCanBackPress", isCanBackPress);
        welcomeFragment.setArguments(bundle);
        return welcomeFragment;
    }

    @Override
    public void onEnterFragment() {
        super.onEnterFragment();

        // State detection runs again each time this fragment is entered, not only on first
        // creation.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.d(TAG, "getDelegateActivity().getFragmentList().toString() is " + getDelegateActivity().getFragmentList().toString());
        // Reloads only when this screen is visible: either it is on top, or a fragment named
        // "LoadingFragment" is on top and this fragment is directly beneath it in the fragment
        // list.
        if(getDelegateActivity().isFragmentInTop(this)) {
            initData();
        } else if(getDelegateActivity().isFragmentInTop("LoadingFragment") &&
                getDelegateActivity().getFragmentList().get(getDelegateActivity().getFragmentList().size() - 2).equals(this)) {
            initData();
        }
    }

    @BindView(R.id.welcome_title)
    LocalTextView welcomeTitle;
    @BindView(R.id.welcome_description)
    LocalTextView welcomeDescription;
    @BindView(R.id.welcome_description_2)
    LocalTextView welcomeDescription2;
    @BindView(R.id.welcome_description_3)
    LocalTextView welcomeDescription3;
    @BindView(R.id.welcome_btn_1)
    LocalCustomButton welcomeBtn1;
    @BindView(R.id.welcome_btn_2)
    LocalCustomButton welcomeBtn2;
    @BindView(R.id.welcome_btn_3)
    LocalCustomButton welcomeBtn3;

    /**
     * Written by initData and its callback, and read by the layout builders, the click handlers
     * and onBackPressed. The handlers read it when tapped, not when the layout was drawn. It
     * starts at 2, so a fresh fragment draws the user layout.
     */
    private int connectionState = 2; //0, AP mode, 1 Online 2, User

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.welcome_layout, container, false);

        getDelegateActivity().setTheme(com.rinfon.bridge.R.style.ActionSheetStyleiOS7);
        unbinder = ButterKnife.bind(this, view);
        // Subscribers below receive events only between this registration and the unregister call
        // in onDestroyView.
        EventBus.getDefault().register(this);
        // Any open smart widget is asked to close as soon as this screen's view is created.
        EventBus.getDefault().post(new CloseSmartWidgetEvent());
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for every result, before the request code is checked.
        getMainActivity().setNotNeedToLogin(true);
        // 501 is the album pick started from the action sheet. The picked image is decoded as a QR
        // code. A 16-character text opens the BLE scan fragment, and any other text goes to
        // addDeviceByCode. No data or no decodable code does nothing.
        if (requestCode == 501) {
            if (data != null) {
                Uri uri = data.getData();
                QrImageScanner qrImageScanner = new QrImageScanner(getDelegateActivity());
                Result result = qrImageScanner.scanningImageByUri(uri);
                if (result != null) {
                    if(result.getText().length() == 16) {
                        getDelegateActivity().addCommonFragment(BLeStepScanDeviceFragment.newInstance());
                    } else {
                        addDeviceByCode(result.getText());
                    }
                }
            }
        }
    }
    @Override
    public void initData() {
        // Re-read on each run from the arguments written in newInstance.
        canBackPress = getArguments().getBoolean("isCanBackPress");
        final String wifiName = AppUtil.getWIFISSID(getDelegateActivity());

        // Only an SSID starting with "iotc_" triggers the server query; a null SSID or any other
        // name sets state 2 directly.
        if (wifiName != null && wifiName.startsWith("iotc_")) {
            showLoadingFragment(1);
            // Kept in a field so onDestroyView can cancel it if the view goes away before the
            // reply.
            deviceWifiListCall = ServerApi.getApi().getDeviceWifiListCall();
            deviceWifiListCall.enqueue(new Callback<DeviceWifiList>() {
                @Override
                public void onResponse(Call<DeviceWifiList> call, Response<DeviceWifiList> response) {
                    closeLoadingFragment();
                    deviceWifiList = response.body();
                    // An empty or error body is handled like a failed check.
                    if (deviceWifiList == null) {
                        showMsgFragment("", false, getResources().getString(com.rinfon.bridge.R.string.failed_to_connect), getResources().getString(com.rinfon.bridge.R.string.Retry));
                        connectionState = 2;
                        return;
                    }
                    // Online status selects state 1 and the online layout, otherwise state 0 and
                    // the AP layout. The layout is redrawn here because the branch at the end of
                    // initData has already run by the time the reply arrives.
                    if (deviceWifiList.getResult().isOnline_status()) {
                        connectionState = 1;
                        showOnlineLayout();
                    } else {
                        connectionState = 0;
                        showApModeLayout();
                    }
                }

                @Override
                public void onFailure(Call<DeviceWifiList> call, Throwable t) {
                    // A call cancelled by onDestroyView returns at once without touching views,
                    // which may already be unbound.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Other failures show the connection message with a Retry label and set state
                    // 2, but do not redraw the layout; the user layout appears on the next
                    // initData.
                    closeLoadingFragment();
                    showMsgFragment("", false, getResources().getString(com.rinfon.bridge.R.string.failed_to_connect), getResources().getString(com.rinfon.bridge.R.string.Retry));
                    connectionState = 2;
                }
            });
        } else {
            connectionState = 2;
        }

        // Runs right after enqueue, before any reply. On an "iotc_" network it therefore draws the
        // layout of the state left from the previous run (2 on a fresh fragment), and the callback
        // later sets the new state and redraws. Any value outside 0 to 2 falls back to the user
        // layout.
        if (connectionState == 0) {
            showApModeLayout();
        } else if (connectionState == 2 ) {
            showUserLayout();
        } else if (connectionState == 1) {
            showOnlineLayout();
        } else {
            showUserLayout();
        }
    }
    private boolean canBackPress;
    private Call<DeviceWifiList> deviceWifiListCall;
    private DeviceWifiList deviceWifiList;

    /**
     * With location services off, it only shows a dialog whose OK opens the system location
     * settings with request code 1, which onActivityResult does not handle. With location on, only
     * states 2 and 3 go on to the permission check.
     */
    private void showAddDeviceOptions(int connectionState) {
        if (!AppUtil.isOpenGPS(getContext())) {
            ConfirmDialog.createBuilder(getContext())
                    .setOKListener(new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                        }
                    })
                    .setOk(getResources().getString(com.rinfon.bridge.R.string.ok))
                    .setContent(getResources().getString(com.rinfon.bridge.R.string.openGPStip))
                    .setCancel(getResources().getString(com.rinfon.bridge.R.string.cancel))
                    .preBuilder()
                    .show();
        } else {
            if (connectionState == 3 || connectionState == 2) {
                // If storage write (checked only when isMarshmallow is true), storage read, camera
                // or coarse location permission is missing, it hands off to
                // requestCameraPermission and shows no sheet. The user has to tap again after
                // granting.
                if ((AppUtil.isMarshmallow() &&
                        (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) ||
                                (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                                (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                                (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    requestCameraPermission();

                } else {
                    ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                            .setCancelButtonTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                            .setOtherButtonTitles(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.welcome_add_scan)), StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_scanQR)), StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_scanQR_album)))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The index follows the order of setOtherButtonTitles. 0 opens
                                    // the BLE scan fragment. 1 starts the camera scanner with
                                    // is_add_device set, under request 502. 2 opens the system
                                    // image picker under request 501, handled in onActivityResult.
                                    if (index == 0) {
                                        getDelegateActivity().addCommonFragment(BLeStepScanDeviceFragment.newInstance());
                                    } else if (index == 1) {
                                        getMainActivity().setNotNeedToLogin(true);
                                        Intent intent = new Intent(getDelegateActivity(), ScannerActivity.class);
                                        intent.putExtra("is_add_device", true);
                                        startActivityForResult(intent, 502);
                                    } else if (index == 2) {
                                        getMainActivity().setNotNeedToLogin(true);
                                        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(getAlbum, 501);
                                    }
                                }


                            }).show();
                }
            }
        }
    }

    /**
     * Asks the server to leave AP mode, then decides where to go. The reply body is not inspected,
     * so any response counts as done, and a failure falls back to the user layout. On the path
     * that goes home, closeLoadingFragment is not called; removeAllCommonFragment runs instead.
     */
    private void exitApMode(int connectionState) {
        showLoadingFragment(1);
        ServerApi.getApi().getExitApCall().enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                if (CommonDataUtil.getInstance().checkHasUser()) {
                    LoginResponse loginResponse = CommonDataUtil.getInstance().getUser();
                    // If a user is stored but has no devices or no current device, the loading
                    // fragment is closed and the user layout is shown.
                    if (loginResponse != null &&
                            loginResponse.getResult().getDevice() != null &&
                            loginResponse.getResult().getDevice().size() > 0 &&
                            SharedPrefs.Exists("current_device")) {
                        // Reached only with a stored user holding at least one device and a saved
                        // current_device. All data is reloaded before the screen returns to home.
                        CommonDataUtil.getInstance().getAllData();
                        getMainActivity().smoothToHome();
                        getDelegateActivity().removeAllCommonFragment();
                    } else {
                        closeLoadingFragment();
                        showUserLayout();
                    }
                } else {
                    closeLoadingFragment();
                    showUserLayout();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showUserLayout();
            }
        });
    }

    private void openCheckPassword(int connectionState) {
        // Opens the password check step with argument 0 for the set-network button.
        getDelegateActivity().addCommonFragment(BleStepCheckPasswordFragment.newInstance(0));
    }

    private void openLogin(int connectionState) {
        getDelegateActivity().addCommonFragment(LoginFragment.newInstance());
    }

    /**
     * Clears the local session without waiting for the server. The logout request is sent with
     * empty callbacks, and the alias, database, stored user, SOS layout and socket are reset at
     * once. Only welcomeBtn3's label changes here; other views keep their state until a layout
     * builder runs again.
     */
    private void toLogout() {
        ServerApi.getApi().logout().enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {

            }
        });
        CommonDataUtil.getInstance().unSetAlias();
        CommonDataUtil.getInstance().clearDB();
        CommonDataUtil.getInstance().setUser(null);
        getMainActivity().showSOSLayout(false);
        getMainActivity().toCloseWs();


        welcomeBtn3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_login));
    }

    /**
     * Layout for state 2. The top two descriptions and welcomeBtn1 are INVISIBLE, so they keep
     * their space. welcomeBtn3 depends on the stored user: it is hidden when the user has at least
     * one device, reads logout when the user has none, and reads login when there is no user.
     */
    private void showUserLayout() {
        welcomeTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_title));
        welcomeDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description));
        welcomeDescription2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description_welcome));
        welcomeDescription3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description_3));

        welcomeDescription2.setVisibility(View.INVISIBLE);
        welcomeDescription.setVisibility(View.INVISIBLE);
        welcomeBtn1.setVisibility(View.INVISIBLE);
        welcomeBtn2.setVisibility(View.VISIBLE);
        welcomeBtn3.setVisibility(View.VISIBLE);

        welcomeBtn2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_add_device));

        if (CommonDataUtil.getInstance().checkHasUser()) {
            if (CommonDataUtil.getInstance().getUser().getResult().getDevice().size() > 0) {
                welcomeBtn3.setVisibility(View.INVISIBLE);
            } else {
                welcomeBtn3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.user_zone_logout));
                welcomeBtn3.setVisibility(View.VISIBLE);
            }
        } else {
            welcomeBtn3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_login));
            welcomeBtn3.setVisibility(View.VISIBLE);
        }
        welcomeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDeviceOptions(connectionState);
            }
        });
        // The choice is made when tapped, not when drawn: logout if a user is stored at that
        // moment, otherwise login.
        welcomeBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonDataUtil.getInstance().checkHasUser()) {
                    toLogout();
                } else {
                    openLogin(connectionState);
                }
            }
        });
    }

    /**
     * Layout for state 0. welcomeDescription3 is GONE, freeing its space, unlike the INVISIBLE
     * descriptions. welcomeBtn2 adds a device and welcomeBtn3 exits AP mode. welcomeBtn1 is
     * hidden, so a listener left from an earlier online layout cannot be tapped.
     */
    private void showApModeLayout() {
        welcomeTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_title));
        welcomeDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description));
        welcomeDescription2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description_welcome));

        welcomeDescription3.setVisibility(View.GONE);
        welcomeDescription.setVisibility(View.INVISIBLE);
        welcomeDescription2.setVisibility(View.INVISIBLE);
        welcomeBtn1.setVisibility(View.INVISIBLE);
        welcomeBtn2.setVisibility(View.VISIBLE);
        welcomeBtn3.setVisibility(View.VISIBLE);

        welcomeBtn2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_add_device));
        welcomeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDeviceOptions(connectionState);
            }
        });
        welcomeBtn3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_exit_ap));
        welcomeBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitApMode(connectionState);
            }
        });
    }

    /**
     * Layout for state 1, the only one that shows all three buttons: add device, set network and
     * exit AP mode. Each view holds one click listener, so these replace any set by an earlier
     * layout.
     */
    private void showOnlineLayout() {
        welcomeTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_title));
        welcomeDescription.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description));
        welcomeDescription2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_description_welcome));

        welcomeDescription3.setVisibility(View.INVISIBLE);
        welcomeDescription2.setVisibility(View.INVISIBLE);
        welcomeDescription.setVisibility(View.INVISIBLE);
        welcomeBtn1.setVisibility(View.VISIBLE);
        welcomeBtn2.setVisibility(View.VISIBLE);
        welcomeBtn3.setVisibility(View.VISIBLE);

        welcomeBtn1.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_add_device));
        welcomeBtn2.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_set_network));
        welcomeBtn3.setLocalText(getResources().getString(com.rinfon.bridge.R.string.welcome_exit_ap));

        welcomeBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDeviceOptions(connectionState);
            }
        });
        welcomeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCheckPassword(connectionState);
            }
        });
        welcomeBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitApMode(connectionState);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (BaseToastClose baseToastClose) {
        // Recomputes the state after a toast closes, but only while this fragment is on top, so a
        // hidden welcome screen starts no Wi-Fi list call.
        if(getDelegateActivity().isFragmentInTop(this)) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanQREvent event) {
        // Handles codes from the camera scanner. Events without the add-device flag are ignored,
        // and codes are split by length as in onActivityResult. Unlike the other subscribers, it
        // does not check that this fragment is on top.
        if(event.isAddDevice()) {
            if(event.getResult().length() == 16) {
                getDelegateActivity().addCommonFragment(BLeStepScanDeviceFragment.newInstance());
            } else {
                addDeviceByCode(event.getResult());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiChangeEvent event) {
        // A Wi-Fi change can move between an "iotc_" network and others, so the state is rebuilt,
        // again only while on top.
        if(getDelegateActivity().isFragmentInTop(this)) {
            initData();
        }
    }
    private void addDeviceByCode(String result) {
        // Empty or null text is dropped before any loading fragment is shown.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        showLoadingFragment(0);
        Call<AddDeviceEntry> getAddDeviceId = ServerApi.getApi().getAddDevice(result);
        getAddDeviceId.enqueue(new Callback<AddDeviceEntry>() {
            @Override
            public void onResponse(Call<AddDeviceEntry> call, Response<AddDeviceEntry> response) {
                AddDeviceEntry entry = response.body();
                // A null body or a status other than 1 closes the loading fragment and shows an
                // error toast.
                if (entry != null && entry.getStatus() == 1) {
                    // Success first returns home, then takes one of two paths depending on whether
                    // the reply carries a uid.
                    getMainActivity().smoothToHome();

                    //** complete login just change device
                    if (TextUtils.isEmpty(entry.getResult().getUid())) {
                        // Without a uid, the device joins the stored user's list. When the list is
                        // missing it is created and attached to the user, so deviceBeans and
                        // getDevice() below refer to the same list.
                        List<LoginResponse.ResultBean.DeviceBean> deviceBeans;
                        if (CommonDataUtil.getInstance().getUser().getResult().getDevice() != null) {
                            deviceBeans = CommonDataUtil.getInstance().getUser().getResult().getDevice();
                        } else {
                            deviceBeans = new ArrayList<>();
                            CommonDataUtil.getInstance().getUser().getResult().setDevice(deviceBeans);
                        }

                        // Removes only the first entry with the same device id, so the device is
                        // re-added at the end instead of appearing twice.
                        for (int i = 0; i < deviceBeans.size(); i++) {
                            if (entry.getResult().getDeviceid().equals(deviceBeans.get(i).getDeviceid())) {
                                deviceBeans.remove(i);
                                break;
                            }
                        }

                        LoginResponse.ResultBean.DeviceBean deviceBean = new LoginResponse.ResultBean.DeviceBean();
                        deviceBean.setName(entry.getResult().getDevicename());
                        deviceBean.setDeviceid(entry.getResult().getDeviceid());
                        deviceBean.setTime(System.currentTimeMillis());
                        CommonDataUtil.getInstance().getUser().getResult().getDevice().add(deviceBean);
                        CommonDataUtil.getInstance().saveUser();
                        CommonDataUtil.getInstance().setAlias(CommonDataUtil.getInstance().getUser().getResult().getUid());
                        removeSelf();
                        getDelegateActivity().removeAllCommonFragment();
                        // The new device is the last element, so its index is size - 1. For
                        // example, a list of 3 holding the device at index 1 shrinks to 2, grows
                        // back to 3, and current_device becomes 2.
                        SharedPrefs.Put("current_device", deviceBeans.size() - 1);
                        getMainActivity().toChangeDeviceById(deviceBean.getDeviceid());
                        return;

                        //** need to login
                    } else {
                        // With a uid, the reply carries credentials to log in with. The loading
                        // fragment stays open for toLogin to close or replace.
                        toLogin(entry.getResult().getUid(), entry.getResult().getPassword());
                    }
                } else {
                    closeLoadingFragment();
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<AddDeviceEntry> call, Throwable t) {
                closeLoadingFragment();
                // A NetWorkException status picks the toast: -26 shows qr_expired, -28 shows
                // qr_been_bind and -27 shows qr_been_used. Any other status or exception type
                // shows the generic error toast.
                if (t instanceof NetWorkException) {
                    NetWorkException exception = (NetWorkException) t;
                    if (exception.getStatus() == -26) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.qr_expired));
                    } else if (exception.getStatus() == -28) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.qr_been_bind));
                    } else if (exception.getStatus() == -27) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.qr_been_used));
                    } else {
                        showErrorToast();
                    }
                } else {
                    showErrorToast();
                }
            }
        });
    }


    /**
     * Logs in with the uid and password returned by addDeviceByCode, reusing the loading fragment
     * that method opened.
     */
    private void toLogin(final String username, final String password) {
        Call<LoginResponse> loginCall = ServerApi.getApi().login(username, password);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A null body, like the failure path, only closes the loading fragment, with no
                // message.
                LoginResponse responseBody = response.body();
                if (responseBody == null) {
                    closeLoadingFragment();
                    return;
                }
                // The whole response, token, password and uid are written to SharedPrefs and the
                // in-memory user before a path is chosen.
                SharedPrefs.SPut("user_key", responseBody);
                SharedPrefs.Put("token", responseBody.getResult().getToken());
                SharedPrefs.SPut("user_password", password);
                SharedPrefs.Put("widget_uid", responseBody.getResult().getUid());
                CommonDataUtil.getInstance().setUser(responseBody);
                CommonDataUtil.getInstance().setAlias(responseBody.getResult().getUid());
                // With at least one device, the first becomes current (index 0), subscribers are
                // told the device list changed, and all data reloads behind a timeout loading
                // fragment. With no devices, only the loading fragment and this screen are
                // removed.
                if (responseBody.getResult().getDevice() != null && responseBody.getResult().getDevice().size() > 0) {
                    getDelegateActivity().removeAllCommonFragment();
                    showBlueTimeOutLoadinFramgment();
                    SharedPrefs.Put("current_device", 0);
                    EventBus.getDefault().post(new UserDeviceListChangeEvent());
                    CommonDataUtil.getInstance().getAllData();
                } else {
                    closeLoadingFragment();
                    removeSelf();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                closeLoadingFragment();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // True when back was disabled in newInstance or the state is 0 or 1. For example, with
        // canBackPress true, state 2 gives false and state 0 gives true.
        return !canBackPress||(connectionState == 0 || connectionState == 1);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (deviceWifiListCall != null) {
            // Cancelling makes the callback's onFailure see isCanceled and skip its view updates.
            deviceWifiListCall.cancel();
        }
        // Unbinding nulls the bound views, so it must follow the cancel; unregistering then stops
        // bus events from reaching this fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
