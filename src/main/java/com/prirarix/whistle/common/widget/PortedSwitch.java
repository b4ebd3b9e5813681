/*
 * Draws a toggle as a rounded track with a round thumb whose left edge sits slideOffset pixels
 * from the start. toggle and changeChecked animate the thumb across the slide range through
 * PortedSwitchAnimator, while setChecked jumps straight to the end. Every setSlideOffset call
 * posts the offset to slideListener on the main thread and redraws. onSizeChanged resets the
 * offset so it matches the checked state.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 滑动开关：滑块在0到{@link #getSlideRange()}之间移动，开关时以动画滑到另一端；
 * 滑动中把位置（0到1）报给{@link OnSwitchValueListener}
 */
public class PortedSwitch extends CompoundButton {

    public interface OnSwitchValueListener {
        void onValueChanged(double value);
    }

    float slideOffset;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread wherever setSlideOffset
     * is called from.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    OnSwitchValueListener slideListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PortedSwitch(Context context) {
        this(context, null);
    }

    public PortedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Track width minus the thumb diameter, which is the height. It is at least 1, so onDraw never
     * divides by zero. Example: a 100x60 px view gives a range of 40.
     */
    float getSlideRange() {
        return Math.max(1, getWidth() - getHeight());
    }

    void setSlideOffset(float offset) {
        slideOffset = offset;
        if (slideListener != null) {
            // PortedSwitchSlideTask receives the raw pixel offset, not a fraction.
            handler.post(new PortedSwitchSlideTask(this, offset));
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    /** 以动画切换到checked */
    public void changeChecked(boolean checked) {
        // The range is truncated to int before it is handed to the animator.
        new PortedSwitchAnimator(this, checked, (int) getSlideRange()).start();
    }

    @Override
    public void toggle() {
        // Clicks go through the animation instead of the superclass's instant toggle.
        changeChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Jumps straight to an end position; slideListener is not told.
        slideOffset = checked ? getSlideRange() : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50x30 dp, adjusted by the parent's measure specs.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needed because the slide range depends on the size. Before layout, width and height are
        // 0, so the range is 1 and an early setChecked(true) leaves the thumb at offset 1.
        slideOffset = isChecked() ? getSlideRange() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The fraction 0..1 along the range; the track takes the checked colour once the thumb is
        // past halfway.
        double value = slideOffset / getSlideRange();
        paint.setColor(value > 0.5 ? 0xff0dac67 : 0xffdddddd);
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // Thumb radius is half the height minus 2 px, centred at slideOffset + h/2. Offset 0
        // touches the left end, and the full range touches the right end.
        canvas.drawCircle(slideOffset + h / 2, h / 2, h / 2 - 2, paint);
    }
}
