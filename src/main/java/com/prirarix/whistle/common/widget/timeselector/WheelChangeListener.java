package com.prirarix.whistle.common.widget.timeselector;

/**
 * WheelView change listener
 *
 */
public interface WheelChangeListener {
    /**
     * Fires when wheel view changes
     */
    void onChanged();
}
