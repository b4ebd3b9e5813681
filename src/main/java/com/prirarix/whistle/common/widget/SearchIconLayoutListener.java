/*
 * After the first layout pass, sets startRight to the edit text's compound drawable padding plus
 * two dp in pixels, then unregisters so it runs only once.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;

final class SearchIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchEditText owner;

    SearchIconLayoutListener(SearchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.startRight = owner.editText.getCompoundDrawablePadding() + SearchEditText.getTwoDpInPx(owner.context);
    }
}
