/*
 * Runs registered Task objects on its own looper thread. Once a second it polls them and executes
 * each one whose canExecute check passes for the current time. The constructor starts the thread
 * and builds the handler. execute() posts the first poll, and each poll then reposts itself.
 * onDestroy nulls the list, so the next poll stops rescheduling.
 */
package com.gallarix.platform.app.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.gallarix.platform.app.service.task.Task;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 后台任务执行服务
 */

public class BackgroundTaskService extends HandlerThread {
    private Runnable mRunnable;
    //执行间隔时间
    private long delayMillis = 1000;
    private Handler mHandler;

    private List<Task> tasks = new LinkedList<>();

    public BackgroundTaskService(String name) {
        super(name);
        init();
    }

    public void onDestroy() {
        tasks.clear();
        tasks = null;
    }

    public void addTask(Task task) {
        tasks.add(task);
    }

    private void init() {
        this.start();
        mRunnable = new Runnable() {
            public void run() {
                if (tasks != null) {
                    Iterator<Task> iterator = tasks.iterator();
                    final long currentTimeMillis = System.currentTimeMillis();
                    while (iterator.hasNext()) {
                        Task task = iterator.next();
                        if (task.canExecute(currentTimeMillis)) {
                            task.execute();
                        }
                    }
                    mHandler.postDelayed(this, delayMillis);
                }
            }
        };
        // The handler is built after start(), because getLooper() waits for the started thread's
        // looper.
        mHandler = new Handler(getLooper());

    }

    public void execute() {
        mHandler.postDelayed(mRunnable, delayMillis);
    }
}
