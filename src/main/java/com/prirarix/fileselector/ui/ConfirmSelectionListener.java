/*
 * Back-button handler of SelectedFilesFragment that asks the parent selector to remove that
 * fragment.
 */
package com.prirarix.fileselector.ui;

import android.view.View;

final class ConfirmSelectionListener implements View.OnClickListener {
    final SelectedFilesFragment fragment;

    ConfirmSelectionListener(SelectedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.parentSelector.removeFragment(this.fragment);
    }
}
