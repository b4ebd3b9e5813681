/*
 * Saves the current card order through the card sort activity when the save control is clicked,
 * throttled with 500 passed to the base class.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardSortClickListener2 extends ThrottledClickListener {
    final CardSortActivity activity;

    CardSortClickListener2(CardSortActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        CardSortActivity.saveOrder(this.activity);
    }
}
