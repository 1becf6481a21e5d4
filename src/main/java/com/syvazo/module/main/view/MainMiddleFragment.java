/*
 * Runs the home screen of the app: a toolbar with arm, home-arm and disarm buttons; a list of
 * device events whose header pages between a status view and a ping chart; and a grid of shortcut
 * and smart-device sections that the more button slides in over the list. Most state lives in the
 * CommonDataUtil singleton's MultiDataEntry. The fragment mirrors that entry's event list into its
 * own eventList and writes changes back with saveMultiData. Commands go into TaskQueue with a
 * message id, and replies come back as EventBus events (acks, results, timeouts) that update the
 * toolbar, the list and the sections. onCreateView calls initData before any refresh method,
 * because the status fragment, adapters and sound pool are created there.
 */
package com.syvazo.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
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

import com.syvazo.SyvaZoApplication;
import com.syvazo.ble.BleController;
import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.config.StoragePaths;
import com.syvazo.http.DeviceCmdTask;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.http.TaskQueue;
import com.syvazo.model.AdEntry;
import com.syvazo.model.BleGetDeviceOnlineEvent;
import com.syvazo.model.CloseAllDeviceEvent;
import com.syvazo.model.DeletePlugin;
import com.syvazo.model.DeviceCmdAckEvent;
import com.syvazo.model.DeviceCmdEvent;
import com.syvazo.model.DeviceEventListEvent;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.DeviceSimStatueEvent;
import com.syvazo.model.EventListComparator;
import com.syvazo.model.EventListData;
import com.syvazo.model.EventListDataFixTime;
import com.syvazo.model.EventListTimeOutCheck;
import com.syvazo.model.FragmentListChangeEvent;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.KnockToSosChange;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.MainRebackLastStatus;
import com.syvazo.model.MainSectionPlugin;
import com.syvazo.model.MainSectionReload;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.PingUpdataEvent;
import com.syvazo.model.PluginResponseEntry;
import com.syvazo.model.RemoveSosFinish;
import com.syvazo.model.SOSevent;
import com.syvazo.model.SelfTestEvent;
import com.syvazo.model.SetSOSEvent;
import com.syvazo.model.ShowSuccessToastEvent;
import com.syvazo.model.SosStatusEntry;
import com.syvazo.model.SwitchBotEntry;
import com.syvazo.model.TuyaItem;
import com.syvazo.model.TuyaListChange;
import com.syvazo.model.TuyaUpdata;
import com.syvazo.model.UnCloseDoorEntry;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.model.UserPermissonUpdata;
import com.syvazo.model.UserUidChangeEvent;
import com.syvazo.model.WebSocketEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.ad.AdFragment;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.main.adapter.DeviceItem;
import com.syvazo.module.main.adapter.FragmentListPagerAdapter;
import com.syvazo.module.main.adapter.GroupAdapter;
import com.syvazo.module.main.adapter.MainFragmentListAdapter;
import com.syvazo.module.main.adapter.MainSectionAdapter2;
import com.syvazo.module.other.BleOfflineFragment;
import com.syvazo.module.settting.ui.AdvancedSettingFragment;
import com.syvazo.module.settting.ui.DefineHomeArmFragment;
import com.syvazo.module.settting.ui.MyDeviceFragment;
import com.syvazo.module.settting.ui.ResetPasswordFragment;
import com.syvazo.module.settting.ui.RoundAlertDialog;
import com.syvazo.module.settting.ui.TuyaLightNewSettingfragment;
import com.syvazo.module.settting.ui.switchbot.SwitchBotController;
import com.syvazo.plugin.widget.model.CloseSmartWidgetEvent;
import com.syvazo.ui.BaseSlidingTabLayout;
import com.syvazo.ui.LineItemDecoration;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentListView;
import com.syvazo.ui.PullToRefreshLayout;
import com.syvazo.util.AppRatingUtil;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.FileUtils;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.syvazo.util.anim.AnimationBuilder;
import com.syvazo.util.anim.ViewAnimator2;
import com.syvazo.util.anim.listener.CustomUpdateListener;
import com.syvazo.util.anim.listener.StartListener;
import com.syvazo.util.anim.listener.StopListener;
import com.google.gson.Gson;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaListChangedListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ITuyaListChangedListener so that, once registerTuyaListener has registered it with
 * the Tuya SDK, onDeviceChanged is called when the SDK's device list changes.
 */
public class MainMiddleFragment extends BaseFragment implements ITuyaListChangedListener {
    private static final String TAG = MainMiddleFragment.class.getName();
    /**
     * Highest "gmtime" seen so far in an arm, disarm or home-arm result. A result whose gmtime is
     * lower is logged and ignored. Because the field is static, every instance of this fragment
     * shares it.
     */
    public static long lastArmTime;
    /**
     * Number of grid columns in the section view. The span lookup in setupSectionView makes header
     * rows span all columns and gives each item one column.
     */
    public static int COLUMN_COUNT = 3;
    @BindView(com.syvazo.dinnet.R.id.main_fragment_bar)
    RelativeLayout mainFragmentBar;
    @BindView(com.syvazo.dinnet.R.id.main_bat_menu_icon)
    ImageView mainBatMenuIcon;
    /**
     * The pager and tabs are found by hand, not bound by ButterKnife, because they sit in
     * listHeaderView, which is inflated separately from the root view.
     */
    ViewPager viewPager;
    BaseSlidingTabLayout tabLayout;
    @BindView(com.syvazo.dinnet.R.id.main_bar_settting)
    ImageView mainBarSettting;
    @BindView(com.syvazo.dinnet.R.id.main_bar_user)
    ImageView mainBarUser;
    private Unbinder unbinder;
    @BindView(com.syvazo.dinnet.R.id.main_bar_title)
    LocalTextView mainBarTitle;


    @BindView(com.syvazo.dinnet.R.id.toolbar_disarm_status)
    LocalTextView toolbarDisarmStatus;
    @BindView(com.syvazo.dinnet.R.id.toolbar_disarm_status_load)
    ImageView toolbarDisarmStatusLoad;
    @BindView(com.syvazo.dinnet.R.id.toolbar_arm_status)
    LocalTextView toolbarArmStatus;
    @BindView(com.syvazo.dinnet.R.id.toolbar_arm_status_load)
    ImageView toolbarArmStatusLoad;
    @BindView(com.syvazo.dinnet.R.id.toolbar_arm_status_load_text)
    TextView toolbarArmStatusLoadText;
    @BindView(com.syvazo.dinnet.R.id.toolbar_homearm_status)
    LocalTextView toolbarHomearmStatus;
    @BindView(com.syvazo.dinnet.R.id.toolbar_homearm_status_load)
    ImageView toolbarHomearmStatusLoad;
    @BindView(com.syvazo.dinnet.R.id.toolbar_center_line)
    View toolbarCenterLine;
    @BindView(com.syvazo.dinnet.R.id.toolbar_more)
    LocalTextView toolbarMore;
    @BindView(com.syvazo.dinnet.R.id.toolbar_all_layout)
    LinearLayout toolbarAllLayout;
    @BindView(com.syvazo.dinnet.R.id.toolbar_layout)
    RelativeLayout toolbarLayout;

    @BindView(com.syvazo.dinnet.R.id.state_iv)
    ImageView stateIv;
    @BindView(com.syvazo.dinnet.R.id.state_tv)
    TextView stateTv;
    @BindView(com.syvazo.dinnet.R.id.pull_icon)
    ImageView pullIcon;
    @BindView(com.syvazo.dinnet.R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(com.syvazo.dinnet.R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(com.syvazo.dinnet.R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(com.syvazo.dinnet.R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(com.syvazo.dinnet.R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(com.syvazo.dinnet.R.id.loading_icon_2)
    ImageView loadingIcon2;
    @BindView(com.syvazo.dinnet.R.id.head_view)
    RelativeLayout headView;
    @BindView(com.syvazo.dinnet.R.id.main_fragment_listview)
    MainFragmentListView mainFragmentListview;
    @BindView(com.syvazo.dinnet.R.id.main_fragment_pulllayout)
    PullToRefreshLayout mainFragmentPulllayout;
    @BindView(com.syvazo.dinnet.R.id.main_fragment_black_view)
    ImageView mainFragmentBlackView;
    @BindView(com.syvazo.dinnet.R.id.main_fragment_blur_view)
    ImageView mainFragmentBlurView;
    @BindView(com.syvazo.dinnet.R.id.main_section_view)
    RecyclerView mainSectionView;
    @BindView(com.syvazo.dinnet.R.id.empty_view)
    View emptyView;

    /**
     * Header row of the event list. It holds the pager and the tab strip, and initData adds it to
     * the list before setting the adapter.
     */
    private View listHeaderView;

    private RelativeLayout deviceManageLayout;
    private ListView deviceListView;
    private LocalTextView deviceManageText;
    /**
     * The device-group adapter and popup are built lazily on the first toShowAllDevice.
     * createMainDeviceList notifies groupAdapter only once it exists.
     */
    private GroupAdapter groupAdapter;
    private PopupWindow devicePopup;
    /**
     * Countdown animator for the exit delay. Each select*Status method and resetToolbarStatus
     * cancels it before redrawing the toolbar.
     */
    private AnimationBuilder exitDelayAnimator;

    /**
     * Footer of the event list that shows the pull-up load states. refreshEventList removes and
     * re-adds it on every refresh, so the list always ends with exactly one copy.
     */
    private TextView footerText;
    /**
     * Holds the stream id returned by the most recent soundPool.play call.
     */
    private int id;
    private MainFragmentListAdapter listAdapter;
    private SoundPool soundPool;
    /**
     * Backing list of listAdapter. It holds the same bean objects as the shared MultiDataEntry
     * event list, but it is sorted on its own. Several handlers update both lists through one
     * index i, so they depend on the two orders matching.
     */
    private ArrayList<MultiDataEntry.ResultBean.EventlistBean> eventList = null;

    /**
     * One DeviceItem per device of the logged-in user. groupAdapter keeps this same list, so it is
     * rebuilt in place with clear() rather than replaced.
     */
    private ArrayList<DeviceItem> deviceItems = new ArrayList<DeviceItem>();

    /**
     * The array is final, but updataUI rewrites its elements on a language change and then binds
     * the tabs again.
     */
    private final String[] tabTitles = new String[]{StringUtils.s("Status"), StringUtils.s("Ping")};

    /**
     * Ten random values from generateRandomFloats, handed to DeviceStatusFragment when it is
     * created.
     */
    private ArrayList circleValues;

    /**
     * A cold observable. Each subscribe runs the blur on the computation scheduler, reads the
     * blurBitmap field as it is at that moment, and delivers the result on the main thread.
     * blurBackground therefore assigns blurBitmap before it subscribes.
     */
    private Observable<Bitmap> blurObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
        @Override
        public void call(Subscriber<? super Bitmap> subscriber) {
            subscriber.onNext(DisplayUtil.getBlurBackgroundImage(getActivity(), blurBitmap));
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());


    private DeviceStatusFragment deviceStatusFragment;
    /**
     * Message id of the last command sent by doDeviceCmd. The arm and home-arm result handlers
     * compare against it to tell whether a forced ready-to-arm reply answers this client's latest
     * command. It starts as a single space, which is non-empty, so the TextUtils check in the
     * MainRebackLastStatus handler passes even before any command has been sent.
     */
    private String lastMessageId = " ";
    private FragmentListPagerAdapter pagerAdapter;
    private boolean isDataLoading = false;
    private boolean isPinging = false;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private QBadgeView userBadge;
    private Bitmap blurBitmap;
    /**
     * Ids read from the per-device pref "main_section_data"+deviceId. Any section item whose id
     * appears here is left out of the common-function, smart-plug, Tuya and switch-bot lists.
     */
    private JSONArray mainSectionIds = new JSONArray();

    public static MainMiddleFragment newInstance() {
        return new MainMiddleFragment();
    }

    /**
     * Passed to AppRatingUtil.refreshDisarmCount with each event-list update. The DeviceCmdEvent
     * handler sets it to true for a disarm request, and toDisArm sets it back to false.
     */
    private boolean disarmRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any @BindView field is used. The header is inflated with
        // the list as parent but attachToRoot false, so it gets list layout params without being
        // attached yet.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(com.syvazo.dinnet.R.layout.main_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        listHeaderView = inflater.inflate(com.syvazo.dinnet.R.layout.main_fragment_listview_header, mainFragmentListview, false);


        viewPager = (ViewPager) listHeaderView.findViewById(com.syvazo.dinnet.R.id.main_fragment_viewpager);
        tabLayout = (BaseSlidingTabLayout) listHeaderView.findViewById(com.syvazo.dinnet.R.id.main_fragment_tabs);


        // Pull-down refresh does nothing (onRefresh is empty); only pull-up load-more is wired.
        // Pull-up starts disabled until the scroll listener sees the bottom of the list.
        mainFragmentPulllayout.setOnRefreshListener(refreshListener);
        mainFragmentPulllayout.setOnRefreshStatusListener(refreshStatusListener);
        mainFragmentPulllayout.notShowLoadText();
        mainFragmentListview.setIsCanPullUp(false);

        mainFragmentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Before the first layout the last visible position is -1, and the flag is left as
                // it is. Pull-up is enabled only when the last adapter row, which counts the
                // header and footer, is visible and its bottom fits in the list. For example, with
                // 12 rows and the last row's bottom at 900 px in a list 1000 px tall, pull-up is
                // enabled.
                if (mainFragmentListview.getLastVisiblePosition() != -1) {
                    if (mainFragmentListview.getLastVisiblePosition() == mainFragmentListview.getAdapter().getCount() - 1 &&
                            mainFragmentListview.getChildAt(mainFragmentListview.getChildCount() - 1).getBottom() <= mainFragmentListview.getHeight()) {
                        mainFragmentListview.setIsCanPullUp(true);

                    } else {
                        mainFragmentListview.setIsCanPullUp(false);
                    }
                }

            }

        });

        // Must come before the refresh calls below: initData creates deviceStatusFragment, which
        // refreshArmState dereferences without a null check.
        initData();

        refreshToolbarAlignment();
        createMainDeviceList();
        refreshArmState();

        // Registered only after the adapters and views exist, so an event delivered now finds them
        // ready. onDestroyView unregisters.
        EventBus.getDefault().register(this);


        // Once a second, on the main thread, asks TaskQueue to check its pending commands for
        // timeouts. bindToLifecycle ends the ticks with the fragment's lifecycle.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        TaskQueue.getInstance().checkTaskIsTimeOut();
                    }

                });


        userBadge = (QBadgeView) new QBadgeView(getContext()).bindTarget(mainBarUser);
        toUpdataUserBadge();

        return rootView;
    }


    /**
     * Shows a red dot on the user icon when a user is loaded and its result reports not bound;
     * otherwise hides the badge with an animation. QBadgeView draws a plain dot, with no number,
     * for a negative badge number.
     */
    public void toUpdataUserBadge() {
        if (CommonDataUtil.getInstance().getUser() != null && !CommonDataUtil.getInstance().getUser().getResult().isIsbind()) {
            userBadge.setBadgeBackgroundColor(getResources().getColor(R.color.red));
            userBadge.setBadgeGravity(Gravity.END | Gravity.TOP);

            userBadge.setGravityOffset(10, 0, true);
            userBadge.setBadgeNumber(-1);

        } else {
            userBadge.hide(true);
        }
    }

    /**
     * Maps the cached arm state to the toolbar and the status circle: 1 selects home-arm with
     * colour 3, 0 selects arm without the beep with colour 2, and 2 or any other value selects
     * disarm with the base colour. It does nothing when no data is cached yet.
     */
    private void refreshArmState() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            int armstate = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
            if (armstate == 1) {
                selectHomeArmStatus();
                if (deviceStatusFragment.isAdded()) {
                    deviceStatusFragment.setCircleColor(R.color.colorDeviceColor3);
                }
            } else if (armstate == 0) {
                selectArmStatus(false);
                if (deviceStatusFragment.isAdded()) {
                    deviceStatusFragment.setCircleColor(R.color.colorDeviceColor2);
                }
            } else if (armstate == 2) {
                selectDisarmStatus();
                if (deviceStatusFragment.isAdded()) {
                    deviceStatusFragment.setCircleColor(R.color.colorDeviceColor);
                }
            } else {
                selectDisarmStatus();
                if (deviceStatusFragment.isAdded()) {
                    deviceStatusFragment.setCircleColor(R.color.colorDeviceColor);
                }
            }
        }
    }

    /**
     * With no data nothing happens. With an empty ping list the status view is set to 0. With
     * pings present it reads the newest entry's duration divided by 1,000,000 and does not change
     * the status view.
     */
    private void refreshPingStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing() != null) {
                int size = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing().size();
                if (size > 0) {
                    long ping = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing()
                            .get(size - 1).getPingduration() / 1000000;
                } else {
                    deviceStatusFragment.setStatus(0);
                }

            }
        }
    }

    /**
     * Pushes the charge flag and battery level to the status view. Charging gives the power icon
     * the base colour, otherwise colour 2. A battery level above 0 gives the battery icon the base
     * colour, while 0 or below gives colour 2.
     */
    private void refreshPowerStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            boolean ischarge = CommonDataUtil.getInstance().getMultiDataEntry().getResult().isIscharge();

            deviceStatusFragment.setPower(ischarge, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getBatterylevel());

            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().isIscharge()) {
                deviceStatusFragment.setPowerColor(R.color.colorDeviceColor);
            } else {
                deviceStatusFragment.setPowerColor(R.color.colorDeviceColor2);
            }
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getBatterylevel() > 0) {
                deviceStatusFragment.setBatteryColor(R.color.colorDeviceColor);
            } else {
                deviceStatusFragment.setBatteryColor(R.color.colorDeviceColor2);
            }
        }
    }

    /**
     * Net type 0 counts as LAN for setIsLan. Only net type 1 gives Wi-Fi the base colour and LAN
     * colour 2; any other value, 0 included, does the reverse.
     */
    private void refreshNetworkStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            boolean isconnnect = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getNettype() == 0;
            deviceStatusFragment.setIsLan(isconnnect);
            logInfo("isconnnect" + isconnnect + CommonDataUtil.getInstance().getMultiDataEntry().getResult().getNettype());
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getNettype() == 1) {
                deviceStatusFragment.setLanColor(R.color.colorDeviceColor2);
                deviceStatusFragment.setWifiColor(R.color.colorDeviceColor);
            } else {
                deviceStatusFragment.setLanColor(R.color.colorDeviceColor);
                deviceStatusFragment.setWifiColor(R.color.colorDeviceColor2);
            }
        }
    }

    /**
     * A true sim status colours the SIM icon with the base colour, otherwise colour 2. The raw sim
     * value is then passed on for display.
     */
    private void refreshSimStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().isSimstatus()) {
                deviceStatusFragment.setSimColor(R.color.colorDeviceColor);
            } else {
                deviceStatusFragment.setSimColor(R.color.colorDeviceColor2);
            }
            deviceStatusFragment.setSimStatus(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSim());
        }
    }


    /**
     * Rebuilds deviceItems from the user's device list. The entry at the pref index
     * "current_device" is marked selected and its name becomes the bar title. With an index
     * outside the list, nothing is selected and the title keeps its old text. The user is read
     * without a null check, so a user must be loaded first.
     */
    @Safer
    private void createMainDeviceList() {
        deviceItems.clear();
        LoginResponse user = CommonDataUtil.getInstance().getUser();
        int index = SharedPrefs.Num("current_device");
        logInfo("index:" + index);


        for (int i = 0; i < user.getResult().getDevice().size(); i++) {
            DeviceItem item = new DeviceItem();
            item.setTitle(user.getResult().getDevice().get(i).getName());
            if (i == index) {
                item.setSelect(true);
                mainBarTitle.setText(item.getTitle());
            } else {
                item.setSelect(false);
            }
            deviceItems.add(item);
        }

        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Opens the device switcher under the title bar. The popup, its list and its listeners are
     * created only on the first call and reused after that. The black overlay is shown first, and
     * clicking it closes the popup again.
     */
    @OnClick({com.syvazo.dinnet.R.id.main_bar_title, com.syvazo.dinnet.R.id.main_bat_menu_icon})
    public void toShowAllDevice() {
        mainFragmentBlackView.setVisibility(View.VISIBLE);
        if (devicePopup == null) {
            View view = ((LayoutInflater) getDelegateActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(com.syvazo.dinnet.R.layout.group_list, null);

            deviceListView = (ListView) view.findViewById(com.syvazo.dinnet.R.id.main_device_listview);
            deviceManageLayout = (RelativeLayout) view.findViewById(com.syvazo.dinnet.R.id.main_device_manage);
            deviceManageText = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.main_device_manage_text);

            deviceManageText.setLocalText(getResources().getString(R.string.group_manage_device));

            groupAdapter = new GroupAdapter(getDelegateActivity(), deviceItems);
            deviceListView.setAdapter(groupAdapter);
            devicePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            deviceManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDelegateActivity().addCommonFragment(MyDeviceFragment.newInstance());
                    dismissDevicePopup();
                }
            });

            mainFragmentBlackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDevicePopup();
                }
            });
            deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissDevicePopup();
                    // Picking the device that is already current only closes the popup. Any other
                    // row asks the activity to switch to that position.
                    if (position != SharedPrefs.Num("current_device")) {
                        getMainActivity().toChangeDevice(position);
                    }

                }
            });
        }
        // The list height is capped at four rows so that longer lists scroll. For example, 6
        // devices give 4 times the item height, and 2 devices give 2 times the item height.
        if (groupAdapter.getCount() > 4) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.group_list_item_width), getResources().getDimensionPixelOffset(R.dimen.group_list_item_height) * 4);
            deviceListView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.group_list_item_width), groupAdapter.getCount() * getResources().getDimensionPixelOffset(R.dimen.group_list_item_height));
            deviceListView.setLayoutParams(params);
        }
        // Not focusable and not outside-touchable, so a touch outside does not close it on its
        // own. Closing goes through dismissDevicePopup, from the overlay, a row, the manage button
        // or the events that call it.
        devicePopup.setFocusable(false);
        devicePopup.setOutsideTouchable(false);

        // Centres the popup horizontally under the bar. For example, with an item width of 200 px
        // and a bar 1080 px wide, x = -100 + 540 = 440.
        int x = (0 - getResources().getDimensionPixelOffset(R.dimen.group_list_item_width) / 2) + mainFragmentBar.getWidth() / 2;
        devicePopup.showAsDropDown(mainFragmentBar, x, 10);
        // Turns the menu arrow 90 degrees while the popup is open; dismissDevicePopup turns it
        // back to 0.
        ViewAnimator2.animate(mainBatMenuIcon)
                .rotation(90)
                .duration(200)
                .start();
    }

    /**
     * Callable before the popup has ever been built: the null check skips the dismiss, but the
     * arrow reset and the overlay hide still run.
     */
    private void dismissDevicePopup() {

        if (devicePopup != null) {
            devicePopup.dismiss();
        }
        ViewAnimator2.animate(mainBatMenuIcon)
                .rotation(0)
                .duration(200)
                .start();

        mainFragmentBlackView.setVisibility(View.GONE);

    }

    /**
     * Widths are known only after layout, so the work waits for the first global layout and
     * removes the listener so it runs once. The centre line spans from the middle of the arm label
     * to the middle of the home-arm label, plus half the icon padding. For example, an arm label
     * 120 px wide with padding 20 gives a left margin of 60 + 10 = 70.
     */
    private void refreshToolbarAlignment() {
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                limitToolbarTextWidth();
                int iconTextPadding = getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_padding) / 2;
                int leftMargin = toolbarArmStatus.getWidth() / 2 + iconTextPadding;
                int rightMargin = toolbarHomearmStatus.getWidth() / 2 + iconTextPadding;
                int topMargin = toolbarArmStatus.getHeight() / 3 - iconTextPadding;
                RelativeLayout.LayoutParams centerLineParams = (RelativeLayout.LayoutParams) toolbarCenterLine.getLayoutParams();
                centerLineParams.setMargins(leftMargin, topMargin, rightMargin, 0);
                toolbarCenterLine.setLayoutParams(centerLineParams);
            }
        });
    }

    /**
     * Caps each of the three labels at a third of the toolbar width, so a 900 px toolbar allows
     * 300 px per label.
     */
    private void limitToolbarTextWidth() {
        int width = toolbarLayout.getWidth();
        toolbarArmStatus.setMaxWidth(width / 3);
        toolbarDisarmStatus.setMaxWidth(width / 3);
        toolbarHomearmStatus.setMaxWidth(width / 3);
    }

    /**
     * Order matters here. loadMainSectionIds must run before setupSectionView, because the
     * common-function section filters out pinned ids. viewPager, tabLayout and listHeaderView come
     * from onCreateView. The pager uses the activity's FragmentManager, not this fragment's child
     * manager.
     */
    @Override
    public void initData() {
        circleValues = generateRandomFloats(10, 20);


        ArrayList<BaseFragment> fs = new ArrayList<BaseFragment>();
        deviceStatusFragment = DeviceStatusFragment.newInstance(circleValues);
        fs.add(deviceStatusFragment);
        fs.add(MainLineChartFragment.newInstance());
        loadMainSectionIds();
        pagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), fs);
        setupSectionView();

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);

        tabLayout.setTextFadeInOut(true);
        tabLayout.setTextScale(true);
        tabLayout.setTextStartAlpha(0.4f);
        tabLayout.setTextStartScale(1.1f);
        viewPager.setCurrentItem(0);

        footerText = new TextView(getDelegateActivity());
        footerText.setTextColor(getResources().getColor(R.color.white));
        footerText.setBackgroundColor(getResources().getColor(R.color.transparent));
        // initData runs from onCreateView, before layout, so the header width read here is still
        // 0.
        footerText.setWidth(listHeaderView.getWidth());
        footerText.setHeight(getResources().getDimensionPixelOffset(R.dimen.toolbar_min_height));
        footerText.setTextSize(12.0f);
        footerText.setPadding(0, 10, 0, 0);
        footerText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);


        // The header goes in before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        mainFragmentListview.addHeaderView(listHeaderView);


        eventList = new ArrayList<>();
        listAdapter = new MainFragmentListAdapter(getActivity(), eventList);
        mainFragmentListview.setAdapter(listAdapter);
        refreshEventList();


        // The play calls elsewhere pass sound id 1, which relies on this beep being the first
        // sample loaded into this pool.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        soundPool.load(getDelegateActivity(), R.raw.short_beep, 1); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
        blurObservable.compose(bindToLifecycle());
        updataUI();

        // The controller's status callbacks fill switchBotItems and switchBotStatusItems.
        // fillSwitchBotSection replaces the controller when it is no longer registered on
        // EventBus.
        switchBotManager = new SwitchBotController();
        switchBotManager.setStatusChangeListener(switchBotListener);
    }

    /**
     * Builds the section grid. The span lookup gives view type 0, the section title, all
     * COLUMN_COUNT columns and every item one column, so a section with 5 items lays out as a
     * title row and then rows of 3 and 2. A long press on the empty view opens the section editor.
     * It returns false, so the long press is not marked as consumed.
     */
    private void setupSectionView() {
        sectionAdapter = new SectionedRecyclerViewAdapter();

        loadCommonFunctionSection();

        GridLayoutManager manager = new GridLayoutManager(getContext(), COLUMN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 标题行(类型0)占满整行
                if (sectionAdapter.getSectionItemViewType(position) != 0) {
                    return 1;
                }
                return COLUMN_COUNT;
            }
        });
        mainSectionView.setLayoutManager(manager);
        mainSectionView.setAdapter(sectionAdapter);
        mainSectionView.addItemDecoration(new LineItemDecoration(getActivity(), getResources().getColor(R.color.colorDeviceSettingLine)));

        emptyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getMainActivity().addCommonFragment(MainSectionEditFragment.newInstance());
                return false;
            }
        });

        emptyView.setVisibility(View.GONE);

        // Restores which view was showing last time. The flag and the pref "is_in_main_section"
        // are kept in step by toolBarToMore and the permission handlers.
        isInMainSection = SharedPrefs.Bool("is_in_main_section");
    }

    /**
     * Items of the common-function section. The UserPermissonUpdata handler may remove the "add"
     * entry from it directly.
     */
    private ArrayList<TuyaItem> commonFunctionItems;

    /**
     * Builds the fixed shortcut items with ids "ipc", "sos" and "add". The add item is offered
     * only when permission is 30, and any pinned id is skipped. Removing the section before adding
     * it means repeated calls replace it rather than duplicate it. When no items remain, the
     * section is left out.
     */
    private void loadCommonFunctionSection() {
        commonFunctionItems = new ArrayList<>();
        TuyaItem ipcCamera = new TuyaItem(getResources().getString(R.string.ipc_camera), TuyaItem.IPC);
        ipcCamera.setId("ipc");
        TuyaItem sos = new TuyaItem(getResources().getString(R.string.main_section_sos), TuyaItem.SOS);
        sos.setId("sos");
        TuyaItem addPlugItem = new TuyaItem(getResources().getString(R.string.device_management_add), TuyaItem.ADDACCESSORY);
        addPlugItem.setId("add");
        if (!isInMainSection(ipcCamera)) {
            commonFunctionItems.add(ipcCamera);
        }
        if (!isInMainSection(sos)) {
            commonFunctionItems.add(sos);
        }

        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30 && !isInMainSection(addPlugItem)) {
                commonFunctionItems.add(addPlugItem);
            }
        }
        sectionAdapter.removeSection(getResources().getString(R.string.common_function));
        if (commonFunctionItems.size() > 0) {
            MainSectionAdapter2 mainSectionAdapter2 = new MainSectionAdapter2(getMainActivity(), getResources().getString(R.string.common_function), commonFunctionItems);
            sectionAdapter.addSection(getResources().getString(R.string.common_function), mainSectionAdapter2);
        }
    }

    /**
     * Copies the shared event list into eventList and localizes each bean's command type and user
     * in place, which also changes the shared beans. The footer is removed and re-added, so it is
     * always the last and only footer. It gets blank text when none was attached yet and events
     * exist.
     */
    private void refreshEventList() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() == null || CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist() == null) {
            return;
        }
        eventList.clear();
        for (int i = 0; i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().size(); i++) {
            MultiDataEntry.ResultBean.EventlistBean eventlistBean = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i);
            eventlistBean.setCmdType(localizeEventText(eventlistBean.getCmdname()));
            eventlistBean.setUser(localizeEventText(eventlistBean.getUser()));
            eventList.add(eventlistBean);
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (mainFragmentListview.getFooterViewsCount() == 0 && eventList.size() > 0) {
            footerText.setText("   ");
        }
        mainFragmentListview.removeFooterView(footerText);
        mainFragmentListview.addFooterView(footerText);
    }

    /**
     * Maps known command names to localized display text. Any other value, user ids included, is
     * returned unchanged, and null comes back as null because each check calls equals on the
     * literal.
     */
    private String localizeEventText(String eventname) {
        if ("TASK_ARM".equals(eventname)) {
            return StringUtils.s("Arm");
        } else if ("TASK_DISARM".equals(eventname)) {
            return StringUtils.s("Disarm");
        } else if ("TASK_HOMEARM".equals(eventname)) {
            return StringUtils.s("HomeArm");
        } else if ("TASK_SOS".equals(eventname)) {
            return StringUtils.s("SOS");
        } else if ("SET_PASSWORD".equals(eventname)) {
            return StringUtils.s("Device password changed");
        } else if ("LOW_BATTERY".equals(eventname)) {
            return StringUtils.s("Device low battery");
        } else if ("TASK_INTIMIDATIONALARM_SOS".equals(eventname)) {
            return StringUtils.s("Duress Alarm");
        } else if ("EVENT_LOWERPOWER".equals(eventname)) {
            return StringUtils.s("Plugin low battary");
        } else if ("TASK_ANTIINTERFER_SOS".equals(eventname)) {
            return StringUtils.s("Anti-interference Alarm");
        } else if ("SET_SMART_PLUG_ENABLE_ON".equals(eventname)) {
            return StringUtils.s("Switch-ON");
        } else if ("SET_SMART_PLUG_ENABLE_OFF".equals(eventname)) {
            return StringUtils.s("Switch-OFF");
        } else if ("TASK_SMARTFOLLOWING".equals(eventname)) {
            return StringUtils.s("Smart Following");
        } else if ("TASK_FC_SOS".equals(eventname)) {
            return StringUtils.s(getResources().getString(R.string.door_tamper_alarm));
        } else if ("PLUGIN_OFFLINE".equals(eventname)) {
            return StringUtils.s("No Response");
        } else if ("PLUGIN_ONLINE".equals(eventname)) {
            return StringUtils.s("Resume Response");
        } else {
            return eventname;
        }
    }

    /**
     * Returns n values in [50, 50 + add/2). With add 20, each value falls between 50 and 60.
     */
    private ArrayList generateRandomFloats(int n, float add) {
        ArrayList randomValues = new ArrayList();
        for (int i = 0; i < n; i++) {
            randomValues.add((float) (Math.random() * (add / 2.0f)) + 50.0f);
        }
        return randomValues;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * If the device text has not been set yet and permission is 30, it posts SetSOSEvent instead
     * of arming. Otherwise it selects arm without the beep, shows the spinner, disables the
     * buttons and queues TASK_ARM. The result is read without a null check.
     */
    @OnClick(com.syvazo.dinnet.R.id.toolbar_arm_status)
    public void toArm() {
        if (!CommonDataUtil.getInstance().getMultiDataEntry().getResult().isHasdevicetextset()
                && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
            EventBus.getDefault().post(new SetSOSEvent());
        } else {
            selectArmStatus(false);
            startArmAnimation(false);
            doDeviceCmd("TASK_ARM");
        }
    }

    /**
     * Queues a command under a message id from the caller, such as one carried by a
     * DeviceCmdEvent. It leaves lastMessageId and the toolbar untouched. While the event list is
     * showing, it puts a pending entry at the top of both lists and saves.
     */
    private void addActionTask(String messageId, String type) {
        TaskQueue.getInstance().addTask(new DeviceCmdTask(messageId, type));
        if (!isInMainSection) {
            MultiDataEntry.ResultBean.EventlistBean entry = new MultiDataEntry.ResultBean.EventlistBean();
            entry.setCmdname(type);
            entry.setCmdType(localizeEventText(type));
            // Stores milliseconds multiplied by 1,000,000, the same scale the code divides by
            // elsewhere, so 5 ms becomes 5,000,000.
            entry.setTime(System.currentTimeMillis() * 1000 * 1000);
            entry.setDuration(-1);
            entry.setMessageid(messageId);
            entry.setUser(localizeEventText(CommonDataUtil.getInstance().getUser().getResult().getUid()));
            entry.setPhoto(CommonDataUtil.getInstance().getUser().getResult().getPhoto());
            entry.setType("Action");
            // Result 2 marks the entry as pending. A failed DeviceResultEvent removes only entries
            // still at 2, and a successful one sets them to 1.
            entry.setResult(2);

            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().add(0, entry);
            CommonDataUtil.getInstance().saveMultiData();
            eventList.add(0, entry);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Generates a new message id and keeps it in lastMessageId before queuing, so the result
     * handlers can recognise replies to this command. The optimistic pending entry is added only
     * while the event list, not the section grid, is showing.
     */
    @Safer
    private void doDeviceCmd(String type) {
        lastMessageId = MessageIdUtil.getMessageId();
        TaskQueue.getInstance().addTask(new DeviceCmdTask(lastMessageId, type));
        if (!isInMainSection) {
            MultiDataEntry.ResultBean.EventlistBean entry = new MultiDataEntry.ResultBean.EventlistBean();
            entry.setCmdname(type);
            entry.setCmdType(localizeEventText(type));
            entry.setTime(System.currentTimeMillis() * 1000 * 1000);
            entry.setDuration(-1);
            entry.setMessageid(lastMessageId);
            entry.setUser(localizeEventText(CommonDataUtil.getInstance().getUser().getResult().getUid()));
            entry.setPhoto(CommonDataUtil.getInstance().getUser().getResult().getPhoto());
            entry.setType("Action");
            entry.setResult(2);

            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().add(0, entry);
            CommonDataUtil.getInstance().saveMultiData();
            eventList.add(0, entry);
            listAdapter.notifyDataSetChanged();
        }
    }

    //启动动画
    private void startArmAnimation(boolean startToExit) {
        // Without exit, it shows the spinner on the arm label, gives home-arm and disarm their
        // disabled icons and disables all three buttons; a later select method or
        // resetToolbarStatus enables them again. With exit, it runs the exit-delay countdown on
        // the arm text.
        if (!startToExit) {
            //车速效果的变化采用匀速
            Animation mOperatingAnim = AnimationUtils.loadAnimation(getDelegateActivity(), R.anim.rotation);
            LinearInterpolator lin = new LinearInterpolator();
            //对传入的参数进行设置
            mOperatingAnim.setInterpolator(lin);
            toolbarArmStatusLoad.startAnimation(mOperatingAnim);
            toolbarArmStatusLoad.setImageResource(com.syvazo.dinnet.R.drawable.btn_label_loading);
            toolbarArmStatusLoad.setVisibility(View.VISIBLE);
            toolbarDisarmStatusLoad.setVisibility(View.GONE);
            toolbarHomearmStatusLoad.setVisibility(View.GONE);
            Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_disable);
            toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
            Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_disable);
            toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
            disableArmButtons();
        } else {
            //退出延时
            toolbarArmStatusLoad.setImageResource(com.syvazo.dinnet.R.drawable.btn_label_arm_homearm_delay);
            final int exitDelay = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay();
            final float[] timeValues = new float[exitDelay];
            for (int i = 1; i <= exitDelay; i++) {
                timeValues[i - 1] = i;
            }
            exitDelayAnimator = ViewAnimator2.animate(toolbarArmStatusLoadText)
                    .duration(exitDelay * 1000)
                    .interpolator(new LinearInterpolator())
                    .custom(new CustomUpdateListener<TextView>() {
                        @Override
                        public void update(TextView target, float value) {
                            // Shows the exit delay minus the truncated animated value. For
                            // example, with an exit delay of 10 and a value of 3.7 the text reads
                            // 7.
                            time = exitDelay + (int) (-value);
                            target.setText("" + (time));
                        }
                    }, exitDelay)
                    .onStop(new StopListener() {
                        @Override
                        public void onStop() {
                            // The beep plays only when the stop comes with the shared time field
                            // at 0.
                            finishArmCountdown(time == 0);
                        }
                    });
            toolbarArmStatusLoad.setVisibility(View.VISIBLE);
            toolbarArmStatusLoadText.setVisibility(View.VISIBLE);
            toolbarDisarmStatusLoad.setVisibility(View.GONE);
            toolbarHomearmStatusLoad.setVisibility(View.GONE);
            exitDelayAnimator.start();
        }


    }

    /**
     * Same as startArmAnimation, except that in the countdown branch the caller's StopListener
     * runs when the countdown stops. The ack handler uses this to mark its event entry done and
     * then call finishArmCountdown.
     */
    private void startArmAnimationWithCallback(boolean startToExit, StopListener onStop) {
        if (!startToExit) {
            //车速效果的变化采用匀速
            Animation mOperatingAnim = AnimationUtils.loadAnimation(getDelegateActivity(), R.anim.rotation);
            LinearInterpolator lin = new LinearInterpolator();
            //对传入的参数进行设置
            mOperatingAnim.setInterpolator(lin);
            toolbarArmStatusLoad.startAnimation(mOperatingAnim);
            toolbarArmStatusLoad.setImageResource(com.syvazo.dinnet.R.drawable.btn_label_loading);
            toolbarArmStatusLoad.setVisibility(View.VISIBLE);
            toolbarDisarmStatusLoad.setVisibility(View.GONE);
            toolbarHomearmStatusLoad.setVisibility(View.GONE);
            Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_disable);
            toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
            Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_disable);
            toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
            disableArmButtons();
        } else {
            //退出延时
            logInfo("锚6:" + System.currentTimeMillis());
            toolbarArmStatusLoad.setImageResource(com.syvazo.dinnet.R.drawable.btn_label_arm_homearm_delay);
            final int exitDelay = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay();
            final float[] timeValues = new float[exitDelay];
            for (int i = 1; i <= exitDelay; i++) {
                timeValues[i - 1] = i;
            }
            logInfo("锚7:" + System.currentTimeMillis());
            exitDelayAnimator = ViewAnimator2.animate(toolbarArmStatusLoadText)
                    .duration(exitDelay * 1000)
                    .interpolator(new LinearInterpolator())
                    .custom(new CustomUpdateListener<TextView>() {
                        @Override
                        public void update(TextView target, float value) {
                            time = exitDelay + (int) (-value);
                            target.setText("" + (time));
                        }
                    }, exitDelay)
                    .onStop(onStop);
            toolbarArmStatusLoad.setVisibility(View.VISIBLE);
            toolbarArmStatusLoadText.setVisibility(View.VISIBLE);
            toolbarDisarmStatusLoad.setVisibility(View.GONE);
            toolbarHomearmStatusLoad.setVisibility(View.GONE);
            exitDelayAnimator.start();
        }


    }

    //结束动画
    private void resetToolbarStatus(boolean animation, boolean startToExit) {
        if (exitDelayAnimator != null) {
            exitDelayAnimator.cancel();
        }
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarArmStatusLoad.clearAnimation();
        toolbarArmStatusLoadText.setVisibility(View.GONE);
        toolbarArmStatusLoadText.clearAnimation();
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.clearAnimation();
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.clearAnimation();
        Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_nor);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
        Drawable armSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_sel);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armSelDrawable, null, null);
        Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_nor);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
        toolbarArmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_sel));
        toolbarDisarmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarHomearmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarArmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_sel));
        toolbarDisarmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarHomearmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        enableArmButtons();
        if (animation) {

            // For SoundPool.play the fifth argument is the loop count, so 1 plays the beep twice.
            id = soundPool.play(1, 1, 1, 0, 1, 1);
        }
    }

    /**
     * Same toolbar reset as resetToolbarStatus, arm selected, but the beep is tied to startToExit.
     * refreshArmState passes false, and a confirmed arm result passes true.
     */
    private void selectArmStatus(boolean startToExit) {
        if (exitDelayAnimator != null) {
            exitDelayAnimator.cancel();
        }
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarArmStatusLoad.clearAnimation();
        toolbarArmStatusLoadText.setVisibility(View.GONE);
        toolbarArmStatusLoadText.clearAnimation();
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.clearAnimation();
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.clearAnimation();
        Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_nor);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
        Drawable armSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_sel);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armSelDrawable, null, null);
        Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_nor);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
        toolbarArmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_sel));
        toolbarDisarmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarHomearmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarArmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_sel));
        toolbarDisarmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarHomearmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        enableArmButtons();
        if (startToExit) {
            id = soundPool.play(1, 1, 1, 0, 1, 1);
        }
    }

    //结束动画
    private void finishArmCountdown(boolean startToExit) {
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarArmStatusLoad.clearAnimation();
        toolbarArmStatusLoadText.setVisibility(View.GONE);
        toolbarArmStatusLoadText.clearAnimation();
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.clearAnimation();
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.clearAnimation();
        Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_nor);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
        Drawable armSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_sel);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armSelDrawable, null, null);
        Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_nor);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
        toolbarArmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_sel));
        toolbarDisarmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarHomearmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarArmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_sel));
        toolbarDisarmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarHomearmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        enableArmButtons();
        if (startToExit) {
            id = soundPool.play(1, 1, 1, 0, 1, 1);
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.toolbar_disarm_status)
    public void toDisArm() {
        // A DeviceCmdEvent without a message id also arrives here, so the true that handler set is
        // cleared again. The flag stays true only on the addActionTask path.
        disarmRequested = false;
        selectDisarmStatus();
        showDisarmLoading();
        doDeviceCmd("TASK_DISARM");
    }



    /**
     * Spins the disarm indicator, gives arm and home-arm their disabled icons and disables all
     * buttons until a result or ack redraws the toolbar.
     */
    private void showDisarmLoading() {
        Animation disArmAnimation = AnimationUtils.loadAnimation(getDelegateActivity(), R.anim.rotation);
        LinearInterpolator disArmLin = new LinearInterpolator();
        //对传入的参数进行设置
        disArmAnimation.setInterpolator(disArmLin);
        toolbarDisarmStatusLoad.startAnimation(disArmAnimation);
        toolbarDisarmStatusLoad.setVisibility(View.VISIBLE);
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_disable);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
        Drawable armNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_disable);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armNorDrawable, null, null);
        disableArmButtons();
    }

    /**
     * Cancels any countdown, hides all spinners, and draws disarm as selected with a larger text
     * size while the other two are drawn normal. It enables all three buttons again.
     */
    private void selectDisarmStatus() {
        if (exitDelayAnimator != null) {
            exitDelayAnimator.cancel();
        }
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarArmStatusLoad.clearAnimation();
        toolbarArmStatusLoadText.setVisibility(View.GONE);
        toolbarArmStatusLoadText.clearAnimation();
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.clearAnimation();
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.clearAnimation();
        Drawable homeArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_nor);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmNorDrawable, null, null);
        Drawable armNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_nor);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armNorDrawable, null, null);
        Drawable disArmSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_sel);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmSelDrawable, null, null);
        toolbarArmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarDisarmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_sel));
        toolbarHomearmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarArmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarDisarmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_sel));
        toolbarHomearmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        enableArmButtons();
    }

    @OnClick(com.syvazo.dinnet.R.id.toolbar_homearm_status)
    public void toHomeArm() {
        // Selects home-arm, then puts the loading state over it, so the buttons end up disabled
        // until the reply arrives.
        selectHomeArmStatus();
        showHomeArmLoading();
        doDeviceCmd("TASK_HOMEARM");
    }

    /**
     * Spins the home-arm indicator, gives arm and disarm their disabled icons and disables all
     * buttons.
     */
    private void showHomeArmLoading() {
        Animation homeArmAnimation = AnimationUtils.loadAnimation(getDelegateActivity(), R.anim.rotation);
        LinearInterpolator homeArmLin = new LinearInterpolator();
        //对传入的参数进行设置
        homeArmAnimation.setInterpolator(homeArmLin);
        toolbarHomearmStatusLoad.startAnimation(homeArmAnimation);
        toolbarHomearmStatusLoad.setImageResource(com.syvazo.dinnet.R.drawable.btn_label_loading);
        toolbarHomearmStatusLoad.setVisibility(View.VISIBLE);
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        Drawable armNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_disable);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armNorDrawable, null, null);
        Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_disable);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);
        disableArmButtons();
    }

    /**
     * Cancels any countdown and draws home-arm as selected with the other two normal, then enables
     * the buttons.
     */
    private void selectHomeArmStatus() {
        if (exitDelayAnimator != null) {
            exitDelayAnimator.cancel();
        }
        toolbarArmStatusLoad.setVisibility(View.GONE);
        toolbarArmStatusLoad.clearAnimation();
        toolbarArmStatusLoadText.setVisibility(View.GONE);
        toolbarArmStatusLoadText.clearAnimation();
        toolbarDisarmStatusLoad.setVisibility(View.GONE);
        toolbarDisarmStatusLoad.clearAnimation();
        toolbarHomearmStatusLoad.setVisibility(View.GONE);
        toolbarHomearmStatusLoad.clearAnimation();
        Drawable homeArmSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_homearm_sel);
        toolbarHomearmStatus.setCompoundDrawablesWithIntrinsicBounds(null, homeArmSelDrawable, null, null);
        Drawable armNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_arm_nor);
        toolbarArmStatus.setCompoundDrawablesWithIntrinsicBounds(null, armNorDrawable, null, null);
        Drawable disArmNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_label_disarm_nor);
        toolbarDisarmStatus.setCompoundDrawablesWithIntrinsicBounds(null, disArmNorDrawable, null, null);

        toolbarArmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarDisarmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_nor));
        toolbarHomearmStatus.setTextColor(getResources().getColor(R.color.colorToolbarIconText_sel));
        toolbarArmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarDisarmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_nor));
        toolbarHomearmStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_content_icon_text_size_sel));
        enableArmButtons();
    }


    /**
     * Switches between the event list and the section grid. Slide animations run only when data
     * exists and permission is not 10. Going to the grid reloads the device sections. Going back
     * reloads the event list from the server and stops the switch-bot scan. Inside the branch,
     * isInMainSection still holds the old value.
     */
    @OnClick(com.syvazo.dinnet.R.id.toolbar_more)
    public void toolBarToMore() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null &&
                CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 10) {
                if (!isInMainSection) {
                    ViewAnimator2.animate(mainFragmentPulllayout)
                            .slideLeftOut(AppUtil.getDeviceWidth(getDelegateActivity())).duration(200)
                            .andAnimate(mainSectionView)
                            .slideRightIn(AppUtil.getDeviceWidth(getDelegateActivity()))
                            .duration(200)
                            .onStart(new StartListener() {
                                @Override
                                public void onStart() {
                                    // Made visible when the slide starts, so the grid is on screen
                                    // while it slides in.
                                    mainSectionView.setVisibility(View.VISIBLE);
                                }
                            })
                            .start();
                    loadMainSectionPlugins();
                } else {
                    ViewAnimator2.animate(mainFragmentPulllayout)
                            .slideLeftIn(AppUtil.getDeviceWidth(getDelegateActivity())).duration(200)
                            .andAnimate(mainSectionView)
                            .slideRightOut(AppUtil.getDeviceWidth(getDelegateActivity()))
                            .duration(200)
                            .onStop(new StopListener() {
                                @Override
                                public void onStop() {
                                    // Hidden only after the slide-out ends, so the grid stays
                                    // visible during the animation.
                                    emptyView.setVisibility(View.GONE);
                                    mainSectionView.setVisibility(View.GONE);
                                }
                            })
                            .start();

                    loadEventListFromServer();
                    if (switchBotManager != null) {
                        switchBotManager.closeScanTimer();
                        switchBotManager.clear();
                    }
                }
            }
        }

        // The flag, button and pref flip even when no slide ran. The pref must be written before
        // updateEmptyView, which reads the pref rather than the field.
        isInMainSection = !isInMainSection;
        updateMoreButton();
        SharedPrefs.Put("is_in_main_section", isInMainSection);
        updateEmptyView();
    }

    /**
     * The button names the view the user would switch to: the status label while the grid is
     * showing, and the dashboard label while the list is showing.
     */
    private void updateMoreButton() {
        if (isInMainSection) {
            toolbarMore.setLocalText(getResources().getString(R.string.main_toolbar_status_btn));
            Drawable moreSelDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_switch_homepage_to_status);
            toolbarMore.setCompoundDrawablesWithIntrinsicBounds(null, moreSelDrawable, null, null);
        } else {
            toolbarMore.setLocalText(getResources().getString(R.string.main_toolbar_dashboard_btn));
            Drawable moreNorDrawable = getResources().getDrawable(com.syvazo.dinnet.R.drawable.btn_switch_homepage_to_control);
            toolbarMore.setCompoundDrawablesWithIntrinsicBounds(null, moreNorDrawable, null, null);
        }
    }

    /**
     * Fills the SwitchBot section from the home data; toDoCollectedSwitchBot puts each back into
     * the home data, newest first. A controller cleared when the status view was shown can't be
     * reused, so a new one takes the listener.
     */
    private void fillSwitchBotSection() {
        if (!EventBus.getDefault().isRegistered(switchBotManager)) {
            switchBotManager = new SwitchBotController();
            switchBotManager.setStatusChangeListener(switchBotListener);
        }
        switchBotItems.clear();
        List<MultiDataEntry.ResultBean.SwitchbotdataBean> switchBots = new ArrayList<>(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata());
        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().clear();
        for (int i = switchBots.size() - 1; i >= 0; i--) {
            toDoCollectedSwitchBot(switchBots.get(i).getId(), switchBots.get(i).getName());
        }
    }

    //第一步，获取智能插排数据
    private void loadMainSectionPlugins() {
        logInfo("toGetMainSectionPartData");
        sectionAdapter.removeSection(getResources().getString(R.string.tuya_smart_plugin));
        sectionAdapter.removeSection(getResources().getString(R.string.tuya_color_light));
        sectionAdapter.removeSection(getResources().getString(R.string.switch_bot));
        fillSwitchBotSection();
        ServerApi.getApi().getPluginDatas(CommonDataUtil.getInstance().getCurrentDeviceId(), "3").enqueue(new Callback<MainSectionPlugin>() {
            @Override
            public void onResponse(Call<MainSectionPlugin> call, Response<MainSectionPlugin> response) {
                MainSectionPlugin plugin = response.body();
                if (plugin != null && plugin.getStatus() == 1) {
                    if (plugin.getResult() != null) {
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSmartplugdata(plugin.getResult().getSmartplugdata());
                        refreshSmartPlugSection(plugin.getResult().getSmartplugdata());
                    } else {
                        sectionAdapter.removeSection(getResources().getString(R.string.offical_smart_plugin));
                        sectionAdapter.notifyDataSetChanged();
                    }

                    //获取涂鸦插座数据
                    toGetTuyaPlugin();

                }
            }

            @Override
            public void onFailure(Call<MainSectionPlugin> call, Throwable t) {
                //获取涂鸦插座数据
                toGetTuyaPlugin();
            }
        });
    }

    /**
     * After a TuyaUpdata event, reloads the Tuya sections and registers this fragment for SDK
     * device-list changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TuyaUpdata tuyaUpdata) {
        registerTuyaListener();
    }

    private void registerTuyaListener() {
        logInfo("TuyaUpdata");
        //获取涂鸦插座数据
        toGetTuyaPlugin();
        TuyaUser.getDeviceInstance().registerTuyaListChangedListener(this);
    }

    /**
     * Splits the SDK's current device list into plugs and lights using the ServerConfig.apiKeys
     * and ServerConfig.signKeys filters, then rebuilds both sections.
     */
    public void toGetTuyaPlugin() {
        List<DeviceBean> beans = TuyaUser.getDeviceInstance().getDevList();
        List<DeviceBean> plugBeans = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.apiKeys, beans);
        List<DeviceBean> lightBeans = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.signKeys, beans);
        refreshTuyaPlugSection(plugBeans);
        refreshTuyaLightSection(lightBeans);
    }

    /**
     * Replaces the cached event and ping lists with the server's, refreshes the visible list, and
     * posts PingUpdataEvent so the status tiles refresh. A network failure leaves the cache as it
     * was.
     */
    private void loadEventListFromServer() {
        ServerApi.getApi().getEventListDatas(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<MultiDataEntry>() {
            @Override
            public void onResponse(Call<MultiDataEntry> call, Response<MultiDataEntry> response) {
                MultiDataEntry multiDataEntry = response.body();
                if (multiDataEntry.getStatus() == 1) {
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setEventlist(multiDataEntry.getResult().getEventlist());
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setPing(multiDataEntry.getResult().getPing());
                    refreshEventList();
                    EventBus.getDefault().post(new PingUpdataEvent());
                }
            }

            @Override
            public void onFailure(Call<MultiDataEntry> call, Throwable t) {

            }
        });
    }

    /**
     * Display items of the grid sections. tuyaPlugDevices and tuyaLightDevices keep the TuyaDevice
     * objects whose listeners were registered, so the next rebuild can destroy them.
     */
    ArrayList<TuyaItem> smartPlugItems = new ArrayList<>();
    ArrayList<TuyaItem> tuyaPlugItems = new ArrayList<>();
    ArrayList<TuyaDevice> tuyaPlugDevices = new ArrayList<>();
    ArrayList<TuyaItem> tuyaLightItems = new ArrayList<>();
    ArrayList<TuyaDevice> tuyaLightDevices = new ArrayList<>();
    ArrayList<TuyaItem> switchBotItems = new ArrayList<>();

    /**
     * Latest status reported by the switch-bot controller, as id plus type. New and existing
     * switch-bot items copy their type from here, and each change is also stored through
     * setSwitchBotStatusList.
     */
    ArrayList<TuyaItem> switchBotStatusItems = new ArrayList<>();
    private SwitchBotController switchBotManager;
    /**
     * Turns controller status into item types: a one-button device gets SWITCH_BOT_ONE, and a
     * two-button device gets TWO_ON or TWO_OFF from its on flag. Each shown item takes the
     * matching status type, or ONE_OFFLINE when no status has its id. For example, with items A
     * and B and a status only for a two-button A that is on, A becomes TWO_ON and B becomes
     * ONE_OFFLINE.
     */
    private SwitchBotController.StatusListener switchBotListener = new SwitchBotController.StatusListener() {

        @Override
        public void onStatusChanged(ArrayList<SwitchBotEntry> switchBotList) {
            Logger.d(TAG, "bot onStatusChanged");
            switchBotStatusItems.clear();
            for (int i = 0; i < switchBotList.size(); i++) {

                boolean enable = switchBotList.get(i).isOn();
                int type = TuyaItem.SWITCH_BOT_ONE;
                if (switchBotList.get(i).isOneBtn()) {
                    type = TuyaItem.SWITCH_BOT_ONE;
                } else {
                    if (enable) {
                        type = TuyaItem.SWITCH_BOT_TWO_ON;
                    } else {
                        type = TuyaItem.SWITCH_BOT_TWO_OFF;
                    }
                }

                TuyaItem item = new TuyaItem(switchBotList.get(i).getId(), "",
                        type);
                switchBotStatusItems.add(item);
            }
            CommonDataUtil.getInstance().setSwitchBotStatusList(switchBotStatusItems);
            for (int i = 0; i < switchBotItems.size(); i++) {
                boolean hasReady = true;
                for (int j = 0; j < switchBotStatusItems.size(); j++) {
                    if (switchBotItems.get(i).getId().equals(switchBotStatusItems.get(j).getId())) {
                        switchBotItems.get(i).setType(switchBotStatusItems.get(j).getType());
                        sectionAdapter.notifyDataSetChanged();
                        hasReady = false;
                        break;
                    }
                }
                if (hasReady) {
                    switchBotItems.get(i).setType(TuyaItem.SWITCH_BOT_ONE_OFFLINE);
                }
            }
            sectionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onChangeSwitchBotStatus(String id, boolean isOneBtn, boolean on) {
        }

        @Override
        public void onCollectedSwitchBot(String id) {
            toDoCollectedSwitchBot(id, "");
        }

        @Override
        public void onDeleteSwitchBot(String id) {
            toDoDeleteSwitchBot(id);
        }

        @Override
        public void onChangeSwitchBotName(String id, String name) {
            toDoChangeSwitchBotName(id, name);
        }
    };


    /**
     * Maps each cached plug's enable flag to SMARTPLUGIN_ON or SMARTPLUGIN_OFF and skips pinned
     * ids. The section is removed and re-added only when items remain. The list passed in is read
     * without a null check.
     */
    private void refreshSmartPlugSection(List<MultiDataEntry.ResultBean.SmartplugdataBean> smartplugdataBeans) {
        smartPlugItems.clear();
        for (int i = 0; i < smartplugdataBeans.size(); i++) {
            MultiDataEntry.ResultBean.SmartplugdataBean data = smartplugdataBeans.get(i);
            TuyaItem item = new TuyaItem(data.getId(), data.getName(), !data.isEnable() ? TuyaItem.SMARTPLUGIN_OFF : TuyaItem.SMARTPLUGIN_ON);
            if (!isInMainSection(item)) {
                smartPlugItems.add(item);
            }
        }

        sectionAdapter.removeSection(getResources().getString(R.string.offical_smart_plugin));
        if (smartPlugItems.size() > 0) {
            MainSectionAdapter2 smartPlug = new MainSectionAdapter2(getMainActivity(),
                    getResources().getString(R.string.offical_smart_plugin), smartPlugItems);
            sectionAdapter.addSection(getResources().getString(R.string.offical_smart_plugin), smartPlug);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Destroys the previous TuyaDevice objects first, so old devices stop calling back into this
     * fragment. Each unpinned plug starts as OFF and is then set from its online flag and
     * datapoints. Its listener keeps the captured bean index, so onStatusChanged re-reads that
     * bean and onDevInfoUpdate renames that bean.
     */
    private void refreshTuyaPlugSection(List<DeviceBean> plugBeans) {
        tuyaPlugItems.clear();
        for (int i = 0; i < tuyaPlugDevices.size(); i++) {
            tuyaPlugDevices.get(i).onDestroy();
        }
        tuyaPlugDevices.clear();
        for (int i = 0; i < plugBeans.size(); i++) {
            final TuyaItem plugItem = new TuyaItem(plugBeans.get(i).getDevId(), plugBeans.get(i).getName(),
                    TuyaItem.TUYA_SMARTPLUGIN_OFF, plugBeans.get(i).getProductId());
            if (!isInMainSection(plugItem)) {
                updatePlugStatus(plugBeans.get(i), plugItem);
                tuyaPlugItems.add(plugItem);
                TuyaDevice tuyaDevice = new TuyaDevice(plugBeans.get(i).getDevId());
                tuyaPlugDevices.add(tuyaDevice);
                final int index = i;
                tuyaDevice.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String s, String s1) {
                        // The device with this product id reports its switch under datapoint "20",
                        // and all others under "1". Only a Boolean TRUE counts as on.
                        if (plugItem.getPid().equals("dik6z7of4nailf94")) {
                            if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(s).get("20"))) {
                                plugItem.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                            } else {
                                plugItem.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                            }
                        } else {
                            if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(s).get("1"))) {
                                plugItem.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                            } else {
                                plugItem.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                            }
                        }
                        sectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRemoved(String s) {

                    }

                    @Override
                    public void onStatusChanged(String s, boolean b) {
                        updatePlugStatus(plugBeans.get(index), plugItem);
                        sectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetworkStatusChanged(String s, boolean b) {

                    }

                    @Override
                    public void onDevInfoUpdate(String s) {
                        plugBeans.get(index).setName(TuyaUser.getDeviceInstance().getDev(s).getName());
                        sectionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        sectionAdapter.removeSection(getResources().getString(R.string.tuya_smart_plugin));
        if (tuyaPlugItems.size() > 0) {
            MainSectionAdapter2 tuyaPlugAdapter2 = new MainSectionAdapter2(getMainActivity(),
                    getResources().getString(R.string.tuya_smart_plugin), tuyaPlugItems);
            sectionAdapter.addSection(getResources().getString(R.string.tuya_smart_plugin), tuyaPlugAdapter2);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild as the plug section, but with the LIGHT_* types. The light section's colour
     * button opens the light settings fragment for that device id and name.
     */
    private void refreshTuyaLightSection(List<DeviceBean> lightBeans) {
        tuyaLightItems.clear();
        for (int i = 0; i < tuyaLightDevices.size(); i++) {
            tuyaLightDevices.get(i).onDestroy();
        }
        tuyaLightDevices.clear();
        for (int i = 0; i < lightBeans.size(); i++) {
            final TuyaItem lightItem = new TuyaItem(lightBeans.get(i).getDevId(), lightBeans.get(i).getName(),
                    TuyaItem.LIGHT_OFF, lightBeans.get(i).getProductId());
            if (!isInMainSection(lightItem)) {
                updateLightStatus(lightBeans.get(i), lightItem);
                tuyaLightItems.add(lightItem);
                TuyaDevice tuyaDevice2 = new TuyaDevice(lightBeans.get(i).getDevId());
                tuyaLightDevices.add(tuyaDevice2);
                final int index = i;
                tuyaDevice2.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String s, String s1) {
                        if (lightItem.getPid().equals("dik6z7of4nailf94")) {
                            if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(s).get("20"))) {
                                lightItem.setType(TuyaItem.LIGHT_ON);
                            } else {
                                lightItem.setType(TuyaItem.LIGHT_OFF);
                            }
                        } else {
                            if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(s).get("1"))) {
                                lightItem.setType(TuyaItem.LIGHT_ON);
                            } else {
                                lightItem.setType(TuyaItem.LIGHT_OFF);
                            }
                        }
                        sectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRemoved(String s) {

                    }

                    @Override
                    public void onStatusChanged(String s, boolean b) {
                        updateLightStatus(lightBeans.get(index), lightItem);
                        sectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetworkStatusChanged(String s, boolean b) {

                    }

                    @Override
                    public void onDevInfoUpdate(String s) {
                        lightBeans.get(index).setName(TuyaUser.getDeviceInstance().getDev(s).getName());
                        sectionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        sectionAdapter.removeSection(getResources().getString(R.string.tuya_color_light));
        if (tuyaLightItems.size() > 0) {
            MainSectionAdapter2 tuyaLightAdapter = new MainSectionAdapter2(getMainActivity(),
                    getResources().getString(R.string.tuya_color_light), tuyaLightItems);
            tuyaLightAdapter.setOnClickBtnColorChangeListener(new MainSectionAdapter2.ColorChangeListener() {
                @Override
                public void onClick(String id, String name) {
                    getDelegateActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(id, name));
                }
            });
            sectionAdapter.addSection(getResources().getString(R.string.tuya_color_light), tuyaLightAdapter);
        }
        sectionAdapter.notifyDataSetChanged();

    }

    /**
     * An offline device gets TUYA_SMARTPLUGIN_OFFLINE. An online device reads datapoint "20" for
     * the one listed product id and "1" for any other; a missing or non-Boolean value counts as
     * off.
     */
    private void updatePlugStatus(DeviceBean bean, TuyaItem item) {
        if (bean.getIsOnline()) {
            if (item.getPid().equals("dik6z7of4nailf94")) {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("20"))) {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                } else {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                }
            } else {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("1"))) {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                } else {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                }
            }
        } else {
            item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFFLINE);
        }
    }

    /**
     * Same rule as updatePlugStatus, mapped to LIGHT_ON, LIGHT_OFF and LIGHT_OFFLINE.
     */
    private void updateLightStatus(DeviceBean bean, TuyaItem item) {
        if (bean.getIsOnline()) {
            if (item.getPid().equals("dik6z7of4nailf94")) {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("20"))) {
                    item.setType(TuyaItem.LIGHT_ON);
                } else {
                    item.setType(TuyaItem.LIGHT_OFF);
                }
            } else {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("1"))) {
                    item.setType(TuyaItem.LIGHT_ON);
                } else {
                    item.setType(TuyaItem.LIGHT_OFF);
                }
            }
        } else {
            item.setType(TuyaItem.LIGHT_OFFLINE);
        }
    }

    @OnClick({com.syvazo.dinnet.R.id.main_bar_settting, com.syvazo.dinnet.R.id.main_bar_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.syvazo.dinnet.R.id.main_bar_user:
                // The popup is closed before the page scrolls away, so it is not left open over
                // another page.
                dismissDevicePopup();
                ((MainActivity) getActivity()).smoothToUser();
                break;
            case com.syvazo.dinnet.R.id.main_bar_settting:
                dismissDevicePopup();
                ((MainActivity) getActivity()).smoothToSetting();
                break;

        }
    }

    /**
     * Takes a screenshot of the activity's content view on the main thread, then hands it to
     * blurObservable through the blurBitmap field. The blurred image is shown in the blur view
     * when it arrives.
     */
    public void blurBackground() {
        blurBitmap = DisplayUtil.takeScreenShot
                (getActivity().getWindow().getDecorView().findViewById(android.R.id.content));


        blurObservable.subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap blurBitmap) {
                mainFragmentBlurView.setVisibility(View.VISIBLE);
                mainFragmentBlurView.setImageBitmap(blurBitmap);
            }
        });

    }

    /**
     * No thread mode is given, so it runs on the posting thread. With devices left it rebuilds the
     * switcher, the list and the toolbar. With none it clears all fragments, shows the welcome
     * screen, hides the SOS layout and closes the websocket.
     */
    @Subscribe
    public void onEvent(UserDeviceListChangeEvent event) {
        Logger.i("login", "onEvent" + SharedPrefs.Num("current_device"));
        if (CommonDataUtil.getInstance().getUser().getResult().getDevice() != null
                && CommonDataUtil.getInstance().getUser().getResult().getDevice().size() != 0) {
            createMainDeviceList();
            refreshEventList();
            refreshArmState();
        } else {
            getDelegateActivity().removeAllCommonFragment();
            getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
            getMainActivity().showSOSLayout(false);
            getMainActivity().toCloseWs();
        }
    }

    /**
     * Handles the result of a full data load. It reloads the sections, forces a permission-10 user
     * out of the grid, updates the widget, shows whichever view is saved, refreshes the status
     * tiles, and then checks SOS or shows the ad. It then updates the toolbar, badge and plugin
     * bundle, logs in to Tuya and records the arm state. A failed load only closes the loading
     * fragment.
     */
    @Subscribe
    public void onEvent(GetAllDataEvent event) {
        logInfo("adEntry:" + event.isSuccess());
        if (!event.isSuccess()) {
            closeLoadingFragment();
            return;
        }
        EventBus.getDefault().post(new MainSectionReload());
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10
                && SharedPrefs.Bool("is_in_main_section")) {
            isInMainSection = false;
            SharedPrefs.Put("is_in_main_section", isInMainSection);
            // Requests all data again with the pref now false. If that request posts this event
            // again, it skips this branch.
            CommonDataUtil.getInstance().getAllData();
            ViewAnimator2.animate(mainFragmentPulllayout)
                    .slideLeftIn(AppUtil.getDeviceWidth(getDelegateActivity())).duration(200)
                    .andAnimate(mainSectionView)
                    .slideRightOut(AppUtil.getDeviceWidth(getDelegateActivity()))
                    .duration(200)
                    .onStop(new StopListener() {
                        @Override
                        public void onStop() {
                            mainSectionView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        }
                    })
                    .start();
            return;
        }
        SharedPrefs.Put("widget_device_token", CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken());
        // The widget shows the name of the device at the "current_device" index. The broadcast
        // below asks the widgets to redraw with these values.
        SharedPrefs.Put("widget_current_device_name",
                CommonDataUtil.getInstance().getUser().getResult().getDevice()
                        .get(SharedPrefs.Num("current_device")).getName());
        getMainActivity().sendBroadcast(new Intent("com.syvazo.widget.UPDATE_ALL"));
        if (SharedPrefs.Bool("is_in_main_section")) {
            mainFragmentPulllayout.setAlpha(0.0f);
            mainSectionView.setAlpha(1.0f);
            mainSectionView.setVisibility(View.VISIBLE);
            refreshSmartPlugSection(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata());
            fillSwitchBotSection();
            updateEmptyView();
        } else {
            mainFragmentPulllayout.setAlpha(1.0f);
            mainSectionView.setAlpha(0.0f);
            mainSectionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            refreshEventList();
            refreshArmState();
        }
        closeLoadingFragment();
        if (deviceStatusFragment.isAdded()) {
            refreshPingStatus();
            refreshPowerStatus();
            refreshNetworkStatus();
            refreshSimStatus();
        }
        logInfo("adEntry sos:" + CommonDataUtil.getInstance().getMultiDataEntry().getResult().isSosalarm());
        // With an alarm flagged, the server is asked for the real SOS state. Otherwise the SOS
        // layout and fragment are removed and, on the first start only, an ad may show and an
        // update check runs.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().isSosalarm()) {
            checkSosStatus(CommonDataUtil.getInstance().getCurrentDeviceId());
        } else {
            getMainActivity().showSOSLayout(false);
            getMainActivity().removeCommonFragment(SOSFragment.class.getName());
            AdEntry adList = AppUtil.getAdList(true);
            logInfo("adEntry:" + adList);
            logInfo("getMainActivity().isFirstStart():" + getMainActivity().isFirstStart());
            if (getMainActivity().isFirstStart()) {
                if (adList != null && shouldShowAd(adList) && !getDelegateActivity().isApStepFragmentExit()) {
                    logInfo("size" + adList.getResult().size());
                    getDelegateActivity().addCommonFragment(AdFragment.newInstance());
                }
                getMainActivity().setFirstStart(false);
                AppUtil.checkUpdate(getDelegateActivity());
            }
        }
        updateToolbarMoreVisibility();
        toUpdataUserBadge();
        checkPlugin();
        Logger.i(TAG, "涂鸦是否已登录：" + TuyaUser.getUserInstance().isLogin());
        // Each branch unregisters the list listener first, so that registerTuyaListener never adds
        // it twice. An empty stored password creates or logs in an account. A saved login flag
        // together with a live SDK session only registers the listener. Otherwise it logs in with
        // the stored username, password and country code.
        if (TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getPasswd())) {
            Logger.i(TAG, "注册并登录涂鸦账号");
            TuyaUser.getDeviceInstance().unRegisterTuyaListChangedListener(this);
            getTuyaAccount();
        } else if (SharedPrefs.Bool("is_tuya_login") && TuyaUser.getUserInstance().isLogin()) {
            Logger.i(TAG, "涂鸦账号已登录，不重复登录");
            TuyaUser.getDeviceInstance().unRegisterTuyaListChangedListener(this);
            registerTuyaListener();
        } else {
            Logger.i(TAG, "登录涂鸦账号");
            TuyaUser.getDeviceInstance().unRegisterTuyaListChangedListener(this);
            CommonDataUtil.getInstance().loginTuya(
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getUsername(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getPasswd(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getCountrycode());
        }
        if (getMainActivity().needShowReadyToArm) {
            getMainActivity().needShowReadyToArm = false;
            showReadyToArmIfNeeded();
        }
        // Recorded after the ready-to-arm check, so MainRebackLastStatus can restore this state if
        // a forced arm is turned down later.
        getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
    }

    /**
     * Passes two freshly generated message ids and the cached country code to
     * checkAndLoginTuyaAccount.
     */
    public void getTuyaAccount() {
        CommonDataUtil.getInstance().checkAndLoginTuyaAccount(MessageIdUtil.getMessageId(), MessageIdUtil.getMessageId(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTuya().getCountrycode());
    }

    /**
     * Downloads the plugin bundle when the server gives a non-empty URL and either this add-on
     * version has no "plugin_"+version pref or main.jsbundle is missing. Writing that pref after
     * starting the download makes later starts skip it while the file exists.
     */
    public void checkPlugin() {
        ServerApi.getApi().getPluginCall(AppUtil.getVersion(getDelegateActivity()))
                .enqueue(new Callback<PluginResponseEntry>() {
                    @Override
                    public void onResponse(Call<PluginResponseEntry> call, Response<PluginResponseEntry> response) {
                        PluginResponseEntry entry = response.body();
                        if (entry != null && entry.getStatus() == 1 && !TextUtils.isEmpty(entry.getResult().getAndroidurl())
                                && (!SharedPrefs.Exists("plugin_" + entry.getResult().getAddonclientversion())
                                || !FileUtils.isFileExists(StoragePaths.pluginPath + "main.jsbundle"))) {
                            AppUtil.downloadFileAsync(entry.getResult().getAndroidurl());
                            SharedPrefs.Put("plugin_" + entry.getResult().getAddonclientversion(), entry.getResult().getAndroidurl());
                        }
                    }

                    @Override
                    public void onFailure(Call<PluginResponseEntry> call, Throwable t) {

                    }
                });
    }

    private long lastRefreshTime = -1;

    /**
     * Drives the footer text through the pull-up states: hidden at init, "release to load" on
     * start, "loading" while running, and blank and hidden again on stop.
     */
    private PullToRefreshLayout.OnRefreshStatusListener refreshStatusListener = new PullToRefreshLayout.OnRefreshStatusListener() {
        @Override
        public void onFinish(int id) {
        }

        @Override
        public void onInit() {
            footerText.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            footerText.setText(StringUtils.s(getResources().getString(R.string.release_to_load)));
            footerText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDoing() {
            footerText.setText(StringUtils.s(getResources().getString(com.chad.library.R.string.loading)));
        }

        @Override
        public void onStop() {
            footerText.setText("   ");
            footerText.setVisibility(View.GONE);
        }
    };
    private PullToRefreshLayout.RefreshListener refreshListener = new PullToRefreshLayout.RefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Default cursor is now, in the stored scale of milliseconds times 1,000,000. When the
            // cached list is empty, get(-1) throws and the exception is caught, so this default is
            // kept.
            long time = System.currentTimeMillis() * 1000 * 1000;
            try {
                int size = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().size();
                time = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(size - 1).getTime();
            } catch (Exception e) {

            }
            // Asks for 20 older events, with the cached count as offset and the oldest cached time
            // as cursor. For example, with 35 cached events the offset is 35 and the cursor is the
            // time of entry 34.
            ServerApi.getApi().getEventListDataCall(CommonDataUtil.getInstance().getCurrentDeviceId(), 20, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist()
                    .size(), time)
                    .enqueue(new Callback<EventListData>() {

                        @Override
                        public void onResponse(Call<EventListData> call, Response<EventListData> response) {
                            // Checked first because the reply can arrive after the fragment is
                            // detached; then it only closes the loader, with code 1, and touches
                            // no views.
                            if (isAdded()) {
                                EventListData eventListData = response.body();

                                logInfo((eventListData == null) + " : " + (eventListData != null ? eventListData.getResult().size() : 0));
                                if (eventListData != null && eventListData.getResult().size() > 0) {
                                    for (int i = 0; i < eventListData.getResult().size(); i++) {
                                        eventListData.getResult().get(i).setCmdname(eventListData.getResult().get(i).getCmdname());
                                        eventListData.getResult().get(i).setCmdType(localizeEventText(eventListData.getResult().get(i).getCmdname()));
                                        eventListData.getResult().get(i).setUser(localizeEventText(eventListData.getResult().get(i).getUser()));
                                    }
                                    // New events are appended to both lists and saved. An empty
                                    // page sets "No more data" and a delayed hide.
                                    // loadmoreFinish(0) ends a completed load, and 1 ends a
                                    // detached or failed one.
                                    eventList.addAll(eventListData.getResult());
                                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().addAll(eventListData.getResult());
                                    CommonDataUtil.getInstance().saveMultiData();
                                    pullToRefreshLayout.setDelayHide(false);

                                } else {
                                    pullToRefreshLayout.setDelayHide(true);
                                    footerText.setText(StringUtils.s("No more data"));
                                }
                                listAdapter.notifyDataSetChanged();
                                pullToRefreshLayout.loadmoreFinish(0);
                            } else {
                                pullToRefreshLayout.setDelayHide(true);
                                pullToRefreshLayout.loadmoreFinish(1);
                            }

                        }

                        @Override
                        public void onFailure(Call<EventListData> call, Throwable t) {
                            if (isAdded()) {
                                pullToRefreshLayout.setDelayHide(true);
                                pullToRefreshLayout.loadmoreFinish(1);
                            }

                        }
                    });
        }
    };

    /**
     * Current countdown number, written by the countdown update listeners and read by the stop
     * listener in startArmAnimation.
     */
    int time = 1;
    /**
     * True while the section grid is showing. Commands and acks skip the optimistic list entry
     * while it is set.
     */
    boolean isInMainSection = false;

    /**
     * The first call ever stores now and shows the ad. After that, a rule of 0 never shows it
     * again. Otherwise it shows once at least rule seconds have passed and restarts the clock:
     * with a rule of 3600 and the last showing 5000 s ago it returns true. Only the first ad's
     * rule is read.
     */
    private boolean shouldShowAd(AdEntry adEntry) {
        if (!SharedPrefs.Exists("ad_show_time")) {
            SharedPrefs.Put("ad_show_time", System.currentTimeMillis());
            return true;
        }
        long lastShowAd = SharedPrefs.Lum("ad_show_time");
        long currentTime = System.currentTimeMillis();
        //当rule等于0时，同一时间只显示一次
        if (SharedPrefs.Exists("ad_show_time") && adEntry.getResult().get(0).getRule() == 0) {
            return false;
        }
        if ((currentTime - lastShowAd) / 1000 >= adEntry.getResult().get(0).getRule()) {
            SharedPrefs.Put("ad_show_time", currentTime);
            return true;
        }
        return false;
    }

    /**
     * When the server still reports an alarm, it rescales the time by 1,000,000, stores the status
     * in the static SOSFragment.sosStatus, closes device and widget views, and opens the SOS
     * fragment. Otherwise it hides the SOS layout; a failed call changes nothing.
     */
    private void checkSosStatus(String deviceId) {
        ServerApi.getApi().getSOSStatusCall(deviceId)
                .enqueue(new Callback<SosStatusEntry>() {
                    @Override
                    public void onResponse(Call<SosStatusEntry> call, Response<SosStatusEntry> response) {
                        SosStatusEntry sosStatusEntry = response.body();
                        if (sosStatusEntry == null) {
                            return;
                        }
                        if (sosStatusEntry.getResult().isSosalarm()) {
                            sosStatusEntry.getResult().setTime(sosStatusEntry.getResult().getTime() / 1000000);
                            sosStatusEntry.setCmd(sosStatusEntry.getResult().getSostype());
                            SOSFragment.sosStatus = sosStatusEntry;
                            EventBus.getDefault().post(new CloseAllDeviceEvent());
                            EventBus.getDefault().post(new CloseSmartWidgetEvent());
                            getDelegateActivity().addCommonFragment(SOSFragment.newInstance());
                        } else {
                            getMainActivity().showSOSLayout(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<SosStatusEntry> call, Throwable t) {

                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseAllDeviceEvent allDeviceEvent) {
        dismissDevicePopup();
    }

    /**
     * A permission-10 user in the grid is moved back to the list, with the flag, button and pref
     * reset and the events reloaded. Otherwise all sections are rebuilt. Removing an "add"
     * shortcut returns early, before the plugin reload and the empty-view update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPermissonUpdata userPermissonUpdata) {
        updateToolbarMoreVisibility();
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10 &&
                SharedPrefs.Bool("is_in_main_section")) {
            isInMainSection = false;
            updateMoreButton();
            SharedPrefs.Put("is_in_main_section", isInMainSection);
            ViewAnimator2.animate(mainFragmentPulllayout)
                    .slideLeftIn(AppUtil.getDeviceWidth(getDelegateActivity())).duration(200)
                    .andAnimate(mainSectionView)
                    .slideRightOut(AppUtil.getDeviceWidth(getDelegateActivity()))
                    .duration(200)
                    .onStop(new StopListener() {
                        @Override
                        public void onStop() {
                            mainSectionView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        }
                    })
                    .start();
            loadEventListFromServer();
            return;
        }
        sectionAdapter.removeAllSections();
        loadCommonFunctionSection();
        if (isInMainSection) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
                if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 30
                        ) {
                    for (int i = 0; i < commonFunctionItems.size(); i++) {
                        if (commonFunctionItems.get(i).getId().equals("add")) {
                            commonFunctionItems.remove(i);
                            sectionAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

            loadMainSectionPlugins();
        }

        updateEmptyView();
    }

    /**
     * Permission 10 hides the more button, so such users cannot open the section grid from the
     * toolbar.
     */
    private void updateToolbarMoreVisibility() {
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10) {
            toolbarMore.setVisibility(View.GONE);
        } else {
            toolbarMore.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebSocketEvent webSocketEvent) {
        dismissDevicePopup();

    }

    /**
     * An update for an event already listed replaces it at the same index. A new one goes to the
     * top of both lists. Then eventList is re-sorted, the adapter re-sorts, the cache is saved and
     * the rating counter sees the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListDataFixTime event) {
        boolean isExist = false;

        int index = 0;
        for (; index < eventList.size(); index++) {
            if (event.getEvent().getMessageid().equals(eventList.get(index).getMessageid())) {
                eventList.remove(index);
                isExist = true;
                break;
            }
        }

        if (isExist) {
            event.getEvent().setCmdname(event.getEvent().getCmdname());
            event.getEvent().setCmdType(localizeEventText(event.getEvent().getCmdname()));
            event.getEvent().setUser(localizeEventText(event.getEvent().getUser()));
            eventList.add(index, event.getEvent());
        } else {
            event.getEvent().setCmdname(event.getEvent().getCmdname());
            event.getEvent().setCmdType(localizeEventText(event.getEvent().getCmdname()));
            event.getEvent().setUser(localizeEventText(event.getEvent().getUser()));
            eventList.add(0, event.getEvent());
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().add(0, event.getEvent());
        }

        Collections.sort(eventList, new EventListComparator());
        listAdapter.sortByTime();
        CommonDataUtil.getInstance().saveMultiData();
        AppRatingUtil.refreshDisarmCount(this, event.getEvent(), disarmRequested);

    }


    /**
     * Same merge as the EventListDataFixTime handler, with a guard that drops a null event or
     * entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEventListEvent event) {
        if (event == null || event.getEntry() == null) {
            return;
        }
        boolean isExist = false;

        int index = 0;
        for (; index < eventList.size(); index++) {
            if (event.getEntry().getMessageid().equals(eventList.get(index).getMessageid())) {
                eventList.remove(index);
                isExist = true;
                break;
            }
        }

        if (isExist) {
            event.getEntry().setCmdname(event.getEntry().getCmdname());
            event.getEntry().setCmdType(localizeEventText(event.getEntry().getCmdname()));
            event.getEntry().setUser(localizeEventText(event.getEntry().getUser()));
            eventList.add(index, event.getEntry());
        } else {
            event.getEntry().setCmdname(event.getEntry().getCmdname());
            event.getEntry().setCmdType(localizeEventText(event.getEntry().getCmdname()));
            event.getEntry().setUser(localizeEventText(event.getEntry().getUser()));
            eventList.add(0, event.getEntry());
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().add(0, event.getEntry());
        }

        Collections.sort(eventList, new EventListComparator());
        listAdapter.sortByTime();
        CommonDataUtil.getInstance().saveMultiData();

        AppRatingUtil.refreshDisarmCount(this, event.getEntry(), disarmRequested);

    }

    /**
     * Stores the new SIM status in the cache and redraws the SIM tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSimStatueEvent event) {
        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSim(event.getSimStatus());
        refreshSimStatus();
    }


    /**
     * Applies a device reply. It first updates the matching list entry: failure removes it if
     * still pending, success marks it done. It then drops the task and counts the queued commands
     * still backed up. Knock-to-SOS and SOS replies are handled by type. Other successes go
     * through the handler chain, and any other failure redraws the toolbar from the cache once the
     * queue is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        //先判断任务是否在EventList,如果在EventList则更新result的状态
        //结束后再判断taskqueuebackup是否还有任务未执行
        if (event.getStatus() == 0) //失败
        {
            boolean isExist = false;
            for (int i = 0; i < eventList.size(); i++) {
                //处于等待时
                if (event.getMessageId().equals(eventList.get(i).getMessageid()) && eventList.get(i).getResult() == 2) {
                    // eventList.remove(i) returns the removed bean, and that same object is then
                    // removed from the shared list, so the two lists may differ in order here.
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().remove(eventList.remove(i));
                    isExist = true;
                    break;
                }
            }
            Collections.sort(eventList, new EventListComparator());
            listAdapter.notifyDataSetChanged();
            //如果成功删除了任务需要显示toast
            if (isExist) {
                showErrorToast();
            }
            CommonDataUtil.getInstance().saveMultiData();
        } else {
            for (int i = 0; i < eventList.size(); i++) {
                if (event.getMessageId().equals(eventList.get(i).getMessageid()) && eventList.get(i).getResult() != 1) {
                    eventList.get(i).setResult(1);
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i).setResult(1);
                    CommonDataUtil.getInstance().saveMultiData();
                    Collections.sort(eventList, new EventListComparator());
                    listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        TaskQueue.getInstance().removeTaskById(event.getMessageId());
        //检查队列是否还有待执行的任务
        int count = TaskQueue.getInstance().getQueueBackUpSize();
        // On success, a result of "1" after stripping quotes means enabled, so "\"1\"" becomes "1"
        // and posts true. On failure it posts the cached previous value, so listeners fall back to
        // it.
        if ("SET_KNOCK_OVER_TO_SOS".equals(event.getCmdType())) {
            boolean pre = CommonDataUtil.getInstance().getMultiDataEntry().getResult().isKnock_over_to_sos();
            if (event.getStatus() == 1) {
                if ("1".equals(event.getReslut().replace("\"", ""))) {
                    EventBus.getDefault().post(new KnockToSosChange(true));
                } else {
                    EventBus.getDefault().post(new KnockToSosChange(false));
                }
            } else {
                EventBus.getDefault().post(new KnockToSosChange(pre));
            }
        } else if ("TASK_SOS".equals(event.getCmdType()) || "TASK_INTIMIDATIONALARM_SOS".equals(event.getCmdType()) || "TASK_ANTIINTERFER_SOS".equals(event.getCmdType()) || "TASK_FC_SOS".equals(event.getCmdType())) {
            // For this alarm type only the message and time are taken from the reply before the
            // SOS screen opens and the alarm flag is saved.
            if ("TASK_ANTIINTERFER_SOS".equals(event.getCmdType())) {
                try {
                    JSONObject object = new JSONObject(event.getReslut());
                    SOSFragment.sosStatus = new SosStatusEntry();
                    SOSFragment.sosStatus.setResult(new SosStatusEntry.ResultBean());
                    SOSFragment.sosStatus.setCmd(event.getCmdType());
                    SOSFragment.sosStatus.getResult().setIntimidationmessage(JsonUtil.getString(object, "intimidationmessage"));
                    SOSFragment.sosStatus.getResult().setTime(JsonUtil.getLong(object, "time") / 1000000);
                    EventBus.getDefault().post(new CloseAllDeviceEvent());
                    EventBus.getDefault().post(new CloseSmartWidgetEvent());
                    getDelegateActivity().addCommonFragment(SOSFragment.newInstance());
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSosalarm(true);
                    CommonDataUtil.getInstance().saveMultiData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(event.getReslut());
                    SOSFragment.sosStatus = new SosStatusEntry();
                    SOSFragment.sosStatus.setResult(new SosStatusEntry.ResultBean());
                    SOSFragment.sosStatus.setCmd(event.getCmdType());
                    SOSFragment.sosStatus.getResult().setTime(JsonUtil.getLong(object, "time") / 1000000);
                    SOSFragment.sosStatus.getResult().setUid(JsonUtil.getString(object, "uid"));
                    SOSFragment.sosStatus.getResult().setPhoto(JsonUtil.getString(object, "photo"));
                    SOSFragment.sosStatus.getResult().setPluginid(JsonUtil.getString(object, "pluginid"));
                    SOSFragment.sosStatus.getResult().setPluginname(JsonUtil.getString(object, "pluginname"));
                    SOSFragment.sosStatus.getResult().setIsdevice(JsonUtil.getBoolean(object, "isdevice"));
                    SOSFragment.sosStatus.getResult().setIntimidationmessage(JsonUtil.getString(object, "intimidationmessage"));
                    SOSFragment.sosStatus.getResult().setCategory(JsonUtil.getString(object, "category"));
                    SOSFragment.sosStatus.getResult().setSubcategory(JsonUtil.getString(object, "subcategory"));
                    EventBus.getDefault().post(new CloseAllDeviceEvent());
                    EventBus.getDefault().post(new SOSevent());
                    EventBus.getDefault().post(new CloseSmartWidgetEvent());
                    getDelegateActivity().addCommonFragment(SOSFragment.newInstance());
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSosalarm(true);
                    CommonDataUtil.getInstance().saveMultiData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This alarm type also switches the toolbar to disarm and clears the saved alarm
                // flag after the SOS screen has opened.
                if ("TASK_INTIMIDATIONALARM_SOS".equals(event.getCmdType())) {
                    selectDisarmStatus();
                    if (deviceStatusFragment.isAdded()) {
                        deviceStatusFragment.setCircleColor(R.color.colorDeviceColor);
                    }
                    //胁迫sos结束后清除sos状态
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSosalarm(false);
                    CommonDataUtil.getInstance().saveMultiData();
                }
            }
        } else if (event.getStatus() == 1) {
            // The first handler that claims the command type returns true and ends dispatch.
            // isUnhandledEvent returns false, so unclaimed types reach handlePluginEvent.
            if (handleArmResult(event, count)) return;
            if (handleDisarmEvent(event, count)) return;
            if (handleHomeArmResult(event, count)) return;
            if (handlePowerEvent(event)) return;
            if (handleHomeArmSetEvent(event)) return;
            if (handleSosTextSetEvent(event)) return;
            if (handleEntryDelaySetEvent(event)) return;
            if (handleExitDelaySetEvent(event)) return;
            if (handleSystemUpdateEvent(event)) return;
            if (handleAuthUpdateEvent(event)) return;
            if (handlePasswordEvent(event)) return;
            if (handleLowBatteryEvent(event)) return;
            if (handleDeviceTextEvent(event)) return;
            if (handleLowerPowerEvent(event)) return;
            if (handleResetDeviceEvent(event)) return;
            if (handlePluginStatusEvent(event)) return;
            if (handleDeviceNameEvent(event)) return;
            if (handleDoorbellEvent(event)) return;
            if (isUnhandledEvent(event)) return;

            handlePluginEvent(event);


        } else {
            if (count == 0) {
                refreshArmState();
            }
        }
    }

    /**
     * Claims every TASK_ARM, including one whose reply is not valid JSON. When the reply lists
     * plugins and is forced, the pending entry is dropped; the ready-to-arm dialog opens if this
     * is the latest local command, otherwise MainRebackLastStatus restores the toolbar. When
     * plugins are listed but not forced, the plugin id and name are kept, the arm is applied and
     * the dialog opens.
     */
    private boolean handleArmResult(DeviceResultEvent event, int count) {
        if ("TASK_ARM".equals(event.getCmdType())) {
            Gson gson = new Gson();
            try {
                JSONObject object = new JSONObject(event.getReslut());
                if (!TextUtils.isEmpty(JsonUtil.getString(object, "plugins"))) {
                    UnCloseDoorEntry.ResultBean unCloseDoorEntry = gson.fromJson(event.getReslut(), UnCloseDoorEntry.ResultBean.class);
                    if (unCloseDoorEntry.getPlugins().size() > 0) {
                        if (unCloseDoorEntry.isForce()) {
                            for (int i = 0; i < eventList.size(); i++) {
                                if (event.getMessageId().equals(eventList.get(i).getMessageid())) {
                                    eventList.remove(i);
                                    break;
                                }
                            }
                            Collections.sort(eventList, new EventListComparator());
                            listAdapter.sortByTime();
                            CommonDataUtil.getInstance().saveMultiData();
                            if (lastMessageId.equals(event.getMessageId())) {
                                showReadyToArmDialog("TASK_ARM", unCloseDoorEntry);
                            } else {
                                EventBus.getDefault().post(new MainRebackLastStatus());
                            }
                            return true;
                        }

                        if (!TextUtils.isEmpty(JsonUtil.getString(object, "pluginid"))) {
                            getMainActivity().pluginId = JsonUtil.getString(object, "pluginid");
                        }
                        if (!TextUtils.isEmpty(JsonUtil.getString(object, "pluginname"))) {
                            getMainActivity().pluginName = JsonUtil.getString(object, "pluginname");
                        }
                        handleArmEvent(event, count);
                        getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                        showReadyToArmDialog("TASK_ARM", unCloseDoorEntry);
                    } else {
                        handleArmEvent(event, count);
                        getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                    }
                } else {
                    handleArmEvent(event, count);
                    getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    /**
     * Applies an arm only if its gmtime is not older than lastArmTime; equal times pass. The
     * toolbar turns to arm with a double beep only when no queued commands remain. The cached
     * state is set to 0 whenever the time check passes.
     */
    private boolean handleArmEvent(DeviceResultEvent event, int count) {
        if ("TASK_ARM".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                long newTime = JsonUtil.getLong(object, "gmtime");
                logInfo(" arm:" + newTime);
                if (newTime >= lastArmTime) {
                    lastArmTime = newTime;
                    if (count == 0) {
                        selectArmStatus(true);
                        if (deviceStatusFragment.isAdded()) {
                            deviceStatusFragment.setCircleColor(R.color.colorDeviceColor2);
                        }
                    }
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(0);
                } else {
                    logInfo("ignore arm");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return true;
        }
        return false;
    }

    /**
     * Only when the gmtime check passes: it posts an ack, redraws and clears the alarm flag when
     * no commands remain, hides the SOS layout, posts RemoveSosFinish, beeps three times (loop 2)
     * and stores state 2.
     */
    private boolean handleDisarmEvent(DeviceResultEvent event, int count) {
        if ("TASK_DISARM".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                long newTime = JsonUtil.getLong(object, "gmtime");
                logInfo("dis arm:" + newTime);
                if (newTime >= lastArmTime) {
                    lastArmTime = newTime;
                    DeviceCmdAckEvent cmdAckEvent = new DeviceCmdAckEvent(event.getCmdType(), event.getStatus(), event.getMessageId());
                    EventBus.getDefault().post(cmdAckEvent);
                    if (count == 0) {
                        selectDisarmStatus();
                        if (deviceStatusFragment.isAdded()) {
                            deviceStatusFragment.setCircleColor(R.color.colorDeviceColor);
                        }
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSosalarm(false);
                        CommonDataUtil.getInstance().saveMultiData();
                    }
                    getMainActivity().showSOSLayout(false);
                    EventBus.getDefault().post(new RemoveSosFinish(event.getMessageId()));
                    id = soundPool.play(1, 1, 1, 0, 2, 1);
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(2);
                    getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                } else {
                    logInfo("ignore arm");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return true;
        }
        return false;
    }

    /**
     * Same flow as handleArmResult, with TASK_HOMEARM passed to the ready-to-arm dialog.
     */
    private boolean handleHomeArmResult(DeviceResultEvent event, int count) {
        if ("TASK_HOMEARM".equals(event.getCmdType())) {

            try {
                JSONObject object = new JSONObject(event.getReslut());
                if (!TextUtils.isEmpty(JsonUtil.getString(object, "plugins"))) {
                    UnCloseDoorEntry.ResultBean unCloseDoorEntry = new Gson().fromJson(event.getReslut(), UnCloseDoorEntry.ResultBean.class);
                    if (unCloseDoorEntry.getPlugins().size() > 0) {
                        if (unCloseDoorEntry.isForce()) {
                            for (int i = 0; i < eventList.size(); i++) {
                                if (event.getMessageId().equals(eventList.get(i).getMessageid())) {
                                    eventList.remove(i);
                                    break;
                                }
                            }
                            Collections.sort(eventList, new EventListComparator());
                            listAdapter.sortByTime();
                            CommonDataUtil.getInstance().saveMultiData();
                            if (lastMessageId.equals(event.getMessageId())) {
                                showReadyToArmDialog("TASK_HOMEARM", unCloseDoorEntry);
                            } else {
                                EventBus.getDefault().post(new MainRebackLastStatus());

                            }
                            return true;
                        }
                        if (!TextUtils.isEmpty(JsonUtil.getString(object, "pluginid"))) {
                            getMainActivity().pluginId = JsonUtil.getString(object, "pluginid");
                        }
                        if (!TextUtils.isEmpty(JsonUtil.getString(object, "pluginname"))) {
                            getMainActivity().pluginName = JsonUtil.getString(object, "pluginname");
                        }
                        handleHomeArmEvent(event, count);
                        getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                        showReadyToArmDialog("TASK_HOMEARM", unCloseDoorEntry);
                    } else {
                        handleHomeArmEvent(event, count);
                        getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                    }
                } else {
                    handleHomeArmEvent(event, count);
                    getMainActivity().lastArmState = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getArmstate();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return true;
        }
        return false;
    }

    /**
     * When the gmtime check passes, it posts an ack, redraws home-arm when no commands remain,
     * beeps once (loop 0) and stores state 1.
     */
    private boolean handleHomeArmEvent(DeviceResultEvent event, int count) {
        if ("TASK_HOMEARM".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                long newTime = JsonUtil.getLong(object, "gmtime");
                logInfo("home arm:" + newTime);
                if (newTime >= lastArmTime) {
                    lastArmTime = newTime;
                    DeviceCmdAckEvent cmdAckEvent = new DeviceCmdAckEvent(event.getCmdType(), event.getStatus(), event.getMessageId());
                    EventBus.getDefault().post(cmdAckEvent);
                    if (count == 0) {
                        selectHomeArmStatus();
                        if (deviceStatusFragment.isAdded()) {
                            deviceStatusFragment.setCircleColor(R.color.colorDeviceColor3);
                        }
                    }
                    id = soundPool.play(1, 1, 1, 0, 0, 1);
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(1);
                } else {
                    logInfo("ignore arm");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return true;
        }
        return false;
    }

    /**
     * Stores the charge flag, shows the device's message in a dialog that cannot be cancelled, and
     * refreshes the power tiles if the status view is attached.
     */
    private boolean handlePowerEvent(DeviceResultEvent event) {
        if ("UP_POWER".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                boolean ischarge = JsonUtil.getBoolean(object, "ischarge");
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().setIscharge(ischarge);
                String message = JsonUtil.getString(object, "message");
                RoundAlertDialog.createBuilder(getDelegateActivity())
                        .setAutoDissmiss(true)
                        .setCanCancel(false)
                        .setRound1(false)
                        .setOk(getResources().getString(R.string.send_email_confirm_text))
                        .setContent(message).preBuilder().show();
                if (deviceStatusFragment.isAdded()) {
                    refreshPowerStatus();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private boolean handleHomeArmSetEvent(DeviceResultEvent event) {
        if ("SET_HOMEARM".equals(event.getCmdType())) {
            // The home-arm-set flag is saved only when the home-arm editor is not open.
            if (!getDelegateActivity().isCommonFragmentExist(DefineHomeArmFragment.class.getName())) {
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().setHashomearmset(true);
                CommonDataUtil.getInstance().saveMultiData();
            }
            return true;
        }
        return false;
    }

    private boolean handleSosTextSetEvent(DeviceResultEvent event) {
        if ("SET_SOSTEXT".equals(event.getCmdType())) {
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setHassostextset(true);
            CommonDataUtil.getInstance().saveMultiData();
            return true;
        }
        return false;
    }

    /**
     * The reply is the delay as plain integer text, so "30" stores 30.
     */
    private boolean handleEntryDelaySetEvent(DeviceResultEvent event) {
        if ("SET_ENTRYDELAY".equals(event.getCmdType())) {
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().setEntrydelay(Integer.parseInt(event.getReslut()));
            CommonDataUtil.getInstance().saveMultiData();
            return true;
        }
        return false;
    }

    private boolean handleExitDelaySetEvent(DeviceResultEvent event) {
        if ("SET_EXITDELAY".equals(event.getCmdType())) {
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().setExitdelay(Integer.parseInt(event.getReslut()));
            CommonDataUtil.getInstance().saveMultiData();
            return true;
        }
        return false;
    }

    private boolean handleSystemUpdateEvent(DeviceResultEvent event) {
        if ("UPDATEING_SYSTEM".equals(event.getCmdType())) {
            getDelegateActivity().addCommonFragment(BleOfflineFragment.newInstance(true));
            return true;
        }
        return false;
    }

    /**
     * Acts only when the change concerns this user. Removal (-1) by someone else deletes the
     * device locally and then shows the welcome screen or switches to the first remaining device.
     * Any other change made by someone else stores the new permission, posts UserPermissonUpdata,
     * returns home and shows the message. Changes this user made are ignored.
     */
    private boolean handleAuthUpdateEvent(DeviceResultEvent event) {
        if ("UPDATE_AUTH".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                if (JsonUtil.getString(object, "uid").equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                    int newPermission = JsonUtil.getInt(object, "newpermission");
                    String message = JsonUtil.getString(object, "message");
                    if (newPermission == -1 && !JsonUtil.getString(object, "operator").equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                        String removeDeviceId = CommonDataUtil.getInstance().getCurrentDeviceId();
                        CommonDataUtil.getInstance().deleteDeviceById(removeDeviceId);
                        CommonDataUtil.getInstance().saveUser();
                        if (CommonDataUtil.getInstance().getUser().getResult().getDevice() == null || CommonDataUtil.getInstance().getUser().getResult().getDevice().size() == 0) {
                            getDelegateActivity().removeAllCommonFragment();
                            getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
                            getMainActivity().showSOSLayout(false);
                            getMainActivity().toCloseWs();
                        } else {
                            getDelegateActivity().removeAllCommonFragment();
                            SharedPrefs.Put("current_device", 0);
                            getMainActivity().toChangeDeviceById(CommonDataUtil.getInstance().getCurrentDeviceId());
                        }
                    } else {
                        if (!JsonUtil.getString(object, "operator").equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setPermission(JsonUtil.getInt(object, "newpermission"));
                            CommonDataUtil.getInstance().saveMultiData();
                            EventBus.getDefault().post(new UserPermissonUpdata());
                            getMainActivity().smoothToHome();
                            getDelegateActivity().removeAllCommonFragment();
                            RoundAlertDialog.createBuilder(getDelegateActivity())
                                    .setAutoDissmiss(true)
                                    .setRound1(false)
                                    .setOk(getResources().getString(R.string.send_email_confirm_text))
                                    .setContent(message)
                                    .setOKListener(new RoundAlertDialog.RoundAlertListener() {
                                        @Override
                                        public void onOkClick() {
                                        }
                                    }).preBuilder().show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the message only when another user changed the device password.
     */
    private boolean handlePasswordEvent(DeviceResultEvent event) {
        if ("SET_PASSWORD".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                String uid = JsonUtil.getString(object, "userid");
                String message = JsonUtil.getString(object, "message");
                if (!uid.equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                    RoundAlertDialog.createBuilder(getDelegateActivity())
                            .setAutoDissmiss(true)
                            .setRound1(false)
                            .setOk(getResources().getString(R.string.send_email_confirm_text))
                            .setContent(message)
                            .setOKListener(new RoundAlertDialog.RoundAlertListener() {
                                @Override
                                public void onOkClick() {
                                }
                            }).preBuilder().show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private boolean handleLowBatteryEvent(DeviceResultEvent event) {
        if ("LOW_BATTERY".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                String message = JsonUtil.getString(object, "message");
                RoundAlertDialog.createBuilder(getDelegateActivity())
                        .setAutoDissmiss(true)
                        .setRound1(false)
                        .setOk(getResources().getString(R.string.has_know))
                        .setContent(message).preBuilder().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the flag in memory only, with no saveMultiData call, so toArm stops redirecting to
     * SetSOSEvent.
     */
    private boolean handleDeviceTextEvent(DeviceResultEvent event) {
        if ("SET_DEVICE_TEXT".equals(event.getCmdType())
                || "SET_DEVICE_TEXT_NEW".equals(event.getCmdType())) {
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setHasdevicetextset(true);
            return true;

        }
        return false;
    }

    private boolean handleLowerPowerEvent(DeviceResultEvent event) {
        if ("EVENT_LOWERPOWER".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                String message = JsonUtil.getString(object, "message");
                RoundAlertDialog.createBuilder(getDelegateActivity())
                        .setAutoDissmiss(true)
                        .setRound1(false)
                        .setOk(getResources().getString(R.string.has_know))
                        .setContent(message).preBuilder().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private boolean handlePluginStatusEvent(DeviceResultEvent event) {
        if ("PLUGIN_OFFLINE".equals(event.getCmdType()) || "PLUGIN_ONLINE".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                String message = JsonUtil.getString(object, "message");
                RoundAlertDialog.createBuilder(getDelegateActivity())
                        .setAutoDissmiss(true)
                        .setRound1(false)
                        .setOk(getResources().getString(R.string.has_know))
                        .setContent(message).preBuilder().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * The dialog is skipped when the reply carries ResetPasswordFragment's message id, which marks
     * the reset as started on this device. In every case the current device is deleted by index;
     * the app then shows the welcome screen or closes the socket and switches to device 0.
     */
    private boolean handleResetDeviceEvent(DeviceResultEvent event) {
        if ("RESET_DEVICE".equals(event.getCmdType())) {
            try {
                if (!event.getMessageId().equals(ResetPasswordFragment.messageId)) {
                    JSONObject object = new JSONObject(event.getReslut());
                    String message = JsonUtil.getString(object, "message");
                    RoundAlertDialog.createBuilder(getDelegateActivity())
                            .setAutoDissmiss(true)
                            .setCanCancel(false)
                            .setRound1(false)
                            .setOk(getResources().getString(R.string.send_email_confirm_text))
                            .setContent(message).preBuilder().show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonDataUtil.getInstance().deleteDeviceByIndex(SharedPrefs.Num("current_device"));
            CommonDataUtil.getInstance().saveUser();
            getMainActivity().smoothToHome();
            if (CommonDataUtil.getInstance().getUser().getResult().getDevice() == null || CommonDataUtil.getInstance().getUser().getResult().getDevice().size() == 0) {
                getDelegateActivity().removeAllCommonFragment();
                getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
                getMainActivity().showSOSLayout(false);
                getMainActivity().toCloseWs();
            } else {
                getDelegateActivity().removeAllCommonFragment();
                getMainActivity().toCloseWs();
                getMainActivity().toChangeDevice(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Renames the device in the cached user and rebuilds the switcher, which also updates the bar
     * title.
     */
    private boolean handleDeviceNameEvent(DeviceResultEvent event) {
        if ("SET_DEVICE_NAME".equals(event.getCmdType())) {
            try {
                JSONObject object = new JSONObject(event.getReslut());
                String deviceid = JsonUtil.getString(object, "deviceid");
                String name = JsonUtil.getString(object, "name");
                CommonDataUtil.getInstance().changeDeviceNameById(deviceid, name);
                CommonDataUtil.getInstance().saveUser();
                createMainDeviceList();
            } catch (JSONException e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Only permission 30 sees the doorbell dialog. The image path from "img" is turned into a
     * download URL by ResponseDecoder before it is shown, and the stored doorbell image URL is
     * then cleared.
     */
    private boolean handleDoorbellEvent(DeviceResultEvent event) {
        if ("DOORBELL_CAPTURE".equals(event.getCmdType())) {
            try {
                if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
                    JSONObject object = new JSONObject(event.getReslut());
                    String photoUrl = ResponseDecoder.privateDownloadUrlWithDeadline("https://s.doorbell.example/" + JsonUtil.getString(object, "img"));

                    getMainActivity().toShowDoorBellDialog(JsonUtil.getString(object, "message"), photoUrl);
                    getMainActivity().setDoorBellImageUrl("");
                }
            } catch (JSONException e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Handles smart-plug enable ("1" means on), add (category 3 only), delete and rename. An
     * unmatched type only updates the empty view. Its return value is not read by the caller.
     */
    private boolean handlePluginEvent(DeviceResultEvent event) {
        try {
            JSONObject object = new JSONObject(event.getReslut());
            if ("SET_SMART_PLUG_ENABLE".equals(event.getCmdType())) {
                for (int i = 0; i < smartPlugItems.size(); i++) {
                    if (smartPlugItems.get(i).getId().equals(JsonUtil.getString(object, "pluginid"))) {
                        if ("1".equals(JsonUtil.getString(object, "plugin_item_smart_plug_enable"))) {
                            smartPlugItems.get(i).setType(TuyaItem.SMARTPLUGIN_ON);
                        } else {
                            smartPlugItems.get(i).setType(TuyaItem.SMARTPLUGIN_OFF);
                        }
                        sectionAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                return true;
            }

            if (JsonUtil.getInt(object, "category") == 3 && "ADD_PLUGIN".equals(event.getCmdType())) {
                //新增插座
                addSmartPlug(JsonUtil.getString(object, "pluginid"), JsonUtil.getString(object, "pluginname"));
                return true;
            }
            if ("DELETE_PLUGIN".equals(event.getCmdType())) {
                removeSmartPlug(JsonUtil.getString(object, "pluginid"));
                return true;
            }
            if ("SET_PLUGINDATA".equals(event.getCmdType())) {
                renameSmartPlug(JsonUtil.getString(object, "pluginid"), JsonUtil.getString(object, "plugin_item_name"));
                return true;
            }
            updateEmptyView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The plug is added to the cached data before the pinned check, so a pinned plug is still
     * stored. A new item goes to the top. When the official section is missing, the Tuya plug and
     * light sections are re-added after it so the sections read official, Tuya plugs, Tuya lights.
     */
    private void addSmartPlug(String id, String name) {
        TuyaItem item = new TuyaItem(id, name, TuyaItem.SMARTPLUGIN_OFF);
        CommonDataUtil.getInstance().getMultiDataEntry().getResult().addSmartPlugdata(id, name, false, System.currentTimeMillis());

        if (isInMainSection(item)) {
            return;
        }

        smartPlugItems.add(0, item);
        if (sectionAdapter.getSection(getResources().getString(R.string.offical_smart_plugin)) == null) {
            sectionAdapter.removeSection(getResources().getString(R.string.tuya_smart_plugin));
            sectionAdapter.removeSection(getResources().getString(R.string.tuya_color_light));
            if (smartPlugItems.size() > 0) {
                MainSectionAdapter2 smartPlug = new MainSectionAdapter2(getMainActivity(),
                        getResources().getString(R.string.offical_smart_plugin), smartPlugItems);
                sectionAdapter.addSection(getResources().getString(R.string.offical_smart_plugin), smartPlug);
            }
            if (tuyaPlugItems.size() > 0) {
                MainSectionAdapter2 tuyaPlugAdapter2 = new MainSectionAdapter2(getMainActivity(),
                        getResources().getString(R.string.tuya_smart_plugin), tuyaPlugItems);
                sectionAdapter.addSection(getResources().getString(R.string.tuya_smart_plugin), tuyaPlugAdapter2);
            }
            if (tuyaLightItems.size() > 0) {
                MainSectionAdapter2 tuyaLightAdapter = new MainSectionAdapter2(getMainActivity(),
                        getResources().getString(R.string.tuya_color_light), tuyaLightItems);
                sectionAdapter.addSection(getResources().getString(R.string.tuya_color_light), tuyaLightAdapter);
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Renames the first matching plug both in the grid items and in the cached data.
     */
    private void renameSmartPlug(String id, String name) {
        for (int i = 0; i < smartPlugItems.size(); i++) {
            if (smartPlugItems.get(i).getId().equals(id)) {
                smartPlugItems.get(i).setName(name);
                break;
            }
        }
        for (int i = 0; i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().size(); i++) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().get(i).getId().equals(id)) {
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().get(i).setName(name);
                break;
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the plug from the grid and the cache, and drops the section once it is empty. The
     * pinned id is cleared only when the plug was found in the cache.
     */
    private void removeSmartPlug(String id) {
        for (int i = 0; i < smartPlugItems.size(); i++) {
            if (smartPlugItems.get(i).getId().equals(id)) {
                smartPlugItems.remove(i);
                break;
            }
        }
        if (smartPlugItems.size() <= 0) {
            sectionAdapter.removeSection(getResources().getString(R.string.offical_smart_plugin));
        }

        for (int i = 0; i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().size(); i++) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().get(i).getId().equals(id)) {
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().remove(i);
                removeMainSectionId(id);
                break;
            }
        }
        sectionAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Removes the first matching pinned id and rewrites the per-device pref, so it does not
     * reappear on the next loadMainSectionIds.
     */
    private void removeMainSectionId(String id) {
        try {
            for (int i = 0; i < mainSectionIds.length(); i++) {
                if (id.equals(mainSectionIds.getString(i))) {
                    mainSectionIds = JsonUtil.removeStringArray(i, mainSectionIds);
                    SharedPrefs.Put("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId(), mainSectionIds.toString());
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeletePlugin deletePlugin) {
        removeMainSectionId(deletePlugin.getId());
    }

    /**
     * Acts on a command ack according to how many commands are still backed up. With none left, an
     * arm ack with an exit delay starts the countdown, and the state becomes 0. With one left that
     * matches the ack and is an arm, it counts down and marks the task acked. With one different
     * queued arm left, that arm is dropped and the state follows the ack. With more left, stale
     * arms are dropped and the toolbar follows the newest queued command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(DeviceCmdAckEvent ackEvent) {

        logInfo("开始倒数" + System.currentTimeMillis());

        if (TaskQueue.getInstance().getQueueBackUpSize() == 0) {
            logInfo("锚1:" + System.currentTimeMillis());
            if (ackEvent.getCmdType().equals("TASK_ARM")) {
                logInfo("锚2:" + System.currentTimeMillis());
                if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay() > 0) {
                    logInfo("锚3:" + System.currentTimeMillis());
                    resetToolbarStatus(false, false);
                    if (deviceStatusFragment.isAdded()) {
                        deviceStatusFragment.setCircleColor(R.color.colorDeviceColor2);
                    }
                    logInfo("锚4:" + System.currentTimeMillis());
                    startArmAnimationWithCallback(true, new StopListener() {
                        @Override
                        public void onStop() {
                            logInfo("锚5:" + System.currentTimeMillis());
                            // The event entry is marked done only when the countdown ends, so it
                            // shows as pending for the whole exit delay.
                            for (int i = 0; i < eventList.size(); i++) {
                                if (ackEvent.getMessageId().equals(eventList.get(i).getMessageid())
                                        && eventList.get(i).getResult() != 1) {
                                    eventList.get(i).setResult(1);
                                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i).setResult(1);
                                    CommonDataUtil.getInstance().saveMultiData();
                                    listAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            finishArmCountdown(false);

                        }
                    });


                } else {
                    if (deviceStatusFragment.isAdded()) {
                        deviceStatusFragment.setCircleColor(R.color.colorDeviceColor2);
                    }
                }

                CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(0);
            }
        } else if (TaskQueue.getInstance().getQueueBackUpSize() == 1) {
            logInfo("锚8:" + System.currentTimeMillis());
            if (TaskQueue.getInstance().getQueueBackUp().get(0).taskId.equals(ackEvent.getMessageId())) {
                logInfo("锚9:" + System.currentTimeMillis());
                if (ackEvent.getCmdType().equals("TASK_ARM")) {
                    //只有上一条arm时候才需要做退出动画
                    if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay() > 0) {
                        logInfo("锚10:" + System.currentTimeMillis());
                        resetToolbarStatus(false, false);
                        startArmAnimationWithCallback(true, new StopListener() {
                            @Override
                            public void onStop() {
                                for (int i = 0; i < eventList.size(); i++) {
                                    if (ackEvent.getMessageId().equals(eventList.get(i).getMessageid())
                                            && eventList.get(i).getResult() != 1) {
                                        eventList.get(i).setResult(1);
                                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i).setResult(1);
                                        CommonDataUtil.getInstance().saveMultiData();
                                        listAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                finishArmCountdown(false);
                            }
                        });
                    } else {
                        resetToolbarStatus(false, false);
                    }
                    listAdapter.notifyDataSetChanged();
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(0);
                    TaskQueue.getInstance().setAckTaskById(ackEvent.getMessageId());
                }

            } else {
                // A queued arm that is not the acknowledged command is superseded: its list entry
                // and task are dropped. Once the queue is empty the cached state follows the acked
                // command: arm 0, disarm 2, home-arm 1.
                if (TaskQueue.getInstance().getQueueBackUp().get(0).type.equals("TASK_ARM")) {

                    for (int i = 0; i < eventList.size(); i++) {
                        if (TaskQueue.getInstance().getQueueBackUp().get(0).taskId.equals(eventList.get(i).getMessageid())) {
                            eventList.remove(i);
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().remove(i);
                            break;
                        }
                    }
                    TaskQueue.getInstance().removeTaskByIndex(0);
                    if (TaskQueue.getInstance().getQueueBackUpSize() == 0) {
                        if ("TASK_ARM".equals(ackEvent.getCmdType())) {
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(0);
                        } else if ("TASK_DISARM".equals(ackEvent.getCmdType())) {
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(2);
                        } else if ("TASK_HOMEARM".equals(ackEvent.getCmdType())) {
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(1);
                        }
                        if (ackEvent.getCmdType().equals("TASK_ARM")) {
                            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay() > 0) {
                                resetToolbarStatus(false, false);
                                startArmAnimationWithCallback(true, new StopListener() {
                                    @Override
                                    public void onStop() {
                                        for (int i = 0; i < eventList.size(); i++) {
                                            if (ackEvent.getMessageId().equals(eventList.get(i).getMessageid())
                                                    && eventList.get(i).getResult() != 1) {
                                                eventList.get(i).setResult(1);
                                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i).setResult(1);
                                                CommonDataUtil.getInstance().saveMultiData();
                                                listAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        finishArmCountdown(false);
                                    }
                                });
                            } else {
                                resetToolbarStatus(false, false);
                            }
                            listAdapter.notifyDataSetChanged();
                            return;
                        }
                        listAdapter.notifyDataSetChanged();
                        refreshArmState();
                    }

                }
            }
        } else {
            // A disarm or home-arm ack cancels every queued arm along with its list entry. The
            // toolbar then follows the cache if nothing is queued, or shows loading for the newest
            // queued command.
            if (ackEvent.getCmdType().equals("TASK_DISARM") || ackEvent.getCmdType().equals("TASK_HOMEARM")) {
                boolean hasClear = false;
                for (int i = 0; i < TaskQueue.getInstance().getQueueBackUpSize(); i++) {
                    if (TaskQueue.getInstance().getQueueBackUp().get(i).type.equals("TASK_ARM")) {
                        for (int j = 0; j < eventList.size(); j++) {
                            if (TaskQueue.getInstance().getQueueBackUp().get(i).taskId.equals(eventList.get(j).getMessageid())) {
                                eventList.remove(j);
                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().remove(j);
                                hasClear = true;
                                break;
                            }
                        }
                        TaskQueue.getInstance().removeTaskByIndex(i);
                    }
                }

                if (hasClear) {
                    listAdapter.notifyDataSetChanged();
                }
                if (TaskQueue.getInstance().getQueueBackUpSize() == 0) {
                    refreshArmState();
                } else {
                    if (TaskQueue.getInstance().getQueueBackUp().get(TaskQueue.getInstance().getQueueBackUpSize() - 1).type == "TASK_DISARM") {
                        selectDisarmStatus();
                        showDisarmLoading();
                    } else {
                        selectHomeArmStatus();
                        showHomeArmLoading();
                    }
                }

            } else if (ackEvent.getCmdType().equals("TASK_ARM")) {
                // For an arm ack, every queued arm except the last one is dropped. The toolbar
                // then follows the last queued command when that is an arm.
                for (int i = 0; i < TaskQueue.getInstance().getQueueBackUpSize() - 1; i++) {
                    if (TaskQueue.getInstance().getQueueBackUp().get(i).type.equals("TASK_ARM")) {
                        for (int j = 0; j < eventList.size(); j++) {
                            if (TaskQueue.getInstance().getQueueBackUp().get(i).taskId.equals(eventList.get(j).getMessageid())) {
                                eventList.remove(j);
                                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().remove(j);
                                break;
                            }
                        }
                        TaskQueue.getInstance().removeTaskByIndex(i);
                    }
                }
                //通过最后一个正在执行的任务确定状态
                if (TaskQueue.getInstance().getQueueBackUp().getLast().type.equals("TASK_ARM")) {
                    if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay() > 0) {
                        logInfo("锚101:" + System.currentTimeMillis());
                        resetToolbarStatus(false, false);
                        startArmAnimationWithCallback(true, new StopListener() {
                            @Override
                            public void onStop() {
                                for (int i = 0; i < eventList.size(); i++) {
                                    if (ackEvent.getMessageId().equals(eventList.get(i).getMessageid())
                                            && eventList.get(i).getResult() != 1) {
                                        eventList.get(i).setResult(1);
                                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().get(i).setResult(1);
                                        CommonDataUtil.getInstance().saveMultiData();
                                        listAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                finishArmCountdown(false);
                            }
                        });
                    } else {
                        resetToolbarStatus(false, false);
                    }
                    listAdapter.notifyDataSetChanged();
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().setArmstate(0);
                    TaskQueue.getInstance().setAckTaskById(ackEvent.getMessageId());
                }
            }
        }
    }

    /**
     * Ignored when no "user_key" pref exists. It removes every list entry whose message id timed
     * out from both lists; j-- re-checks the slot the removal shifted. It shows a toast when
     * anything was removed, saves, redraws the toolbar from the cache if the queue is empty, and
     * sets canCoap to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListTimeOutCheck eventListTimeOutCheck) {
        if (!SharedPrefs.Exists("user_key")) {
            return;
        }
        boolean hasClear = false;
        for (int i = 0; i < eventListTimeOutCheck.getMessageIdList().size(); i++) {
            for (int j = 0; j < eventList.size(); j++) {
                if (eventListTimeOutCheck.getMessageIdList().get(i).equals(eventList.get(j).getMessageid())) {
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getEventlist().remove(eventList.remove(j));
                    j--;
                    hasClear = true;
                }
            }
        }
        listAdapter.notifyDataSetChanged();
        if (hasClear) {
            showErrorToast();
        }
        CommonDataUtil.getInstance().saveMultiData();
        if (TaskQueue.getInstance().getQueueBackUpSize() == 0) {
            refreshArmState();
        }
        Logger.d(TAG, "coap 超时啦");

        CommonDataUtil.getInstance().setCanCoap(false);
    }

    /**
     * A disarm request without a message id runs the full toolbar disarm. One with an id is only
     * queued with an optimistic entry. An arm request always goes through toArm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceCmdEvent deviceCmdEvent) {
        if ("TASK_DISARM".equals(deviceCmdEvent.getType())) {
            disarmRequested = true;
            if (TextUtils.isEmpty(deviceCmdEvent.getMessageid())) {
                toDisArm();
            } else {
                addActionTask(deviceCmdEvent.getMessageid(), deviceCmdEvent.getType());
            }

        } else if ("TASK_ARM".equals(deviceCmdEvent.getType())) {
            toArm();
        }
    }

    /**
     * After new ping data, refreshes the power and network tiles, but only while the status view
     * is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PingUpdataEvent pingUpdataEvent) {
        if (deviceStatusFragment.isAdded()) {
            refreshPowerStatus();
            refreshNetworkStatus();
        }
    }

    /**
     * Reapplies localized text to the toolbar, tabs and list, rewrites the widget strings and
     * redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent languageUpdataEvent) {
        updataUI();
        refreshEventList();
        updateWidgetStrings();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Broadcasts a widget update with status 2, then stores the localized strings the widgets read
     * from prefs.
     */
    private void updateWidgetStrings() {
        Intent updateIntent = new Intent("com.syvazo.widget.UPDATE_ALL");
        updateIntent.putExtra("widget_key_intent_status", 2);
        Context context = SyvaZoApplication.getAppContext();
        context.sendBroadcast(updateIntent);
        SharedPrefs.Put("widget_string_fail", StringUtils.s(context.getResources().getString(R.string.failed_try_again)));
        SharedPrefs.Put("widget_string_offline_device", StringUtils.s(context.getResources().getString(R.string.offline_hint)));
        SharedPrefs.Put("widget_string_arm", StringUtils.s(context.getResources().getString(R.string.toolbar_arm_text)));
        SharedPrefs.Put("widget_string_homearm", StringUtils.s(context.getResources().getString(R.string.toolbar_homearm_text)));
        SharedPrefs.Put("widget_string_disarm", StringUtils.s(context.getResources().getString(R.string.toolbar_disarm_text)));
        SharedPrefs.Put("widget_string_sos", StringUtils.s(context.getResources().getString(R.string.main_section_sos)));
    }

    /**
     * Sets the more button's text, then updateMoreButton replaces it with the label for the
     * current view.
     */
    private void updataUI() {
        toolbarArmStatus.setLocalText(getResources().getString(R.string.toolbar_arm_text));
        toolbarDisarmStatus.setLocalText(getResources().getString(R.string.toolbar_disarm_text));
        toolbarHomearmStatus.setLocalText(getResources().getString(R.string.toolbar_homearm_text));
        toolbarMore.setLocalText(getResources().getString(R.string.toolbar_more_text));
        updateMoreButton();
        tabTitles[0] = StringUtils.s("Status");
        tabTitles[1] = StringUtils.s("Ping");
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.notifyDataSetChanged();

        if (deviceManageText != null) {
            deviceManageText.setLocalText(getResources().getString(R.string.group_manage_device));
        }
    }

    @Subscribe
    public void onEventMainThread(UserUidChangeEvent event) {
        toUpdataUserBadge();
    }

    /**
     * A self-test ARM_TASK goes through toArm, so the same device-text check and optimistic entry
     * apply.
     */
    @Subscribe
    public void onEventMainThread(SelfTestEvent event) {
        if (event.getCode().equals(SelfTestEvent.ARM_TASK)) {
            toArm();
        }
    }


    /**
     * Tuya SDK callback once registerTuyaListener has registered this fragment. It reloads both
     * Tuya sections and posts TuyaListChange for other listeners.
     */
    @Override
    public void onDeviceChanged(TuyaListBean tuyaListBean) {
        logInfo("registerTuyaListChangedListener");
        toGetTuyaPlugin();
        EventBus.getDefault().post(new TuyaListChange());
        updateEmptyView();
    }

    /**
     * Reads the pinned ids for the current device. When there is no pref it starts empty, and when
     * the JSON is malformed the previous array is kept.
     */
    private void loadMainSectionIds() {
        try {
            if (SharedPrefs.Exists("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId())) {
                mainSectionIds = new JSONArray(SharedPrefs.Str("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId()));
            } else {
                mainSectionIds = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the pinned ids. An entry that cannot be read as a string is logged and
     * skipped.
     */
    private boolean isInMainSection(TuyaItem item) {
        for (int i = 0; i < mainSectionIds.length(); i++) {
            try {
                if (item.getId().equals(mainSectionIds.getString(i))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rebuilds the grid from cached data and the SDK's device list with no server call, after
     * reloading the pinned ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainSectionReload mainSectionReload) {
        loadMainSectionIds();
        loadCommonFunctionSection();
        refreshSmartPlugSection(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata());
        toGetTuyaPlugin();
        updateEmptyView();
    }

    /**
     * Restores the toolbar from the activity's lastArmState (1 home-arm, 0 arm, 2 disarm) and sets
     * the circle to colour 3. It then removes the entry for lastMessageId from the visible list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainRebackLastStatus mainRebackLastStatus) {
        //退回上一次的状态
        if (getMainActivity().lastArmState == 1) {
            selectHomeArmStatus();
        } else if (getMainActivity().lastArmState == 0) {
            selectArmStatus(false);
        } else if (getMainActivity().lastArmState == 2) {
            selectDisarmStatus();
        }
        if (deviceStatusFragment.isAdded()) {
            deviceStatusFragment.setCircleColor(R.color.colorDeviceColor3);
        }
        if (!TextUtils.isEmpty(lastMessageId)) {
            for (int i = 0; i < eventList.size(); i++) {
                if (lastMessageId.equals(eventList.get(i).getMessageid())) {
                    eventList.remove(i);
                    break;
                }
            }
            Collections.sort(eventList, new EventListComparator());
            listAdapter.sortByTime();
            CommonDataUtil.getInstance().saveMultiData();
        }
    }

    /**
     * Closes open device views first. Nothing opens while SOS is on top. An existing ready-to-arm
     * dialog is popped, so only the newest one remains.
     */
    private void showReadyToArmDialog(String armType, UnCloseDoorEntry.ResultBean unCloseDoorEntry) {
        EventBus.getDefault().post(new CloseAllDeviceEvent());
        if (!getDelegateActivity().isFragmentInTop("SOSFragment")) {
            if (getDelegateActivity().isFragmentInTop("ReadyToArmDialogFragment")) {
                getDelegateActivity().popCommonFragment(true);
            }
            getDelegateActivity().addCommonFragment(ReadyToArmDialogFragment.newInstance(armType, unCloseDoorEntry));
        }
    }

    /**
     * Same guard as showReadyToArmDialog. It opens the dialog only when the activity holds a
     * non-empty pending command type.
     */
    private void showReadyToArmIfNeeded() {
        EventBus.getDefault().post(new CloseAllDeviceEvent());
        if (!getDelegateActivity().isFragmentInTop("SOSFragment")) {
            if (getDelegateActivity().isFragmentInTop("ReadyToArmDialogFragment")) {
                getDelegateActivity().popCommonFragment(true);
            }
            if (!TextUtils.isEmpty(getMainActivity().cmdType)) {
                getDelegateActivity().addCommonFragment(ReadyToArmDialogFragment.newInstance(getMainActivity().cmdType));
            }
        }
    }

    /**
     * Reads the pref rather than isInMainSection, so callers must write the pref first. The empty
     * view shows only in the grid with no items.
     */
    private void updateEmptyView() {
        if (SharedPrefs.Bool("is_in_main_section")) {
            if (sectionAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per allowed BLE add, because the flag is cleared before any other work. Without a
     * user, the uid comes from "result" for either command; an empty uid stops here, otherwise it
     * auto-logs in with the stored BLE device id, that uid and a fixed string. With a user, it
     * sets the add flags and auto-logs in with the device id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleGetDeviceOnlineEvent bleGetDeviceOnlineEvent) {
        if (!CommonDataUtil.getInstance().isCanToAddBleDevice()) {
            return;
        }
        CommonDataUtil.getInstance().setCanToAddBleDevice(false);
        if (!CommonDataUtil.getInstance().checkHasUser()) {
            String bindDeviceUid = "";
            try {
                JSONObject jsonObject = new JSONObject(bleGetDeviceOnlineEvent.getJsonData());
                String cmd = JsonUtil.getString(jsonObject, "cmd");
                if (cmd.equals("BindDevice")) {
                    bindDeviceUid = JsonUtil.getString(jsonObject, "result");
                    Logger.d(BleController.TAG, "BLE_CMD_BIND_DEVICE，uid is " + bindDeviceUid);
                } else {
                    bindDeviceUid = JsonUtil.getString(jsonObject, "result");
                    Logger.d(BleController.TAG, "Online，uid is " + bindDeviceUid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(bindDeviceUid)) {
                return;
            }
            Logger.d("login", "LoginFailTest,网络，isNetworkAvailable:" + AppUtil.isNetworkAvailable(
                    getContext()));
            CommonDataUtil.getInstance().autoLogin(getMainActivity(), SharedPrefs.Str("ble_connected_device_id"), bindDeviceUid, "123456");
            CommonDataUtil.getInstance().setBleToAdd(true);
            CommonDataUtil.getInstance().setNeedToUserView(true);
        }

        else {
            CommonDataUtil.getInstance().setBleToAdd(true);
            if (getDelegateActivity().isCommonFragmentExist(AdvancedSettingFragment.class.getName())) {
                CommonDataUtil.getInstance().setBleToChange(true);
            } else {
                getMainActivity().smoothToHome();
                CommonDataUtil.getInstance().setNeedToUserView(false);
            }
            Logger.d("login", "LoginFailTest,网络，isNetworkAvailable:" + AppUtil.isNetworkAvailable(
                    getContext()));

            CommonDataUtil.getInstance().autoLogin(getMainActivity(), SharedPrefs.Str("ble_connected_device_id"));
        }
    }

    /**
     * Goes to settings, the user page or home according to the flags, then shows success. After
     * 4000 ms it clears all fragments and reopens advanced settings if the change flag is still
     * set then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowSuccessToastEvent showSuccessToastEvent) {
        Logger.d(TAG, "bletest ShowSuccessToastEvent");

        if (CommonDataUtil.getInstance().isBleToChange()) {
            getMainActivity().smoothToSetting();
        } else if (CommonDataUtil.getInstance().isNeedToUserView()) {
            getMainActivity().smoothToUser();
        } else {
            getMainActivity().smoothToHome();
        }
        CommonDataUtil.getInstance().setNeedToUserView(false);
        CommonDataUtil.getInstance().setBleToAdd(false);
        showMsgFragment("", true, getResources().getString(R.string.success), "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDelegateActivity().removeAllCommonFragment();
                if (CommonDataUtil.getInstance().isBleToChange()) {
                    getMainActivity().addCommonFragment(AdvancedSettingFragment.newInstance());
                }
            }
        }, 4000);
    }

    /**
     * Stores the device in cached data before the pinned check, so pinned devices are still kept.
     * Its type is copied from the latest known status, and it goes to the top. When the switch-bot
     * section is new, the light section is moved after it so lights stay last.
     */
    public void toDoCollectedSwitchBot(String id, String name) {
        TuyaItem item = new TuyaItem(id, name, TuyaItem.SWITCH_BOT_NO_STATUS);
        CommonDataUtil.getInstance().getMultiDataEntry().getResult().addSwitchbotdata(id, name, System.currentTimeMillis());
        if (isInMainSection(item)) {
            return;
        }
        for (int i = 0; i < switchBotStatusItems.size(); i++) {
            //添加最新状态
            if (switchBotStatusItems.get(i).getId().equals(id)) {
                item.setType(switchBotStatusItems.get(i).getType());
                break;
            }
        }
        switchBotItems.add(0, item);
        if (sectionAdapter.getSection(getResources().getString(R.string.switch_bot)) == null) {
            refreshSwitchBotSection();
            MainSectionAdapter2 tuyaLightAdapter;
            if (sectionAdapter.getSection(getResources().getString(R.string.tuya_color_light)) != null) {

                sectionAdapter.removeSection(getResources().getString(R.string.tuya_color_light));
                tuyaLightAdapter = new MainSectionAdapter2(getMainActivity(),
                        getResources().getString(R.string.tuya_color_light), tuyaLightItems);
                tuyaLightAdapter.setOnClickBtnColorChangeListener(new MainSectionAdapter2.ColorChangeListener() {
                    @Override
                    public void onClick(String id, String name) {
                        getDelegateActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(id, name));
                    }
                });
                sectionAdapter.addSection(getResources().getString(R.string.tuya_color_light), tuyaLightAdapter);
            }
        }
        CommonDataUtil.getInstance().setSwitchBotStatusList(switchBotStatusItems);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the item and its cached entry. The section is removed once empty, and the pinned id is
     * cleared only when a cached entry matched.
     */
    public void toDoDeleteSwitchBot(String id) {
        for (int i = 0; i < switchBotItems.size(); i++) {
            if (switchBotItems.get(i).getId().equals(id)) {
                switchBotItems.remove(i);
                break;
            }
        }
        if (switchBotItems.size() <= 0) {
            refreshSwitchBotSection();
        }
        for (int i = 0; i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().size(); i++) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().get(i).getId().equals(id)) {
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().remove(i);
                removeMainSectionId(id);
                break;
            }
        }
        sectionAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Renames the first match in both the grid items and the cached data.
     */
    public void toDoChangeSwitchBotName(String id, String name) {
        for (int i = 0; i < switchBotItems.size(); i++) {
            if (switchBotItems.get(i).getId().equals(id)) {
                switchBotItems.get(i).setName(name);
                break;
            }
        }
        for (int i = 0; i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().size(); i++) {
            if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().get(i).getId().equals(id)) {
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSwitchbotdata().get(i).setName(name);
                break;
            }
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * A one-button device is always SWITCH_BOT_ONE. A two-button device is TWO_ON or TWO_OFF
     * according to on. The type is applied to both the item and the status lists.
     */
    public void toDoChangeSwitchBotStatus(String id, boolean isOneBtn, boolean on) {
        int type;
        if (isOneBtn) {
            type = TuyaItem.SWITCH_BOT_ONE;
        } else if (on) {
            type = TuyaItem.SWITCH_BOT_TWO_ON;
        } else {
            type = TuyaItem.SWITCH_BOT_TWO_OFF;
        }
        for (int i = 0; i < switchBotItems.size(); i++) {
            if (switchBotItems.get(i).getId().equals(id)) {
                switchBotItems.get(i).setType(type);
                break;
            }
        }
        for (int i = 0; i < switchBotStatusItems.size(); i++) {
            if (switchBotStatusItems.get(i).getId().equals(id)) {
                switchBotStatusItems.get(i).setType(type);
                break;
            }
        }
        CommonDataUtil.getInstance().setSwitchBotStatusList(switchBotStatusItems);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the action and, on success, updates the item whose id equals the returned address:
     * "press" gives SWITCH_BOT_ONE, "on" gives TWO_ON and anything else TWO_OFF. A failure leaves
     * the item unchanged.
     */
    private MainSectionAdapter2.SwitchBotListener switchBotClickListener = new MainSectionAdapter2.SwitchBotListener() {
        @Override
        public void onClick(String id, String action) {
            switchBotManager.controlSwitchBot(id, action, new SwitchBotController.ConnectCallback() {
                @Override
                public void onSuccess(String address) {
                    for (int i = 0; i < switchBotItems.size(); i++) {
                        if (switchBotItems.get(i).getId().equals(address)) {
                            int type = TuyaItem.SWITCH_BOT_ONE;
                            if (action.equals("press")) {
                                type = TuyaItem.SWITCH_BOT_ONE;
                            } else if (action.equals("on")) {
                                type = TuyaItem.SWITCH_BOT_TWO_ON;
                            } else {
                                type = TuyaItem.SWITCH_BOT_TWO_OFF;
                            }
                            switchBotItems.get(i).setType(type);
                            sectionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    };

    /**
     * With no items it removes an existing section. With items it replaces or creates the section,
     * each time with a fresh adapter wired to switchBotClickListener.
     */
    private void refreshSwitchBotSection() {
        if (switchBotItems.size() == 0 && sectionAdapter.getSection(getResources().getString(R.string.switch_bot)) != null) {
            sectionAdapter.removeSection(getResources().getString(R.string.switch_bot));
        } else if (switchBotItems.size() > 0 && sectionAdapter.getSection(getResources().getString(R.string.switch_bot)) != null) {
            sectionAdapter.removeSection(getResources().getString(R.string.switch_bot));
            MainSectionAdapter2 switchBotAdapter = new MainSectionAdapter2(getMainActivity(),
                    getResources().getString(R.string.switch_bot), switchBotItems);
            switchBotAdapter.setOnClickSwitchBotListener(switchBotClickListener);
            sectionAdapter.addSection(getResources().getString(R.string.switch_bot), switchBotAdapter);
        } else if (switchBotItems.size() > 0 && sectionAdapter.getSection(getResources().getString(R.string.switch_bot)) == null) {
            MainSectionAdapter2 switchBotAdapter = new MainSectionAdapter2(getMainActivity(),
                    getResources().getString(R.string.switch_bot), switchBotItems);
            switchBotAdapter.setOnClickSwitchBotListener(switchBotClickListener);
            sectionAdapter.addSection(getResources().getString(R.string.switch_bot), switchBotAdapter);
        }

        sectionAdapter.notifyDataSetChanged();

    }

    /**
     * While the grid is showing, scanning stops when a fragment opens over it, and scanning with
     * disconnect restarts when one is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FragmentListChangeEvent fragmentListChangeEvent) {
        Logger.d(TAG, "FragmentListChangeEvent is " + fragmentListChangeEvent.isAdd);
        if (fragmentListChangeEvent.isAdd) {
            if (isInMainSection && switchBotManager != null) {
                switchBotManager.closeScanTimer();
            }
        } else {
            if (isInMainSection && switchBotManager != null) {
                switchBotManager.startScanTimerAndDisconnect();
            }
        }
    }

    private void enableArmButtons() {
        toolbarArmStatus.setEnabled(true);
        toolbarHomearmStatus.setEnabled(true);
        toolbarDisarmStatus.setEnabled(true);
    }

    private void disableArmButtons() {
        toolbarArmStatus.setEnabled(false);
        toolbarHomearmStatus.setEnabled(false);
        toolbarDisarmStatus.setEnabled(false);
    }

    /**
     * Always false, so the dispatch in the DeviceResultEvent handler continues to
     * handlePluginEvent.
     */
    private boolean isUnhandledEvent(DeviceResultEvent event) {
        return false;
    }



}
