/*
 * Exposes one online_status flag under Result; getResult can be null, and the flag stays false
 * unless it is filled.
 */
package com.syvazo.model;

public class DeviceWifiList extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean online_status;

        public boolean isOnline_status() {
            return online_status;
        }
    }
}
