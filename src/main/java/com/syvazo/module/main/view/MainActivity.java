/*
 * Sets up the three pages in onCreate and starts binding WebSocketService. Through BaseActivity's
 * onPostCreate it then runs loadData, which signs in with the stored user (behind the app lock
 * when a password is stored) or falls back to logout. Sign-in itself is left to
 * CommonDataUtil.autoLogin, and EventBus events delivered on the main thread drive reconnecting,
 * the offline toast and logout. webSocketService is null until the binding connects and again
 * after a disconnect, so every socket call checks it first. The push extras read in initParams
 * stay in public fields for the pages to read.
 */
package com.syvazo.module.main.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.WebSocketService;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LoginAgainEvent;
import com.syvazo.model.LogoutEvent;
import com.syvazo.model.OfflineEvent;
import com.syvazo.model.UserNetworkEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.app.password.PasswordActivity;
import com.syvazo.module.login.LoginFragment;
import com.syvazo.module.main.adapter.MainPagerAdapter;
import com.syvazo.module.settting.ui.DoorBellDialog;
import com.syvazo.module.settting.ui.SettingFragment;
import com.syvazo.module.user.UserZoneFragment;
import com.syvazo.ui.DragRelativeLayout;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.TimeTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.PlugsFragmentNavigator;
import com.syvazo.util.SharedPrefs;
import com.rinfon.bridge.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The main screen: a pager with the user page, the home page and the settings page, and the
 * fragment stack of MainFragmentActivity above it. It keeps WebSocketService bound and answers
 * the session events: an expired session signs in again, a forced logout shows the login screen
 * and the offline prompt.
 */
public class MainActivity extends MainFragmentActivity {

    /**
     * Pager positions; they must match the order in which onCreate adds the pages.
     */
    private static final int PAGE_USER = 0;
    private static final int PAGE_HOME = 1;
    private static final int PAGE_SETTING = 2;

    @BindView(R.id.main_viewpager)
    MainFragmentViewPager mMainViewpager;
    @BindView(R.id.main_sos_hint_layout)
    DragRelativeLayout mainSosHintLayout;
    @BindView(R.id.sos_time)
    TimeTextView sosTime;
    @BindView(R.id.sos_image)
    ImageView sosImage;
    @BindView(R.id.common_top_toast)
    LocalTextView commonTopToast;

    /**
     * What a tapped push brought: its command, the device it names (the first sign-in selects
     * it), and the accessory that was open when the panel was armed.
     */
    public String cmdType = "";
    public String pluginId = "";
    public String pluginName = "";
    public String category = "";
    public String subcategory = "";
    /**
     * Set when a push tells of an accessory left open on arming; the home page then shows the
     * ready-to-arm dialog once.
     */
    public boolean needShowReadyToArm;
    /**
     * Both are written from outside this class; isArm reads only lastArmState.
     */
    public int lastArmState;
    public int armState;

    private Unbinder unbinder;
    private WebSocketService webSocketService;
    /**
     * Empty unless the launch intent had push extras. Only loadData's sign-ins pass it; the later
     * sign-ins from onRestart and LoginAgainEvent do not.
     */
    private String pushDeviceId = "";
    /**
     * Set before the app leaves for a system screen (permissions, camera, the widget), so that
     * coming back does not sign in again.
     */
    private boolean notNeedToLogin;
    /**
     * Starts true; this class only stores it for callers.
     */
    private boolean firstStart = true;
    /**
     * The last door bell image URL, replaced by each dialog and by setDoorBellImageUrl.
     */
    private String doorBellImageUrl = "";

    /**
     * onServiceConnected arrives some time after bindService returns, so earlier socket calls find
     * webSocketService null and do nothing.
     */
    private final ServiceConnection webSocketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            webSocketService = ((WebSocketService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The platform calls this when the service's process is lost; the binding stays in
            // place, and onServiceConnected runs again once the service is back.
            webSocketService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, and the binding must exist before the
        // pager is used.
        setContentView(com.syvazo.dinnet.R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole life, even while it is stopped.
        EventBus.getDefault().register(this);
        PlugsFragmentNavigator.init(this);

        ArrayList<BaseFragment> pages = new ArrayList<>();
        pages.add(UserZoneFragment.newInstance());
        pages.add(MainMiddleFragment.newInstance());
        pages.add(SettingFragment.newInstance());
        mMainViewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        // A limit equal to the page count keeps every page in memory, so swiping never recreates a
        // page or loses its state.
        mMainViewpager.setOffscreenPageLimit(pages.size());
        // Starts on the middle page without animation, with the user page on one side and settings
        // on the other.
        mMainViewpager.setCurrentItem(PAGE_HOME, false);

        // BIND_AUTO_CREATE creates the service if needed; the binding lasts until onDestroy.
        bindService(new Intent(this, WebSocketService.class), webSocketConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initParams(Bundle extras) {
        // Without a cmdtype key the extras are ignored entirely, so the fields keep their empty
        // defaults even if other keys are present.
        if (extras == null || !extras.containsKey("cmdtype")) {
            return;
        }
        // getString with a default returns "" for a missing key or a null value, so these fields
        // are never null when set here.
        cmdType = extras.getString("cmdtype", "");
        pushDeviceId = extras.getString("deviceid", "");
        pluginId = extras.getString("pluginid", "");
        pluginName = extras.getString("pluginname", "");
        category = extras.getString("category", "");
        subcategory = extras.getString("subcategory", "");
        // For example, a pluginid of "abc" sets the flag, while an empty or missing pluginid
        // leaves it false.
        needShowReadyToArm = !TextUtils.isEmpty(pluginId);
    }

    /**
     * With an app password stored, the lock comes first: the right code signs in, five wrong ones
     * sign out.
     */
    @Override
    protected void loadData() {
        if (CommonDataUtil.getInstance().checkHasUser() && SharedPrefs.Exists("app_password")) {
            PasswordActivity lock = PasswordActivity.newInstance(true);
            lock.setCallBack(new PasswordActivity.PasswordCallback() {
                @Override
                public void onSuccess() {
                    // The lock passes first, so sign-in waits for this callback instead of running
                    // right away.
                    CommonDataUtil.getInstance().autoLogin(MainActivity.this, pushDeviceId);
                }

                @Override
                public void onFail() {
                    toLogout(true);
                }
            });
            // The lock sits on the fragment stack like any other screen, above the pages.
            addCommonFragment(lock);
        } else if (CommonDataUtil.getInstance().checkHasUser()) {
            CommonDataUtil.getInstance().autoLogin(this, pushDeviceId);
        } else {
            // With no stored user, the session is cleared and the login screen opens.
            toLogout(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag skips only one restart and is cleared here, so the next return from the
        // background signs in again.
        if (notNeedToLogin) {
            notNeedToLogin = false;
        } else if (CommonDataUtil.getInstance().checkHasUser()) {
            // Unlike loadData, this passes no push device id.
            CommonDataUtil.getInstance().autoLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        // Unbinding lets the service stop once nothing else holds it.
        unbindService(webSocketConnection);
        unbinder.unbind();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginAgainEvent event) {
        Logger.i("login", "session expired, signing in again");
        CommonDataUtil.getInstance().autoLogin(this);
    }

    /**
     * The panel's data holds the device token that the WebSocket signs in with; each time it
     * comes while the WebSocket is not connected, it connects (WebSocketService.retryConnect
     * counts on this).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetAllDataEvent event) {
        // A failed load, or one that arrives while the socket is already up, leaves the connection
        // alone.
        if (event.isSuccess() && !wsIsConnect()) {
            reConnectWebSocket();
        }
    }

    /**
     * The session is over and cannot be renewed here: the login screen, with the offline prompt
     * over it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        toLogout(true);
        showToast(getResources().getString(R.string.offline_hint));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineEvent event) {
        // The offline and network events only show the toast; reconnecting waits for the user's
        // tap.
        commonTopToast.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserNetworkEvent event) {
        commonTopToast.setVisibility(View.VISIBLE);
    }

    /**
     * The top toast tells that the connection to the panel's server is lost; a tap connects
     * again.
     */
    @OnClick(R.id.common_top_toast)
    public void toClickTopToast() {
        commonTopToast.setVisibility(View.GONE);
        // If the service is not bound yet this does nothing, although the toast has already been
        // hidden.
        reConnectWebSocket();
    }

    /**
     * Clears the session and shows the welcome screen; with showLogin the login screen opens on
     * top of it.
     */
    public void toLogout(boolean showLogin) {
        // The socket is closed before the user data is cleared, so nothing arrives for a session
        // that is being torn down.
        toCloseWs();
        CommonDataUtil.getInstance().unSetAlias();
        CommonDataUtil.getInstance().clearDB();
        CommonDataUtil.getInstance().setUser(null);
        smoothToHome();
        showSOSLayout(false);
        // The stack is emptied before the welcome screen goes on, so pressing back on login lands
        // on welcome and not on a stale screen.
        removeAllCommonFragment();
        addCommonFragment(WelcomeFragment.newInstance());
        if (showLogin) {
            addCommonFragment(LoginFragment.newInstance());
        }
    }

    public void toChangeDevice(int index) {
        // Requires a signed-in user and an index within that user's device list.
        toChangeDeviceById(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(index).getDeviceid());
    }

    /**
     * Signs in again with the chosen device as the current one; the data of that device follows.
     */
    public void toChangeDeviceById(String deviceId) {
        // Closing the socket drops the old device's connection; the GetAllDataEvent that follows
        // the new sign-in reconnects it through onEvent.
        toCloseWs();
        CommonDataUtil.getInstance().autoLogin(this, deviceId);
    }

    public void showSOSLayout(boolean show) {
        if (show) {
            // The SOS timer counts from the moment the banner is shown; hiding it does not touch
            // the start time.
            sosTime.setStartTime(System.currentTimeMillis());
        }
        mainSosHintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void toShowDoorBellDialog(String message, String imageUrl) {
        // The dialog receives the URL current at build time; a later setDoorBellImageUrl changes
        // only the stored field.
        doorBellImageUrl = imageUrl;
        DoorBellDialog.createBuilder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setContent(message)
                .setImgUrl(doorBellImageUrl)
                .setOk("OK")
                .setCancel(getResources().getString(R.string.Cancel))
                .setAutoDismiss(true)
                .preBuilder().show();
    }

    public void setDoorBellImageUrl(String doorBellImageUrl) {
        this.doorBellImageUrl = doorBellImageUrl;
    }

    public void smoothToHome() {
        // Animated, unlike the first positioning in onCreate.
        mMainViewpager.setCurrentItem(PAGE_HOME, true);
    }

    public void smoothToUser() {
        mMainViewpager.setCurrentItem(PAGE_USER, true);
    }

    public void smoothToSetting() {
        mMainViewpager.setCurrentItem(PAGE_SETTING, true);
    }

    public void setNotNeedToLogin(boolean notNeedToLogin) {
        // Callers set this just before leaving for a system screen, and onRestart consumes it.
        this.notNeedToLogin = notNeedToLogin;
    }

    /**
     * Whether the panel was armed (arm state 0) when the home page last saw it.
     */
    public boolean isArm() {
        // For example, lastArmState 0 gives true and any other value gives false; armState is not
        // consulted.
        return lastArmState == 0;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public void reConnectWebSocket() {
        // Does nothing before the service is bound.
        if (webSocketService != null) {
            webSocketService.connectWebSocket();
        }
    }

    public void toCloseWs() {
        if (webSocketService != null) {
            webSocketService.toCloseWs();
        }
    }

    public boolean wsIsConnect() {
        // false while the service is unbound, whatever the socket's state.
        return webSocketService != null && webSocketService.isConnect();
    }

    public String closeReason() {
        // Returns an empty string while unbound.
        return webSocketService == null ? "" : webSocketService.getCloseReason();
    }
}
