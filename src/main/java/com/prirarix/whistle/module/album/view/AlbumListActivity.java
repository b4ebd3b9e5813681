/*
 * Lists albums in a ListView through AppListAdapter, which is given the item maps with keys and
 * view ids registered per layout. On create it adds albumListener to the shared ImageSelectManager
 * and starts a load with an AlbumListAppendListener; on destroy it removes albumListener. albums
 * and albumItems are package-visible, and the listener and click objects are each given this
 * activity.
 */
package com.prirarix.whistle.module.album.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：切换选择图片页面显示的相册，以 "position" 返回所选相册在列表中的位置
 */
public class AlbumListActivity extends IphoneTitleBarActivity {

	/**
	 * The keys of each item map, registered under the layout together with ITEM_VIEW_IDS in the
	 * same order.
	 */
	static final String[] ITEM_KEYS = { "cover", "name", "count" };
	private static final int[] ITEM_VIEW_IDS = { R.id.album_item_cover, R.id.album_item_name, R.id.album_item_count };
	private static final int[] ITEM_LAYOUTS = { R.layout.item_album_list };

	/** 相册列表，第一项为所有图片 */
	final List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
	/** 相册列表项数据 */
	final List<Map<String, Object>> albumItems = new ArrayList<Map<String, Object>>();
	AppListAdapter albumAdapter;

	private ImageSelectManager imageManager;
	private final ImageSelectManager.AlbumListListener albumListener = new AlbumListLoadListener(this);

	/** 一个相册的列表项：封面（第一张图片）、名称与图片数 */
	static Map<String, Object> createAlbumItem(AlbumListActivity activity, AlbumInfo album) {
		Map<String, Object> item = new HashMap<String, Object>();
		// An album with no images gets no cover key. The first image path is given a file-scheme
		// prefix for the image loader.
		if (!album.imageList.isEmpty()) {
			item.put(ITEM_KEYS[0], ImageDownloader.Scheme.FILE.wrap(album.imageList.get(0).imagePath));
		}
		item.put(ITEM_KEYS[1], album.albumName);
		// The count text comes from a format string resource, with the album's count as its
		// argument.
		item.put(ITEM_KEYS[2], activity.getString(R.string.album_image_count, album.count));
		return item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_list);
		setIphoneTitle(R.string.album);

		// AppListAdapter takes keys and view ids as maps from layout id, so both are registered
		// under the one layout.
		Map<Integer, String[]> keys = new HashMap<Integer, String[]>();
		keys.put(ITEM_LAYOUTS[0], ITEM_KEYS);
		Map<Integer, int[]> ids = new HashMap<Integer, int[]>();
		ids.put(ITEM_LAYOUTS[0], ITEM_VIEW_IDS);
		albumAdapter = new AppListAdapter(this, albumItems, ITEM_LAYOUTS, keys, ids, ImageLoaderUtils.talkPicOptions);
		ListView listView = (ListView) findViewById(R.id.album_list);
		listView.setAdapter(albumAdapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));

		// Taken from a field of the application. onDestroy removes albumListener from this
		// manager's albumListeners.
		imageManager = application.activityListener;
		imageManager.addAlbumListener(albumListener);
		imageManager.loadAlbums(false, new AlbumListAppendListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageManager.albumListeners.remove(albumListener);
	}

	@Override
	protected View createLeftView() {
		View cancel = generateTextLeftView(R.string.cancel);
		cancel.setOnClickListener(new AlbumListCancelClickListener(this));
		return cancel;
	}
}
