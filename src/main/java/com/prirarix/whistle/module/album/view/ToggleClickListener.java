/*
 * Click handler that confirms the manager's selection when the picker allows rechoosing and
 * cancels it otherwise.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final SelectPhotoActivity activity;

    ToggleClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.canRechoose) {
            this.activity.imageManager.confirmSelection();
        } else {
            this.activity.imageManager.cancelSelection();
        }
    }
}
