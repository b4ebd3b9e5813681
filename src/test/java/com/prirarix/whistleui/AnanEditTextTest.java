/*
 * Tests for AnanEditText with a 1000 ms timeout. onTimeout fires once, with the latest text, only
 * after the text has been unchanged for the full timeout, and onTextCleared fires when the text
 * becomes empty. With a max length of 5, the count given to char-change listeners goes negative
 * for longer text unless input limiting is on, in which case the text is cut to the limit.
 */
package com.prirarix.whistleui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnanEditTextTest {

    @Test
    public void reportsTextOnceTypingPausesAndWhenCleared() {
        AnanEditText edit = new AnanEditText(RuntimeEnvironment.getApplication(), null);
        StringBuilder calls = new StringBuilder();
        edit.setTimeout(1000L);
        edit.setTimeoutListener(new AnanEditText.TimeoutListener() {
            @Override
            public void onTimeout(String text) {
                calls.append("timeout:").append(text).append(';');
            }

            @Override
            public void onTextCleared() {
                calls.append("cleared;");
            }
        });
        edit.setText("wh");
        // 500 ms is under the timeout, so "wh" is never reported and the next change starts the
        // wait again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        edit.setText("whistle");
        // 999 ms after "whistle" is one short of the timeout, so nothing is reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("", calls.toString());
        // The last millisecond makes exactly 1000 ms since the last change, so onTimeout fires
        // with "whistle".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The clear is reported at once, with no idling.
        edit.setText("");
        assertEquals("timeout:whistle;cleared;", calls.toString());
    }

    @Test
    public void limitedInputIsCutAtMaxLengthOtherwiseRemainGoesNegative() {
        AnanEditText edit = new AnanEditText(RuntimeEnvironment.getApplication(), null);
        int[] remain = {0};
        edit.addCharChangeListener(count -> remain[0] = count);
        edit.setMaxLength(5);
        edit.setText("1234567");
        // 5 minus 7 characters gives -2; the text is not cut while limiting is off.
        assertEquals(-2, remain[0]);
        edit.setInputLimited(true);
        edit.setText("1234567");
        assertEquals("12345", edit.getText().toString());
        // 5 minus 5 gives 0 characters left after the cut.
        assertEquals(0, edit.getRemainLength());
    }
}
