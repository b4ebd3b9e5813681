/*
 * Shows a fixed set of file paths as a sorted, optionally type-filtered list inside the base
 * fragment's layout, with the path panel hidden. The three-argument constructor takes the paths,
 * title and type and also copies them into the fragment arguments, so onCreateView can restore
 * them when the empty constructor was used. onCreateView wires the inherited views and adapter,
 * then calls refreshList to fill fileList.
 */
package com.prirarix.fileselector.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.adapter.FileListAdapter;
import com.prirarix.fileselector.model.FileItem;
import com.prirarix.fileselector.util.FileNameComparator;
import com.prirarix.fileselector.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CustomSelectorFragment extends BaseFileFragment {

	private Activity activity2;
	private Set<String> paths;
	private ListView listView2;
	private String tag = "CustomSelectorActivity";
	private View rootView;
	private FileListAdapter adapter2;
	private View backButton2;
	private TextView titleText;
	public Handler handler = new UpdateHandler(this);
	ArrayList<FileItem> fileList;
	private String title;
	private String fileType;

	public CustomSelectorFragment() {
	}

	/**
	 * Paths are stored in the arguments as an ArrayList copy, and onCreateView turns them back
	 * into a HashSet.
	 */
	public CustomSelectorFragment(Set<String> pathsList, String title,
								  String type) {
		this.paths = pathsList;
		this.title = title;
		this.fileType = type;
		Bundle arguments = new Bundle();
		arguments.putStringArrayList("paths", new ArrayList<>(pathsList));
		arguments.putString("title", title);
		arguments.putString("type", type);
		setArguments(arguments);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		activity2 = activity;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (paths == null) { // 系统重建时从参数取回
			paths = new HashSet<>(getArguments().getStringArrayList("paths"));
			title = getArguments().getString("title");
			fileType = getArguments().getString("type");
		}
		rootView = contentView;
		pathPanel.setVisibility(View.GONE);
		listView2 = (ListView) rootView.findViewById(R.id.lv);
		backButton2 = rootView.findViewById(R.id.iv_back);
		titleText = titleView;
		titleText.setText(title);
		backButton2.setOnClickListener(new BackClickListener(this));
		fileList = new ArrayList<>();
		// fileList was just created empty, so this always shows the empty view until refreshList
		// fills the list.
		if (fileList.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		adapter2 = adapter;
		adapter2.dividerPosition = 0;
		listView2.setAdapter(adapter2);
		this.refreshList(paths, false);
		return rootView;
	}

	/**
	 * Always returns true after resetting the parent selector.
	 */
	public final boolean goBack() {
		parentSelector.reset();
		return true;
	}

	/**
	 * flag is passed unchanged to adapter2.updateItems. When the filtered result is empty the
	 * adapter is not updated, so it keeps its previous items and only the empty view changes.
	 */
	final void refreshList(Set<String> paths, boolean flag) {
		if (this.paths.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			ArrayList<FileItem> fileItems = this.fileList;
			List<String> list = FileUtils.getExtensionsByType(fileType);
			FileItem fileItem;
			fileItems.clear();
			// A null extension list means no filter. Otherwise a path is kept only if its
			// lowercased extension is in the list, so an extension of PDF matches an entry of pdf.
			// Paths for which createFileItem returns null are skipped in both branches.
			if (list != null) {
				for (String path : paths) {
					fileItem = FileUtils.createFileItem(path);
					if (fileItem != null && list.contains(fileItem.extension.toLowerCase())) {
						fileItems.add(fileItem);
					}

				}
			} else {
				for (String path : paths) {
					fileItem = FileUtils.createFileItem(path);
					if (fileItem != null) {
						fileItems.add(fileItem);
					}
				}
			}
			// Sorting runs after filtering, so the adapter gets items in FileNameComparator order
			// whatever order the set iterates in.
			Collections.sort(fileItems, new FileNameComparator());
			if (this.fileList.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				adapter2.updateItems(this.fileList, flag);
			}
		}
	}
}
