/*
 * Runs one BLE link through the shared FastBLE BleManager. connect negotiates the MTU and then
 * opens notifications, write sends JSON commands on one characteristic, and replies arriving on
 * another are decoded and posted to EventBus as typed events. write, openNotify and setMtu all act
 * on the first entry of the manager's connected list, so only that device is addressed when
 * several are connected. The static lastCommand and connectFailed fields carry state across
 * callbacks. The status checks read advertisement service data, where the top two bits of the
 * first byte decide whether a device is new or connectable.
 */
package com.syvazo.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.os.Handler;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleGetDeviceOnlineEvent;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.tuya.smart.android.common.utils.HexUtil;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BleController {

    public static String TAG = "BleController bletest";
    /**
     * Holds the "cmd" value of the most recent write; it keeps this initial value until the first
     * write goes out.
     */
    public static String lastCommand = "SetDevicePassword";
    /**
     * Set by the first connect failure and cleared by a success, so a single failure posts no
     * event.
     */
    static boolean connectFailed = false;
    public static BleDevice currentDevice;

    //蓝牙开关
    public static boolean isOpenBlue() {
        return BleManager.getInstance().isBlueEnable();
    }

    //发送数据
    static public void write(JSONObject data) {
        if (!isHasDeviceConnect())
            return;
        // lastCommand is updated before the send and before the later empty-list check, so it
        // changes even when nothing is written.
        lastCommand = JsonUtil.getString(data, "cmd");
        // The whole JSON text is encoded by ResponseDecoder.getSC, then hex-expanded and turned
        // back into bytes for the write.
        String bluemac = ResponseDecoder.getSC(data.toString());
        byte[] bytes = HexUtil.hexStringToBytes(str2HexStr(bluemac));
        if (BleManager.getInstance().getAllConnectedDevice().isEmpty()) {
            return;
        }
        Logger.d(TAG, "发送的数据：" + lastCommand);
        Logger.d(TAG, "加密的数据：" + bluemac);

        // Splitting is off, so the whole byte array goes out as one write. Its size therefore
        // depends on the 512-byte MTU request in connected or setMtu. Write success and failure
        // are only logged, and nothing is reported to callers.
        BleManager.getInstance().write(
                getConnectedDevice(),
                "8f870745-d362-4c26-a531-77e86e9f5463",
                "08a4a09f-f1f8-4696-a608-e06241f0a103",
                bytes,
                false, //注意：分包发送开关
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        Logger.d(TAG, "写入成功");
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        Logger.d(TAG, "写入失败:" + exception.toString());
                    }
                });
    }

    //获取连接设备
    static public BleDevice getConnectedDevice() {
        // Returns null when nothing is connected. Otherwise it returns the first connected device,
        // which is the one every single-device operation here uses.
        if (BleManager.getInstance().getAllConnectedDevice().size() <= 0)
            return null;
        return BleManager.getInstance().getAllConnectedDevice().get(0);
    }

    //打开通知
    static public void openNotify() {
        if (!isHasDeviceConnect())
            return;
        // Subscribes to the notify characteristic on the same service UUID used for writes.
        // Success is announced through BleOpenNotifySuccessEvent, so listeners know when replies
        // can arrive.
        BleManager.getInstance().notify(
                getConnectedDevice(),
                "8f870745-d362-4c26-a531-77e86e9f5463",
                "c298e090-71a7-421e-a2c5-0f99c5489c99",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // 打开通知操作成功
                        Logger.d(TAG, "打开通知操作成功");
                        EventBus.getDefault().post(new BleOpenNotifySuccessEvent());
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        // 打开通知操作失败
                        Logger.d(TAG, "打开通知操作失败, " + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 打开通知后，设备发过来的数据将在这里出现
                        String receiveData = new String(data);
                        Logger.d(TAG, "打开通知后，设备发过来的数据将在这里出现:" + receiveData);
                        if (receiveData.equals("ack"))
                            return;
                        String msg = ResponseDecoder.getReverSCWithOutSnappy(receiveData);
                        if (msg != null) {
                            Logger.d(TAG, "数据:" + msg);
                            handleReceivedData(msg);
                        }
                    }
                });
    }

    private static void handleReceivedData(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            // Sends replies one of two ways. For BindDevice or DeviceOnline, the raw JSON string
            // is posted as BleGetDeviceOnlineEvent, but only when status is 1; any other status is
            // dropped. Every other cmd is posted as BleSendCMDWithDataEvent carrying the parsed
            // object. Malformed JSON is only printed.
            switch (JsonUtil.getString(obj, "cmd")) {
                case "BindDevice":
                case "DeviceOnline":
                    Logger.d(TAG,"收到：LocalKey.BLE_CMD_DEVICE_ONLINE:");
                    if (JsonUtil.getInt(obj, "status") == 1)
                        EventBus.getDefault().post(new BleGetDeviceOnlineEvent(msg));
                    break;

                default:
                    EventBus.getDefault().post(new BleSendCMDWithDataEvent(obj));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //连接
    static public void connected(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {

            @Override
            public void onStartConnect() {
                Logger.d(TAG, "开始连接");
            }

            @Override
            public void onConnectFail(final BleDevice bleDevice, BleException exception) {
                Logger.d(TAG, "连接失败 " + exception.toString());
                // Only repeated failures surface: the first failure sets the flag, and each later
                // failure posts BleConnectFailEvent until a success clears it.
                if (connectFailed)
                    EventBus.getDefault().post(new BleConnectFailEvent());
                else
                    connectFailed = true;
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.d(TAG, "连接成功");
                connectFailed = false;
                // Stores the device's advertised name, not its MAC, under the connected-device
                // key.
                SharedPrefs.Put("ble_connected_device_id", bleDevice.getName());
                BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Logger.d(TAG, "设置MTU失败:" + exception.toString());
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Logger.d(TAG, "设置MTU成功，并获得当前设备传输支持的MTU值:" + mtu);
                    }
                });
                // new Handler() binds to the Looper of the thread running this callback.
                // openNotify runs 100 ms after the MTU request instead of directly after it, so
                // the two GATT requests are not issued back to back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openNotify();
                    }
                }, 100);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, final int status) {
                Logger.d(TAG, "连接中断,是否为主动端口 " + isActiveDisConnected + " ,status is " + status);
                // An active disconnect, or a drop while Bluetooth is switched off, posts nothing.
                // Only an unexpected loss with the adapter on posts BleConnectStopEvent and then
                // disconnects the device.
                if (isActiveDisConnected) {
                    return;
                } else {
                    if (!isOpenBlue())
                        return;
                }

                EventBus.getDefault().post(new BleConnectStopEvent());
                BleManager.getInstance().disconnect(bleDevice);
            }
        });

    }

    public static void setScanRuleWithUUID() {
        UUID[] serviceUuids = {UUID.fromString("8f870745-d362-4c26-a531-77e86e9f5463")};
        // Limits later scans, such as BleScanner.scan, to devices advertising the same service
        // UUID. The timeout is in milliseconds, so 500000 is about 8.3 minutes. The overload below
        // takes the timeout from the caller.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备，可选
                .setScanTimeOut(500000)              // 扫描超时时间，可选
                .build();
        BleManager.getInstance().

                initScanRule(scanRuleConfig);
    }

    public static void setScanRuleWithUUID(long timeout) {
        UUID[] serviceUuids = {UUID.fromString("8f870745-d362-4c26-a531-77e86e9f5463")};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备，可选
                .setScanTimeOut(timeout)              // 扫描超时时间，可选
                .build();
        BleManager.getInstance().

                initScanRule(scanRuleConfig);
    }

    /**
     * Writes each byte of the string's default-charset encoding as two uppercase hex digits. For
     * example, "A" becomes byte 0x41, giving "41". Masking with 0x0f0 before the shift keeps
     * negative bytes in the 0–15 index range.
     */
    static public String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }


    public static int getBleDeviceStatus(byte[] scanRecord){ // 0: can not connect  ; 1:can connect  ; 2:is connected by me
        // With no service data the device is reported connectable (1). The new-device bit is
        // checked before ownership, so a new device returns 0 even if it is listed for the user.
        ScanRecord sr = parseScanRecordFromBytes(scanRecord);
        if(sr != null && sr.getServiceData() != null && sr.getServiceData().size() > 0) {
            byte[] data = sr.getServiceData().entrySet().iterator().next().getValue();
            // 将服务数据转成补零到8位的二进制字符串
            char[] serviceData = toPaddedBinary(data);
            Logger.d(TAG, "service data is" + new String(serviceData));
            // Reads the first byte's top two bits. For example, 0x40 pads to "01000000": not new,
            // connectable, so an unowned device returns 1. 0x80 gives "10000000", which returns 0.
            boolean isNewDevice = Character.getNumericValue(serviceData[0]) == 1;
            boolean canConnected = Character.getNumericValue(serviceData[1]) == 1;
            if(isNewDevice){
                return 0;
            }
            LoginResponse loginResponse=CommonDataUtil.getInstance().getUser();
            boolean ismydevice = false;
            // A device is the user's own when its advertised name equals one of the device ids in
            // the logged-in user's list. A match wins over the connectable bit.
            for(int i = 0;i<loginResponse.getResult().getDevice().size();i++){
                if(loginResponse.getResult().getDevice().get(i).getDeviceid().equals(sr.getDeviceName())){
                    ismydevice = true;
                }
            }
            if(ismydevice){
                return 2;
            }
            if(canConnected){
                return 1;
            }
            return 0;
        }
        return 1;
    }


    /**
     * BigInteger with signum 1 treats the bytes as unsigned. For example, 0x05 gives "101", which
     * is padded to "00000101". A null or empty array gives "0", which becomes "00000000". Data
     * longer than one byte is padded to its whole-byte width, so index 0 is always the first
     * byte's top bit.
     */
    private static char[] toPaddedBinary(byte[] data) {
        String bits = new BigInteger(1, data == null ? new byte[0] : data).toString(2);
        StringBuilder sb = new StringBuilder();
        for (int i = bits.length(); i < Math.max(8, (data == null ? 0 : data.length) * 8); i++) {
            sb.append('0');
        }
        return sb.append(bits).toString().toCharArray();
    }

    public static ScanRecord parseScanRecordFromBytes(byte[] scanRecord){
        try {
            // Calls ScanRecord.parseFromBytes by reflection. getMethod finds only public methods,
            // and any lookup or invocation failure is rethrown unchecked, so callers never get a
            // null from a reflection error.
            Method method1 = ScanRecord.class.getMethod("parseFromBytes",byte[].class);
            return (ScanRecord) method1.invoke(null,scanRecord);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static void setMtu(){
        // Requests the same 512-byte MTU as the connect path, on the first connected device. The
        // result is only logged.
        BleManager.getInstance().setMtu(getConnectedDevice(), 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Logger.d(TAG, "设置MTU失败:" + exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Logger.d(TAG, "设置MTU成功，并获得当前设备传输支持的MTU值:" + mtu);
            }
        });
    }

    public static Boolean isNewDevice(BleDevice bleDevice){
        // Uses the same service-data parse as getBleDeviceStatus but checks only the top bit.
        // Missing service data counts as not new.
        ScanRecord sr = parseScanRecordFromBytes(bleDevice.getScanRecord());
        if(sr != null && sr.getServiceData() != null && sr.getServiceData().size() > 0) {
            byte[] data = sr.getServiceData().entrySet().iterator().next().getValue();
            // 将服务数据转成补零到8位的二进制字符串
            char[] serviceData = toPaddedBinary(data);
            Logger.d(TAG, "service data is" + new String(serviceData));
            boolean isNewDevice = Character.getNumericValue(serviceData[0]) == 1;
            return isNewDevice;
        }
        return false;
    }

    public static void disconnectBle(){
        // All devices are disconnected before deleteCache runs, so deleteCache sees the connected
        // list as it stands after disconnectAllDevice.
        BleManager.getInstance().disconnectAllDevice();
        deleteCache();
        Logger.d(TAG,"disconnectBle");
    }

    public static boolean isHasDeviceConnect(){
        return BleManager.getInstance().getAllConnectedDevice().size() > 0;
    }

    public static void deleteCache()
    {
        Logger.d(TAG,"deleteCache");
        // The GATT cache is refreshed only when more than one device is connected, and then only
        // for the first connected device.
        if(BleManager.getInstance().getAllConnectedDevice().size() > 1){
            Logger.d(TAG,"BleManager.getInstance().getAllConnectedDevice().size() > 1");
            refreshGattCache(BleManager.getInstance().getBluetoothGatt(getConnectedDevice()));
            return;
        }
    }

    public static boolean refreshGattCache(final BluetoothGatt gatt)
    {
        boolean result = false;
        if (gatt==null) {
            return result;
        }
        try
        {
            // BluetoothGatt.refresh is reached by reflection. A null gatt, or any exception from
            // lookup or invocation, yields false; otherwise the method's own Boolean is returned.
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh!=null)
            {
                refresh.setAccessible(true);
                result = (Boolean) refresh.invoke(gatt);
            }
        }
        catch (final Exception e)
        {

        }

        return result;
    }

}
