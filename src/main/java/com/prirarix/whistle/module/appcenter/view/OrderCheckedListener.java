/*
 * Switches the app center between its popularity list and its time list as the order radio group
 * changes; any checked id other than btn_order_pop shows the time list.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.RadioGroup;

import com.prirarix.whistle.R;

final class OrderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AppCenterFragment fragment;

    OrderCheckedListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_order_pop) {
            AppCenterFragment.showList(this.fragment, this.fragment.popularityFragment);
        } else {
            AppCenterFragment.showList(this.fragment, this.fragment.timeFragment);
        }
    }
}
