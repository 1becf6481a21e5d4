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

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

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
        CloudStandIn.frame(socket, 1, code.getBytes(StandardCharsets.UTF_8));
    }

    private static void serve(Socket socket) {
        try {
            CloudStandIn.handshake(socket);
            for (String text; (text = CloudStandIn.nextText(socket)) != null; ) {
                if ("CMD_TRIGGERPAIR".equals(new JSONObject(text).optString("cmd"))) {
                    pairing = socket;
                    pairingRequests++;
                }
            }
        } catch (IOException | JSONException ignored) {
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
}
