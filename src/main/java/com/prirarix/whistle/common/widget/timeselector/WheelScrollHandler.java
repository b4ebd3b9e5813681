/*
 * Steps a wheel's scroll animation one message at a time, feeding the scroller's movement into the
 * wheel until the scroller stops.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.os.Handler;
import android.os.Message;

/**
 * Advances the wheel's scroller step by step and finishes the scroll once it has stopped.
 */
final class WheelScrollHandler extends Handler
{
    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelview)
    {
        wheelView = wheelview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        wheelView.scroller.computeScrollOffset();
        int i = wheelView.scroller.getCurrY();
        // The movement since the last step is positive when the scroller's y drops, so a last
        // value of 100 and a current value of 80 scroll the wheel by 20.
        int j = wheelView.lastScrollY - i;
        wheelView.lastScrollY = i;
        if (j != 0)
            wheelView.doScroll(j);
        if (Math.abs(i - wheelView.scroller.getFinalY()) <= 0)
        {
            i = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        // While still moving, reposts the same what, so the next step runs and the final action
        // chosen below stays the same.
        if (!wheelView.scroller.isFinished())
        {
            wheelView.animationHandler.sendEmptyMessage(message.what);
            return;
        }
        // A what of 0 ends by justifying the wheel; any other value finishes scrolling.
        if (message.what == 0)
            wheelView.justify();
        else
            wheelView.finishScrolling();
    }
}
