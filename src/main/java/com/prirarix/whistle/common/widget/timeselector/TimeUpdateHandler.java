/*
 * Rebuilds TimeSelectorPopup's shared hour and minute wheel adapters from the current clock. On
 * the day wheel's first item, choices start after the current time. Message 1001 resets both
 * wheels, and 1002 resets only the minutes.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

final class TimeUpdateHandler extends Handler {

    TimeUpdateHandler() {
        super();
    }

    @Override
    public final void handleMessage(Message msg) {
        Date date = new Date();
        int min = date.getMinutes();
        // At minute 59 the next minute falls in the next hour, so this branch runs whatever the
        // message. For example, 14:59 gives hours 15–23 and minutes from 0.
        if (min + 1 > 59 && TimeSelectorPopup.dayWheel.currentItem == 0) {
            TimeSelectorPopup.hourWheel.setAdapter(new RangeWheelAdapter(
                    date.getHours() + 1, 23));
            TimeSelectorPopup.minuteWheel.setAdapter(new MinuteWheelAdapter(0));
        } else {
            switch (msg.what) {
            case 1001:
                if (TimeSelectorPopup.dayWheel.currentItem == 0) {
                    TimeSelectorPopup.hourWheel.setAdapter(new RangeWheelAdapter(
                            date.getHours(), 23));
                    // Minutes start one past now, so 10:20 gives 21–59.
                    TimeSelectorPopup.minuteWheel.setAdapter(new MinuteWheelAdapter(date
                            .getMinutes() + 1));
                } else {
                    TimeSelectorPopup.hourWheel.setAdapter(new RangeWheelAdapter(0, 23));
                    TimeSelectorPopup.minuteWheel.setAdapter(new MinuteWheelAdapter(0));
                }
                break;
            case 1002:
                // A later hour than the first frees all 60 minutes. On other day items the minute
                // wheel is left unchanged.
                if (TimeSelectorPopup.dayWheel.currentItem == 0
                        && TimeSelectorPopup.hourWheel.currentItem != 0)
                    TimeSelectorPopup.minuteWheel
                            .setAdapter(new MinuteWheelAdapter(0));
                else if (TimeSelectorPopup.dayWheel.currentItem == 0
                        && TimeSelectorPopup.hourWheel.currentItem == 0)
                    TimeSelectorPopup.minuteWheel.setAdapter(new MinuteWheelAdapter(date
                            .getMinutes() + 1));
                break;
            }
        }
    }
}
