/*
 * Runs HttpTask objects one at a time on a single background thread, and tracks each added task
 * until it is acknowledged, removed or timed out. pendingTasks feeds the worker, while backupTasks
 * holds the same tasks for bookkeeping, and the pendingTasks monitor guards both lists.
 * checkTaskIsTimeOut, called from outside, re-queues unacknowledged tasks every five seconds up to
 * three times and reports expired ones in one EventListTimeOutCheck event.
 */
package com.syvazo.http;

import com.syvazo.model.EventListTimeOutCheck;
import com.syvazo.util.CommonDataUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

public class TaskQueue {
    private final LinkedList<HttpTask> pendingTasks = new LinkedList<HttpTask>();
    private final LinkedList<HttpTask> backupTasks = new LinkedList<HttpTask>();

    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static TaskQueue instance = null;

    /**
     * Starts the worker thread at once; it waits on pendingTasks until a task arrives.
     */
    public TaskQueue() {
        worker = new TaskWorker();
        worker.start();
    }

    private final TaskWorker worker;

    public static void init() {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue();
                }
            }
        }
    }

    public static TaskQueue getInstance() {
        return instance;
    }

    private class TaskWorker extends Thread {
        @Override
        public void run() {
            HttpTask task;
            while (true) {
                synchronized (pendingTasks) {
                    while (pendingTasks.isEmpty()) {
                        try {
                            pendingTasks.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // The task runs after the lock is released, so addTask and the bookkeeping
                    // methods are not blocked by a slow task.
                    task = pendingTasks.removeFirst();
                }
                // A RuntimeException from a task is swallowed, so the worker thread keeps serving
                // the queue.
                try {
                    task.run();
                    try {
                        Thread.sleep(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                    /*
                     * do nothing
                     */
                }
            }
        }
    }

    /**
     * Adds the task to both lists: pending for execution, and backup for timeout and ack tracking
     * until it is removed.
     */
    public void addTask(HttpTask task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
            pendingTasks.notify();
            backupTasks.addLast(task);
        }
    }

    /**
     * Re-queues for execution only, so a retried task keeps its single backup entry and its retry
     * count.
     */
    public void redoTask(HttpTask task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
            pendingTasks.notify();
        }
    }

    /**
     * The notify wakes the worker, which finds the queue empty and waits again.
     */
    public void clearTask() {
        synchronized (pendingTasks) {
            pendingTasks.clear();
            pendingTasks.notify();
            backupTasks.clear();
        }
    }

    /**
     * Only the first backup entry with that id is removed; a copy of the task already in
     * pendingTasks still runs.
     */
    public boolean removeTaskById(String id) {
        boolean findOne = false;//如果能找到
        synchronized (pendingTasks) {
            for (int i = 0; i < backupTasks.size(); i++) {
                if (backupTasks.get(i).taskId.equals(id)) {
                    backupTasks.remove(i);
                    findOne = true;
                    break;
                }
            }
            return findOne;
        }
    }

    public void setAckTaskById(String id) {
        synchronized (pendingTasks) {
            for (int i = 0; i < backupTasks.size(); i++) {
                if (backupTasks.get(i).taskId.equals(id)) {
                    backupTasks.get(i).acked = true;
                    break;
                }
            }
        }
    }

    public void removeTaskByIndex(int index) {
        synchronized (pendingTasks) {
            backupTasks.remove(index);
        }
    }

    public int getQueueBackUpSize() {
        synchronized (pendingTasks) {
            return backupTasks.size();
        }
    }

    public LinkedList<HttpTask> getQueueBackUp() {
        synchronized (pendingTasks) {
            return backupTasks;
        }
    }

    public void checkTaskIsTimeOut() {
        if (backupTasks.size() > 0) {//注意是备份队列
            synchronized (pendingTasks) {
                ArrayList<String> timeoutTaskidList = new ArrayList<String>();
                long timeNow = System.currentTimeMillis();
                if (CommonDataUtil.getInstance().getMultiDataEntry() != null) {
                    // The exit delay extends the timeout for arm and home-arm tasks only; with no
                    // multi-data entry, nothing is checked at all.
                    int exitDelay = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getExitdelay();
                    for (int i = 0; i < backupTasks.size(); i++) {
                        // Whole seconds since the task's first run; DeviceCmdTask keeps startTime
                        // fixed across retries.
                        long second = (timeNow - backupTasks.get(i).startTime) / 1000;
                        if (exitDelay > 0 && (backupTasks.get(i).type.equals("TASK_ARM") ||
                                backupTasks.get(i).type.equals("TASK_HOMEARM"))) {
                            // Example: with an exit delay of 30, an arm task times out once 50
                            // seconds have passed; tasks whose startTime is still 0 are never
                            // timed out or retried.
                            if (backupTasks.get(i).startTime > 0 && second >= (exitDelay + 20)) {//任务插入并达到超时时间
                                timeoutTaskidList.add(backupTasks.get(i).taskId);
                                // Stepping i back keeps the loop from skipping the entry that
                                // shifts into the removed slot.
                                backupTasks.remove(i);
                                i--;
                            } else if (backupTasks.get(i).startTime > 0 && !backupTasks.get(i).acked && second > 0 && second % 5 == 0) {
                                if (backupTasks.get(i).retryCount < 3) {
                                    backupTasks.get(i).retryCount++;
                                    redoTask(backupTasks.get(i));
                                }
                            }
                        } else {//normal time out
                            // Other tasks time out after 20 seconds, so the retries at 5, 10 and
                            // 15 seconds are the most that can happen first.
                            if (backupTasks.get(i).startTime > 0 && (timeNow - backupTasks.get(i).startTime) / 1000 >= 20) {//任务插入并达到超时时间
                                timeoutTaskidList.add(backupTasks.get(i).taskId);
                                backupTasks.remove(i);
                                i--;
                            } else if (backupTasks.get(i).startTime > 0 && !backupTasks.get(i).acked && second > 0 && second % 5 == 0) {
                                if (backupTasks.get(i).retryCount < 3) {
                                    backupTasks.get(i).retryCount++;
                                    redoTask(backupTasks.get(i));
                                }
                            }
                        }
                    }
                    // All tasks that expired in this pass are reported together in one event.
                    if (timeoutTaskidList.size() > 0) {
                        EventBus.getDefault().post(new EventListTimeOutCheck(timeoutTaskidList));
                    }
                }
            }
        }
    }


}
