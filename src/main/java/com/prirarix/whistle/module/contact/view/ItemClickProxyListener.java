/*
 * Forwards a click on a whole row to the row's checkbox, so tapping anywhere on the item toggles
 * it the same way.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;

final class ItemClickProxyListener implements View.OnClickListener {

    ItemClickProxyListener(SelectUserFragment selectuserfragment) {
    	host = selectuserfragment;
    }

    @Override
    public final void onClick(View view)
    {
        view.findViewById(R.id.cb_item).performClick();
    }

    final SelectUserFragment host;
}
