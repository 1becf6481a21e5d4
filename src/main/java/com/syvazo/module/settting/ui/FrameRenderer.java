/*
 * Extends MyRender with two hooks for its listener: a one-time notice on the first showFrame call
 * and a one-shot pixel capture on the GL draw pass. The surface size from onSurfaceChanged sets
 * the capture's dimensions.
 */
package com.syvazo.module.settting.ui;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import hsl.p2pipcam.activity.MyRender;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the frames DeviceSDK hands over and reports to its listener: initComplete when the first
 * frame arrives, and takePicture with the RGBA pixels of the next frame drawn after
 * setTakePicture(true).
 */
public class FrameRenderer extends MyRender {

    public interface FrameRendererListener {

        void initComplete(int initId, int cmd_id, int channel);

        void takePicture(byte[] imageData, int width, int height);
    }

    private final FrameRendererListener listener;
    /**
     * Volatile because the caller's thread sets it while the GL thread that runs onDrawFrame reads
     * and clears it.
     */
    private volatile boolean takePicture;
    private boolean firstFrameShown;
    private int width;
    private int height;

    public FrameRenderer(GLSurfaceView view, FrameRendererListener listener) {
        super(view);
        this.listener = listener;
    }

    public void setTakePicture(boolean takePicture) {
        this.takePicture = takePicture;
    }

    @Override
    public void showFrame(int number) {
        super.showFrame(number);
        if (!firstFrameShown) {
            firstFrameShown = true;
            // The listener gets zeros for all three arguments.
            listener.initComplete(0, 0, 0);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (takePicture) {
            // Cleared before reading, so one request yields exactly one capture.
            takePicture = false;
            // Four bytes per pixel, so 640 by 480 gives 1,228,800 bytes. Before onSurfaceChanged
            // both sizes are 0 and the array is empty.
            ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
            // glReadPixels starts at the lower-left corner, so the first row in the array is the
            // bottom of the picture.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            listener.takePicture(pixels.array(), width, height);
        }
    }
}
