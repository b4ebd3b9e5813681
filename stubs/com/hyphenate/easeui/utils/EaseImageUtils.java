// Stand-in for EaseUI's EaseImageUtils: where the thumbnail of a chat picture is kept (beside it, named "th" + its name).
package com.hyphenate.easeui.utils;

import java.io.File;

public class EaseImageUtils {
    public static String getThumbnailImagePath(String imagePath) {
        File image = new File(imagePath);
        return new File(image.getParentFile(), "th" + image.getName()).getPath();
    }
}
