/*
 * Declares no members, so its meaning comes from the type alone.
 */
package com.syvazo.model;

public class LogoutEvent {
}
