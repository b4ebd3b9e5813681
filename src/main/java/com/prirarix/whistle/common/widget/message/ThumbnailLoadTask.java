/*
 * Decodes an image row's thumbnail in the background, then on the main thread scales it, masks it
 * into a bubble shape, shows it and caches it under imagePath, the key loadThumbnail checks. When
 * nothing could be decoded and the message has failed, a thumbnail download is started if the
 * network is up.
 */
package com.prirarix.whistle.common.widget.message;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.BitmapUtils;

import java.io.File;

final class ThumbnailLoadTask extends AsyncTask {

    final ImageChatRow owner;
    final String imagePath;
    final EMMessage message;
    final String localUrl;
    final ImageView imageView;

    ThumbnailLoadTask(ImageChatRow owner, String imagePath, EMMessage message, String localUrl,
                      ImageView imageView) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.message = message;
        this.localUrl = localUrl;
        this.imageView = imageView;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = null;
        if (new File(imagePath).exists()) {
            bitmap = BitmapUtils.decodeBitmap(imagePath, owner.thumbSize, owner.thumbSize, Bitmap.Config.ARGB_8888);
        } else if (new File(owner.imageBody.thumbnailLocalPath()).exists()) {
            bitmap = BitmapUtils.decodeBitmap(owner.imageBody.thumbnailLocalPath(), owner.thumbSize, owner.thumbSize, Bitmap.Config.ARGB_8888);
        } else if (message.direct() == EMMessage.Direct.SEND) {
            if (localUrl != null && new File(localUrl).exists()) {
                bitmap = BitmapUtils.decodeBitmap(localUrl, owner.thumbSize, owner.thumbSize, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            // The longer side is scaled to thumbSize, keeping the aspect ratio: with thumbSize
            // 240, a 480 x 320 bitmap gives sx 0.5 and a 240 x 160 result.
            float sx = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                sx = owner.thumbSize / (float) bitmap.getWidth();
            } else {
                sx = owner.thumbSize / (float) bitmap.getHeight();
            }
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sx);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The mask is the received or sent bubble nine-patch, chosen by message direction and
            // stretched to the scaled size.
            Bitmap roundcornerBitmap = BitmapUtils.applyMask(bmp, owner.message.direct() == EMMessage.Direct.RECEIVE ?
                    BitmapUtils.createNinePatchBitmap(owner.getResources(), R.drawable.chat_bg_dest_image_nor,
                            bmp.getWidth(), bmp.getHeight())
                    : BitmapUtils.createNinePatchBitmap(owner.getResources(), R.drawable.chat_bg_mine_image_nor,
                    bmp.getWidth(), bmp.getHeight()));
            imageView.setImageBitmap(roundcornerBitmap);
            EaseImageCache.getInstance().put(imagePath, roundcornerBitmap);
        } else {
            // A missing thumbnail is fetched only for failed messages and only while a network
            // connection exists.
            if (message.status() == EMMessage.Status.FAIL) {
                if (EaseCommonUtils.isNetWorkConnected(owner.activity)) {
                    new Thread(new ThumbnailDownloadTask(this)).start();
                }
            }
        }
    }

}
