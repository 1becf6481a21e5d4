package com.syvazo.plugin.widget;

/**
 * A plain constructor gives both flag groups with every flag true; see PluginWidgetConfig for the
 * Gson case.
 */
public class WidgetOptions {
    public WidgetOptions(){
        this.primaryFlags = new PrimaryFlags();
        this.secondaryFlags = new SecondaryFlags();

    }

    public PrimaryFlags primaryFlags;
    public static class PrimaryFlags{
        public boolean flagOne = true;
        public boolean flagTwo = true;
        public boolean flagThree = true;
    }

    public SecondaryFlags secondaryFlags;
    public static class SecondaryFlags{
        public boolean flagFour = true;
        public boolean flagFive = true;
        public boolean flagSix = true;
    }

}
