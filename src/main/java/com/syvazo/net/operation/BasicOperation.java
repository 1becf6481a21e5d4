package com.syvazo.net.operation;

/**
 * A request task: Action starts it, Cancel stops it while it has not run yet.
 */
public interface BasicOperation {

    void Action();

    void Cancel();
}
