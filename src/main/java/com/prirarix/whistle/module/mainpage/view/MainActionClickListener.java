/*
 * Forwards each click to MainActionUtils.handleAction with the page's activity, the clicked view,
 * a null third argument and the constant 1.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.utils.MainActionUtils;

final class MainActionClickListener implements View.OnClickListener {
    final MainPageFragment page;

    MainActionClickListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        MainActionUtils.handleAction(page.activity, v, null, 1);
    }
}
