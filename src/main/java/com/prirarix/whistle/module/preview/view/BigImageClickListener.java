/*
 * Forwards each click on the view it is attached to to EaseShowBigImageActivity.handleImageClick
 * for the activity given at construction.
 */
package com.prirarix.whistle.module.preview.view;

import android.view.View;

final class BigImageClickListener implements View.OnClickListener {
    final EaseShowBigImageActivity activity;

    BigImageClickListener(EaseShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EaseShowBigImageActivity.handleImageClick(activity);
    }

}
