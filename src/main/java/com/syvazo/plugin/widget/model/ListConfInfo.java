/*
 * Wraps the list answer; each entry's conf is still raw text and needs its own parse into the
 * matching conf class.
 */
package com.syvazo.plugin.widget.model;

import java.util.List;

/**
 * The cloud's answer listing the addons of one type, each with its id, its type and its conf as a
 * JSON string.
 */
public class ListConfInfo {
    /**
     * Gson matches JSON keys to field names as they are written, so the capital R must stay.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String addonid;
        private String type;
        private String conf;

        public String getAddonid() {
            return addonid;
        }

        public String getType() {
            return type;
        }

        public String getConf() {
            return conf;
        }
    }
}
