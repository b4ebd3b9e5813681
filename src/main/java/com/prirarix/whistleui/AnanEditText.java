/*
 * EditText that reports typing pauses and the remaining character count. The constructor adds a
 * TextChangeWatcher, which works with the package-visible handler, runnable, timeout and listener
 * fields for the pause notification. onTextChanged separately pushes maxLength minus the current
 * length to every OnCharChangeListener.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框：停止输入timeout毫秒后把内容交给TimeoutListener，可限制最大字数并通知剩余字数。
 */
public class AnanEditText extends EditText {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable runnable = new DelayedTextNotifier(this);
    long timeout = 500;
    TimeoutListener listener;
    private int maxLength = Integer.MAX_VALUE;
    private boolean inputLimited;
    private List<OnCharChangeListener> charChangeListeners;

    public AnanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        charChangeListeners = new ArrayList<>();
        addTextChangedListener(new TextChangeWatcher(this));
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setTimeoutListener(TimeoutListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Reapplies the filter so a new maximum takes effect under the current limited setting.
        setInputLimited(inputLimited);
    }

    /** 限制时超出最大字数的输入被截掉，否则只让剩余字数变为负数 */
    public void setInputLimited(boolean limited) {
        inputLimited = limited;
        // setFilters replaces every filter, so the unlimited case also drops filters set
        // elsewhere, for example in XML.
        setFilters(limited ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }

    public int getRemainLength() {
        // Negative when the text is longer than maxLength; the default maximum makes it very
        // large.
        return maxLength - length();
    }

    public void setText(String text, int maxLength) {
        // The maximum is set before the text, so a limited filter truncates it; the caret then
        // moves to the end.
        setMaxLength(maxLength);
        setText(text);
        setSelection(length());
    }

    public void addCharChangeListener(OnCharChangeListener listener) {
        charChangeListeners.add(listener);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The list is still null during the super constructor, which can already call
        // onTextChanged before this class assigns it.
        if (charChangeListeners != null) {
            for (OnCharChangeListener l : charChangeListeners) {
                l.onCharCountChanged(getRemainLength());
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout(String text);

        void onTextCleared();
    }

    /** 同一个回调的另一种写法：停止输入后的内容交给onTextChanged */
    public interface OnTextChangeListener extends TimeoutListener {
        void onTextChanged(String text);

        @Override
        default void onTimeout(String text) {
            onTextChanged(text);
        }
    }

    public interface OnCharChangeListener {
        void onCharCountChanged(int remainLength);
    }
}
