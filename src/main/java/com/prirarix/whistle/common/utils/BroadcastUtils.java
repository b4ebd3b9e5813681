/*
 * Wraps LocalBroadcastManager, always obtained from the WhistleApplication singleton, so
 * in-process components can register receivers for a set of action strings and send broadcasts. A
 * broadcast can be bare, can carry one Serializable under the "data" extra key, or can carry a
 * whole Bundle. A receiver registered with registerReceiver2 is released by passing the same
 * instance to unregisterReceiver2. sendDelayedBroadcast posts a BroadcastRunnable for the action
 * to the application's main handler with a 1000 ms delay.
 */
package com.prirarix.whistle.common.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.Serializable;

public class BroadcastUtils {
	
	private static final String TAG = BroadcastUtils.class.getSimpleName();
	
	/**
	 * Puts every given action into one IntentFilter, so a single receiver is called for any of
	 * them.
	 */
	public static void registerReceiver2(BroadcastReceiver broadcastReceiver, String... actions) {
		IntentFilter intentFilter = new IntentFilter();
		for (int i = 0; i < actions.length; i++) {
			intentFilter.addAction(actions[i]);
		}
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
		localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	/**
	 * A null receiver is ignored, so callers may pass a field that was never assigned.
	 */
	public static void unregisterReceiver2(BroadcastReceiver broadcastReceiver) {
		if (broadcastReceiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		}
	}
	
	public static void sendBroadcast2(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * Receivers read the payload back under the "data" key, for example with
	 * getSerializableExtra("data").
	 */
	public static void sendBroadcastWithData(String action, Serializable serializable) {
		Intent intent = new Intent();
		intent.setAction(action);;
		intent.putExtra("data", serializable);
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * Copies each bundle entry into the intent's extras, so receivers read every value under its
	 * own key rather than under "data".
	 */
	public static void sendBroadcastWithExtras(String action, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(action);;
		intent.putExtras(bundle);
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
		localBroadcastManager.sendBroadcast(intent);
	}

	public static void sendDelayedBroadcast(final String action) {
		final WhistleApplication whistleApplication = WhistleApplication.getInstance();
		whistleApplication.mainHandler.postDelayed(new BroadcastRunnable(action), 1000);
	}
	
}
