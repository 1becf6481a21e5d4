/*
 * Intercepts executions of the matched getDrawableResId method. When it is called with exactly two
 * arguments and the first is the string "ic_launcher", it returns this app's notification icon
 * resource id instead of running the method; every other call proceeds unchanged. One instance is
 * created in the static initializer. aspectOf hands that instance out, or throws with the stored
 * failure cause if creating it failed.
 */
package com.syvazo.util;

import com.rinfon.bridge.R;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class IconReplaceAspect {

    // 切面是否启用
    private static volatile boolean enabled = true;

    // 切点：匹配 TuyaUtil.getDrawableResId 方法执行
    @Pointcut("execution(* com.tuya.smart.android.common.utils.TuyaUtil.getDrawableResId(..))")
    public void methodAnnotatedWithReplace() {}
    private final String iconName = "ic_launcher";

    private final int expectedArgCount = 2;

    public IconReplaceAspect() {

    }

    @Around("methodAnnotatedWithReplace()")
    // 替换图标
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();


        // 检查参数是否匹配：2个参数，第一个是 String 且是 "ic_launcher"
        if (args.length == expectedArgCount &&
                args[0] instanceof String &&
                iconName.equals(args[0])) {

            System.out.println("替换涂鸦通知栏图标为：" + R.mipmap.icon_notification_tran_bg);

            // Returned boxed, because the around advice hands its result back as an Object.
            return Integer.valueOf(R.mipmap.icon_notification_tran_bg);
        }
        // Runs the original method and returns its result unchanged.
        return joinPoint.proceed();
    }

    public static IconReplaceAspect instance = null;

    /**
     * Returns the instance made in the static block; if creating it failed, throws
     * NoAspectBoundException with that failure as its cause.
     */
    public static IconReplaceAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.syvazo.util.NotificationIconReplaceAspect", ajc$initFailureCause);
        }
        return instance;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static Throwable ajc$initFailureCause;

    static {
        // An error while creating the instance is kept instead of failing class loading, and is
        // reported later by aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }

    }

    private static void ajc$postClinit() {
        instance = new IconReplaceAspect();
    }
}
