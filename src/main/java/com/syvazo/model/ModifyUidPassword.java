/*
 * Exposes a uid and a token under Result; both stay null unless filled, and the class has no
 * setters.
 */
package com.syvazo.model;

public class ModifyUidPassword extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
