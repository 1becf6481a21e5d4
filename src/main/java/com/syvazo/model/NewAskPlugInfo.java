/*
 * Exposes an accessory's id and stype under Result; stype is the same field that the
 * NewaskpluginBean types carry.
 */
package com.syvazo.model;

public class NewAskPlugInfo extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String id;
        private String stype;

        public String getId() {
            return id;
        }

        public String getStype() {
            return stype;
        }
    }
}
