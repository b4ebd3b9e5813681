package com.prirarix.whistle.common.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Animates MarqueeTextView's scrolling with message 0. Each tick moves textOffset one pixel left,
 * redraws, and schedules the next tick in 30 ms unless the view is stopped. When the text has
 * moved completely off (the offset is negative and its magnitude is greater than textWidth), the
 * offset resets to startOffset and one pass is counted. After maxScrollCount passes no further
 * tick is scheduled. Otherwise the next pass waits 500 ms.
 */
final class MarqueeHandler extends Handler {
    final MarqueeTextView marqueeView;

    MarqueeHandler(MarqueeTextView marqueeTextView) {
        this.marqueeView = marqueeTextView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Worked example: with startOffset 0 and textWidth 200, the reset happens at
                // offset -201, after 201 ticks or about 6 seconds.
                if (this.marqueeView.textOffset < 0.0f && ((float) Math.abs(this.marqueeView.textOffset)) > this.marqueeView.textWidth) {
                    this.marqueeView.textOffset = this.marqueeView.startOffset;
                    this.marqueeView.invalidate();
                    MarqueeTextView marqueeTextView = this.marqueeView;
                    marqueeTextView.scrollCount++;
                    if (this.marqueeView.scrollCount >= this.marqueeView.maxScrollCount) {
                        if (this.marqueeView.scrollListener != null) {
                        }
                        break;
                    } else if (!this.marqueeView.stopped) {
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    }
                } else {
                    MarqueeTextView marqueeTextView2 = this.marqueeView;
                    marqueeTextView2.textOffset--;
                    this.marqueeView.invalidate();
                    if (this.marqueeView.stopped) {
                        break;
                    }
                    sendEmptyMessageDelayed(0, 30);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
