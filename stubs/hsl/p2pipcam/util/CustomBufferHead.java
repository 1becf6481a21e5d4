/*
 * Stand-in for the P2P camera SDK's audio buffer entry header (hsl.p2pipcam): a start code and
 * the number of PCM bytes.
 */
package hsl.p2pipcam.util;

public class CustomBufferHead {
    public int startcode;
    public int length;
}
