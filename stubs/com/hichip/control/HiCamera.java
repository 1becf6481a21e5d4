/*
 * Stand-in for the HiChip camera SDK's camera session: there is no P2P network or camera here, so
 * the camera a uid names lives in memory (shared by every HiCamera with that uid). It takes the
 * user name and password of its first login, answers the IO commands the app sends (display,
 * motion detection, alarm, password, time, time zone, Wi-Fi, SD card, pan/tilt, record list,
 * playback control)
 * through the registered ICameraIOSessionCallbacks, and makes its video as plain pictures: a solid
 * frame with the uid and a frame counter (live) or the record time (playback), ten per second,
 * the first a frame's time after the show starts (as a stream's first frame, it never comes before
 * the start call has returned).
 * Each live show is also recorded to the camera's SD card as one record of RECORD_SECONDS.
 * Connect states: 0 disconnected, 1 connecting, 3 wrong password, 4 logged in. All answers come on
 * one background thread.
 */
package com.hichip.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.callback.ICameraPlayStateCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.tools.Packet;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HiCamera {

    private static final int PLAYBACK_LIST = 8193;
    private static final int PLAYBACK_CONTROL = 8195;
    private static final int GET_DISPLAY = 12549;
    private static final int SET_DISPLAY = 12550;
    private static final int SET_WIFI = 16644;
    private static final int GET_WIFI_LIST = 16645;
    private static final int GET_MOTION = 20737;
    private static final int SET_MOTION = 20738;
    private static final int GET_ALARM = 20743;
    private static final int SET_ALARM = 20744;
    private static final int SET_AUTH = 28934;
    private static final int SET_TIME = 28936;
    private static final int FORMAT_SD = 28947;
    private static final int SET_TIME_ZONE = 28950;
    private static final int PTZ = 33025;
    private static final List<Integer> COMMANDS = Arrays.asList(PLAYBACK_LIST, PLAYBACK_CONTROL, GET_DISPLAY,
            SET_DISPLAY, SET_WIFI, GET_WIFI_LIST, GET_MOTION, SET_MOTION, GET_ALARM, SET_ALARM,
            SET_AUTH, SET_TIME, FORMAT_SD, SET_TIME_ZONE, PTZ);
    /** Playback command that pauses a running playback and resumes a paused one. */
    private static final short PLAYBACK_PAUSE = 3;
    /** Length of each record on the stand-in camera's SD card. */
    private static final int RECORD_SECONDS = 60;

    /** The settings a stand-in camera keeps. */
    private static class Device {
        String username;
        String password;
        byte[] display = new byte[12];
        byte[] alarm = new byte[4];
        byte[] time;
        byte[] timeZone;
        Map<Integer, byte[]> motionAreas = new HashMap<>();
        String wifiSsid;
        String wifiKey;
        /** Start times (seconds since 1970) of the records on the SD card. */
        List<Long> records = new ArrayList<>();

        Device(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private static final Map<String, Device> DEVICES = new HashMap<>();
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HiCamera");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String uid;
    private final String username;
    private volatile String password;
    private volatile int connectState;
    private final List<ICameraIOSessionCallback> ioListeners = new CopyOnWriteArrayList<>();
    private final List<ICameraPlayStateCallback> playListeners = new CopyOnWriteArrayList<>();
    private HiGLMonitor liveMonitor;
    private HiGLMonitor playbackMonitor;
    private ScheduledFuture<?> liveShow;
    private ScheduledFuture<?> playback;
    private volatile boolean playbackPaused;
    private volatile Bitmap lastFrame;

    public HiCamera(Context context, String uid, String username, String password) {
        this.context = context;
        this.uid = uid;
        this.username = username;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only the password the next connect logs in with; the camera's own is changed by SET_AUTH.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public int getConnectState() {
        return connectState;
    }

    /**
     * The camera lives in this process, on this machine: its address is the loopback address.
     */
    public String getAddr(int channel) {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * Whether the camera answers the given command.
     */
    public boolean getCommandFunction(int command) {
        return COMMANDS.contains(command);
    }

    public void registerIOSessionListener(ICameraIOSessionCallback listener) {
        if (!ioListeners.contains(listener)) {
            ioListeners.add(listener);
        }
    }

    public void unregisterIOSessionListener(ICameraIOSessionCallback listener) {
        ioListeners.remove(listener);
    }

    public void unregisterIOSessionListener() {
        ioListeners.clear();
    }

    public void registerPlayStateListener(ICameraPlayStateCallback listener) {
        if (!playListeners.contains(listener)) {
            playListeners.add(listener);
        }
    }

    /**
     * null removes every play state listener.
     */
    public void unregisterPlayStateListener(ICameraPlayStateCallback listener) {
        if (listener == null) {
            playListeners.clear();
        } else {
            playListeners.remove(listener);
        }
    }

    /**
     * Reports 1, then 4 when user name and password match the camera's (a camera seen for the
     * first time takes them), else 3. Does nothing while connecting or logged in.
     */
    public void connect() {
        WORKER.execute(() -> {
            if (connectState == 1 || connectState == 4) {
                return;
            }
            changeState(1);
            Device device = device();
            changeState(device.username.equals(username) && device.password.equals(password) ? 4 : 3);
        });
    }

    public void disconnect(int mode) {
        stopLiveShow();
        stopPlayback();
        WORKER.execute(() -> {
            if (connectState != 0) {
                changeState(0);
            }
        });
    }

    private Device device() {
        synchronized (DEVICES) {
            Device device = DEVICES.get(uid);
            if (device == null) {
                device = new Device(username, password);
                DEVICES.put(uid, device);
            }
            return device;
        }
    }

    private void changeState(int state) {
        connectState = state;
        for (ICameraIOSessionCallback listener : ioListeners) {
            listener.receiveSessionState(this, state);
        }
    }

    /**
     * Sends a command; the answer comes through receiveIOCtrlData with result 0, or -1 for a
     * command the camera does not know or a password change with the wrong current password.
     * Nothing is sent unless logged in.
     */
    public void sendIOCtrl(int type, byte[] data) {
        if (connectState != 4) {
            return;
        }
        WORKER.execute(() -> {
            byte[] reply = answer(type, data == null ? new byte[0] : data);
            for (ICameraIOSessionCallback listener : ioListeners) {
                listener.receiveIOCtrlData(this, type, reply == null ? new byte[0] : reply, reply == null ? -1 : 0);
            }
        });
    }

    /**
     * The camera's answer to one command, or null for a failure.
     */
    private byte[] answer(int type, byte[] data) {
        Device device = device();
        byte[] done = new byte[0];
        switch (type) {
            case GET_DISPLAY:
                return device.display;
            case SET_DISPLAY:
                device.display = data;
                return done;
            case GET_MOTION:
                byte[] area = device.motionAreas.get(new HiChipDefines.HI_P2P_S_MD_PARAM(data).struArea.u32Area);
                return area != null ? area : data;
            case SET_MOTION:
                device.motionAreas.put(new HiChipDefines.HI_P2P_S_MD_PARAM(data).struArea.u32Area, data);
                return done;
            case GET_ALARM:
                return device.alarm;
            case SET_ALARM:
                device.alarm = data;
                return done;
            case SET_AUTH:
                // the new HI_P2P_S_AUTH (132 bytes: type, 64-byte user, 64-byte password), then the current one
                if (!device.username.equals(text(data, 132 + 4, 64)) || !device.password.equals(text(data, 132 + 68, 64))) {
                    return null;
                }
                device.username = text(data, 4, 64);
                device.password = text(data, 68, 64);
                return done;
            case SET_TIME:
                device.time = data;
                return done;
            case SET_TIME_ZONE:
                device.timeZone = data;
                return done;
            case SET_WIFI:
                // HI_P2P_S_WIFI_PARAM: 12 bytes, 32-byte SSID, 64-byte key
                device.wifiSsid = text(data, 12, 32);
                device.wifiKey = text(data, 44, 64);
                return done;
            case GET_WIFI_LIST:
                return accessPoints();
            case PLAYBACK_CONTROL:
                // HI_P2P_S_PB_PLAY_REQ: channel, then the command
                if (ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort(4) == PLAYBACK_PAUSE) {
                    playbackPaused = !playbackPaused;
                }
                return done;
            case PLAYBACK_LIST:
                return records(device, data);
            case FORMAT_SD:
                synchronized (device.records) {
                    device.records.clear();
                }
                return done;
            case PTZ:
                return done;
            default:
                return null;
        }
    }

    /**
     * The records that start between the HI_P2P_S_PB_LIST_REQ's two times: a little-endian count,
     * then one HI_P2P_FILE_INFO each.
     */
    private static byte[] records(Device device, byte[] data) {
        ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        long from = request.getLong(4);
        long to = request.getLong(12);
        List<Long> found = new ArrayList<>();
        synchronized (device.records) {
            for (long start : device.records) {
                if (start >= from && start <= to) {
                    found.add(start);
                }
            }
        }
        int size = HiChipDefines.HI_P2P_FILE_INFO.getTotalSize();
        ByteBuffer buffer = ByteBuffer.allocate(4 + found.size() * size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(found.size());
        Calendar calendar = Calendar.getInstance();
        for (long start : found) {
            buffer.put(timeDay(calendar, start)).put(timeDay(calendar, start + RECORD_SECONDS));
            // the stand-in's pictures are not stored, so the size is that of the frames' pixels
            buffer.putInt(RECORD_SECONDS * 640 * 360 * 4);
        }
        return buffer.array();
    }

    /** The STimeDay bytes of a local time given in seconds since 1970. */
    private static byte[] timeDay(Calendar calendar, long seconds) {
        calendar.setTimeInMillis(seconds * 1000);
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) calendar.get(Calendar.YEAR))
                .put((byte) (calendar.get(Calendar.MONTH) + 1)).put((byte) calendar.get(Calendar.DAY_OF_MONTH))
                .put((byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1)).put((byte) calendar.get(Calendar.HOUR_OF_DAY))
                .put((byte) calendar.get(Calendar.MINUTE)).put((byte) calendar.get(Calendar.SECOND)).array();
    }

    private static String text(byte[] data, int offset, int size) {
        return Packet.getString(Arrays.copyOfRange(data, offset, offset + size));
    }

    /**
     * The camera stands by the phone, so it sees the access points of the phone's last Wi-Fi
     * scan: a little-endian count, then one SWifiAp record each.
     */
    private byte[] accessPoints() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            results = new ArrayList<>();
        }
        int size = HiChipDefines.SWifiAp.getTotalSize();
        ByteBuffer buffer = ByteBuffer.allocate(4 + results.size() * size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(results.size());
        for (ScanResult result : results) {
            byte[] ssid = result.SSID.getBytes(StandardCharsets.UTF_8);
            buffer.put(Arrays.copyOf(ssid, 32));
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            // 0 open, 1 WEP, 2 WPA, 3 WPA2
            buffer.put((byte) (capabilities.contains("WPA2") ? 3 : capabilities.contains("WPA") ? 2
                    : capabilities.contains("WEP") ? 1 : 0));
            buffer.put((byte) (result.frequency > 5000 ? (result.frequency - 5000) / 5 : (result.frequency - 2407) / 5));
            buffer.put((byte) 0);
            buffer.put((byte) WifiManager.calculateSignalLevel(result.level, 100));
        }
        return buffer.array();
    }

    public void setLiveShowMonitor(HiGLMonitor monitor) {
        liveMonitor = monitor;
    }

    public void setPlaybackMonitor(HiGLMonitor monitor) {
        playbackMonitor = monitor;
    }

    /**
     * Quality 0 gives 1280x720 frames, any other 640x360. Needs a login.
     */
    public synchronized void startLiveShow(int quality, HiGLMonitor monitor) {
        stopLiveShow();
        if (connectState != 4) {
            return;
        }
        liveMonitor = monitor;
        Device device = device();
        synchronized (device.records) {
            device.records.add(System.currentTimeMillis() / 1000);
        }
        final int width = quality == 0 ? 1280 : 640;
        final int[] frames = {0};
        liveShow = WORKER.scheduleAtFixedRate(() -> {
            frames[0]++;
            lastFrame = picture(width, Color.rgb(20, 40, 90), uid + "  #" + frames[0]);
            if (liveMonitor != null) {
                liveMonitor.showFrame(lastFrame);
            }
            if (frames[0] == 1) {
                for (ICameraPlayStateCallback listener : playListeners) {
                    listener.callbackState(this, 0, 1, 0);
                }
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopLiveShow() {
        if (liveShow != null) {
            liveShow.cancel(false);
            liveShow = null;
        }
    }

    /**
     * Plays the record that starts at the given local time: one second of record time per
     * second, reported through callbackPlayUTC, and state 1 at its end. Needs a login.
     */
    public synchronized void startPlayback(HiChipDefines.STimeDay startTime, HiGLMonitor monitor) {
        stopPlayback();
        if (connectState != 4) {
            return;
        }
        playbackMonitor = monitor;
        playbackPaused = false;
        Calendar calendar = Calendar.getInstance();
        calendar.set(startTime.year, startTime.month - 1, startTime.day, startTime.hour, startTime.minute, startTime.second);
        final long startUtc = calendar.getTimeInMillis() / 1000;
        final int[] ticks = {0};
        playback = WORKER.scheduleAtFixedRate(() -> {
            if (playbackPaused) {
                return;
            }
            int seconds = ticks[0] / 10;
            calendar.setTimeInMillis((startUtc + seconds) * 1000);
            lastFrame = picture(640, Color.rgb(20, 80, 40), String.format("%tF %<tT", calendar));
            if (playbackMonitor != null) {
                playbackMonitor.showFrame(lastFrame);
            }
            if (ticks[0] == 0) {
                for (ICameraPlayStateCallback listener : playListeners) {
                    listener.callbackState(this, 0, 1, 0);
                }
            }
            if (ticks[0] % 10 == 0) {
                for (ICameraPlayStateCallback listener : playListeners) {
                    listener.callbackPlayUTC(this, (int) (startUtc + seconds));
                }
            }
            if (seconds >= RECORD_SECONDS) {
                stopPlayback();
                for (ICameraPlayStateCallback listener : playListeners) {
                    listener.callbackState(this, 1, 0, 0);
                }
            }
            ticks[0]++;
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopPlayback() {
        if (playback != null) {
            playback.cancel(false);
            playback = null;
        }
    }

    private static Bitmap picture(int width, int color, String label) {
        Bitmap frame = Bitmap.createBitmap(width, width * 9 / 16, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(width / 20f);
        canvas.drawText(label, width / 20f, width / 10f, paint);
        return frame;
    }

    /**
     * A copy of the last frame shown, or null before the first one.
     */
    public Bitmap getSnapshot() {
        Bitmap frame = lastFrame;
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The stand-in camera has no microphone: there is nothing to listen to. */
    public void startListening() {
    }

    public void stopListening() {
    }

    /** The stand-in camera has no speaker: talk is not sent anywhere. */
    public void startTalk() {
    }

    public void stopTalk() {
    }
}
