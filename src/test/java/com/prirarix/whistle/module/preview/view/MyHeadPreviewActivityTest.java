/*
 * Drives the avatar flows that start from the main screen's Mine tab: previewing one's own avatar,
 * previewing a group member's avatar from the member card, and replacing one's avatar. pickAndCrop
 * chains three steps, the source sheet, then SelectPhotoActivity, then HeadPhotoActivity, and
 * returns only the crop's result intent. The caller must hand that result back to the screen that
 * started the flow, as the last test does. The replacement test then logs in as another account
 * and back again, to show the new avatar address came back from the server.
 */
package com.prirarix.whistle.module.preview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;
import com.prirarix.whistle.module.album.view.SelectPhotoActivityTest;
import com.prirarix.whistle.module.chat.view.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHeadPreviewActivityTest {

    /** Mine's avatar, tapped. */
    static Activity openMyAvatar(Activity main) throws Exception {
        AppDriver.tap(main.findViewById(R.id.tab_mine));
        AppDriver.layout(main);
        AppDriver.tap(main.findViewById(R.id.head));
        // Returns the activity that the main screen started from the avatar tap.
        return AppDriver.follow(main);
    }

    /**
     * The phone's one photo, picked from the album that the source sheet on the screen offers, and the crop screen
     * that it opens confirmed as it first shows; returns the crop's result.
     */
    public static android.content.Intent pickAndCrop(Activity screen) throws Exception {
        // Scans every shown dialog and keeps the first view labelled with the album entry, so
        // later dialogs with the same label are ignored.
        View album = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (album == null)
                album = AppDriver.find(dialog.getWindow().getDecorView(), "从手机相册选择");
        AppDriver.tap(album);
        SelectPhotoActivity picker = (SelectPhotoActivity) AppDriver.follow(screen);
        GridView grid = (GridView) picker.findViewById(R.id.select_photo_gridview);
        // The wait expects exactly one grid cell, so the caller must leave exactly one photo on
        // the phone.
        AppDriver.await(() -> grid.getCount() == 1);
        SelectPhotoActivityTest.tapCell(picker, 0);

        HeadPhotoActivity crop = (HeadPhotoActivity) AppDriver.follow(picker);
        // Confirming waits until the crop screen holds its bitmap and shows a drawable, so the
        // result reflects a loaded picture.
        AppDriver.await(() -> crop.bitmap != null && crop.touchView.getDrawable() != null);
        AppDriver.tap(AppDriver.find(AppDriver.layout(crop), "确定"));
        // The crop screen's result is read from its shadow and returned without being delivered
        // anywhere.
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void myAvatarAndAMembersAvatarAreShownFullSize() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        Activity mine = openMyAvatar(main);
        assertNotNull(((ImageView) mine.findViewById(R.id.iv_head)).getDrawable());

        Activity chat = ChatActivityTest.openGroupChat(main);
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "群组详情"));
        Activity detail = AppDriver.follow(chat);
        AppDriver.await(() -> AppDriver.texts(detail).contains("李小明"));
        // The label's parent row is what responds to the tap and opens the member's card dialog.
        AppDriver.tap((View) AppDriver.find(AppDriver.layout(detail), "李小明").getParent());
        Dialog card = ShadowDialog.getLatestDialog();
        AppDriver.tap(card.findViewById(R.id.iv_card_head));
        Activity head = AppDriver.follow(detail);
        // The card's avatar must open the preview screen, and that screen must show a drawable.
        assertTrue(head instanceof HeadPreviewActivity);
        assertNotNull(((ImageView) head.findViewById(R.id.tiv_head_preview)).getDrawable());
    }

    @Test
    public void myAvatarIsChangedToACroppedPhotoThatTheServerKeeps() throws Exception {
        Activity main = AppDriver.logIn("t001", "teacher123");
        // Places a single camera photo on the phone, which matches the one-cell wait in
        // pickAndCrop.
        SelectPhotoActivityTest.phonePhotos("Camera", "1");
        Activity mine = openMyAvatar(main);
        AppDriver.tap(mine.findViewById(R.id.btn_change_photo));
        android.content.Intent cropped = pickAndCrop(mine);
        // Delivering the cropped result as RESULT_OK to the intent the screen last started is what
        // sets off the avatar change.
        shadowOf(mine).receiveResult(AppDriver.started, Activity.RESULT_OK, cropped);
        // The head value changes to an address containing "/download/" only once the new avatar is
        // stored, so this wait marks the end of the upload.
        AppDriver.await(() -> AppDriver.app().getCurrentUser().getHead().contains("/download/"));
        String uploaded = AppDriver.app().getCurrentUser().getHead();

        AppDriver.logIn("s001", "student123");
        AppDriver.logIn("t001", "teacher123");
        // Logging in as another account and then back again reloads the user, so an equal head
        // shows that the server kept the upload.
        assertEquals(uploaded, AppDriver.app().getCurrentUser().getHead());
    }
}
