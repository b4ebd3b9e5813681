/*
 * Base fragment that inflates the shared selector file layout, looks up its list, back button,
 * path panel, title and empty view, and binds the list to the adapter owned by the target
 * TypeSelectFragment. Because the adapter is taken from the parent, subclasses and the parent
 * selector work on one adapter; subclasses call super.onCreateView first and then use these
 * fields.
 */
package com.prirarix.fileselector.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.adapter.FileListAdapter;

public class BaseFileFragment extends Fragment {
    View backButton;
    View contentView;
    View emptyView;
    View pathPanel;
    ListView listView;
    FileListAdapter adapter;
    protected Activity activity;
    protected TypeSelectFragment parentSelector;
    TextView titleView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.contentView = inflater.inflate(R.layout.fragment_selector_file, null);
        View view = this.contentView;
        // Needs a target fragment of type TypeSelectFragment set before the view is created; any
        // other target fails the cast, and a null target makes the next line throw.
        this.parentSelector = (TypeSelectFragment) getTargetFragment();
        this.adapter = this.parentSelector.adapter;
        this.listView = (ListView) view.findViewById(R.id.lv);
        this.backButton = view.findViewById(R.id.iv_back);
        this.pathPanel = view.findViewById(R.id.hsv_path);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.emptyView = this.contentView.findViewById(R.id.empty_view);
        this.listView.setAdapter(this.adapter);
        return this.contentView;
    }
}
