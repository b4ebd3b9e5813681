/*
 * Back button of the filter screen: when ThrottledClickListener passes a click to
 * onThrottledClick, the activity is finished without setting a result here.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FilterBackClickListener extends ThrottledClickListener {

    final SelectFilterActivity activity;
    
    FilterBackClickListener(SelectFilterActivity activity_) {
        super();
        activity = activity_;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.finish();
    }

}
