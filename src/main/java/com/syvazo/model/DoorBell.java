/*
 * Holds a list of doorbell picture records, each with an id, an image string, the doorbell name
 * and a record time.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The pictures taken by the doorbells.
 */
public class DoorBell extends BaseHttpEntry {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String id;
        /**
         * The img string is returned as it is; this class neither loads nor checks it.
         */
        private String img;
        private String doorbellname;
        private long recordtime;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getDoorbellname() {
            return doorbellname;
        }

        public long getRecordtime() {
            return recordtime;
        }
    }
}
