/*
 * Shows the images of one album in a three-column grid where the user can pick images, preview the
 * picks or switch albums. onCreate registers a load listener with the application-wide
 * ImageSelectManager, reads the intent options, wires up the buttons and starts loading albums.
 * onDestroy unregisters both the listener and the activity. The manager's selectedImages list
 * holds the picks and drives updateButtons. onActivityResult handles replies for request codes
 * 10000, which reloads the chosen album, and 10001, which refreshes the grid after a preview.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择或者照相页面 本类实现照片和数据的获取和UI展现，并实现跟ImageSelectManager的交互： 1.在onCreate时向ImageSelectManager注册监听器，
 * 根据listener实现数据更新 2.使用imageManager来进行图片的点选和取消点选操作
 * 
 */
public class SelectPhotoActivity extends IphoneTitleBarActivity {
	/**
	 * 内部数据适配器
	 * 
	 */
	final class ImageGridAdapter extends BaseListAdapter<LocalImageInfo> {
		/**
		 * The outer activity, passed to the click listeners that each cell creates.
		 */
		final SelectPhotoActivity activity = SelectPhotoActivity.this;
		private int itemSize;

		public ImageGridAdapter(Context context, List<LocalImageInfo> data,
				int itemSize) {
			super(context, data, R.layout.image_grid_item);
			this.itemSize = itemSize;
		}

		@Override
		public final void bindView(final int position, final View convertView,
				BaseListAdapter.ViewHolder holder) {

			ImageView imageView = (ImageView) holder
					.getView(R.id.image_grid_item_image);
			// Sets a square size on every bind, so each cell matches the three-column width
			// computed in onCreate.
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = itemSize;
			layoutParams.height = itemSize;
			final ImageView isSelected = (ImageView) holder
					.getView(R.id.image_grid_item_isselected);
			final View bgLayout = holder.getView(R.id.image_grid_item_bg);
			// In the recent album, unless selectMode is 111, cell 0 is the take-photo tile;
			// refreshImages keeps a placeholder entry at that index, so the real images start at
			// index 1.
			if (position == 0
					&& "recent_list".equals(albumKey)
					&& selectMode != 111) {
				isSelected.setVisibility(View.GONE);
				bgLayout.setBackgroundResource(R.drawable.btn_album_take_photo_sel);
				bgLayout.setOnClickListener(new TakePhotoClickListener(this));

			} else {
				// A new click listener is bound to this item and its views on every bind, so a
				// recycled cell always acts on the item it currently shows.
				final LocalImageInfo item = (LocalImageInfo) getItem(position);

				ImageLoaderUtils.displayTalkPicImage(imageView,
						ImageDownloader.Scheme.FILE.wrap(item.imagePath));
				bgLayout.setBackgroundResource(R.drawable.album_photo_select_sel);
				isSelected
						.setImageResource(item.isSelected ? R.drawable.selected_photo
								: R.drawable.unselected_photo);
				// With selectMode 111 the checkmark is hidden on every cell.
				isSelected
						.setVisibility(selectMode == 111 ? View.GONE
								: View.VISIBLE);
				bgLayout.setSelected(item.isSelected);
				bgLayout.setOnClickListener(new ImageItemClickListener(this,
						item, bgLayout, isSelected));
			}
		}
	}

	/** LOG TAG */
	static final String TAG = SelectPhotoActivity.class.getSimpleName();
	/** 相册中的图片数据适配器 */
	private ImageGridAdapter imageAdapter;
	/** 图片gridview */
	private GridView gridView;
	/** 预览按钮 */
	TextView previewButton;
	/** 完成按钮 */
	TextView finishButton;
	/** 当前专辑的位置 */
	int position;
	/** 可以选择图片的最大数量 */
	String maxCount;
	/** 设置或获取多选模式 */
	int selectMode;
	/** 是否允许重新选择 */
	boolean canRechoose;
	/** 图片管理器 */
	ImageSelectManager imageManager;
	/** 圆圈加载view */
	private AnanLoadingView loadingView;
	/** 启动专辑intent请求码 */
	private final int albumRequestCode = 10000;
	/** 启动预览intent请求码 */
	private final int previewRequestCode = 10001;
	/** 完成按钮文字id，可由Intent指定 */
	int completeTextId = R.string.ok;
	/** 完成按钮显示为计数文字id */
	int completeCountTextId = R.string.finish_count;
	// 图片数据集合

	/**
	 * 列表对应的集合数据
	 */
	List<LocalImageInfo> localImages = new ArrayList<LocalImageInfo>();
	/** 当前专辑标记KEY */
	String albumKey = "recent_list";

	/** 图片加载监听器 */
	private ImageSelectManager.AlbumListListener changeListener = new InitialAlbumLoadListener(
			this);

	// 事件区

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);

		// 初始化基本数据
		setIphoneTitle(R.string.photo);
		// The manager is the application-wide instance also used by AlbumPreviewActivity, so picks
		// carry over between the grid and the preview.
		imageManager = application.activityListener;
		// Kept as a string because it is only used as an argument of the count text format.
		maxCount = String.valueOf(imageManager.maxCount);

		// 注册changeListener
		imageManager.addAlbumListener(changeListener);

		// 初始化Intent传递数据
		position = getIntent().getIntExtra("position", 0);
		selectMode = getIntent().getIntExtra(
				"select_mode", 222);
		canRechoose = getIntent().getBooleanExtra(
				"can_rechoose", false);
		// When given, the array must hold at least two ids: the plain finish text at index 0 and
		// the counted text at index 1.
		int completeTextCodes[] = getIntent().getIntArrayExtra(
				"completeBtnTextId");

		if (completeTextCodes != null) {
			completeTextId = completeTextCodes[0];
			completeCountTextId = completeTextCodes[1];
		}

		// With selectMode 111 the bottom panel holding the preview and finish buttons is hidden.
		if (selectMode == 111) {
			findViewById(R.id.button_panel).setVisibility(View.GONE);
		}

		// 预览按钮
		previewButton = (TextView) findViewById(R.id.preview_selected);
		previewButton.setText(getString(R.string.preview));
		previewButton.setEnabled(false);
		previewButton.setOnClickListener(new PreviewClickListener(this));
		// 完成按钮
		finishButton = (TextView) findViewById(R.id.finish_select);
		finishButton.setText(getString(completeTextId));
		finishButton.setEnabled(false);
		finishButton.setOnClickListener(new ManagerActionClickListener(this));

		gridView = (GridView) findViewById(R.id.select_photo_gridview);

		gridView.setSelector(new ColorDrawable(0));

		// Cell width is the screen width minus two horizontal spacings, split over three columns;
		// for example, 1080 px with 12 px spacing gives (1080 - 24) / 3 = 352 px.
		final int itemSize = (int) ((UiUtils.getScreenSize(this).x - UiUtils
				.getHorizontalSpacing(gridView) * 2) / 3.0f);

		imageAdapter = new ImageGridAdapter(this, localImages, itemSize);
		gridView.setAdapter(imageAdapter);

		loadingView = getAnanLoadingView();
		// localImages is still empty at this point, so the empty state shows until a refresh finds
		// images.
		if (localImages.isEmpty()) {
			loadingView.setStateWithEmptyRes(0,
					R.string.image_is_null, R.drawable.icon_app_or_file_empty);
		} else {
			loadingView.hideLoading();
		}

		gridView.setOnScrollListener(new ImageLoadScrollListener(this));

		imageManager.loadAlbums(true, new AlbumLoadLogListener(this));

		imageManager.registerActivity(this);
	}

	@Override
	protected int getAnimType() {
		return 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 根据选择图片情况更新按钮状态
		updateButtons();
	}

	/**
	 * 更新按钮状态
	 * 
	 */
	final void updateButtons() {
		// With nothing picked, both buttons are disabled and show plain text; otherwise the finish
		// text shows the count and the maximum, so 3 picks with a maximum of 9 fill
		// completeCountTextId with "3" and "9".
		if (imageManager.selectedImages.size() == 0) {
			previewButton.setText(getString(R.string.preview));
			finishButton.setText(getString(completeTextId));
			previewButton.setEnabled(false);
			finishButton.setEnabled(false);
		} else {
			previewButton.setText(getString(R.string.preview_count));
			finishButton.setText(getString(completeCountTextId, ""
					+ imageManager.selectedImages.size(), maxCount));
			previewButton.setEnabled(true);
			finishButton.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageManager != null) {
			// Removing the listener and the activity means the application-wide manager no longer
			// holds or calls back into this destroyed screen.
			imageManager.albumListeners.remove(changeListener);
			imageManager.unregisterActivity(this);
		}
	}

	/**
	 * 创建一个占位图片
	 * 
	 * @return
	 */
	private static LocalImageInfo createPlaceholderImage() {
		final LocalImageInfo imageInfo = new LocalImageInfo();
		imageInfo.isSelected = false;
		imageInfo.dateModified = String.valueOf(System.currentTimeMillis());
		// refreshImages recognises the take-photo entry at index 0 by this place_holder id.
		imageInfo.imageId = "place_holder";
		imageInfo.imagePath = "";
		imageInfo.size = 0;
		return imageInfo;
	}

	/**
	 * 在切换相册或者拍照返回后刷新数据
	 */
	final void refreshImages() {
		LogUtils.i(TAG, "notify data set changed");
		// In the recent album, unless selectMode is 111, index 0 must be the placeholder: an empty
		// list gets one, and a list whose first item is something else gets one inserted, so
		// repeated calls never add a second.
		if ("recent_list".equals(albumKey)
				&& selectMode != 111) {// 如果是拍照东西
			if (localImages.isEmpty()) { // 如果为空，增加占位图
				localImages.add(createPlaceholderImage());
			} else if (!"place_holder".equals(localImages.get(0).imageId)) { // 如果没有占位图，增加一个
				localImages.add(0, createPlaceholderImage());
			}
		}
		// Because of the placeholder, the recent album is never empty at this check unless
		// selectMode is 111.
		if (localImages.isEmpty()) {
			loadingView.setStateWithEmptyRes(0,
					R.string.image_is_null, R.drawable.icon_app_or_file_empty);
		} else {
			loadingView.hideLoading();
		}
		imageAdapter.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// 保存现有的选择
		application.activityListener.confirmSelection();
		// confirmSelection runs before the screen closes, so a back press keeps the current picks.
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#createRightView
	 * ()
	 */
	@Override
	protected View createRightView() {
		// 文字选择样式
		View textView = generateTextRightView(R.string.add_activity_albumSelect);
		// Tapping the right title view opens the album list, whose reply arrives under
		// albumRequestCode.
		textView.setOnClickListener(new AlbumListClickListener(this));
		return textView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 启动相册返回
		if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
			// 相册选择了新的位置
			position = data.getIntExtra("position", 0);
			// 重新加载专辑图片
			localImages.clear();
			// data is not null here because AlbumItemClickListener always attaches an intent with
			// RESULT_OK; the old images are cleared first so the new album replaces them instead
			// of being appended.
			imageManager.loadAlbums(false, new AlbumReloadListener(this));
		}
		// AlbumPreviewActivity returns RESULT_OK whenever a local preview finishes, so this runs
		// after every such preview, and onResume then brings the buttons up to date.
		if (requestCode == previewRequestCode && resultCode == RESULT_OK) {
			// 图片预览，刷新数据
			refreshImages();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#createLeftView
	 * ()
	 */
	@Override
	protected View createLeftView() {
		View textLeftView = generateTextLeftView(R.string.cancel);
		// The left title view shows the cancel text; its behaviour is in ToggleClickListener.
		textLeftView.setOnClickListener(new ToggleClickListener(this));
		return textLeftView;
	}

}
