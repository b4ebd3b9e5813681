/*
 * Shows the files already picked, reusing the base layout with the path panel hidden and a
 * select-all panel shown. selectedItems is the same list the shared adapter holds, so changes here
 * change the parent's selection. allItems is a separate copy of the items selected when the view
 * was created, so unchecked items stay listed and can be selected again.
 */
package com.prirarix.fileselector.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.adapter.FileListAdapter;
import com.prirarix.fileselector.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public final class SelectedFilesFragment extends BaseFileFragment {
    FileListAdapter listAdapter;
    private ListView listView3;
    public List<FileItem> allItems = new ArrayList();
    public List<FileItem> selectedItems;
    public CheckBox checkAll;
    /**
     * Overwritten on each check-all click from the list sizes, so this start value is not what
     * decides the first toggle.
     */
    boolean allChecked = true;
    private View backButton3;
    private View checkAllPanel;
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = this.contentView;
        this.titleView.setText("已选文档");
        this.checkAllPanel = this.rootView.findViewById(R.id.check_all_panel);
        this.checkAllPanel.setVisibility(0);
        this.checkAll = (CheckBox) this.rootView.findViewById(R.id.cb_check_all);
        this.listView3 = this.listView;
        this.listAdapter = this.adapter;
        // Set to 0, as FileListFragment does when the list holds no separator item.
        this.listAdapter.dividerPosition = 0;
        this.selectedItems = this.listAdapter.selectedItems;
        this.backButton3 = this.backButton;
        this.pathPanel.setVisibility(8);
        this.backButton3.setOnClickListener(new ConfirmSelectionListener(this));
        this.checkAllPanel.setOnClickListener(new CheckAllClickListener(this));
        this.listView3.setAdapter(this.listAdapter);
        this.listAdapter.updateItems(this.selectedItems, false);
        // Filled after the adapter update; right after creation both lists have the same size, so
        // the first check-all click clears every item.
        this.allItems.addAll(this.selectedItems);
        return this.rootView;
    }

    /**
     * Always consumes the back press, returning true even when there is no parent selector to
     * remove this fragment.
     */
    public final boolean handleBack() {
        if (this.parentSelector != null) {
            this.parentSelector.removeFragment(this);
        }
        return true;
    }
}
