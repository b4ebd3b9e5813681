package com.prirarix.whistle.module.notice.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.common.entity.OrgUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice jobs, each from a seed account's login against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /** The notice tab as the main screen shows it, for the account that is logged in. */
    static NoticeTabFragment openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoticeTabFragment tab = new NoticeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        AppDriver.idle();
        return tab;
    }

    /** The teacher t001 publishes a notice to the parent p001 (user 1003) through the publish screen. */
    static NoticeSendSucceededActivity publish(String title, String text) throws Exception {
        return publish(title, text, false);
    }

    static NoticeSendSucceededActivity publish(String title, String text, boolean mark) throws Exception {
        logIn("t001", "teacher123");
        NoticePublishActivity screen = (NoticePublishActivity) AppDriver.open(
                new Intent(AppDriver.app(), NoticePublishActivity.class));
        tap(screen.findViewById(com.prirarix.whistle.R.id.add_btn));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // the receiver, as the contact picker (another screen) leaves it in the selection
        OrgUserBean parent = new OrgUserBean();
        parent.setUser_id("1003");
        parent.setName("李爸爸");
        AppDriver.app().getChatHelper().getOrgUserMap().put("1003", parent);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent());
        screen.titleEdit.setText(title);
        screen.contentEdit.setText(text);
        if (mark) { // the mark option, set on the receipt screen that the tool button opens
            shadowOf(AppDriver.app()).clearNextStartedActivities();
            tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_set_mark_receipt));
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(AppDriver.app()).clearNextStartedActivities();
            Activity options = AppDriver.open(new Intent(asked));
            options.findViewById(com.prirarix.whistle.R.id.check_box1).performClick();
            tap(withText(AppDriver.layout(options), "保存"));
            shadowOf(screen).receiveResult(asked, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        }
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(screen.sendButton);
        await(() -> screen.isFinishing());
        return (NoticeSendSucceededActivity) AppDriver.follow(screen);
    }

    /** Runs the services that the app started, as the system does (the push service hands over its client id). */
    static void runServices() throws Exception {
        Intent service;
        while ((service = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), service).create()
                        .handleIntent();
            }
        }
    }

    /** Pulls the list down past its header, as the user does to refresh it. */
    static void pull(android.widget.ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }

    /** The parent p001 logs in, opens the notice tab and pulls the received list until the notice shows. */
    static NoticeTabFragment receive(String title) throws Exception {
        logIn("p001", "parent123");
        NoticeTabFragment tab = openTab();
        runServices();
        pull(tab.receivedFragment.refreshListView);
        await(() -> texts(tab.getActivity()).contains(title));
        return tab;
    }

    /** Taps the list row that shows the text and returns the screen it opens. */
    static Activity openRow(Activity screen, android.widget.ListView list, String text) throws Exception {
        AppDriver.layout(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (shown(row).contains(text)) {
                shadowOf(AppDriver.app()).clearNextStartedActivities();
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                AppDriver.idle();
                return AppDriver.follow(screen);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shown view whose text is the given one. */
    static android.view.View withText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE)
            return null;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static java.util.List<String> shown(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE)
            return out;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0)
            out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                out.addAll(shown(((android.view.ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void aTeacherPublishesAndTheParentFindsItInTheReceivedTab() throws Exception {
        publish("运动会", "周五上午八点在操场举行运动会");
        logIn("p001", "parent123");
        NoticeTabFragment tab = openTab();
        runServices();
        pull(tab.receivedFragment.refreshListView);
        await(() -> texts(tab.getActivity()).contains("运动会"));
        assertTrue(texts(tab.getActivity()).contains("收到"));
    }

    @Test
    public void theParentReadsTheNoticeAndTheReadCountGoesUp() throws Exception {
        publish("春游", "下周三去植物园春游");
        NoticeTabFragment tab = receive("春游");
        NoticeDetailActivity detail = (NoticeDetailActivity) openRow(tab.getActivity(),
                tab.receivedFragment.refreshListView, "春游");
        await(() -> detail.readTimesView.getText().toString().equals("阅读 1"));
        assertEquals("下周三去植物园春游", detail.contentView.getText().toString());
        assertEquals("春游", detail.titleView.getText().toString());
    }

    @Test
    public void theParentSignsAMarkedNoticeAndTheButtonLocks() throws Exception {
        publish("安全告知书", "请家长签阅安全告知书", true);
        NoticeTabFragment tab = receive("安全告知书");
        NoticeDetailActivity detail = (NoticeDetailActivity) openRow(tab.getActivity(),
                tab.receivedFragment.refreshListView, "安全告知书");
        tap(detail.receiptButton);
        await(() -> !detail.receiptButton.isEnabled());
        assertEquals("已签阅", detail.receiptButton.getText().toString());
    }
}
