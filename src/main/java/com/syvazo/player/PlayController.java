/*
 * A thin wrapper over PlayerControl, so a screen can swap players without changing its calls.
 * Every method dereferences the single player field with no null check.
 */
package com.syvazo.player;

import android.graphics.Bitmap;

/**
 * Holds the one player a screen shows and hands each call on to it; setPlayer must come before
 * any other call.
 */
public class PlayController {

    private PlayerControl player;

    public PlayerControl getPlayer() {
        return player;
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
    }

    /**
     * Loads the player's data, then plays it.
     */
    public void startPlay() {
        // Order matters: loadData prepares the source before play starts it.
        player.loadData();
        player.play();
    }

    public void pausePlay() {
        player.pausePlay();
    }

    public void resumePlay() {
        player.resumePlay();
    }

    public void releasePlay() {
        // Releases the player but keeps the reference, so later calls still reach the released
        // player.
        player.destory();
    }

    public boolean isConnect() {
        return player.isConnect();
    }

    public void startListen() {
        player.startListen();
    }

    public void stopListen() {
        player.stopListen();
    }

    public void startTalk() {
        player.startTalk();
    }

    public void stopTalk() {
        player.stopTalk();
    }

    public Bitmap getSnapshot() {
        return player.getSnapshot();
    }
}
