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

    /**
     * Each test runs a freshly installed app: the broadcast manager of support r7 is a process-wide singleton that
     * would keep the last test's screens as receivers.
     */
    @org.junit.Before
    @org.junit.After
    public void forgetReceivers() throws Exception {
        java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class
                .getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The notice tab as the main screen shows it, for the account that is logged in. */
    static NoticeTabFragment openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoticeTabFragment tab = new NoticeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // the tab shows its sent list a moment after it has loaded
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return tab;
    }

    /** The teacher t001 publishes a notice to the parent p001 (user 1003) through the publish screen. */
    static NoticeSendSucceededActivity publish(String title, String text) throws Exception {
        return publish(title, text, false);
    }

    static NoticeSendSucceededActivity publish(String title, String text, boolean mark) throws Exception {
        return publish(title, text, mark, null);
    }

    static NoticeSendSucceededActivity publish(String title, String text, boolean mark, java.io.File file)
            throws Exception {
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
        if (file != null) { // the file, as the attachment picker returns it
            tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_select_files));
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(AttachmentSelectActivity.class.getName(), asked.getComponent().getClassName());
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            paths.add(file.getPath());
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra(com.prirarix.fileselector.util.FileConstants.filePathsKey, paths));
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
        return receive("p001", "parent123", title);
    }

    static NoticeTabFragment receive(String account, String password, String title) throws Exception {
        logIn(account, password);
        NoticeTabFragment tab = openTab();
        runServices();
        pull(tab.receivedFragment.refreshListView);
        await(() -> texts(tab.getActivity()).contains(title));
        return tab;
    }

    /** The list row that shows the text. */
    static android.view.View rowWith(android.widget.ListView list, String text) {
        AppDriver.layout((Activity) list.getContext());
        for (int i = 0; i < list.getChildCount(); i++)
            if (shown(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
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

    /** Whether the last toast (the app's own toast view) shows the text. */
    static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && shown(toast.getView()).contains(text);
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

    @Test
    public void theParentCollectsANoticeAndTheCollectedTabFollows() throws Exception {
        publish("家长开放日", "本周五家长开放日");
        NoticeTabFragment tab = receive("家长开放日");
        NoticeDetailActivity detail = (NoticeDetailActivity) openRow(tab.getActivity(),
                tab.receivedFragment.refreshListView, "家长开放日");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        android.widget.PopupWindow more = shadowOf(AppDriver.app()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(com.prirarix.whistle.R.id.collect_panel));
        tap(withText(AppDriver.layout(tab.getActivity()), "收藏"));
        await(() -> shown(tab.collectedFragment.getView()).contains("家长开放日"));
    }

    @Test
    public void theTeacherSeesTheSentNoticeWithItsUnreadCountAndDeletesIt() throws Exception {
        publish("期中考试", "下周一期中考试");
        NoticeTabFragment tab = openTab();
        tap(withText(AppDriver.layout(tab.getActivity()), "发出"));
        await(() -> shown(tab.sentFragment.getView()).contains("期中考试"));
        pull(tab.sentFragment.refreshListView);
        await(() -> shown(tab.sentFragment.getView()).contains("1人未读"));
        for (int i = 0; i < 20; i++) { // the list's other loads land first
            Thread.sleep(100);
            AppDriver.idle();
        }
        android.view.View row = rowWith(tab.sentFragment.refreshListView, "期中考试");
        tap((android.view.View) withText(row, "删除").getParent()); // the swiped-in menu item
        await(() -> !shown(tab.sentFragment.getView()).contains("期中考试"));
    }

    @Test
    public void theTeacherSeesWhoHasNotReadTheNotice() throws Exception {
        publish("班会", "周四班会");
        NoticeTabFragment tab = openTab();
        tap(withText(AppDriver.layout(tab.getActivity()), "发出"));
        await(() -> shown(tab.sentFragment.getView()).contains("班会"));
        SendedNoticeDetailActivity detail = (SendedNoticeDetailActivity) openRow(tab.getActivity(),
                tab.sentFragment.refreshListView, "班会");
        await(() -> shown(detail.firstFragment.getView()).contains("李爸爸"));
        assertTrue(shown(detail.firstFragment.getView()).contains("共 1 人"));
    }

    /** The teacher's own notice screen, opened from the sent notice's details. */
    static NoticeDetailActivity openOwnNotice(String title) throws Exception {
        NoticeTabFragment tab = openTab();
        tap(withText(AppDriver.layout(tab.getActivity()), "发出"));
        await(() -> shown(tab.sentFragment.getView()).contains(title));
        SendedNoticeDetailActivity sent = (SendedNoticeDetailActivity) openRow(tab.getActivity(),
                tab.sentFragment.refreshListView, title);
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(sent.findViewById(com.prirarix.whistle.R.id.sumary_panel));
        return (NoticeDetailActivity) AppDriver.follow(sent);
    }

    @Test
    public void theTeacherForwardsANoticeToNewReceivers() throws Exception {
        publish("秋游", "十月中旬秋游");
        NoticeDetailActivity detail = openOwnNotice("秋游");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.relay_panel));
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // the student s001 (user 1002), as the contact picker returns the choice
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("JSON", "{\"user\":[\"1002\"]}")
                .putExtra("filterJson", "").putExtra("RECEIVER_BEAN",
                        "{\"user\":[{\"user_id\":\"1002\",\"name\":\"李小明\"}]}"));
        await(() -> toastShows("转发成功"));
        receive("s001", "student123", "秋游");
    }

    @Test
    public void theLinkOfANoticeIsCopied() throws Exception {
        publish("图书漂流", "带一本书来学校");
        NoticeTabFragment tab = receive("图书漂流");
        NoticeDetailActivity detail = (NoticeDetailActivity) openRow(tab.getActivity(),
                tab.receivedFragment.refreshListView, "图书漂流");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.copy_url_panel));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppDriver.app()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("m=notice&a=share") && link.endsWith("&msg_id=" + detail.notice.getMsg_id()));
    }

    @Test
    public void theParentDownloadsAnAttachmentAndOpensIt() throws Exception {
        java.io.File file = new java.io.File(AppDriver.app().getCacheDir(), "timetable.txt");
        java.nio.file.Files.write(file.toPath(), "八点上课".getBytes("UTF-8"));
        publish("作息时间", "新的作息时间见附件", false, file);
        NoticeTabFragment tab = receive("作息时间");
        NoticeDetailActivity detail = (NoticeDetailActivity) openRow(tab.getActivity(),
                tab.receivedFragment.refreshListView, "作息时间");
        assertTrue(shown(detail.findViewById(com.prirarix.whistle.R.id.notice_file)).contains("timetable.txt"));
        tap(detail.findViewById(com.prirarix.whistle.R.id.notice_detail_file1));
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.popup_first_line)); // download and open
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        DownloadFileActivity download = (DownloadFileActivity) AppDriver.open(next);
        await(() -> download.isFinishing());
        Intent open = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        java.io.File got = new java.io.File(download.localFilePath);
        assertEquals("八点上课", new String(java.nio.file.Files.readAllBytes(got.toPath()), "UTF-8"));
    }
}
