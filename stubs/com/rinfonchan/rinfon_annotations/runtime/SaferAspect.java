/*
 * Stand-in for the rinfon_annotations library's aspect behind @Safer: runs the woven call
 * (e.g. a com.syvazo.util.AlertAroundClosure linked to its join point) and catches what it
 * throws, so that a failing @Safer method does not break its caller.
 */
package com.rinfonchan.rinfon_annotations.runtime;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

public class SaferAspect {

    private static final SaferAspect INSTANCE = new SaferAspect();

    public static SaferAspect aspectOf() {
        return INSTANCE;
    }

    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            Log.e("SaferAspect", "call failed: " + joinPoint, t);
            return null;
        }
    }
}
