/*
 * Hosts the app center screen: a swipe-back activity with a back view and a search icon in its
 * title bar, and its content in an AppCenterFragment taken from the layout. A back press first
 * leaves the fragment's search mode, and the activity closes only when the search container is not
 * visible.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.IphoneTitleBar;

public class AppCenterActivity extends SwipeBackActivity {
    private AnanLoadingView.LoadingListener loadingListener = new AppCenterLoadingListener(this);
    AppCenterFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleDivider();
        setIphoneTitle("更多");
        setContentView(R.layout.activity_service_center);
        // The fragment is looked up in the layout that was just set, so setContentView must run
        // first; onBackPressed reads this field without a null check.
        this.contentFragment = (AppCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        setLoadingViewListener(this.loadingListener);
    }

    @Override
    protected View createLeftView() {
        View backView = generateDefaultLeftView();
        backView.setOnClickListener(new BackClickListener(this));
        return backView;
    }

    @Override
    protected View createRightView() {
        View searchView = IphoneTitleBar.createIconView(this, R.drawable.selector_app_center_search_btn, R.string.search);
        int padding = UiUtils.dpToPx(16.0f, this);
        searchView.setPadding(padding, 0, padding, 0);
        searchView.setOnClickListener(new AppCenterClickListener(this));
        return searchView;
    }

    @Override
    public void onBackPressed() {
        AppCenterFragment fragment = this.contentFragment;
        // Visibility 0 is View.VISIBLE, so search mode is judged from the fragment's search
        // container being shown rather than from a separate flag; the first back press leaves
        // search mode and a second one closes the screen.
        boolean isInSearchMode = fragment.searchContainer.getVisibility() == 0;
        if (isInSearchMode) {
            fragment.setSearchMode(false);
        }
        if (!isInSearchMode) {
            super.onBackPressed();
        }
    }
}
