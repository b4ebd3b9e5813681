/*
 * When the recent-contacts selection changes, broadcasts update_selected_user and redraws the
 * SelectUserFragment's list.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.RecentContactsView;

final class RecentContactsListener
    implements RecentContactsView.OnChangeListener
{

    RecentContactsListener(SelectUserFragment selectuserfragment)
    {
    	host = selectuserfragment;
    }

    @Override
    public final void onChanged()
    {
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.update_selected_user");
        // The redraw is skipped when groupList is null or empty, while the broadcast is sent every
        // time.
        if(host.groupList != null && !host.groupList.isEmpty())
            host.adapter.notifyDataSetChanged();
    }

    final SelectUserFragment host;
}
