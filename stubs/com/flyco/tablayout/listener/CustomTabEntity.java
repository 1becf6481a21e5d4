/*
 * Replacement for FlycoTabLayout's CustomTabEntity: what a tab of CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /**
     * FlycoTabLayout's interface also asks for selected and unselected icons.
     */
    String getTabTitle();
}
