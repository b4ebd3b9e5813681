/*
 * Runs the document-type picker screen. It reads the intent extras for preselected paths,
 * single-select mode and a result class. It restores the saved set of selected paths from
 * SharedPreferences and finds storage roots by reflection on StorageManager. It then scans them,
 * one AsyncTask per top-level directory; the last task to finish writes the set back, refreshes
 * the per-type counts and hides the loading view. Child fragments (directory list, type selector,
 * selected list) are added into a container that is shown on demand and hidden again by reset or
 * removeFragment; confirming returns the adapter's selected paths to the caller.
 */
package com.prirarix.fileselector.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.model.FileItem;
import com.prirarix.fileselector.adapter.FileListAdapter;
import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.fileselector.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TypeSelectFragment extends Fragment implements View.OnClickListener {

	/**
	 * Hosts the child fragments; kept GONE while none of them is shown.
	 */
	private ViewGroup fragmentContainer;
	private View rootView;
	private FragmentManager fragmentManager;
	/**
	 * Child fragment references stay null while not shown, and reset sets all three back to null.
	 */
	public CustomSelectorFragment selectorFragment;
	public FileListFragment directoryFragment;
	public SelectedFilesFragment selectedFragment;
	private View confirmButton;
	private View selectedCountPanel;
	private TextView docCountText;
	public View btnBack;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	List<String> selectedPaths;
	FileListAdapter adapter;
	/**
	 * Loaded from the class-name extra and used as the target of the result intent in
	 * confirmSelection.
	 */
	protected Class<?> resultClass;
	private TextView wordCountText;
	private TextView excelCountText;
	private TextView pptCountText;
	private TextView pdfCountText;
	private TextView zipCountText;
	View loadingView;
	AnimationDrawable loadingAnimation;
	private ImageView loadingImage;
	public Activity activity;
	private Context context;
	//上一个界面传入的已选文档路径
	private ArrayList<String> initialPaths;
	/**
	 * When true, the back button asks for confirmation in a dialog instead of finishing the
	 * activity.
	 */
	public boolean inSubView = false;
	//以下是扫描文件的相关成员
	private List<String> directories;
	/**
	 * Direct files of the storage roots found by scanDirectory, compared with the saved set in
	 * scanPaths.
	 */
	private Set<String> files;
	//保存已选路径的set
	private Set<String> savedPaths;
	/**
	 * Tasks still running; each removes itself when done, and the one that empties the list does
	 * the final save.
	 */
	private List<ScanTask> scanTasks;
	//存放存储卡根目录
	ArrayList<String> storageRoots = new ArrayList<String>();
	/**
	 * Read from the intent; when true the directory list opens at once and no storage scan is
	 * started.
	 */
	public boolean fromExternal = false;
	//目录页的面包屑路径，目录页视图销毁时保存，重建时恢复
	List<String> crumbStack = new ArrayList<String>();
	//列表中点了文件夹时打开它
	public DirectoryListener directoryListener;
	private Handler handler;

	public void onAttach(Context context) {
		this.context = context;
	}

	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		// The stored activity supplies intents, preferences and system services, so onCreateView
		// depends on it being set here.
		this.activity = activity1;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_type_select, null);
		fromExternal = activity.getIntent().getBooleanExtra(FileConstants.selectedDirectoriesKey, false);
		wordCountText = (TextView) rootView.findViewById(R.id.word_count);
		excelCountText = (TextView) rootView.findViewById(R.id.excel_count);
		pptCountText = (TextView) rootView.findViewById(R.id.ppt_count);
		pdfCountText = (TextView) rootView.findViewById(R.id.pdf_count);
		zipCountText = (TextView) rootView.findViewById(R.id.zip_count);
		loadingView = rootView.findViewById(R.id.loading_view);
		loadingImage = (ImageView) rootView.findViewById(R.id.loading_img);
		// The loading image's drawable must be an AnimationDrawable for this cast to succeed.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

		if (!fromExternal) {
			handler = new Handler();
			// Posting defers the crumb restore until after onCreateView has returned.
			handler.post(new RestoreCrumbsTask(this));
		}

		fragmentContainer = (ViewGroup) rootView
				.findViewById(R.id.fragment_container);
		fragmentContainer.setVisibility(View.GONE);

		rootView.findViewById(R.id.select_direct).setOnClickListener(this);
		rootView.findViewById(R.id.select_pdf).setOnClickListener(this);
		rootView.findViewById(R.id.select_word).setOnClickListener(this);
		rootView.findViewById(R.id.select_ppt).setOnClickListener(this);
		rootView.findViewById(R.id.select_excel).setOnClickListener(this);
		rootView.findViewById(R.id.select_zip).setOnClickListener(this);
		btnBack = rootView.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		fragmentManager = getFragmentManager();

		docCountText = (TextView) rootView.findViewById(R.id.tv_doc_count);
		selectedCountPanel = rootView.findViewById(R.id.selected_count_click_panel);
		selectedCountPanel.setOnClickListener(this);

		confirmButton = rootView.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);

		// Both stay disabled until updateCount sees a positive count.
		confirmButton.setEnabled(false);
		selectedCountPanel.setEnabled(false);

		selectedPaths = Collections.synchronizedList(new ArrayList<String>());

		// Runs last because it calls updateCount and updateTypeCounts, which write to the views
		// looked up above.
		initialize();
		return rootView;
	}

	//初始化
	private void initialize() {
		adapter = new FileListAdapter(activity, this);
		//接收上一个界面传过来的初始文档路径列表
		initialPaths = new ArrayList<String>();
		// The null check avoids passing null to addAll when the caller sent no list.
		if (activity.getIntent().getStringArrayListExtra(FileConstants.selectedListKey) != null) {
			initialPaths.addAll(activity.getIntent().getStringArrayListExtra(FileConstants.selectedListKey));
		}
		//获取是否是单选的, 默认是多选
		boolean singleMode = activity.getIntent().getBooleanExtra(FileConstants.isSelectSingleFileKey, false);
		adapter.selectMode = singleMode;
		resultClass = FileUtils.loadClass(activity.getIntent().getStringExtra(FileConstants.classNameKey));
		//更新已选文档数量到底部区域
		updateCount(initialPaths.size());
		if (initialPaths.size() > 0) {
			for (String path : initialPaths) {
				// Each incoming path becomes a selected FileItem in the adapter, so
				// confirmSelection returns it even if the user changes nothing.
				FileItem newItem = FileUtils.createFileItem(path);
				newItem.selected = true;
				adapter.selectedItems.add(newItem);
			}
		}
		prefs = activity.getSharedPreferences("fileListStorage_5320",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// 获取已选路径的set
		savedPaths = prefs.getStringSet("path_key", null);
		if (savedPaths == null) {
			savedPaths = Collections.synchronizedSet(new HashSet<String>());
		} else {
			savedPaths = Collections.synchronizedSet(savedPaths);
		}
		//更新已选文档的各个类型数量
		updateTypeCounts(savedPaths);
		//扫描
		directories = new ArrayList<String>();
		files = new HashSet<String>();
		//在安卓6.0以上的需要获取权限
		if (Build.VERSION.SDK_INT > 22) {
			FileUtils.requestStoragePermission(activity);
		}
		// Roots are loaded before either branch, so the directory list and the scan both see them.
		loadStorageVolumes();
		if (fromExternal) {
			directoryFragment = new FileListFragment();
			directoryFragment.setTargetFragment(this, 0);
			fragmentManager
					.beginTransaction()
					.add(R.id.fragment_container, directoryFragment)
					.commit();
			fragmentContainer.setVisibility(View.VISIBLE);
		} else {
			scanStorage();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.select_direct) {
			// Each click adds a new directory fragment with add and no back stack entry.
			directoryFragment = new FileListFragment();
			directoryFragment.setTargetFragment(this, 0);
			fragmentManager
					.beginTransaction()
					.add(R.id.fragment_container, directoryFragment)
					.commit();
			fragmentContainer.setVisibility(View.VISIBLE);
		} else if (id == R.id.select_zip) {
			showTypeFragment("压缩文档", "zip");
		} else if (id == R.id.select_word) {
			showTypeFragment("Word文档", "WPRD");
		} else if (id == R.id.select_ppt) {
			showTypeFragment("PPT文档", "ppt");
		} else if (id == R.id.select_excel) {
			showTypeFragment("Excel文档", "excel");
		} else if (id == R.id.select_pdf) {
			showTypeFragment("PDF文档", "pdf");
		} else if (id == R.id.selected_count_click_panel) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Only opens the list when none is showing; replace plus addToBackStack is what
			// removeFragment later pops.
			if (selectedFragment == null) {
				selectedFragment = new SelectedFilesFragment();
				selectedFragment.setTargetFragment(this, 0);
				transaction.replace(R.id.fragment_container, selectedFragment)
						.addToBackStack(null);
				transaction.commit();
				// Disabled while the selected list is shown; removeFragment enables it again.
				docCountText.setEnabled(false);
				fragmentContainer.setVisibility(View.VISIBLE);
			}

		} else if (id == R.id.confirm_btn) {
			confirmSelection();
		} else if (id == R.id.btn_back) {
			if (inSubView) {
				// Disabled so repeated taps cannot stack several exit dialogs.
				btnBack.setEnabled(false);
				showExitDialog();
			} else {
				activity.finish();
			}
		}
	}

	private void loadStorageVolumes() {
		try {
			StorageManager sm = (StorageManager) activity
					.getSystemService(Context.STORAGE_SERVICE);
			//通过反射调用获取内置存储和外置sd卡根目录(通过路径调用android的内部方法)
			String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
			for (int i = 0; i < paths.length; i++) {
				// Only volumes whose listFiles is non-null are kept, so unreadable or missing
				// volumes are skipped.
				if (new File(paths[i]).listFiles() != null) {
					storageRoots.add(paths[i]);
				}
				Log.i("SDCard", "--------SDCARD COUNTS-" + paths.length + "-----PATH--" + paths[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//开始扫描根目录下所有的文件
	private void scanStorage() {
		// Retries the lookup once; if it is still empty, nothing is scanned.
		if (storageRoots.isEmpty()) {
			loadStorageVolumes();
		}
		if (storageRoots.isEmpty()) {
			return;
		}
		// Only the first two roots are used: with three volumes the third is never scanned.
		File mainStorage = new File(storageRoots.get(0));
		File subStorage = null;
		if (storageRoots.size() > 1) {
			subStorage = new File(storageRoots.get(1));
		}
		scanDirectory(mainStorage);
		if (subStorage != null) {
			scanDirectory(subStorage);
		}
		// Directories gathered from both roots become one ScanTask each.
		scanPaths(directories);
	}

	public final Class<?> getResultClass() {
		return resultClass;
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == 1633) {
			// Only the first grant result is checked; on grant the scan is run again.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				scanStorage();
			}
		}
	}

	//扫描目录的直接子项：文件存入files，未被忽略的文件夹存入directories
	private void scanDirectory(File file) {
		// Only one level is read here; deeper levels are handled per directory by ScanTask.
		File[] subPaths = file.listFiles(FileUtils.fileFilter);
		if (subPaths != null) {
			for (File subPath : subPaths) {
				if (subPath.isDirectory()) {
					if (!FileUtils.checkIgnoredDir(subPath.getName())) {
						this.directories.add(subPath.getPath());
					}
				} else {
					this.files.add(subPath.getPath());
				}
			}
		}
	}

	/**
	 * 把已选的文档数量更新到底部区域
	 */
	public final void updateCount(int newCount) {
		// For example 3 shows "3个文档" and enables confirm; 0 clears the text and disables both
		// controls.
		if (newCount > 0) {
			docCountText.setText(newCount + "个文档");
		} else {
			docCountText.setText("");
		}
		confirmButton.setEnabled(newCount > 0);
		selectedCountPanel.setEnabled(newCount > 0);
	}

	public final void showExitDialog() {
		AlertDialog dlg = new AlertDialog.Builder(activity).create();
		LayoutInflater li = LayoutInflater.from(activity);
		View view = li.inflate(R.layout.dialog_confirm_center, null);
		Button btnConfirm = (Button) view.findViewById(R.id.ok);
		Button btnCancel = (Button) view.findViewById(R.id.cancel);
		btnConfirm.setOnClickListener(new FinishClickListener(this));
		btnCancel.setOnClickListener(new DismissDialogListener(this, dlg));
		// Not cancelable, so only the dialog's own buttons close it.
		dlg.setCancelable(false);
		dlg.show();
		// The custom layout is set after show(), once the dialog window exists.
		dlg.setContentView(view);
	}

	public final void reset() {
		if (fragmentManager != null) {
			// Arrays.asList accepts null entries, and the loop skips them so only live fragments
			// are removed.
			List<Fragment> fragments = Arrays.<Fragment>asList(selectedFragment, selectorFragment, directoryFragment);
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int index = 0; index < fragments.size(); index++) {
				Fragment fragment = fragments.get(index);
				if (fragment != null) {
					transaction.remove(fragment);
				}
			}
			// A single commit removes every shown child together before the container is hidden.
			transaction.commit();
		}
		selectedFragment = null;
		selectorFragment = null;
		directoryFragment = null;
		fragmentContainer.setVisibility(View.GONE);
	}

	public final void removeFragment(BaseFileFragment fragment) {
		// Pops the replace that the selected-count panel added, then removes the fragment
		// explicitly. The container stays visible if a directory or selector fragment still
		// exists.
		fragmentManager.popBackStack();
		fragmentManager.beginTransaction().remove(fragment).commit();
		selectedFragment = null;
		if (directoryFragment == null && selectorFragment == null) {
			fragmentContainer.setVisibility(View.GONE);
		}
		docCountText.setEnabled(true);
	}

	private void showTypeFragment(String title, String type) {
		// The selector shares the savedPaths object itself, so saveSelection updates that set in
		// place.
		selectorFragment = new CustomSelectorFragment(savedPaths, title, type);
		selectorFragment.setTargetFragment(this, 0);
		fragmentManager
				.beginTransaction()
				.add(R.id.fragment_container, selectorFragment)
				.commit();
		fragmentContainer.setVisibility(View.VISIBLE);
	}

	private void scanPaths(List<String> directories) {
		// A copy, so the background tasks work on their own set; it is synchronized because every
		// ScanTask calls syncSelectedPaths on it from a worker thread.
		Set<String> newPaths = Collections.synchronizedSet(new HashSet<String>());
		newPaths.addAll(savedPaths);
		//将根目录下的文件和读取的储存列表savedPaths进行比对
		if (FileUtils.syncSelectedPaths(files, newPaths, FileUtils.getExternalStorageDir())) {
			saveSelection(newPaths);
		}
		scanTasks = new ArrayList<ScanTask>();
		//为每个目录创建扫描任务
		for (String directory : directories) {
			scanTasks.add(new ScanTask(directory, newPaths));
		}
		startScanTasks();
	}

	private void startScanTasks() {
		if (scanTasks != null && !scanTasks.isEmpty()) {
			for (ScanTask task : scanTasks) {
				task.execute();
			}
		}
	}

	private void saveSelection(Set<String> selectedPath) {
		// Clearing and refilling keeps the same set object that the selector fragment holds.
		savedPaths.clear();
		savedPaths.addAll(selectedPath);
		if (selectorFragment != null) {
			// The open selector is told about the new set through its handler, with what 1388 and
			// the set as obj.
			Message msg = new Message();
			msg.obj = selectedPath;
			msg.what = 1388;
			selectorFragment.handler.sendMessage(msg);
		}
		// clear() wipes every key in this preferences file before path_key is written again.
		synchronized (this) {
			this.prefsEditor.clear();
			this.prefsEditor.putStringSet("path_key", selectedPath);
			this.prefsEditor.apply();
		}
	}

	public final void confirmSelection() {
		Intent intent = new Intent(activity, resultClass);
		ArrayList<String> filePaths = new ArrayList<String>();
		List<FileItem> selectedItems = adapter.selectedItems;
		// The null check sits in the loop condition; only items whose selected flag is still true
		// are returned.
		for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
			if (selectedItems.get(i).selected) {
				filePaths.add(selectedItems.get(i).path);
			}
		}
		intent.putStringArrayListExtra(FileConstants.filePathsKey, filePaths);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private void updateTypeCounts(Set<String> selectedPaths) {
		// Iterating a synchronized set needs a manual lock on that set, as the Collections
		// wrappers require.
		synchronized (selectedPaths) {
			int wordCount = 0;
			int excelCount = 0;
			int pptCount = 0;
			int pdfCount = 0;
			int zipCount = 0;
			for (String path : selectedPaths) {
				String extension;
				try {
					// Takes the text after the last dot: "/sdcard/a.pdf" gives "pdf", and a path
					// with no dot gives the whole path because lastIndexOf returns -1. A null path
					// throws and is skipped.
					extension = path.substring(path.lastIndexOf(".") + 1,
							path.length());
				} catch (Exception e) {
					continue;
				}
				// The checks are independent, so an extension found in several lists is counted in
				// each.
				if (FileConstants.wordExtensions.contains(extension)) {
					wordCount++;
				}
				if (FileConstants.spreadsheetExtensions.contains(extension)) {
					excelCount++;
				}
				if (FileConstants.presentationExtensions.contains(extension)) {
					pptCount++;
				}
				if (FileConstants.pdfExtensions.contains(extension)) {
					pdfCount++;
				}
				if (FileConstants.archiveExtensions.contains(extension)) {
					zipCount++;
				}
			}
			wordCountText.setText(String.valueOf(wordCount));
			excelCountText.setText(String.valueOf(excelCount));
			pptCountText.setText(String.valueOf(pptCount));
			pdfCountText.setText(String.valueOf(pdfCount));
			zipCountText.setText(String.valueOf(zipCount));
		}
	}

	/**
	 * Static entry point that only turns on the loading view of the given fragment.
	 */
	static void restoreState(TypeSelectFragment fragment) {
		fragment.showLoading();
	}

	//显示加载动画
	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		// The isRunning guard keeps repeated calls from restarting the animation.
		if (loadingAnimation != null && !loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	/**
	 * Scans one top-level directory off the main thread and merges its results into the shared
	 * selected set.
	 */
	final class ScanTask extends AsyncTask {

		private String rootPath;
		private Set<String> savedPaths;

		@Override
		protected final Object doInBackground(Object[] params) {
			// A fresh set per task keeps each task's file list separate; only the selected set is
			// shared between tasks.
			Set<String> files = new HashSet<String>();
			FileUtils.scanFiles(rootPath, files);
			FileUtils.syncSelectedPaths(files, savedPaths, rootPath);
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Set<String>) result);
			scanTasks.remove(this);
			if (scanTasks.size() <= 0) {
				saveSelection(this.savedPaths);
				updateTypeCounts(this.savedPaths);
				hideLoading();
			}
		}

		public ScanTask(String path, Set<String> selected) {
			this.rootPath = path;
			this.savedPaths = selected;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unfinished tasks are cancelled with interruption allowed, and the loading animation is
		// stopped.
		if (scanTasks != null && !scanTasks.isEmpty()) {
			for (ScanTask task : scanTasks) {
				if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
				}
			}
		}
		hideLoading();
	}

	/**
	 * Callback used to open a directory chosen in a list.
	 */
	public interface DirectoryListener {
		void onEnterDirectory(String path);
	}
}
