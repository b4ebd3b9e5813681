/*
 * Handles touches on a text view in the detail screen so that short taps open links while longer
 * presses are left to the text view. Each press is timed from down to up, and on release the touch
 * point is mapped to a character offset to look for a URL span there.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class LinkTouchListener implements View.OnTouchListener {

    /**
     * Timestamps of the last down and up events, in milliseconds, used to tell a tap under 500 ms
     * from a longer press.
     */
    private long downTime;
    private long upTime;
    final AppMessageDetailActivity activity;

    LinkTouchListener(AppMessageDetailActivity activity) {
        this.activity = activity;
        downTime = 0;
        upTime = 0;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                Long interval = upTime - downTime;

                int x = (int) event.getX();
                int y = (int) event.getY();
                // Touch coordinates are relative to the view, so padding is removed and scroll is
                // added to get a position inside the text layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Text that is not spannable cannot carry link spans, so the event is left to the
                // view.
                if (!(widget.getText() instanceof Spannable)) {
                    return false;
                }
                Spannable buffer = (Spannable) widget.getText();

                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    link[0].getURL();
                    // A release under 500 ms after the press clicks the first link at the offset
                    // and consumes the event. For example, down at 1000 and up at 1300 gives 300
                    // ms. Slower releases fall through to return false.
                    if (interval < 500) {
                        link[0].onClick(widget);
                        clearSelectionFocus(widget, buffer);
                        return true;
                    }
                } else {
                    // A quick tap away from any link is still consumed, so the text view does not
                    // act on it.
                    if (interval < 500) {
                        clearSelectionFocus(widget, buffer);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Down events and slow releases return false, so the text view keeps its own handling of
        // them, such as selection.
        return false;
    }

    /**
     * Moves focus from the text view to the activity's title view when the selection is non-empty;
     * an empty selection leaves focus where it is.
     */
    private void clearSelectionFocus(View widget, Spannable buffer) {
        if (Selection.getSelectionStart(buffer) != Selection.getSelectionEnd(buffer)) {
            widget.clearFocus();
            activity.titleView.requestFocus();
        }
    }
}
