/*
 * Exposes two flags under Result, ison and offline_sms, both false unless filled; getResult itself
 * is null until Result is set.
 */
package com.syvazo.model;

public class GetAdvancedSettingResult extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean ison;
        private boolean offline_sms;

        public boolean isIson() {
            return ison;
        }

        public boolean isOffline_sms() {
            return offline_sms;
        }
    }
}
