/*
 * Completes a single album pick by passing a path and the owner's selection list to the caller's
 * callback.
 */
package com.prirarix.whistle.common.manager;

/** 相册单选完成：把选中图片的路径交给调用者 */
final class ImagePathCallback implements ImageSelectManager.TakePhotoListener {
    final AlbumActionClickListener parent;

    ImagePathCallback(AlbumActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onTakePhoto(boolean success, String filePath) {
        ImageSelectManager owner = parent.owner;
        // Without a path, the first selected image's path is used; for example, a null path with
        // selection [a, b] reports a.imagePath.
        if (filePath == null && !owner.selectedImages.isEmpty()) {
            filePath = owner.selectedImages.get(0).imagePath;
        }
        if (success && filePath != null && parent.callback != null) {
            parent.callback.onImagePath(filePath, owner.selectedImages);
        }
    }
}
