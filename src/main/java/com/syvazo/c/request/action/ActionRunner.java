/*
 * Adapts a BasicOperation to RequestCallback: execute calls its Action method and cancel calls its
 * Cancel method. It adds no state and no checks of its own.
 */
package com.syvazo.c.request.action;

import com.syvazo.c.request.RequestCallback;
import com.syvazo.net.operation.BasicOperation;

/**
 * Runs a request task as a RequestCallback: execute starts it, cancel cancels it.
 */
public class ActionRunner implements RequestCallback {

    private final BasicOperation operation;

    public ActionRunner(BasicOperation operation) {
        this.operation = operation;
    }

    @Override
    public void execute() {
        operation.Action();
    }

    @Override
    public void cancel() {
        operation.Cancel();
    }
}
