/*
 * Opens an app's detail page from the app center and checks its facts, following the app, writing
 * a rated comment that updates the page's rating count, and opening the web app in the inner
 * browser. openDetail gets there through openCenter and row from AppCenterActivityTest. Results
 * from the comment screen are passed back to the detail page by hand.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.appcenter.view.AppCenterActivityTest.openCenter;
import static com.prirarix.whistle.module.appcenter.view.AppCenterActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app's detail from the app center: its facts, following it, its ratings and comments, opening it. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    static AppDetailActivity openDetail(String name) throws Exception {
        Activity center = openCenter();
        tap(row(center, name));
        AppDetailActivity detail = (AppDetailActivity) follow(center);
        // Waits for the library's description, so it returns only for an app showing that text;
        // both tests open the library.
        await(() -> texts(detail).contains("借书与还书记录"));
        return detail;
    }

    @Test
    public void showsAnAppFollowsItAndTakesARatedComment() throws Exception {
        AppDetailActivity detail = openDetail("图书馆");
        // Name, category and a zero count.
        assertTrue(texts(detail).containsAll(java.util.List.of("图书馆", "生活", "0")));

        tap(detail.subscribeView);
        await(() -> detail.subscribeView.isSelected());

        detail.findViewById(R.id.app_user_comment).performClick(); // a tab: checked, no click listener
        AppDriver.idle();
        // The comment tab moved the pager to its second page.
        assertEquals(1, detail.pager.getCurrentItem());
        AppCommentFragment comments = detail.commentFragment;
        // No one has rated the app yet.
        await(() -> "0人评分".contentEquals(comments.ratingCountText.getText()));
        tap(comments.userCommentText);
        // The started intent is stored in AppDriver.started and opened by hand; it is used again
        // below to route the comment screen's result back.
        Intent write = AppDriver.started = shadowOf(AppDriver.app()).getNextStartedActivity();
        AppCommentActivity comment = (AppCommentActivity) open(write);
        ((RatingBar) comment.findViewById(R.id.comment_ratingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.comment_content_et)).setText("借书很方便");
        tap(comment.commitButton);
        await(comment::isFinishing);
        // The comment screen's result code and data go to the detail page, and the next wait shows
        // its count at one rating.
        shadowOf(detail).receiveResult(write, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        await(() -> "1人评分".contentEquals(comments.ratingCountText.getText()));
        assertTrue(texts(detail).containsAll(java.util.List.of("借书很方便", "已评论")));
        // With a single rating of 4, the average is 4.
        assertEquals(4f, comments.averageRatingBar.getRating(), 0f);
    }

    @Test
    public void opensTheWebAppInTheInnerBrowserAndCountsTheVisit() throws Exception {
        AppDetailActivity detail = openDetail("图书馆");
        tap(detail.introFragment.openButton);
        Intent browser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.browser.view.InnerBrowser", browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url")
                .endsWith("/app/104?token=" + AppDriver.app().getVerifyCode()));
        assertEquals("104", browser.getStringExtra("app_id"));
        assertEquals("图书馆", browser.getStringExtra("app_name"));

        Activity center = open(new Intent(AppDriver.app(), AppCenterActivity.class));
        // Opening the app counted one visit in the center's popularity.
        await(() -> texts(center).contains("人气 1"));
    }
}
