/*
 * Runs on the application's workerHandler and walks the selected images in list order. Any file
 * that FileUtils.needsCompress flags is first compressed into the app's images directory. Every
 * image's final path is then posted to mainHandler, where ChatFragment.sendImageMessage sends it.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ImageSendTask implements Runnable {
    final ImageListCallback callback;
    final ArrayList list;

    ImageSendTask(ImageListCallback pThis$1, ArrayList pList) {
        this.callback = pThis$1;
        this.list = pList;
    }

    @Override
    public final void run() {
        Iterator iterator = this.list.iterator();

        while(iterator.hasNext()) {
            LocalImageInfo image = (LocalImageInfo) iterator.next();
            String imagePath = image.imagePath;
            File file = new File(imagePath);
            if(FileUtils.needsCompress(file)) {
                // The compressed copy keeps the source file name, so photos/a.jpg becomes the
                // images directory plus /a.jpg.
                String newPath = WhistleUtils.getImagesDir() + File.separator + file.getName();
                this.callback.helper.fragment.getContext();
                BitmapUtils.compressImage(imagePath, newPath);
                // This is posted only after compressImage returns, so the message points at the
                // finished compressed file.
                WhistleApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.helper.fragment.sendImageMessage(newPath);
                    }
                });
            } else {
                // Files that need no compression are sent from their original path.
                WhistleApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.helper.fragment.sendImageMessage(imagePath);
                    }
                });
            }
        }

    }
}
