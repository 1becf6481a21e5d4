/*
 * Replacement for the P2P camera SDK's audio buffer (hsl.p2pipcam): a thread-safe queue of PCM
 * entries that AudioPlayer takes from.
 */
package hsl.p2pipcam.util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CustomBuffer {

    private final ConcurrentLinkedQueue<CustomBufferData> entries = new ConcurrentLinkedQueue<>();

    public void addData(CustomBufferData data) {
        entries.add(data);
    }

    /**
     * The oldest entry, or null when empty.
     */
    CustomBufferData RemoveData() {
        return entries.poll();
    }

    public void ClearAll() {
        entries.clear();
    }
}
