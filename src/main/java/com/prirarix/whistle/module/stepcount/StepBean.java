/*
 * Serializable record of one day's steps, sent in the service's Bundle reply. time is kept as
 * epoch milliseconds, and each getTime call builds a new Date.
 */
package com.prirarix.whistle.module.stepcount;

import java.io.Serializable;
import java.util.Date;

/** 某一天的计步数 */
public class StepBean implements Serializable {
    private int steps;
    private long time;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public Date getTime() {
        return new Date(time);
    }

    public void setTime(long time) {
        this.time = time;
    }
}
