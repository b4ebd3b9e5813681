/*
 * Reacts to activity results on behalf of a group-detail click listener: result code 13 makes that
 * listener's host list fragment reload its data, and every code returns false.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.preference.PreferenceManager;

final class ActivityResultListener implements PreferenceManager.OnActivityResultListener {
    final ContactListFragment.GroupDetailClickListener owner;

    ActivityResultListener(ContactListFragment.GroupDetailClickListener groupDetailClickListener) {
        this.owner = groupDetailClickListener;
    }

    @Override
    public final boolean onActivityResult(int i, int i2, Intent intent) {
        switch (i2) {
            case 13:
                this.owner.host.refreshData();
                return false;
            default:
                return false;
        }
    }
}
