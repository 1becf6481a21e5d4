/*
 * Has no fields, so only its type tells a receiver what to do.
 */
package com.syvazo.model;

public class BaseToastClose {
}
