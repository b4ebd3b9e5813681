/*
 * Tests the chat's photo picker. The pictures it lists come from a media store provider backed by
 * real JPEG files written to external storage. Picks are made across two albums up to the
 * ten-picture limit, and a picture taken from the camera cell is sent. Each test logs in the seed
 * teacher, opens the chat with 1004_demo, taps 图片, follows to the picker and waits for its
 * localImages before tapping cells. The public helpers are shared with AlbumPreviewActivityTest.
 */
package com.prirarix.whistle.module.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.chat.view.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    /** Pictures on the phone, in the albums named, as the media store lists them. */
    public static void phonePhotos(String... albumsAndCounts) throws Exception {
        // Every row below fills these columns in this order.
        String[] columns = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Ids run on across albums: ("Camera","10","Screenshots","1") makes IMG_1 to IMG_10 in
        // Camera and IMG_11 in Screenshots, so file names and row ids are unique.
        int id = 0;
        // Arguments come in pairs: an album folder name, then its picture count as decimal text.
        for (int a = 0; a < albumsAndCounts.length; a += 2) {
            File folder = new File(Environment.getExternalStorageDirectory(), albumsAndCounts[a]);
            folder.mkdirs();
            for (int i = 0; i < Integer.parseInt(albumsAndCounts[a + 1]); i++) {
                File file = new File(folder, "IMG_" + (++id) + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // A real 64 by 48 JPEG, so the file decodes as an image.
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // Bucket id and bucket name are both the folder name, and the modified time rises
                // by one per picture, so later pictures are newer.
                cursor.addRow(new Object[]{id, folder.getName(), null, file.getPath(), file.getName(), file.getName(),
                        file.length(), folder.getName(), 1700000000 + id});
            }
        }
        // Media store queries made through the content resolver now reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMediaStore(cursor));
    }

    /** The phone's media store: its pictures. */
    static final class PhoneMediaStore extends ContentProvider {
        /**
         * Holds the rows given to phonePhotos; each query walks it and leaves its position after
         * the last row.
         */
        final MatrixCursor pictures;

        PhoneMediaStore(MatrixCursor pictures) {
            this.pictures = pictures;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller gets its own cursor, so closing it leaves pictures usable for the next
            // query.
            MatrixCursor copy = new MatrixCursor(pictures.getColumnNames());
            for (pictures.moveToFirst(); !pictures.isAfterLast(); pictures.moveToNext()) {
                Object[] row = new Object[pictures.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = pictures.getString(i);
                copy.addRow(row);
            }
            return copy;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing and report that.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the picture at the position of the shown album's grid. */
    public static void tapCell(SelectPhotoActivity picker, int position) throws Exception {
        GridView grid = (GridView) picker.findViewById(R.id.select_photo_gridview);
        // The screen is laid out first so the grid has child views for the visible cells; the
        // child index is the position less the first visible position.
        AppDriver.layout(picker);
        AppDriver.tap(grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.image_grid_item_bg));
    }

    /** Taps send: the picked pictures are made ready on the worker thread, then sent. */
    public static void send(SelectPhotoActivity picker) throws Exception {
        AppDriver.tap(picker.finishButton);
        CountDownLatch ready = new CountDownLatch(1);
        // The worker handler runs its posts in order, so the latch opens only after the work
        // already posted to it. Idling then runs what that work posted to the main thread.
        AppDriver.app().workerHandler.post(ready::countDown);
        assertTrue(ready.await(15, TimeUnit.SECONDS));
        AppDriver.idle();
    }

    @Test
    public void photosPickedFromTwoAlbumsUpToTheMaximumAreSentInTheChat() throws Exception {
        Activity landed = AppDriver.logIn("t001", "teacher123");
        phonePhotos("Camera", "10", "Screenshots", "1");
        Activity chat = ChatActivityTest.openChat(landed, "1004_demo", "张小红");
        int before = EMClient.getInstance().chatManager().getConversation("1004_demo").getAllMessages().size();
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "图片"));
        SelectPhotoActivity picker = (SelectPhotoActivity) AppDriver.follow(chat);
        AppDriver.await(() -> picker.localImages.size() == 12); // the camera cell and 11 pictures

        AppDriver.tap(AppDriver.find(AppDriver.layout(picker), "相册"));
        AlbumListActivity albums = (AlbumListActivity) AppDriver.follow(picker);
        AppDriver.await(() -> AppDriver.texts(albums).contains("Screenshots"));
        ListView list = (ListView) albums.findViewById(R.id.album_list);
        // Screenshots may be the second or the third row; the test picks whichever row holds it.
        int screenshots = albums.albums.get(1).albumName.equals("Screenshots") ? 1 : 2;
        list.performItemClick(list.getChildAt(screenshots), screenshots, screenshots);
        // The album list's result is handed to the picker for the intent AppDriver kept.
        shadowOf(picker).receiveResult(AppDriver.started, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        // Only the one Screenshots picture is shown, with no camera cell.
        AppDriver.await(() -> picker.localImages.size() == 1);
        tapCell(picker, 0);

        AppDriver.tap(AppDriver.find(AppDriver.layout(picker), "相册"));
        AlbumListActivity albums2 = (AlbumListActivity) AppDriver.follow(picker);
        AppDriver.await(() -> albums2.albumItems.size() == 3);
        ListView list2 = (ListView) albums2.findViewById(R.id.album_list);
        AppDriver.layout(albums2);
        // Row 0 brings back all eleven pictures plus the camera cell.
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        shadowOf(picker).receiveResult(AppDriver.started, Activity.RESULT_OK, shadowOf(albums2).getResultIntent());
        AppDriver.await(() -> picker.localImages.size() == 12);
        // Cell 0 is the camera cell. All ten Camera pictures are tapped after the one screenshot
        // pick, so nine are added and the tenth tap is refused with the limit toast, for ten picks
        // in all.
        for (int cell = 1; cell < picker.localImages.size(); cell++) {
            if (!"Screenshots".equals(new File(picker.localImages.get(cell).imagePath).getParentFile().getName()))
                tapCell(picker, cell);
        }
        assertTrue(ChatActivityTest.toastTexts().contains("最多只能选择10张图片"));
        assertEquals("发送(10/10)", picker.finishButton.getText().toString());

        send(picker);
        EMConversation sent = EMClient.getInstance().chatManager().getConversation("1004_demo");
        // One message per picked picture, ten in all.
        assertEquals(before + 10, sent.getAllMessages().size());
        assertEquals(EMMessage.Status.SUCCESS, sent.getLastMessage().status());
        assertTrue(sent.getLastMessage().getBody() instanceof EMImageMessageBody);
    }

    @Test
    public void aPhotoTakenFromTheFirstCellIsPickedAndSent() throws Exception {
        Activity landed = AppDriver.logIn("t001", "teacher123");
        // Granted up front for the camera cell.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        phonePhotos("Camera", "2");
        Activity chat = ChatActivityTest.openChat(landed, "1004_demo", "张小红");
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "图片"));
        SelectPhotoActivity picker = (SelectPhotoActivity) AppDriver.follow(chat);
        // The camera cell and two pictures.
        AppDriver.await(() -> picker.localImages.size() == 3);

        tapCell(picker, 0);
        ChatActivityTest.takePicture(picker);
        // The taken picture appears at position 1, right after the camera cell, and is already
        // picked.
        assertTrue(picker.localImages.get(1).isSelected);
        send(picker);
        EMConversation sent = EMClient.getInstance().chatManager().getConversation("1004_demo");
        // The sent image message points at that picture's file.
        assertEquals(picker.localImages.get(1).imagePath,
                ((EMImageMessageBody) sent.getLastMessage().getBody()).getLocalUrl());
    }
}
