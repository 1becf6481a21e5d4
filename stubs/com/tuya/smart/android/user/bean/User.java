/*
 * Stand-in for the Tuya SDK: a signed-in Tuya account.
 */
package com.tuya.smart.android.user.bean;

public class User {

    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
