/*
 * A click listener throttled through its constructor argument of 500, which starts picking a new
 * head photo for MyHeadPreviewActivity.
 */
package com.prirarix.whistle.module.preview.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MyHeadBackClickListener extends ThrottledClickListener {
    
    final MyHeadPreviewActivity activity;

    MyHeadBackClickListener(MyHeadPreviewActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        MyHeadPreviewActivity.pickHeadPhoto(this.activity);
    }
}
