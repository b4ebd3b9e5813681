/*
 * Links a ViewPager to SingleSelectLayout. While a page is dragged, it slides the cursor between
 * the selected tab's center and its neighbour's center in proportion to the scroll offset; when a
 * page is selected, it makes that index current.
 */
package com.prirarix.whistle.common.widget;

import android.support.v4.view.ViewPager;

final class SelectPageChangeListener implements ViewPager.OnPageChangeListener {
    final SingleSelectLayout singleSelectLayout;

    SelectPageChangeListener(SingleSelectLayout singleSelectLayout) {
        this.singleSelectLayout = singleSelectLayout;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero offset means there is no partial scroll, so the cursor is left alone here.
        if (0.0f != positionOffset) {
            int index = this.singleSelectLayout.selectedIndex == -1 ? 0 : this.singleSelectLayout.selectedIndex;
            float itemOffset = this.singleSelectLayout.itemWidth * (index + 0.5f);
            // If position equals the selected index, the drag heads to the next tab; otherwise it
            // heads to the previous one, and the offset is flipped. Example: itemWidth 100,
            // selected 1, position 1 and offset 0.3 give itemOffset 150, m 100 and cursorX 180.
            if (this.singleSelectLayout.selectedIndex == position) {
                index++;
            } else {
                index--;
            }
            float m = ((index + 0.5f) * this.singleSelectLayout.itemWidth) - itemOffset;
            if (this.singleSelectLayout.selectedIndex != position) {
                positionOffset = 1.0f - positionOffset;
            }
            this.singleSelectLayout.cursorX = (m * positionOffset) + itemOffset;
            this.singleSelectLayout.postInvalidate();
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        this.singleSelectLayout.setCurrentIndex(position);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
