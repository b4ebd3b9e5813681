// Stand-in for Alibaba AppMonitor's StringUtil.
package com.alibaba.mtl.appmonitor.util;

public final class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
