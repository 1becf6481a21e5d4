/*
 * Carries one public, mutable boolean, isAdd, set at construction.
 */
package com.syvazo.model;

public class FragmentListChangeEvent {
    public boolean isAdd;

    public FragmentListChangeEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
