/*
 * Follows and unfollows the library from the subscription manage screen, then checks that my
 * subscription list shows that state, both the copy already open and a freshly opened one.
 */
package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.follow;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static com.prirarix.whistle.module.appcenter.view.AppCenterActivityTest.row;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscriptions: following apps from the manage screen, and the list of the apps I follow. */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionListActivityTest {

    @Test
    public void subscribesAndUnsubscribesAndListsTheAppsIFollow() throws Exception {
        logIn("s001", "student123");
        MySubscriptionListActivity mine = (MySubscriptionListActivity) open(
                new Intent(AppDriver.app(), MySubscriptionListActivity.class));
        // Before any subscription, the empty-list message is shown.
        await(() -> texts(mine).contains("还没有订阅应用"));

        tap(mine.rightView);
        Activity manage = follow(mine);
        await(() -> texts(manage).contains("图书馆"));
        // Subscribing marks the row's icon, and the open list picks it up without being reopened.
        tap(row(manage, "图书馆").findViewById(R.id.add_subscription));
        await(() -> row(manage, "图书馆").findViewById(R.id.add_subscription).isSelected());
        await(() -> texts(mine).contains("图书馆"));

        Activity followed = open(new Intent(AppDriver.app(), MySubscriptionListActivity.class));
        await(() -> texts(followed).contains("借书与还书记录"));
        // The new list shows the library's description but not the timetable, which was never
        // followed.
        assertFalse(texts(followed).contains("课程表"));

        // A second tap on the same icon unsubscribes.
        tap(row(manage, "图书馆").findViewById(R.id.add_subscription));
        await(() -> !texts(mine).contains("图书馆"));
        Activity none = open(new Intent(AppDriver.app(), MySubscriptionListActivity.class));
        // A fresh list is empty again, so the unsubscribe was kept.
        await(() -> texts(none).contains("还没有订阅应用"));
    }
}
