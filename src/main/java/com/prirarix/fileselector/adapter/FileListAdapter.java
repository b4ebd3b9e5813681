/*
 * Backs a file-browser list. updateItems installs a new row list and carries over which paths are
 * selected. getView inflates a fresh row for each position: a divider layout, a directory row, or
 * a file row with a size and a checkbox. Each row body gets an ItemClickListener, which either
 * asks the owning TypeSelectFragment to enter a directory or toggles a file in selectedItems after
 * count, extension and size limits, then reports the count to the fragment and redraws; selectMode
 * instead turns a file click into an immediate single-file confirmation.
 */
package com.prirarix.fileselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.model.FileItem;
import com.prirarix.fileselector.util.FileUtils;
import com.prirarix.fileselector.ui.SelectedFilesFragment;
import com.prirarix.fileselector.ui.TypeSelectFragment;
import com.prirarix.whistleui.CenterToast;

import java.util.ArrayList;
import java.util.List;

/**
 * * 文件列表适配器
 * 
 */
public final class FileListAdapter extends BaseAdapter {

	private Context context;
	private TypeSelectFragment fragment;

	public FileListAdapter(Context context, TypeSelectFragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	/** 分割线的位置 */
	public int dividerPosition = 0;
	/** 是否允许快速选择 */
	public boolean selectMode = false;

	/** 替换列表中的元素,并刷新整个列表 */
	public final void replaceItem(FileItem mFileItem, int position) {
		// position must be a valid index into items, and the whole list is refreshed rather than
		// just the one row.
		items.set(position, mFileItem);
		notifyDataSetChanged();
	}

	/** 更新列表项,并刷新整个列表 */
	public final void updateItems(List<FileItem> neList, boolean reload) {
		// With reload, selectedItems is rebuilt from the new list's objects whose path matches an
		// old selection, so selections missing from neList are dropped; e.g. with A and B selected
		// and a new list holding only A, one entry remains, the new A.
		if (reload && !selectedItems.isEmpty()) {
			List<FileItem> tempSelectedItems = new ArrayList<FileItem>();
			for (FileItem selected : selectedItems) {
				for (FileItem item : neList) {
					if (item.path.equals(selected.path)) {
						item.selected = true;
						tempSelectedItems.add(item);
					}
				}
			}
			selectedItems.clear();
			selectedItems.addAll(tempSelectedItems);
		}
		// Marks the new objects as selected by path so their checkboxes render checked; without
		// reload, old entries stay in selectedItems even when their path is not in neList.
		if (!selectedItems.isEmpty()) {
			for (FileItem selected : selectedItems) {
				for (FileItem item : neList) {
					if (item.path.equals(selected.path)) {
						item.selected = true;
					}
				}
			}
		}
		// Copies into the adapter's own list, so neList itself is not kept.
		items.clear();
		items.addAll(neList);
		notifyDataSetChanged();
	}

	/** 文件列表项 */
	private List<FileItem> items = new ArrayList<FileItem>();
	/** 选择的文件特定列表项 */
	public List<FileItem> selectedItems = new ArrayList<FileItem>();

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		// With no items, the supplied convertView (possibly null) is returned unchanged.
		if (items == null || items.size() <= 0) {
			return convertView;
		}

		View newConvertView = null;

		// A dividerPosition of 0 turns the divider off; otherwise the row at that index shows the
		// divider layout and the item stored at that index is not drawn.
		if (dividerPosition > 0 && position == dividerPosition) {
			// 此处显示分割线
			newConvertView = LayoutInflater.from(context).inflate(R.layout.item_directory_and_file_divider,
					viewGroup, false);
		} else {
			FileItem mFileItem = items.get(position);
			// A new row is inflated on every call, so convertView is never reused and the holder
			// is always built fresh.
			ViewHolder mViewHolder = new ViewHolder();
			if (mFileItem.isDirectory) {
				newConvertView = LayoutInflater.from(context).inflate(R.layout.item_directory_selector, viewGroup,
						false);
			} else {
				newConvertView = LayoutInflater.from(context).inflate(R.layout.item_file_selector, viewGroup, false);
				mViewHolder.cb = (CheckBox) newConvertView.findViewById(R.id.iv_editor);
				mViewHolder.sizeText = (TextView) newConvertView.findViewById(R.id.tv_size);
				// 显示文件大小
				mViewHolder.sizeText.setText(FileUtils.formatFileSize(mFileItem.size));
			}
			// 显示文件名称
			mViewHolder.title = (TextView) newConvertView.findViewById(R.id.tv);
			mViewHolder.icon = (ImageView) newConvertView.findViewById(R.id.iv_file_logo);
			mViewHolder.bodyLayout = (View) newConvertView.findViewById(R.id.layout_body);
			mViewHolder.dividerLine=newConvertView.findViewById(R.id.bottom_divider_line);
			newConvertView.setTag(mViewHolder);

			mViewHolder.title.setText(mFileItem.name);
			// The bottom line is hidden on the row just above the divider and on the last row,
			// e.g. with dividerPosition 3 and 6 items, rows 2 and 5.
			if (dividerPosition > 0 && position == dividerPosition -1) {
				mViewHolder.dividerLine.setVisibility(View.GONE);
			}
			if (position == items.size()-1) {
				mViewHolder.dividerLine.setVisibility(View.GONE);
			}
			mViewHolder.bodyLayout.setClickable(true);
			// The listener keeps the bind-time position and looks the item up again in items when
			// clicked.
			mViewHolder.bodyLayout.setOnClickListener(new ItemClickListener(position));

			mViewHolder.icon.setImageResource(mFileItem.iconRes);

			// Only file rows have a checkbox, and it mirrors the item's selected flag.
			if (mFileItem.isFile) {
				mViewHolder.cb.setTag(mFileItem.path);
				if (((String) mViewHolder.cb.getTag()).equalsIgnoreCase(mFileItem.path)) {
					mViewHolder.cb.setChecked(mFileItem.selected);
				}
			}
		}
		return newConvertView;
	}

	/**
	 * 列表项对应控件
	 */
	private final class ViewHolder {
		TextView title;
		TextView sizeText;
		CheckBox cb;
		ImageView icon;
		View bodyLayout;
		View dividerLine;

	}

	private final class ItemClickListener implements View.OnClickListener {

		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			FileItem mFileItem = (FileItem) items.get(position);
			if (R.id.layout_body == view.getId()) {
				// Directory rows navigate only when a fragment is present; otherwise they fall
				// through to the file branch.
				if (mFileItem.isDirectory && fragment != null) {
					// 进入文件夹内部
					if (fragment.directoryListener != null) {
						fragment.directoryListener.onEnterDirectory(mFileItem.path);
					}
				} else {
					// Single-select mode skips every limit: the file is added and the fragment
					// confirms at once.
					if (selectMode) {
						// 只选择此一个文件
						mFileItem.selected = true;
						selectedItems.add(mFileItem);
						replaceItem(mFileItem, position);
						fragment.confirmSelection();
						return;
					}

					// 文件个数过多
					if (!mFileItem.selected && selectedItems.size() >= 5) {
						CenterToast.makeTextFromRes(context, R.string.attachment_counts_limit_5);
						return;
					}//if过滤一过 就说明不在支持格式范围内
					else if (!(FileUtils.getSupportedExtensions().contains(mFileItem.extension))) {
						CenterToast.makeTextFromRes(context, R.string.attachment_type_beyond_our_support);
						return;
					}
					//文件不能大于50MB
					else if (mFileItem.size > 50 * 1024 * 1024) {
						CenterToast.makeTextFromRes(context, R.string.attachment_limit_50M);
						return;
					}

					// 文件被选中
					mFileItem.selected = !mFileItem.selected;
					// 文件去重
					if (mFileItem.selected) {
						// Adds only when no entry has the same path, so selecting a file again
						// keeps a single entry.
						boolean contain = false;
						for (FileItem item : selectedItems) {
							if(item.path.equals(mFileItem.path)){
								contain = true;
							}
						}
						if (!contain) { //不包含再添加
							selectedItems.add(mFileItem);
						}
					}
					// 取消选中时从已选列表移除
					if (!mFileItem.selected) {
						// Matches by path, not identity, so an entry that updateItems took from an
						// earlier list is still found and removed.
						FileItem checked = null;
						for (FileItem item : selectedItems) {
							if (item.path.equals(mFileItem.path)) {
								checked = item;
							}
						}
						if (checked != null) {
							selectedItems.remove(checked);
						}
					}

					if (fragment != null) {
						fragment.updateCount(selectedItems.size());
						fragment.inSubView = true;
					}

					SelectedFilesFragment f = fragment.selectedFragment;
					if (f != null) {
						// Ticks the select-all box in the selected-files view only when its
						// selected list is as large as its full list.
						f.checkAll.setChecked(f.selectedItems.size() == f.allItems.size());
					}

					replaceItem(mFileItem, position);// 替换并刷新该列表项
				}
			}
		}
	}
}
