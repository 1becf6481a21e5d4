/*
 * Has no members, so receivers can act only on the type of the instance.
 */
package com.syvazo.model;

public class DeviceNotBeloneUserEvent {
}
