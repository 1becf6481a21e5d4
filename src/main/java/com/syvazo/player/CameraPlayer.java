/*
 * Drives one live camera stream for a screen. It builds or reuses a MyCamera from IPCData,
 * attaches it to a GL live view, and reports connection and playback progress through
 * PlayerCallBack. loadData() must run first, then play(), pausePlay() or resumePlay(), and
 * destory() at the end; until loadData has set a camera, the camera-using methods return early.
 * play() either starts the live show at once when the connect state is 4, or calls connect(),
 * after which receiveSessionState starts the show when code 4 arrives. IO control responses come
 * in through receiveIOCtrlData, are packed into a Message and handled by the handler field.
 */
package com.syvazo.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.model.IPCData;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.callback.ICameraPlayStateCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;

import org.json.JSONObject;

public class CameraPlayer implements PlayerControl, ICameraIOSessionCallback, ICameraPlayStateCallback {

    /**
     * All player messages go through Logger.i with the fixed tag xiaoheiplayer, so they can be
     * filtered together.
     */
    private void log(String msg) {
        Logger.i("xiaoheiplayer", msg);
    }

    /**
     * Either created in loadData from the JSON key or taken from IPCData; it is null until
     * loadData gets that far, which is what the null checks in the other methods test.
     */
    private MyCamera camera;
    private PlayerCallBack playerCallback;
    private IPCData data;
    private MyLiveViewGLMonitor liveView;
    private Activity mActivity;

    /**
     * Only copies the builder's references; no camera exists until loadData() runs. If loading
     * fails, it is reported as a connect failure and the other methods do nothing.
     */
    public CameraPlayer(PlayerBuilder builder) {
        this.mActivity = builder.getActivity();
        this.playerCallback = builder.getPlayerCallBack();
        this.data = builder.getData();
        this.liveView = builder.getView();

    }

    @Override
    public void loadData() {
        try {

            // A camera already held by IPCData is reused as is; otherwise one is built from the
            // pid, user and password fields of the JSON in data.getKey().
            if (data.getCamera() == null) {
                JSONObject json = new JSONObject(data.getKey());
                String pid = JsonUtil.getString(json, "pid");
                String user = JsonUtil.getString(json, "user");
                String pwd = JsonUtil.getString(json, "password");
                camera = new MyCamera(mActivity.getApplicationContext(), pid, user, pwd);
                // 0 for HD, 1 otherwise
                if (JsonUtil.getBoolean(json, "HDmode")) {
                    camera.setVideoQuality(0);
                } else {
                    camera.setVideoQuality(1);
                }
            } else {
                camera = (MyCamera) data.getCamera();
            }
            // Both listeners and the live view are attached here, before any connect(), so play()
            // must follow loadData() for session states and frames to reach this player.
            camera.registerIOSessionListener(this);
            camera.registerPlayStateListener(this);
            liveView.setCamera(camera);
            camera.setLiveShowMonitor(liveView);
        } catch (Exception e) {
            log("loadData failed: " + e);
            if (playerCallback != null) {
                playerCallback.onConnectFailed(0);
            }
        }
    }

    @Override
    public void play() {
        if (camera == null) return;

        // onPrePlay(true) fires on every call with a camera, before either branch is taken.
        if (playerCallback != null) {
            playerCallback.onPrePlay(true);
        }

        // state 4: already connected, start the live show directly
        if (camera.getConnectState() == 4) {

            if (playerCallback != null) {
                playerCallback.onConnectSuccess();
            }
            camera.startLiveShow(camera.getVideoQuality(), liveView);

        } else {
            // Not yet connected: the live show starts later, when receiveSessionState gets code 4.
            camera.connect();
        }

    }

    @Override
    public void pausePlay() {
        if (camera == null) return;
        if (playerCallback != null) {
            playerCallback.onPausePlay();
        }
        // Only the live show stops and the session is left connected, so the next play() takes the
        // state-4 branch at once if the connection still holds.
        camera.stopLiveShow();
    }

    @Override
    public void resumePlay() {
        // onResumePlay fires even when there is no camera; play() then adds onPrePlay(true) and
        // does the actual start.
        if (playerCallback != null) {
            playerCallback.onResumePlay();
        }
        play();
    }

    @Override
    public void destory() {
        if (camera == null) return;
        camera.stopLiveShow();
        // Both listeners are removed before disconnect(1), so later session or play-state events
        // from this camera are no longer routed to this player.
        camera.unregisterPlayStateListener(this);
        camera.unregisterIOSessionListener(this);
        camera.disconnect(1);
        if (playerCallback != null) {
            playerCallback.onDestory();
        }
    }

    /**
     * These flags mirror what this player has started on the camera: the start methods set them
     * only when a camera exists, and the stop methods act only when they are set, so repeated
     * calls reach the camera once.
     */
    private boolean isListening = false;
    private boolean talking = false;

    @Override
    public void startListen() {
        if (!isListening && camera != null) {
            camera.startListening();
            isListening = true;
        }
    }

    @Override
    public void startTalk() {
        if (!talking && camera != null) {
            camera.startTalk();
            talking = true;
        }
    }

    @Override
    public void stopListen() {
        if (isListening) {
            camera.stopListening();
            isListening = false;
        }
    }

    @Override
    public void stopTalk() {
        if (talking) {
            camera.stopTalk();
            talking = false;
        }
    }

    @Override
    public boolean isConnect() {

        // Uses the same state value 4 that play() treats as already connected.
        return camera != null && camera.getConnectState() == 4;
    }

    @Override
    public boolean isListening() {
        return isListening;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public Bitmap getSnapshot() {
        return camera == null ? null : camera.getSnapshot();
    }


    @Override
    public void receiveSessionState(HiCamera camera, int code) {
        log("code:," + code);
        // Events are compared by identity with the player's own camera, and any other camera's
        // events are dropped; codes other than 0, 1, 3 and 4 are ignored.
        if (camera == this.camera) {

            // Code 4 repeats what play() does for a connected camera: it reports success, then
            // starts the live show at the stored quality.
            if (code == 4) {
                if (playerCallback != null) {
                    playerCallback.onConnectSuccess();
                }
                this.camera.startLiveShow(this.camera.getVideoQuality(), liveView);
            } else if (code == 1) {
                if (playerCallback != null) {
                    playerCallback.onConnecting();
                }
            } else if (code == 0) {
                if (playerCallback != null) {
                    playerCallback.onConnectFailed(0);
                }
            } else if (code == 3) {
                // Code 3 is passed on as onConnectFailed(3), so callers can tell it apart from
                // code 0.
                if (playerCallback != null) {
                    playerCallback.onConnectFailed(3);
                }
            }
        }
    }

    @Override
    public void callbackPlayUTC(HiCamera hiCamera, int i) {

    }

    @Override
    public void receiveIOCtrlData(HiCamera hiCamera, int sessionChannel, byte[] data, int avIOCtrlMsgType) {

        // For this channel and message type the payload first goes to reciveBmpBuffer, and nothing
        // is posted when that returns false.
        if (sessionChannel == 37125 && avIOCtrlMsgType == 0) {
            MyCamera cam = (MyCamera) hiCamera;
            if (!cam.reciveBmpBuffer(data))
                return;
        }

        // hand the response over to the main thread
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        Message msg = handler.obtainMessage();
        // handleMessage matches this same what value, so the two must change together.
        msg.what = -1879048189;
        msg.obj = hiCamera;
        msg.arg1 = sessionChannel;
        msg.arg2 = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void callbackState(HiCamera hiCamera, int i, int i1, int i2) {
        // Only a first argument of 0 is reported, as onPlaying; the other three arguments are not
        // read.
        if (i == 0 && playerCallback != null) {
            playerCallback.onPlaying();
        }
    }

    /**
     * Passes a request straight to the current camera and does nothing before loadData has set
     * one.
     */
    public void sendIO(int ioType, byte[] data) {
        if (camera == null) return;
        camera.sendIOCtrl(ioType, data);
    }

    /**
     * Built with the no-argument Handler constructor during field initialization, so it is bound
     * to the Looper of the thread that constructs the player.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case -1879048189:

                    // Only message type 0 is processed; arg1 carries the session channel from
                    // receiveIOCtrlData and selects the case.
                    if (msg.arg2 == 0) {
                        MyCamera cam = (MyCamera) msg.obj;
                        Bundle bundle = msg.getData();
                        byte[] data = bundle.getByteArray("data");
                        switch (msg.arg1) {
                            case 12549: {
                                break;
                            }
                            case 12807: {

                                // Answers on the camera that sent the message, which is not
                                // checked against this.camera, by sending two requests with no
                                // payload.
                                cam.sendIOCtrl(12549, null);
                                cam.sendIOCtrl(37127, null);

                                break;
                            }
                            case 20737: {
                                HiChipDefines.HI_P2P_S_MD_PARAM mdrs = new HiChipDefines.HI_P2P_S_MD_PARAM(data);
                                int sensitivity = mdrs.struArea.u32Area;
                                break;
                            }

                        }
                    }
                    break;
            }
        }
    };

    public void setCanZoomViewInFinger(boolean canZoom) {
        // true selects view state 0 and false selects state 1; what each state allows is up to
        // MyLiveViewGLMonitor.
        if (canZoom) {
            liveView.setState(0);
        } else {
            liveView.setState(1);
        }
    }
}
