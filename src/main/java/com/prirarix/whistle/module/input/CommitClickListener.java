/*
 * Submit handler for ContentInputActivity. It reads the text from the date view or the edit field,
 * then rejects it if it is over length or fails the check chosen by canCommitNull. What follows
 * depends on requestCode: 10015 returns the text directly as the result, 1014 renames a group
 * through optCustomAuthorityGroup, and every other code sends a user info field through
 * setUserInfo. Both network paths show progressDialog, which the response callback dismisses.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class CommitClickListener implements View.OnClickListener {
		CommitClickListener(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void onClick(View v) {
			String contentText = "";
			// Styles 2 and 3 read detailView and skip the length check; with no detailView the
			// text stays empty.
			if (activity.textStyle == 3 || activity.textStyle == 2) {
				if (activity.detailView != null) {
					contentText = activity.detailView.contentView.getText().toString();
				}
			} else {
				contentText = activity.editText.getText().toString();
				// numberTip holds the remaining character count, so a negative value means the
				// text is longer than maxLength.
				if (Integer.parseInt(activity.numberTip.getText().toString()) < 0) {
					CustomToast.createWithResource(activity, R.string.content_too_long, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Values without a case, including 0, apply no check.
			switch (activity.canCommitNull) {
			case 1:
				// Case 1 lets empty text through and rejects only text made entirely of
				// whitespace, such as "   ".
				if (!TextUtils.isEmpty(contentText) && contentText.trim().length() == 0) {
					CustomToast.createWithResource(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 2:
				// Case 2 rejects only empty text, so "  " passes; case 3 below rejects both.
				if (contentText.length() == 0) {
					CustomToast.createWithResource(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 3:
				if (contentText.trim().length() == 0) {
					CustomToast.createWithResource(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 4:
				if (!InputChecker.isValidEmail(contentText)) {
					CustomToast.createWithResource(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 5:
				if (!InputChecker.isMobilePhone(contentText)) {
					CustomToast.createWithResource(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 6:
				if (!InputChecker.isValidPhone(contentText)) {
					CustomToast.createWithResource(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Even after the phone check passes, non-empty text that is all whitespace is
				// still refused.
				if (contentText.length() > 0 && TextUtils.isEmpty(contentText.trim())) {
					CustomToast.createWithResource(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
					return;
				}
				
				break;
			}

			// This path returns the raw, untrimmed text.
			if (activity.requestCode == 10015) {
				Intent data = new Intent();
				data.putExtra("key_result_input", contentText);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();

			} else if (activity.requestCode == 1014) {
				// Group names are trimmed and must be non-empty before the network is checked.
				String groupName = contentText.trim();
				if (TextUtils.isEmpty(groupName)) {
					CustomToast.createWithResource(activity, R.string.group_name_empty, Toast.LENGTH_SHORT).show();
				} else if (!WhistleUtils.isNetworkConnected(activity)) {
					CustomToast.createWithResource(activity, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
				} else {
					activity.progressDialog = WhistleUtils.showLoadingDialog(activity, "修改中...", false);
					activity.groupName = groupName;
					// groupName first holds the plain name, so it still has a value if encoding
					// throws. On success it holds the URL-encoded form, which is sent and later
					// returned by UpdateGroupNameCallback.
					try {
						activity.groupName = URLEncoder.encode(groupName, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					WhistleApi.getInstance().optCustomAuthorityGroup(activity.groupId, activity.groupName, null, 3,
							new UpdateGroupNameCallback(activity));
				}

			} else {
				contentText = contentText.trim();
				Map<String, String> params = new HashMap<String, String>();
				// Codes without a case send an empty params map.
				switch (activity.requestCode) {
				case 1000:
					params.put("nick_name", contentText);
					break;

				case 1001:
					params.put("mood_words", contentText);
					break;

				case 1002:
					params.put("celphone", contentText);
					break;

				case 1003:
					params.put("landline", contentText);
					break;

				case 1007:
					params.put("email", contentText);
					break;

				default:
					break;
				}

				if (!WhistleUtils.isNetworkConnected(activity)) {
					CustomToast.createWithResource(activity, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
				} else {
					activity.progressDialog = WhistleUtils.showLoadingDialog(activity, "修改中...", false);
					// The trimmed text is passed to UpdateTextCallback, which returns it as the
					// result.
					WhistleApi.getInstance(activity).setUserInfo(params, new UpdateTextCallback(activity, contentText));
				}
			}
		}
	}
