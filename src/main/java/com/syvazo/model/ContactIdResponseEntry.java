/*
 * Holds the panel's Contact ID setting from the cloud: whether it is on, the code, the country
 * code and the phone number.
 */
package com.syvazo.model;

public class ContactIdResponseEntry extends BaseHttpEntry {
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private boolean enable;
        private String contactidcode;
        private String countrycode;
        private String phone;

        /**
         * Reads false when the answer has no such key.
         */
        public boolean isEnable() {
            return enable;
        }

        public String getContactidcode() {
            return contactidcode;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public String getPhone() {
            return phone;
        }
    }
}
