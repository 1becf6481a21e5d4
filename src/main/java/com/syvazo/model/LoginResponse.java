/*
 * Holds the signed-in user's uid, token, mail, phone, photo and bind flag, plus the account's
 * panels as DeviceBean entries. Builder returns an object whose Result and device list are both
 * non-null, so code handling a user with nothing stored can loop over getDevice without null
 * checks. An object made with new LoginResponse() starts with Result null.
 */
package com.syvazo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the panels of the account. It is also stored and read back with
 * fastjson, so every field has a setter.
 */
public class LoginResponse extends BaseHttpEntry {
    private ResultBean Result;

    /**
     * An empty user with an empty panel list, for when none is stored.
     */
    public static LoginResponse Builder() {
        LoginResponse response = new LoginResponse();
        ResultBean result = new ResultBean();
        // An empty list rather than null lets callers iterate over it and add panels to it right
        // away.
        result.setDevice(new ArrayList<ResultBean.DeviceBean>());
        // Result is attached last; without this step getResult would return null.
        response.setResult(result);
        return response;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    public static class ResultBean {
        private String uid;
        private String token;
        private String mail;
        private String phone;
        private String photo;
        /**
         * Its getter is isIsbind, the JavaBeans name for a boolean property called isbind.
         */
        private boolean isbind;
        private List<DeviceBean> device;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public boolean isIsbind() {
            return isbind;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        public List<DeviceBean> getDevice() {
            return device;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to that list show in
         * this object.
         */
        public void setDevice(List<DeviceBean> device) {
            this.device = device;
        }

        /**
         * One panel, with its deviceid, name and time, each field settable so it can be rebuilt
         * when read back.
         */
        public static class DeviceBean {
            private String deviceid;
            private String name;
            private long time;

            public String getDeviceid() {
                return deviceid;
            }

            public void setDeviceid(String deviceid) {
                this.deviceid = deviceid;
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
    }
}
