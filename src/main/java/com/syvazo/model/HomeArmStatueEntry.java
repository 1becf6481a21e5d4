/*
 * Groups three lists of accessories for the home arm setting. homearmsetting and
 * thirdpartyhomearmsetting share HomearmsettingBean, which names a subcategory, while newaskplugin
 * uses NewaskpluginBean, which names an stype instead. Each item carries its own homearmenable
 * flag, and any list may be null if it was never filled, so check before iterating.
 */
package com.syvazo.model;

import java.util.List;

/**
 * Which accessories stay armed in home arm.
 */
public class HomeArmStatueEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<HomearmsettingBean> homearmsetting;
        private List<NewaskpluginBean> newaskplugin;
        /**
         * Reuses HomearmsettingBean, so third-party items can go through the same code as
         * homearmsetting.
         */
        private List<HomearmsettingBean> thirdpartyhomearmsetting;

        public List<HomearmsettingBean> getHomearmsetting() {
            return homearmsetting;
        }

        public List<NewaskpluginBean> getNewaskplugin() {
            return newaskplugin;
        }

        public List<HomearmsettingBean> getThirdpartyhomearmsetting() {
            return thirdpartyhomearmsetting;
        }

        public static class HomearmsettingBean {
            private String id;
            private String name;
            private String subcategory;
            /**
             * Defaults to false when the item never had the flag filled.
             */
            private boolean homearmenable;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubcategory() {
                return subcategory;
            }

            public boolean isHomearmenable() {
                return homearmenable;
            }
        }

        public static class NewaskpluginBean {
            private String id;
            private String name;
            /**
             * stype stands where subcategory does in HomearmsettingBean; the other fields match.
             */
            private String stype;
            private boolean homearmenable;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStype() {
                return stype;
            }

            public boolean isHomearmenable() {
                return homearmenable;
            }
        }
    }
}
