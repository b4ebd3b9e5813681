/*
 * Same as the accountEdit keyboard runnable, but for secondEdit: when run, it calls
 * WhistleUtils.showSoftInput2 with the fragment's activity and that field.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowSecondFieldKeyboardRunnable implements Runnable {

    final GetBackPasswordFragment page;

    ShowSecondFieldKeyboardRunnable(GetBackPasswordFragment page) {
        this.page = page;
    }

    @Override
    public final void run() {
        WhistleUtils.showSoftInput2(page.activity, page.secondEdit);
    }
}
