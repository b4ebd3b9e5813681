/*
 * After the first layout pass, stores the search text's x position in downY and its LinearLayout
 * left margin in startBottom, then unregisters so it runs only once.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchEditText owner;

    SearchLayoutListener(SearchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.searchText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.downY = owner.searchText.getX();
        owner.startBottom = ((LinearLayout.LayoutParams) owner.searchText.getLayoutParams()).leftMargin;
    }
}
