/*
 * Models a response whose Result is one ResultBean describing a device: arm state, network,
 * battery, SIM, update mode, accessory numbers, advanced and member settings, a TuyaBean of
 * account strings, ping history, an event list, and smart plug and switchbot entries. Besides
 * plain accessors, ResultBean turns some raw codes into Android string resource ids or display
 * text, so views read labels through it rather than comparing numbers. The ping, event, smart plug
 * and switchbot getters create and store an empty list when none is set; other getters can return
 * null. Lists are stored and returned by reference, not copied.
 */
package com.syvazo.model;

import android.content.Context;

import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import java.util.ArrayList;
import java.util.List;

public class MultiDataEntry extends BaseHttpEntry {

    /**
     * Null until set, so callers must check it before reading device fields.
     */
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    /**
     * Static nested, so it can be created without a MultiDataEntry; every derived label below
     * reads only this bean's own fields.
     */
    public static class ResultBean {

        private String devicetoken;
        /**
         * The int and boolean fields take the defaults 0 and false when never set, and no setter
         * checks ranges, so any int is stored as given.
         */
        private int armstate;
        /**
         * nettype 0 selects the LAN and cable labels in getNettypeDes and geNetworkName; every
         * other value selects the Wi-Fi id and the SSID.
         */
        private int nettype;
        private int batterylevel;
        private boolean ischarge;
        private boolean simstatus;
        /**
         * Read by isSimWrong and getSimStatusText, which treat 0 and 1 as the known codes and
         * every other value as the wrong case.
         */
        private int sim;
        private String ipaddr;
        private boolean isupdatemode;
        private boolean hashomearmset;
        private boolean hasdevicetextset;
        private boolean hassostextset;
        private String ssid;
        private boolean sosalarm;
        private boolean knock_over_to_sos;
        private int rc_keypad;
        private int security_accessories;
        private int smart_plug;
        private int wireless_siren;
        /**
         * These nested settings objects have no lazy default, so their getters return null until
         * set.
         */
        private AdvancedSettingBean advanced_setting;
        private MemberSettingBean member_setting;
        /**
         * Unlike ping, eventlist, smartplugdata and switchbotdata, these two option lists are not
         * created on read, so their getters return null until set.
         */
        private List<Integer> exitdelayoptions;
        private List<Integer> sirentimeoptions;
        private List<PingBean> ping;
        private List<EventlistBean> eventlist;
        private String timezone;
        private int doorbell;
        private TuyaBean tuya;
        private int third_party_accessory;
        /**
         * Both entry lists are created on first read and filled at the front by the add methods,
         * so index 0 holds the most recently added entry.
         */
        private List<SmartplugdataBean> smartplugdata;
        private List<SwitchbotdataBean> switchbotdata;
        private int ipc_camera;
        private int relay;
        private int doorwin;
        private int permission;
        /**
         * An int kept apart from the switchbotdata list; nothing here keeps it equal to the list
         * size.
         */
        private int switchbot;
        public int getSwitchbot() {
            return switchbot;
        }

        public void setSwitchbot(int switchbot) {
            this.switchbot = switchbot;
        }
        public int getRelay() {
            return relay;
        }

        public void setRelay(int relay) {
            this.relay = relay;
        }

        public int getDoorwin() {
            return doorwin;
        }

        public void setDoorwin(int doorwin) {
            this.doorwin = doorwin;
        }

        public TuyaBean getTuya() {
            return tuya;
        }

        public void setTuya(TuyaBean tuya) {
            this.tuya = tuya;
        }
        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getDevicetoken() {
            return devicetoken;
        }

        public void setDevicetoken(String devicetoken) {
            this.devicetoken = devicetoken;
        }

        public int getArmstate() {
            return armstate;
        }

        public void setArmstate(int armstate) {
            this.armstate = armstate;
        }

        public boolean isSosalarm() {
            return sosalarm;
        }

        public void setSosalarm(boolean sosalarm) {
            this.sosalarm = sosalarm;
        }

        public int getNettype() {
            return this.nettype;
        }

        /**
         * Returns a string resource id, not text: nettype 0 gives ap_step_three_lan, and any other
         * value, such as 1 or -1, gives ap_step_wifi_connect_result_wifi.
         */
        public int getNettypeDes() {
            if (getNettype() == 0) {
                return R.string.ap_step_three_lan;
            }
            return R.string.ap_step_wifi_connect_result_wifi;
        }

        /**
         * For nettype 0 it loads advanced_setting_net_cable through the context and passes it to
         * StringUtils.localize; otherwise it returns the SSID unchanged, which is null if never
         * set. The context is used only in the first branch, so nettype 1 with a null context
         * still returns the SSID.
         */
        public String geNetworkName(Context context) {
            if (getNettype() == 0) {
                return StringUtils.localize(context.getResources().getString(R.string.advanced_setting_net_cable));
            }
            return getSsid();
        }

        public void setNettype(int nettype) {
            this.nettype = nettype;
        }

        public int getBatterylevel() {
            return batterylevel;
        }

        public void setBatterylevel(int batterylevel) {
            this.batterylevel = batterylevel;
        }

        public boolean isIscharge() {
            return ischarge;
        }

        /**
         * Maps the charging flag to a resource id: true gives power_connected, false gives
         * power_disconnected.
         */
        public int getBatteryStatusText() {
            if (isIscharge()) {
                return R.string.power_connected;
            }
            return R.string.power_disconnected;
        }

        public void setIscharge(boolean ischarge) {
            this.ischarge = ischarge;
        }

        public boolean isSimstatus() {
            return simstatus;
        }

        public void setSimstatus(boolean simstatus) {
            this.simstatus = simstatus;
        }

        public String getIpaddr() {
            return ipaddr;
        }

        public void setIpaddr(String ipaddr) {
            this.ipaddr = ipaddr;
        }

        /**
         * Reads the same field as isIsupdatemode, so the two always agree.
         */
        public boolean isupdatemode() {
            return isupdatemode;
        }

        public void setIsupdatemode(boolean isupdatemode) {
            this.isupdatemode = isupdatemode;
        }

        public boolean isHashomearmset() {
            return hashomearmset;
        }

        public void setHashomearmset(boolean hashomearmset) {
            this.hashomearmset = hashomearmset;
        }

        public boolean isHasdevicetextset() {
            return hasdevicetextset;
        }

        public void setHasdevicetextset(boolean hasdevicetextset) {
            this.hasdevicetextset = hasdevicetextset;
        }

        public AdvancedSettingBean getAdvanced_setting() {
            return advanced_setting;
        }

        public void setAdvanced_setting(AdvancedSettingBean advanced_setting) {
            this.advanced_setting = advanced_setting;
        }

        public int getIpc_camera() {
            return ipc_camera;
        }

        public void setIpc_camera(int ipc_camera) {
            this.ipc_camera = ipc_camera;
        }

        public boolean isKnock_over_to_sos() {
            return knock_over_to_sos;
        }

        public void setKnock_over_to_sos(boolean knock_over_to_sos) {
            this.knock_over_to_sos = knock_over_to_sos;
        }

        public MemberSettingBean getMember_setting() {
            return member_setting;
        }

        public void setMember_setting(MemberSettingBean member_setting) {
            this.member_setting = member_setting;
        }

        public int getRc_keypad() {
            return rc_keypad;
        }

        public void setRc_keypad(int rc_keypad) {
            this.rc_keypad = rc_keypad;
        }

        public int getSecurity_accessories() {
            return security_accessories;
        }

        public void setSecurity_accessories(int security_accessories) {
            this.security_accessories = security_accessories;
        }

        public int getSmart_plug() {
            return smart_plug;
        }

        public void setSmart_plug(int smart_plug) {
            this.smart_plug = smart_plug;
        }

        public int getWireless_siren() {
            return wireless_siren;
        }

        public void setWireless_siren(int wireless_siren) {
            this.wireless_siren = wireless_siren;
        }

        public boolean isHassostextset() {
            return hassostextset;
        }

        public void setHassostextset(boolean hassostextset) {
            this.hassostextset = hassostextset;
        }

        public int getSim() {
            return sim;
        }

        /**
         * True for every value except 0 and 1, e.g. 2 or -1, which is exactly the case where
         * getSimStatusText returns sim_wrong.
         */
        public boolean isSimWrong() {
            return getSim() != 0 && getSim() != 1;
        }

        /**
         * Three-way mapping to resource ids: 0 gives sim_not_exit, 1 gives sim_normal, anything
         * else gives sim_wrong. The final else means no code is left without a label.
         */
        public int getSimStatusText() {
            if (getSim() == 0) {
                return R.string.sim_not_exit;
            } else if (getSim() == 1) {
                return R.string.sim_normal;
            } else {
                return R.string.sim_wrong;
            }
        }

        public void setSim(int sim) {
            this.sim = sim;
        }

        public List<Integer> getExitdelayoptions() {
            return exitdelayoptions;
        }

        public void setExitdelayoptions(List<Integer> exitdelayoptions) {
            this.exitdelayoptions = exitdelayoptions;
        }

        public List<Integer> getSirentimeoptions() {
            return sirentimeoptions;
        }

        public void setSirentimeoptions(List<Integer> sirentimeoptions) {
            this.sirentimeoptions = sirentimeoptions;
        }

        /**
         * A second accessor for the ischarge field, returning the same value as isIscharge.
         */
        public boolean ischarge() {
            return ischarge;
        }

        public int getThird_party_accessory() {
            return third_party_accessory;
        }

        public void setThird_party_accessory(int third_party_accessory) {
            this.third_party_accessory = third_party_accessory;
        }

        /**
         * Creates and stores an empty ArrayList on first read when none is set, so callers can
         * iterate or add without a null check, and additions to the returned list stay in this
         * bean. After setPing(null) the next read again yields a fresh empty list.
         */
        public List<PingBean> getPing() {
            if (ping == null) {
                ping = new ArrayList<>();
            }
            return ping;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getPing.
         */
        public void setPing(List<PingBean> ping) {
            this.ping = ping;
        }



        /**
         * Same lazy pattern as getPing: a null or never-set list is replaced by a stored empty
         * ArrayList.
         */
        public List<EventlistBean> getEventlist() {
            if (eventlist == null) {
                eventlist = new ArrayList<>();
            }
            return eventlist;
        }

        public void setEventlist(List<EventlistBean> eventlist) {
            this.eventlist = eventlist;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public int getDoorbell() {
            return doorbell;
        }

        public void setDoorbell(int doorbell) {
            this.doorbell = doorbell;
        }

        /**
         * Reads the same field as isupdatemode().
         */
        public boolean isIsupdatemode() {
            return isupdatemode;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        /**
         * Created on read like getPing; addSmartPlugdata relies on this so it never adds to null.
         */
        public List<SmartplugdataBean> getSmartplugdata() {
            if (smartplugdata == null)
                smartplugdata = new ArrayList<>();
            return smartplugdata;
        }

        public void setSmartplugdata(List<SmartplugdataBean> smartplugdata) {
            this.smartplugdata = smartplugdata;
        }

        /**
         * Builds a SmartplugdataBean from the arguments and inserts it at index 0, shifting
         * existing entries down. There is no check for an existing id, so adding the same id twice
         * leaves two entries. The stored list must be modifiable; a fixed-size or unmodifiable
         * list passed to setSmartplugdata makes add throw UnsupportedOperationException.
         */
        public void addSmartPlugdata(String id, String name, boolean enable, long time) {
            // SmartplugdataBean is an inner class, so this new instance is bound to this
            // ResultBean.
            SmartplugdataBean bean = new SmartplugdataBean();
            bean.setId(id);
            bean.setName(name);
            bean.setEnable(enable);
            bean.setTime(time);
            getSmartplugdata().add(0, bean);
        }

        public List<SwitchbotdataBean> getSwitchbotdata() {
            if (switchbotdata == null)
                switchbotdata = new ArrayList<>();
            return switchbotdata;
        }

        public void setSwitchbotdata(List<SwitchbotdataBean> switchbotdata) {
            this.switchbotdata = switchbotdata;
        }


        /**
         * Same as addSmartPlugdata without an enable flag: prepends a new SwitchbotdataBean and
         * does not check for duplicates. Example: after adding id "a" then "b" to an empty list,
         * index 0 holds b and index 1 holds a.
         */
        public void addSwitchbotdata(String id, String name, long time) {
            SwitchbotdataBean bean = new SwitchbotdataBean();
            bean.setId(id);
            bean.setName(name);
            bean.setTime(time);
            getSwitchbotdata().add(0, bean);
        }

        /**
         * Static holder of the id, name and long time for one switchbot entry; the fields stay
         * null or 0 until set.
         */
        public static class SwitchbotdataBean {

            private String id;
            private String name;
            private long time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }


        /**
         * Groups uid, username, passwd and countrycode as plain strings, held as given with no
         * checks.
         */
        public static class TuyaBean {

            private String uid;
            private String username;
            private String passwd;
            private String countrycode;

            public String getPasswd() {
                return passwd;
            }

            public void setPasswd(String passwd) {
                this.passwd = passwd;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCountrycode() {
                return countrycode;
            }

            public void setCountrycode(String countrycode) {
                this.countrycode = countrycode;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * Declared without static, unlike the other nested beans, so each instance needs an
         * enclosing ResultBean: inside ResultBean a plain new works, while outside code must write
         * result.new SmartplugdataBean().
         */
        public class SmartplugdataBean {

            private String id;
            private String name;
            /**
             * enable defaults to false and time to 0 when an instance is made outside
             * addSmartPlugdata and never set.
             */
            private boolean enable;
            private long time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Pairs a pingtime with a pingduration, both long and 0 until set.
         */
        public static class PingBean {

            private long pingtime;
            private long pingduration;

            public long getPingduration() {
                return pingduration;
            }

            public void setPingduration(long pingduration) {
                this.pingduration = pingduration;
            }

            public long getPingtime() {
                return pingtime;
            }

            public void setPingtime(long pingtime) {
                this.pingtime = pingtime;
            }
        }

        /**
         * One entry of the event list; every field is optional, with Strings null and numbers 0
         * until set.
         */
        public static class EventlistBean {

            private String user;
            private String cmdname;
            private String photo;
            private String type;
            private long time;
            /**
             * time and duration are plain longs; the class records no unit for them.
             */
            private long duration;
            private String messageid;
            private int result;
            private String cmdType;
            private String pluginid;
            /**
             * category is an int while subcategory is a String, so the two are stored and compared
             * differently.
             */
            private int category;
            private String subcategory;
            /**
             * Nested payload, null unless set.
             */
            private Data data;

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public String getCmdname() {
                return cmdname;
            }

            public void setCmdname(String cmdname) {
                this.cmdname = cmdname;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public String getMessageid() {
                return messageid;
            }

            public void setMessageid(String messageid) {
                this.messageid = messageid;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public String getCmdType() {
                return cmdType;
            }

            public void setCmdType(String cmdType) {
                this.cmdType = cmdType;
            }

            public String getPluginid() {
                return pluginid;
            }

            public void setPluginid(String pluginid) {
                this.pluginid = pluginid;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getSubcategory() {
                return subcategory;
            }

            public void setSubcategory(String subcategory) {
                this.subcategory = subcategory;
            }

            public Data getData() {
                return data;
            }

            public void setData(Data data) {
                this.data = data;
            }
        }

        /**
         * Payload of an event: a uid, a new and old permission pair, and a power flag; the ints
         * are 0 and the flag false when absent.
         */
        public static class Data {
            private String uid;
            private int newpermission;
            private int oldpermission;
            private boolean powerstatus;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getNewpermission() {
                return newpermission;
            }

            public void setNewpermission(int newpermission) {
                this.newpermission = newpermission;
            }

            public int getOldpermission() {
                return oldpermission;
            }

            public void setOldpermission(int oldpermission) {
                this.oldpermission = oldpermission;
            }

            public boolean isPowerstatus() {
                return powerstatus;
            }

            public void setPowerstatus(boolean powerstatus) {
                this.powerstatus = powerstatus;
            }
        }

        /**
         * Holds a member count next to a member list. member_total is set separately and is not
         * kept equal to member_info's size, and getMember_info returns null until a list is set.
         */
        public static class MemberSettingBean {

            private int member_total;
            private List<MemberInfoBean> member_info;

            public int getMember_total() {
                return member_total;
            }

            public void setMember_total(int member_total) {
                this.member_total = member_total;
            }

            public List<MemberInfoBean> getMember_info() {
                return member_info;
            }

            public void setMember_info(List<MemberInfoBean> member_info) {
                this.member_info = member_info;
            }

            /**
             * One member's name and photo string, both null until set.
             */
            public static class MemberInfoBean {

                private String name;
                private String photo;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }
            }
        }

        /**
         * Delay, siren and unlock values as ints, two sound flags, and current and new hardware
         * version strings; no method here compares the versions or checks the ints' ranges.
         */
        public static class AdvancedSettingBean {

            /**
             * exitdelay is a plain int; nothing ties it to the values in ResultBean's
             * exitdelayoptions list.
             */
            private int exitdelay;
            private int entrydelay;
            private int sirenduration;
            private boolean exitdelaysound;
            private boolean entrydelaysound;
            private String currenthardwareversion;
            private String  newhardwareversion;
            private int unlock_time;

            public boolean isExitdelaysound() {
                return exitdelaysound;
            }

            public void setExitdelaysound(boolean exitdelaysound) {
                this.exitdelaysound = exitdelaysound;
            }

            public boolean isEntrydelaysound() {
                return entrydelaysound;
            }

            public void setEntrydelaysound(boolean entrydelaysound) {
                this.entrydelaysound = entrydelaysound;
            }

            public String getCurrenthardwareversion() {
                return currenthardwareversion;
            }

            public void setCurrenthardwareversion(String currenthardwareversion) {
                this.currenthardwareversion = currenthardwareversion;
            }

            public String getNewhardwareversion() {
                return newhardwareversion;
            }

            public void setNewhardwareversion(String newhardwareversion) {
                this.newhardwareversion = newhardwareversion;
            }

            public int getUnlock_time() {
                return unlock_time;
            }

            public void setUnlock_time(int unlock_time) {
                this.unlock_time = unlock_time;
            }

            public int getExitdelay() {
                return exitdelay;
            }

            public void setExitdelay(int exitdelay) {
                this.exitdelay = exitdelay;
            }

            public int getEntrydelay() {
                return entrydelay;
            }

            public void setEntrydelay(int entrydelay) {
                this.entrydelay = entrydelay;
            }

            public int getSirenduration() {
                return sirenduration;
            }

            public void setSirenduration(int sirenduration) {
                this.sirenduration = sirenduration;
            }
        }
    }
}
