/*
 * Wraps one event entry set at construction; getEvent returns that same object, so changes made
 * through it reach the sender's entry.
 */
package com.syvazo.model;

/**
 * Carries an event of the panel's list whose time the cloud has fixed.
 */
public class EventListDataFixTime {
    private MultiDataEntry.ResultBean.EventlistBean event;

    public EventListDataFixTime(MultiDataEntry.ResultBean.EventlistBean event) {
        this.event = event;
    }

    public MultiDataEntry.ResultBean.EventlistBean getEvent() {
        return event;
    }
}
