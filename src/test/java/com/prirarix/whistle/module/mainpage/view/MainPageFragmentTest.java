/*
 * Checks the home tab, the MainPageFragment read from MainActivity.tabs. The first test waits for
 * the server's categories, apps and cards. It then adds a collection through a direct HttpExecutor
 * request and pulls the refresh view to pick it up. Finally it removes the network in Robolectric
 * and restarts, to see the same content come back from what was loaded before. The second test
 * opens the "+" popup for each entry and checks which activity the resulting Intent starts. A
 * student login then shows the notice entry hidden while canSendNotice is false.
 */
package com.prirarix.whistle.module.mainpage.view;

import static com.fenvolix.school.AppDriver.app;
import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.PvResultType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home tab: banner, apps by category and cards, refreshed by a pull, kept when offline; the "+" shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    private static MainPageFragment home(Activity screen) {
        // Fails with a class mismatch before the cast if the login landed on another screen.
        assertEquals(MainActivity.class, screen.getClass());
        return (MainPageFragment) ((MainActivity) screen).tabs[MainActivity.TAB_MAIN];
    }

    /**
     * One drag at x=200: down at y=20, a move to 300, up at 700, 50 ms apart, a 680-pixel pull
     * downward.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {20, 300, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void dashboardShowsBannerAppsByCategoryAndCardsRefreshesOnPullAndKeepsThemOffline() throws Exception {
        Activity screen = logIn("t001", "teacher123");
        MainPageFragment home = home(screen);
        // Waits for the category, app and card labels together, since all of them come from the
        // server.
        await(() -> texts(screen).containsAll(Arrays.asList("学习", "课程表", "成绩查询", "应用中心", "卡片管理")));
        // The banner's pager has an adapter once the banner data is bound.
        assertNotNull(((ViewPager) home.banner.findViewById(R.id.vp_banner)).getAdapter());
        // The library app is not yet collected for this user.
        assertFalse(texts(screen).contains("图书馆"));

        // the library is collected on another device (its app center's request); a pull on the home list shows it
        boolean[] done = {false};
        // Calls the collection-add endpoint directly with app_id 104, outside the UI, so the home
        // tab only learns of it on a refresh.
        HttpExecutor.execute(new HttpRequestTask(400003, "m=collection&a=add", new HashMap<>(Map.of("app_id", "104")),
                new LoadingResponseCallback() {
                    @Override
                    public void handleResponse(HttpRequestTask task) {
                        done[0] = true;
                    }
                }, new PvResultType(WhistleApi.getInstance()).getType(), HttpRequest.HttpMethod.GET));
        await(() -> done[0]);
        // The pull on the refresh container starts a reload of the home data.
        pullDown(screen.findViewById(R.id.vsf_refresh));
        // The new category and app appear only after the pull.
        await(() -> texts(screen).containsAll(Arrays.asList("生活", "图书馆")));

        // no network at the next start: the apps, the banner and the cards loaded before show again
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the restarted home must still show the data loaded before,
        // including the library added above.
        Activity offline = AppDriver.restart();
        MainPageFragment cached = home(offline);
        await(() -> texts(offline).containsAll(Arrays.asList("学习", "课程表", "成绩查询", "生活", "图书馆", "卡片管理")));
        assertNotNull(((ViewPager) cached.banner.findViewById(R.id.vp_banner)).getAdapter());
    }

    @Test
    public void plusShortcutsOpenTheirScreensAndNoticeOnlyForSenders() throws Exception {
        Activity screen = logIn("t001", "teacher123");
        MainPageFragment home = home(screen);
        // canSendNotice is set after login; the wait ensures the popup's notice entry should be
        // visible.
        await(() -> app().canSendNotice);
        // Expected activity class names, in the same order as the popup entries below.
        List<String> started = Arrays.asList(NoticePublishActivity.class.getName(),
                "com.prirarix.whistle.module.contact.view.ContactsActivity",
                "com.prirarix.whistle.module.qrcode.view.QRDecodeActivity");
        int[] items = {R.id.ll_send_notice, R.id.ll_start_chat, R.id.ll_start_qrdecode};
        for (int i = 0; i < items.length; i++) {
            // The popup is opened on each pass because tapping an entry closes it.
            tap(screen.findViewById(R.id.main_title_right_panel));
            assertTrue(home.morePopup.isShowing());
            assertEquals(View.VISIBLE, home.sendNoticeView.getVisibility());
            tap(home.morePopup.getContentView().findViewById(items[i]));
            assertFalse(home.morePopup.isShowing());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(started.get(i), next.getComponent().getClassName());
            // Only the start-chat entry is checked for a start_for extra of 1; a missing extra
            // would read as 0.
            if (i == 1)
                assertEquals(1, next.getIntExtra("start_for", 0));
        }

        // Logging in as a student gives a new screen; waiting for an app label confirms its home
        // has loaded.
        Activity student = logIn("s001", "student123");
        MainPageFragment studentHome = home(student);
        await(() -> texts(student).contains("成绩查询"));
        tap(student.findViewById(R.id.main_title_right_panel));
        assertTrue(studentHome.morePopup.isShowing());
        assertFalse(app().canSendNotice);
        // For a user who cannot send notices, the popup hides the notice entry.
        assertEquals(View.GONE, studentHome.sendNoticeView.getVisibility());
    }
}
