/*
 * Click listener that calls finishActivities on the owning ImageSelectManager and then starts an
 * image pick for the stored activity. The pick flow it chooses is handed a callback built from
 * this listener, so the stored fields travel with it.
 */
package com.prirarix.whistle.common.manager;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;

final class AlbumActionClickListener implements View.OnClickListener {
    AlbumActionClickListener(ImageSelectManager imageSelectManager, int type, ImageSelectManager.ImagePathListener imagePathListener, BaseActivity baseActivity) {
        this.owner = imageSelectManager;
        this.position = type;
        this.callback = imagePathListener;
        this.activity = baseActivity;
    }

    final int position;

    final BaseActivity activity;

    final ImageSelectManager.ImagePathListener callback;

    final ImageSelectManager owner;

    @Override
    public final void onClick(View view) {
        this.owner.finishActivities();
        // Only type 1 takes the single-select flow; any other value is passed on as the type of
        // the options flow.
        if (this.position != 1) {
            this.owner.startSelectWithOptions(this.activity, this.position,
                    this.owner.isForZone, null, new AlbumPickCallback(this));
        } else {
            this.owner.startSingleSelect(this.activity,
                    new ImagePathCallback(this));
        }
    }
}
