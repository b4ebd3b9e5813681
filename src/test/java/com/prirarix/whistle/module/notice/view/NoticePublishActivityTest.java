/*
 * Checks two behaviours of the publish screen, each time registering a user through onUserLogin
 * before building it with Robolectric. A fresh screen fills the signature from the user's name and
 * keeps send disabled. With unsaved text, a back press offers a popup; saving from it finishes the
 * screen, and a newly built screen restores the text as a draft.
 */
package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NoticePublishActivityTest {
    @Test
    public void publishScreenStartsWithSignatureAndSendDisabled() {
        UserBean user = new UserBean();
        user.setUser_id("1001");
        user.setName("王老师");
        // Registered before the screen is built, so the screen finds the user's name for the
        // signature.
        WhistleApplication.getInstance().onUserLogin(user);
        NoticePublishActivity screen = Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
        assertEquals("王老师", screen.signatureEdit.getText().toString());
        assertFalse(screen.sendButton.isEnabled());
    }

    @Test
    public void backWithUnsavedTextOffersToSaveItAndTheDraftComesBack() throws Exception {
        UserBean user = new UserBean();
        user.setUser_id("1001");
        WhistleApplication.getInstance().onUserLogin(user);
        NoticePublishActivity screen = Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
        screen.contentEdit.setText("明天春游");
        // A full back press is a down event then an up event.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen stays open after back because it first offers to save the text.
        assertFalse(screen.isFinishing());
        AppDriver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.save_notice));
        AppDriver.await(screen::isFinishing);
        // Built after the first screen finishes; the draft comes back some time later, so it is
        // awaited.
        NoticePublishActivity again = Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
        AppDriver.await(() -> "明天春游".equals(again.contentEdit.getText().toString()));
    }
}
