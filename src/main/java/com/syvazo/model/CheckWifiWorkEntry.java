/*
 * Adds nothing to BaseHttpEntry, so only the Status of this answer can be read.
 */
package com.syvazo.model;

public class CheckWifiWorkEntry extends BaseHttpEntry {
}
