/*
 * Posts one Runnable to a Handler so that only one copy is queued or running at a time. run()
 * either posts it at once or parks it in a single waiting slot. The wrapper from track() promotes
 * the waiting copy when the current one ends. Both paths lock slots, so the working/waiting pair
 * always changes as one step.
 */
package com.prirarix.whistle.common.base;

import android.os.Handler;

import com.prirarix.whistle.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制Runnable的运行：同一时间只有一个Runnable在运行，另一个可按忽略或替换模式等待
 */
public final class RunnableController implements Runnable {

    /**
     * IGNORE keeps the first waiting runnable and drops later calls, while REPLACE overwrites the
     * waiting slot so the latest call wins.
     */
    public static enum MODE {
        IGNORE, REPLACE;
    }

    private MODE mode;

    protected String tag;

    private Handler handler;

    /**
     * 0 --> waiting runnable<br>
     * 1 --> working runnable
     */
    private Runnable[] slots = new Runnable[2];

    private Runnable runnable;

    private static final Map<String, int[]> modeCache = new HashMap<String, int[]>();

    @Override
    public final void run() {
        synchronized (this.slots) {
            // An empty working slot means nothing is queued on the handler, so this call becomes
            // the working runnable.
            if (this.slots[1] == null) {
                // an new Runnable is posted, update Runnable
                LogUtils.info(this.tag, "run()  : Need to Post a Runnable to Worker.");
                this.slots[1] = this.runnable;
                if (this.handler != null) {
                    LogUtils.info(this.tag, "run()  : post an Runnable to Worker");
                    // It is posted through track() so that finishing it triggers the hand-off from
                    // the waiting slot.
                    this.handler.post(track(this.slots[1]));
                } else {
                    // The working slot is already filled here, so later calls go to the waiting
                    // slot.
                    LogUtils.info(this.tag, "run()  : but Worker is null");
                }
            } else {
                switch (this.mode) {
                    case IGNORE:
                        if (this.slots[0] == null) {
                            LogUtils.info(this.tag, "ignoreMode()  : An Runnable is on-going, we can put a new Runnable as waiting state");
                            this.slots[0] = this.runnable; // 设置需要等待运行的Runnable
                        } else {
                            LogUtils.info(this.tag, "ignoreMode()  : An Runnable is on-going and another Runnable is waiting, we will ignore this onUpdate");
                        }
                        break;
                    case REPLACE:
                        if (this.slots[0] == null) {
                            LogUtils.info(this.tag, "replaceMode()  : An Runnable is on-going, we can put a new Runnable as waiting state");
                            this.slots[0] = this.runnable;
                        } else {
                            // With A working and B waiting, a call carrying C leaves C waiting and
                            // B is dropped.
                            this.slots[0] = this.runnable;
                            LogUtils.info(this.tag, "replaceMode()  : An Runnable is on-going and another Runnable is waiting, we will replace this waiting runnable");
                        }
                        break;
                    default:
                        break;
                }

            }

        }

    }

    private Runnable track(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (slots) {
                        // If nothing was waiting, slots[1] becomes null, so the next run() posts
                        // directly.
                        slots[1] = slots[0];
                        slots[0] = null;
                        if (slots[1] != null && handler != null) {
                            // Each promoted task is wrapped again, so the hand-offs chain for as
                            // long as runs keep arriving.
                            handler.post(track(slots[1]));
                        }
                    }
                }
            }
        };
    }

}
