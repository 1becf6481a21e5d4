/*
 * Carries no fields, so only its type tells the receiver anything.
 */
package com.syvazo.model;

public class SOSevent {
}
