/*
 * Robolectric tests that run the notice flows across accounts: the teacher t001 composes and
 * publishes, and the parent p001 logs in and pulls the received list until the notice shows, then
 * reads, signs, answers, collects, shares, downloads or adds it to the calendar, while the teacher
 * checks the sent list, the receipt counts, forwards, exports and schedules. The helpers chain:
 * publish calls compose, which calls openPublish, which logs in and opens the tab; send taps send
 * and follows to the success screen. The static main field is shared state that every login
 * overwrites and that tab, openTab, receive and openSent read, so each helper must run after the
 * login of the account it acts for. PhoneCalendar keeps the rows the app writes to the phone's
 * calendar in a static map, so the calendar test can read them back.
 */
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
import com.prirarix.whistle.common.widget.CountEditText;
import com.prirarix.whistle.module.contact.view.ContactsTest;
import com.prirarix.whistle.module.contact.view.SelectUserActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice jobs, each from a seed account's login against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /** The main screen of the account that logged in last. */
    static Activity main;

    /** The main screen's notice tab. */
    static NoticeTabFragment tab() {
        // The notice tab is looked up by the tag "tab1" on main; this gives null until that
        // fragment is added, and main must be a FragmentActivity for the cast.
        return (NoticeTabFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /** The main screen's notice tab, tapped, with its lists loaded. */
    static NoticeTabFragment openTab() throws Exception {
        tap(main.findViewById(com.prirarix.whistle.R.id.tab_notice));
        NoticeTabFragment tab = tab();
        // A non-null sentFragment is the sign that the tab has made its lists.
        await(() -> tab.sentFragment != null);
        // the tab shows its sent list a moment after it has loaded
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return tab;
    }

    /** The teacher t001 publishes a notice to the parent p001 (user 1003) through the publish screen. */
    static NoticeSendSucceededActivity publish(String title, String text) throws Exception {
        // Receipt 0 means no receipt option is set.
        return publish(title, text, 0);
    }

    /** Receipt 1 asks the parent to sign, 2 to answer "参加" or "不参加" with a remark. */
    static NoticeSendSucceededActivity publish(String title, String text, int receipt) throws Exception {
        // A null file means no attachment step.
        return publish(title, text, receipt, null);
    }

    static NoticeSendSucceededActivity publish(String title, String text, int receipt, java.io.File file)
            throws Exception {
        // Receipt and attachment are added after compose, so they act on a screen that already
        // holds the receiver, the title and the text.
        NoticePublishActivity screen = compose(title, text);
        if (receipt != 0)
            askReceipt(screen, receipt);
        if (file != null) { // the file, as the attachment picker returns it
            tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_select_files));
            // The picker is not run: its request intent is checked to name
            // AttachmentSelectActivity and then answered with RESULT_OK and a one-path list under
            // the file selector's key.
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(AttachmentSelectActivity.class.getName(), asked.getComponent().getClassName());
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            paths.add(file.getPath());
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra(com.prirarix.fileselector.util.FileConstants.filePathsKey, paths));
        }
        return send(screen);
    }

    /** The mark (1) or receipt (2) option, set on the receipt screen that the tool button opens. */
    static void askReceipt(NoticePublishActivity screen, int receipt) throws Exception {
        // Clearing the app's started-activity queue before and after the tap keeps the receipt
        // screen's intent from being picked up later by calls that take the next started activity.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_set_mark_receipt));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // The receipt screen runs as its own activity from a copy of the request, and its result
        // is handed back to the publish screen, as the system does on return.
        Activity options = AppDriver.open(new Intent(asked));
        // Only 1 ticks the sign option; any other value, 2 or not, takes the answer branch.
        if (receipt == 1) {
            options.findViewById(com.prirarix.whistle.R.id.check_box1).performClick();
        } else {
            options.findViewById(com.prirarix.whistle.R.id.check_box2).performClick();
            ((CountEditText) options.findViewById(com.prirarix.whistle.R.id.cet1)).editText.setText("参加");
            ((CountEditText) options.findViewById(com.prirarix.whistle.R.id.cet2)).editText.setText("不参加");
            tap(options.findViewById(com.prirarix.whistle.R.id.setting_item_switch)); // a remark with the answer
        }
        tap(AppDriver.find(AppDriver.layout(options), "保存"));
        // The result is matched to the original request intent, so the publish screen treats it as
        // the answer to its receipt request.
        shadowOf(screen).receiveResult(asked, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    /** The teacher t001 writes a notice to the parent p001 (user 1003) on the screen that the tab's button opens. */
    static NoticePublishActivity compose(String title, String text) throws Exception {
        NoticePublishActivity screen = openPublish();
        tap(screen.findViewById(com.prirarix.whistle.R.id.add_btn));
        // The add button starts the contact picker for a result; only its intent is used, to match
        // the result below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // the receiver, as the contact picker (another screen) leaves it in the selection
        OrgUserBean parent = new OrgUserBean();
        parent.setUser_id("1003");
        parent.setName("李爸爸");
        AppDriver.app().getChatHelper().getOrgUserMap().put("1003", parent);
        // The result carries no extras; the receiver comes from the map entry put in just before.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent());
        screen.titleEdit.setText(title);
        screen.contentEdit.setText(text);
        return screen;
    }

    /** The teacher t001 logs in and taps the notice tab's publish button. */
    static NoticePublishActivity openPublish() throws Exception {
        // This login sets main, which the tab lookups and follow calls in the rest of the session
        // use.
        main = logIn("t001", "teacher123");
        return publishAgain();
    }

    /** The notice tab's publish button, tapped again in the session of the last login. */
    static NoticePublishActivity publishAgain() throws Exception {
        NoticeTabFragment tab = openTab();
        // The tap waits until the publish button is visible, which happens only after the tab has
        // loaded.
        await(() -> tab.publishButton.getVisibility() == android.view.View.VISIBLE);
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(tab.publishButton);
        // The queue was cleared just before the tap, so follow takes the publish screen and not an
        // earlier start.
        return (NoticePublishActivity) AppDriver.follow(main);
    }

    /** The teacher publishes again in this session, to the parent (李爸爸) ticked in the row of recent receivers. */
    static NoticeSendSucceededActivity publishToRecent(String title, String text) throws Exception {
        // The last login is reused, so this must come after a publish by the teacher in the same
        // test; 李爸爸 is expected in the recent row from that earlier send.
        NoticePublishActivity screen = publishAgain();
        AppDriver.find(AppDriver.layout(screen), "李爸爸").performClick(); // a check box: no click listener
        screen.titleEdit.setText(title);
        screen.contentEdit.setText(text);
        return send(screen);
    }

    static NoticeSendSucceededActivity send(NoticePublishActivity screen) throws Exception {
        // With the queue cleared, follow returns the screen that the send starts; the send counts
        // as done once the publish screen finishes, and the cast fails if it opens anything other
        // than the success screen.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(screen.sendButton);
        await(() -> screen.isFinishing());
        return (NoticeSendSucceededActivity) AppDriver.follow(screen);
    }

    /** Runs the services that the app started, as the system does (the push service hands over its client id). */
    static void runServices() throws Exception {
        // The loop drains every service intent the app started; only IntentService subclasses are
        // built and handled, at once and on this thread, while other services are taken from the
        // queue without running. Class.forName throws if a component's class cannot be loaded.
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
        // The three events share the down time t: a press at y 10, a move to y 900 (890 pixels
        // down, past the header) and a release there, followed by an idle so the refresh work
        // runs.
        long t = android.os.SystemClock.uptimeMillis();
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }

    /** The parent p001 logs in, opens the notice tab and pulls the received list until the notice shows. */
    static NoticeTabFragment receive(String title) throws Exception {
        // The parent p001 is the default receiver.
        return receive("p001", "parent123", title);
    }

    /** The parent p001 opens the notice from the received list. */
    static NoticeDetailActivity openReceived(String title) throws Exception {
        // receive leaves main on the parent's screen, so openRow follows from there.
        return (NoticeDetailActivity) openRow(main, receive(title).receivedFragment.refreshListView, title);
    }

    static NoticeTabFragment receive(String account, String password, String title) throws Exception {
        main = logIn(account, password);
        NoticeTabFragment tab = openTab();
        // The app's services run only after the tab is open, before the first pull.
        runServices();
        // pulled again, as the user does, while the notice has not come yet
        for (int pulls = 0; !texts(main).contains(title); pulls++) {
            assertTrue("no " + title + " in the received list", pulls < 6);
            pull(tab.receivedFragment.refreshListView);
            for (int i = 0; i < 50 && !texts(main).contains(title); i++) {
                Thread.sleep(100);
                AppDriver.idle();
            }
        }
        return tab;
    }

    /** The list row that shows the text. */
    static android.view.View rowWith(android.widget.ListView list, String text) {
        // The layout pass comes first so the rows exist as children; only children, the rows on
        // screen, are searched, so a row scrolled out of view is not found.
        AppDriver.layout((Activity) list.getContext());
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppDriver.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the list row that shows the text and returns the screen it opens. */
    static Activity openRow(Activity screen, android.widget.ListView list, String text) throws Exception {
        AppDriver.layout(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (AppDriver.texts(row).contains(text)) {
                shadowOf(AppDriver.app()).clearNextStartedActivities();
                // The adapter position is the first visible position plus the child index, because
                // child i is the i-th row on screen.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                AppDriver.idle();
                return AppDriver.follow(screen);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether the last toast (the app's own toast view) shows the text. */
    static boolean toastShows(String text) {
        // With no toast shown this is false; the text is searched in the toast's view tree, since
        // the app shows its own view.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && AppDriver.texts(toast.getView()).contains(text);
    }

    @Test
    public void aTeacherPublishesAndTheParentFindsItInTheReceivedTab() throws Exception {
        publish("运动会", "周五上午八点在操场举行运动会");
        publishToRecent("运动会改期", "运动会改到下周五"); // a second notice in the same session
        NoticeTabFragment tab = receive("运动会改期");
        assertTrue(texts(tab.getActivity()).contains("运动会"));
        assertTrue(texts(tab.getActivity()).contains("收到"));
        assertTrue(!texts(tab.getActivity()).contains("正在刷新...")); // the pull's load ended the refresh
    }

    @Test
    public void theParentReadsTheNoticeAndTheReadCountGoesUp() throws Exception {
        publish("春游", "下周三去植物园春游");
        NoticeDetailActivity detail = openReceived("春游");
        // The parent opening the notice is expected to make the read counter show "阅读 1".
        await(() -> detail.readTimesView.getText().toString().equals("阅读 1"));
        assertEquals("下周三去植物园春游", detail.contentView.getText().toString());
        assertEquals("春游", detail.titleView.getText().toString());
    }

    @Test
    public void theParentSignsAMarkedNoticeAndTheButtonLocks() throws Exception {
        publish("安全告知书", "请家长签阅安全告知书", 1);
        NoticeDetailActivity detail = openReceived("安全告知书");
        tap(detail.receiptButton);
        // After the tap the sign button turns disabled and its text reads "已签阅".
        await(() -> !detail.receiptButton.isEnabled());
        assertEquals("已签阅", detail.receiptButton.getText().toString());
    }

    @Test
    public void theParentCollectsANoticeAndTheCollectedTabFollows() throws Exception {
        publish("家长开放日", "本周五家长开放日");
        NoticeDetailActivity detail = openReceived("家长开放日");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        android.widget.PopupWindow more = shadowOf(AppDriver.app()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(com.prirarix.whistle.R.id.collect_panel));
        // "收藏" is found in the parent's main screen, which receive left in main; tab() then reads
        // the collected list from that screen.
        tap(AppDriver.find(AppDriver.layout(main), "收藏"));
        await(() -> AppDriver.texts(tab().collectedFragment.getView()).contains("家长开放日"));
    }

    @Test
    public void theTeacherSeesTheSentNoticeWithItsUnreadCountAndDeletesIt() throws Exception {
        publish("期中考试", "下周一期中考试");
        NoticeTabFragment tab = openTab();
        // "发出" switches the tab to its sent list.
        tap(AppDriver.find(AppDriver.layout(tab.getActivity()), "发出"));
        await(() -> AppDriver.texts(tab.sentFragment.getView()).contains("期中考试"));
        // The pull reloads the sent list, after which the row shows the unread count for the one
        // receiver.
        pull(tab.sentFragment.refreshListView);
        await(() -> AppDriver.texts(tab.sentFragment.getView()).contains("1人未读"));
        for (int i = 0; i < 20; i++) { // the list's other loads land first
            Thread.sleep(100);
            AppDriver.idle();
        }
        android.view.View row = rowWith(tab.sentFragment.refreshListView, "期中考试");
        // The text "删除" is found in the row and its parent view is tapped.
        tap((android.view.View) AppDriver.find(row, "删除").getParent()); // the swiped-in menu item
        await(() -> !AppDriver.texts(tab.sentFragment.getView()).contains("期中考试"));
    }

    @Test
    public void theTeacherSeesWhoHasNotReadTheNotice() throws Exception {
        publish("班会", "周四班会");
        SendedNoticeDetailActivity detail = openSent("班会");
        await(() -> AppDriver.texts(detail.firstFragment.getView()).contains("李爸爸"));
        // "共 1 人" counts the single receiver, the parent.
        assertTrue(AppDriver.texts(detail.firstFragment.getView()).contains("共 1 人"));
    }

    @Test
    public void theTeacherSeesWhoHasNotSignedAMarkedNoticeAlsoAfterTheScreenIsMadeAgain() throws Exception {
        publish("安全告知书", "请家长签阅安全告知书", 1);
        SendedNoticeDetailActivity detail = openSent("安全告知书");
        await(() -> AppDriver.texts(detail.firstFragment.getView()).contains("李爸爸"));
        android.app.Activity again = AppDriver.recreate(detail); // a rotation
        await(() -> AppDriver.texts(again).contains("李爸爸"));
    }

    /** The details (readers, receipts) of the teacher's notice, opened from the notice tab's sent list. */
    static SendedNoticeDetailActivity openSent(String title) throws Exception {
        NoticeTabFragment tab = openTab();
        tap(AppDriver.find(AppDriver.layout(tab.getActivity()), "发出"));
        await(() -> AppDriver.texts(tab.sentFragment.getView()).contains(title));
        return (SendedNoticeDetailActivity) openRow(tab.getActivity(), tab.sentFragment.refreshListView, title);
    }

    /** The teacher's own notice screen, opened from the sent notice's details. */
    static NoticeDetailActivity openOwnNotice(String title) throws Exception {
        // The summary panel on the sent details opens the notice itself, as the teacher sees it.
        SendedNoticeDetailActivity sent = openSent(title);
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(sent.findViewById(com.prirarix.whistle.R.id.sumary_panel));
        return (NoticeDetailActivity) AppDriver.follow(sent);
    }

    /** The first of the receiver picker's rows that show the text. */
    static android.view.View pickerRow(android.view.View view, String text) {
        // The search is depth first and checks a view's children before the view itself, so the
        // innermost ll_item that shows the text wins; it gives null when none matches.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View row = pickerRow(((android.view.ViewGroup) view).getChildAt(i), text);
                if (row != null)
                    return row;
            }
        return view.getId() == com.prirarix.whistle.R.id.ll_item && texts(view).contains(text) ? view : null;
    }

    @Test
    public void theTeacherForwardsANoticeToNewReceivers() throws Exception {
        publish("秋游", "十月中旬秋游");
        NoticeDetailActivity detail = openOwnNotice("秋游");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.relay_panel));
        // Forwarding starts the receiver picker for a result; the picker is then run as its own
        // activity.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // the student s001 (李小明), ticked in the receiver picker under the class, confirmed in its dialog
        Activity select = AppDriver.open(pick);
        await(() -> texts(select).contains("我的班级"));
        tap(pickerRow(AppDriver.layout(select), "我的班级")); // the class section, above the receiver range
        await(() -> texts(select).contains("一年级1班"));
        ContactsTest.tapRow(select, "一年级1班");
        await(() -> texts(select).contains("李小明"));
        SelectUserActivityTest.tick(select, "李小明");
        tap(select.findViewById(com.prirarix.whistle.R.id.btn_act_select_user_ok));
        tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE)); // "转发"
        // The picker's result goes back to the notice screen against the forward's request intent.
        shadowOf(detail).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> toastShows("转发成功"));

        // the next notice, to the parent alone, goes to none of the forward's receivers
        publishToRecent("秋游集合", "八点在校门口集合");
        // The parent's login and wait show that the new notice did reach the parent.
        receive("秋游集合");
        // The student logs in and waits for the forwarded notice, then checks that the later
        // notice is missing from that screen.
        NoticeTabFragment student = receive("s001", "student123", "秋游");
        assertTrue(!texts(student.getActivity()).contains("秋游集合"));
    }

    @Test
    public void theLinkOfANoticeIsCopiedAndShared() throws Exception {
        publish("图书漂流", "带一本书来学校");
        NoticeDetailActivity detail = openReceived("图书漂流");
        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.copy_url_panel));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppDriver.app()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must hold the share action and end with the notice's msg_id; the link itself is
        // the failure message.
        assertTrue(link, link.contains("m=notice&a=share") && link.endsWith("&msg_id=" + detail.notice.getMsg_id()));

        tap(detail.findViewById(com.prirarix.whistle.R.id.title_right_panel));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.share_panel));
        // The share action opens a second popup, which must be the app's share sheet.
        android.widget.PopupWindow sheet = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(sheet instanceof com.prirarix.whistle.common.widget.SharePopupWindow);
        tap(sheet.getContentView().findViewById(com.prirarix.whistle.R.id.tv_wechat));
        await(() -> toastShows("分享成功"));
    }

    @Test
    public void theParentDownloadsAnAttachmentAndOpensIt() throws Exception {
        // The attachment is a UTF-8 text file in the app's cache, so its bytes can be compared
        // after the download.
        java.io.File file = new java.io.File(AppDriver.app().getCacheDir(), "timetable.txt");
        java.nio.file.Files.write(file.toPath(), "八点上课".getBytes("UTF-8"));
        publish("作息时间", "新的作息时间见附件", 0, file);
        NoticeDetailActivity detail = openReceived("作息时间");
        assertTrue(AppDriver.texts(detail.findViewById(com.prirarix.whistle.R.id.notice_file)).contains("timetable.txt"));
        tap(detail.findViewById(com.prirarix.whistle.R.id.notice_detail_file1));
        // The queue is cleared right before the popup tap, so the next started activity is the
        // download screen.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(com.prirarix.whistle.R.id.popup_first_line)); // download and open
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        DownloadFileActivity download = (DownloadFileActivity) AppDriver.open(next);
        await(() -> download.isFinishing());
        // Once the download finishes, the next start must be an ACTION_VIEW intent to open the
        // file.
        Intent open = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        java.io.File got = new java.io.File(download.localFilePath);
        // The file at the download's local path must hold the same text that was written.
        assertEquals("八点上课", new String(java.nio.file.Files.readAllBytes(got.toPath()), "UTF-8"));
    }

    @Test
    public void theParentAnswersWithARemarkAndTheTeacherSeesItUnderTheOptionAndExportsIt() throws Exception {
        publish("运动会报名", "请回执是否参加", 2);
        NoticeDetailActivity detail = openReceived("运动会报名");
        detail.receiptRadioGroup.getChildAt(2).performClick(); // "不参加", and the remark field under it
        ((android.widget.EditText) detail.receiptRadioGroup.getChildAt(3)).setText("孩子感冒了");
        tap(detail.confirmButton);
        await(() -> !detail.confirmButton.isEnabled());
        assertEquals("已提交", detail.confirmButton.getText().toString());
        // After submitting, the first option is disabled as well as the confirm button.
        assertTrue(!detail.receiptRadioGroup.getChildAt(0).isEnabled());

        // The teacher logs in again, which replaces main for openSent.
        main = logIn("t001", "teacher123");
        SendedNoticeDetailActivity stats = openSent("运动会报名");
        tap(stats.findViewById(com.prirarix.whistle.R.id.read_btn)); // "已回执"
        // "1人" under the answers tab counts the parent's one answer.
        await(() -> AppDriver.texts(stats.secondFragment.getView()).contains("1人"));
        Activity replies = openOption(stats, "不参加");
        await(() -> texts(replies).contains("李爸爸"));
        assertTrue(texts(replies).contains("孩子感冒了"));

        // the answers exported to a mail address: a wrong address is refused before the server
        tap(((android.view.ViewGroup) stats.rightView).getChildAt(0));
        android.app.Dialog export = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText mail = (android.widget.EditText) export.findViewById(com.prirarix.whistle.R.id.edit_text);
        mail.setText("wang@school");
        tap(export.findViewById(com.prirarix.whistle.R.id.btn_export));
        // The malformed address gives the type_is_error toast and the dialog stays open.
        assertTrue(toastShows(AppDriver.app().getString(com.prirarix.whistle.R.string.type_is_error)));
        assertTrue(export.isShowing());
        Thread.sleep(2000); // the button takes one tap each two seconds
        mail.setText("wang@school.cn");
        tap(export.findViewById(com.prirarix.whistle.R.id.btn_export));
        await(() -> toastShows("导出成功"));
        // After a good address the dialog closes when the export succeeds.
        assertTrue(!export.isShowing());
    }

    /** Taps the receipt option that the sent notice's details show; returns the screen of its answers. */
    static Activity openOption(Activity stats, String text) throws Exception {
        // From the text view the walk goes up the parents until one has a click listener, which is
        // the option's row.
        android.view.View option = AppDriver.find(AppDriver.layout(stats), text);
        while (!option.hasOnClickListeners())
            option = (android.view.View) option.getParent();
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(option);
        return AppDriver.follow(stats);
    }

    /** The phone's calendar, as its provider keeps calendars, events and reminders. */
    public static final class PhoneCalendar extends android.content.ContentProvider {
        /**
         * The map is static, shared by every provider instance and the test, and keyed by the
         * first path segment of the URI, such as "events" or "reminders".
         */
        static final java.util.Map<String, java.util.List<android.content.ContentValues>> tables =
                new java.util.HashMap<>();

        static java.util.List<android.content.ContentValues> table(android.net.Uri uri) {
            // computeIfAbsent adds an empty list on first access, so a query also creates its key;
            // the test's check that "events" is absent thus shows events was neither written nor
            // queried.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new java.util.ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            // Each setup of the provider clears the map, so each test starts with empty tables.
            tables.clear();
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // One row per stored entry, with _id 1 to n; the projection, selection and sort order
            // are not used.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < table(uri).size(); i++)
                cursor.addRow(new Object[]{i + 1});
            return cursor;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            table(uri).add(values);
            // The id is the table's size after the add, so the first event gets id 1; the query
            // part of the URI is dropped before the id is appended.
            return android.content.ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table(uri).size());
        }

        @Override
        public String getType(android.net.Uri uri) {
            // No MIME type is given, and delete and update below report that no rows changed.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theParentAddsTheNoticeToTheCalendarWithAReminder() throws Exception {
        // The provider is registered under the calendar authority and the app is given
        // WRITE_CALENDAR, so the app's calendar writes land in PhoneCalendar.
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        publish("家长会", "下周五家长会");
        NoticeDetailActivity detail = openReceived("家长会");
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        tap(detail.findViewById(com.prirarix.whistle.R.id.btn_notice_detail_add_calendar));
        AddAgendaActivity agenda = (AddAgendaActivity) AppDriver.follow(detail);
        assertEquals("家长会", agenda.titleEdit.getText().toString());
        tap(agenda.findViewById(com.prirarix.whistle.R.id.rl_agenda_remind));
        Activity reminders = AppDriver.follow(agenda);
        tap(AppDriver.find(AppDriver.layout(reminders), "1天前"));
        shadowOf(agenda).receiveResult(AppDriver.started, shadowOf(reminders).getResultCode(),
                shadowOf(reminders).getResultIntent());

        // as the time pickers set them: an end before the start is refused
        agenda.startTimeView.setText("2099-06-05 15:00");
        agenda.endTimeView.setText("2099-06-05 14:00");
        tap(agenda.rightView);
        assertTrue(toastShows("结束时间不能早于开始时间"));
        // The refused save wrote nothing to events.
        assertTrue(!PhoneCalendar.tables.containsKey("events"));
        agenda.endTimeView.setText("2099-06-05 16:00");
        tap(agenda.rightView);
        assertTrue(agenda.isFinishing());
        android.content.ContentValues event = PhoneCalendar.tables.get("events").get(0);
        assertEquals("家长会", event.getAsString("title"));
        // The start is parsed with the agenda's own date format, so the stored dtstart must match
        // what the screen read from its text.
        assertEquals(agenda.dateFormat.parse("2099-06-05 15:00").getTime(), (long) event.getAsLong("dtstart"));
        android.content.ContentValues reminder = PhoneCalendar.tables.get("reminders").get(0);
        // "1天前" is stored as 60 × 24 = 1440 minutes.
        assertEquals(60 * 24, (int) reminder.getAsInteger("minutes"));
        // The reminder points at the first event's id, 1, from the provider's insert.
        assertEquals(1L, (long) reminder.getAsLong("event_id"));
    }

    @Test
    public void aPictureFromThePhoneIsUploadedWithTheNoticeAndTheParentSeesIt() throws Exception {
        com.prirarix.whistle.module.album.view.SelectPhotoActivityTest.phonePhotos("Camera", "1");
        NoticePublishActivity screen = compose("校园开放日", "欢迎家长参观");
        tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_select_images));
        com.prirarix.whistle.module.album.view.SelectPhotoActivity picker =
                (com.prirarix.whistle.module.album.view.SelectPhotoActivity) AppDriver.follow(screen);
        android.widget.GridView grid = (android.widget.GridView) picker.findViewById(
                com.prirarix.whistle.R.id.select_photo_gridview);
        await(() -> grid.getCount() == 2); // the camera cell and the picture
        // Cell 0 is the camera cell, so cell 1 is the picture.
        com.prirarix.whistle.module.album.view.SelectPhotoActivityTest.tapCell(picker, 1);
        tap(picker.findViewById(com.prirarix.whistle.R.id.finish_select));
        // Finishing the picker hands one path to the publish screen.
        await(() -> screen.imagePaths.size() == 1);
        send(screen);

        NoticeDetailActivity detail = openReceived("校园开放日");
        android.view.ViewGroup images = (android.view.ViewGroup) detail.findViewById(
                com.prirarix.whistle.R.id.show_img_container);
        assertEquals(1, images.getChildCount());
        // The notice content is JSON; its first image path must be a download URL.
        String url = com.prirarix.whistle.common.utils.WhistleUtils.gson.fromJson(detail.notice.getMsg_content(),
                com.prirarix.whistle.common.entity.NoticeContentBean.class).getImg_path().get(0);
        assertTrue(url, url.contains("/download/"));
        java.io.File shown = new java.io.File(com.prirarix.whistle.common.utils.WhistleUtils.getImageFilePath(url));
        // The image is shown once its file exists at the path derived from the URL, and it must
        // decode to a bitmap with a width.
        await(shown::exists);
        assertTrue(android.graphics.BitmapFactory.decodeFile(shown.getPath()).getWidth() > 0);
    }

    @Test
    public void aNoticeScheduledForTomorrowWaitsForItsTime() throws Exception {
        NoticePublishActivity screen = compose("期末家长会", "期末家长会的安排");
        askReceipt(screen, 2);
        tap(screen.findViewById(com.prirarix.whistle.R.id.tool_btn_set_advance));
        // A 100 ms idle on the main looper lets the options popup show before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View options = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        options.findViewById(com.prirarix.whistle.R.id.switch_hide_time_panel).performClick(); // send at a time
        // Measuring and laying out at 1080 × 1920 gives the views real heights for the touch
        // below.
        options.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        android.view.View days = ((android.view.ViewGroup) ((android.view.ViewGroup) options.findViewById(
                com.prirarix.whistle.R.id.hide_panel2)).getChildAt(0)).getChildAt(0);
        // row is a fifth of the day wheel's height and y its middle; for a height of 500, y is 250
        // and the move goes up to 150, one row, to the next day.
        float row = days.getHeight() / 5F, y = days.getHeight() / 2F;
        long t = android.os.SystemClock.uptimeMillis();
        days.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        days.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, y - row, 0));
        days.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, y - row, 0));
        // Tomorrow is now plus 86,400,000 ms, formatted as yyyy-MM-dd in the China locale, which
        // the chosen send time must start with.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        await(() -> screen.sendTimeText != null && screen.sendTimeText.startsWith(tomorrow));
        tap(options.findViewById(com.prirarix.whistle.R.id.confirm));
        send(screen);

        SendedNoticeDetailActivity stats = openSent("期末家长会");
        // the receipt screens: no answer under an option, for the notice has not been sent
        tap(stats.findViewById(com.prirarix.whistle.R.id.read_btn)); // "已回执"
        await(() -> AppDriver.texts(stats.secondFragment.getView()).contains("不参加"));
        Activity replies = openOption(stats, "参加");
        await(() -> texts(replies).contains("定时通知尚未发出"));
        // and the sent list, told by the list of those who have not answered, still marks it as scheduled
        assertTrue(!texts(main).contains("1人未回执"));
        assertTrue(texts(main).contains("定时"));

        main = logIn("p001", "parent123");
        NoticeTabFragment tab = openTab();
        // Services run before the one pull so the parent's list loads as in the other tests.
        runServices();
        pull(tab.receivedFragment.refreshListView);
        // The end of "正在刷新..." shows the pull's load is done, so the missing title means the
        // scheduled notice was not delivered.
        await(() -> !texts(main).contains("正在刷新..."));
        assertTrue(!texts(main).contains("期末家长会"));
    }
}
