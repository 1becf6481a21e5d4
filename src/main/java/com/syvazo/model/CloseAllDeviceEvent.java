package com.syvazo.model;

/**
 * Has no fields, so only its type tells a receiver what to do.
 */
public class CloseAllDeviceEvent {
}
