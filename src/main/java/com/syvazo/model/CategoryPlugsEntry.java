/*
 * Holds the cloud's answer listing one kind of accessory on the panel: accessory rows, smart
 * plugs, an id in plugininfo and an extra otherData string. Every class here is Serializable, so
 * the whole answer can go through Java serialization as one object graph.
 */
package com.syvazo.model;

import java.io.Serializable;
import java.util.List;

/**
 * The accessories of one kind on the panel.
 */
public class CategoryPlugsEntry extends BaseHttpEntry implements Serializable {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    /**
     * Every nested bean must stay Serializable, or serializing the entry fails with
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        private List<DatasBean> datas;
        private String otherData;
        private PlugininfoBean plugininfo;
        private List<SmartplugBean> smartplug;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public String getOtherData() {
            return otherData;
        }

        /**
         * Only otherData and the smartplugid in plugininfo have setters, so these two can change
         * after parsing and every other value stays as read.
         */
        public void setOtherData(String otherData) {
            this.otherData = otherData;
        }

        public PlugininfoBean getPlugininfo() {
            return plugininfo;
        }

        public List<SmartplugBean> getSmartplug() {
            return smartplug;
        }

        /**
         * With Gson's field-name mapping, these names, underscores included, must equal the keys
         * of the answer.
         */
        public static class DatasBean implements Serializable {
            private String id;
            private String name;
            private String subcategory;
            /**
             * Stays false when the answer has no such key, since a missing primitive keeps its
             * default.
             */
            private boolean enable;
            private String ipcdata;
            private String siren_setting;
            private String plugin_item_sub_category;
            private String plugin_item_decode_id;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubcategory() {
                return subcategory;
            }

            public boolean isEnable() {
                return enable;
            }

            public String getIpcdata() {
                return ipcdata;
            }

            public String getSiren_setting() {
                return siren_setting;
            }

            public String getPlugin_item_sub_category() {
                return plugin_item_sub_category;
            }

            public String getPlugin_item_decode_id() {
                return plugin_item_decode_id;
            }
        }

        public static class PlugininfoBean implements Serializable {
            private String smartplugid;

            public String getSmartplugid() {
                return smartplugid;
            }

            public void setSmartplugid(String smartplugid) {
                this.smartplugid = smartplugid;
            }
        }

        /**
         * A smart plug row carries only an id and a name.
         */
        public static class SmartplugBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
