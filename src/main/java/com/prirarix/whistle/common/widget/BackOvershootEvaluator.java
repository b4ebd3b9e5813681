/*
 * An ease-out-back curve for ObjectAnimator: a value moves from start to end, briefly overshoots
 * the end, and then settles on it.
 */
package com.prirarix.whistle.common.widget;

import android.animation.TypeEvaluator;

public final class BackOvershootEvaluator implements TypeEvaluator {
    private final float overshoot = 1.70158f;
    float duration = 0.0f;

    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float start = ((Float) startValue).floatValue();
        float change = ((Float) endValue).floatValue() - start;
        // With a nonzero duration this is just fraction - 1, because duration cancels out. A
        // duration of 0 gives 0/0, which is NaN.
        fraction = (fraction * this.duration) / this.duration - 1.0f;
        // Worked example: fraction 0 gives start, fraction 1 gives end, and fraction 0.8 gives
        // start + 1.046 × change, which is about 4.6% past the end.
        return Float.valueOf(((((2.70158f * fraction) + 1.70158f) * (fraction * fraction)) + 1.0f) * change + start).floatValue();
    }
}
