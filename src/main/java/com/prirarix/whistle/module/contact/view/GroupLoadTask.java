/*
 * Fetches the groups the current Hyphenate user has joined, stores them on the host fragment, then
 * hands display work to the main thread.
 */
package com.prirarix.whistle.module.contact.view;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.LogUtils;

final class GroupLoadTask implements Runnable {
    final ContactListFragment host;

    GroupLoadTask(ContactListFragment contactListFragment) {
        this.host = contactListFragment;
    }

    @Override
    public final void run() {
        try {
            // Synchronous server call; on HyphenateException, groups keeps its previous value.
            this.host.groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            LogUtils.debug(ContactListFragment.class.getSimpleName(), "userGroupList size --- " + this.host.groups.size());
        } catch (HyphenateException e) {
            e.printStackTrace();
            LogUtils.e("EMChatError", e.getMessage());
        }
        // Posted whether or not the fetch failed, so the host still leaves its loading state.
        WhistleApplication.getInstance().mainHandler.post(new GroupLoadCallback(this));
    }
}
