/*
 * Refreshes the detail screen's group from the chat server on a background thread, then updates
 * that screen. onPreExecute sets loading view state 1. doInBackground replaces the activity's
 * shared group field with the server copy. onPostExecute reads that field on the UI thread to set
 * the title and the all-members footer, and to start the member-info request. A fetch that throws
 * is only printed, so the group object the activity already held stays in place.
 */
package com.prirarix.whistle.module.chat.view;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;

final class GroupFetchTask2 extends AsyncTask<Object, Object, Object> {
    final UserGroupDetailActivity activity;

    GroupFetchTask2(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.setLoadingViewState(1);
    }

    private Void fetchGroup() {
        try {
            // This writes activity.group from the worker thread, and onPostExecute reads it
            // afterwards. AsyncTask runs onPostExecute after doInBackground returns, so the new
            // value is there when the UI code runs.
            activity.group = EMClient.getInstance().groupManager().getGroupFromServer(activity.group.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... groupId) {
        return fetchGroup();
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null group or an affiliation count of -1 sets loading state 2 and ends here, so no
        // member request is made.
        if (activity.group == null || activity.group.getAffiliationsCount() == -1) {
            activity.setLoadingViewState(2);
        } else {
            if (activity.group == null || activity.group.getMembers() == null) {
                activity.setIphoneTitle(R.string.user_group);
            } else {
                // The title count is the size of the members list: 12 members fills
                // group_chat_with_count with "12". The footer below uses the affiliation count,
                // which is a separate value.
                activity.setIphoneTitle(activity.getString(R.string.group_chat_with_count, activity.group.getMembers().size() + ""));
            }

            int allMembersCount = activity.group.getAffiliationsCount();
            LogUtils.d(UserGroupDetailActivity.TAG, "user group members count --->  " + allMembersCount);
            activity.footerAllMemberText.setText(activity.getResources()
                    .getString(R.string.all_member)
                    + "(" + allMembersCount + ")");
            // requestMembersInfo is reached only on the branch where a usable group is in place.
            activity.requestMembersInfo();
        }
    }
}
