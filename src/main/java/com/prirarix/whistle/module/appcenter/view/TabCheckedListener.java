/*
 * Handles a category radio button being checked. It records the index, moves the selected state to
 * the matching category tab, and shows the popularity or time list depending on the order button.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AppCenterFragment fragment;

    TabCheckedListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // TabClickListener sets toolbarCollapsed just before checking a radio button itself, so
        // that one callback is consumed here and the flag is reset.
        if (fragment.toolbarCollapsed) {
            fragment.toolbarCollapsed = false;
            return;
        }
        // The index is the checked button's position among the group's children, and it must be in
        // range for categoryTabs.
        this.fragment.selectedCategory = radioGroup.indexOfChild(radioGroup.findViewById(i));
        AppCenterFragment.clearCategorySelection(fragment);
        this.fragment.categoryTabs[fragment.selectedCategory].setSelected(true);
        if (fragment.orderPopButton.isChecked()) {
            AppCenterFragment.showList(fragment, fragment.popularityFragment);
        } else {
            AppCenterFragment.showList(fragment, fragment.timeFragment);
        }
    }
}
