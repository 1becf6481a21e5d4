/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.syvazo.model;

public class WindowFocusChangedEvent {
}
