/*
 * Each call method builds a command json, either from the caller's values or from the cached user
 * and panel data, and hands it to send. send runs one blocking UDP exchange on a new thread and
 * posts the result to the main looper. Every exchange opens and closes its own socket, so calls
 * can overlap. The only state they share is the singleton's Random, which supplies message ids and
 * tokens.
 */
package com.syvazo.common;

import android.os.Handler;
import android.os.Looper;

import com.syvazo.http.ResponseDecoder;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Random;

/**
 * Sends panel commands straight to the panel on the local network over CoAP (RFC 7252): a
 * confirmable POST to coap://panel-address:5683/device/sendcmd whose payload is the command json,
 * encoded like the cloud requests (ResponseDecoder.getSC). A success (2.xx) answer within the
 * timeout calls onSuccess, anything else onFail, both on the main thread.
 */
public class CoapClient {

    private static final String TAG = "CoapClient";
    private static final int PORT = 5683;
    private static final int TIMEOUT = 3000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static CoapClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    public interface CoapCallback {
        void onSuccess();

        void onFail();
    }

    public static synchronized CoapClient getInstance() {
        if (instance == null) {
            instance = new CoapClient();
        }
        return instance;
    }

    /**
     * User id and device token come from CommonDataUtil and are read on the caller's thread before
     * send. A JSONException is only printed, and the partly filled json is still sent.
     */
    public void callArmDisarmHomearm(String messageId, String cmd, boolean force, CoapCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", CommonDataUtil.getInstance().getUser().getResult().getUid());
            json.put("devtoken", CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken());
            json.put("messageid", messageId);
            json.put("cmd", cmd);
            json.put("force", force);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json, callback);
    }

    /**
     * Unlike callArmDisarmHomearm, this method takes the user id, token and message id from the
     * caller. The cmd is always RELAY_ACTION.
     */
    public void callRelayControl(String userId, String devToken, String messageId, String action, String sendId, CoapCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userId);
            json.put("devtoken", devToken);
            json.put("messageid", messageId);
            json.put("cmd", "RELAY_ACTION");
            json.put("action", action);
            json.put("sendid", sendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json, callback);
    }

    /**
     * The message id comes from MessageIdUtil here instead of being passed in. enable goes into
     * the json as the int given.
     */
    public void callSmartPlugsStatusChange(String userId, String devToken, String pluginId, int enable, CoapCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userId);
            json.put("devtoken", devToken);
            json.put("messageid", MessageIdUtil.getMessageId());
            json.put("cmd", "SET_SMART_PLUG_ENABLE");
            json.put("pluginid", pluginId);
            json.put("plugin_item_smart_plug_enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json, callback);
    }

    /**
     * callback must be non-null: it is called on the main thread with exactly one of onSuccess or
     * onFail once the exchange returns.
     */
    private void send(final JSONObject json, final CoapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread, not the caller, for up to TIMEOUT ms while waiting
                // for the answer.
                final boolean ok = exchange(json);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * One confirmable POST; true when the panel answers it with a 2.xx code.
     */
    private boolean exchange(JSONObject json) {
        // Declared outside the try so that finally can close it however the method exits.
        DatagramSocket socket = null;
        try {
            // The panel address is the ipaddr cached in the multi-data entry. A lookup failure
            // lands in the catch and counts as a failed send.
            InetAddress panel = InetAddress.getByName(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpaddr());
            // A 16-bit message id from 0 to 65535, which the panel's answer must echo.
            int messageId = random.nextInt(0x10000);
            // A 4-byte random token. Its length goes into the low four bits of the first header
            // byte.
            byte[] token = new byte[4];
            random.nextBytes(token);
            // The json goes through ServerApi.getGMTime, then its string form is encoded by
            // ResponseDecoder.getSC and turned into UTF-8 bytes.
            byte[] payload = ResponseDecoder.getSC(ServerApi.getApi().getGMTime(json).toString()).getBytes(UTF8);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // With a 4-byte token this byte is 0x40 | 4 = 0x44: version bits 01, type 00
            // (confirmable), token length 4.
            out.write(0x40 | token.length);        // version 1, confirmable, token length
            out.write(0x02);                       // POST
            out.write(messageId >> 8);
            out.write(messageId & 0xff);
            out.write(token);
            // 0xb6 carries option delta 11 in the high nibble and value length 6 in the low one.
            // Both path segments are shorter than 13 bytes, so no extended length bytes are
            // needed.
            out.write(0xb0 | 6);                   // Uri-Path (option 11) "device"
            out.write("device".getBytes(UTF8));
            out.write(7);                          // Uri-Path again (delta 0) "sendcmd"
            out.write("sendcmd".getBytes(UTF8));
            // 0xff ends the options; everything after it is the payload.
            out.write(0xff);
            out.write(payload);
            byte[] request = out.toByteArray();

            socket = new DatagramSocket();
            // receive below throws SocketTimeoutException after 3000 ms without an answer, and the
            // catch turns that into false.
            socket.setSoTimeout(TIMEOUT);
            socket.send(new DatagramPacket(request, request.length, panel, PORT));
            // An answer longer than 1024 bytes is cut to the buffer size; only its first four
            // bytes are examined.
            byte[] buffer = new byte[1024];
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            // Rebuilds the 16-bit id from header bytes 2 and 3; for example, 0x12 and 0x34 give
            // 0x1234.
            int answerId = (buffer[2] & 0xff) << 8 | (buffer[3] & 0xff);
            // The top three bits of the code byte are its class. For 2.04, coded as 0x44, 0x44 >>
            // 5 is 2, so every 2.xx answer counts.
            int codeClass = (buffer[1] & 0xff) >> 5;
            // All three checks must hold. An answer with another id, or with a 4.xx or 5.xx code,
            // gives false.
            return answer.getLength() >= 4 && answerId == messageId && codeClass == 2;
        } catch (Exception e) {
            // Timeouts, unknown hosts and I/O errors all end here: logged, then reported as false.
            Logger.d(TAG, "coap failed: " + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
