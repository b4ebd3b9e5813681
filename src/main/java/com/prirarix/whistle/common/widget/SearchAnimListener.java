/*
 * Animator listener for the search box transition. At the end of any run it notifies the
 * SearchEditText; after an expanding run it also swaps which layout is visible, focuses the input
 * field and raises the soft keyboard.
 */
package com.prirarix.whistle.common.widget;

import android.animation.Animator;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class SearchAnimListener implements Animator.AnimatorListener {
    final SearchEditText searchEditText;
    final boolean expandAnim;

    SearchAnimListener(SearchEditText searchEditText, boolean expandAnim) {
        this.searchEditText = searchEditText;
        this.expandAnim = expandAnim;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        this.searchEditText.onSearchAnimationEnd();
        // Only the expand direction changes views here; a collapsing run gets nothing beyond the
        // onSearchAnimationEnd call.
        if (this.expandAnim) {
            // 0 is View.VISIBLE and 8 is View.GONE. Focus is requested before the keyboard is
            // shown so that the keyboard has a target field.
            this.searchEditText.searchPanel.setVisibility(0);
            this.searchEditText.editLayout.setVisibility(8);
            this.searchEditText.editText.requestFocus();
            WhistleUtils.showSoftInput2(this.searchEditText.context, this.searchEditText.editText);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
