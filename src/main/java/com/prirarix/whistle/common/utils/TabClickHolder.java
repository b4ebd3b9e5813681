/*
 * Holds one mutable tab listener that click handlers call with the tapped position.
 */
package com.prirarix.whistle.common.utils;

/**
 * tab的点击事件
 */
public final class TabClickHolder {
    public OnTabClickListener listener;

    /**
     * Tab的点击事件
     */
    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}
