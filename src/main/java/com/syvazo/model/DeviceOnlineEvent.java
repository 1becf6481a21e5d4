/*
 * An empty class: no state travels with it beyond its own type.
 */
package com.syvazo.model;

public class DeviceOnlineEvent {
}
