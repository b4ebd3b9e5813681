/*
 * Toggles one AppBean's expand flag when its card reports a toggle, then calls
 * notifyDataSetChanged on the main page adapter so every row is rebound from its bean.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.ExpandableCardContentView;

final class ExpandToggleListener implements ExpandableCardContentView.OnExpandListener {
    final MainItemViewBinder binder;
    final AppBean app;

    ExpandToggleListener(MainItemViewBinder binder, AppBean appBean) {
        this.binder = binder;
        this.app = appBean;
    }

    @Override
    public final void onExpandToggled() {
        this.app.setExpand(!this.app.isExpand());
        binder.page.adapter.notifyDataSetChanged();
    }
}
