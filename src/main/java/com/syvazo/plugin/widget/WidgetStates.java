package com.syvazo.plugin.widget;

/**
 * Plain int constants 0 to 3 with no other meaning defined here.
 */
public class WidgetStates {

    public static final int STATE_2 = 2;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_3 = 3;

}
