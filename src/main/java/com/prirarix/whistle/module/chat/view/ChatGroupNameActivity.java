/*
 * Shows the name of one chat group, looked up by the "groupId" intent extra in the chat SDK's
 * local group cache. While the screen is open, it listens for group-destroyed and user-removed
 * broadcasts through ChatGroupRemovedReceiver and stops listening in onDestroy.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.BroadcastUtils;

public class ChatGroupNameActivity extends SwipeBackActivity {

	static final String TAG = ChatGroupNameActivity.class.getSimpleName();

	String groupId;

	private BroadcastReceiver destroyReceiver = new ChatGroupRemovedReceiver(this);


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_chat_group_name);
		setIphoneTitle(R.string.title_group_name);
		groupId = getIntent().getStringExtra("groupId");
		// Without an id there is no group to show, so the screen closes and the receiver is never
		// registered.
		if (groupId == null) {
			finish();
		}
		else {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
			TextView chatGroupNameView = (TextView) findViewById(R.id.tv_chat_group_name);
			// getGroup can return null when the group is not cached locally; the label then keeps
			// its layout text.
			if (group != null) {
				chatGroupNameView.setText(group.getGroupName());
			}
			BroadcastUtils.registerReceiver2(destroyReceiver, "com.prirarix.whistle.action_emgroup_destroy", "com.prirarix.whistle.action_emgroup_user_removed");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterReceiver2(destroyReceiver);
	}


	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}

	
}
