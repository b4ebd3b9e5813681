package com.prirarix.whistle.module.appcenter.view;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AppCenterFragment fragment;

    TabCheckedListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (fragment.hasLoaded) {
            fragment.hasLoaded = false;
            return;
        }
        this.fragment.selectedIndex = radioGroup.indexOfChild(radioGroup.findViewById(i));
        AppCenterFragment.clearTabSelection(fragment);
        this.fragment.iconTabs[fragment.selectedIndex].setSelected(true);
        if (fragment.orderButton.isChecked()) {
            AppCenterFragment.showFragment(fragment, fragment.popularityFragment);
        } else {
            AppCenterFragment.showFragment(fragment, fragment.timeFragment);
        }
    }
}
