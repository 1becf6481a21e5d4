/*
 * Pairs a Result body with a Cmd string at the top level, and both have setters, so code can build
 * an SOS state as well as read one from an answer. Result records the alarm flag, its type and
 * time, and the user and accessory details attached to it, and most of its fields have setters, so
 * they can be overwritten after they are read.
 */
package com.syvazo.model;

/**
 * The SOS state of the panel; Cmd tells which SOS it is (TASK_FC_SOS, TASK_ANTIINTERFER_SOS...).
 */
public class SosStatusEntry extends BaseHttpEntry {
    private ResultBean Result;
    /**
     * Kept next to Result rather than inside it, so the same ResultBean shape serves every SOS
     * command.
     */
    private String Cmd;

    public ResultBean getResult() {
        return Result;
    }

    /**
     * Replaces the whole body, so no field of the old ResultBean is kept.
     */
    public void setResult(ResultBean result) {
        Result = result;
    }

    public String getCmd() {
        return Cmd;
    }

    /**
     * Accepts any string; nothing here checks it against the SOS command names.
     */
    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public static class ResultBean {
        private boolean sosalarm;
        private String sostype;
        private long time;
        private String uid;
        private String photo;
        private String pluginid;
        private String pluginname;
        private boolean isdevice;
        /**
         * Free text carried as it was given; this class neither checks nor trims it.
         */
        private String intimidationmessage;
        private String category;
        private String subcategory;

        public boolean isSosalarm() {
            return sosalarm;
        }

        public String getSostype() {
            return sostype;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPluginid() {
            return pluginid;
        }

        public void setPluginid(String pluginid) {
            this.pluginid = pluginid;
        }

        public String getPluginname() {
            return pluginname;
        }

        public void setPluginname(String pluginname) {
            this.pluginname = pluginname;
        }

        /**
         * Uses the get prefix for a boolean, unlike isSosalarm.
         */
        public boolean getIsdevice() {
            return isdevice;
        }

        public void setIsdevice(boolean isdevice) {
            this.isdevice = isdevice;
        }

        public String getIntimidationmessage() {
            return intimidationmessage;
        }

        public void setIntimidationmessage(String intimidationmessage) {
            this.intimidationmessage = intimidationmessage;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(String subcategory) {
            this.subcategory = subcategory;
        }
    }
}
