/*
 * Tests TypeSelectFragment inside a bare host activity, against empty files made in a docs folder
 * under the file selector's external storage path. Each test creates its files and launches the
 * host with the intent extras the fragment reads. It then clicks views and list rows and checks
 * the shown texts, list names, toasts and the activity's result. AsyncTasks run inline and the
 * main looper is idled after every action, so scans and clicks have settled before each assertion.
 */
package com.prirarix.fileselector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.fileselector.R;
import com.prirarix.fileselector.model.FileItem;
import com.prirarix.fileselector.util.FileConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypeSelectFragmentTest {

    /** Hosts TypeSelectFragment as notice's AttachmentSelectActivity does. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id both for the add below and for the fragment manager to put
            // the fragment back after the screen is made again.
            root.setId(1);
            setContentView(root);
            if (state == null) // made again by the system: its fragments come back by themselves
                getSupportFragmentManager().beginTransaction().add(root.getId(), new TypeSelectFragment()).commit();
        }
    }

    private Activity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs at once on the calling thread, so any task the fragment starts is
        // done before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File storage = new File(FileConstants.externalStoragePath);
        // Removes what an earlier test left, so counts and lists hold only this test's files.
        delete(storage);
        dir = new File(storage, "docs");
        dir.mkdirs();
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // Registers the folder as a mounted primary volume, so storage volume lookups through
        // StorageManager find it.
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("primary", storage, "SD", Process.myUserHandle(), "mounted").build());
    }

    /**
     * Deletes depth first, because File.delete fails on a folder that still has entries; listFiles
     * is null for a plain or missing file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private void open(boolean folderOnly, String... files) throws Exception {
        // The files are made before launch so the scan at start sees them; all of them are zero
        // bytes.
        for (String name : files) {
            new File(dir, name).createNewFile();
        }
        // folderOnly goes under the selected-directories key, and the class name key names the
        // host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra(FileConstants.classNameKey, HostActivity.class.getName())
                .putExtra(FileConstants.selectedDirectoriesKey, folderOnly);
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.lv);
    }

    private List<String> names() {
        // Item names in adapter order, read from each FileItem.
        ListAdapter adapter = list().getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((FileItem) adapter.getItem(i)).name;
        }
        return Arrays.asList(names);
    }

    private void tap(String name) {
        int position = names().indexOf(name);
        // A fresh row is built with no view to reuse and its body is clicked, so the row need not
        // be on screen; the name must be in the list.
        list().getAdapter().getView(position, null, list()).findViewById(R.id.layout_body).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browseFolderPickReviewAndConfirm() throws Exception {
        open(false, "a.pdf", "b.doc");
        // select_direct opens folder browsing, where the docs folder is listed and tapped to enter
        // it.
        click(R.id.select_direct);
        tap(dir.getName());
        assertEquals(Arrays.asList("a.pdf", "b.doc"), names());
        tap("a.pdf");
        tap("b.doc");
        // Both picks are counted in the document total.
        assertEquals("2个文档", text(R.id.tv_doc_count));

        click(R.id.selected_count_click_panel);
        assertEquals("已选文档", text(R.id.tv_title));
        // Unticking b.doc in the review list leaves check-all off, and after going back, confirm
        // returns only a.pdf.
        tap("b.doc");
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_check_all)).isChecked());
        click(R.id.iv_back);
        click(R.id.confirm_btn);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(new File(dir, "a.pdf").getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(FileConstants.filePathsKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeListShowsOnlyScannedFilesOfThatType() throws Exception {
        // x.doc and y.docx count as Word and z.pdf as PDF; w.zip is in neither count.
        open(false, "x.doc", "y.docx", "z.pdf", "w.zip");
        assertEquals("2", text(R.id.word_count));
        assertEquals("1", text(R.id.pdf_count));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        click(R.id.select_word);
        assertEquals("Word文档", text(R.id.tv_title));
        assertEquals(Arrays.asList("x.doc", "y.docx"), names());

        activity = AppDriver.recreate(activity); // a rotation: the screen is made again with its fragments
        assertEquals("2", text(R.id.word_count));
    }

    @Test
    public void refusesSixthTooLargeAndUnsupportedFiles() throws Exception {
        RandomAccessFile big = new RandomAccessFile(new File(dir, "big.pdf"), "rw");
        // One byte over 50 MiB, that is 52,428,801 bytes, just past the size limit; setLength
        // sizes the file without writing data.
        big.setLength(50 * 1024 * 1024 + 1);
        big.close();
        open(true, "1.pdf", "2.pdf", "3.pdf", "4.pdf", "5.pdf", "6.pdf", "notes.txt");
        tap(dir.getName());
        tap("big.pdf");
        assertTrue(ShadowToast.showedCustomToast("单个附件不能超过50M", R.id.text));
        tap("notes.txt");
        assertTrue(ShadowToast.showedCustomToast("暂不支持该格式的文件", R.id.text));
        // Five picks are taken and the sixth is refused, so the count stays at five.
        for (String name : new String[]{"1.pdf", "2.pdf", "3.pdf", "4.pdf", "5.pdf", "6.pdf"}) {
            tap(name);
        }
        assertTrue(ShadowToast.showedCustomToast("最多只能选择5个附件", R.id.text));
        assertEquals("5个文档", text(R.id.tv_doc_count));
    }
}
