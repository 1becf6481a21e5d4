/*
 * Exposes two strings under Result, androidurl and addonclientversion; the version is kept as
 * text, so comparing versions is left to the caller.
 */
package com.syvazo.model;

/**
 * Where the newest plug-in package is served.
 */
public class PluginResponseEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String androidurl;
        private String addonclientversion;

        public String getAndroidurl() {
            return androidurl;
        }

        public String getAddonclientversion() {
            return addonclientversion;
        }
    }
}
