/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.syvazo.model;

public class DeleteMember {
}
