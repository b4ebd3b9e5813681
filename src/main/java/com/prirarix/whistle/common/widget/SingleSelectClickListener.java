/*
 * Public click listener that hands the tapped view to SingleSelectLayout.selectView with the flag
 * true.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

public final class SingleSelectClickListener implements View.OnClickListener {
    final SingleSelectLayout singleSelectLayout;

    public SingleSelectClickListener(SingleSelectLayout singleSelectLayout) {
        this.singleSelectLayout = singleSelectLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.singleSelectLayout.selectView(v, true);
    }
}
