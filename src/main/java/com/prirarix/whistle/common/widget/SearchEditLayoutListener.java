/*
 * After the first layout pass, records the cancel button's width in startLeft and its left margin
 * in startTop, then unregisters so it runs only once.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class SearchEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchEditText owner;

    SearchEditLayoutListener(SearchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.cancelButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.startLeft = owner.cancelButton.getWidth();
        // The cast requires the cancel button to sit inside a RelativeLayout.
        owner.startTop = ((RelativeLayout.LayoutParams) owner.cancelButton.getLayoutParams()).leftMargin;
    }
}
