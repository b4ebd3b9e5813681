/*
 * Click handler for a class row in the contact list that opens ClassListActivity for that class,
 * with rapid clicks throttled through the base listener.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ClassItemClickListener extends ThrottledClickListener {
    final ContactListFragment host;
    final OrgInfoBean orgInfo;

    ClassItemClickListener(ContactListFragment contactListFragment, OrgInfoBean orgInfoBean) {
        super(1000);
        this.host = contactListFragment;
        this.orgInfo = orgInfoBean;
    }

    @Override
    public final void onThrottledClick(View view) {
        // The host's startFor mode is passed on, and the class goes as Gson JSON because the extra
        // carries a string.
        Intent intent = new Intent(this.host.activity, ClassListActivity.class);
        intent.putExtra("start_for", this.host.startFor);
        intent.putExtra("classInfo", WhistleUtils.gson.toJson(this.orgInfo));
        this.host.activity.startActivity(intent);
    }
}
