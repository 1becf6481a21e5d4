/*
 * Extends BaseHttpEntry and declares nothing further, so only inherited members exist.
 */
package com.syvazo.model;

public class RefreshDeviceWifiList extends BaseHttpEntry {
}
