/*
 * Collects the activity, IPCData, callback and live view that CameraPlayer's constructor reads,
 * with each setter returning the builder so calls chain. Nothing is validated, and unset fields
 * are passed on as null.
 */
package com.syvazo.player;

import android.app.Activity;

import com.syvazo.model.IPCData;

public class PlayerBuilder {
    private Activity activity;
    private IPCData data;
    private PlayerCallBack playerCallback;
    private MyLiveViewGLMonitor liveView;

    public PlayerCallBack getPlayerCallBack() {
        return playerCallback;
    }

    public PlayerBuilder setPlayerCallBack(PlayerCallBack playerCallback) {
        this.playerCallback = playerCallback;
        return this;
    }

    public IPCData getData() {
        return data;
    }

    public PlayerBuilder setData(IPCData data) {
        this.data = data;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public PlayerBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * This is the setter paired with getView(), the view CameraPlayer attaches the camera to.
     */
    public PlayerBuilder bindPlayView(MyLiveViewGLMonitor liveView) {
        this.liveView=liveView;
        return this;
    }

    public MyLiveViewGLMonitor getView() {
        return liveView;
    }

}
