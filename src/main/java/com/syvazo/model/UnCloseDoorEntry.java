/*
 * The reply nests its data under Result: plugins lists each open accessory by id and name, and
 * force is a separate flag read beside the list. A reply missing these leaves them null or false.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The door sensors left open when arming, and whether arming may be forced.
 */
public class UnCloseDoorEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean force;
        private List<PluginsBean> plugins;

        public boolean isForce() {
            return force;
        }

        public List<PluginsBean> getPlugins() {
            return plugins;
        }

        public static class PluginsBean {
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
