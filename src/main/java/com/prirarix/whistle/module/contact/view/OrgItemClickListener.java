/*
 * Drills into an organization row: a new tree page for that organization is pushed onto the
 * contacts breadcrumb stack under the organization's name.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class OrgItemClickListener extends ThrottledClickListener {
    final ContactListFragment host;
    final OrgInfoBean orgInfo;

    OrgItemClickListener(ContactListFragment contactListFragment, OrgInfoBean orgInfoBean) {
        super(1000);
        this.host = contactListFragment;
        this.orgInfo = orgInfoBean;
    }

    @Override
    public final void onThrottledClick(View view) {
        OrgTreeListFragment orgTreeListFragment = new OrgTreeListFragment();
        // The page loads by organization id; the cast below needs the host's target to be the
        // ContactsFragment that set it.
        orgTreeListFragment.requestUrl = this.orgInfo.getOrganization_id();
        ((ContactsFragment) this.host.getTargetFragment()).addCrumb(this.orgInfo.getName(), orgTreeListFragment);
    }
}
