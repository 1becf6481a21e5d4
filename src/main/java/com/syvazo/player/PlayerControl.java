/*
 * Each method is one command or query. isListening and isTalking let callers read the audio state
 * before they toggle it.
 */
package com.syvazo.player;

import android.graphics.Bitmap;

/**
 * What a PlayController drives: one video source that is loaded once, then played, paused and
 * torn down, with listen and talk switched on and off while it is connected.
 */
public interface PlayerControl {

    void loadData();

    void play();

    void pausePlay();

    void resumePlay();

    void destory();

    void startListen();

    void startTalk();

    void stopListen();

    void stopTalk();

    boolean isConnect();

    boolean isListening();

    boolean isTalking();

    Bitmap getSnapshot();
}
