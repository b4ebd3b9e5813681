package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 提供缓存的dialog
 */
public class DialogCache {

	/**
	 * 缓存的dialog
	 */
	private static AlertDialog dialog = null;
	/**
	 * 持有的Context
	 */
	
	private static Context context;

	/**
	 * 获取dialog，传入的Activity与缓存的不同时重新创建
	 * 
	 * @param context
	 *            使用的Activity
	 * @return dialog
	 */
	 
	public static AlertDialog getDialog(Activity context) {
		if (dialog == null)// 第一次进来的时候，如果为null
		{
			// DialogCache.class 作为同步锁
			synchronized (DialogCache.class) {
				// 可能dialog没有创建成功，进行小小判断
				if (dialog == null) {
					createDialog(context);
				} else {
					// 当前的 Activity 和想要的 Activity 不同 也执行
					if (DialogCache.context != context) {
						createDialog(context);
					}
				}
			}
		} else {
			// 当前的 Activity 和想要的 Activity 不同 也执行
			if (DialogCache.context != context) {
				createDialog(context);
			}
		}
		// 返回创建出来的dialog
		return dialog;
	}

	/**
	 * 创建dialog
	 * 
	 * @param context
	 */
	private static void createDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
		DialogCache.context = context;
	}
}
