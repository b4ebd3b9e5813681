/*
 * Base activity that runs runtime permission requests through one pending callback.
 * requestPermission calls onGranted at once when every permission is held; otherwise it stores the
 * callback and asks the system. onRequestPermissionsResult takes and clears the callback, then
 * reports granted, never-ask or denied. Only one request can be pending, because a second request
 * replaces the stored callback.
 */
package com.prirarix.whistleui;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

/**
 * 运行时权限的Activity基类：requestPermission请求权限，结果交给PermissionCallback。
 */
public class PermissionActivity extends FragmentActivity {
    private static final int REQUEST_PERMISSION = 0x3E8;
    private PermissionCallback permissionCallback;

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            callback.onGranted();
        } else {
            permissionCallback = callback;
            requestPermissions(permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != REQUEST_PERMISSION || callback == null) {
            return;
        }
        // Cleared before dispatch so a callback that requests again starts fresh.
        permissionCallback = null;
        if (PermissionUtils.allGranted(grantResults)) {
            callback.onGranted();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            // The first denied permission with no rationale to show is treated as never-ask.
            // onDenied is then skipped, even if other permissions were plainly denied.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[i])) {
                // 用户选了"不再询问"：提示去设置里打开
                if (callback.onNeverAsk()) {
                    PermissionUtils.buildPermissionDialog(this, permissions[i]).show();
                }
                return;
            }
        }
        // Reached only when every denied permission can still show a rationale.
        callback.onDenied();
    }

    public abstract static class PermissionCallback {
        public abstract void onGranted();

        public void onDenied() {
        }

        /** @return 是否弹出去设置的对话框 */
        public boolean onNeverAsk() {
            // The default of true shows the dialog that leads to settings.
            return true;
        }
    }

    public abstract static class PermissionListener extends PermissionCallback {
    }
}
