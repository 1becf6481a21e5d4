/*
 * Groups the entry delay setting: the delay time, whether the delay sound is on, and three lists
 * of accessories, each item with its own entrydelayenable flag. plugins and thirdpartyplugins
 * share PluginsBean, which names a subcategory, while newaskplugin uses NewaskpluginBean, which
 * names an stype instead. Any list may be null if it was never filled, so check it before
 * iterating.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The entry delay, its sound and the accessories it applies to.
 */
public class EntryDelayModel extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * Shares PluginsBean with thirdpartyplugins, so the same code can handle both lists.
         */
        private List<PluginsBean> plugins;
        private List<PluginsBean> thirdpartyplugins;
        private List<NewaskpluginBean> newaskplugin;
        private int time;
        private boolean entrydelaysound;

        public List<PluginsBean> getPlugins() {
            return plugins;
        }

        public List<PluginsBean> getThirdpartyplugins() {
            return thirdpartyplugins;
        }

        public List<NewaskpluginBean> getNewaskplugin() {
            return newaskplugin;
        }

        public int getTime() {
            return time;
        }

        public boolean isEntrydelaysound() {
            return entrydelaysound;
        }

        public static class PluginsBean {
            private String id;
            private String name;
            private String subcategory;
            /**
             * True when this accessory takes part in the entry delay; it defaults to false.
             */
            private boolean entrydelayenable;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubcategory() {
                return subcategory;
            }

            public boolean isEntrydelayenable() {
                return entrydelayenable;
            }
        }

        public static class NewaskpluginBean {
            private String id;
            private String name;
            /**
             * stype stands where subcategory does in PluginsBean; otherwise the two beans carry
             * the same fields.
             */
            private String stype;
            private boolean entrydelayenable;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStype() {
                return stype;
            }

            public boolean isEntrydelayenable() {
                return entrydelayenable;
            }
        }
    }
}
