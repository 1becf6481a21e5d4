/*
 * Empty type with no fields; only its class tells it apart.
 */
package com.syvazo.model;

public class ShowSuccessToastEvent {
}
