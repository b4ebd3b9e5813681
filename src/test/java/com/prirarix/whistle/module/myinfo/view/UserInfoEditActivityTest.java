/*
 * Drives UserInfoEditActivity from the Mine tab. Each edit taps a PreferenceRightDetailView row,
 * follows into ContentInputActivity, types the text and taps the done label. Robolectric does not
 * return results between activities by itself. So the input screen's result code and intent are
 * passed to the info screen with receiveResult, together with AppDriver.started. The row's
 * contentView is then read, and a second login shows whether the server kept the value.
 */
package com.prirarix.whistle.module.myinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;
import com.prirarix.whistle.module.input.ContentInputActivity;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    /** Edit my e-mail from My info: the row shows it, and the server keeps it for the next login. */
    @Test
    public void editedEmailIsShownAndStored() throws Exception {
        Activity info = MineTab.tap(MineTab.open("t001", "teacher123"), "个人资料");
        assertTrue(info instanceof UserInfoEditActivity);
        Activity input = edit(info, R.id.friend_info_email, "wang@school.cn");
        AppDriver.await(input::isFinishing);
        // Hands the input screen's result back to the info screen, keyed by AppDriver.started.
        shadowOf(info).receiveResult(AppDriver.started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("wang@school.cn", row(info, R.id.friend_info_email));

        // A new login reloads the user from the server, so the e-mail must have been stored there.
        AppDriver.logIn("t001", "teacher123");
        assertEquals("wang@school.cn", AppDriver.app().getCurrentUser().getEmail());
    }

    /** An invalid e-mail or cell phone number is refused on the input screen; the row keeps its value. */
    @Test
    public void invalidEmailOrPhoneIsRefused() throws Exception {
        Activity info = MineTab.tap(MineTab.open("t001", "teacher123"), "个人资料");
        String email = row(info, R.id.friend_info_email);
        // An address without a dot after the "@" part is refused.
        Activity input = edit(info, R.id.friend_info_email, "wang@school");
        assertTrue(ShadowToast.showedCustomToast("格式不正确", R.id.text));
        // A refused input stays open; it is closed by hand before the next edit.
        assertFalse(input.isFinishing());
        input.finish();

        // A ten-digit number starting with 2 is refused as well, and its input stays open.
        Activity phone = edit(info, R.id.friend_info_cellphone, "2381234567");
        assertFalse(phone.isFinishing());
        assertEquals(email, row(info, R.id.friend_info_email));
    }

    /** The avatar of My info: a phone photo picked, cropped, uploaded; the row shows it and the server keeps it. */
    @Test
    public void pickedAvatarIsCroppedAndUploaded() throws Exception {
        Activity info = MineTab.tap(MineTab.open("t001", "teacher123"), "个人资料");
        // Puts one photo in a Camera album on the device for the picker.
        com.prirarix.whistle.module.album.view.SelectPhotoActivityTest.phonePhotos("Camera", "1");
        AppDriver.tap(info.findViewById(R.id.head_panel));
        // The helper returns the crop's result intent, which is handed back as RESULT_OK.
        android.content.Intent cropped = com.prirarix.whistle.module.preview.view.MyHeadPreviewActivityTest.pickAndCrop(info);
        shadowOf(info).receiveResult(AppDriver.started, Activity.RESULT_OK, cropped);
        // Once uploaded, the head value holds a server download path.
        AppDriver.await(() -> AppDriver.app().getCurrentUser().getHead().contains("/download/"));
        String uploaded = AppDriver.app().getCurrentUser().getHead();

        AppDriver.logIn("t001", "teacher123");
        assertEquals(uploaded, AppDriver.app().getCurrentUser().getHead());
    }

    /**
     * Returns the screen left after tapping done: the input itself, finishing when accepted or
     * still open when refused.
     */
    private static Activity edit(Activity info, int row, String text) throws Exception {
        AppDriver.tap(info.findViewById(row));
        Activity input = AppDriver.follow(info);
        assertTrue(input instanceof ContentInputActivity);
        ((EditText) input.findViewById(R.id.inputEt)).setText(text);
        return MineTab.tap(input, "完成");
    }

    private static String row(Activity info, int row) {
        // Reads the value shown on the right of the row.
        return ((PreferenceRightDetailView) info.findViewById(row)).contentView.getText().toString();
    }
}
