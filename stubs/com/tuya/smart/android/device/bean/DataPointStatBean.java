/*
 * Stand-in for the Tuya SDK: data point statistics, one entry per period, oldest first.
 */
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class DataPointStatBean {

    private final List<DataPointBean> data;

    /** An empty statistic, held until the first answer replaces it. */
    public DataPointStatBean() {
        this(new ArrayList<DataPointBean>());
    }

    public DataPointStatBean(List<DataPointBean> data) {
        this.data = data;
    }

    public List<DataPointBean> getData() {
        return data;
    }
}
