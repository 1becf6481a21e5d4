/*
 * Shows a live camera picture with its controls. onCreate reads the device from Intent extras,
 * sizes the GL view and builds the settings and Wi-Fi views, then connectIPC starts playback
 * through a PlayController. Native SDK callbacks arrive through the implemented listener
 * interfaces, and UI work from them is posted with runOnUiThread. A device status of 100 runs
 * setupObservable, which starts streaming and then either reads device settings or, after a
 * reconnect with default credentials, pushes a block of first-time parameters. The gesture
 * handlers, settings actions and callbacks share deviceHandle, connected, newDeviceSetup and
 * progressDialog.
 */
package com.syvazo.module.settting.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.codec.Base64Hex;
import com.util.statusbar.StatusBarUtil;
import com.syvazo.config.StoragePaths;
import com.syvazo.dinnet.R;
import com.syvazo.model.IPCConnectEvent;
import com.syvazo.model.IPCData;
import com.syvazo.model.IPCEvent;
import com.syvazo.model.IPCStatueEvent;
import com.syvazo.player.CameraPlayer;
import com.syvazo.player.MyLiveViewGLMonitor;
import com.syvazo.player.PlayController;
import com.syvazo.player.PlayerBuilder;
import com.syvazo.player.PlayerCallBack;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MyViewFlipper;
import com.syvazo.util.AppUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.hichip.content.HiChipDefines;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.trello.rxlifecycle.components.RxActivity;

import hsl.p2pipcam.activity.BridgeService;
import hsl.p2pipcam.activity.DeviceStatusListener;
import hsl.p2pipcam.activity.PlayListener;
import hsl.p2pipcam.activity.SettingsListener;
import hsl.p2pipcam.nativecaller.DeviceSDK;
import hsl.p2pipcam.nativecaller.NativeCaller;
import hsl.p2pipcam.util.AudioPlayer;
import hsl.p2pipcam.util.CustomAudioRecorder;
import hsl.p2pipcam.util.CustomBuffer;
import hsl.p2pipcam.util.CustomBufferData;
import hsl.p2pipcam.util.CustomBufferHead;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The renderer, device status, play, settings and audio-recorder listeners all call back into this
 * activity. Native callbacks carry a handle, and callBack_getParam and callBackAudioData compare
 * it with deviceHandle so that results from any other device are dropped.
 */
public class IPCFragment extends RxActivity implements FrameRenderer.FrameRendererListener, DeviceStatusListener, PlayListener, SettingsListener, CustomAudioRecorder.AudioRecordResult {

    /**
     * Live picture surface. connectIPC binds it as the player's view, and the touch handler and
     * the zoom methods move and resize it through its FrameLayout params and X/Y.
     */
    @BindView(R.id.ipc_glview)
    MyLiveViewGLMonitor glView;
    @BindView(R.id.ipc_control_main)
    LinearLayout ipcControlMain;
    /**
     * Control panels are switched by child index: 0 is the main row, 1 the movement pad from
     * toMove, and 2 the talk pad from toSpeakLayout. initComplete, status 100 and the orientation
     * handler make it visible.
     */
    @BindView(R.id.ipc_control_flipper)
    MyViewFlipper ipcControlFlipper;

    @BindView(R.id.common_bar_title)
    TextView commonBarTitle;

    @BindView(R.id.ipc_control_snapshot)
    Button ipcControlSnapshot;
    @BindView(R.id.ipc_control_move)
    Button ipcControlMove;
    @BindView(R.id.ipc_control_listener)
    Button ipcControlListener;
    @BindView(R.id.ipc_control_speak)
    Button ipcControlSpeak;
    @BindView(R.id.ipc_control_speak_btn)
    ImageView ipcControlSpeakBtn;

    /**
     * Allows a single reconnect with default credentials. Once it is set, a later wrong-credential
     * status only tears the handle down.
     */
    private boolean reconnectAttempted = false;
    /**
     * Handle of the opened native device, set by openDevice or by a successful reconnect and reset
     * to -1 after a teardown. Audio, talk, settings and stream calls all go through it.
     */
    private long deviceHandle;
    private IPCData ipcData;
    private PlayController playManager;
    /**
     * Becomes true in initComplete or when the first-time 8194 result arrives. It gates the
     * ACTION_UP gesture logic, every settings action that sends parameters, and whether the
     * controls show in portrait.
     */
    private boolean connected;
    private boolean listening;
    /**
     * Credentials and identity used by openDevice, the default-credential reconnect,
     * configureDevice's 8194 block and the two QR code actions.
     */
    private String devicePassword, deviceId, name, mKey;
    /**
     * Shared wait dialog, replaced by connectIPC and by each settings action. Most dismissal sites
     * also null it, so the next site's null check skips it.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    RelativeLayout commonBar;

    /**
     * Observable.create is cold, so openDevice runs once per subscription on a computation thread.
     * The result is delivered on the main thread, and bindToLifecycle ends the subscription when
     * the activity's lifecycle ends.
     */
    private Observable<Integer> openDeviceObservable =
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    int result = openDevice();
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).compose(this.<Integer>bindToLifecycle());

    /**
     * Emits two nulls in order: first startStreaming, then configureDevice. The stream is
     * therefore started before any parameters are read or written. onDeviceReady subscribes, and
     * each subscription runs both steps again on a computation thread.
     */
    private Observable<Void> setupObservable =
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    subscriber.onNext(startStreaming());
                    // deviceHandle is read when the subscription runs, not when the field is
                    // built, so a handle stored by a reconnect is picked up.
                    subscriber.onNext(configureDevice(deviceHandle));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).compose(this.<Void>bindToLifecycle());
    /**
     * True until the first automatic snapshot is cached or initComplete handles its first call. It
     * makes onPlaying save a thumbnail for the device list.
     */
    private boolean pendingInitSnapshot = true;
    /**
     * Repeating task that drives the zoom buttons. A new Timer is made on each press because a
     * cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    private byte[] lock = new byte[0];

    /**
     * Returns an instance with no Intent extras. onCreate reads every device field from the
     * launching Intent, so all of them would stay null and the capability flags false.
     */
    public static IPCFragment newInstance() {
        return new IPCFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would have no
        // views to find.
        setContentView(R.layout.ipc_layout);
        StatusBarUtil.setStatusBarColor(IPCFragment.this, Color.BLACK, false);
        // The top bar is not a @BindView field, so it is looked up here. The orientation handler
        // hides it in landscape and shows it in portrait.
        commonBar = (RelativeLayout) findViewById(com.rinfon.bridge.R.id.common_bar);
        unbinder = ButterKnife.bind(IPCFragment.this);
        // Registration lets onEvent(IPCEvent) close this screen from elsewhere. onDestroy
        // unregisters it.
        EventBus.getDefault().register(IPCFragment.this);
        // Absent string extras leave the fields null, and absent booleans become false, which
        // makes refreshControls hide the move, listen and talk buttons.
        ipcData = new IPCData();
        ipcData.setId(getIntent().getStringExtra("id"));
        ipcData.setName(getIntent().getStringExtra("name"));
        ipcData.setKey(getIntent().getStringExtra("key"));
        ipcData.setDescription(getIntent().getStringExtra("description"));
        ipcData.setCanMove(getIntent().getBooleanExtra("move", false));
        ipcData.setCanListen(getIntent().getBooleanExtra("listen", false));
        ipcData.setCanTalk(getIntent().getBooleanExtra("talk", false));
        // setupGlView needs the bound glView, initMenu builds the reusable dialog views before any
        // settings tap, and initData starts the connection last.
        setupGlView();
        initMenu();
        initData();
    }

    private boolean zooming;

    @OnClick({R.id.ipc_control_snapshot})
    public void toSnapshot() {
        // The flag is set before saving so that saveSnapshot takes the timestamped-photo branch
        // instead of overwriting the cached device thumbnail. A null snapshot makes saveSnapshot
        // return without writing.
        userSnapshotRequested = true;
        saveSnapshot(playManager.getSnapshot(), ipcData);
    }

    /**
     * The generic title set here is replaced at once by refreshControls with the device name.
     */
    public void initData() {
        commonBarTitle.setText(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.device_managent_ip_camera)));
        refreshControls();
        connectIPC();

    }

    /**
     * Shows each optional control only when the matching capability extra was true. Example:
     * move=true with listen and talk absent leaves only the move and snapshot buttons.
     */
    private void refreshControls() {

        commonBarTitle.setText(ipcData.getName());
        if (!ipcData.isCanMove()) {
            ipcControlMove.setVisibility(View.GONE);
        } else {
            ipcControlMove.setVisibility(View.VISIBLE);
        }
        if (!ipcData.isCanListen()) {
            ipcControlListener.setVisibility(View.GONE);
        } else {
            ipcControlListener.setVisibility(View.VISIBLE);
        }
        if (!ipcData.isCanTalk()) {
            ipcControlSpeak.setVisibility(View.GONE);
        } else {
            ipcControlSpeak.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Gesture state. downX/downY are captured on ACTION_DOWN, lastMoveX/lastMoveY track the latest
     * ACTION_MOVE, and lastSpacing is the pinch distance at the last zoom step.
     */
    private float downX, downY, lastMoveX, lastMoveY, lastSpacing, currentSpacing;
    /**
     * Set by reconnectWithDefaultCredentials. configureDevice then pushes first-time defaults, and
     * callBack_setParam ignores every result until type 8194 clears it.
     */
    private boolean newDeviceSetup;

    /**
     * Distance between the first two pointers. With one pointer, getX(1) throws, the exception is
     * caught and 0 is returned. Example: pointers at (100,100) and (400,500) give dx -300, dy -400
     * and a result of 500.
     */
    private float spacing(MotionEvent event) {
        float x, y;
        x = 0;
        y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Sizes the view to full screen width at 4:3. Example: a 1080 px wide screen gives 1080 x 810.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupGlView() {
        /*set up the glview*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) glView.getLayoutParams();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        lp3.width = screenWidth;                //改变glview宽
        lp3.height = (screenWidth * 3) / 4;      //改变glview高
        glView.setLayoutParams(lp3);

        // The listener returns true for every event so that it keeps receiving MOVE and UP.
        // getAction is compared without masking, so only the plain DOWN, MOVE and UP actions reach
        // the cases below.
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        lastMoveX = downX;
                        lastMoveY = downY;
                        if (event.getPointerCount() >= 2) {
                            zooming = true;
                            lastSpacing = spacing(event);
                        }
                        break;
                    }
                    // On release, a zoomed or oversized view is panned by the drag. Otherwise,
                    // with a connection, a long drag becomes a camera move command.
                    case MotionEvent.ACTION_UP: {
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int wTemp = dm.widthPixels;
                        int hTemp = dm.heightPixels;
                        if (connected) {
                            if (zooming || glView.getWidth() > wTemp) {
                                // Drags over 50 px move the view by a fixed 150 px. The X axis is
                                // tested before Y, so each drag moves along one axis only.
                                // Example: down at x=200 and up at x=300 is +100, so the view
                                // shifts 150 px right.
                                if (lastMoveX - downX > 0 && Math.abs(lastMoveX - downX) > 50) {
                                    glView.setX(glView.getX() + 150);
                                } else if (lastMoveX - downX < 0 && Math.abs(lastMoveX - downX) > 50) {
                                    glView.setX(glView.getX() - 150);
                                } else if (lastMoveY - downY > 0 && Math.abs(lastMoveY - downY) > 50) {
                                    glView.setY(glView.getY() + 150);
                                } else if (lastMoveY - downY < 0 && Math.abs(lastMoveY - downY) > 50) {
                                    glView.setY(glView.getY() - 150);
                                }
                                // Clamps the size. If it is narrower than the screen, it returns
                                // to full-width 4:3 at the origin. If it is wider than four
                                // screens, it is set to screen height with width hTemp/3*4.
                                // Example: hTemp 1920 gives 640*4 = 2560.
                                if (glView.getWidth() < wTemp) {
                                    FrameLayout.LayoutParams lPmove1 = (FrameLayout.LayoutParams) glView.getLayoutParams();
                                    lPmove1.width = wTemp;
                                    lPmove1.height = (wTemp * 3) / 4;
                                    glView.setLayoutParams(lPmove1);
                                    glView.setX(0);
                                    glView.setY(0);
                                } else if (glView.getWidth() > wTemp * 4) {
                                    FrameLayout.LayoutParams lPmove1 = (FrameLayout.LayoutParams) glView.getLayoutParams();
                                    lPmove1.height = hTemp;
                                    lPmove1.width = hTemp / 3 * 4;
                                    glView.setLayoutParams(lPmove1);
                                }
                                // If the view has drifted mostly off screen, it snaps back to the
                                // origin: left edge past 3/4 of the width, right edge before 1/4,
                                // top below 3/5 of the height, or bottom above 1/4. Example: on a
                                // 1080 wide screen, X over 810 resets it.
                                if (glView.getX() > (wTemp * 3) / 4 || glView.getX() + glView.getWidth() < (wTemp * 1) / 4 || glView.getY() > (hTemp * 3) / 5 || glView.getY() + glView.getHeight() < (hTemp * 1) / 4) {
                                    glView.setX(0);
                                    glView.setY(0);
                                }
                                // Zoom mode ends on release, so the next single-finger drag sends
                                // camera moves unless the view is still wider than the screen.
                                zooming = false;
                                Log.i("123", "iszoom = " + zooming);
                            } else {
                                // The threshold here is 150 px, and horizontal is checked first.
                                // Example: down x=100 and up x=400 is +300, which sends code 5.
                                // Vertical codes 1 and 3 are sent only when neither horizontal
                                // case matched.
                                if (lastMoveX - downX > 0 && Math.abs(lastMoveX - downX) > 150) {
                                    Logger.log("move", "left");
                                    sendPtzCommand(5);
                                } else if (lastMoveX - downX < 0 && Math.abs(lastMoveX - downX) > 150) {
                                    Logger.log("move", "right");
                                    sendPtzCommand(7);
                                } else if (lastMoveY - downY > 0 && Math.abs(lastMoveY - downY) > 150) {
                                    Logger.log("move", "up");
                                    sendPtzCommand(1);
                                } else if (lastMoveY - downY < 0 && Math.abs(lastMoveY - downY) > 150) {
                                    Logger.log("move", "down");
                                    sendPtzCommand(3);
                                }
                            }
                        }
                        break;
                    }
                    // The latest position is recorded for the UP handler. With two or more
                    // pointers, the pinch distance is compared with the baseline from the last
                    // step.
                    case MotionEvent.ACTION_MOVE: {
                        lastMoveX = event.getX();
                        lastMoveY = event.getY();
                        /* zoom in/out*/
                        if (event.getPointerCount() >= 2) {
                            zooming = true;
                            currentSpacing = spacing(event);
                            Log.i("123", "iszoom = " + zooming);
                            // A 10 px dead band stops jitter from zooming, and the baseline moves
                            // only when a step fires. Example: baseline 300 and current 315 gives
                            // +15, one enlarge step, and a new baseline of 315.
                            if (currentSpacing - lastSpacing > 10) {           //get bigger
                                Log.d("123", "放大！！！");
                                enlargeGlView();
                                lastSpacing = currentSpacing;
                            } else if (currentSpacing - lastSpacing < -10) {     //get smaller
                                Log.d("123", "缩小！！！");
                                shrinkGlView();
                                lastSpacing = currentSpacing;
                            }

                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Size captured the first time either zoom method runs while it is zero. It is the floor for
     * shrinking and the reference for the enlarge cap.
     */
    private int baseWidth = 0;
    private int baseHeight = 0;

    /**
     * Posts to the UI thread because the zoom timer calls it from a background thread. Each call
     * scales the width by 0.9, and when that would reach the base size it snaps to the base
     * instead.
     */
    final void shrinkGlView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lPzoom = (FrameLayout.LayoutParams) glView.getLayoutParams();
                if (baseWidth == 0) {
                    baseWidth = glView.getWidth();
                    baseHeight = glView.getHeight();
                }
                // Example with a base of 1080: width 1320 gives 1188, above the base, so it
                // shrinks. From 1188 the result 1069.2 is at or below 1080, so the base size is
                // restored.
                if ((glView.getWidth() * 0.9) <= baseWidth) {
                    lPzoom.width = baseWidth;
                    lPzoom.height = baseHeight;
                } else {
                    lPzoom.width = (int) (glView.getWidth() * (0.9));
                    // Height comes from the current width at 4:3 with integer division before
                    // scaling. Example: (1320*3)/4 = 990, times 0.9 gives 891.
                    lPzoom.height = (int) ((glView.getWidth() * 3) / 4 * (0.9));
                }
                glView.setLayoutParams(lPzoom);
            }
        });

    }

    /**
     * Each call grows the width by 10% until it reaches base x 1.331. The cap is checked before
     * growing, so the last step can pass it. Example with a base of 1080: 1188, 1306, 1436, then
     * 1579, after which it stops.
     */
    final void enlargeGlView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lPzoom = (FrameLayout.LayoutParams) glView.getLayoutParams();
                if (baseWidth == 0) {
                    baseWidth = glView.getWidth();
                    baseHeight = glView.getHeight();
                }
                if (glView.getWidth() >= (baseWidth * 1.1 * 1.1) * 1.1) {
                    return;
                } else {
                    lPzoom.width = (int) (glView.getWidth() * 1.1);
                    lPzoom.height = (int) ((glView.getWidth() * 3) / 4 * (1.1));
                }
                glView.setLayoutParams(lPzoom);
            }
        });

    }

    /**
     * Acts only when the player is a CameraPlayer. Each recognised code sends I/O type 33025 with
     * PTZ content that differs only in the second argument. Codes 4 and 5 give 1, 6 and 7 give 2,
     * 0 and 1 give 3, 2 and 3 give 4, 9 gives 10 and 8 gives 9. Any other code sends nothing.
     */
    private void sendPtzCommand(int cmd) {
        if (playManager.getPlayer() instanceof CameraPlayer) {
            CameraPlayer camera = (CameraPlayer) playManager.getPlayer();
            if (cmd == 4) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 1, 1, (short) 50, (short) 50));
            }
            if (cmd == 6) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 2, 1, (short) 50, (short) 50));
            }
            if (cmd == 0) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 3, 1, (short) 50, (short) 50));
            }
            if (cmd == 2) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 4, 1, (short) 50, (short) 50));
            }
            if (cmd == 5) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 1, 1, (short) 50, (short) 50));
            }
            if (cmd == 7) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 2, 1, (short) 50, (short) 50));
            }
            if (cmd == 1) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 3, 1, (short) 50, (short) 50));
            }
            if (cmd == 3) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 4, 1, (short) 50, (short) 50));
            }
            if (cmd == 9) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 10, 1, (short) 50, (short) 50));
            }
            if (cmd == 8) {
                camera.sendIO(33025, HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 9, 1, (short) 50, (short) 50));
            }
        }

    }

    /**
     * Shows a cancellable wait dialog whose cancel path runs onBackPressed and closes the screen.
     * It then builds a CameraPlayer from the device data, the callbacks and glView, and starts it
     * through a new PlayController.
     */
    public void connectIPC() {
        /*open the device*/
        progressDialog = ProgressDialog.show(this, "", StringUtils.s(getResources().getString(com.chad.library.R.string.loading)), true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        PlayerBuilder builder = new PlayerBuilder();
        builder.setActivity(this).
                setData(ipcData).
                setPlayerCallBack(new PlayerCallBack() {
                    @Override
                    public void onConnecting() {

                    }

                    @Override
                    public void onPausePlay() {

                    }

                    @Override
                    public void onResumePlay() {

                    }

                    @Override
                    public void onConnectSuccess() {

                        // The player may report from a non-UI thread, so the dialog dismissal is
                        // posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onConnectFailed(int errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onPlaying() {
                        // Saves the first frame as the device thumbnail. If the snapshot is null,
                        // saveSnapshot returns without clearing the flag, so the next onPlaying
                        // tries again.
                        if (pendingInitSnapshot) {
                            saveSnapshot(playManager.getSnapshot(), ipcData);
                        }
                    }

                    @Override
                    public void onDestory() {

                    }

                    @Override
                    public void onPrePlay(boolean connectDone) {

                    }
                }).bindPlayView(glView);
        // The builder must be fully configured before this constructor. PlayController then owns
        // the player, and toClose or onDestroy releases it.
        CameraPlayer player = new CameraPlayer(builder);

        playManager = new PlayController();
        playManager.setPlayer(player);
        playManager.startPlay();
    }

    /**
     * Initialises the SDK, creates a device as user admin with the stored password, then opens it.
     * deviceHandle is stored only when open returns a positive value. The result is open's return
     * value, or -1 when create returns no positive handle.
     */
    private int openDevice() {
        DeviceSDK.initialize("");
        long handle = DeviceSDK.createDevice("admin", devicePassword, "", 0, deviceId, 1);
        if (handle > 0) {
            int ret = DeviceSDK.openDevice(handle);
            if (ret > 0) {
                deviceHandle = handle;
            }
            return ret;
        }
        return -1;
    }

    /**
     * Releases playback and nulls the controller so that onDestroy does not release it a second
     * time, then finishes.
     */
    @OnClick({R.id.ipc_control_close, R.id.common_bar_close})
    public void toClose() {
        if (playManager != null) {
            playManager.releasePlay();
            playManager = null;
        }
        finish();
    }

    /**
     * Any IPCEvent posted on the default EventBus closes this screen.
     */
    @Subscribe
    public void onEvent(IPCEvent event) {

        toClose();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here avoids leaking its window once the activity is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (playManager != null) {
            playManager.releasePlay();
            playManager = null;
        }
        // Frees the QR bitmap created by the Show QR Code action, if one was made and not already
        // recycled.
        if (this.qrBitmap != null && (!this.qrBitmap.isRecycled())) {
            this.qrBitmap.recycle();

        }
        unbinder.unbind();
        if (timer != null) {

            timer = null;
        }

    }

    /**
     * Chooses the saveSnapshot branch. It is set by toSnapshot and after each user save, and
     * nothing here sets it back to false, so later saves keep using the timestamped branch.
     */
    private boolean userSnapshotRequested = false;

    /**
     * Renderer signal that frames are flowing. It marks the device connected and removes the wait
     * dialog. On its first call it also asks the renderer for a picture and shows the controls.
     */
    @Override
    public void initComplete(int initId, int cmd_id, int channel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                connected = true;

                if (pendingInitSnapshot) {
                    logMessage("takePicture isFromUserClick:" + userSnapshotRequested + " isInit:" + pendingInitSnapshot);
                    pendingInitSnapshot = false;
                    renderer.setTakePicture(true);
                    ipcControlFlipper.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void takePicture(byte[] imageData, int width, int height) {

    }

    private Bitmap qrBitmap = null;

    /**
     * Returns early on a null bitmap or device. Both branches scale the frame to 1280x720 with
     * option 2, the ThumbnailUtils recycle-input flag, so the caller's bitmap is recycled.
     */
    private void saveSnapshot(Bitmap bm, IPCData data) {
        if (bm == null || data == null) {
            return;
        }
        File fileTmp2;
        if (!userSnapshotRequested) {
            try {
                bm = ThumbnailUtils.extractThumbnail(bm, 1280, 720, 2);
                String dirPath = StoragePaths.imageCacheDir;
                fileTmp2 = new File(dirPath);
                if (!fileTmp2.exists()) {
                    fileTmp2.mkdir();
                }
                // ".ipc" is appended with no separator. Example: a cache dir of "/data/cache/"
                // becomes "/data/cache/.ipc".
                dirPath = dirPath + ".ipc";
                fileTmp2 = new File(dirPath);
                if (!fileTmp2.exists()) {
                    fileTmp2.mkdir();
                }
                // There is one cached file per device id, deleted and rewritten on each save.
                String FILE_NAME = dirPath + "/" + data.getId() + ".jpg";
                fileTmp2 = new File(FILE_NAME);
                if (fileTmp2.exists()) {
                    fileTmp2.delete();
                }
                fileTmp2.createNewFile();
                FileOutputStream fileInputStream = new FileOutputStream(fileTmp2);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileInputStream);
                fileInputStream.flush();
                fileInputStream.close();
                JSONObject obj;
                // Merges into the JSON already stored under the device id so its other keys
                // survive. Only snapshot and last_open_time are replaced.
                if (SharedPrefs.Exists(data.getId())) {
                    obj = new JSONObject(SharedPrefs.Str(data.getId()));
                } else {
                    obj = new JSONObject();
                }
                obj.put("snapshot", FILE_NAME);
                obj.put("last_open_time", System.currentTimeMillis());
                SharedPrefs.Put(data.getId(), obj.toString());


                data.setSnapshot(FILE_NAME);

                // Lets other screens know that the device's snapshot path changed.
                EventBus.getDefault().post(new IPCConnectEvent(data.getId()));
            } catch (Exception ex) {
                ex.printStackTrace();

            }


            pendingInitSnapshot = false;
        } else {
            // User snapshots get a timestamped name, <dir><id>_yyyy.MM.dd_HH.mm.ss.jpg, with no
            // separator between dir and id. Two saves within the same second overwrite each other
            // because the old file is deleted first.
            bm = ThumbnailUtils.extractThumbnail(bm, 1280, 720, 2);
            String dirPath = StoragePaths.imageCacheDir;
            fileTmp2 = new File(dirPath);
            if (!fileTmp2.exists()) {
                fileTmp2.mkdir();
            }
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
            String date = sDateFormat.format(new java.util.Date());
            String FILE_NAME = dirPath + data.getId() + "_" + date + ".jpg";
            fileTmp2 = new File(FILE_NAME);
            if (fileTmp2.exists()) {
                fileTmp2.delete();
            }
            try {
                fileTmp2.createNewFile();
                FileOutputStream fileInputStream = new FileOutputStream(fileTmp2);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileInputStream);
                fileInputStream.flush();
                fileInputStream.close();
                AppUtil.updatePhoto(this, fileTmp2);
                showToast("Save the photo successfully");

            } catch (Exception e) {
                // Failures only show a message. No exception reaches the caller.
                showToast("Fail to save the photo");
            }

            userSnapshotRequested = true;

        }
    }

    /**
     * Posts a ConfirmDialog with an OK button on the UI thread, so SDK callback threads can call
     * it too.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(IPCFragment.this).setOk("OK").setContent(msg).preBuilder().show();
            }
        });
    }

    /**
     * Recorder output goes straight to the device as talk audio through the current handle.
     */
    @Override
    public void AudioRecordData(byte[] pcm, int length) {
        DeviceSDK.SendTalkData(deviceHandle, pcm, length);
    }

    @Override
    public void cameraGetParamsResult(long nativeHandle, String params) {

    }

    @Override
    public void callBackVideoData(long nativeHandle, byte[] videoBuffer, int h264Data, int width) {
    }

    @Override
    public void callBack_RGB(long nativeHandle, byte[] rgbBuffer, int type, int width, int height) {
    }

    /**
     * Audio for other handles is ignored. Each PCM block is wrapped with its length and a fixed
     * start code, and it is queued only while the player is playing; otherwise it is dropped.
     */
    @Override
    public void callBackAudioData(long nativeHandle, byte[] pcmDataBuffer, int size) {
        logMessage("callbackaudioData = " + size);
        if (nativeHandle == deviceHandle) {
            CustomBufferHead customBufferHead = new CustomBufferHead();
            CustomBufferData customBufferData = new CustomBufferData();
            customBufferHead.length = size;
            customBufferHead.startcode = 0xff00ff;
            customBufferData.head = customBufferHead;
            customBufferData.data = pcmDataBuffer;
            if (audioPlayer.isAudioPlaying()) {
                audioBuffer.addData(customBufferData);
            }

        }

    }

/*settings part*/

    private JSONArray wifiList;
    /**
     * Text encoded into the QR image by the Show QR Code action.
     */
    private String qrContent;
    /**
     * Mirror the camera's flip state. They are filled from param 8229 and changed by the two
     * switches, and sendFlipMode combines them into one mode.
     */
    private boolean horizontalFlipOn, verticalFlipOn;
    private String ssid;
    private DialogInterface wifiDialog;
    /**
     * Filled from get-param results 8216 and 8229, and nulled when their JSON cannot be parsed.
     * The motion switch edits motionConfig in place before sending it back.
     */
    private JSONObject motionConfig, flipConfig;
    private IOSSwitch motionDetectBtn, horizontalFlipBtn, verticalFlipBtn;
    private EditText ssidInput, pwdInput, pwdAgainInput;
    private View wifiView, settingView;
    /**
     * Read once in initSettingView. While false, the Wi-Fi cell and its divider are hidden, and
     * changing it afterwards does not rebuild the view.
     */
    private boolean wifiEnabled;
    AlertDialog settingDialog;


    /**
     * While newDeviceSetup is true, every result except type 8194 is swallowed. Type 8194 is the
     * last SetParam that configureDevice sends, so its result marks the end of first-time setup
     * and clears the flag. Normal results after that drive toasts and dismiss the progress
     * dialog for types 8213, 8210, 8228 and 8215.
     */
    @Override
    public void callBack_setParam(long nativeHandle, long paramType, int result) {
        // paramType arrives as a long. (int) keeps only the low 32 bits, which is enough for the
        // small type codes compared below.
        int intType = (int) paramType;
        if (newDeviceSetup) {
            if (intType == 8194) {
                newDeviceSetup = false;
                // The 8194 result also marks the connection as usable, since initComplete may not
                // have run during this first-time path.
                connected = true;
                showToast("It is the first connection since the last reset of smart camera. Now the smart camera will restart after initialization. Please connect again 1 minute later.");

            }
            return;
        }
        if (intType == 8213) {
            showToast("Smart camera's timezone is synchronized with your smartphone");
        } else if (intType == 8210) {
            showToast("Finish setting, please restart your smart camera.");

        } else if (intType == 8228) {
            showToast("Format SD Card is completed");
        }
        // Besides the three toast types, 8215 is what the motion switch sends, so its result only
        // closes the wait dialog. Each type matches one sender: 8213 from syncTimezone, 8210 from
        // setWifi, 8228 from formatSdCard.
        if (intType == 8213 || intType == 8210 || intType == 8228 || intType == 8215) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Only results for the current handle are handled, and three types are parsed. A failed parse
     * nulls the stored config and leaves the switches as they were.
     */
    @Override
    public void callBack_getParam(long nativeHandle, long paramType, String jsonText) {
        if (nativeHandle == deviceHandle) {
            if (paramType == 8229) { // get device flip config
                try {
                    flipConfig = new JSONObject(jsonText);
                    int flipType = flipConfig.getInt("flip");
                    // This decoding is the inverse of sendFlipMode: 0 is none, 1 vertical, 2
                    // horizontal, 3 both. Other values leave both flags unchanged, and they are
                    // still pushed to the switches.
                    switch (flipType) {
                        case 0:
                            horizontalFlipOn = false;
                            verticalFlipOn = false;
                            break;
                        case 1:
                            horizontalFlipOn = false;
                            verticalFlipOn = true;
                            break;
                        case 2:
                            horizontalFlipOn = true;
                            verticalFlipOn = false;
                            break;
                        case 3:
                            horizontalFlipOn = true;
                            verticalFlipOn = true;
                            break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            horizontalFlipBtn.setOn(horizontalFlipOn);
                            verticalFlipBtn.setOn(verticalFlipOn);
                        }
                    });
                } catch (Exception ex) {
                    flipConfig = null;
                }
            } else if (paramType == 8212) { // get device wifi list param
                try {
                    // setWifi looks up the chosen SSID here for its security type and channel. A
                    // null list makes every SSID count as unknown.
                    wifiList = new JSONArray(jsonText);
                } catch (JSONException e) {
                    wifiList = null;
                    e.printStackTrace();
                }

            } else if (paramType == 8216) { // get device motion detect config
                try {
                    motionConfig = new JSONObject(jsonText);
                    // A value of 1 turns the switch on, and any other value turns it off. The
                    // object is kept so that the switch can change it and send it back.
                    final int alarm = motionConfig.getInt("motion_armed");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            motionDetectBtn.setOn(alarm == 1);
                        }
                    });
                } catch (Exception ex) {
                    motionConfig = null;
                }
            }

        }

    }

    @Override
    public void smartAlarmCodeGetParamsResult(long userId, String params) {

    }

    @Override
    public void smartAlarmNotify(long userId, String notifyTxt) {

    }

    @Override
    public void recordFileList(long userId, int totalSize, String date, String fileList, int status) {

    }

    /**
     * Tags each line with the runtime class name.
     */
    public final void logMessage(String message) {
        Logger.i(getClass().getName(), message);
    }

    /**
     * Every status is first posted as an IPCStatueEvent. Only 100 and 1 lead to action here; the
     * other listed codes are only logged.
     */
    @Override
    public void receiveDeviceStatus(long handle, int status) {
        logMessage("status:" + status);
        EventBus.getDefault().post(new IPCStatueEvent(status));
        if (status == 0) {
            logMessage("设备连接中");
        }

        if (status == 100) {
            logMessage("设备连接成功");
            // Runs on the callback thread before the UI post, but onDeviceReady only subscribes
            // and its work runs on a computation thread.
            onDeviceReady(handle);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A status can arrive after the screen started closing, and touching its views
                    // then is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    ipcControlFlipper.setVisibility(View.VISIBLE);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

            });


        } else if (status == 1) {
            logMessage("用户名密码错误");
            reconnectWithDefaultCredentials(handle);
        } else if (status == 101) {
            logMessage("连接错误");
        } else if (status == 10) {
            logMessage("连接超时");
        } else if (status == 11) {
            logMessage("断开");
        } else if (status == 9) {
            logMessage("不在线");
        } else if (status == 5) {
            logMessage("无效ID");
        }

    }

    /**
     * First call with a non-empty password: the current handle is destroyed, first-time setup is
     * flagged, and a new instance is started as admin with an empty password. Any later call only
     * destroys the handle. An empty stored password makes the first call do nothing.
     */
    private void reconnectWithDefaultCredentials(long handle) {
        if (reconnectAttempted) {
            if (handle > 0) {
                NativeCaller.Stop(handle);
                NativeCaller.DestroyInstance(handle);
                deviceHandle = -1;
            }
            return;
        }
        if (!devicePassword.equals("")) {
            reconnectAttempted = true;
            if (handle > 0) {
                NativeCaller.Stop(handle);
                NativeCaller.DestroyInstance(handle);
                deviceHandle = -1;
            }
            this.newDeviceSetup = true;
            // If create or start fails, deviceHandle stays -1 from the teardown above. On success,
            // configureDevice later writes the stored password back under user3 admin through
            // 8194.
            long _handle = NativeCaller.CreateInstance("admin", "", "", 0, deviceId, 1);
            if (_handle > 0 && NativeCaller.Start(_handle) > 0) {
                deviceHandle = _handle;
            }
        }
    }

    /**
     * Routes play callbacks to this activity before streaming starts. The subscriber ignores every
     * emission and error.
     */
    private void onDeviceReady(long handle) {
        BridgeService.setPlayListener(this);
        setupObservable.subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });

    }

    /**
     * In first-time mode it sends five parameter blocks, with 8194 last. callBack_setParam ends
     * setup on 8194, so a block placed after it would be handled as a normal result. Otherwise it
     * requests the Wi-Fi list and the flip config and restarts the render and stream.
     */
    private Void configureDevice(long handle) {
        if (newDeviceSetup) {
            try {
                JSONObject deviceName = new JSONObject();
                deviceName.put("alias", "NOVA Camera");
                NativeCaller.SetParam(handle, 9986, deviceName.toString());

                JSONObject recordParams = new JSONObject();
                recordParams.put("record_cover", 1);
                recordParams.put("record_audio", 1);
                NativeCaller.SetParam(handle, 8226, recordParams.toString());

                JSONObject motionAlarmParams = new JSONObject();
                motionAlarmParams.put("alarm_audio", 0);
                motionAlarmParams.put("alarm_temp", 0);
                motionAlarmParams.put("alarmpresetsit", 0);
                motionAlarmParams.put("input_armed", 0);
                motionAlarmParams.put("ioin_level", 1);
                motionAlarmParams.put("iolinkage", 0);
                motionAlarmParams.put("iolinkage_level", 0);
                motionAlarmParams.put("mail", 0);
                motionAlarmParams.put("motion_armed", 1);
                motionAlarmParams.put("motion_sensitivity", 5);
                motionAlarmParams.put("pirenable", 0);
                motionAlarmParams.put("record", 1);
                motionAlarmParams.put("schedule_enable", 1);
                // All 21 schedule slots, three per weekday, get -1, the same values the motion
                // switch writes.
                motionAlarmParams.put("schedule_fri_0", -1);
                motionAlarmParams.put("schedule_fri_1", -1);
                motionAlarmParams.put("schedule_fri_2", -1);
                motionAlarmParams.put("schedule_mon_0", -1);
                motionAlarmParams.put("schedule_mon_1", -1);
                motionAlarmParams.put("schedule_mon_2", -1);
                motionAlarmParams.put("schedule_sat_0", -1);
                motionAlarmParams.put("schedule_sat_1", -1);
                motionAlarmParams.put("schedule_sat_2", -1);
                motionAlarmParams.put("schedule_sun_0", -1);
                motionAlarmParams.put("schedule_sun_1", -1);
                motionAlarmParams.put("schedule_sun_2", -1);
                motionAlarmParams.put("schedule_thu_0", -1);
                motionAlarmParams.put("schedule_thu_1", -1);
                motionAlarmParams.put("schedule_thu_2", -1);
                motionAlarmParams.put("schedule_tue_0", -1);
                motionAlarmParams.put("schedule_tue_1", -1);
                motionAlarmParams.put("schedule_tue_2", -1);
                motionAlarmParams.put("schedule_wed_0", -1);
                motionAlarmParams.put("schedule_wed_1", -1);
                motionAlarmParams.put("schedule_wed_2", -1);
                motionAlarmParams.put("snapshot", 0);
                motionAlarmParams.put("upload_interval", 0);
                NativeCaller.SetParam(handle, 8215, motionAlarmParams.toString());

                JSONObject timezoneParams = new JSONObject();
                timezoneParams.put("ntp_enable", 1);
                timezoneParams.put("ntp_svr", "time.windows.com");
                // The raw offset is in milliseconds and excludes daylight saving. It is turned
                // into seconds with the sign flipped. Example: UTC+8 gives 28800000 ms, 28800 s,
                // and -28800.
                timezoneParams.put("timezone", (TimeZone.getDefault().getRawOffset() / 1000) * (-1));
                NativeCaller.SetParam(handle, 8213, timezoneParams.toString());

                JSONObject pwdParams = new JSONObject();
                pwdParams.put("user1", "");
                pwdParams.put("pwd1", "");
                pwdParams.put("user2", "");
                pwdParams.put("pwd2", "");
                pwdParams.put("user3", "admin");
                pwdParams.put("pwd3", devicePassword);
                NativeCaller.SetParam(handle, 8194, pwdParams.toString());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Results come back in callBack_getParam: 8212 fills wifiList and 8229 sets the flip
            // switches.
            DeviceSDK.getDeviceParam(handle, 8212);
            DeviceSDK.getDeviceParam(handle, 8229);
            DeviceSDK.setRender(handle, renderer);
            DeviceSDK.startPlayStream(handle, 10, 1);
        }
        return null;
    }

    /**
     * Attaches the renderer and starts the stream on deviceHandle, then sends two param/value
     * pairs through type 8230, the same type sendFlipMode uses with param 5. A JSON error skips
     * the remaining pairs.
     */
    private Void startStreaming() {
        DeviceSDK.setRender(deviceHandle, renderer);
        DeviceSDK.startPlayStream(deviceHandle, 10, 1);

        try {
            JSONObject p1 = new JSONObject();
            p1.put("param", 13);
            p1.put("value", 1024);
            DeviceSDK.setDeviceParam(deviceHandle, 8230, p1.toString());

            JSONObject p3 = new JSONObject();
            p3.put("param", 6);
            p3.put("value", 15);
            DeviceSDK.setDeviceParam(deviceHandle, 8230, p3.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renderer handed to the SDK for the video stream. Its first-picture request comes from
     * initComplete.
     */
    private FrameRenderer renderer;
    private AudioPlayer audioPlayer;
    /**
     * Queue of received PCM blocks. callBackAudioData fills it, and setFileListParam clears it
     * when listening stops.
     */
    private CustomBuffer audioBuffer;

    /**
     * Does nothing unless the controller reports a connection. Each tap switches listening on or
     * off and swaps the icon and text colour to match.
     */
    @OnClick(R.id.ipc_control_listener)
    public void toListener() {
        if (playManager != null && playManager.isConnect()) {
            if (listening) {
                playManager.stopListen();
                ipcControlListener.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ipc_monitor_inactive_fullscreen), null, null);
                ipcControlListener.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorIPCControlIconText));
            } else {
                playManager.startListen();
                ipcControlListener.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ipc_monitor_active_fullscreen), null, null);

                ipcControlListener.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorIPCControlIconTextsel));
            }
            listening = !listening;
        }
    }


    /**
     * Push-to-talk: press starts and release stops. Returning true consumes DOWN, which the
     * framework needs in order to deliver the matching UP.
     */
    @OnTouch(R.id.ipc_control_speak_btn)
    public boolean toTalk(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (playManager == null || (!playManager.isConnect())) {
                    break;
                }
                playManager.startTalk();
                ipcControlSpeakBtn.setImageResource(R.drawable.icon_ipc_talk_active);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (playManager == null || (!playManager.isConnect())) {
                    break;
                }
                playManager.stopTalk();
                ipcControlSpeakBtn.setImageResource(R.drawable.icon_ipc_talk_inactive);
                break;
            }
        }
        return true;
    }

    /**
     * Slides in the movement pad, which is child 1.
     */
    @OnClick(R.id.ipc_control_move)
    public void toMove() {

        Animation outToLeftAnimation = AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_left);
        outToLeftAnimation.setFillAfter(true);
        ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_in_left));
        ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_left));
        ipcControlFlipper.setDisplayedChild(1);
    }

    /**
     * Both back buttons return to child 0, sliding from the right.
     */
    @OnClick({R.id.ipc_control_move_back, R.id.ipc_control_speak_back})
    public void toMainControl() {

        Animation outToLeftAnimation = AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_left);
        outToLeftAnimation.setFillAfter(true);
        ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_in_right));
        ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_right));

        ipcControlFlipper.setDisplayedChild(0);
    }

    /**
     * While pressed, the button is dimmed and sends start code 4. On release it restores alpha and
     * sends code 10. The other three arrows follow the same pattern with codes 6, 0 and 2.
     */
    @OnTouch(R.id.ipc_ptz_left)
    @Safer
    public boolean toMoveLeft(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                sendPtzCommand(4);
                break;
            }
            case MotionEvent.ACTION_UP: {

                view.setAlpha(1f);
                sendPtzCommand(10);
                break;
            }
        }
        return true;
    }

    @OnTouch(R.id.ipc_ptz_right)
    @Safer
    public boolean toMoveRight(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                sendPtzCommand(6);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setAlpha(1f);
                sendPtzCommand(10);
                break;
            }
        }
        return true;
    }

    @OnTouch(R.id.ipc_ptz_up)
    @Safer
    public boolean toMoveUp(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                sendPtzCommand(0);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setAlpha(1f);
                sendPtzCommand(10);
                break;
            }
        }
        return true;
    }

    @OnTouch(R.id.ipc_ptz_down)
    @Safer
    public boolean toMoveDown(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                sendPtzCommand(2);


                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setAlpha(1f);
                sendPtzCommand(10);
                break;
            }
        }
        return true;
    }

    /**
     * While held, the timer calls enlargeGlView at once and then every 200 ms. Example: a
     * one-second hold makes about six calls, though the size cap stops growth after a few.
     */
    @OnTouch(R.id.ipc_ptz_zoom_in)
    @Safer
    public boolean toZoomIn(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        enlargeGlView();
                    }
                }, 0, 200);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setAlpha(1f);
                // Cancelling stops the periodic task, and nulling the field means the next press
                // builds a fresh Timer.
                timer.cancel();
                timer = null;
                break;
            }
        }
        return true;

    }

    /**
     * Same timer pattern as zoom-in, with shrinkGlView stepping down toward the base size.
     */
    @OnTouch(R.id.ipc_ptz_zoom_out)
    @Safer
    public boolean toZoomOut(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setAlpha(0.5f);
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        shrinkGlView();
                    }
                }, 0, 200);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setAlpha(1f);
                timer.cancel();
                timer = null;
                break;
            }
        }
        return true;
    }

    /**
     * Slides in the talk pad, which is child 2.
     */
    @OnClick(R.id.ipc_control_speak)
    public void toSpeakLayout() {

        Animation outToLeftAnimation = AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_left);
        outToLeftAnimation.setFillAfter(true);
        ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_in_left));
        ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.rinfon.bridge.R.anim.slide_out_left));

        ipcControlFlipper.setDisplayedChild(2);
    }

    /**
     * Landscape fills the whole screen and hides the top bar. Portrait goes back to full-width 4:3
     * and shows the controls only when connected. Both reset any pan offset to the origin.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    DisplayMetrics dm1 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm1);
                    int wt = dm1.widthPixels;                           //得到屏幕的宽和高
                    int ht = dm1.heightPixels;
                    FrameLayout.LayoutParams lp5 = (FrameLayout.LayoutParams) glView.getLayoutParams();
                    lp5.width = wt;                                     //横屏模式glview大小为手机屏幕大小
                    lp5.height = ht;
                    glView.setLayoutParams(lp5);
                    glView.setX(0);
                    glView.setY(0);
                    commonBar.setVisibility(View.GONE);
                    ipcControlFlipper.setVisibility(View.VISIBLE);

                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    DisplayMetrics dm1 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm1);
                    int wt = dm1.widthPixels;                           //得到屏幕的宽和高
                    int ht = dm1.heightPixels;
                    FrameLayout.LayoutParams lp5 = (FrameLayout.LayoutParams) glView.getLayoutParams();
                    lp5.width = wt;
                    lp5.height = (wt * 3) / 4;
                    glView.setLayoutParams(lp5);
                    glView.setX(0);
                    glView.setY(0);
                    commonBar.setVisibility(View.VISIBLE);
                    if (connected) {
                        ipcControlFlipper.setVisibility(View.VISIBLE);
                    } else {
                        ipcControlFlipper.setVisibility(View.GONE);

                    }

                }
            }
        });

    }

/*settings part*/

    public void initMenu() {
        // Both views are built once here and reused every time their dialogs open.
        initWifiView();
        initSettingView();
    }

    @OnClick(R.id.ipc_control_setting)
    public void toSettingMenu() {
        // settingView still belongs to the previous dialog after it closes, and a view with a
        // parent cannot be added again, so it is detached first.
        if (settingView.getParent() != null) {
            ViewGroup vp = (ViewGroup) settingView.getParent();
            vp.removeView(settingView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(IPCFragment.this);
        builder.setTitle(StringUtils.s("IPC Setting"));
        builder.setView(settingView);
        builder.setNegativeButton(StringUtils.s("Cancel"), null);
        settingDialog = builder.show();
        // This is the dialog's negative (Cancel) button. Its text is enlarged to 20 dp.
        Button okBtn = settingDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    }

    /**
     * Inflates the settings panel and wires each cell. Cells that open another screen or dialog
     * dismiss settingDialog first, so only one dialog is on screen at a time.
     */
    private void initSettingView() {
        settingView = LayoutInflater.from(this).inflate(R.layout.setting, null);
        ((LocalTextView) settingView.findViewById(R.id.sync_timezone_text)).setLocalText("SYNC with phone's timezone");
        ((LinearLayout) settingView.findViewById(R.id.sync_timezone_cell)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                settingDialog = null;
                syncTimezone();
            }
        });
        LinearLayout wifi_cell = (LinearLayout) settingView.findViewById(R.id.set_wifi_cell);
        if (wifiEnabled) {
            wifi_cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingDialog.dismiss();
                    settingDialog = null;
                    setWifi();
                }
            });
            ((LocalTextView) settingView.findViewById(R.id.set_wifi_text)).setLocalText("Wifi Setting");
        } else {
            wifi_cell.setVisibility(View.GONE);
            ((LinearLayout) settingView.findViewById(R.id.set_wifi_line)).setVisibility(View.GONE);
        }
        ((LocalTextView) settingView.findViewById(R.id.horizontal_flip_text)).setLocalText(StringUtils.s("Horizontal Flip"));
        horizontalFlipBtn = (IOSSwitch) settingView.findViewById(R.id.horizontal_flip_btn);
        // Either switch updates its own flag and then sends the combined mode, so one change
        // always carries both axes.
        horizontalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean on) {
                if (on) {
                    horizontalFlipOn = true;
                    sendFlipMode();
                } else {
                    horizontalFlipOn = false;
                    sendFlipMode();
                }
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.vertical_flipt_text)).setLocalText(StringUtils.s("Vertical Flip"));
        verticalFlipBtn = (IOSSwitch) settingView.findViewById(R.id.vertical_flipt_btn);
        verticalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean on) {
                if (on) {
                    verticalFlipOn = true;
                    sendFlipMode();
                } else {
                    verticalFlipOn = false;
                    sendFlipMode();
                }
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.format_text)).setLocalText(StringUtils.s("Format SD Card"));
        ((LinearLayout) settingView.findViewById(R.id.format_cell)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                settingDialog = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(IPCFragment.this).setTitle(StringUtils.s("Warning")).setMessage(StringUtils.s("Are you sure you want to format SD Card?"));
                builder.setPositiveButton(StringUtils.s("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        formatSdCard();
                    }
                });
                builder.setNegativeButton(StringUtils.s("No"), null);
                builder.show();
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.motion_detect_text)).setLocalText(StringUtils.s("Motion Detect"));
        motionDetectBtn = (IOSSwitch) settingView.findViewById(R.id.motion_detect_btn);
        motionDetectBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(final boolean on) {
                // Without a connection the switch still moves but nothing is sent. The
                // non-cancellable wait dialog is dismissed when the 8215 result reaches
                // callBack_setParam.
                if (connected) {
                    progressDialog = ProgressDialog.show(IPCFragment.this, "", StringUtils.s("Please wait"), true, false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (on) {
                                    // Edits the config fetched from the device in place, so its
                                    // other fields go back unchanged. Only motion_armed and the 21
                                    // schedule slots are rewritten, and the send runs on a worker
                                    // thread.
                                    motionConfig.put("motion_armed", 1);
                                } else {
                                    motionConfig.put("motion_armed", 0);
                                }
                                motionConfig.put("schedule_fri_0", -1);
                                motionConfig.put("schedule_fri_1", -1);
                                motionConfig.put("schedule_fri_2", -1);
                                motionConfig.put("schedule_mon_0", -1);
                                motionConfig.put("schedule_mon_1", -1);
                                motionConfig.put("schedule_mon_2", -1);
                                motionConfig.put("schedule_sat_0", -1);
                                motionConfig.put("schedule_sat_1", -1);
                                motionConfig.put("schedule_sat_2", -1);
                                motionConfig.put("schedule_sun_0", -1);
                                motionConfig.put("schedule_sun_1", -1);
                                motionConfig.put("schedule_sun_2", -1);
                                motionConfig.put("schedule_thu_0", -1);
                                motionConfig.put("schedule_thu_1", -1);
                                motionConfig.put("schedule_thu_2", -1);
                                motionConfig.put("schedule_tue_0", -1);
                                motionConfig.put("schedule_tue_1", -1);
                                motionConfig.put("schedule_tue_2", -1);
                                motionConfig.put("schedule_wed_0", -1);
                                motionConfig.put("schedule_wed_1", -1);
                                motionConfig.put("schedule_wed_2", -1);
                                NativeCaller.SetParam(deviceHandle, 8215, motionConfig.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.play_record_text)).setLocalText(StringUtils.s("Play Record"));
        ((LinearLayout) settingView.findViewById(R.id.play_record_cell)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFileListParam();
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.read_current_text)).setLocalText("Show QR Code");
        ((LinearLayout) settingView.findViewById(R.id.read_current_pwd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                settingDialog = null;
                // The bitmap is kept in a field so that onDestroy can recycle it.
                qrBitmap = ImageUtils.createQRImage(qrContent);
                Bundle bundle = new Bundle();
                bundle.putString("devID", deviceId);
                bundle.putString("pwd", devicePassword);
                bundle.putString("name", name);
                bundle.putParcelable("bitmap", qrBitmap);
                Intent intent = new Intent(IPCFragment.this, ReadCurrentPwdActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ((LocalTextView) settingView.findViewById(R.id.generate_new_text)).setLocalText(StringUtils.s("New QR Code"));
        ((LinearLayout) settingView.findViewById(R.id.generate_new_pwd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                settingDialog = null;
                Bundle mBundle = new Bundle();
                mBundle.putString("name", name);
                mBundle.putString("devID", deviceId);
                mBundle.putLong("userID", deviceHandle);
                // Makes a six-character password, encodes id:password into a key, and swaps that
                // key into the JSON held in mKey. The HTML-safe escaping that Gson applies by
                // default is turned off, so characters such as = stay literal. Unparsable mKey
                // JSON leaves newQR absent.
                String newPwd = DisplayUtil.RandomString(6);
                mBundle.putString("pwd", newPwd);
                String key = Base64Hex.Encrypt(deviceId + ":" + newPwd);
                try {
                    Gson gson = new Gson();
                    Map map = gson.fromJson(mKey, Map.class);
                    map.put("key", key);
                    Gson mG = new GsonBuilder().disableHtmlEscaping().create();
                    String json = mG.toJson(map);
                    mBundle.putString("newQR", json);
                } catch (JsonSyntaxException ex) {

                }
                Intent intent = new Intent(IPCFragment.this, GenerateNewPwdActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        // When no motion config has been loaded yet, get throws, the exception is caught, and the
        // switch starts off.
        try {
            final String val = motionConfig.get("motion_armed").toString();
            if (val.equals("1")) {
                motionDetectBtn.setOn(true);
            } else {
                motionDetectBtn.setOn(false);
            }
        } catch (Exception ex) {
            motionDetectBtn.setOn(false);
        }
        horizontalFlipBtn.setOn(horizontalFlipOn);
        verticalFlipBtn.setOn(verticalFlipOn);
    }

    /**
     * Closes settings, hides the controls, stops any listening audio and stops the live stream
     * before opening the recording search with the current handle.
     */
    private void setFileListParam() {
        settingDialog.dismiss();
        settingDialog = null;
        ipcControlFlipper.setVisibility(View.GONE);
        if (listening) {
            listening = false;
            NativeCaller.StopAudio(deviceHandle);
            audioBuffer.ClearAll();
            audioPlayer.AudioPlayStop();
        }
        NativeCaller.StopStream(deviceHandle);

        Bundle mBundle = new Bundle();
        mBundle.putLong("userID", deviceHandle);
        Intent intent = new Intent(IPCFragment.this, RecordSearchActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Works out the phone's current UTC offset, including daylight saving, by formatting one
     * instant in both the phone's zone and a fixed reference zone. The result is sent negated
     * through 8213, on a worker thread, behind a non-cancellable wait dialog.
     */
    private void syncTimezone() {
        if (connected) {
            progressDialog = ProgressDialog.show(IPCFragment.this, "", StringUtils.s(getResources().getString(com.chad.library.R.string.loading)), true, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject pwdContent = null;
                    TimeZone tz1 = TimeZone.getDefault();

                    long time1 = System.currentTimeMillis();

                    Date date1 = new Date(time1);


                    String sDateFormatOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
                    System.setProperty("user.timezone", "Asia/Shanghai");
                    TimeZone tz2 = TimeZone.getTimeZone("Asia/Shanghai");
                    TimeZone.setDefault(tz2);

                    long time = System.currentTimeMillis();
                    Date date = new Date(time);


                    String sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                    // The process-wide default zone is restored right after the second format, so
                    // both strings below are parsed in the phone's zone and that zone cancels out
                    // of the difference.
                    TimeZone.setDefault(tz1);

                    int offSetGMTString = tz2.getRawOffset();

                    // 比较

                    long diff = 0;
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        java.util.Date d1 = simpleDateFormat.parse(sDateFormatOrigin);
                        java.util.Date d2 = simpleDateFormat.parse(sDateFormat);
                        diff = d1.getTime() - d2.getTime();//毫秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int offSetPhone = (int) diff;

                    // Reference offset plus the wall-clock difference gives the phone's offset.
                    // Example with a phone at UTC+2: the difference is -21600000, plus 28800000
                    // gives 7200000 ms, 7200 s, and -7200 after negation.
                    offSetGMTString = (offSetGMTString + offSetPhone) / 1000;

                    offSetGMTString *= -1;


                    try {
                        pwdContent = new JSONObject();
                        pwdContent.put("ntp_enable", 1);
                        pwdContent.put("ntp_svr", "time.windows.com");
                        pwdContent.put("timezone", offSetGMTString);
                        NativeCaller.SetParam(deviceHandle, 8213, pwdContent.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            }).start();
        }
    }

    /**
     * Shows the reusable Wi-Fi form and validates it inside the Confirm handler. setDialogShowing
     * keeps the dialog open while validation fails, and the send runs on a worker thread.
     */
    private void setWifi() {
        if (connected) {
            if (wifiView.getParent() != null) {
                ViewGroup vp = (ViewGroup) wifiView.getParent();
                vp.removeView(wifiView);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(IPCFragment.this);
            builder.setTitle(StringUtils.s("Wifi Setting"));
            builder.setView(wifiView);
            builder.setNegativeButton(StringUtils.s("Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setDialogShowing(dialog, true);

                }
            });
            builder.setPositiveButton(StringUtils.s("Confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    wifiDialog = dialog;
                    // With mShowing false, the dismiss that follows the button click does nothing,
                    // so an invalid entry leaves the form open for correction.
                    setDialogShowing(dialog, false);
                    if ("".equals(ssidInput.getText().toString())) {
                        AlertDialog.Builder emptyDialogBuilder = new AlertDialog.Builder(IPCFragment.this);
                        emptyDialogBuilder.setMessage(StringUtils.s("empty ssid is forbidden"));
                        emptyDialogBuilder.setNegativeButton(StringUtils.s("OK"), null);
                        AlertDialog emptyDialog = emptyDialogBuilder.show();
                        TextView message = (TextView) emptyDialog.findViewById(android.R.id.message);
                        message.setGravity(Gravity.CENTER);
                        return;
                    }
                    final String pwd, pwdAg;
                    pwd = pwdInput.getText().toString();
                    pwdAg = pwdAgainInput.getText().toString();
                    if (!pwd.equals(pwdAg)) {
                        AlertDialog.Builder emptyDialogBuilder = new AlertDialog.Builder(IPCFragment.this);
                        emptyDialogBuilder.setMessage(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
                        emptyDialogBuilder.setNegativeButton(StringUtils.s("OK"), null);
                        AlertDialog emptyDialog = emptyDialogBuilder.show();
                        TextView message = (TextView) emptyDialog.findViewById(android.R.id.message);
                        message.setGravity(Gravity.CENTER);
                        return;
                    }

                    if ("".equals(pwd) || "".equals(pwdAg)) {
                        AlertDialog.Builder emptyDialogBuilder = new AlertDialog.Builder(IPCFragment.this);
                        emptyDialogBuilder.setMessage(StringUtils.s("empty ssid is forbidden"));
                        emptyDialogBuilder.setNegativeButton(StringUtils.s("OK"), null);
                        AlertDialog emptyDialog = emptyDialogBuilder.show();
                        TextView message = (TextView) emptyDialog.findViewById(android.R.id.message);
                        message.setGravity(Gravity.CENTER);
                        return;
                    }
                    if (ssidInput.getText().toString().length() > 0) {
                        // Showing is restored before dismissing, so that this dismiss closes the
                        // form.
                        setDialogShowing(wifiDialog, true);
                        wifiDialog.dismiss();

                        progressDialog = ProgressDialog.show(IPCFragment.this, "", StringUtils.s(getResources().getString(com.chad.library.R.string.loading)), true, false);
                        new Thread(new Runnable() {
                            public void run() {

                                JSONObject pwdContent = null;
                                final String ssid = ssidInput.getText().toString();
                                try {
                                    boolean ssidExist = false;
                                    // Only an SSID found in the device's scanned list is sent,
                                    // with that network's security type and channel. Security 1
                                    // puts the password in key1, and any other value puts it in
                                    // wpa_psk.
                                    if (wifiList != null) {
                                        for (int i = 0; i < wifiList.length(); i++) {
                                            JSONObject wifi = wifiList.getJSONObject(i);
                                            if (ssid.equals(wifi.getString("ssid"))) {
                                                ssidExist = true;
                                                pwdContent = new JSONObject();
                                                pwdContent.put("authtype", wifi.getInt("security"));
                                                pwdContent.put("channel", wifi.getInt("channel"));
                                                pwdContent.put("defkey", 0);
                                                pwdContent.put("encrypt", 0);
                                                pwdContent.put("key1_bits", 0);
                                                pwdContent.put("key2", "");
                                                pwdContent.put("key2_bits", 0);
                                                pwdContent.put("key3", "");
                                                pwdContent.put("key3_bits", 0);
                                                pwdContent.put("key4", "");
                                                pwdContent.put("key4_bits", 0);
                                                pwdContent.put("keyformat", 0);
                                                pwdContent.put("mode", 0);
                                                pwdContent.put("ssid", ssid);
                                                if (wifi.getInt("security") == 1) {
                                                    pwdContent.put("key1", pwd);
                                                    pwdContent.put("wpa_psk", "");
                                                } else {
                                                    pwdContent.put("key1", "");
                                                    pwdContent.put("wpa_psk", pwd);
                                                }
                                                pwdContent.put("enable", 1);
                                                NativeCaller.SetParam(deviceHandle, 8210, pwdContent.toString());
                                                break;
                                            }
                                        }
                                    }
                                    // An unknown SSID, a null list or any exception closes the
                                    // wait dialog with no message. Only a sent 8210 gets its
                                    // result toast from callBack_setParam.
                                    if (!ssidExist) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    }

                                } catch (Exception ex) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    });
                                    ex.printStackTrace();

                                }
                            }
                        }).start();
                    }
                }
            });
            // Outside taps must not close the form, since the Confirm handler controls when it
            // closes.
            builder.show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Sets the private mShowing field declared on the dialog class's superclass. If reflection
     * fails, the error is printed and the dialog closes on button clicks as usual.
     */
    private void setDialogShowing(DialogInterface dialog, boolean showing) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // mShowing decides whether a button click may close the dialog
            field.set(dialog, showing);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefills the SSID with the network the phone is on. The surrounding quotes that getSSID adds
     * are removed, so "\"HomeNet\"" becomes HomeNet. Any failure leaves the field empty.
     */
    private void initWifiView() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        try {
            ssid = wifiInfo.getSSID();
            ssid = ssid.replaceAll("\"", "");
        } catch (Exception ex) {
            ssid = null;
        }
        wifiView = LayoutInflater.from(this).inflate(R.layout.set_wifi, null);
        ((LocalTextView) wifiView.findViewById(R.id.ssid_label)).setLocalText("SSID");
        ((LocalTextView) wifiView.findViewById(R.id.pwd_label)).setLocalText("Password");
        ((LocalTextView) wifiView.findViewById(R.id.pwd_again_label)).setLocalText("Password Again");
        ssidInput = (EditText) wifiView.findViewById(R.id.ssid_value);
        if (ssid != null) {
            ssidInput.setText(ssid);
        }
        pwdInput = (EditText) wifiView.findViewById(R.id.pwd_value);
        // Both password fields mask their input, and they are compared in setWifi.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.requestFocus();

        pwdAgainInput = (EditText) wifiView.findViewById(R.id.pwd_again_value);
        pwdAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    /**
     * Turns the two flags into the mode that callBack_getParam decodes: vertical only is 1,
     * horizontal only is 2, both is 3, and neither is 0. The mode is sent as param 5 through type
     * 8230.
     */
    private void sendFlipMode() {
        int mode = 0;
        if (verticalFlipOn && (!horizontalFlipOn)) {
            mode = 1;
        } else if ((!verticalFlipOn) && horizontalFlipOn) {
            mode = 2;
        } else if (verticalFlipOn && horizontalFlipOn) {
            mode = 3;
        }
        JSONObject content = null;
        try {
            content = new JSONObject();
            content.put("param", 5);
            content.put("value", mode);
        } catch (Exception ex) {
            content = null;
        }
        if (content != null) {
            NativeCaller.SetParam(deviceHandle, 8230, content.toString());
        }
    }

    /**
     * After the framework's own back handling, the dialog is removed and toClose releases playback
     * and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        toClose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and consumed, so it always goes through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result arrives as type 8228 in callBack_setParam, which shows a toast and dismisses
     * this progress dialog.
     */
    private void formatSdCard() {
        // Does nothing without a connection. Otherwise it sends type 8228 with an empty body on a
        // worker thread.
        if (connected) {
            progressDialog = ProgressDialog.show(IPCFragment.this, "", StringUtils.s(getResources().getString(com.chad.library.R.string.loading)), true, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NativeCaller.SetParam(deviceHandle, 8228, "");
                }
            }).start();
        }
    }
}
