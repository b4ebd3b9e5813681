/*
 * Callback that receives the wheel that changed and its new current item.
 */
package com.prirarix.whistle.common.widget.spinnerwheel;

/**
 * 滚轮选中项变化
 */
public interface OnWheelChangedListener {
    void onWheelChanged(AbstractWheel wheel, int position);
}
