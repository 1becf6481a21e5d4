/*
 * Stand-in for the P2P camera SDK's talk recorder (hsl.p2pipcam); the app only uses its result
 * callback, which receives recorded PCM.
 */
package hsl.p2pipcam.util;

public class CustomAudioRecorder {

    public interface AudioRecordResult {

        void AudioRecordData(byte[] pcm, int length);
    }
}
