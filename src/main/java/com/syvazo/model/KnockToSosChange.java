/*
 * Carries a single knockToSos flag that is set at construction.
 */
package com.syvazo.model;

public class KnockToSosChange {
    private boolean knockToSos;

    public KnockToSosChange(boolean knockToSos) {
        this.knockToSos = knockToSos;
    }
}
