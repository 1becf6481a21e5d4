/*
 * Empty type with no fields or methods; only its class carries meaning.
 */
package com.syvazo.model;

public class BleCloseTimerEvent {
}
