/*
 * Wrapper for the timed-task answer that brings the device list and the raw task confs together,
 * so a screen can name the devices and decode each task from one request.
 */
package com.syvazo.plugin.widget.model;

import java.util.List;

/**
 * The cloud's answer to the timed-task request: the device's smart plugs, its zone offset in
 * seconds and the TIMER addons, each with its conf as a JSON string (see TimeTaskConfInfo).
 */
public class TimeTaskInfo {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * The field name matches the JSON key smart_plug, hence the underscore.
         */
        private List<SmartPlugInfo> smart_plug;
        private int offset;
        private List<AddonconfBean> addonconf;

        public List<SmartPlugInfo> getSmart_plug() {
            return smart_plug;
        }

        public int getOffset() {
            return offset;
        }

        public List<AddonconfBean> getAddonconf() {
            return addonconf;
        }

        public static class AddonconfBean {
            /**
             * Addon id of the task, kept apart from its conf text.
             */
            private String addonid;
            private String conf;

            public String getAddonid() {
                return addonid;
            }

            public String getConf() {
                return conf;
            }
        }
    }
}
