/*
 * Base for periodic jobs. canExecute is true once delayMillis has passed since preMillis, e.g.
 * preMillis 1000 with delay 5000 passes at 6000.
 */
package com.gallarix.platform.app.service.task;

public abstract class Task {
    private long preMillis;
    private long delayMillis;

    public void setPreMillis(long preMillis) {
        this.preMillis = preMillis;
    }

    public Task(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean canExecute(long timeMillis) {
        return timeMillis - preMillis >= delayMillis;
    }

    public abstract void execute();
}
