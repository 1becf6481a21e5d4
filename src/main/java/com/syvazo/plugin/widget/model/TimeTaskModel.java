/*
 * Mutable timed task for the screens: the setters return this for chaining, setDays and setPlugins
 * keep the caller's own list, and clone makes a copy whose lists and plugins can be edited apart
 * from the original.
 */
package com.syvazo.plugin.widget.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A timed task as the screens edit it: label and colour, time (in the device's zone), the seven
 * repeat days from Sunday on (1 marks a day), the security command and the plugins it switches.
 */
public class TimeTaskModel implements Serializable, Cloneable {
    private String id;
    private boolean open;
    private String label;
    /**
     * Colour text such as "#FF0000"; getColor parses it again on each call.
     */
    private String colorStr;
    private String timeClick;
    private String timeDay;
    private int timeHour;
    private int timeMin;
    private int timeOffset;
    private long executeTime;
    /**
     * Starts empty rather than null, so getCmd is never null unless setCmd(null) is called.
     */
    private String cmd = "";
    /**
     * Starts empty, which TimeUtils.getRepeatDay shows as never repeating.
     */
    private ArrayList<Integer> days = new ArrayList<>();
    private ArrayList<PluginModel> plugins = new ArrayList<>();

    public String getId() {
        return id;
    }

    public TimeTaskModel setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isOpen() {
        return open;
    }

    public TimeTaskModel setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public TimeTaskModel setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getColorStr() {
        return colorStr;
    }

    public TimeTaskModel setColorStr(String colorStr) {
        this.colorStr = colorStr;
        return this;
    }

    /**
     * The colour as a colour int, parsed from the "#RRGGBB" text.
     */
    public int getColor() {
        // Color.parseColor also takes #AARRGGBB and some colour names; "#FF0000" gives 0xFFFF0000
        // with full alpha added, while null or unknown text throws, so colorStr must be set before
        // this is called.
        return Color.parseColor(colorStr);
    }

    public String getTimeClick() {
        return timeClick;
    }

    public TimeTaskModel setTimeClick(String timeClick) {
        this.timeClick = timeClick;
        return this;
    }

    public String getTimeDay() {
        return timeDay;
    }

    public TimeTaskModel setTimeDay(String timeDay) {
        this.timeDay = timeDay;
        return this;
    }

    public int getTimeHour() {
        return timeHour;
    }

    public TimeTaskModel setTimeHour(int timeHour) {
        this.timeHour = timeHour;
        return this;
    }

    public int getTimeMin() {
        return timeMin;
    }

    public TimeTaskModel setTimeMin(int timeMin) {
        this.timeMin = timeMin;
        return this;
    }

    public TimeTaskModel setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
        return this;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public TimeTaskModel setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
        return this;
    }

    public String getCmd() {
        return cmd;
    }

    public TimeTaskModel setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public ArrayList<Integer> getDays() {
        return days;
    }

    public TimeTaskModel setDays(ArrayList<Integer> days) {
        // Stores the given list itself, so later changes made by the caller show up here too.
        this.days = days;
        return this;
    }

    public ArrayList<PluginModel> getPlugins() {
        return plugins;
    }

    public TimeTaskModel setPlugins(ArrayList<PluginModel> plugins) {
        // As with setDays, the list itself is kept, not a copy.
        this.plugins = plugins;
        return this;
    }

    /**
     * A copy with its own day and plugin lists, so the editor's changes stay off the listed task.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies the strings and numbers, and at this point the copy still shares
            // both lists with the original.
            TimeTaskModel copy = (TimeTaskModel) super.clone();
            // Integers cannot change, so copying the list is enough for the days.
            copy.days = new ArrayList<>(days);
            copy.plugins = new ArrayList<>();
            for (PluginModel plugin : plugins) {
                // Each plugin is cloned as well, so flipping a plugin's state in the editor leaves
                // the listed task's plugin as it was.
                copy.plugins.add(plugin.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
