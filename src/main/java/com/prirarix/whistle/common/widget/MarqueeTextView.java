/*
 * Text view that, when its measured text is wider than the view, switches from normal drawing to
 * drawing the text at textOffset. onLayout starts a run only while stopped: it resets the offsets
 * and count, clears stopped and sends message 0 to MarqueeHandler after one second.
 * onDetachedFromWindow sets stopped again and removes pending messages, and onDraw falls back to
 * normal TextView drawing whenever stopped is true.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字放不下时从右向左滚动的跑马灯：滚完一遍从右边重新进入，最多滚maxScrollCount遍
 */
public class MarqueeTextView extends TextView {
    float textOffset;
    float textWidth;
    float startOffset;
    int scrollCount;
    int maxScrollCount = Integer.MAX_VALUE;
    /** 滚完全部遍数时通知 */
    Runnable scrollListener;
    boolean stopped = true;
    private final MarqueeHandler handler = new MarqueeHandler(this);

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 文字比控件宽时开始滚动 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Measured on every layout pass, so a text change is picked up the next time the view is
        // laid out.
        textWidth = getPaint().measureText(getText().toString());
        // The stopped check keeps a run already in progress from being reset on each later layout
        // pass.
        if (stopped && textWidth > getWidth() && getWidth() > 0) {
            startOffset = getWidth();
            textOffset = 0;
            scrollCount = 0;
            stopped = false;
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        // Removing message 0 stops any step still scheduled after the view leaves its window.
        handler.removeMessages(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stopped) {
            super.onDraw(canvas);
            return;
        }
        // Drawing the text directly with the paint, at textOffset on the baseline, bypasses
        // gravity and padding, so the current text colour is set on the paint first.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(getText().toString(), textOffset, getBaseline(), getPaint());
    }
}
