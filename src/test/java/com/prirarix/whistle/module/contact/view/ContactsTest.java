/*
 * Drives the contacts directory through a signed-in teacher account and checks what each screen
 * lists. tapRow, toast, contacts and search are shared helpers that the other contact and input
 * tests import. Each test logs in first and then moves between screens only through taps. It waits
 * on visible texts before every check, so each assertion runs only once the data it reads is on
 * screen.
 */
package com.prirarix.whistle.module.contact.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.chat.view.ChatActivityTest;

import com.fenvolix.school.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The directory: organisations drilled down with the crumb bar, search, and a class roster. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Taps the row (the nearest clickable parent) that shows the text. */
    public static void tapRow(Activity screen, String text) throws Exception {
        // The view found is the one holding the text, usually a TextView inside the row, so it is
        // seldom clickable itself.
        View view = AppDriver.find(AppDriver.layout(screen), text);
        // The failure message lists every text on the screen, which shows what was loaded in place
        // of the row.
        assertTrue("no row " + text + " in " + texts(screen), view != null);
        // Climbs parent by parent to the first view with a click listener; a view that already has
        // one is tapped as it is.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        tap(view);
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A null result when no toast was shown lets assertEquals report null rather than throw
        // inside the helper.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    static Activity contacts(String account, String password) throws Exception {
        Activity main = logIn(account, password);
        // Opens the directory screen on its own, with the main screen as the intent's context, not
        // through the main screen's tab.
        Activity contacts = open(new Intent(main, ContactsActivity.class));
        // The school row is the sign that the directory has loaded, so callers can look for rows
        // straight away.
        await(() -> texts(contacts).contains("微哨示范小学"));
        return contacts;
    }

    static void search(Activity screen, String keyword) throws Exception {
        // Taps the search bar's container first, as a user would, and only then sets text in the
        // field it holds.
        tap(screen.findViewById(R.id.item_search_et_ll));
        EditText input = (EditText) screen.findViewById(R.id.item_search_et);
        input.setText(keyword);
        // Only the key-down event of Enter is sent, and that starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Lets pending work finish, so a toast or a result list is in place when the caller checks
        // it.
        AppDriver.idle();
    }

    @Test
    public void teacherBrowsesTheDirectory() throws Exception {
        // Here the directory is reached through the main screen's tab, unlike contacts(), which
        // opens the directory screen on its own.
        Activity contacts = logIn("t001", "teacher123"); // the main screen's contacts tab
        tap(contacts.findViewById(R.id.tab_contacts));
        await(() -> texts(contacts).contains("微哨示范小学"));
        assertTrue(texts(contacts).containsAll(List.of("我的班级", "一年级1班", "群组")));
        tapRow(contacts, "微哨示范小学");
        await(() -> texts(contacts).contains("教师组"));
        tapRow(contacts, "一年级");
        await(() -> texts(contacts).contains("一年级2班"));
        tapRow(contacts, "全部机构"); // the crumb back to the top
        await(() -> !texts(contacts).contains("教师组"));
        assertFalse(texts(contacts).contains("一年级2班"));
        MemoryCache heads = ImageLoader.getInstance().getMemoryCache();
        // Waits for at least one cached head, so the loop below checks something instead of
        // passing on an empty cache.
        await(() -> !heads.keys().isEmpty());
        for (String key : heads.keys()) // the heads shown again come from the cache, still usable
            assertFalse(key, heads.get(key).isRecycled());
        tap(AppDriver.find(AppDriver.layout(contacts), "发消息")); // the class group's chat button
        Activity chat = AppDriver.follow(contacts);
        // The chat opened from the class row must carry the class group's id as "uid".
        assertEquals(ChatActivityTest.classGroup(), chat.getIntent().getStringExtra("uid"));
    }

    @Test
    public void searchFindsPeopleAndAnEmptyKeywordSearchesNothing() throws Exception {
        Activity contacts = contacts("t001", "teacher123");
        // A keyword of two spaces still gets the empty-content toast, so blanks are trimmed before
        // the check.
        search(contacts, "  ");
        assertEquals("搜索内容不能为空", toast());
        search(contacts, "李");
        // One search for "李" must list both the child and the parent row, and must leave out
        // "张小红".
        await(() -> texts(contacts).contains("李小明"));
        assertTrue(texts(contacts).contains("李爸爸"));
        assertFalse(texts(contacts).contains("张小红"));
    }

    @Test
    public void classRosterShowsTeachersStudentsWithParentsAndTheirCards() throws Exception {
        Activity contacts = contacts("t001", "teacher123");
        tapRow(contacts, "一年级1班");
        Activity roster = AppDriver.follow(contacts);
        assertTrue(roster instanceof ClassListActivity);
        await(() -> texts(roster).contains("李小明"));
        List<String> shown = texts(roster);
        // removeAll drops every copy of the button labels, so the indexes below count only names
        // and subtitles.
        shown.removeAll(List.of("打电话", "发消息")); // the rows' buttons
        // The first and last index of "王老师" are equal only if the name appears exactly once.
        assertEquals(shown.indexOf("王老师"), shown.lastIndexOf("王老师")); // one row for all the teacher's courses
        assertEquals("班主任 语文老师", shown.get(shown.indexOf("王老师") + 1));
        assertTrue(shown.indexOf("王老师") < shown.indexOf("李小明"));
        // Exactly one text, the child's second line, sits between "李小明" and "爸爸".
        assertEquals(shown.indexOf("李小明") + 2, shown.indexOf("爸爸")); // the parent right after the child
        assertTrue(shown.contains("张小红"));
        tapRow(roster, "张小红");
        // The latest dialog is the card that the row tap just opened.
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("张小红", ((TextView) card.findViewById(R.id.tv_card_name)).getText().toString());
    }
}
