/*
 * Forwards clicks on the empty-page button to the view's listener as onEmptyButtonClick, and does
 * nothing when no listener is set.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 空内容页上的按钮
 */
final class EmptyButtonClickListener implements View.OnClickListener {
    final AnanLoadingView view;

    EmptyButtonClickListener(AnanLoadingView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.listener != null) {
            view.listener.onEmptyButtonClick(v);
        }
    }
}
