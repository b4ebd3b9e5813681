/*
 * Holds the shadow color, radius and offsets as ints, read through getters.
 */
package com.prirarix.whistle.common.utils;

/**
 * 阴影参数：颜色、模糊半径、偏移
 */
public final class ShadowProperty {
    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    /** 视图四周为阴影留出的距离 */
    public int getShadowOffset() {
        // Radius plus the larger offset in either direction: radius 8, dx 2, dy -6 gives 8 + 6 =
        // 14.
        return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }
}
