/*
 * Exposes a key and a phone string under Result; both stay null unless they are filled, and this
 * class has no setters.
 */
package com.syvazo.model;

public class ForgetPasswordEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String key;
        private String phone;

        public String getKey() {
            return key;
        }

        public String getPhone() {
            return phone;
        }
    }
}
