/*
 * Holds a reply nested under Result: a list of integer options, the current time value, and the
 * exitdelaysound flag. All are read through getters only, and any field the reply lacks keeps its
 * Java default.
 */
package com.syvazo.model;

import java.util.List;

public class TimePickerEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<Integer> options;
        private int time;
        private boolean exitdelaysound;

        public List<Integer> getOptions() {
            return options;
        }

        public int getTime() {
            return time;
        }

        public boolean isExitdelaysound() {
            return exitdelaysound;
        }
    }
}
