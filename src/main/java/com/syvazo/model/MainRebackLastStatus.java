/*
 * An empty class whose instances carry no state at all.
 */
package com.syvazo.model;

public class MainRebackLastStatus {
}
