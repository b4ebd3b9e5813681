/*
 * Click handler for one member row in the mention picker that returns the chosen user to the
 * caller.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.OrgUserBean;

final class ContactClickListener implements View.OnClickListener {
    final PickAtUserActivity activity;
    final OrgUserBean user;

    ContactClickListener(PickAtUserActivity pOwner, OrgUserBean pOrgUserBean) {
        this.activity = pOwner;
        this.user = pOrgUserBean;
    }

    @Override
    public final void onClick(View v) {
        // Caches the picked user by id in the notice manager. It then returns the jid under
        // "userJid" with RESULT_OK (-1) and closes the picker.
        this.activity.application.noticeManager.cacheUser(this.user.getUser_id(), this.user);
        Intent intent = new Intent();
        intent.putExtra("userJid", this.user.getJid());
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

}
