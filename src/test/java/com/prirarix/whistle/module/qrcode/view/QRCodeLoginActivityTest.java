/*
 * Covers the web login screen that follows a scan. A code built from the school's QR base URL plus
 * "weblogin?whistle_info=…" makes the scanner start QRCodeLoginActivity with only the info value
 * as its "result" extra. Confirming there finishes the login screen with RESULT_OK and also
 * finishes the scanner. Opened without that extra, the screen shows the failure tip and a rescan
 * button that cancels.
 */
package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginActivityTest {

    @Test
    public void scanningTheWebPagesCodeLogsTheWebInAndClosesTheScanner() throws Exception {
        Activity home = AppDriver.logIn("s001", "student123");
        QRDecodeActivity scanner = QRDecodeActivityTest.openScanner(new Intent(home, QRDecodeActivity.class));
        QRDecodeActivityTest.showToCamera(scanner, AppDriver.app().cloudConfig.getQRUrl() + "weblogin?whistle_info=w7f3a");
        Intent[] started = new Intent[1];
        // Each poll removes the intent it reads, so intents for other screens are skipped, and
        // only the login screen's intent ends the wait.
        AppDriver.await(() -> (started[0] = shadowOf(scanner).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(QRCodeLoginActivity.class.getName()));
        Intent next = started[0];
        assertEquals("w7f3a", next.getStringExtra("result"));

        QRCodeLoginActivity login = (QRCodeLoginActivity) AppDriver.open(next);
        View loading = login.findViewById(R.id.loading_view);
        // The button label is read only after the loading view has hidden.
        AppDriver.await(() -> loading.getVisibility() != View.VISIBLE);
        Button confirm = login.findViewById(R.id.btn_login_qrcode);
        assertEquals(login.getString(R.string.confirm_login), confirm.getText().toString());

        AppDriver.tap(confirm);
        AppDriver.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The scanner must also be finishing once the login is confirmed.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aCodeWithoutLoginInfoOffersARescan() throws Exception {
        Activity home = AppDriver.logIn("s001", "student123");
        // Opened with no "result" extra, the screen must come up in its failed state.
        QRCodeLoginActivity login = (QRCodeLoginActivity) AppDriver.open(new Intent(home, QRCodeLoginActivity.class));
        Button button = login.findViewById(R.id.btn_login_qrcode);
        assertEquals(login.getString(R.string.rescan), button.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_qrcode_login_failed_tips).getVisibility());
        AppDriver.tap(button);
        assertTrue(login.isFinishing());
        // Rescan only closes the screen and reports RESULT_CANCELED to whatever started it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
