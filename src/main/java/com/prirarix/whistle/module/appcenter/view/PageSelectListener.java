/*
 * On tab i, shows list fragment i and passes i to containerHelper.a. It also stores i as
 * orderIndex, which TabClickListener uses to pick the list for a category click.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.utils.TabClickHolder;

final class PageSelectListener implements TabClickHolder.OnTabClickListener {
    final AppCenterFragment fragment;

    PageSelectListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int i) {
        AppCenterFragment.showList(fragment, (AppListFragment) fragment.listFragments.get(i));
        this.fragment.containerHelper.a(i);
        fragment.orderIndex = i;
    }
}
