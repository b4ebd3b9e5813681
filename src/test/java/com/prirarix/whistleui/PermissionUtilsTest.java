package com.prirarix.whistleui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tests for PermissionUtils and PermissionActivity. hasPermissions is true only when every named
 * permission is held, and allGranted only when all given results are granted. requestPermission is
 * driven through denial with a rationale, denial without one, a grant, and a request for an
 * already held permission. callback appends each answer to calls in order, so one string check
 * covers the whole sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Shared by all four answers in the second test, in call order.
     */
    private final StringBuilder calls = new StringBuilder();

    private final PermissionActivity.PermissionListener callback = new PermissionActivity.PermissionListener() {
        @Override
        public void onGranted() {
            calls.append("granted;");
        }

        @Override
        public void onDenied() {
            calls.append("denied;");
        }

        @Override
        public boolean onNeverAsk() {
            calls.append("neverAsk;");
            // Passes on the default result; the test only records that the call happened.
            return super.onNeverAsk();
        }
    };

    @Test
    public void grantsOnlyWhenEveryPermissionIsHeld() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PermissionUtils.hasPermissions(app, CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(PermissionUtils.hasPermissions(app, CAMERA));
        assertFalse(PermissionUtils.hasPermissions(app, CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // No results at all counts as not granted.
        assertFalse(PermissionUtils.allGranted());
        assertTrue(PermissionUtils.allGranted(GRANTED, GRANTED));
        assertFalse(PermissionUtils.allGranted(GRANTED, DENIED));
    }

    /**
     * Stands in for the system's answer: it sets the rationale flag that the activity will read,
     * builds the result intent with the permission names and results, and dispatches it under the
     * permission-request who with the last request code.
     */
    private void answer(PermissionActivity activity, boolean rationale, int result) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void requestPermissionReportsDenialNeverAskAndGrant() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.requestPermission(new String[]{CAMERA}, callback);
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denial that may still be explained gives onDenied.
        answer(activity, true, DENIED);
        activity.requestPermission(new String[]{CAMERA}, callback);
        // A denial with no rationale gives onNeverAsk, and a TwoButtonDialog is shown.
        answer(activity, false, DENIED);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        activity.requestPermission(new String[]{CAMERA}, callback);
        // A granted result gives onGranted.
        answer(activity, false, GRANTED);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // With CAMERA already held, the request reports granted again, giving the fourth entry.
        activity.requestPermission(new String[]{CAMERA}, callback);

        assertEquals("denied;neverAsk;granted;granted;", calls.toString());
    }
}
