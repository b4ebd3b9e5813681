// Stand-in for the Alibaba feedback SDK's MapUtils: the device and app facts that the feedback page asks for.
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils {
    public static Map<String, String> toMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("appPackage", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("appVersion", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return map;
    }
}
