/*
 * Closes the head preview with a fade. A click runs a 200 ms decelerating animation from 1 to 0
 * through HeadPreviewFadeAnimator. A task posted on the application's main handler finishes the
 * activity after the same 200 ms.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class HeadPreviewExitClickListener implements View.OnClickListener {

    final HeadPreviewActivity activity;
    
    HeadPreviewExitClickListener(HeadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ColorDrawable colorDrawable = new ColorDrawable(-16777216);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);

        valueAnimator.setDuration(200L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        
        valueAnimator
                .addUpdateListener(new HeadPreviewFadeAnimator(this, colorDrawable));
        
        valueAnimator.start();

        // The delay matches the animation duration, so change both together.
        this.activity.application.mainHandler.postDelayed(
                new HeadPreviewFinishTask(this),
                200L);
    }
}
