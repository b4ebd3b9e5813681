/*
 * Touch handler for the notice body text that treats a short press on a link as a click, timing
 * the press from down to up. On release it maps the touch point to a character offset and looks
 * for a URLSpan there. It either opens that link, or on plain text clears any selection by moving
 * focus to the title.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class NoticeDetailTextTouchListener implements android.view.View.OnTouchListener {
    final NoticeDetailActivity activity;
    private long downTime;
    private long upTime;

    NoticeDetailTextTouchListener(NoticeDetailActivity noticedetailactivity) {
        this.activity = noticedetailactivity;
        this.downTime = 0L;
        this.upTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        TextView textview = (TextView) view;
        switch (motionevent.getAction()) {
            // ACTION_DOWN: records when the press started.
            case 0:
                downTime = System.currentTimeMillis();
                break;
            // ACTION_UP: the press duration decides between a tap and a long press.
            case 1:
                upTime = System.currentTimeMillis();
                Long long1 = Long.valueOf(upTime - downTime);
                int i = (int) motionevent.getX();
                int k = (int) motionevent.getY();
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. For example, x=120 with 20 left padding and no scroll gives 100.
                i = i - textview.getTotalPaddingLeft() + textview.getScrollX();
                k = k - textview.getTotalPaddingTop() + textview.getScrollY();
                Layout layout = textview.getLayout();
                // Character offset under the touch, found from the line first and then the
                // horizontal position.
                int l = layout.getOffsetForHorizontal(layout.getLineForVertical(k), i);
                if (!(textview.getText() instanceof Spannable))
                    return false;
                Spannable spannable = (Spannable) textview.getText();
                URLSpan aurlspan[] = (URLSpan[]) spannable.getSpans(l, l, android.text.style.URLSpan.class);
                if (aurlspan.length == 0) {
                    // A tap under 500 ms on plain text consumes the event. Longer presses fall
                    // through and return false, leaving the event to the view's default handling.
                    if (long1.longValue() < 500L) {
                        clearFocusIfSelected(textview, spannable);
                        return true;
                    }
                    break;
                }
                aurlspan[0].getURL();
                // Only the first span at the offset is opened, and only for presses under 500 ms.
                if (long1.longValue() < 500L) {
                    aurlspan[0].onClick(textview);
                    clearFocusIfSelected(textview, spannable);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Moves focus to the title view only when a range is selected, that is, when the selection
     * start and end differ.
     */
    private void clearFocusIfSelected(View view, Spannable spannable) {
        if (Selection.getSelectionStart(spannable) != Selection.getSelectionEnd(spannable)) {
            view.clearFocus();
            activity.titleView.requestFocus();
        }
    }
}
