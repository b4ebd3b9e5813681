/*
 * Collects settings for ContentInputActivity in fields and writes them into an intent as the
 * extras that activity reads. It then launches the activity for a result from the root activity.
 * buildIntent must run after the fields are set and before start, because start sends the intent
 * as it stands.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.WhistleUtils;

public final class ContentInputBuilder {
	private Activity activity;
	public PreferenceManager.OnActivityResultListener resultListener;
	public int textStyle = 0;
	public String title = "";
	public String actionName = "";
	private String tips = "";
	public String hintText = "";
	/**
	 * This value is always written to MaxTextLength, so the activity's own default of 999 does not
	 * apply.
	 */
	public int maxLength = Integer.MAX_VALUE;
	public String content = "";
	public int requestCode = 0;
	public int canCommitNull = 0;
	private boolean singleLine = false;
	private boolean canTurnLine = true;
	public boolean limitInput = false;
	public String groupId;
	public boolean wrapContent;
	private Intent intent;

	public ContentInputBuilder(Activity activity) {
		this.activity = activity;
		this.intent = new Intent(activity, ContentInputActivity.class);
	}

	public final ContentInputBuilder buildIntent() {
		intent.putExtra("KEY_TEXT_STYLE", textStyle);
		intent.putExtra("Title", title);
		intent.putExtra("HintText", hintText);
		intent.putExtra("ActionName", actionName);
		intent.putExtra("Tips", tips);
		intent.putExtra("isSingleLine", singleLine);
		intent.putExtra("canCommitNull", canCommitNull);
		intent.putExtra("canTurnLine", canTurnLine);
		intent.putExtra("MaxTextLength", maxLength);
		intent.putExtra("Content", content);
		intent.putExtra("requestCode", requestCode);
		// The activity reads GroupId only when requestCode is 1014.
		intent.putExtra("GroupId", groupId);
		intent.putExtra("wrapContent", wrapContent);
		intent.putExtra("isLimitInput", limitInput);
		return this;
	}

	public final void start() {
		// requestCode also chooses the activity's submit path, and resultListener is passed on to
		// receive the result.
		WhistleUtils.getRootActivity(activity).startActivityForResult(intent, requestCode, resultListener);
	}

}
