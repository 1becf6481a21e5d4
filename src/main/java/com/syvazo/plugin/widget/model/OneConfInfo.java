/*
 * Wraps a single-addon answer whose Result holds only the conf text; an answer without Result
 * leaves getResult null.
 */
package com.syvazo.plugin.widget.model;

/**
 * The cloud's answer holding the one addon of a type, with its conf as a JSON string.
 */
public class OneConfInfo {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String conf;

        public String getConf() {
            return conf;
        }
    }
}
