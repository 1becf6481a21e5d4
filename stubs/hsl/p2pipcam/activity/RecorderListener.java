/*
 * Stand-in for the P2P camera SDK's record playback listener (hsl.p2pipcam): the audio of the
 * record being played and its position.
 */
package hsl.p2pipcam.activity;

public interface RecorderListener {

    void callBackAudioData(long handle, byte[] pcm, int length);

    void callBack_RecordPlayPos(long handle, int position);
}
