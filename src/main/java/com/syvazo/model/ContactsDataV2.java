/*
 * Holds the panel's contact list from the cloud, split into two lists with different fields.
 * DevicecontactsBean carries uid, photo, permission and push flags, the inputs
 * ContactItem.canUsePush reads; UsercontactsBean carries contactid, name and time, with call and
 * SMS flags only. All beans are read-only and filled only by JSON mapping, so a missing key leaves
 * an object field null and a boolean false.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The contacts of the panel: the app users and the plain phone contacts.
 */
public class ContactsDataV2 extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * Either list is null when its key is absent, so callers must check before iterating.
         */
        private List<DevicecontactsBean> devicecontacts;
        private List<UsercontactsBean> usercontacts;

        public List<DevicecontactsBean> getDevicecontacts() {
            return devicecontacts;
        }

        public List<UsercontactsBean> getUsercontacts() {
            return usercontacts;
        }

        /**
         * Has no name, contactid or time field, so a row built from it gets those only from
         * elsewhere.
         */
        public static class DevicecontactsBean {
            private String uid;
            private String phone;
            private String photo;
            /**
             * Compared against the 10 threshold in ContactItem.canUsePush; it keeps whatever
             * number the answer holds.
             */
            private int permission;
            private boolean call;
            private boolean call_info;
            private boolean call_sos;
            private boolean call_sys;
            /**
             * Only this bean has push flags; the three suffixed flags are independent of the one
             * without a suffix.
             */
            private boolean push;
            private boolean push_info;
            private boolean push_sos;
            private boolean push_sys;
            private boolean sms;
            private boolean sms_info;
            private boolean sms_sos;
            private boolean sms_sys;

            public String getUid() {
                return uid;
            }

            public String getPhone() {
                return phone;
            }

            public String getPhoto() {
                return photo;
            }

            public int getPermission() {
                return permission;
            }

            public boolean isCall() {
                return call;
            }

            public boolean isCall_info() {
                return call_info;
            }

            public boolean isCall_sos() {
                return call_sos;
            }

            public boolean isCall_sys() {
                return call_sys;
            }

            public boolean isPush() {
                return push;
            }

            public boolean isPush_info() {
                return push_info;
            }

            public boolean isPush_sos() {
                return push_sos;
            }

            public boolean isPush_sys() {
                return push_sys;
            }

            public boolean isSms() {
                return sms;
            }

            public boolean isSms_info() {
                return sms_info;
            }

            public boolean isSms_sos() {
                return sms_sos;
            }

            public boolean isSms_sys() {
                return sms_sys;
            }
        }

        /**
         * Has no uid, photo, permission or push field, so for a row built from it canUsePush sees
         * no uid and gives false.
         */
        public static class UsercontactsBean {
            private String contactid;
            private String name;
            private String phone;
            /**
             * A long, so large time values are read without overflow.
             */
            private long time;
            /**
             * Same call and SMS layout as in DevicecontactsBean: one flag without a suffix and
             * three with _info, _sos and _sys.
             */
            private boolean call;
            private boolean call_info;
            private boolean call_sos;
            private boolean call_sys;
            private boolean sms;
            private boolean sms_info;
            private boolean sms_sos;
            private boolean sms_sys;

            public String getContactid() {
                return contactid;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public long getTime() {
                return time;
            }

            public boolean isCall() {
                return call;
            }

            public boolean isCall_info() {
                return call_info;
            }

            public boolean isCall_sos() {
                return call_sos;
            }

            public boolean isCall_sys() {
                return call_sys;
            }

            public boolean isSms() {
                return sms;
            }

            public boolean isSms_info() {
                return sms_info;
            }

            public boolean isSms_sos() {
                return sms_sos;
            }

            public boolean isSms_sys() {
                return sms_sys;
            }
        }
    }
}
