/*
 * Turns package broadcasts into NativeAppManager.notifyInstallStateChanged calls with the package
 * name and an installed flag.
 */
package com.prirarix.whistle.common.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 应用安装、卸载时通知监听者 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final NativeAppManager manager;

    PackageChangeReceiver(NativeAppManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // The scheme-specific part of "package:com.example.app" is "com.example.app"; any action
        // other than ACTION_PACKAGE_ADDED reports false.
        String packageName = intent.getData().getSchemeSpecificPart();
        NativeAppManager.notifyInstallStateChanged(manager, packageName,
                Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
    }
}
