/*
 * Stand-in for the alarm panel: its WebSocket on the local network (port 1949, path /ws; the
 * panel's address is its "ipaddr" in the cloud stand-in's panel data, localhost for a test).
 * An app that sends {"cmd":"CMD_TRIGGERPAIR"} puts the panel in pairing mode; each plug that is
 * then triggered (trigger) is sent to it as a text frame with the plug's code, "stype_typeid".
 * Text frames only (RFC 6455), one pairing app at a time: the last one that asked.
 */
package com.syvazo.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class PanelLocalSocket {

    private static ServerSocket server;
    private static volatile Socket pairing;
    private static volatile int pairingRequests;

    private PanelLocalSocket() {
    }

    /** Opens the panel's socket on localhost:1949, once per run. */
    static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(1949, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return;
        }
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket));
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** How many times an app put the panel in pairing mode so far. */
    public static int pairingRequests() {
        return pairingRequests;
    }

    /** A plug with this code is triggered: the panel in pairing mode tells the app. */
    public static void trigger(String code) throws IOException {
        Socket socket = pairing;
        if (socket == null) {
            throw new IOException("the panel is not pairing");
        }
        frame(socket, 1, code.getBytes(StandardCharsets.UTF_8));
    }

    private static void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            synchronized (socket) {
                socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                        + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            }
            while (true) {
                int head = in.read();
                int second = in.read();
                if (head < 0 || second < 0) {
                    break;
                }
                int length = second & 0x7f;
                if (length == 126) {
                    length = in.read() << 8 | in.read();
                }
                byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] payload = in.readNBytes(length);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = head & 0x0f;
                if (opcode == 8) {
                    frame(socket, 8, payload);
                    break;
                } else if (opcode == 9) {
                    frame(socket, 10, payload);
                } else if (opcode == 1 && "CMD_TRIGGERPAIR".equals(new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("cmd"))) {
                    pairing = socket;
                    pairingRequests++;
                }
            }
        } catch (IOException | JSONException | java.security.NoSuchAlgorithmException ignored) {
            // the app went away
        } finally {
            if (pairing == socket) {
                pairing = null;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Sends one unmasked frame (payloads under 126 bytes). */
    private static void frame(Socket socket, int opcode, byte[] payload) throws IOException {
        synchronized (socket) {
            socket.getOutputStream().write(new byte[]{(byte) (0x80 | opcode), (byte) payload.length});
            socket.getOutputStream().write(payload);
            socket.getOutputStream().flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("US-ASCII");
    }
}
