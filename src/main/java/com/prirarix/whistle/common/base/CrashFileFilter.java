/*
 * Filename filter that accepts a name only if it ends in ".cr" or ".dmp"; the directory argument
 * is not consulted.
 */
package com.prirarix.whistle.common.base;

import java.io.File;
import java.io.FilenameFilter;

final class CrashFileFilter implements FilenameFilter {

    CrashFileFilter(CrashHandler crashhandler) {
        crashHandler = crashhandler;
    }

    @Override
    public final boolean accept(File file, String s) {
        return s.endsWith(".cr") || s.endsWith(".dmp");
    }

    final CrashHandler crashHandler;
}
