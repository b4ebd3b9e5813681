/*
 * Removes one tip row from a SelectUserFragment's items and persists that this tip should not show
 * again.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.cache.GlobalPrefs;

import java.util.Map;

final class DismissTipClickListener implements View.OnClickListener {

    DismissTipClickListener(SelectUserFragment selectuserfragment, Map map) {
    	host = selectuserfragment;
    	item = map;
    }

    @Override
    public final void onClick(View view)
    {
    	host.items.remove(item);
    	host.adapter.notifyDataSetChanged();
        // The key depends on isNoticeAuth and matches the two keys LoadDataTask reads when
        // deciding whether to add the tip.
        GlobalPrefs.putBoolean(host.isNoticeAuth ? "sp_key_show_tips_select_user_auth" : "sp_key_show_tips_create_group_auth", false);
    }

    final SelectUserFragment host;
    final Map item;
}
