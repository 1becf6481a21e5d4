/*
 * Its body is empty, so nothing is passed along with an instance but its type.
 */
package com.syvazo.model;

public class OfflineEvent {
}
