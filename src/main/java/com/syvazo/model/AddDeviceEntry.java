/*
 * Holds the cloud's answer to binding a panel, with the user id, panel id, panel name and password
 * of that panel.
 */
package com.syvazo.model;

/**
 * The panel bound to the account by a scan.
 */
public class AddDeviceEntry extends BaseHttpEntry {
    /**
     * There are no setters anywhere, so the values come only from mapping the JSON onto the
     * fields; a missing key leaves its field null.
     */
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String uid;
        private String deviceid;
        private String devicename;
        private String password;

        public String getUid() {
            return uid;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getPassword() {
            return password;
        }
    }
}
