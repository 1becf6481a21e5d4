/*
 * Reads the reply through nested getters only. Any field the reply lacks stays at its Java
 * default, which is null for Result, options and timezone.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The panel's time zone setting: the zones it can take and the one it has.
 */
public class TimeZoneResponseEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<String> options;
        private String timezone;

        public List<String> getOptions() {
            return options;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
