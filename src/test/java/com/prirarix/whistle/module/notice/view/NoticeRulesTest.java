/*
 * Checks three notice rules by driving the app through the shared helpers in NoticeJobsTest, which
 * open the publish screen, publish a notice, open a received one and open the notice tab. The
 * first test shows that the send button stays off without content and a receiver, and that a
 * forced send does not finish the screen or add a sent notice. The second feeds one picture
 * through the ImageSelectManager held by the app and checks that the publish screen's path list
 * receives it. The third collects a notice and then takes the collection back, and checks that the
 * collected list shows its empty text.
 */
package com.prirarix.whistle.module.notice.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.tap;
import static com.prirarix.whistle.module.notice.view.NoticeJobsTest.openReceived;
import static com.prirarix.whistle.module.notice.view.NoticeJobsTest.openTab;
import static com.prirarix.whistle.module.notice.view.NoticeJobsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The rules the notice jobs rest on: what publishing refuses, what the picker hands on, collecting back and forth. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRulesTest {

    @Test
    public void publishingNeedsATextAndAReceiver() throws Exception {
        NoticePublishActivity screen = NoticeJobsTest.openPublish();
        screen.titleEdit.setText("无人接收");
        // At this point only the title is set, so the missing content alone is enough to keep
        // sending off.
        assertFalse(screen.sendButton.isEnabled()); // no text yet
        screen.contentEdit.setText("没有选接收人");
        // Title and content are both set here, so the button stays off only because no receiver
        // has been chosen.
        assertFalse(screen.sendButton.isEnabled()); // no receiver yet
        // a send that gets through anyway (the button enabled by a stale state) is stopped before the server
        screen.sendButton.setEnabled(true);
        // Tapping the forced button runs the screen's own send path; the wait below needs its
        // progress dialog to have been created and then dismissed.
        tap(screen.sendButton);
        await(() -> screen.progressDialog != null && !screen.progressDialog.isShowing());
        // The publish screen stays open, which shows the send did not complete.
        assertFalse(screen.isFinishing());
        NoticeTabFragment tab = openTab();
        tap(AppDriver.find(AppDriver.layout(tab.getActivity()), "发出"));
        // The sent list, reached through the tab labelled 发出, must not show the title.
        assertFalse(AppDriver.texts(tab.sentFragment.getView()).contains("无人接收"));
    }

    @Test
    public void picturesPickedInTheAlbumReachThePublishScreen() throws Exception {
        NoticePublishActivity screen = NoticeJobsTest.openPublish();
        // Tapping this tool starts the album flow, whose picks are passed back through the picker
        // manager read below.
        tap(screen.findViewById(R.id.tool_btn_select_images));
        // Any readable file will do here, because only its path is compared later.
        File picture = new File(AppDriver.app().getCacheDir(), "sports.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'});
        }
        LocalImageInfo info = new LocalImageInfo();
        info.imagePath = picture.getPath();
        // This is the manager in the app's activityListener field, the same object the album
        // screen ticks pictures into.
        ImageSelectManager picker = AppDriver.app().activityListener;
        assertTrue(picker.addSelectedImage(info)); // as the album screen ticks it
        picker.confirmSelection();
        // Idling runs the work that confirmSelection posted, so the screen's list is filled before
        // it is checked.
        AppDriver.idle();
        // Exactly one entry, equal to the file's path, shows that the pick arrived unchanged and
        // only once.
        assertEquals(1, screen.imagePaths.size());
        assertEquals(picture.getPath(), screen.imagePaths.get(0));
    }

    @Test
    public void anUncollectedNoticeLeavesTheCollectedTab() throws Exception {
        publish("合唱比赛", "周二合唱比赛");
        NoticeDetailActivity detail = openReceived("合唱比赛");
        // The first pass collects the notice and the second takes it back; each pass opens the
        // title bar's popup again, so the latest popup is fetched after each tap.
        for (int i = 0; i < 2; i++) { // collect, then take it back
            tap(detail.findViewById(R.id.title_right_panel));
            PopupWindow more = shadowOf(AppDriver.app()).getLatestPopupWindow();
            tap(more.getContentView().findViewById(R.id.collect_panel));
        }
        // Switches the main screen to the tab labelled 收藏 and idles so that its list reloads.
        tap(AppDriver.find(AppDriver.layout(NoticeJobsTest.main), "收藏"));
        AppDriver.idle();
        NoticeTabFragment tab = NoticeJobsTest.tab();
        assertFalse(AppDriver.texts(tab.collectedFragment.getView()).contains("合唱比赛"));
        // Besides the title being absent, the list's empty text must show, so an empty list is
        // drawn rather than a stale one.
        assertTrue(AppDriver.texts(tab.collectedFragment.getView()).contains("没有收藏的通知"));
    }
}
