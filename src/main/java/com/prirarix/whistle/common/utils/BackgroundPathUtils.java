/*
 * Builds the background directory path by appending a "background" segment to the app data path.
 */
package com.prirarix.whistle.common.utils;

import java.io.File;

public final class BackgroundPathUtils {
    public static String getBackgroundDir() {
        return WhistleUtils.getAppDataPath() + File.separator + "background";
    }
}
