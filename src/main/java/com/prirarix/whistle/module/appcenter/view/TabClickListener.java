/*
 * Handles a click on a category tab. It finds the tab's index in categoryIds, selects it, shows
 * the list at orderIndex and checks the matching radio button in textTabs.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final AppCenterFragment fragment;

    TabClickListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppCenterFragment.doNothing();
        for (int i = 0; i < fragment.categoryIds.length; i++) {
            if (view.getId() == fragment.categoryIds[i]) {
                AppCenterFragment.clearCategorySelection(fragment);
                view.setSelected(true);
                fragment.selectedCategory = i;
                AppCenterFragment.showList(fragment, (AppListFragment) fragment.listFragments.get(fragment.orderIndex));
                // Set before setChecked so TabCheckedListener skips the checked change this causes
                // instead of repeating the selection.
                fragment.toolbarCollapsed = true;
                fragment.textTabs[i].setChecked(true);
            }
        }
    }
}
