/*
 * Stand-in for the Tuya SDK: the period that data point statistics are summed over.
 */
package com.tuya.smart.android.device.enums;

public enum DataPointTypeEnum {
    DAY, MONTH
}
