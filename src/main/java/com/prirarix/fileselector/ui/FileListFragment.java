/*
 * Directory browser with a breadcrumb bar: loadDirectory lists a folder, sorts folders and files
 * by name, puts a blank separator item between them, hands the result to the adapter shared with
 * the parent selector and appends a crumb. When the parent has two or more storage roots, a level
 * tagged rootTag lists the first two roots instead. crumbs and crumbPaths grow and shrink
 * together, one entry per level; onDestroyView copies the paths into the parent's crumbStack, and
 * restoreCrumbs rebuilds the bar from it on the next onCreateView. Crumb clicks, the back button
 * and goBack trim the lists and then reload a level, which adds its crumb back.
 */
package com.prirarix.fileselector.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.adapter.FileListAdapter;
import com.prirarix.fileselector.model.FileItem;
import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.fileselector.util.FileNameComparator;
import com.prirarix.fileselector.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileListFragment extends BaseFileFragment implements TypeSelectFragment.DirectoryListener {
    // Tag of the breadcrumb that stands for the list of storage roots
    private final String rootTag = "rootPath";
    private List<FileItem> items = new ArrayList<>();
    /**
     * Breadcrumb views in display order; index i here matches index i in crumbPaths.
     */
    private List<TextView> crumbs;
    /**
     * Path of each crumb, or rootTag for the roots level; copied into pathStack when the view is
     * destroyed.
     */
    private List<String> crumbPaths;
    private String currentPath;
    private FileListAdapter fileAdapter;
    LinearLayout pathLayout;
    HorizontalScrollView pathScroll;
    /**
     * The parent's crumbStack, shared by reference, so it outlives this fragment's view and feeds
     * restoreCrumbs.
     */
    private List<String> pathStack;
    /**
     * Storage roots from the parent; index 0 is labelled as the internal card and index 1 as the
     * external card.
     */
    private ArrayList<String> rootPaths;
    private View rootView;

    /**
     * Handles the back button (position -1) and crumb clicks; position is the crumb's index in
     * crumbs when it was added.
     */
    private final class CrumbClickListener implements View.OnClickListener {
        private int position;

        public CrumbClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // The back button leaves the browser: it finishes the activity when the parent was
            // opened from outside, otherwise it resets the parent selector.
            if (R.id.iv_back == v.getId()) {
                if (FileListFragment.this.parentSelector.fromExternal) {
                    FileListFragment.this.parentSelector.activity.finish();
                } else {
                    FileListFragment.this.parentSelector.reset();
                }
            } else if (FileListFragment.this.crumbs != null && FileListFragment.this.crumbs.size() != 0) {
                // The tag is read before the loop below removes this crumb.
                String path = (String) FileListFragment.this.crumbs.get(this.position).getTag();
                // Drop the clicked crumb and all crumbs after it, then reload that level
                int i = FileListFragment.this.crumbs.size() - 1;
                // With crumbs A,B,C,D and position 1, indices 3, 2 and 1 are removed, leaving A;
                // loading B's path then appends B again, so the clicked crumb ends up last.
                while (i >= 0 && i >= this.position) {
                    FileListFragment.this.pathLayout.removeView(FileListFragment.this.crumbs.get(i));
                    FileListFragment.this.crumbs.remove(i);
                    FileListFragment.this.crumbPaths.remove(i);
                    i--;
                }
                if (path.equals(FileListFragment.this.rootTag)) {
                    FileListFragment.this.showStorageRoots();
                } else {
                    FileListFragment.this.loadDirectory(path);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: the base class sets parentSelector, adapter and the view fields used
        // below.
        super.onCreateView(inflater, container, savedInstanceState);
        this.crumbs = new ArrayList();
        this.crumbPaths = new ArrayList();
        this.pathStack = this.parentSelector.crumbStack;
        // Lets the parent open a folder here through onEnterDirectory.
        this.parentSelector.directoryListener = this;
        this.currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.fileAdapter = this.adapter;
        this.titleView.setText(FileUtils.truncateName("从目录选择"));
        // If external storage is not a directory, the activity gets result -1 (Activity.RESULT_OK)
        // with an intent for the parent's result class and finishes; the rest of this method still
        // runs in the same call.
        if (!new File(this.currentPath).isDirectory()) {
            Intent mExternaIntent = new Intent(this.activity, this.parentSelector.getResultClass());
            this.activity.setResult(-1, mExternaIntent);
            this.activity.finish();
        }
        // -1 is never used as an index, since onClick checks the back button's id before touching
        // crumbs.
        this.backButton.setOnClickListener(new CrumbClickListener(-1));
        this.pathLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_path);
        this.pathScroll = (HorizontalScrollView) this.contentView.findViewById(R.id.hsv);
        this.pathLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BreadcrumbScrollListener(this));
        this.listView.setAdapter(this.fileAdapter);
        // SDK levels above 22 are Android 6.0 and later, where storage access needs a runtime
        // permission request.
        if (Build.VERSION.SDK_INT > 22) {
            FileUtils.requestStoragePermission(this.activity);
        }
        this.rootPaths = this.parentSelector.storageRoots;
        // An empty stack means a fresh start: fewer than two roots open the external storage path
        // directly, two or more show the roots list; otherwise the saved crumbs are rebuilt.
        if (this.pathStack.isEmpty()) {
            if (this.rootPaths.size() < 2) {
                loadDirectory(FileConstants.externalStoragePath);
            } else {
                showStorageRoots();
            }
        } else {
            restoreCrumbs();
        }
        this.rootView = this.contentView;
        return this.rootView;
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reloads the external storage root only for request code 1633 when the first result is 0,
        // which is PackageManager.PERMISSION_GRANTED.
        if (requestCode == 1633 && grantResults.length > 0 && grantResults[0] == 0) {
            loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
    }

    @Override
    public final void onDestroyView() {
        // Saves the current crumb paths into the parent's stack so a recreated view can restore
        // them; onDestroy clears it, so a fully destroyed fragment starts fresh.
        this.pathStack.clear();
        this.pathStack.addAll(this.crumbPaths);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        this.pathStack.clear();
        super.onDestroy();
    }

    @Override
    public final void onEnterDirectory(String path) {
        // Loading the folder also appends its crumb.
        loadDirectory(path);
    }

    public final void loadDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory; then nothing changes,
        // neither the crumb bar nor the list.
        File[] files = dir.listFiles();
        if (files != null) {
            addCrumb(dir);
            this.items = new ArrayList();
            List<FileItem> dirItems = new ArrayList();
            List<FileItem> docItems = new ArrayList();
            int i = 0;
            while (files != null && i < files.length) {
                File f = files[i];
                FileItem item = new FileItem();
                item.selected = false;
                // Hidden entries get no list item at all.
                if (!f.isHidden()) {
                    item.path = f.getPath();
                    String fileName = f.getName();
                    item.name = fileName;
                    if (f.isDirectory()) {
                        item.isDirectory = true;
                        item.isFile = false;
                        item.iconRes = R.drawable.icon_folder;
                    } else if (f.isFile()) {
                        String fileType = FileUtils.getExtension(fileName);
                        item.isDirectory = false;
                        item.isFile = true;
                        item.size = f.length();
                        item.extension = fileType;
                        FileUtils.setFileIcon(item, fileType);
                    }
                    // An entry that is neither directory nor regular file keeps isDirectory false
                    // and lands among the files.
                    if (item.isDirectory) {
                        dirItems.add(item);
                    } else {
                        docItems.add(item);
                    }
                }
                i++;
            }
            Collections.sort(dirItems, new FileNameComparator());
            Collections.sort(docItems, new FileNameComparator());
            // With 3 folders and 2 files, dividerPosition is 3 and the separator item is at index
            // 3, right after the folders; if either group is empty no separator is added and the
            // position is 0.
            if (dirItems.isEmpty() || docItems.isEmpty()) {
                this.fileAdapter.dividerPosition = 0;
            } else {
                this.fileAdapter.dividerPosition = dirItems.size();
            }
            this.items.addAll(dirItems);
            // An empty item separates folders from files when both are present
            if (!(dirItems.isEmpty() || docItems.isEmpty())) {
                this.items.add(new FileItem());
            }
            this.items.addAll(docItems);
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (this.items.isEmpty()) {
                this.emptyView.setVisibility(0);
            } else {
                this.emptyView.setVisibility(8);
            }
            this.fileAdapter.updateItems(this.items, false);
            this.listView.setSelection(0);
        }
    }

    /**
     * Labels the crumb: with at most one root, the external storage path gets the phone-card label
     * and other folders their name; with two or more roots, root 0 and root 1 get the internal and
     * external card labels. The tag holds the absolute path that click handlers reload.
     */
    private void addCrumb(File dir) {
        String path = dir.getAbsolutePath();
        TextView crumb = new TextView(this.activity);
        crumb.setTag(path);
        String name;
        if (this.rootPaths.size() <= 1) {
            if (path.equals(FileConstants.externalStoragePath)) {
                name = FileUtils.truncateName("手机SD卡");
            } else {
                name = FileUtils.truncateName(dir.getName());
            }
            crumb.setText(name);
        } else if (path.equals(this.rootPaths.get(0))) {
            name = FileUtils.truncateName("内置SD卡");
            crumb.setText(name);
        } else if (path.equals(this.rootPaths.get(1))) {
            name = FileUtils.truncateName("外置SD卡");
            crumb.setText(name);
        } else {
            name = FileUtils.truncateName(dir.getName());
            crumb.setText(name);
        }
        styleCrumb(crumb);
        this.crumbs.add(crumb);
        this.pathLayout.addView(crumb);
        this.crumbPaths.add(path);
        // styleCrumb left the new crumb disabled; older crumbs are enabled so only the current
        // level cannot be clicked.
        for (TextView item : this.crumbs) {
            if (item != crumb) {
                item.setEnabled(true);
            }
        }
        // The index equals the crumb's position in crumbs, which the click listener uses to cut
        // the list back.
        crumb.setOnClickListener(new CrumbClickListener(this.crumbs.size() - 1));
    }

    /**
     * Adds the roots-level crumb tagged rootTag; crumbPaths is cleared first, so rootTag becomes
     * its only entry.
     */
    private void addRootCrumb() {
        TextView crumb = new TextView(this.activity);
        crumb.setTag(this.rootTag);
        crumb.setText(FileUtils.truncateName("手机SD卡"));
        styleCrumb(crumb);
        this.crumbs.add(crumb);
        this.pathLayout.addView(crumb);
        this.crumbPaths.clear();
        this.crumbPaths.add(this.rootTag);
        for (TextView item : this.crumbs) {
            if (item != crumb) {
                item.setEnabled(true);
            }
        }
        crumb.setOnClickListener(new CrumbClickListener(this.crumbs.size() - 1));
    }

    /**
     * Lists the first two storage roots as folders, so rootPaths needs at least two entries; with
     * no file group, no separator is added and dividerPosition is 0.
     */
    private void showStorageRoots() {
        FileItem internalStorage = new FileItem();
        FileItem externalStorage = new FileItem();
        internalStorage.isDirectory = true;
        internalStorage.isFile = false;
        internalStorage.name = "内置SD卡";
        internalStorage.path = this.rootPaths.get(0);
        internalStorage.iconRes = R.drawable.icon_folder;
        externalStorage.isDirectory = true;
        externalStorage.isFile = false;
        externalStorage.name = "外置SD卡";
        externalStorage.path = this.rootPaths.get(1);
        externalStorage.iconRes = R.drawable.icon_folder;
        this.items = new ArrayList();
        this.items.add(internalStorage);
        this.items.add(externalStorage);
        addRootCrumb();
        this.emptyView.setVisibility(8);
        this.fileAdapter.dividerPosition = 0;
        this.fileAdapter.updateItems(this.items, false);
    }

    /**
     * Rebuilds crumbs for all saved paths but the last, then reloads the last one, which adds its
     * own crumb; saved [rootTag, /a, /a/b] adds crumbs for rootTag and /a, then loads /a/b. Needs
     * a non-empty stack, which onCreateView checks.
     */
    private void restoreCrumbs() {
        this.crumbPaths.clear();
        if (this.pathStack.size() > 1) {
            int i = 0;
            while (i < this.pathStack.size() - 1) {
                String f = this.pathStack.get(i);
                File dir = new File(f);
                if (f.equals(this.rootTag)) {
                    addRootCrumb();
                } else {
                    addCrumb(dir);
                }
                i++;
            }
        }
        if (this.pathStack.get(this.pathStack.size() - 1).equals(this.rootTag)) {
            showStorageRoots();
        } else {
            loadDirectory(this.pathStack.get(this.pathStack.size() - 1));
        }
    }

    private void styleCrumb(TextView crumb) {
        // 17 is Gravity.CENTER, and -2 below is WRAP_CONTENT for both width and height.
        crumb.setGravity(17);
        // Each new crumb starts disabled; addCrumb and addRootCrumb then enable the older ones.
        crumb.setEnabled(false);
        crumb.setBackgroundResource(R.drawable.selector_breadcrumbnavigation_bg);
        crumb.setMaxLines(8);
        crumb.setSingleLine(true);
        crumb.setTextColor(this.activity.getBaseContext().getResources().getColorStateList(R.color.selector_breadcrumbnavigation_text_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, FileUtils.getEightDpPx(this.activity), 0);
        crumb.setLayoutParams(params);
    }

    /**
     * Always returns true. With fewer than two crumbs it drops the remaining one, if any, and
     * resets the parent selector.
     */
    public final boolean goBack() {
        if (this.crumbs == null || this.crumbs.size() < 2) {
            if (!(this.crumbs == null || this.crumbs.size() <= 0)) {
                this.pathLayout.removeView(this.crumbs.get(this.crumbs.size() - 1));
                this.crumbs.remove(this.crumbs.size() - 1);
                this.crumbPaths.remove(this.crumbPaths.size() - 1);
            }
            this.parentSelector.reset();
        } else {
            // Remove the last two crumbs; reloading the parent adds its crumb again
            TextView removed = this.crumbs.get(this.crumbs.size() - 1);
            String path = (String) this.crumbs.get(this.crumbs.size() - 2).getTag();
            this.pathLayout.removeView(removed);
            this.pathLayout.removeView(this.crumbs.get(this.crumbs.size() - 2));
            this.crumbs.remove(this.crumbs.size() - 1);
            this.crumbs.remove(this.crumbs.size() - 1);
            this.crumbPaths.remove(this.crumbPaths.size() - 1);
            this.crumbPaths.remove(this.crumbPaths.size() - 1);
            if (path.equals(this.rootTag)) {
                showStorageRoots();
            } else {
                loadDirectory(path);
            }
        }
        return true;
    }
}
