/*
 * Row click handler that performs a click on the row's cb_item view, so tapping anywhere in the
 * row runs the check image's selection toggle.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;

final class SearchUserCheckClickListener implements View.OnClickListener {
    final ContactSearchFragment fragment;

    SearchUserCheckClickListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onClick(View v) {
        v.findViewById(R.id.cb_item).performClick();
    }
}
