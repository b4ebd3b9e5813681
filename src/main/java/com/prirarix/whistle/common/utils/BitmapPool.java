/*
 * Recycles each bitmap handed to the ready callback unless a busy pool entry still holds that same
 * instance; the pool is built with a single idle entry.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;

import com.prirarix.whistle.common.widget.BitmapReadyCallback;

public final class BitmapPool implements BitmapReadyCallback {
	public static final class BitmapPoolEntry {
		/**
		 * 图片状态，-1->空闲
		 */
		int state = -1;
		/**
		 * bitmap实例对象
		 */
		Bitmap bitmap = null;
	}

	/**
	 * bitmap池对象数组
	 */
	private final BitmapPoolEntry[] entries;
	
	public BitmapPool() {
		// 初始化bitmap池
		entries = new BitmapPoolEntry[1];
		for (int i = 0 ; i < entries.length ; ++i) {
			entries[i] = new BitmapPoolEntry();
		}
	}
	
	/**
	 * bitmap池对象数组中不存在当前bitmap实例对象时，将bitmap实例对象回收<br>
	 * 
	 * @param bitmap bitmap实例对象
	 */
	@Override
	public final synchronized void onBitmapReady(Bitmap bitmap) {
		boolean hasObject = false;
		// 在bitmap池对象数组查找是存在相同的bitmap实例对象
		for (BitmapPoolEntry poolEntry : entries) {
			// Compares by reference, so an equal but distinct Bitmap object does not count as
			// held.
			if (poolEntry.state != -1 && poolEntry.bitmap == bitmap) {
				hasObject = true;
				break;
			}
		}
		
		// 回收并立即销毁bitmap实例对象
		if (!hasObject) {
			// A recycled bitmap can no longer be drawn, so callers must not keep using this
			// instance afterwards.
			bitmap.recycle();
		}
	}
}
