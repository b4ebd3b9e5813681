/*
 * Maps one original image path to the file URI of a compressed copy in the images directory. As a
 * side effect, it records the cached URI of the original in the list supplied by the caller, and
 * ChooseImageCommand supplies the album manager used for both URIs.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.List;

import rx.functions.Func1;

/**
 * 把原图路径加入列表，并返回压缩到图片目录后的副本路径。
 */

final class AlbumImageCopier implements Func1 {
    final ChooseImageCommand command;
    final List resultList;

    AlbumImageCopier(ChooseImageCommand chooseImageCommand, List list) {
        command = chooseImageCommand;
        resultList = list;
    }

    @Override
    public final Object call(Object o) {
        String path = (String) o;

        // The original is added before the copy is made, so the list grows by one entry on every
        // call, in call order.
        resultList.add(BrowserProxy.wrapFileSchema(command.albumManager.cacheImagePath(path)));

        File file = new File(path);
        // The copy keeps only the source file name, so two sources with the same name in different
        // folders target the same copy path.
        String newFileName = WhistleUtils.getImagesDir() + File.separator + file.getName();

        BitmapUtils.compressImage(path, newFileName);

        return BrowserProxy.wrapFileSchema(command.albumManager.cacheImagePath(newFileName));
    }
}
