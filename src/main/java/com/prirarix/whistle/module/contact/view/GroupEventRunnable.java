/*
 * Runs after a group removal or destruction broadcast: refreshes the contact list through the
 * receiver's host fragment, then shows a toast naming the group when the current activity is one
 * where the change matters.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

final class GroupEventRunnable implements Runnable {

    GroupEventRunnable(GroupEventReceiver groupeventreceiver1, String s, String s1) {
        owner = groupeventreceiver1;
        action = s;
        groupName = s1;
    }

    @Override
    public final void run() {
        owner.host.refreshData();
        // The first case needs MainActivity as the current activity and the fragment's target,
        // cast to TitleBarFragment, to be flagged.
        if (owner.host.app.currentActivity instanceof MainActivity &&
                ((TitleBarFragment) owner.host.getTargetFragment()).flagged) {
            int i;
            // Any action other than user removal is treated as group destruction and picks the
            // group_destroy text.
            if ("com.prirarix.whistle.action_emgroup_user_removed".equals(action)) {
                i = R.string.remove_from;
            } else {
                i = R.string.group_destroy;
            }
            // The chosen string resource is formatted with the group name as its argument.
            CustomToast.createWithText(owner.host.activity.getResources().getString(i, groupName), 0).show();
            LogUtils.debug(ContactsFragment.class.getSimpleName(), "receiver ...   gName" + owner.host.activity.getResources().getString(i, groupName));
        }

        // This check is independent of the first rather than an else branch; ContactsActivity gets
        // the same toast and log line.
        if (owner.host.app.currentActivity instanceof ContactsActivity) {
            int i;
            if ("com.prirarix.whistle.action_emgroup_user_removed".equals(action)) {
                i = R.string.remove_from;
            } else {
                i = R.string.group_destroy;
            }
            CustomToast.createWithText(owner.host.activity.getResources().getString(i, groupName), 0).show();
            LogUtils.debug(ContactsFragment.class.getSimpleName(), "receiver ...   gName" + owner.host.activity.getResources().getString(i, groupName));
        }
    }

    final GroupEventReceiver owner;
    final String action;
    final String groupName;
}
