/*
 * Stand-in for the push SDK: the result of setting or clearing the push alias.
 */
package com.syvazo.dinsaferpush.core;

public interface AliasCallback {

    void onSuccess();

    void onFail(String message);
}
