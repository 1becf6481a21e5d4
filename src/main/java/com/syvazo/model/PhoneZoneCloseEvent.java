/*
 * The public value field is read and written directly, with no accessors.
 */
package com.syvazo.model;

/**
 * Carries the phone zone chosen when the zone picker closes.
 */
public class PhoneZoneCloseEvent {
    public String value;
}
