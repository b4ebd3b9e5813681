/*
 * Click handler for one emoji cell that inserts the adapter key at position into the picker's
 * EditText at the cursor start.
 */
package com.prirarix.whistle.common.utils.smileypicker;

import android.view.View;

final class SmileyClickListener implements View.OnClickListener {

	final SmileyPicker.EmojiGridAdapter adapter;
	final int position;

	SmileyClickListener(SmileyPicker.EmojiGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override public final void onClick(View view) {
		String prefix = adapter.picker.editText.getText().toString();
		int index = adapter.picker.editText.getSelectionStart();
		StringBuilder prefixBuilder = new StringBuilder(prefix);
		prefixBuilder.insert(index, adapter.emotionKeys.get(position));
		adapter.picker.editText.setText(prefixBuilder.toString());
		// Cursor moves past the insert, e.g. index 5 plus a two-char key gives 7.
		adapter.picker.editText.setSelection(index + adapter.emotionKeys.get(position).length());
	}
}
