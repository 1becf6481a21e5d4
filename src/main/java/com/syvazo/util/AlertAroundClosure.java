/*
 * Closure whose state array holds a LanguageManager, a message and a join point; run ignores its
 * argument, shows that manager's alert dialog and returns null.
 */
package com.syvazo.util;

import org.aspectj.runtime.internal.AroundClosure;

public class AlertAroundClosure extends AroundClosure {

    public AlertAroundClosure(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LanguageManager manager = (LanguageManager) state[0];
        {
            LanguageManager.showAlertDialog(manager, (String) state[1], (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
}
