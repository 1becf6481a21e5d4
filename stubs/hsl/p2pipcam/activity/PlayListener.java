/*
 * Stand-in for the P2P camera SDK's live stream listener (hsl.p2pipcam): audio, video and RGB
 * frames of a device handle.
 */
package hsl.p2pipcam.activity;

public interface PlayListener {

    void callBackAudioData(long handle, byte[] pcm, int length);

    void callBackVideoData(long handle, byte[] data, int type, int size);

    void callBack_RGB(long handle, byte[] rgb, int type, int width, int height);
}
