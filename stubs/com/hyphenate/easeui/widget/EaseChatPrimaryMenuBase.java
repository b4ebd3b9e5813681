// Stand-in for EaseUI's EaseChatPrimaryMenuBase: the text-input row of the chat screen.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class EaseChatPrimaryMenuBase extends LinearLayout {
    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);
    }

    protected EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public abstract EditText getEditText();
}
