/*
 * Hosts the card management screen as two fragments, a manage list and a search panel, each in its
 * own container. On creation it reuses fragments the FragmentManager already restored and adds new
 * ones only when none exist. It then wires the search fragment's container and its open and close
 * listeners. While editMode is true, Back turns search mode off instead of leaving, and the right
 * title button opens sorting.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

/**
 * 首页卡片管理：上方搜索卡片，下方已添加与推荐的卡片；右上角进入排序
 */
public class CardManageActivity extends SwipeBackActivity {
    CardManageFragment manageFragment;
    CardSearchFragment searchFragment;
    /** 搜索面板展开中 */
    boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.card_manage);
        setContentView(R.layout.activity_card_manage);
        setLoadingViewListener(new CardLoadingRetryListener(this));
        manageFragment = (CardManageFragment) getSupportFragmentManager().findFragmentById(R.id.card_manage_container);
        searchFragment = (CardSearchFragment) getSupportFragmentManager().findFragmentById(R.id.card_search_container);
        // After a configuration change the FragmentManager restores the fragments by itself;
        // adding them again would put duplicates in the containers.
        boolean addManage = manageFragment == null;
        boolean addSearch = searchFragment == null;
        if (addManage) {
            manageFragment = new CardManageFragment();
        }
        if (addSearch) {
            searchFragment = new CardSearchFragment();
        }
        // Set on every creation, whether the fragment is new or restored, because plain fields are
        // not carried over when a fragment is recreated.
        searchFragment.searchContainer = findViewById(R.id.card_search_container);
        searchFragment.openListener = new CardSearchShowListener(this);
        searchFragment.closeListener = new CardSearchHideListener(this);
        // The listeners are attached before the add is committed, so the fragment has them when it
        // first starts.
        if (addManage) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.card_manage_container, manageFragment)
                    .commit();
        }
        if (addSearch) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.card_search_container, searchFragment)
                    .commit();
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /**
     * The sort button comes from the base class's text-button helper; CardSortClickListener
     * receives this activity.
     */
    @Override
    protected View createRightView() {
        View sortView = generateTextRightView(R.string.card_sort);
        sortView.setOnClickListener(new CardSortClickListener(this));
        return sortView;
    }

    @Override
    public void onBackPressed() {
        // Back first closes search mode; only a second press leaves the screen.
        if (editMode) {
            searchFragment.searchEditText.setSearchMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
