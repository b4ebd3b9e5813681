/*
 * Click handler that opens the album list screen from the photo picker for a result, which the
 * picker receives back under request code 10000.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.view.View;

final class AlbumListClickListener implements View.OnClickListener {
    final SelectPhotoActivity activity;

    AlbumListClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AlbumListActivity.class);
        this.activity.startActivityForResult(intent, 10000);
    }
}
