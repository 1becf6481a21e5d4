/*
 * Carries one code string; compare it with ARM_TASK or PUSH_TASK using equals, because the
 * constructor accepts any string.
 */
package com.syvazo.model;

/**
 * A step of the self test: ARM_TASK asks the main screen to arm, PUSH_TASK tells that the push
 * of the test arrived.
 */
public class SelfTestEvent {
    public static final String ARM_TASK = "ARM_TASK";
    public static final String PUSH_TASK = "PUSH_TASK";

    private String code;

    public SelfTestEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
