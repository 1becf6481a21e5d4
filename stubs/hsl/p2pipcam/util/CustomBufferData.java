/*
 * Stand-in for the P2P camera SDK's audio buffer entry (hsl.p2pipcam): header and PCM bytes.
 */
package hsl.p2pipcam.util;

public class CustomBufferData {
    public CustomBufferHead head;
    public byte[] data;
}
