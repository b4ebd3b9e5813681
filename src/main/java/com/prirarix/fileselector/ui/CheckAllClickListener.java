/*
 * Toggles select-all in SelectedFilesFragment: it flags each item, mirrors the state in the
 * checkbox, the fragment's selected list and the parent's inSubView flag, then pushes the new
 * count to the parent and redraws the list.
 */
package com.prirarix.fileselector.ui;

import android.view.View;

import com.prirarix.fileselector.model.FileItem;

final class CheckAllClickListener implements View.OnClickListener {
    final SelectedFilesFragment fragment;

    CheckAllClickListener(SelectedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Toggle: clear the selection if everything is selected, otherwise select all
        this.fragment.allChecked = this.fragment.allItems.size() == this.fragment.selectedItems.size();
        if (this.fragment.allChecked) {
            for (FileItem item : this.fragment.allItems) {
                item.selected = false;
            }
            this.fragment.checkAll.setChecked(false);
            this.fragment.selectedItems.clear();
            this.fragment.parentSelector.inSubView = false;
        } else {
            for (FileItem item2 : this.fragment.allItems) {
                item2.selected = true;
            }
            this.fragment.checkAll.setChecked(true);
            // Cleared before addAll so items that were already selected are not added twice.
            this.fragment.selectedItems.clear();
            this.fragment.selectedItems.addAll(this.fragment.allItems);
            this.fragment.parentSelector.inSubView = true;
        }
        this.fragment.parentSelector.updateCount(this.fragment.selectedItems.size());
        this.fragment.listAdapter.updateItems(this.fragment.allItems, false);
    }
}
