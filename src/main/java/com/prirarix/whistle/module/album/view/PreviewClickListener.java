/*
 * Click handler that opens the preview screen for local-album images, tagged with the LOCALALBUM
 * preview type, and expects its result under request code 10001.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
    final SelectPhotoActivity activity;

    PreviewClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.LOCALALBUM.getValue());
        this.activity.startActivityForResult(intent, 10001);
    }
}
