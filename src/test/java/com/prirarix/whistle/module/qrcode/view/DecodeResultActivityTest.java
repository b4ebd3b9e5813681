/*
 * Builds album pictures, with or without a QR code, and feeds them to the scanner through the
 * photo picker. The picture method writes a PNG file. The public pickFromAlbum copies that file
 * over the phone's single camera photo, waits for it in the picker and taps it. The
 * QRDecodeActivity overload first taps the scanner's album button, then runs the main looper for
 * 200 ms. ScanRulesTest reuses these helpers. The test here decodes a link, copies it to the
 * clipboard and opens it in the in-app browser.
 */
package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;
import com.prirarix.whistle.module.album.view.SelectPhotoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DecodeResultActivityTest {

    /** A picture in the phone's album with the QR code in it (or a blank one). */
    static String picture(String text) throws Exception {
        // Starts from a fully white 300x300 canvas; a null text keeps it blank, which gives a
        // picture with no code in it.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                image.setRGB(x, y, 0xffffff);
        if (text != null) {
            // The 240x240 code is drawn at offset 30, which leaves a 30-pixel white border on
            // every side (30 + 240 + 30 = 300) as the code's quiet zone.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++)
                for (int x = 0; x < 240; x++)
                    if (code.get(x, y))
                        image.setRGB(30 + x, 30 + y, 0);
        }
        // The PNG goes to a new file in the system temporary folder, which is not deleted here.
        File file = File.createTempFile("album", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** The picture is the only one on the phone; the picker that the screen opened shows it and the user taps it. */
    public static void pickFromAlbum(Activity screen, String path) throws Exception {
        // Sets up one camera photo, then overwrites the file at Camera/IMG_1.jpg under external
        // storage with the given picture; REPLACE_EXISTING keeps the copy from throwing when that
        // file already exists.
        SelectPhotoActivityTest.phonePhotos("Camera", "1");
        File photo = new File(Environment.getExternalStorageDirectory(), "Camera/IMG_1.jpg");
        Files.copy(new File(path).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SelectPhotoActivity picker = (SelectPhotoActivity) AppDriver.follow(screen);
        GridView grid = (GridView) picker.findViewById(R.id.select_photo_gridview);
        // Waits until the adapter lists the copied path, then looks the cell up again, because the
        // position is only known once the grid is filled.
        AppDriver.await(() -> cellOf(grid, photo.getPath()) >= 0);
        SelectPhotoActivityTest.tapCell(picker, cellOf(grid, photo.getPath()));
    }

    /**
     * Walks the adapter's items and compares each LocalImageInfo's imagePath; it returns -1 while
     * the adapter is unset or the path is absent, which keeps the caller's wait polling.
     */
    private static int cellOf(GridView grid, String path) {
        for (int cell = 0; grid.getAdapter() != null && cell < grid.getAdapter().getCount(); cell++)
            if (path.equals(((LocalImageInfo) grid.getAdapter().getItem(cell)).imagePath))
                return cell;
        return -1;
    }

    /** On the scanner, "album", and the picture picked. */
    static void pickFromAlbum(QRDecodeActivity scanner, String path) throws Exception {
        AppDriver.tap(AppDriver.find(scanner.getWindow().getDecorView(), scanner.getString(R.string.add_activity_albumSelect)));
        // The cast to Activity selects the public overload; without it, this call would resolve to
        // this same method and recurse without end.
        pickFromAlbum((Activity) scanner, path);
        // Advances the main looper's clock by 200 ms, so that delayed work after the pick runs
        // before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @Test
    public void aCodeInAPictureShowsItsTextToCopyAndItsLinkToOpen() throws Exception {
        Activity home = AppDriver.logIn("s001", "student123");
        QRDecodeActivity scanner = QRDecodeActivityTest.openScanner(new Intent(home, QRDecodeActivity.class));
        pickFromAlbum(scanner, picture("https://www.example.org/lunch"));
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the intent is kept in the
        // one-element array on the same poll that finds it.
        AppDriver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DecodeResultActivity result = (DecodeResultActivity) AppDriver.open(started[0]);

        assertEquals("https://www.example.org/lunch", ((TextView) result.findViewById(R.id.result_text)).getText().toString());
        AppDriver.tap(AppDriver.find(result.getWindow().getDecorView(), result.getString(R.string.decode_result_copy)));
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the decoded text on the system clipboard.
        assertEquals("https://www.example.org/lunch", clipboard.getText().toString());

        // The link panel is shown because the decoded text is a URL, and its button must open
        // InnerBrowser with that URL as the "url" extra.
        assertEquals(View.VISIBLE, result.findViewById(R.id.decode_result_url_panal).getVisibility());
        AppDriver.tap(result.findViewById(R.id.decode_result_url_btn));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.browser.view.InnerBrowser", browser.getComponent().getClassName());
        assertEquals("https://www.example.org/lunch", browser.getStringExtra("url"));
    }
}
