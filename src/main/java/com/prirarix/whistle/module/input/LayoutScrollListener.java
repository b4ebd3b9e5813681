/*
 * Moves the cursor to the end of the preset text once the field has been laid out. It unregisters
 * itself first, so later layouts do not move the cursor again.
 */
package com.prirarix.whistle.module.input;

import android.view.ViewTreeObserver;

final class LayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
		LayoutScrollListener(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void onGlobalLayout() {
			activity.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.editText.setSelection(activity.editText.getText().length());
		}
	}
