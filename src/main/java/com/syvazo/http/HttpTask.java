/*
 * Shared state for queued tasks; TaskQueue reads and updates these fields.
 */
package com.syvazo.http;

public abstract class HttpTask {
    public long startTime = 0;
    public boolean acked;
    public int retryCount;
    public String type;
    public String taskId;

    abstract void run();
}
