// Stand-in for Alibaba AppMonitor's SdkMeta: the facts about the SDK and system that go with each record.
package com.alibaba.mtl.appmonitor;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class SdkMeta {
    public static Map<String, String> getMeta() {
        Map<String, String> meta = new HashMap<String, String>();
        meta.put("sdk", "appmonitor-stand-in");
        meta.put("os", "android");
        meta.put("osVersion", Build.VERSION.RELEASE);
        return meta;
    }
}
