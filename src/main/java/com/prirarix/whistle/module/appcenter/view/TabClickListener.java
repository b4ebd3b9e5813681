package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final AppCenterFragment fragment;

    TabClickListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppCenterFragment.resetTabs();
        for (int i = 0; i < fragment.categoryIds.length; i++) {
            if (view.getId() == fragment.categoryIds[i]) {
                AppCenterFragment.clearTabSelection(fragment);
                view.setSelected(true);
                fragment.selectedIndex = i;
                AppCenterFragment.showFragment(fragment, (AppListFragment) fragment.fragments.get(fragment.sortOrderIndex));
                fragment.hasLoaded = true;
                fragment.textTabs[i].setChecked(true);
            }
        }
    }
}
