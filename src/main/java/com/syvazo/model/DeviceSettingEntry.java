/*
 * Adds no members to BaseHttpEntry and only gives that shape a distinct type.
 */
package com.syvazo.model;

public class DeviceSettingEntry extends BaseHttpEntry {
}
