/*
 * Exposes under Result an enable flag, a password flag and an sms text; getResult is null until
 * filled, so check it before reading.
 */
package com.syvazo.model;

public class SosMessageEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean enable;
        private boolean password;
        private String sms;

        public boolean isEnable() {
            return enable;
        }

        public boolean isPassword() {
            return password;
        }

        public String getSms() {
            return sms;
        }
    }
}
