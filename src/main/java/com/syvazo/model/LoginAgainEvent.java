/*
 * Holds no fields, so instances differ only by object identity.
 */
package com.syvazo.model;

public class LoginAgainEvent {
}
