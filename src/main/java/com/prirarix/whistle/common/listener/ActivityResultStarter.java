package com.prirarix.whistle.common.listener;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * 启动其他Activity等待结果回传
 */
public interface ActivityResultStarter {
	/**
	 * 由ActivityStarter对象负责启动activity，等待结果回传回来，并且绑定指定的监听器
	 */
	void startActivityForResult(Intent intent, int requestCode, PreferenceManager.OnActivityResultListener listener);
}
