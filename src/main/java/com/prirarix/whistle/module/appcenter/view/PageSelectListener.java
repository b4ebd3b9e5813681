package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.utils.TabClickHolder;

final class PageSelectListener implements TabClickHolder.OnTabClickListener {
    final AppCenterFragment fragment;

    PageSelectListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int i) {
        AppCenterFragment.showFragment(fragment, (AppListFragment) fragment.fragments.get(i));
        this.fragment.indicatorHelper.setCurrentIndex(i);
        fragment.sortOrderIndex = i;
    }
}
