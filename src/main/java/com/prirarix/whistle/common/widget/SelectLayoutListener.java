/*
 * One-shot global layout callback for SingleSelectLayout. Once the children are laid out, it calls
 * selectView on the stored item with the flag false, attaches a click listener to each
 * non-placeholder child, then unregisters itself.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.view.ViewTreeObserver;

final class SelectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleSelectLayout singleSelectLayout;

    SelectLayoutListener(SingleSelectLayout singleSelectLayout) {
        this.singleSelectLayout = singleSelectLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = 0;
        int childCount = this.singleSelectLayout.getChildCount();
        // A selectedIndex of -1 falls back to child 0.
        this.singleSelectLayout.selectView(this.singleSelectLayout.getChildAt(this.singleSelectLayout.selectedIndex == -1 ? 0 : this.singleSelectLayout.selectedIndex), false);
        while (i < childCount) {
            View child = this.singleSelectLayout.getChildAt(i);
            // Children tagged "place_holder" get no click listener, so tapping them selects
            // nothing.
            if (!"place_holder".equals(child.getTag())) {
                child.setOnClickListener(new SingleSelectItemClickListener(this));
            }
            i++;
        }
        // Removing itself here stops later layout passes from selecting the item again and adding
        // duplicate listeners.
        this.singleSelectLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
