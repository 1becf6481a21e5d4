/*
 * Stand-in for the P2P camera SDK's video renderer (hsl.p2pipcam): the stand-in devices send no
 * real video, so each frame DeviceSDK hands over is drawn as a plain colour whose shade follows
 * the frame number.
 */
package hsl.p2pipcam.activity;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRender implements GLSurfaceView.Renderer {

    private final GLSurfaceView view;
    private volatile int frame;

    public MyRender(GLSurfaceView view) {
        this.view = view;
    }

    public void showFrame(int number) {
        frame = number;
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.1f, (frame % 50) / 100f, 0.3f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
