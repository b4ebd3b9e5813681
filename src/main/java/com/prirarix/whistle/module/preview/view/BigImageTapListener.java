/*
 * Starts the exit transition when the full-screen image is tapped. It animates a value from 1 to 0
 * over 200 ms, feeding BigImageExitAnimator with the thumbnail's offset, and finishes the activity
 * after the same delay.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;

final class BigImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    
    final EaseShowBigImageActivity activity;

    BigImageTapListener(EaseShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        // This is the offset from the image view's position to the thumbnail's position, which
        // BigImageExitAnimator reaches as the value nears 0.
        int xOffset = this.activity.thumbLocation.x - this.activity.viewLocation.x;
        int yOffset = this.activity.thumbLocation.y - this.activity.viewLocation.y;

        ColorDrawable color = new ColorDrawable(-16777216);

        ValueAnimator fab = ValueAnimator.ofFloat(1.0F, 0.0F);

        fab.setDuration(200L);
        fab.setInterpolator(new DecelerateInterpolator());
        fab.addUpdateListener(new BigImageExitAnimator(this, xOffset, yOffset,
                color));
        fab.start();

        // The finish is timed rather than tied to the animation's end, so this delay must change
        // together with the duration.
        this.activity.application.mainHandler.postDelayed(
                new FinishActivityTask(this), 200L);
    }
}
