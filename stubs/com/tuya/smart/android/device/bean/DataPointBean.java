/*
 * Stand-in for the Tuya SDK: the sum of a data point over one day or month.
 */
package com.tuya.smart.android.device.bean;

public class DataPointBean {

    private String year;
    private String month;
    private String day;
    private String value;

    public DataPointBean() {
    }

    public DataPointBean(String year, String month, String day, String value) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.value = value;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
