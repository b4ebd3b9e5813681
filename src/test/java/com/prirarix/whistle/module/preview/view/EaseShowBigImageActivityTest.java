/*
 * Checks the full-size picture screen along two paths and writes a 40x30 PNG into a temporary
 * folder for each. In the first, a tap on an image chat row's bubble starts an intent, which is
 * then used to build the screen. In the second, an intent names a remote path and a local file
 * that does not exist yet, and the screen must fetch it. In both cases, a shown bitmap width of 40
 * proves the screen decoded that picture.
 */
package com.prirarix.whistle.module.preview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.common.widget.message.ImageChatRow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EaseShowBigImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the PNG into the JUnit temporary folder, which is removed after each test; its width
     * of 40 is what the tests assert.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Relies on the image view holding a BitmapDrawable; any other drawable type makes this cast
     * throw.
     */
    private static int shownWidth(EaseShowBigImageActivity screen) {
        return ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void tappedChatPictureIsShownFullSize() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImageChatRow row = new ImageChatRow(chat, EMMessage.createImageSendMessage(picture("sent.png").getPath(), "u2"), 0, null);
        row.setUpView(row.message, 0, null);
        row.bubbleLayout.performClick();
        // The screen is built from the very intent the row tried to start, so the test sees only
        // what the row passes on.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(40, shownWidth(Robolectric.buildActivity(EaseShowBigImageActivity.class, intent).setup().get()));
    }

    @Test
    public void pictureNotOnThePhoneIsDownloadedThenShown() throws Exception {
        // The parent folder is created but the file is not, so the file's appearance marks the end
        // of the download.
        File local = new File(folder.newFolder("chat"), "received.png");
        Intent intent = new Intent().putExtra("remotepath", picture("remote.png").getPath())
                .putExtra("localUrl", local.getPath()).putExtra("location", new Point(10, 10));
        EaseShowBigImageActivity screen = Robolectric.buildActivity(EaseShowBigImageActivity.class, intent).setup().get();
        // Polls at most 100 times at 50 ms, about five seconds, and idles the main looper each
        // round so that posted callbacks run; it stops as soon as the file exists.
        for (int i = 0; i < 100 && !local.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, shownWidth(screen));
        // The progress dialog must have been dismissed once the picture was shown.
        assertFalse(screen.progressDialog.isShowing());
    }
}
