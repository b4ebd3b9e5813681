/*
 * Checks that the comment screen for app 104 refuses to send in three cases: text without a
 * rating, a rating with blank text, and text over the limit. It then asks for the app's comment
 * list to show that none was stored.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing a comment: a rating and some text of at most 140 characters are needed before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class AppCommentActivityTest {

    @Test
    public void sendsNoCommentWithoutARatingOrTextOrWithTooMuchText() throws Exception {
        logIn("s001", "student123");
        AppCommentActivity comment = (AppCommentActivity) open(new Intent(AppDriver.app(), AppCommentActivity.class)
                .putExtra("app_id", "104").putExtra("isPosted", false));
        EditText text = (EditText) comment.findViewById(R.id.comment_content_et);
        RatingBar rating = (RatingBar) comment.findViewById(R.id.comment_ratingBar);
        // With no text yet, the commit button is disabled.
        assertFalse(comment.commitButton.isEnabled());

        text.setText("不错");
        tap(comment.commitButton);
        assertTrue(ShadowToast.showedCustomToast("请先评分", R.id.text));

        rating.setRating(3);
        // Spaces alone count as empty text.
        text.setText("   ");
        tap(comment.commitButton);
        assertTrue(ShadowToast.showedCustomToast("评论内容不能为空", R.id.text));

        // A string of 141 identical characters, one over the limit: the counter shows 140 minus
        // 141, so -1.
        text.setText(new String(new char[141]).replace('\0', '好'));
        assertEquals("-1", comment.wordsLimitView.getText().toString());
        tap(comment.commitButton);
        // The screen stays open, so nothing was sent.
        assertFalse(comment.isFinishing());

        // A one-element array holds the answer, since the anonymous callback can only capture
        // effectively final locals.
        Object[] list = {null};
        WhistleApi.getInstance().getCommentList("104", 0, 20, new LoadingResponseCallback() {
            @Override
            public void handleResponse(HttpRequestTask task) {
                list[0] = ((DataObject<?>) task.data).getData();
            }
        });
        AppDriver.await(() -> list[0] != null);
        // Zero comments for the app: none of the three taps posted one.
        assertEquals(0, ((GetAppCommentListResultBean) list[0]).getTotal());
    }
}
