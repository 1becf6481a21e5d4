/*
 * Device-settings screen: a RecyclerView whose sections are all header views, kept in step with
 * EventBus events, plus the entry points for adding accessories by camera QR scan, QR from a
 * gallery image, or the tiggle flow. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView, and most events end in refresh(), which rebuilds every section
 * from the shared state in CommonDataUtil. Plugin add and delete results first adjust the
 * accessory counters cached in that shared multi-data entry, then refresh. A scanned code reaches
 * the ScanQREvent handler; codes starting with "!" are resolved by the server first, and its reply
 * picks the editor fragment, while other codes go straight to handleScannedCode. The plugin entry
 * passes the current Tuya plug and bulb states to a widget started through BridgeManager.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvazo.SyvaZoApplication;
import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.config.StoragePaths;
import com.syvazo.dinnet.R;
import com.syvazo.model.AddAccessoryEvent;
import com.syvazo.model.AppMessageEntry;
import com.syvazo.model.DeleteMember;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.PluginUpdata;
import com.syvazo.model.ScanQREvent;
import com.syvazo.model.SetSOSEvent;
import com.syvazo.model.TuyaItem;
import com.syvazo.model.TuyaListChange;
import com.syvazo.model.TuyaUpdata;
import com.syvazo.model.UpdatePluginNumber;
import com.syvazo.model.UserPermissonUpdata;
import com.syvazo.model.UserUidChangeEvent;
import com.syvazo.module.BaseBindingFragment;
import com.syvazo.module.settting.ui.device.DeviceLeftPaddingItem;
import com.syvazo.module.settting.ui.device.DeviceMemberItem;
import com.syvazo.module.settting.ui.device.DevicePlugItem;
import com.syvazo.module.settting.ui.device.DevicePlugsProvider;
import com.syvazo.module.settting.ui.device.ShareDeviceItem;
import com.syvazo.module.settting.ui.device.TitleItem;
import com.syvazo.plugin.widget.PluginWidgetConfig;
import com.syvazo.plugin.widget.model.TuyaBlubInfo;
import com.syvazo.plugin.widget.model.TuyaPlugInfo;
import com.syvazo.tuya.TuyaAddFragment;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.binding.BaseBindModel;
import com.syvazo.ui.binding.HeaderFooterAdapter;
import com.syvazo.ui.modelview.ModelViewHelper;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.FileUtils;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.LanguageManager;
import com.syvazo.util.Logger;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.QrImageScanner;
import com.syvazo.util.StringUtils;
import com.google.zxing.Result;
import com.rinfon.apis.WidgetApi;
import com.rinfon.bridge.BridgeManager;
import com.rinfon.secret.NativeHelper;
import com.rinfonchan.rinfon_annotations.annotations.MethodTrace;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the listener of the add-accessory ActionSheet, whose button indexes are
 * dispatched in onOtherButtonClick.
 */
public class DeviceSettingFragment extends BaseBindingFragment implements ActionSheet.ActionSheetListener {
    /**
     * Bound by ButterKnife once the layout is inflated; this id comes from the bridge module's R
     * class, not the app's own.
     */
    @BindView(com.rinfon.bridge.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.device_management_add_downline)
    ImageView deviceManagementAddDownline;
    @BindView(R.id.device_management_add_text)
    LocalTextView deviceManagementAddText;
    @BindView(R.id.device_management_add_layout)
    RelativeLayout deviceManagementAddLayout;
    @BindView(R.id.device_settting_hint)
    LocalTextView deviceSetttingHint;
    /**
     * Every section of the screen is a header view of this adapter; refresh() clears and re-adds
     * them and sets the data list to null, so no ordinary rows exist.
     */
    private HeaderFooterAdapter<DevicePlugItem> adapter;
    /**
     * The plug section is added only when DevicePlugsProvider returns more than this many entries.
     */
    public final int plugLimit = 3;
    /**
     * Holds the sheet most recently shown by toAddAccessory; each new sheet replaces it.
     */
    private ActionSheet actionSheet;

    /**
     * Takes no arguments and sets no bundle; all the state the screen shows is read from
     * CommonDataUtil at refresh time.
     */
    public static DeviceSettingFragment newInstance() {
        DeviceSettingFragment fragment = new DeviceSettingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_setting_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists; registering the same instance twice would make EventBus throw.
        EventBus.getDefault().register(this);
        // Applies the ActionSheet style to the host activity's theme before any sheet is built in
        // toAddAccessory.
        getDelegateActivity().setTheme(com.rinfon.bridge.R.style.ActionSheetStyleiOS7);
        adapter = new HeaderFooterAdapter<DevicePlugItem>();
        // Lets header views show together with the empty state, which matters because the data
        // list is always null here.
        adapter.setHeaderAndEmpty(true);

        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);


    }

    @Override
    public void initData() {
        // Only the hint and the add button are set here; the list itself is first built by
        // refresh() in onResume.
        super.initData();
        updateSetupHint();
        updateAddLayoutVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the fragment resumes, for example after the gallery picker
        // or scanner activity returns.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops handlers from touching views that are about to be unbound.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent updataEvent) {
        updateSetupHint();
        updataUI();
    }

    /**
     * Every event handler reaches refresh() through this method.
     */
    private void updataUI() {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PluginUpdata updataEvent) {
        updataUI();
    }

    /**
     * Runs on the main thread for every GetAllDataEvent, successful or not;
     * onEvent(GetAllDataEvent) below receives the same event too and repeats this work only on
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetAllDataEvent updataEvent) {
        updataUI();
        updateSetupHint();
        updateAddLayoutVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPermissonUpdata updataEvent) {
        updataUI();
        updateAddLayoutVisibility();
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(UserUidChangeEvent event) {
        updateSetupHint();
        updateAddLayoutVisibility();
    }


    /**
     * No thread mode is given, so this runs on the posting thread of DeleteMember.
     */
    @Subscribe
    public void onEvent(DeleteMember deleteMember) {
        updataUI();
    }

    /**
     * Like the DeleteMember handler, this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(UpdatePluginNumber event) {
        updataUI();
    }

    /**
     * Reaches the same method as a tap on the add layout, including its permission and GPS checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddAccessoryEvent event) {
        toAddAccessory();
    }


    /**
     * Opens the message editor in its non-SOS mode; toSosMessage fetches the current text first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetSOSEvent event) {
        toSosMessage(false);
    }

    /**
     * A SET_SOSTEXT reply whose message id equals messageId only closes the loading fragment;
     * every other result goes to handleDeviceResult, which ignores commands that are not plugin
     * adds or deletes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if (event.getCmdType().equals("SET_SOSTEXT") && event.getMessageId().equals(messageId)) {
            closeLoadingFragment();
        } else {
            handleDeviceResult(event);
        }
    }

    /**
     * Without a thread mode this runs on the posting thread; a failed load returns early and
     * leaves the screen as it was.
     */
    @Subscribe
    public void onEvent(GetAllDataEvent event) {
        if (!event.isSuccess()) {
            return;
        } else {
            updataUI();
            updateSetupHint();
            updateAddLayoutVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TuyaUpdata updata) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TuyaListChange event) {
        refresh();
    }
    /**
     * Rebuilds the whole list as header views; the adapter's data itself is always null. It does
     * nothing until a context exists and the multi-data result has loaded. Sections are added in
     * this order: devices, plugs, home, advanced, more support.
     */
    @MethodTrace
    private void refresh() {
        // Both guards are needed: getResources() and the views need an attached context, and the
        // section builders read the multi-data result.
        if (getContext() != null && CommonDataUtil.getInstance().getMultiDataEntryResultBean() != null) {

            // Set again on every refresh so the label follows the current language after a
            // LanguageUpdataEvent.
            deviceManagementAddText
                    .setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_management_add));
            Logger.d("Bind","refresh()");
            // Old headers are removed first; without this step each refresh would append another
            // copy of every section.
            adapter.removeAllHeaderView();
            adapter.setNewData(null);
            adapter.addHeaderView(ModelViewHelper.getModelView(getContext(), buildDeviceItems()));
            // The plug section is only shown when there are more entries than the limit
            if (plugLimit < DevicePlugsProvider.getPlugs(DeviceSettingFragment.this).size()) {
                // With plugLimit 3, a provider list of 4 entries adds this section while a list of
                // 3 leaves it out; getPlugs is called a second time here to build the rows.
                adapter.addHeaderView(ModelViewHelper.getModelView(getContext(), DevicePlugsProvider.getPlugs(DeviceSettingFragment.this)));
            }

            // For non-admins the home and advanced builders return empty lists, so these two
            // header views carry no rows.
            adapter.addHeaderView(ModelViewHelper.getModelView(getContext(), buildHomeItems()));
            adapter.addHeaderView(ModelViewHelper.getModelView(getContext(), buildAdvancedItems()));
            adapter.addHeaderView(ModelViewHelper.getModelView(getContext(), DevicePlugsProvider.getMoreSupport(this)));
        }
    }

    /**
     * Built for every user, with no admin check, unlike the home and advanced sections.
     */
    private List<BaseBindModel> buildDeviceItems() {
        List<BaseBindModel> itemList = new ArrayList<>();
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new TitleItem(getContext(),
                getResources().getString(com.rinfon.bridge.R.string.device_management_label)));
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new ShareDeviceItem(this));
        itemList.add(new DeviceLeftPaddingItem(this, true));
        itemList.add(new DeviceMemberItem(this));
        return itemList;
    }

    /**
     * Admins get a title, the home-arm entry, and then the plugin and doorbell entries only when
     * their builders return non-null, each with its own padding item in front.
     */
    private List<BaseBindModel> buildHomeItems() {
        List<BaseBindModel> itemList = new ArrayList<>();
        if (!CommonDataUtil.getInstance().isAdmin()) {
            return itemList;
        }
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new TitleItem(getContext(),
                getResources().getString(com.rinfon.bridge.R.string.device_management_home_label)));
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new DevicePlugItem(this,
                getResources().getString(com.rinfon.bridge.R.string.device_managent_home_arm), -1, 0) {
            @Override
            public void onDo(View view) {

                // Opens the home-arm editor with false as its only argument.
                getDelegateActivity().addCommonFragment(DefineHomeArmFragment.newInstance(false));
            }

        });
        // Null here means the plugin bundle or hardware check failed, so neither the row nor its
        // padding is added.
        DevicePlugItem pluginItem = buildPluginItem();
        if (pluginItem != null) {
            itemList.add(new DeviceLeftPaddingItem(this, true));
            itemList.add(pluginItem);
        }


        // Null here means no doorbell is counted, so the row and its padding are skipped.
        DevicePlugItem doorbelioItem = buildDoorbellItem();
        if (doorbelioItem != null) {
            itemList.add(new DeviceLeftPaddingItem(this, true));
            itemList.add(doorbelioItem);
        }
        return itemList;
    }


    /**
     * Non-admins get an empty list; admins get the safe, ready-to-arm and more entries, and the
     * list ends with a padding item and a title whose text is empty.
     */
    private List<BaseBindModel> buildAdvancedItems() {
        List<BaseBindModel> itemList = new ArrayList<>();
        if (!CommonDataUtil.getInstance().isAdmin()) {
            return itemList;
        }
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new TitleItem(getContext(),
                getResources().getString(com.rinfon.bridge.R.string.device_management_advanced_label)));
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new DevicePlugItem(this,
                getResources().getString(com.rinfon.bridge.R.string.device_management_safe_label), -1, -1) {
            @Override
            public void onDo(View view) {
                getDelegateActivity().addCommonFragment(SafeSettingFragment.newInstance());
            }
        });
        itemList.add(new DeviceLeftPaddingItem(this, true));
        itemList.add(new DevicePlugItem(this,
                getResources().getString(com.rinfon.bridge.R.string.ready_to_arm), -1, -1) {
            @Override
            public void onDo(View view) {
                getDelegateActivity().addCommonFragment(ReadyToArmSettingFragment.newInstance());
            }
        });
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new DevicePlugItem(this,
                getResources().getString(com.rinfon.bridge.R.string.more), -1, -1) {
            @Override
            public void onDo(View view) {
                getDelegateActivity().addCommonFragment(AdvancedSettingFragment.newInstance());
            }


        });
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new TitleItem(getContext(), ""));
        return itemList;
    }

    /**
     * Returns null, so no row appears, unless the multi-data result exists and reports more than
     * zero doorbells; handleDeviceResult raises or lowers that count for category 11.
     */
    private DevicePlugItem buildDoorbellItem() {
        if (CommonDataUtil.getInstance().getMultiDataEntryResultBean() != null && CommonDataUtil.getInstance().getMultiDataEntryResultBean().getDoorbell() > 0) {
            return new DevicePlugItem(this,
                    getResources().getString(com.rinfon.bridge.R.string.device_managent_doorbell_cap), -1, -1) {
                @Override
                public void onDo(View view) {
                    getDelegateActivity().addCommonFragment(DoorBellCapListFragment.newInstance());
                }
            };
        } else {
            return null;
        }
    }

    /**
     * Offered only when main.jsbundle exists under StoragePaths.pluginDir, the multi-data result
     * is loaded, and checkShowPlugin accepts the first part of the current hardware version.
     */
    private DevicePlugItem buildPluginItem() {

        if (FileUtils.isFileExists(StoragePaths.pluginDir + "main.jsbundle") && CommonDataUtil.getInstance().getMultiDataEntryResultBean() != null) {
            // The version is split on "/" and only the first part is checked; for example "A1/B2"
            // gives ["A1","B2"] and "A1" is passed on, while a version with no "/" gives a
            // one-element array holding the whole string.
            String[] versions = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getCurrenthardwareversion().split("/");
            if (versions.length >= 0 && CommonDataUtil.getInstance().checkShowPlugin(versions[0])) {
                return new DevicePlugItem(this,
                        getResources().getString(com.rinfon.bridge.R.string.device_managent_plugin), -1, -1) {
                    @Override
                    public void onDo(View view) {
                        getMainActivity().setNotNeedToLogin(true);
                        startPluginWidget();
                    }
                };
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Copies the current on/off state of smart plugs and bulbs into the widget's own info types,
     * then starts the widget with the current device id, the user token, the server address and
     * the three language maps.
     */
    private void startPluginWidget() {
        getMainActivity().setNotNeedToLogin(true);
        List<TuyaItem> smartPlugList = getSmartPlugItems();
        List<TuyaPlugInfo> plugInfoList = new ArrayList<>();
        for (int i = 0; i < smartPlugList.size(); i++) {
            plugInfoList.add(new TuyaPlugInfo(smartPlugList.get(i).getId(), smartPlugList.get(i).getName(), smartPlugList.get(i).isOn()));
        }

        List<TuyaItem> bulbItems = getBulbItems();
        List<TuyaBlubInfo> blubInfos = new ArrayList<>();
        for (int i = 0; i < bulbItems.size(); i++) {
            blubInfos.add(new TuyaBlubInfo(bulbItems.get(i).getId(), bulbItems.get(i).getName(), bulbItems.get(i).isOn()));
        }
        // The token is read from the user result without null checks, so a logged-in user is
        // needed; the IP comes from the application's HTTPDNS helper for ServerConfig.baseUrl, and
        // the domain is passed alongside it.
        BridgeManager.getInstance().plugin(WidgetApi.class).start(getContext(), new PluginWidgetConfig()
                .setAppId("YOUR_APP_ID")
                .setDeviceId(CommonDataUtil.getInstance().getCurrentDeviceId())
                .setUserToken(CommonDataUtil.getInstance().getUser().getResult().getToken())
                .setIp(SyvaZoApplication.getHttpdns().getIpByHostAsync(ServerConfig.baseUrl))
                .setDomain(ServerConfig.baseUrl)
                .setTuya_plug(plugInfoList)
                .setTuya_blub(blubInfos)
                .setCurrentLangMap(LanguageManager.currentLangMap)
                .setDefaultLangMap(LanguageManager.defaultLangMap)
                .setCurrentSystemLangsMap(LanguageManager.systemLangMap)
                .setConfigAssertFileName("widgetConfig.json"));
    }

    /**
     * Returns true only when the storage and audio permissions are granted and, on newer systems,
     * overlay drawing is allowed; otherwise it starts the matching request and returns false, so a
     * caller that gets false has to try again after the user answers.
     */
    public boolean checkPerms() {
        // Since && binds tighter than ||, this reads as (Marshmallow and write not granted) or
        // read not granted or audio not granted; the read and audio checks apply on any version.
        if (AppUtil.isMarshmallow()
                && ContextCompat.checkSelfPermission(getDelegateActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getDelegateActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getDelegateActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            requestAudioPermission();
            return false;
        }

        // SDK_INT above 22 means API 23 and later, where Settings.canDrawOverlays exists.
        if (Build.VERSION.SDK_INT > 22) {

            if (!Settings.canDrawOverlays(getDelegateActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                // onActivityResult acts only on REQUEST_SCAN_MEDIA_CODE, so when this settings
                // screen returns, that method does nothing beyond setting the no-login flag.
                startActivityForResult(intent, 1235);
                return false;
            }
        }

        return true;
    }

    /**
     * Asks through the main activity, so the answer goes to that activity's permission callback
     * with request code 1, not to this fragment.
     */
    public void requestAudioPermission() {
        getMainActivity().setNotNeedToLogin(true);
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

        // Below API 23 nothing is requested, because permissions there are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMainActivity().requestPermissions(perms, 1);
        }

    }

    /**
     * Hides the hint for a user whose account is bound; otherwise it shows the hint text followed
     * by an underlined, clickable link that opens BindAccountFragment.
     */
    private void updateSetupHint() {
        if (CommonDataUtil.getInstance().checkHasUser() && CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
            deviceSetttingHint.setVisibility(View.GONE);
        } else {
            String hintText = StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_settting_hint));
            String setHintString = StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_settting_hint_set));
            // setText first and append after it, so each call replaces the old text; repeated
            // calls on a language change do not pile up copies of the link.
            deviceSetttingHint.setText(hintText);
            SpannableString spanString = new SpannableString(setHintString);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(com.rinfon.bridge.R.color.text_blue_1));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    getDelegateActivity().addCommonFragment(BindAccountFragment.newInstance());
                }
            };
            // The span covers the whole link string, from 0 to its length; EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge out of the link.
            spanString.setSpan(clickableSpan, 0, setHintString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Colour shown behind the link while it is being pressed.
            deviceSetttingHint.setHighlightColor(Color.BLUE);
            deviceSetttingHint.append(spanString);
            // LinkMovementMethod is what passes taps to the ClickableSpan; without it onClick
            // would never fire.
            deviceSetttingHint.setMovementMethod(LinkMovementMethod.getInstance());
            deviceSetttingHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request codes for startActivityForResult; only REQUEST_SCAN_MEDIA_CODE is acted on in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 502;
    private static final int REQUEST_SCAN_MEDIA_CODE = 501;

    /**
     * Runs from a tap on the add layout and from AddAccessoryEvent. Missing permissions go to
     * requestCameraPermission and GPS being off goes to toOpenGPS(0); only with both in place is
     * the three-button sheet shown.
     */
    @OnClick({R.id.device_management_add_layout})
    public void toAddAccessory() {

        // Grouped as in checkPerms: Marshmallow gates only the write check, while the read, camera
        // and coarse-location checks apply on any version.
        if (AppUtil.isMarshmallow()
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestCameraPermission();
        } else { //permission have
            // GPS is checked only once all permissions are present, and when it is off the method
            // returns without showing the sheet.
            if (!AppUtil.isOpenGPS(getContext())) {
                toOpenGPS(0);
                return;
            }
            // The order of these titles fixes the indexes onOtherButtonClick expects: 0 scans with
            // the camera, 1 reads a QR code from an image, 2 opens the tiggle flow.
            actionSheet = ActionSheet
                    .createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(
                            StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_scanQR)),
                            StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_management_add_scanQR_album)),
                            StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.devie_management_add_tiggle)))
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Any index other than 0 or 1 goes to toTiggleDevice, so a fourth button would also land there
     * unless a branch is added for it.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            scanQrCode();
        } else if (index == 1) {
            toDecodeQRfromMedia();
        } else {
            toTiggleDevice();
        }
    }

    /**
     * Updates the cached accessory counters after a successful plugin add or delete instead of
     * reloading all data, then refreshes. The four add and delete command types set isAdd; any
     * other command returns at once.
     */
    private void handleDeviceResult(DeviceResultEvent event) {
        int category = 0;
        boolean isAdd = false;
        if (("ADD_PLUGIN").equals(event.getCmdType()) || ("ADD_NEWASKPLUGIN").equals(event.getCmdType())) {
            isAdd = true;
        } else if (("DELETE_PLUGIN").equals(event.getCmdType()) || ("DELETE_NEWASKPLUGIN").equals(event.getCmdType())) {
            isAdd = false;
        } else {
            return;
        }
        // A status other than 1 changes no counter and skips the refresh.
        if (event.getStatus() == 1) {

            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(event.getReslut());
                // For the NEWASK commands, the counter bucket is picked from the "stype" string in
                // the reply. An stype with no mapping leaves category at 0, which falls into the
                // security-accessories bucket below.
                if (("DELETE_NEWASKPLUGIN").equals(event.getCmdType()) || ("ADD_NEWASKPLUGIN").equals(event.getCmdType())) {
                    // Example: an ADD_NEWASKPLUGIN reply with stype "21" sets category 4, and the
                    // branch below raises wireless_siren by one.
                    if (("21").equals(JsonUtil.getString(jsonObject, "stype")) || ("22").equals(JsonUtil.getString(jsonObject, "stype"))) {
                        category = 4;
                    } else if (("11").equals(JsonUtil.getString(jsonObject, "stype")) || ("16").equals(JsonUtil.getString(jsonObject, "stype")) || ("19").equals(JsonUtil.getString(jsonObject, "stype"))
                            || ("1C").equals(JsonUtil.getString(jsonObject, "stype"))) {
                        category = 111;
                    } else if (("12").equals(JsonUtil.getString(jsonObject, "stype"))) {
                        category = 12;
                    }
                } else {
                    // For ADD_PLUGIN and DELETE_PLUGIN the reply carries category and pluginid,
                    // and both are required: a missing key throws JSONException before any counter
                    // changes.
                    category = jsonObject.getInt("category");
                    String pluginType = CommonDataUtil.getInstance().getSTypeByID(jsonObject.getString("pluginid"));
                    // Vibration and door-window sensors are counted with category 111, the
                    // door-window counter, whatever category the reply gave.
                    if ("Vibration Sensor".equals(pluginType) || "Door Window Sensor".equals(pluginType)) {
                        category = 111;
                    }
                }


                // Each branch adds one on add and subtracts one on delete; a category with no
                // branch leaves every counter as it was. Example: a DELETE_PLUGIN reply with
                // category 2 lowers ipc_camera from 3 to 2.
                if (category == 0) {
                    int security = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSecurity_accessories();
                    if (isAdd) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSecurity_accessories(security + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSecurity_accessories(security - 1);
                    }

                } else if (category == 2) {
                    int camera = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpc_camera();
                    if (isAdd) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setIpc_camera(camera + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setIpc_camera(camera - 1);
                    }

                } else if (category == 1) {
                    int keypadSize = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getRc_keypad();
                    if (isAdd) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setRc_keypad(keypadSize + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setRc_keypad(keypadSize - 1);
                    }
                } else if (category == 3) {
                    int size = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmart_plug();
                    if (isAdd) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSmart_plug(size + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSmart_plug(size - 1);
                    }
                } else if (category == 4) {
                    int sirensize = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getWireless_siren();
                    if (isAdd) { //是add
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setWireless_siren(sirensize + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setWireless_siren(sirensize - 1);
                    }
                } else if (category == 11) {
                    int doorBellSize = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDoorbell();
                    if (isAdd) { //是add
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setDoorbell(doorBellSize + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setDoorbell(doorBellSize - 1);
                    }
                } else if (category == 111) {
                    int doorBellSize = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDoorwin();
                    if (isAdd) { //是add
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setDoorwin(doorBellSize + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setDoorwin(doorBellSize - 1);
                    }
                } else if (category == 12) {
                    int relaySwitch = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getRelay();
                    if (isAdd) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setRelay(relaySwitch + 1);
                    } else {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setRelay(relaySwitch - 1);
                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete reply is only logged; the refresh after it still runs
                // and redraws with the counters unchanged.
                e.printStackTrace();
            }
            // Runs only for status 1, whether or not a counter changed.
            updataUI();
        }
    }

    /**
     * Compared with the message id of DeviceResultEvent to recognise the SET_SOSTEXT reply.
     */
    private String messageId;


    /**
     * Fetches the device's current message text, then opens ChangeMessageFragment with the
     * language from the reply, or with an empty string if the call fails; the loading fragment is
     * closed on both paths before it navigates.
     */
    public void toSosMessage(final boolean isSos) {
        showLoadingFragment(1);
        ServerApi.getApi().getDeviceTextCall(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<AppMessageEntry>() {
            @Override
            public void onResponse(Call<AppMessageEntry> call, Response<AppMessageEntry> response) {
                closeLoadingFragment();
                AppMessageEntry entry = response.body();
                getDelegateActivity().addCommonFragment(ChangeMessageFragment.newInstance(isSos, entry.getResult().getLang()));

            }

            @Override
            public void onFailure(Call<AppMessageEntry> call, Throwable t) {
                closeLoadingFragment();
                getDelegateActivity().addCommonFragment(ChangeMessageFragment.newInstance(isSos, ""));
            }
        });

    }


    /**
     * Opens the system image picker; the chosen image is decoded in onActivityResult under
     * REQUEST_SCAN_MEDIA_CODE.
     */
    public void toDecodeQRfromMedia() {
        getMainActivity().setNotNeedToLogin(true);
        Intent intentMedia = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentMedia, REQUEST_SCAN_MEDIA_CODE);
    }

    /**
     * Decodes the picked image with ZXing through QrImageScanner and posts the text as a
     * ScanQREvent, which this fragment's own ScanQREvent handler then receives. A null Intent does
     * nothing, and an image with no readable code shows the error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for every request code, before any check.
        getMainActivity().setNotNeedToLogin(true);
        if (requestCode == REQUEST_SCAN_MEDIA_CODE && data != null) {
            Uri mediaUri = data.getData();
            QrImageScanner qrImageScanner = new QrImageScanner(getDelegateActivity());
            Result result = qrImageScanner.scanningImageByUri(mediaUri);
            if (result != null) {
                String contents = result.getText();
                EventBus.getDefault().post(new ScanQREvent(false, contents));
            } else {
                showErrorToast();
            }
        }
    }

    /**
     * Starts ScannerActivity with is_add_device false; onActivityResult does not act on
     * REQUEST_CAMERA_CODE.
     */
    private void scanQrCode() {
        getMainActivity().setNotNeedToLogin(true);
        Intent intent = new Intent(getDelegateActivity(), ScannerActivity.class);
        intent.putExtra("is_add_device", false);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    private void toTiggleDevice() {
        getDelegateActivity().addCommonFragment(TiggleDeviceFragment.newInstance());
    }

    /**
     * Empty results and scans marked for the add-device flow are ignored. A code that starts with
     * "!" is resolved by the server first; any other code is handed straight to handleScannedCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanQREvent scanEvent) {
        if (TextUtils.isEmpty(scanEvent.getResult())) {
            return;
        }
        if (scanEvent.isAddDevice()) {
            return;
        }
        // The loading alert with a timeout stays up until the server replies, and both callbacks
        // close it first.
        if (scanEvent.getResult().startsWith("!")) {
            showTimeOutLoadinFramgmentWithErrorAlert();
            ServerApi.getApi().getNewQRCodeScan(scanEvent.getResult(), CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    try {
                        // An OkHttp body can be read only once, so its text is kept in
                        // resultString and reused by every branch below.
                        String resultString = response.body().string();
                        // A JSON reply with a non-empty oldcode hands that value to
                        // handleScannedCode and stops, skipping the checks on the second character
                        // below.
                        if (!TextUtils.isEmpty(resultString) && resultString.startsWith("{")) {
                            String oldCode = JsonUtil.getString(new JSONObject(resultString), "oldcode");
                            if (!TextUtils.isEmpty(oldCode)) {
                                handleScannedCode(oldCode);
                                return;
                            }
                        }
                        // The character after "!" picks the flow: 'D' opens the doorbell editor
                        // with the raw reply, 'I' the ASK plug flow, and anything else is decided
                        // by the reply's dtype. Example: a code "!D..." opens
                        // ModifyDoorBellFragment.
                        if ("D".equals(String.valueOf(scanEvent.getResult().charAt(1)))) {
                            ModifyDoorBellFragment fragment = ModifyDoorBellFragment.newInstance(0, "", scanEvent.getResult(), true, resultString);
                            getMainActivity().addCommonFragment(fragment);
                            return;
                        } else if ("I".equals(String.valueOf(scanEvent.getResult().charAt(1)))) {
                            // When the native helper returns null, the raw reply is parsed as it
                            // is.
                            String implantContent = NativeHelper.getASKPlugMsg(resultString);
                            if (implantContent != null) {
                                resultString = implantContent;
                            }
                            logInfo(scanEvent.getResult());
                            logInfo(scanEvent.getResult().charAt(1) + "");
                            JSONObject jsonObject = new JSONObject(resultString);

                            // If the reply's wave flag is not true, the ASK plug editor opens with
                            // the parsed JSON; otherwise the network plug editor gets the scanned
                            // code and the reply string.
                            if (!JsonUtil.getBoolean(jsonObject, "wave")) {
                                Builder builder = new Builder();
                                builder.setId(scanEvent.getResult()).setAdd(true).setOffical(true).setShowDelete(false).setShowwave(false).setData(jsonObject);
                                getDelegateActivity().addCommonFragment(ModifyASKPlugsFragment.newInstance(builder));
                            } else {
                                getDelegateActivity().addCommonFragment(ModifyPlugsNetWorkFragment.newInstance(scanEvent.getResult(), true, resultString));
                            }
                            return;
                        } else {
                            JSONObject jsonObject = new JSONObject(resultString);
                            // A dtype of 12 goes to TuyaAddFragment only when the productid is
                            // listed in signKeys or apiKeys, the same lists getBulbItems and
                            // getSmartPlugItems filter on; any other id shows the illegal-ID
                            // toast.
                            if (JsonUtil.getInt(jsonObject, "dtype") == 12) {
                                Logger.d(TAG, "扫描涂鸦返回的数据: " + jsonObject.toString());
                                String productId = JsonUtil.getString(jsonObject, "productid");
                                if (Arrays.asList(ServerConfig.signKeys).contains(productId)) {
                                    getMainActivity().addCommonFragment(TuyaAddFragment.newInstance(resultString));
                                } else if (Arrays.asList(ServerConfig.apiKeys).contains(productId)) {
                                    getMainActivity().addCommonFragment(TuyaAddFragment.newInstance(resultString));
                                } else {
                                    showToast(getResources().getString(com.rinfon.bridge.R.string.illegal_ID));
                                }
                            } else {
                                // Every other dtype opens the ASK plug editor with the same
                                // builder settings as the 'I' branch.
                                Builder builder = new Builder();
                                builder.setId(scanEvent.getResult()).setAdd(true).setOffical(true).setShowDelete(false).setShowwave(false).setData(jsonObject);
                                getDelegateActivity().addCommonFragment(ModifyASKPlugsFragment.newInstance(builder));
                            }

                        }

                    } catch (IOException e) {
                        // Read and parse errors are only logged; the loading alert is already
                        // closed, so no message is shown.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    closeTimeOutLoadinFramgmentWithErrorAlert();

                    // The failure message must match exactly: "message: code:403" shows the
                    // tiggle_has_plug text, and anything else, including a null message, shows the
                    // illegal-ID text.
                    if ("message: code:403".equals(t.getMessage())) {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.tiggle_has_plug));
                    } else {
                        showToast(getResources().getString(com.rinfon.bridge.R.string.illegal_ID));
                    }
                }

            });
        } else {
            handleScannedCode(scanEvent.getResult());
        }


    }

    /**
     * Routes a code to a plug editor. A non-empty "t", or a wave other than 1, goes to the name
     * editor, and wave 1 opens ModifyPlugsFragment. Any exception, from text that is not JSON or a
     * missing int wave for example, falls back to the name editor, so every input opens some
     * editor.
     */
    private void handleScannedCode(String resultString) {
        try {
            JSONObject wave = new JSONObject(resultString);
            if (!TextUtils.isEmpty(JsonUtil.getString(wave, "t"))) {
                PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment("", resultString, true, true);
            } else {
                // Example: {"wave":1} opens ModifyPlugsFragment, {"wave":0} goes to the name
                // editor, and {} throws here and reaches the catch below.
                if (wave.getInt("wave") == 1) {
                    ModifyPlugsFragment
                            fragment1 =
                            ModifyPlugsFragment.newInstance("", resultString, true, false, true, true);
                    getDelegateActivity().addCommonFragment(fragment1);

                } else {
                    PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment("", resultString, true, true);
                }
            }
        } catch (Exception e) {
            PlugsFragmentNavigator.getInstance().toModifyPlugsNameFragment("", resultString, true, true);
        }
    }


    /**
     * Builds the on/off state of the smart plugs whose product ids are in apiKeys. One product id
     * reads its switch from data point "20" and all others from "1". A missing data point counts
     * as off.
     */
    private List<TuyaItem> getSmartPlugItems() {
        List<DeviceBean> devList = TuyaUser.getDeviceInstance().getDevList();
        List<DeviceBean> tuyaByType = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.apiKeys, devList);
        List<TuyaItem> items = new ArrayList<>();
        for (int i = 0; i < tuyaByType.size(); i++) {
            // The productid is compared with equals on the bean's value; only the data point key
            // differs between the two branches.
            if (tuyaByType.get(i).getProductId().equals("dik6z7of4nailf94")) {
                items.add(new TuyaItem(tuyaByType.get(i).getDevId(), tuyaByType.get(i).getName(), Boolean.TRUE.equals(tuyaByType.get(i).getDps().get("20"))));

            } else {
                items.add(new TuyaItem(tuyaByType.get(i).getDevId(), tuyaByType.get(i).getName(), Boolean.TRUE.equals(tuyaByType.get(i).getDps().get("1"))));
            }
        }
        return items;
    }

    /**
     * Works like getSmartPlugItems, with the same data-point choice, but filters on
     * ServerConfig.signKeys; startPluginWidget turns its items into TuyaBlubInfo entries.
     */
    private List<TuyaItem> getBulbItems() {
        List<DeviceBean> devList = TuyaUser.getDeviceInstance().getDevList();
        List<DeviceBean> tuyaByType = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.signKeys, devList);
        List<TuyaItem> items = new ArrayList<>();
        for (int i = 0; i < tuyaByType.size(); i++) {
            if (tuyaByType.get(i).getProductId().equals("dik6z7of4nailf94")) {
                items.add(new TuyaItem(tuyaByType.get(i).getDevId(), tuyaByType.get(i).getName(), Boolean.TRUE.equals(tuyaByType.get(i).getDps().get("20"))));

            } else {
                items.add(new TuyaItem(tuyaByType.get(i).getDevId(), tuyaByType.get(i).getName(), Boolean.TRUE.equals(tuyaByType.get(i).getDps().get("1"))));
            }
        }
        return items;
    }

    /**
     * Shows the add button only when the permission in the multi-data result is 30 or that result
     * is not loaded yet; for example a permission of 20 hides it. The outer null check skips calls
     * while the view is not bound.
     */
    private void updateAddLayoutVisibility() {
        if (deviceManagementAddLayout != null) {
            if (CommonDataUtil.getInstance().getMultiDataEntry() != null &&
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null &&
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 30) {
                deviceManagementAddLayout.setVisibility(View.GONE);
            } else {
                deviceManagementAddLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
