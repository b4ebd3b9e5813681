/*
 * Each time paste is chosen, replaces the system clipboard with a new plain-text clip that has an
 * empty label and only the first item's text, then lets EditText paste it.
 */
package com.prirarix.whistle.common.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ResetTextStyleEditText extends EditText {

	public ResetTextStyleEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResetTextStyleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			try {
				ClipboardManager clip = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence text = clip.getPrimaryClip().getItemAt(0).getText();
				
				ClipData cd = ClipData.newPlainText("", text);
				clip.setPrimaryClip(cd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
