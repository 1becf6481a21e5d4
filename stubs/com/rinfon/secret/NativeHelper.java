/*
 * Stand-in for the app's hidden native helper: the native code is not here, so every method
 * decodes nothing and returns null.
 */
package com.rinfon.secret;

public class NativeHelper {

    public static String getASKPlugMsg(String content) {
        return null;
    }
}
