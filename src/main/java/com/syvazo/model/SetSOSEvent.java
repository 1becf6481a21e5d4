/*
 * Has no members, so an instance carries no payload.
 */
package com.syvazo.model;

public class SetSOSEvent {
}
