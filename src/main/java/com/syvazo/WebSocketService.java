/*
 * Keeps one WebSocket open for the current user's device, turns the server's text frames into
 * EventBus events, and tracks whether the link is still alive. connectWebSocket builds the request
 * from CommonDataUtil and startConnect enqueues it with this service as listener. onOpen then
 * sends a credential string, and a reply of "1" marks the link connected and starts a ping every
 * 10 seconds, each checked for a pong 2 seconds later. Failures, "-2" frames and repeated missed
 * pongs lead to retryConnect or a fresh connectWebSocket. The flags shouldReconnect, loggingOut,
 * pingPending and pongReceived are shared between OkHttp callbacks, the Rx computation thread and
 * the Handler thread. Clients bind through LocalBinder to read isConnect and getCloseReason.
 */
package com.syvazo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.R;
import com.syvazo.config.ServerConfig;
import com.syvazo.http.DnsResolver;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.DeviceCmdAckEvent;
import com.syvazo.model.DeviceEventListEvent;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.DeviceSimStatueEvent;
import com.syvazo.model.EventListDataFixTime;
import com.syvazo.model.LogoutEvent;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.OfflineEvent;
import com.syvazo.model.PingUpdataEvent;
import com.syvazo.model.UnCloseDoorEntry;
import com.syvazo.model.UserNetworkEvent;
import com.syvazo.model.WebSocketEvent;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonCheckUtils;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.google.gson.Gson;
import com.rinfonchan.rinfon_annotations.annotations.Safer;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs as a bound service and is also the listener for every WebSocketCall it enqueues, so all
 * socket callbacks land in the methods below.
 */
public class WebSocketService extends Service implements WebSocketListener {
    private WebSocketCall webSocketCall;
    private WebSocket webSocket;
    private LocalBinder binder;
    private OkHttpClient client;
    /**
     * Cleared just before a deliberate cancel so the resulting failure is not treated as an
     * unexpected drop. onFailure sets it back to true.
     */
    boolean shouldReconnect;
    private Request request;
    /**
     * Single thread, so the authentication send in onOpen runs off the OkHttp callback thread and
     * sends never overlap.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts unexpected drops since the last "1" reply. retryConnect compares it to 3, and
     * onMessage resets it when the server accepts the connection.
     */
    private volatile int mRetryCount = 0;
    /**
     * Maps message ids to a command name. It is shared by the /device/revice and /device/result
     * branches, so an id first seen on either action counts as handled for both.
     */
    private HashMap<String, String> handledMessages = new HashMap<>();
    private boolean connected = false;
    /**
     * Set when the server sends "-1", so that the next onFailure returns at once instead of
     * retrying. That onFailure call clears the flag again.
     */
    private boolean loggingOut = false;
    private String closeReason = "";
    /**
     * Id of the foreground notification, passed to startForeground from onCreate.
     */
    private int SERVICE_ID = 1024 - 226;


    /**
     * NotificationChannel exists only from API 26, and onCreate calls this method only when
     * SDK_INT is at least 26. The channel id is the app_name string resource, and the channel is
     * created with IMPORTANCE_NONE before the ongoing, untitled notification is built and the
     * service is moved to the foreground.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundNotification(int id) {
        String NOTIFICATION_CHANNEL_ID = getResources().getString(R.string.app_name);
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(com.rinfon.bridge.R.mipmap.icon_notification_tran_bg)
                .setContentTitle("")
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        startForeground(id, notification);
    }


    /**
     * Creates the binder lazily on the first bind and returns that same instance to every later
     * client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("WebSocketService", "onBind: ");
        if (binder == null) {
            binder = new LocalBinder();
        }
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("WebSocketService", "onCreate: ");
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundNotification(SERVICE_ID);
        }
        // A read timeout of 0 means OkHttp never closes an idle socket on its own, so liveness is
        // detected only by the ping and pong logic further down. DnsResolver handles host lookups
        // for this client.
        client = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .dns(new DnsResolver())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Accepts the certificate if it matches the requested hostname. If
                        // ServerConfig.host is non-empty, a certificate matching that configured
                        // host is also accepted. This pairs with the Host header set in
                        // connectWebSocket.
                        HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        return defaultVerifier.verify(hostname, session)
                                || (!TextUtils.isEmpty(ServerConfig.host)
                                && defaultVerifier.verify(ServerConfig.host, session));
                    }
                })
                .build();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Returns START_NOT_STICKY, so Android does not recreate the service after killing it. A new
     * start or bind is needed to bring it back.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
        return START_NOT_STICKY;
    }


    /**
     * Hands same-process clients the service instance itself, so they call its public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }


    /**
     * Synchronized because it is called both by clients and from checkPongMissed on the Handler
     * thread. Any existing call is cancelled and its pings stopped before a new one is made. If
     * the cancelled call reports onFailure, shouldReconnect is false then, so that failure only
     * re-arms the flag. No new connection is opened unless a device token is present, though the
     * old one is still cancelled.
     */
    synchronized public void connectWebSocket() {

        Logger.logPoint("connectWebSocket CommonDataUtil.getInstance().getMultiDataEntry() != null:" + (CommonDataUtil.getInstance().getMultiDataEntry() != null) + " CommonDataUtil.getInstance().getMultiDataEntry().getResult() !TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken():" + (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null && !TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken())));
        if (webSocketCall != null) {
            shouldReconnect = false;
            webSocketCall.cancel();
            toStopSendPing();
        } else {
            shouldReconnect = true;
        }
        connected = false;
        if ((CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null && !TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()))) {
            // The URL comes from getWsIp, while the Host header carries ServerConfig.host.
            request = new Request.Builder().addHeader("Host", ServerConfig.host).url(CommonDataUtil.getInstance().getWsIp()).build();
            startConnect();
        }

    }

    /**
     * Creating the call can throw; that exception is only logged, and webSocketCall may then still
     * point to the earlier cancelled call.
     */
    private void startConnect() {
        try {
            Logger.logPoint("startConnectWebSocket");
            webSocketCall = WebSocketCall.create(client, request);
            webSocketCall.enqueue(this);
        } catch (Exception e) {
            Logger.logPoint("exception " + e.getMessage());
        }
    }

    @Override
    public void onOpen(final WebSocket webSocket, Response response) {

        // The socket is stored in the field only after the send succeeds. Until then webSocket
        // stays null or stale, and the ping ticks check it for null.
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty token is logged and logUser is called, but the send below is still
                    // attempted.
                    if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getToken())) {
                        Logger.writeOnlineLog("send ws text error,token is null");
                        CommonDataUtil.getInstance().logUser();
                    }

                    // The time part is currentTimeMillis times 1000. For example, 1234 ms becomes
                    // 1234000. The whole string is passed through ResponseDecoder.getSC before
                    // being sent as a text frame.
                    String sendString = CommonDataUtil.getInstance().getUser().getResult().getToken() + "&" + CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken() + "_" + System.currentTimeMillis() * 1000;
                    webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, ResponseDecoder.getSC(sendString)));
                    WebSocketService.this.webSocket = webSocket;
                } catch (Exception e) {
                    Logger.log("WebSocketService", "Unable to send messages: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns early, without retrying, only for the failure that follows a "-1" logout. A drop
     * counts as unexpected when shouldReconnect is true or the error is an EOFException. In that
     * case pings stop, the call is discarded and retryConnect runs. Otherwise only the flag is
     * re-armed.
     */
    @Override
    public void onFailure(IOException e, Response response) {
        if (loggingOut) {
            loggingOut = false;
            return;
        }
        connected = false;
        closeReason = e.getMessage();
        Logger.logPoint("onFailure:" + e.getMessage());
        String ssid = AppUtil.getWIFISSID(WebSocketService.this);
        // No retry is attempted while the phone is on a Wi-Fi network whose SSID, with quotes
        // removed, starts with iotc_.
        if (ssid == null || !ssid.replace("\"", "").startsWith("iotc_")) {
            if (shouldReconnect || e instanceof EOFException) {
                toStopSendPing();
                webSocketCall = null;
                Logger.writeOnlineLog("ws 意外断开，准备离线，" + e.getMessage());
                retryConnect();
            } else {
                shouldReconnect = true;
            }
        }

    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        Log.d("WebSocketService", "onMessage: ");
        // Text frames are handled here; any other frame type is only logged as hex.
        if (message.contentType() == WebSocket.TEXT) {
            String mes = message.string();
            Logger.log("WebSocketService", "MESSAGE: " + mes);
            // The bare replies "1", "-1" and "-2" are control signals. Any other text is parsed as
            // a JSON object and routed by its Action field.
            if ("1".equals(mes)) {
                connected = true;
                mRetryCount = 0;
                EventBus.getDefault().post(new WebSocketEvent(1));
                // Pinging starts only after the server accepts the connection, not in onOpen.
                toStartSendPing();
            } else if ("-1".equals(mes)) {
                loggingOut = true;
                Logger.writeOnlineLog("ws 接收-1，直接退出登录");
                EventBus.getDefault().post(new LogoutEvent());
            } else if ("-2".equals(mes)) {
                connected = false;
                toStopSendPing();
                Logger.writeOnlineLog("ws 接收-2，准备离线");
                retryConnect();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(mes);
                    // For the three TASK_ commands, the first delivery of a message id posts the
                    // event entry, records the id, and normalises the decoded Result. If that
                    // result has no plugins field, it also posts a DeviceResultEvent carrying the
                    // entry's time. A repeated id posts EventListDataFixTime instead. Other
                    // commands always post the entry.
                    if ("/device/revice".equals(jsonObject.getString("Action"))) {

                        MultiDataEntry.ResultBean.EventlistBean eventlistBean = JSON.parseObject(ResponseDecoder.getReverSC(jsonObject.getString("Result")), MultiDataEntry.ResultBean.EventlistBean.class);
                        String cmd = JsonUtil.getString(jsonObject, "Cmd");

                        if (isTaskCommand(cmd)) {
                            if (!handledMessages.containsKey(eventlistBean.getMessageid())) {
                                doRevice(eventlistBean);
                                handledMessages.put(eventlistBean.getMessageid(), eventlistBean.getCmdType());
                                String result = null;
                                if (!TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                    result = ResponseDecoder.getReverSC(jsonObject.getString("Result"));
                                    if (JsonCheckUtils.checkIsJsonObject(result)) {
                                        JSONObject resultObject = new JSONObject(result);
                                        // When checkIsOnlyGMSTimeAndData returns a non-empty
                                        // string, that string replaces the whole JSON result.
                                        String onlyTime = JsonCheckUtils.checkIsOnlyGMSTimeAndData(resultObject);
                                        if (TextUtils.isEmpty(onlyTime)) {
                                            result = resultObject.toString();
                                        } else {
                                            result = onlyTime;
                                        }


                                    }
                                }
                                if (TextUtils.isEmpty(JsonUtil.getString(new JSONObject(result), "plugins"))) {
                                    createResultEvent(jsonObject, eventlistBean.getTime());
                                }

                            } else {
                                EventBus.getDefault().post(new EventListDataFixTime(eventlistBean));
                            }
                        } else {
                            doRevice(eventlistBean);
                        }

                    } else if ("/device/result".equals(jsonObject.getString("Action"))) {
                        String cmd = jsonObject.getString("Cmd");
                        DeviceResultEvent deviceResultEvent = new DeviceResultEvent(cmd, jsonObject.getInt("Status"), jsonObject.getString("MessageId"));
                        if (isTaskCommand(cmd)) {
                            //防止重复通知，此处做判断
                            String result = null;
                            if (!TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                result = ResponseDecoder.getReverSC(jsonObject.getString("Result"));
                                if (JsonCheckUtils.checkIsJsonObject(result)) {
                                    JSONObject resultObject = new JSONObject(result);
                                    String onlyTime = JsonCheckUtils.checkIsOnlyGMSTimeAndData(resultObject);
                                    if (TextUtils.isEmpty(onlyTime)) {
                                        result = resultObject.toString();
                                    } else {
                                        result = onlyTime;
                                    }


                                }
                            }

                            // A null or non-object result becomes an empty object, so its plugins
                            // lookup is empty and a repeated id is dropped.
                            JSONObject resultObject = (result != null && JsonCheckUtils.checkIsJsonObject(result)) ? new JSONObject(result) : new JSONObject();
                            if (!handledMessages.containsKey(jsonObject.getString("MessageId"))) {
                                doResult(jsonObject, deviceResultEvent);
                                handledMessages.put(jsonObject.getString("MessageId"), cmd);
                            } else if (!TextUtils.isEmpty(JsonUtil.getString(resultObject, "plugins")) && new Gson().fromJson(result, UnCloseDoorEntry.ResultBean.class).getPlugins().size() > 0) {
                                doResult(jsonObject, deviceResultEvent);
                                handledMessages.put(jsonObject.getString("MessageId"), cmd);
                            }

                        } else {
                            doResult(jsonObject, deviceResultEvent);
                        }

                    } else if ("/device/ping".equals(jsonObject.getString("Action"))) {
                        // Updates the shared device data from the decoded ping: battery, charging
                        // state and network type. It then posts PingUpdataEvent so listeners
                        // re-read it.
                        String ping = ResponseDecoder.getReverSC(jsonObject.getString("Result"));
                        JSONObject pingJson = new JSONObject(ping);
                        MultiDataEntry.ResultBean.PingBean pingBean = new MultiDataEntry.ResultBean.PingBean();
                        pingBean.setPingduration(pingJson.getLong("pingduration"));
                        pingBean.setPingtime(pingJson.getLong("pingtime"));
                        // keep only the latest 10 pings
                        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing().size() >= 10) {
                            CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing().remove(0);
                        }
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPing().add(pingBean);
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setIscharge(pingJson.getBoolean("ischarge"));
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setBatterylevel(pingJson.getInt("batterylevel"));
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setNettype(pingJson.getInt("nettype"));
                        EventBus.getDefault().post(new PingUpdataEvent());
                    } else if ("/device/sim".equals(jsonObject.getString("Action"))) {
                        String result = ResponseDecoder.getReverSC(jsonObject.getString("Result"));
                        try {
                            JSONObject resultObject = new JSONObject(result);
                            String onlyTime = JsonCheckUtils.checkIsOnlyGMSTimeAndData(resultObject);
                            if (!TextUtils.isEmpty(onlyTime)) {
                                int status = Integer.valueOf(result);
                                EventBus.getDefault().post(new DeviceSimStatueEvent(status));
                            }
                        } catch (Exception e) {
                            // A result that is not a JSON object, such as "2", throws in the
                            // JSONObject constructor. It is then read here as the integer status,
                            // and DeviceSimStatueEvent(2) is posted.
                            int status = Integer.valueOf(result);
                            EventBus.getDefault().post(new DeviceSimStatueEvent(status));
                        }
                    } else if ("/device/offline".equals(jsonObject.getString("Action"))) {
                        // Closing first clears shouldReconnect, so the cancelled call does not
                        // trigger a retry before OfflineEvent is posted.
                        toCloseWs();
                        postOfflineEvent();
                    } else if ("/device/cmdack".equals(jsonObject.getString("Action"))) {
                        String cmd = jsonObject.getString("Cmd");
                        DeviceCmdAckEvent deviceResultEvent = new DeviceCmdAckEvent(cmd, jsonObject.getInt("Status"), jsonObject.getString("MessageId"));
                        // Unlike doResult, the decoded result is passed on as-is, with no JSON
                        // normalisation.
                        if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                            deviceResultEvent.setReslut("");
                        } else {
                            deviceResultEvent.setReslut(ResponseDecoder.getReverSC(jsonObject.getString("Result")));
                        }
                        EventBus.getDefault().post(deviceResultEvent);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.writeOnlineLog("收到未知ws信息，以前会弹网络错误弹窗，现在已注释,msg is：" + mes);

                }
            }

        } else {
            Logger.log("WebSocketService", "MESSAGE: " + message.source().readByteString().hex());
        }
    }

    /**
     * Wraps one event-list entry in DeviceEventListEvent and posts it on the default EventBus.
     */
    public void doRevice(MultiDataEntry.ResultBean.EventlistBean eventlistBean) {
        DeviceEventListEvent deviceEventListEvent = new DeviceEventListEvent();
        deviceEventListEvent.setEntry(eventlistBean);
        EventBus.getDefault().post(deviceEventListEvent);

    }

    /**
     * Fills the event's result before posting it. An empty Result becomes "". A decoded JSON
     * object becomes either its string form or the non-empty value from checkIsOnlyGMSTimeAndData.
     * Any other decoded text is used unchanged. It throws JSONException if Result is missing.
     */
    public void doResult(JSONObject jsonObject, DeviceResultEvent deviceResultEvent) throws JSONException {
        if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
            deviceResultEvent.setReslut("");
        } else {
            String result = ResponseDecoder.getReverSC(jsonObject.getString("Result"));

            if (JsonCheckUtils.checkIsJsonObject(result)) {
                JSONObject resultObject = new JSONObject(result);
                String onlyTime = JsonCheckUtils.checkIsOnlyGMSTimeAndData(resultObject);
                if (TextUtils.isEmpty(onlyTime)) {
                    deviceResultEvent.setReslut(resultObject.toString());
                } else {
                    deviceResultEvent.setReslut(onlyTime);
                }

            } else {
                deviceResultEvent.setReslut(result);
            }
        }
        EventBus.getDefault().post(deviceResultEvent);
    }

    /**
     * The commands that get the message-id duplicate checks in onMessage.
     */
    private boolean isTaskCommand(String cmd) {
        return "TASK_ARM".equals(cmd) || "TASK_DISARM".equals(cmd) || "TASK_HOMEARM".equals(cmd);
    }


    @Safer
    private void createResultEvent(JSONObject jsonObject, long gmtime) throws JSONException {
        String cmd = jsonObject.getString("Cmd");
        DeviceResultEvent deviceResultEvent = new DeviceResultEvent(cmd, jsonObject.getInt("Status"), jsonObject.getString("MessageId"));

        JSONObject object = new JSONObject();
        object.put("gmtime", gmtime);
        deviceResultEvent.setReslut(object.toString());
        EventBus.getDefault().post(deviceResultEvent);
    }

    private void postOfflineEvent() {
        Logger.logPoint("toReconect ");
        EventBus.getDefault().post(new OfflineEvent());
    }

    @Override
    public void onPong(Buffer payload) {
        pongReceived = true;
        pingPending = false;
        Logger.log("WebSocketService", "onpong");
    }

    @Override
    public void onClose(int code, String reason) {
        Logger.d("WebSocketService", "onClose: ");
        connected = false;
        closeReason = reason;
        Logger.logPoint("onClose:" + code);
    }


    /**
     * The first three unexpected drops each call getAllData. The fourth raises the count to 4,
     * which exceeds 3, so the count resets, logUser runs and UserNetworkEvent is posted.
     */
    private synchronized void retryConnect() {
        mRetryCount++;
        Logger.logPoint("mRetryCount" + mRetryCount);
        if (mRetryCount > 3) {
            mRetryCount = 0;
            Logger.writeOnlineLog("要离线了，3次ws重试失败");
            CommonDataUtil.getInstance().logUser();
            EventBus.getDefault().post(new UserNetworkEvent());
        } else {
            CommonDataUtil.getInstance().getAllData();
        }
    }


    public boolean isConnect() {
        return connected;
    }

    public String getCloseReason() {
        return closeReason;
    }


    /**
     * Clears shouldReconnect before cancelling so the cancelled call's failure does not count as a
     * drop. Pings stop even when there is no call.
     */
    public void toCloseWs() {
        Logger.logPoint("toCloseWs");
        if (webSocketCall != null) {
            shouldReconnect = false;
            webSocketCall.cancel();
        }
        toStopSendPing();
    }


    private Subscription pingSubscription;

    /**
     * Any earlier subscription is stopped first, so at most one ping timer runs. The first tick
     * fires at once, then every 10 seconds. A ping is sent only when none is pending, and each
     * sent ping schedules a check 2 seconds later.
     */
    public void toStartSendPing() {
        toStopSendPing();
        pingSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // nothing
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (webSocket != null) {
                            try {
                                if (!pingPending) {
                                    pingPending = true;
                                    pongReceived = false;
                                    webSocket.sendPing(new Buffer());
                                    checkPong();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


    }

    /**
     * Created when the service object is built, so pong checks run on the thread that created the
     * service.
     */
    private Handler handler = new Handler();
    private Runnable pongCheckTask = new Runnable() {
        @Override
        public void run() {
            checkPongMissed();
        }
    };


    /**
     * A missed pong clears pingPending so the next tick pings again. Trace: ping at 0 s with no
     * pong gives a count of 1 at 2 s, then 2 at 12 s, then 3 at 22 s, which stops pinging and
     * reconnects unless the SSID starts with iotc_. The count is not reset by a received pong,
     * only here at 3 and in toStopSendPing.
     */
    private void checkPongMissed() {
        Logger.log("WebSocketService", "checkpong");
        if (pongReceived) {
            Logger.log("WebSocketService", "ack pong");
        } else {
              missedPongCount++;
              Logger.log("WebSocketService", "pong miss:" + missedPongCount);
              if (missedPongCount >= 3){

                  missedPongCount = 0;
                  toStopSendPing();
                  String ssid = AppUtil.getWIFISSID(WebSocketService.this);
                  if (ssid == null || !ssid.replace("\"", "").startsWith("iotc_")){
                      connectWebSocket();
                  }

              }
              pingPending = false;
              pongReceived = false;
        }


    }

    /**
     * Written from the Rx computation thread and the OkHttp callback thread, and read on the
     * Handler thread.
     */
    private volatile boolean pingPending = false;
    private volatile boolean pongReceived = false;
    private int missedPongCount = 0;

    /**
     * Runs checkPongMissed 2000 ms after a ping is sent.
     */
    public void checkPong() {
        handler.postDelayed(pongCheckTask, 2000);
    }


    /**
     * Removes every pending callback on the handler, including outstanding pong checks, and resets
     * the missed-pong count.
     */
    public void toStopSendPing() {
        if (pingSubscription != null && !pingSubscription.isUnsubscribed()) {
            pingSubscription.unsubscribe();
        }
        if(handler!= null){
            handler.removeCallbacksAndMessages(null);
        }
        missedPongCount = 0;
    }

    /**
     * Stops pinging, cancels all OkHttp calls of this client and shuts down its executor and the
     * send executor. Tasks submitted afterwards are rejected by both executors.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("WebSocketService", "onDestory()");
        Logger.logPoint("onDestroy ");
        toStopSendPing();
        client.dispatcher().cancelAll();
        client.dispatcher().executorService().shutdown();
        sendExecutor.shutdown();
    }
}
