/*
 * Declares no fields, so it carries no payload beyond its type.
 */
package com.syvazo.model;

public class PingUpdataEvent {
}
