/*
 * Per-frame update for the search box animation. It reads the animator's float value to move the
 * search icon and search text along X and to slide the cancel button through its right margin,
 * interpolating between positions held in SearchEditText fields. The expand flag picks the
 * direction of travel for each element.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class SearchAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchEditText searchEditText;
    final boolean expandAnim;

    SearchAnimUpdateListener(SearchEditText searchEditText, boolean expandAnim) {
        this.searchEditText = searchEditText;
        this.expandAnim = expandAnim;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float invisibleAlpha;
        Float value = (Float) animation.getAnimatedValue();
        float invisibleAlpha2;
        // Expand moves the icon from downX toward startRight as the value grows, and collapse runs
        // the same span the other way. Example: with downX 300 and startRight 40, a value of 0.5
        // gives 170 either way, while a value of 0 gives 300 on expand and 40 on collapse.
        if (this.expandAnim) {
            invisibleAlpha = this.searchEditText.downX - ((this.searchEditText.downX - this.searchEditText.startRight) * value.floatValue());
        } else {
            invisibleAlpha = ((this.searchEditText.downX - this.searchEditText.startRight) * value.floatValue()) + this.searchEditText.startRight;
        }
        this.searchEditText.searchIcon.setX(invisibleAlpha);
        if (this.expandAnim) {
            // The text's X runs between downY and startRight + unusedOffset + startBottom, and the
            // two branches cross that span in opposite directions.
            invisibleAlpha2 = this.searchEditText.downY - ((((this.searchEditText.downY - this.searchEditText.startRight) - this.searchEditText.unusedOffset) - this.searchEditText.startBottom) * value.floatValue());
        } else {
            invisibleAlpha2 = (this.searchEditText.startBottom + this.searchEditText.startRight) + this.searchEditText.unusedOffset + ((((this.searchEditText.downY - this.searchEditText.startRight) - this.searchEditText.unusedOffset) - this.searchEditText.startBottom) * value.floatValue());
        }
        this.searchEditText.searchText.setX(invisibleAlpha2);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.searchEditText.cancelButton.getLayoutParams();
        if (this.expandAnim) {
            // The right margin goes from -(startLeft + startTop) to 0 on expand, and from 0 to
            // that negative value on collapse. requestLayout is needed for the changed params to
            // take effect.
            invisibleAlpha2 = (-(this.searchEditText.startLeft + this.searchEditText.startTop)) + ((this.searchEditText.startLeft + this.searchEditText.startTop) * value.floatValue());
        } else {
            invisibleAlpha2 = (-(this.searchEditText.startLeft + this.searchEditText.startTop)) * value.floatValue();
        }
        lp.rightMargin = (int) invisibleAlpha2;
        this.searchEditText.cancelButton.requestLayout();
    }
}
