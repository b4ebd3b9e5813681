package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticePublishActivityTest {
    @Test
    public void publishScreenStartsWithSignatureAndSendDisabled() {
        UserBean user = new UserBean();
        user.setUser_id("1001");
        user.setName("王老师");
        WhistleApplication.getInstance().onUserLogin(user);
        NoticePublishActivity screen = Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
        assertEquals("王老师", screen.signatureEdit.getText().toString());
        assertFalse(screen.sendButton.isEnabled());
    }
}
