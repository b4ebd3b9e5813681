/*
 * Callback that receives the chosen time as text, formatted "yyyy-MM-dd HH:mm" by the shown
 * callers.
 */
package com.prirarix.whistle.common.widget.timeselector;

public interface TimeSelectListener {
    public void onTimeSelect(String time);
}
