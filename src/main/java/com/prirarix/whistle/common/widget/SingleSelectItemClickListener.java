/*
 * Click listener that SelectLayoutListener attaches to each selectable child. It reaches the
 * layout through that listener and calls selectView on the tapped view with the flag true.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

final class SingleSelectItemClickListener implements View.OnClickListener {
    final SelectLayoutListener layoutListener;

    SingleSelectItemClickListener(SelectLayoutListener selectLayoutListener) {
        this.layoutListener = selectLayoutListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.layoutListener.singleSelectLayout.selectView(v, true);
    }
}
