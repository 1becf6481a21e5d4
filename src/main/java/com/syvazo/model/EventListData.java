/*
 * Holds a list of event entries, reusing the EventlistBean type of MultiDataEntry.
 */
package com.syvazo.model;

import java.util.List;

public class EventListData extends BaseHttpEntry {
    private List<MultiDataEntry.ResultBean.EventlistBean> Result;

    public List<MultiDataEntry.ResultBean.EventlistBean> getResult() {
        return Result;
    }
}
