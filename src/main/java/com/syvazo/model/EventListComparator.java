/*
 * Compares events by time alone, so equal times compare as 0 and a stable sort keeps their order.
 */
package com.syvazo.model;

import java.util.Comparator;

/**
 * Orders the panel's events newest first.
 */
public class EventListComparator implements Comparator<MultiDataEntry.ResultBean.EventlistBean> {

    @Override
    public int compare(MultiDataEntry.ResultBean.EventlistBean o1, MultiDataEntry.ResultBean.EventlistBean o2) {
        // The swapped arguments give descending order, and Long.compare avoids overflow from
        // subtracting.
        return Long.compare(o2.getTime(), o1.getTime());
    }
}
