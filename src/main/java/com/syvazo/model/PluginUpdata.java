/*
 * An empty class whose instances carry no data of any kind.
 */
package com.syvazo.model;

public class PluginUpdata {
}
