/*
 * Checks runtime permissions and camera access, and builds the dialogs shown when a permission is
 * missing. hasPermissions walks each requested permission, skips any whose SDK level in
 * permissionMinSdk is above the running one, and fails on the first that checkPermission does not
 * report as granted. buildPermissionDialog pairs the permission's group label with a
 * TwoButtonDialog whose right button opens the app's settings, and createSingleButtonDialog builds
 * and shows a one-button notice.
 */
package com.prirarix.whistleui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Provides convenient methods to check permissions and prompt the user for them.
 */
public final class PermissionUtils {

    // Minimum SDK level from which each permission is checked
    private static final SimpleArrayMap<String, Integer> permissionMinSdk = new SimpleArrayMap<>(8);

    private static volatile int sdkCache = -1;

    static {
        // A permission listed here is only checked on that SDK level or higher, and below it
        // hasPermissions treats it as granted; permissions not listed are always checked.
        permissionMinSdk.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        permissionMinSdk.put(Manifest.permission.BODY_SENSORS, 20);
        permissionMinSdk.put(Manifest.permission.READ_CALL_LOG, 16);
        permissionMinSdk.put(Manifest.permission.READ_EXTERNAL_STORAGE, 14);
        permissionMinSdk.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 14);
        permissionMinSdk.put(Manifest.permission.USE_SIP, 9);
        permissionMinSdk.put(Manifest.permission.WRITE_CALL_LOG, 16);
        permissionMinSdk.put(Manifest.permission.SYSTEM_ALERT_WINDOW, 23);
        permissionMinSdk.put(Manifest.permission.WRITE_SETTINGS, 23);
        permissionMinSdk.put(Manifest.permission.WRITE_CALENDAR, 1);
    }

    /**
     * Opens the default camera and releases it right away; any exception from opening or releasing
     * gives false.
     */
    public static boolean  isCameraAvailable() {
        boolean result = false;
        try {
            Camera.open().release();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean  hasStoragePermission(Context context) {
        return hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True only if every result equals PERMISSION_GRANTED; an empty array gives false, so an empty
     * result set never counts as granted.
     */
    public static boolean allGranted(int... grantedPerm) {
        if (grantedPerm.length == 0) {
            return false;
        }

        for (int granted : grantedPerm) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty argument list returns true. Example: on SDK 22, SYSTEM_ALERT_WINDOW (minimum 23) is
     * skipped, while CAMERA, which is not in the table, is still checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            Integer minSdk = permissionMinSdk.get(permission);
            final boolean needCheck = minSdk == null || Build.VERSION.SDK_INT >= minSdk;
            if (needCheck && !checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any RuntimeException from the check counts as not granted, so the caller gets false instead
     * of an exception.
     */
    private static boolean checkPermission(Context context, String permission) {
        boolean res;
        try {
            res = (PermissionChecker.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED);
        } catch (RuntimeException e) {
            res = false;
        }
        return res;
    }

    /**
     * Returns true as soon as any permission in the list should get a rationale; an empty list
     * gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String... perm) {
        for (String p : perm) {
            if (activity.shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the permission to its group, then the group to its label; if either lookup throws
     * NameNotFoundException, the empty string is returned.
     */
    public static String getPermissionGroupLabel(Context context, String perm) {
        PackageManager manager;
        String label = "";
        try {
            manager = context.getPackageManager();
            PermissionInfo permissionInfo = manager.getPermissionInfo(perm, 0);
            String permissionGroup = permissionInfo.group;
            PermissionGroupInfo groupInfo = manager.getPermissionGroupInfo(permissionGroup, 0);
            label = groupInfo.loadLabel(manager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    public static Dialog buildPermissionDialog(Context context, String perm) {
        String title = context.getString(R.string.tips);
        String permGroup = getPermissionGroupLabel(context, perm);
        // The group label fills the permission_msg format and is empty when the label lookup
        // failed.
        String msg = context.getString(R.string.permission_msg, permGroup);
        String leftButtontext = context.getString(R.string.cancel);
        String rightButtontext = context.getString(R.string.go_to_set);
        // The left listener is null, so Cancel only dismisses the dialog; the right button
        // dismisses it and then opens this app's settings screen.
        Dialog dialog = new TwoButtonDialog(context, title, msg, leftButtontext, rightButtontext, null, new OpenSettingsClickListener(context));
        return dialog;
    }

    public static Dialog createSingleButtonDialog(Context context, String message,final String  tips, String buttonText){
        AlertDialog dialog =new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_single_btn, null);

        TextView titleView = view.findViewById(R.id.title);
        TextView msgView = view.findViewById(R.id.msg);
        Button okBtn = view.findViewById(R.id.ok);

        // message fills the title view and tips fills the message view; a null message hides the
        // title.
        if (message != null) {
            titleView.setText(message);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Without tips the message view is hidden and the title gets a 12 dp bottom margin, for
        // example 36 px at density 3.0; the cast requires the title's parent to be a
        // RelativeLayout.
        if (TextUtils.isEmpty(tips)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            lp.bottomMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(tips);
        }
        okBtn.setText(buttonText);
        // Not cancelable, so back presses and outside touches leave the dialog open and only the
        // button's DismissClickListener closes it.
        dialog.setCancelable(false);
        okBtn.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        // The content view is set after show() because AlertDialog installs its default layout
        // when it is first shown, which would replace a view set before that.
        dialog.setContentView(view);
        return dialog;
    }
}
