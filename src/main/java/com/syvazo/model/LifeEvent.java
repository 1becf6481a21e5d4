/*
 * Has an empty body, so every instance is interchangeable with any other.
 */
package com.syvazo.model;

public class LifeEvent {
}
