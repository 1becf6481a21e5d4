/*
 * Extends the HiChip camera with three app settings kept in plain fields, plus a buffer that
 * assembles a picture delivered in pieces. The settings are only stored and returned here.
 * reciveBmpBuffer must be fed the pieces of one picture in order, because its buffer and count
 * persist between calls.
 */
package com.syvazo.player;

import android.content.Context;

import com.hichip.control.HiCamera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A HiChip camera with the app's own settings: the video quality its live show starts with
 * (0 HD, 1 otherwise), whether the camera keeps summer time, and the picture it sends in pieces.
 */
public class MyCamera extends HiCamera {

    private int videoQuality;
    private boolean summerTimer;
    private byte[] bmpBuffer;
    /**
     * Bytes of the current picture copied so far; it equals the buffer length once the picture is
     * complete.
     */
    private int bmpReceived;

    public MyCamera(Context context, String uid, String username, String password) {
        super(context, uid, username, password);
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public boolean getSummerTimer() {
        return summerTimer;
    }

    public void setSummerTimer(boolean summerTimer) {
        this.summerTimer = summerTimer;
    }

    /**
     * Collects a picture that comes in pieces: each piece holds the picture's total size (4 bytes,
     * little-endian), then the next part of its bytes. True once the last piece is in; the next
     * piece starts a new picture.
     */
    public boolean reciveBmpBuffer(byte[] data) {
        if (data == null || data.length < 4) {
            return false;
        }
        ByteBuffer piece = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int total = piece.getInt();
        // A new buffer starts when there is none, when the size differs from the last picture, or
        // when the last picture was finished.
        if (bmpBuffer == null || bmpBuffer.length != total || bmpReceived == total) {
            bmpBuffer = new byte[total];
            bmpReceived = 0;
        }
        // Example: with total 10, a 10-byte piece copies 6 (received 6, false); a second 10-byte
        // piece copies only the 4 still missing (received 10, true), and its last 2 bytes are
        // dropped.
        int length = Math.min(piece.remaining(), total - bmpReceived);
        piece.get(bmpBuffer, bmpReceived, length);
        bmpReceived += length;
        return bmpReceived == total;
    }
}
