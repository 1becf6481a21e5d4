/*
 * Declares a subclass of BaseHttpEntry that adds no fields or methods of its own.
 */
package com.syvazo.model;

public class ContactListData extends BaseHttpEntry {
}
