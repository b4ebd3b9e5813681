/*
 * Applies the header check-all box to everything the fragment shows, then resets the counters and
 * announces the change. For auth types 103, 101 and 104 it marks each org, user, adhoc and label
 * in the loaded tree, passing false as the last argument for orgs and users. For any other type,
 * such as 102 set by OrgInfoEnterListener, it marks only the current parent org, passing true. It
 * then refreshes the adapter, sets the counters to full sizes or zero, and broadcasts the update
 * action that SelectUserReceiver listens for.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.CheckBox;

import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;

/**
 * 全选选择的事件监听
 */
final class CheckAllCheckedListener implements View.OnClickListener {
	final ContactSelectFragment fragment;

	CheckAllCheckedListener(ContactSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Apply the check-all state to the items
		boolean checkAllChecked = ((CheckBox) view).isChecked();
		if (fragment.authType == 103 || fragment.authType == 101
				|| fragment.authType == 104) {
			// The loops run only once a tree has been loaded and it holds at least one item of any
			// kind.
			if (fragment.orgTree != null
					&& (fragment.orgTree.getOrg().size() > 0 || fragment.orgTree.getUser().size() > 0 || fragment.orgTree.getAdhoc().size() > 0 || fragment.orgTree.getLabel().size() > 0)) {
				for (OrgInfoBean orgInfo : fragment.orgTree.getOrg()) {
					orgInfo.setSelectedFrom(fragment.authority, checkAllChecked, false);
				}

				for (OrgUserBean userInfo : fragment.orgTree.getUser()) {
					userInfo.setSelectedFrom(fragment.authority, checkAllChecked, false);
				}

                for ( AuthAdhocBean adhoc : fragment.orgTree.getAdhoc() ) {
                    adhoc.setSelectedFrom(fragment.authority, checkAllChecked);
                }
                for ( AuthLabelBean label : fragment.orgTree.getLabel() ) {
                    label.setSelectedFrom(fragment.authority, checkAllChecked);
                }
            }
		} else {
                fragment.orgInfo.setSelectedFrom(fragment.authority, checkAllChecked, true);
			LogUtils.d(ContactSelectFragment.class.getSimpleName(), "check all parent : --- " + fragment.orgInfo.getName() + " --- hashcode :  --- " + fragment.orgInfo.hashCode());
		}

		fragment.adapter.notifyDataSetChanged();

		// Orgs, adhocs and labels share one counter, matching how fillRows counts them, so the sum
		// equals rows.size() when all are checked: 2 orgs, 1 adhoc, 1 label and 3 users give 4 + 3
		// = 7 rows.
		fragment.selectedOrgCount = checkAllChecked ? fragment.orgList.size() + fragment.adhocList.size() + fragment.labelList.size() : 0;
        fragment.selectedUserCount = checkAllChecked ? fragment.userList.size() : 0;

		// SelectUserReceiver refreshes the activity summary on this action.
		BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
	}
}
