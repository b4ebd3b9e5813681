/*
 * Hides the list's footer progress bar after a layout pass. This happens once loading has finished
 * and the layout manager's position checks match the wrapper adapter's last index.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class AppListLayoutManager extends LinearLayoutManager {
    final AppListFragment fragment;

    AppListLayoutManager(AppListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // adapter is the HeaderFooterWrapper, so getItemCount() - 1 is the last index of the
        // wrapped list.
        if (this.fragment.loadFinished && this.fragment.layoutManager.k() == 0
                && this.fragment.layoutManager.l() == this.fragment.adapter.getItemCount() - 1) {
            this.fragment.progressBar.setVisibility(8);
        }
    }
}
