/*
 * Subclasses BaseHttpEntry with no additions, so only the inherited members are available.
 */
package com.syvazo.model;

public class HueEntry extends BaseHttpEntry {
}
