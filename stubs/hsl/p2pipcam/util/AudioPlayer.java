/*
 * Replacement for the P2P camera SDK's audio player (hsl.p2pipcam): while started, a thread
 * plays the buffer's entries (8 kHz mono 16-bit PCM) through an AudioTrack.
 */
package hsl.p2pipcam.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {

    private final CustomBuffer buffer;
    private volatile Thread thread;

    public AudioPlayer(CustomBuffer buffer) {
        this.buffer = buffer;
    }

    public boolean isAudioPlaying() {
        return thread != null;
    }

    public synchronized void AudioPlayStart() {
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1600), AudioTrack.MODE_STREAM);
                track.play();
                while (thread == Thread.currentThread()) {
                    CustomBufferData entry = buffer.RemoveData();
                    if (entry == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else {
                        track.write(entry.data, 0, entry.head.length);
                    }
                }
                track.stop();
                track.release();
            }
        }, "AudioPlayer");
        thread.start();
    }

    public synchronized void AudioPlayStop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
