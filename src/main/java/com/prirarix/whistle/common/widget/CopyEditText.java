/*
 * Text field whose paste action runs the clipboard text through InputChecker.filterInput before
 * inserting it. Every other context-menu action goes to the standard EditText handling.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

import com.prirarix.whistle.common.utils.InputChecker;

public class CopyEditText extends EditText{

    public CopyEditText(Context context) {
        super(context);
    }

    public CopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        switch (id){
            case android.R.id.paste:
                String pasteStr = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
                String filteredStr = InputChecker.filterInput(pasteStr);
                int selStart = getSelectionStart();
                int selEnd = getSelectionEnd();
                // Selection start can lie after end when the user selected backwards, so min and
                // max give a valid range. With no selection both equal the cursor, and the
                // filtered text is inserted there.
                getText().replace(Math.min(selStart, selEnd), Math.max(selStart, selEnd), filteredStr);
                consumed = true;
                break;

            default:
                consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }
}
