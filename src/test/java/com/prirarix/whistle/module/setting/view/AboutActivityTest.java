/*
 * Reaches the About screen through MineTab, whose tap helper returns the screen that each labelled
 * entry opens. The first test reads the version and update status, then opens the agreement and
 * the version notes. The second publishes a newer release on the test server, checks the update
 * dialog and, on Wi-Fi, follows the download to an install intent whose file matches the published
 * bytes. The third taps the icon ten times to open diagnostics, whose switch-school button returns
 * to the school choice and removes config.txt.
 */
package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.fenvolix.school.activity.SelectSchoolActivity;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** About: the version, the server's update check, the service agreement and the version notes. */
    @Test
    public void showsVersionUpdateAgreementAndNotes() throws Exception {
        Activity about = MineTab.tap(MineTab.open("t001", "teacher123"), "关于微哨");
        assertTrue(about instanceof AboutActivity);
        TextView label = (TextView) about.findViewById(R.id.version_update_label);
        // The update label is filled only after the server check, so it is compared once it holds
        // text.
        AppDriver.await(() -> label.getText().length() > 0);
        assertEquals("已是最新版本", label.getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        Activity agreement = MineTab.tap(about, "服务协议");
        assertTrue(AppDriver.texts(agreement).contains("微哨服务协议"));
        assertTrue(((TextView) agreement.findViewById(R.id.content)).getText().toString().startsWith("欢迎使用微哨"));

        // The version notes are opened from the About screen again, because MineTab.tap follows
        // the activity that the given screen started last.
        Activity notes = MineTab.tap(about, "版本介绍");
        assertTrue(AppDriver.texts(notes).contains("V1.2.0"));
        // The notes show each item on its own line inside one text view, so the whole
        // newline-joined block is matched.
        assertTrue(AppDriver.texts(notes).contains("- 每日签到、能量、勋章与哨币\n- 我的校园卡二维码"));
    }

    /** A newer release that the school published is offered; on Wi-Fi its package is downloaded and installed. */
    @Test
    public void offersTheSchoolsNewerReleaseAndInstallsIt() throws Exception {
        // One MiB of random bytes, 1048576, becomes the package; the dialog's size of 1.0 below is
        // this count in megabytes.
        byte[] apk = new byte[1024 * 1024];
        new java.util.Random().nextBytes(apk);
        // Version 1.1 is newer than the installed V1.0, so the About screen must show its
        // new-version mark.
        AppDriver.server().publishRelease("1.1", "修复已知问题", apk);
        Activity about = MineTab.tap(MineTab.open("t001", "teacher123"), "关于微哨");
        AppDriver.await(() -> about.findViewById(R.id.has_new_version).getVisibility() == View.VISIBLE);

        AppDriver.tap(about.findViewById(R.id.version_update_panel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本：1.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
        assertEquals("大小：1.0", ((TextView) dialog.findViewById(R.id.tv_apk_size)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before tapping update, because this test expects the
        // download to start without a data-network prompt.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppDriver.tap(dialog.findViewById(R.id.btn_update));
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued, so the following get returns that same
        // install intent.
        AppDriver.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path begins with "/root"; stripping it, as in "/root/x/app.apk" to "/x/app.apk",
        // gives the file, whose bytes must equal the published ones exactly.
        String path = install.getData().getPath(); // content://<provider>/root/<the downloaded file>
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(path.substring("/root".length())).toPath()));
    }

    /** The hidden diagnostics open only when the icon is tapped again nine times in quick succession; "switch school" returns to the school choice. */
    @Test
    public void repeatedTapsOpenDiagnosticsThatSwitchSchool() throws Exception {
        Activity about = MineTab.tap(MineTab.open("t001", "teacher123"), "关于微哨");
        // Before each of the ten taps, the screen must still have started nothing, so the first
        // nine taps do not open diagnostics.
        for (int i = 0; i < 10; i++) {
            assertTrue(AppDriver.follow(about) == about);
            AppDriver.tap(about.findViewById(R.id.top_icon));
        }
        Activity diagnostics = AppDriver.follow(about);
        assertTrue(diagnostics instanceof EggshellActivity);
        // The diagnostics text must include the logged-in user's id, and config.txt must exist
        // while diagnostics is open.
        assertTrue(((TextView) diagnostics.findViewById(R.id.setting_info)).getText().toString().contains("user_id:  1001"));
        assertTrue(new File(AppDriver.app().getFilesDir(), "config.txt").exists());

        AppDriver.tap(diagnostics.findViewById(R.id.btn_change_school));
        Activity[] next = {diagnostics};
        // Waits until the diagnostics screen has started a different screen, which must be the
        // school choice.
        AppDriver.await(() -> (next[0] = AppDriver.follow(diagnostics)) != diagnostics);
        assertTrue(next[0] instanceof SelectSchoolActivity);
        // Switching school must have deleted config.txt from the app's files folder.
        assertFalse(new File(AppDriver.app().getFilesDir(), "config.txt").exists());
    }
}
