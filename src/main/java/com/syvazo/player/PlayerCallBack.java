/*
 * Declares the events a player sends back to its screen, one method per stage of connecting,
 * playing, pausing, resuming and teardown; every implementation must handle all of them.
 */
package com.syvazo.player;

/**
 * Progress of a player, reported by CameraPlayer from its camera's threads, so implementations
 * post view updates to the UI thread themselves.
 */
public interface PlayerCallBack {

    /**
     * Comes before every play attempt, whether or not the camera is already connected.
     */
    void onPrePlay(boolean connectDone);

    void onConnecting();

    void onConnectSuccess();

    /**
     * errorCode is the camera's connect state: 3 for a wrong password, 0 for any other failure.
     */
    void onConnectFailed(int errorCode);

    /**
     * The first frame is shown.
     */
    void onPlaying();

    void onPausePlay();

    void onResumePlay();

    void onDestory();
}
