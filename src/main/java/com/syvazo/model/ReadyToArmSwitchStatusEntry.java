/*
 * Exposes under Result an enable flag, an int count and a url string; getResult is null until
 * filled, and the values are only read here.
 */
package com.syvazo.model;

public class ReadyToArmSwitchStatusEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean enable;
        private int count;
        private String url;

        public boolean isEnable() {
            return enable;
        }

        public int getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }
    }
}
