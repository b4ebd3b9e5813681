/*
 * After the first layout pass, stores the search icon's x position in downX and its measured width
 * in unusedOffset, then unregisters so it runs only once.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;

final class SearchViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchEditText owner;

    SearchViewLayoutListener(SearchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.searchIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.downX = owner.searchIcon.getX();
        owner.unusedOffset = owner.searchIcon.getMeasuredWidth();
    }
}
