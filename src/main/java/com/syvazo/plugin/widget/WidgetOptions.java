/*
 * Feature switches for the plugin widget, in two nested groups. A new instance creates both groups
 * with all six flags set to true, so a feature is on unless something sets it to false.
 */
package com.syvazo.plugin.widget;

public class WidgetOptions {
    public WidgetOptions(){
        this.primaryFlags = new PrimaryFlags();
        this.secondaryFlags = new SecondaryFlags();

    }

    public PrimaryFlags primaryFlags;
    public static class PrimaryFlags{
        public boolean antiInterfereEnabled = true;
        public boolean timeTaskEnabled = true;
        public boolean aiFollowEnabled = true;
    }

    public SecondaryFlags secondaryFlags;
    public static class SecondaryFlags{
        public boolean smartPlugEnabled = true;
        public boolean tuyaPlugEnabled = true;
        public boolean tuyaBulbEnabled = true;
    }

}
