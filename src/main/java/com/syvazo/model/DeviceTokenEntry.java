/*
 * getResult returns null until Result is filled, so check it before reading the token.
 */
package com.syvazo.model;

public class DeviceTokenEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
