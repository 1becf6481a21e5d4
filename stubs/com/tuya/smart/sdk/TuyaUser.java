/*
 * Stand-in for the Tuya SDK's cloud: keeps the accounts (country code + account name ->
 * uid and password), the signed-in user, each account's plugs and lights with their data points
 * (dps), and the listeners the app registers. A plug or light turns its switch data point ("1",
 * or "20" for product dik6z7of4nailf94) on and off. A plug reports its current (mA, "4"), power
 * (W, "5") and voltage (0.1 V, "6"), and on each switch-off the energy used while it was on (in
 * Wh, for a LOAD_WATTS load) as data point "3", which the statistics sum up. A light keeps its
 * mode, brightness and colour ("2", "3", "5", or "21", "22", "24" for dik6z7of4nailf94).
 * Callbacks come on the main thread.
 */
package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tuya.smart.android.device.bean.DataPointBean;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IQueryDevListCallback;
import com.tuya.smart.sdk.api.ITuyaListChangedListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaUser {

    static final Handler handler = new Handler(Looper.getMainLooper());
    private static final UserManager USER = new UserManager();
    private static final DeviceManager DEVICES = new DeviceManager();

    public static UserManager getUserInstance() {
        return USER;
    }

    public static DeviceManager getDeviceInstance() {
        return DEVICES;
    }

    public static class UserManager {

        /** "countryCode:account" -> {uid, password} */
        private final Map<String, String[]> accounts = new HashMap<>();
        /**
         * The signed-in user is kept only in memory here, so it is lost when the process ends,
         * unlike the Tuya SDK, which keeps the session across restarts.
         */
        private User user;

        public synchronized void registerAccountWithUid(String countryCode, String account, String password, final IRegisterCallback callback) {
            String key = countryCode + ":" + account;
            if (accounts.containsKey(key)) {
                handler.post(() -> callback.onError("USER_NAME_IS_EXIST", "account " + account + " exists"));
                return;
            }
            final User created = new User(UUID.randomUUID().toString().replace("-", ""));
            accounts.put(key, new String[]{created.getUid(), password});
            handler.post(() -> callback.onSuccess(created));
        }

        public synchronized void loginWithUid(String countryCode, String account, String password, final ILoginCallback callback) {
            String[] entry = accounts.get(countryCode + ":" + account);
            if (entry == null || !entry[1].equals(password)) {
                handler.post(() -> callback.onError("USER_PASSWD_WRONG", "wrong account or password"));
                return;
            }
            final User signedIn = new User(entry[0]);
            user = signedIn;
            handler.post(() -> callback.onSuccess(signedIn));
        }

        public synchronized void logout(final ILogoutCallback callback) {
            if (user == null) {
                handler.post(() -> callback.onError("USER_NOT_LOGIN", "no user is signed in"));
                return;
            }
            user = null;
            handler.post(callback::onSuccess);
        }

        public synchronized boolean isLogin() {
            return user != null;
        }

        synchronized String uid() {
            return user == null ? null : user.getUid();
        }
    }

    public static class DeviceManager {

        static final double LOAD_WATTS = 60;
        static final int MAINS_DECIVOLTS = 2200;
        static final String ALT_PRODUCT = "dik6z7of4nailf94";

        private final Map<String, List<DeviceBean>> devicesByUid = new HashMap<>();
        private final Map<String, Map<String, Object>> dps = new HashMap<>();
        private final Set<String> lights = new HashSet<>();
        private final Map<String, Long> onSince = new HashMap<>();
        /** devId -> {time, dpId, value} of each numeric report */
        private final Map<String, List<Object[]>> reports = new HashMap<>();
        private final Map<String, List<IDevListener>> devListeners = new HashMap<>();
        private final List<ITuyaListChangedListener> listListeners = new CopyOnWriteArrayList<>();

        public synchronized DeviceBean getDev(String devId) {
            for (DeviceBean bean : getDevList()) {
                if (bean.getDevId().equals(devId)) {
                    return bean;
                }
            }
            return null;
        }

        public synchronized List<DeviceBean> getDevList() {
            String uid = USER.uid();
            List<DeviceBean> devices = uid == null ? null : devicesByUid.get(uid);
            return devices == null ? new ArrayList<>() : new ArrayList<>(devices);
        }

        public synchronized Map<String, Object> getDps(String devId) {
            return dps.get(devId);
        }

        public void queryDevList(final IQueryDevListCallback callback) {
            if (!USER.isLogin()) {
                handler.post(() -> {
                    TuyaSdk.needLogin();
                    callback.onFailure("USER_SESSION_INVALID", "no user is signed in");
                });
                return;
            }
            final TuyaListBean list = new TuyaListBean(getDevList());
            handler.post(() -> callback.onSuccess(list));
        }

        /** Refreshes the list for the registered list listeners. */
        public void queryDevList() {
            if (!USER.isLogin()) {
                handler.post(TuyaSdk::needLogin);
                return;
            }
            listChanged();
        }

        public void registerTuyaListChangedListener(ITuyaListChangedListener listener) {
            listListeners.add(listener);
        }

        public void unRegisterTuyaListChangedListener(ITuyaListChangedListener listener) {
            listListeners.remove(listener);
        }

        public synchronized void onDestroy() {
            listListeners.clear();
            devListeners.clear();
        }

        /** A device in pairing mode joins the signed-in account, switched off. */
        synchronized DeviceBean addDevice(String productId, String name, boolean light) {
            String uid = USER.uid();
            if (uid == null) {
                return null;
            }
            DeviceBean bean = new DeviceBean(UUID.randomUUID().toString().replace("-", "").substring(0, 20), productId, name);
            List<DeviceBean> devices = devicesByUid.get(uid);
            if (devices == null) {
                devices = new ArrayList<>();
                devicesByUid.put(uid, devices);
            }
            devices.add(bean);
            Map<String, Object> points = new HashMap<>();
            points.put(switchDp(bean), false);
            boolean alt = ALT_PRODUCT.equals(productId);
            if (light) {
                lights.add(bean.getDevId());
                points.put(alt ? "21" : "2", "white");
                points.put(alt ? "22" : "3", alt ? 1000 : 255);
                points.put(alt ? "24" : "5", alt ? "000003e803e8" : "ff0000000064ff");
            } else {
                points.put("4", 0);
                points.put("5", 0);
                points.put("6", MAINS_DECIVOLTS);
            }
            dps.put(bean.getDevId(), points);
            listChanged();
            return bean;
        }

        synchronized void addDevListener(String devId, IDevListener listener) {
            List<IDevListener> listeners = devListeners.get(devId);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                devListeners.put(devId, listeners);
            }
            listeners.add(listener);
        }

        synchronized void removeDevListener(String devId, IDevListener listener) {
            List<IDevListener> listeners = devListeners.get(devId);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }

        /** Sets the data points that the JSON names and reports what changed to the device's listeners. */
        synchronized boolean publish(final String devId, String dpsJson) throws JSONException {
            DeviceBean bean = getDev(devId);
            if (bean == null) {
                return false;
            }
            Map<String, Object> points = dps.get(devId);
            JSONObject changes = new JSONObject(dpsJson);
            JSONObject report = new JSONObject();
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String dp = keys.next();
                Object value = changes.get(dp);
                if (dp.equals(switchDp(bean)) && !lights.contains(devId)) {
                    switched(devId, Boolean.TRUE.equals(value), report);
                }
                points.put(dp, value);
                report.put(dp, value);
            }
            final String reported = report.toString();
            for (final IDevListener listener : listeners(devId)) {
                handler.post(() -> listener.onDpUpdate(devId, reported));
            }
            return true;
        }

        private void switched(String devId, boolean on, JSONObject report) throws JSONException {
            long now = SystemClock.elapsedRealtime();
            Long since = onSince.remove(devId);
            int milliamps = on ? (int) Math.round(LOAD_WATTS * 10000 / MAINS_DECIVOLTS) : 0;
            int watts = on ? (int) LOAD_WATTS : 0;
            dps.get(devId).put("4", milliamps);
            dps.get(devId).put("5", watts);
            report.put("4", milliamps);
            report.put("5", watts);
            if (on) {
                onSince.put(devId, since == null ? now : since);
            } else if (since != null) {
                double wattHours = LOAD_WATTS * (now - since) / 3600000.0;
                List<Object[]> list = reports.get(devId);
                if (list == null) {
                    list = new ArrayList<>();
                    reports.put(devId, list);
                }
                list.add(new Object[]{System.currentTimeMillis(), "3", wattHours});
                dps.get(devId).put("3", wattHours);
                report.put("3", wattHours);
            }
        }

        synchronized boolean rename(final String devId, String name) {
            DeviceBean bean = getDev(devId);
            if (bean == null) {
                return false;
            }
            bean.setName(name);
            for (final IDevListener listener : listeners(devId)) {
                handler.post(() -> listener.onDevInfoUpdate(devId));
            }
            listChanged();
            return true;
        }

        synchronized boolean remove(final String devId) {
            DeviceBean bean = getDev(devId);
            if (bean == null) {
                return false;
            }
            devicesByUid.get(USER.uid()).remove(bean);
            dps.remove(devId);
            lights.remove(devId);
            for (final IDevListener listener : listeners(devId)) {
                handler.post(() -> listener.onRemoved(devId));
            }
            listChanged();
            return true;
        }

        /**
         * Sums the reports of the data point over count days or months that end at time: the last
         * one holds the instant just before it, so the first instant of a month ends the month before.
         */
        synchronized List<DataPointBean> stat(String devId, DataPointTypeEnum type, long time, int count, String dpId) {
            int field = type == DataPointTypeEnum.DAY ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
            Calendar period = Calendar.getInstance();
            period.setTimeInMillis(time - 1);
            period.add(field, 1 - count);
            List<DataPointBean> data = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                double sum = 0;
                List<Object[]> list = reports.get(devId);
                for (Object[] entry : list == null ? new ArrayList<Object[]>() : list) {
                    Calendar at = Calendar.getInstance();
                    at.setTimeInMillis((Long) entry[0]);
                    if (dpId.equals(entry[1]) && at.get(Calendar.YEAR) == period.get(Calendar.YEAR)
                            && at.get(Calendar.MONTH) == period.get(Calendar.MONTH)
                            && (type == DataPointTypeEnum.MONTH || at.get(Calendar.DAY_OF_MONTH) == period.get(Calendar.DAY_OF_MONTH))) {
                        sum += (Double) entry[2];
                    }
                }
                data.add(new DataPointBean(String.valueOf(period.get(Calendar.YEAR)),
                        String.valueOf(period.get(Calendar.MONTH) + 1),
                        type == DataPointTypeEnum.DAY ? String.valueOf(period.get(Calendar.DAY_OF_MONTH)) : "1",
                        sum == 0 ? "0" : String.valueOf(sum)));
                period.add(field, 1);
            }
            return data;
        }

        private List<IDevListener> listeners(String devId) {
            List<IDevListener> listeners = devListeners.get(devId);
            return listeners == null ? new ArrayList<>() : listeners;
        }

        private static String switchDp(DeviceBean bean) {
            return ALT_PRODUCT.equals(bean.getProductId()) ? "20" : "1";
        }

        private void listChanged() {
            final TuyaListBean list = new TuyaListBean(getDevList());
            for (final ITuyaListChangedListener listener : listListeners) {
                handler.post(() -> listener.onDeviceChanged(list));
            }
        }
    }
}
