/*
 * Holds a list of smart plug data under Result and reuses the SmartplugdataBean type of
 * MultiDataEntry, so both answers share one item type.
 */
package com.syvazo.model;

import java.util.List;

public class MainSectionPlugin extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<MultiDataEntry.ResultBean.SmartplugdataBean> smartplugdata;

        public List<MultiDataEntry.ResultBean.SmartplugdataBean> getSmartplugdata() {
            return smartplugdata;
        }
    }
}
