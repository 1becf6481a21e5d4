/*
 * Gives a tab layout the title of one tab, fixed when the entity is built; the tab carries no icon
 * data.
 */
package com.syvazo.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title only, no icons.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
