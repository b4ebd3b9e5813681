/*
 * Click handler that resets the owning fragment's parentSelector when the back view is tapped.
 */
package com.prirarix.fileselector.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final CustomSelectorFragment fragment;

	BackClickListener(CustomSelectorFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.parentSelector.reset();
	}

}
