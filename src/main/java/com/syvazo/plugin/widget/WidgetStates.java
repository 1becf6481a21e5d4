package com.syvazo.plugin.widget;

/**
 * The plug-in's binding variable ids (its BR): 0 stands for all properties.
 */
public class WidgetStates {

    public static final int model = 2;
    public static final int _all = 0;
    public static final int itemClick = 1;
    public static final int childClick = 3;

}
