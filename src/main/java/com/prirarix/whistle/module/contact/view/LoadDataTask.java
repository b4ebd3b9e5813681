/*
 * Builds the SelectUserFragment's list rows off the main thread, then shows the content and
 * redraws the list.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.widget.AsyncTask;

final class LoadDataTask extends AsyncTask {

    LoadDataTask(SelectUserFragment selectuserfragment) {
    	super();
        host = selectuserfragment;
    }

    @Override
    protected final Object doInBackground() {
        // The tip row is added unless the key for the current mode was cleared; both keys default
        // to true, so the tip shows until dismissed.
        if(host.isNoticeAuth && GlobalPrefs.getBoolean2("sp_key_show_tips_select_user_auth", true) || !host.isNoticeAuth && GlobalPrefs.getBoolean2("sp_key_show_tips_create_group_auth", true))
            SelectUserFragment.showSelectUserTips(host);
        // Class rows need both showAllAuthorities and recent lines in the notification manager.
        if(host.showAllAuthorities && host.app.notificationManager.hasRecentLines())
            SelectUserFragment.loadClassRows(host);
        // Authority groups and recent contacts load on every run, after any tip and class rows.
        SelectUserFragment.loadAuthorityGroups(host);
        SelectUserFragment.loadRecentContacts(host);
        return null;
    }

    @Override
    protected final void onPostExecute() {
        host.showContent();
        host.adapter.notifyDataSetChanged();
    }

    final SelectUserFragment host;
}
