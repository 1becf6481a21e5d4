/*
 * Read-side form of a timed task: each device group has its own list and bean type, and the device
 * code travels inside each bean rather than being implied by its group.
 */
package com.syvazo.plugin.widget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The conf of one timed task, as ApiClient.modifyTimeTask writes it: name, colour, hour and
 * minute, on, repeat days, execute time of a one-shot task, the command and the device groups
 * (a group that was left out stays empty).
 */
public class TimeTaskConfInfo {
    private String name;
    private String color;
    private String hour;
    private String minute;
    private boolean on;
    private ArrayList<Integer> repeat = new ArrayList<>();
    private long executeTime;
    private String cmd;
    /**
     * The three groups share one bean shape, so code that walks them can treat any entry as a
     * SmartplugBean.
     */
    private List<SmartplugBean> smartplug = new ArrayList<>();
    private List<TuyaplugBean> tuyaplug = new ArrayList<>();
    private List<TuyabulbBean> tuyabulb = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public boolean isOn() {
        return on;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public String getCmd() {
        return cmd;
    }

    public List<SmartplugBean> getSmartplug() {
        return smartplug;
    }

    public List<TuyaplugBean> getTuyaplug() {
        return tuyaplug;
    }

    public List<TuyabulbBean> getTuyabulb() {
        return tuyabulb;
    }

    /**
     * One device of a task: its id, code, name and the state the task switches it to.
     */
    public static class SmartplugBean {
        private String id;
        private String code;
        private String name;
        private boolean on;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter of a bean, so a device name can be filled in after reading while id,
         * code and state stay as they were read.
         */
        public void setName(String name) {
            this.name = name;
        }

        public boolean isOn() {
            return on;
        }
    }

    /**
     * The subclasses add no fields; the separate types only give each device group's list its own
     * element type.
     */
    public static class TuyaplugBean extends SmartplugBean {
    }

    public static class TuyabulbBean extends SmartplugBean {
    }
}
