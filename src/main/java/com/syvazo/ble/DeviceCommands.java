/*
 * Builds JSON command objects and hands each one to BleController.write for a device reached over
 * Bluetooth LE. Every command carries a "cmd" name plus zero or more string fields. Commands tied
 * to the account add the logged-in uid, or an empty string when CommonDataUtil has no user, and a
 * "system" value from AppUtil.getSystemInfo. Multi-step settings are split into separate writes
 * scheduled on a Handler at rising delays, so setWifi(name, password) and setStaticIP(ip, netmask,
 * gateway, dns) send the field commands first and the SetWifi or SetStaticIP command last. The
 * delayed methods create a Handler on the calling thread, so they must be called from a thread
 * with a Looper, usually the main thread.
 */
package com.syvazo.ble;

import android.os.Handler;

import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCommands {

    /**
     * Sends IsNewDevice with the given uid at once. A JSONException is only printed, so the object
     * is still written with whatever fields were added before it.
     */
    public static void isNewDevice(String uid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "IsNewDevice");
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    /**
     * Sends the same IsNewDevice command as isNewDevice, with uid fixed to an empty string instead
     * of an account id.
     */
    public static void isNewDeviceWithoutUid() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "IsNewDevice");
            obj.put("uid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    /**
     * Sends only the command name, with no parameters.
     */
    public static void getWifiList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "GetWifiList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    public static void setDeviceName(String name) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "SetDeviceName");
            obj.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    /**
     * Puts the password into the "password" field unchanged. verifyDevicePassword uses the same
     * field under a different command name.
     */
    public static void setDevicePassword(String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "SetDevicePassword");
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    public static void verifyDevicePassword(String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "VerifyDevicePassword");
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    /**
     * Writes SetWifiName 100 ms after the call. When setWifi(name, password) queues all three
     * commands together, this delay puts it before SetWifiPassword (200 ms) and SetWifi (300 ms).
     */
    public static void setWifiName(final String name) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetWifiName");
                    obj.put("name", name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 100);

    }

    /**
     * The 200 ms delay places this write between SetWifiName and SetWifi. Called alone, it simply
     * waits 200 ms.
     */
    public static void setWifiPassword(final String password) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetWifiPassword");
                    obj.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 200);

    }

    /**
     * The uid is read when this method is called, not when the Runnable runs 300 ms later, so a
     * logout in between still sends the earlier uid.
     */
    public static void setWifi() {

        final String uid;

        // checkHasUser guards the getUser chain. Without a user, the device receives an empty uid.
        if (CommonDataUtil.getInstance().checkHasUser()) {
            uid = CommonDataUtil.getInstance().getUser().getResult().getUid();
        } else {
            uid = "";
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetWifi");
                    obj.put("uid", uid);
                    obj.put("system", AppUtil.getSystemInfo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 300);

    }

    /**
     * All three calls return at once, and order comes only from the 100, 200 and 300 ms delays on
     * the same Looper. Changing one delay can reorder the writes the device sees.
     */
    public static void setWifi(final String name, final String password) {
        setWifiName(name);
        setWifiPassword(password);
        setWifi();
    }

    /**
     * Unlike setWifi and setStaticIP, this sends at once, with no delay and no preceding field
     * commands. The uid falls back to an empty string when no user is stored.
     */
    public static void setDHCP() {

        String uid = "";
        if (CommonDataUtil.getInstance().checkHasUser()) {
            uid = CommonDataUtil.getInstance().getUser().getResult().getUid();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "SetDHCP");
            obj.put("uid", uid);

            obj.put("system", AppUtil.getSystemInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

    /**
     * First of the static-address writes, at 100 ms. Netmask, gateway and DNS follow at 200, 300
     * and 400 ms, and SetStaticIP at 500 ms.
     */
    public static void setIP(final String ip) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetIP");
                    obj.put("ip", ip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 100);


    }

    public static void setNetmask(final String netmask) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetNetmask");
                    obj.put("netmask", netmask);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 200);
    }

    public static void setGateway(final String gateway) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetGateway");
                    obj.put("gateway", gateway);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 300);
    }

    /**
     * Last field write, at 400 ms, which is 100 ms before SetStaticIP.
     */
    public static void setDNS(final String dns) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetDNS");
                    obj.put("dns", dns);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 400);
    }

    /**
     * Like setWifi(), captures the uid now and sends SetStaticIP with uid and system info at 500
     * ms. That is after all four field commands queued at the same moment.
     */
    public static void setStaticIP() {

        final String uid;

        if (CommonDataUtil.getInstance().checkHasUser()) {
            uid = CommonDataUtil.getInstance().getUser().getResult().getUid();
        } else {
            uid = "";
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "SetStaticIP");
                    obj.put("uid", uid);
                    obj.put("system", AppUtil.getSystemInfo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 500);
    }

    /**
     * Queues five writes at 100 ms steps. For example, a call at time t sends SetIP at t+100,
     * SetNetmask at t+200, SetGateway at t+300, SetDNS at t+400 and SetStaticIP at t+500.
     */
    public static void setStaticIP(final String ip,
                                   final String netmask,
                                   final String gateway,
                                   final String dns) {

        setIP(ip);
        setNetmask(netmask);
        setGateway(gateway);
        setDNS(dns);
        setStaticIP();


    }


    /**
     * Sends BindDevice with uid and system info after 500 ms. The uid is captured at call time,
     * and the delay runs independently of any other command already queued.
     */
    public static void bindDevice() {
        final String uid;

        if (CommonDataUtil.getInstance().checkHasUser()) {
            uid = CommonDataUtil.getInstance().getUser().getResult().getUid();
        } else {
            uid = "";
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "BindDevice");
                    obj.put("uid", uid);

                    obj.put("system", AppUtil.getSystemInfo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BleController.write(obj);
            }
        }, 500);
    }

    /**
     * Sends StopBLE immediately with no fields. Because it is not delayed, a call made right after
     * a delayed method reaches BleController.write first.
     */
    public static void stopBle() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "StopBLE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleController.write(obj);
    }

}
