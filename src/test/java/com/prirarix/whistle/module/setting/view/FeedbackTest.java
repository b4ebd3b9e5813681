/*
 * Opens feedback from the teacher's Mine tab. It checks that the feedback screen started and that
 * FeedbackAPI.mExtInfo holds a hidden_info object with the user's display name and non-empty jid
 * and domain strings.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.prirarix.whistle.module.setting.MineTab;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Feedback from Mine: the feedback screen opens with the user's name, chat id and school as hidden info. */
    @Test
    public void opensFeedbackWithUserDetails() throws Exception {
        Activity feedback = MineTab.tap(MineTab.open("t001", "teacher123"), "问题反馈");
        assertTrue(feedback instanceof FeedbackActivity);
        // getJSONObject throws when hidden_info is absent, so a missing object fails the test with
        // an exception.
        JSONObject hidden = FeedbackAPI.mExtInfo.getJSONObject("hidden_info");
        assertEquals("王老师", hidden.getString("name"));
        // Only presence is checked for jid and domain, not exact values.
        assertTrue(hidden.getString("jid").length() > 0);
        assertTrue(hidden.getString("domain").length() > 0);
    }
}
