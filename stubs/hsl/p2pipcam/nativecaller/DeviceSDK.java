/*
 * Stand-in for the P2P camera SDK (hsl.p2pipcam): there is no P2P network or camera here, so the
 * device a uid names lives in memory (shared by every handle to it). It takes the user name and
 * password of its first login and later those of the "user3"/"pwd3" credential parameter (8194),
 * keeps the parameters written to it, answers reads of its flip (8229) and Wi-Fi (8212) settings,
 * lists its SD card records (three a day, at 9:00, 13:00 and 19:00, none before the last format,
 * 8228) and plays them back with their position and silent audio, and streams frames to a
 * MyRender. Answers go to the listeners set in BridgeService, from one background thread.
 */
package hsl.p2pipcam.nativecaller;

import hsl.p2pipcam.activity.BridgeService;
import hsl.p2pipcam.activity.MyRender;
import hsl.p2pipcam.activity.RecorderListener;
import hsl.p2pipcam.activity.SettingsListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DeviceSDK {

    private static final int SET_CREDENTIALS = 8194;
    private static final int SET_WIFI = 8210;
    private static final int GET_WIFI_LIST = 8212;
    private static final int FORMAT_SD = 8228;
    private static final int GET_FLIP = 8229;
    private static final int SET_VIDEO = 8230;
    /** The SET_VIDEO "param" that holds the flip mode. */
    private static final int VIDEO_FLIP = 5;
    private static final int[] RECORD_HOURS = {9, 13, 19};
    /** Length of each record in playback positions; ten positions a second. */
    private static final int RECORD_SIZE = 600;

    private static class Device {
        String user;
        String password;
        Map<Integer, String> params = new HashMap<>();
        Map<Integer, Integer> video = new HashMap<>();
        long formattedAt;

        Device(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private static class Session {
        String uid;
        String user;
        String password;
        boolean open;
        MyRender render;
        MyRender recordRender;
        ScheduledFuture<?> stream;
        ScheduledFuture<?> record;
    }

    private static final Map<String, Device> DEVICES = new HashMap<>();
    private static final Map<Long, Session> SESSIONS = new HashMap<>();
    private static long lastHandle;
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DeviceSDK");
        thread.setDaemon(true);
        return thread;
    });

    public static void initialize(String key) {
    }

    public static synchronized long createDevice(String user, String password, String ip, int port, String uid, int type) {
        Session session = new Session();
        session.uid = uid;
        session.user = user;
        session.password = password;
        SESSIONS.put(++lastHandle, session);
        return lastHandle;
    }

    /**
     * 1 when logged in (a device seen for the first time takes the user name and password), 0 for
     * a wrong user name or password, -1 for an unknown handle.
     */
    public static synchronized int openDevice(long handle) {
        Session session = SESSIONS.get(handle);
        if (session == null) {
            return -1;
        }
        Device device = DEVICES.get(session.uid);
        if (device == null) {
            device = new Device(session.user, session.password);
            DEVICES.put(session.uid, device);
        }
        session.open = device.user.equals(session.user) && device.password.equals(session.password);
        return session.open ? 1 : 0;
    }

    /** The session of a logged-in handle, or null. */
    static synchronized Session open(long handle) {
        Session session = SESSIONS.get(handle);
        return session != null && session.open ? session : null;
    }

    static synchronized void close(long handle) {
        Session session = SESSIONS.get(handle);
        if (session != null) {
            stopPlayStream(handle);
            stopRecord(session);
            session.open = false;
        }
    }

    static synchronized void destroy(long handle) {
        close(handle);
        SESSIONS.remove(handle);
    }

    /** The stand-in device has no speaker: talk data is dropped. */
    public static void SendTalkData(long handle, byte[] pcm, int length) {
    }

    public static synchronized void setRender(long handle, MyRender render) {
        Session session = SESSIONS.get(handle);
        if (session != null) {
            session.render = render;
        }
    }

    public static synchronized void startPlayStream(long handle, int stream, int substream) {
        final Session session = open(handle);
        if (session == null || session.stream != null) {
            return;
        }
        final int[] frames = {0};
        session.stream = WORKER.scheduleAtFixedRate(() -> {
            MyRender render = session.render;
            if (render != null) {
                render.showFrame(++frames[0]);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopPlayStream(long handle) {
        Session session = SESSIONS.get(handle);
        if (session != null && session.stream != null) {
            session.stream.cancel(false);
            session.stream = null;
        }
    }

    /**
     * Stores a parameter and answers 0 through callBack_setParam.
     */
    public static void setDeviceParam(final long handle, final int type, final String json) {
        final Session session = open(handle);
        if (session == null) {
            return;
        }
        WORKER.execute(() -> {
            Device device = device(session);
            try {
                JSONObject value = json.isEmpty() ? new JSONObject() : new JSONObject(json);
                if (type == SET_CREDENTIALS && value.has("pwd3")) {
                    device.user = value.optString("user3", device.user);
                    device.password = value.getString("pwd3");
                } else if (type == SET_VIDEO) {
                    device.video.put(value.getInt("param"), value.getInt("value"));
                } else if (type == FORMAT_SD) {
                    device.formattedAt = System.currentTimeMillis();
                }
            } catch (JSONException e) {
                settingsAnswer(handle, type, -1);
                return;
            }
            device.params.put(type, json);
            settingsAnswer(handle, type, 0);
        });
    }

    private static void settingsAnswer(long handle, int type, int result) {
        SettingsListener listener = BridgeService.getSettingsListener();
        if (listener != null) {
            listener.callBack_setParam(handle, type, result);
        }
    }

    private static synchronized Device device(Session session) {
        return DEVICES.get(session.uid);
    }

    /**
     * Answers through callBack_getParam: the flip mode for 8229, the network the device was set
     * to join (8210) for 8212, else what was last written under the type.
     */
    public static void getDeviceParam(final long handle, final int type) {
        final Session session = open(handle);
        if (session == null) {
            return;
        }
        WORKER.execute(() -> {
            Device device = device(session);
            String answer;
            try {
                if (type == GET_FLIP) {
                    Integer flip = device.video.get(VIDEO_FLIP);
                    answer = new JSONObject().put("flip", flip == null ? 0 : flip).toString();
                } else if (type == GET_WIFI_LIST) {
                    JSONArray networks = new JSONArray();
                    String wifi = device.params.get(SET_WIFI);
                    if (wifi != null) {
                        JSONObject joined = new JSONObject(wifi);
                        networks.put(new JSONObject().put("ssid", joined.getString("ssid"))
                                .put("security", joined.getInt("authtype")).put("channel", joined.getInt("channel")));
                    }
                    answer = networks.toString();
                } else {
                    answer = device.params.containsKey(type) ? device.params.get(type) : "{}";
                }
            } catch (JSONException e) {
                answer = "{}";
            }
            SettingsListener listener = BridgeService.getSettingsListener();
            if (listener != null) {
                listener.callBack_getParam(handle, type, answer);
            }
        });
    }

    /**
     * Lists the records of the days from start to end (months 1 to 12) that lie in the past and
     * after the last format, one recordFileList call each, all with the total.
     */
    public static void getRecordVideo(final long handle, int startYear, int startMonth, int startDay,
                                      int endYear, int endMonth, int endDay) {
        final Session session = open(handle);
        if (session == null) {
            return;
        }
        final Calendar day = Calendar.getInstance();
        day.clear();
        day.set(startYear, startMonth - 1, startDay);
        final Calendar end = Calendar.getInstance();
        end.clear();
        end.set(endYear, endMonth - 1, endDay);
        WORKER.execute(() -> {
            long formattedAt = device(session).formattedAt;
            long now = System.currentTimeMillis();
            List<Calendar> records = new ArrayList<>();
            for (; !day.after(end); day.add(Calendar.DATE, 1)) {
                for (int hour : RECORD_HOURS) {
                    Calendar time = (Calendar) day.clone();
                    time.set(Calendar.HOUR_OF_DAY, hour);
                    if (time.getTimeInMillis() > formattedAt && time.getTimeInMillis() <= now) {
                        records.add(time);
                    }
                }
            }
            SettingsListener listener = BridgeService.getSettingsListener();
            for (Calendar time : records) {
                if (listener != null) {
                    listener.recordFileList(handle, records.size(), String.format("%tY%<tm%<td%<tH%<tM%<tS.h264", time),
                            String.format("%tF %<tT", time), RECORD_SIZE);
                }
            }
        });
    }

    public static synchronized void setRecordRender(long handle, MyRender render) {
        Session session = SESSIONS.get(handle);
        if (session != null) {
            session.recordRender = render;
        }
    }

    /**
     * Plays a record from the given position to its end: ten positions a second, each with a
     * frame, 100 ms of silent audio and callBack_RecordPlayPos.
     */
    public static synchronized void startPlayRecord(final long handle, String fileName, int position) {
        final Session session = open(handle);
        if (session == null) {
            return;
        }
        stopRecord(session);
        final int[] at = {position};
        session.record = WORKER.scheduleAtFixedRate(() -> {
            if (at[0] >= RECORD_SIZE) {
                stopRecord(session);
                return;
            }
            at[0]++;
            MyRender render = session.recordRender;
            if (render != null) {
                render.showFrame(at[0]);
            }
            RecorderListener listener = BridgeService.getRecorderListener();
            if (listener != null) {
                listener.callBackAudioData(handle, new byte[1600], 1600);
                listener.callBack_RecordPlayPos(handle, at[0]);
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopPlayRecord(long handle, String fileName) {
        Session session = SESSIONS.get(handle);
        if (session != null) {
            stopRecord(session);
        }
    }

    private static synchronized void stopRecord(Session session) {
        if (session.record != null) {
            session.record.cancel(false);
            session.record = null;
        }
    }
}
