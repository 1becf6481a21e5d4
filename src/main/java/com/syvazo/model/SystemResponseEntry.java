/*
 * Exposes under Result the newest version and its url as strings; the version stays text, so
 * comparing it with the installed one is left to the caller.
 */
package com.syvazo.model;

/**
 * The newest app version and where it is served.
 */
public class SystemResponseEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String androidversion;
        private String androidurl;

        public String getAndroidversion() {
            return androidversion;
        }

        public String getAndroidurl() {
            return androidurl;
        }
    }
}
