/*
 * Tests how the scanner classifies decoded text and how it behaves on failure. resolveQrType maps
 * text under the school's QR base URL to 20002 when it carries whistle_info, and to 20003 when any
 * other suffix follows. Text from another site, the bare base and plain text all give 20001. When
 * a picture has no code, a toast appears and the camera reopens. When a card code has expired, a
 * toast appears, the scanner stays open and nothing is started.
 */
package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    @Test
    public void theSchoolsCodesAreLoginsOrCardsAndEverythingElseIsText() throws Exception {
        Activity home = AppDriver.logIn("s001", "student123");
        QRDecodeActivity scanner = QRDecodeActivityTest.openScanner(new Intent(home, QRDecodeActivity.class));
        String school = AppDriver.app().cloudConfig.getQRUrl();
        // whistle_info counts even when it is not the first query parameter.
        assertEquals(20002, scanner.resolveQrType(school + "web?a=1&whistle_info=k9"));
        assertEquals(20003, scanner.resolveQrType(school + "5f2c"));
        assertEquals(20001, scanner.resolveQrType("https://other.example.org/qr/5f2c"));
        // The bare base with nothing after it is plain text, so a card code needs a non-empty
        // suffix.
        assertEquals(20001, scanner.resolveQrType(school));
        assertEquals(20001, scanner.resolveQrType("第3排第5座"));
    }

    @Test
    public void aPictureWithoutACodeOrAnExpiredCardKeepsTheScannerOpen() throws Exception {
        Activity home = AppDriver.logIn("s001", "student123");
        QRDecodeActivity scanner = QRDecodeActivityTest.openScanner(new Intent(home, QRDecodeActivity.class));

        DecodeResultActivityTest.pickFromAlbum(scanner, DecodeResultActivityTest.picture(null));
        AppDriver.await(() -> ShadowToast.showedCustomToast(scanner.getString(R.string.qrcode_decode_failed), R.id.text));
        // After the failed decode the camera must open again and no loading dialog may remain.
        AppDriver.await(() -> scanner.cameraManager.isOpen());
        assertFalse(scanner.isLoadingDialogShowing());

        // A code under the school base that this test expects the server to report as expired.
        QRDecodeActivityTest.showToCamera(scanner, AppDriver.app().cloudConfig.getQRUrl() + "0000dead");
        AppDriver.await(() -> ShadowToast.showedCustomToast("QR code expired", R.id.text));
        assertFalse(scanner.isFinishing());
        // Nothing may have been started, so no detail or result screen opened.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
