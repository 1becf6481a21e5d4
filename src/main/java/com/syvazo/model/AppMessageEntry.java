/*
 * Holds a cloud answer whose Result carries only lang; without setters, only JSON mapping fills
 * it.
 */
package com.syvazo.model;

public class AppMessageEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String lang;

        public String getLang() {
            return lang;
        }
    }
}
